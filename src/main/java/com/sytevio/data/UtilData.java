package com.sytevio.data;

import java.io.Serializable;

/**
 * 工具层数据基类
 */
public class UtilData implements Serializable {
}
