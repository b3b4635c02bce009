package com.sytevio.wq.data;

public class AttachmentData extends BaseData {
}
