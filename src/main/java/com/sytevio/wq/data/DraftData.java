package com.sytevio.wq.data;

public class DraftData extends BaseData {
}
