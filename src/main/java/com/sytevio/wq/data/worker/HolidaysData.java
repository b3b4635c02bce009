package com.sytevio.wq.data.worker;

import com.sytevio.wq.data.BaseData;

public class HolidaysData extends BaseData {
}
