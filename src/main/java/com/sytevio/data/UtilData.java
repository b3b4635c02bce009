package com.sytevio.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 工具层数据基类
 */
public class UtilData implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
