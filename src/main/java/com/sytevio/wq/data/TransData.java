package com.sytevio.wq.data;

public class TransData extends BaseData {
}
