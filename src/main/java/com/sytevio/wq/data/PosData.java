package com.sytevio.wq.data;

public class PosData extends BaseData {
}
