package com.sytevio.wq.data;

public class MyLocData extends BaseData {
}
