package com.sytevio.wq.data;

public class PartInData extends BaseData {
}
