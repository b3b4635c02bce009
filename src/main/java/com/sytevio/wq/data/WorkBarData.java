package com.sytevio.wq.data;

public class WorkBarData extends BaseData {
}
