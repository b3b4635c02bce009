package com.sytevio.wq.data;

public class MpIdData extends BaseData {
}
