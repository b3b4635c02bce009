package com.sytevio.wq.data;

public class SilenceData extends BaseData {
}
