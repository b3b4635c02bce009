package com.sytevio.wq.data;

public class MsgCenterData extends BaseData {
}
