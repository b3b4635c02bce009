package com.sytevio.wq.data;

public class DocData extends BaseData {
}
