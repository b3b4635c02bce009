package com.sytevio.wq.data;

public class MsgWarnData extends BaseData {
}
