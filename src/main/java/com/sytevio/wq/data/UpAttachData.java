package com.sytevio.wq.data;

public class UpAttachData extends BaseData {
}
