package com.sytevio.wq.data;

public class PushData extends BaseData {
}
