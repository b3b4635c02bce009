package com.sytevio.wq.data.notice;

import com.sytevio.wq.data.BaseData;

public class RingData extends BaseData {
}
