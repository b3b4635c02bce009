package com.sytevio.wq.data;

public class PlugExcludeData extends BaseData {
}
