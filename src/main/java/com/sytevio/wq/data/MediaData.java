package com.sytevio.wq.data;

public class MediaData extends BaseData {
}
