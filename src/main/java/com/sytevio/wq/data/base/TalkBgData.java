package com.sytevio.wq.data.base;

import com.sytevio.wq.data.BaseData;

public class TalkBgData extends BaseData {
}
