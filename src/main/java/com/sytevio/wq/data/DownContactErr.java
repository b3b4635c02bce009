package com.sytevio.wq.data;

public class DownContactErr extends BaseData {
}
