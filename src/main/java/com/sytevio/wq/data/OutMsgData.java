package com.sytevio.wq.data;

public class OutMsgData extends BaseData {
}
