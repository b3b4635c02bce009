package com.sytevio.wq.data;

public class PushUniqueData extends BaseData {
}
