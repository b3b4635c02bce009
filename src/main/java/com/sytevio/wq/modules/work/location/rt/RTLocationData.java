package com.sytevio.wq.modules.work.location.rt;

import com.sytevio.wq.data.BaseData;

public class RTLocationData extends BaseData {

    private static final long serialVersionUID = 1L;
}
