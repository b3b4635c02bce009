package com.sytevio.wq.data;

public class PercentData extends BaseData {
}
