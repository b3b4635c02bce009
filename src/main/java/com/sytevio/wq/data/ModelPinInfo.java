package com.sytevio.wq.data;

public class ModelPinInfo extends BaseData {
}
