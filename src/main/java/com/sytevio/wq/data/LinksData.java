package com.sytevio.wq.data;

public class LinksData extends BaseData {
}
