package com.sytevio.wq.data;

public class TalkListData extends BaseData {
}
