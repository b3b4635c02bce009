package com.sytevio.wq.data.aera;

import com.sytevio.wq.data.BaseData;

public class ProvinceData extends BaseData {
}
