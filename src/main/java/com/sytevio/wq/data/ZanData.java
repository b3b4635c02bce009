package com.sytevio.wq.data;

public class ZanData extends BaseData {
}
