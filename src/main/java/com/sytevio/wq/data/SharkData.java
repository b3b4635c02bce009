package com.sytevio.wq.data;

public class SharkData extends BaseData {
}
