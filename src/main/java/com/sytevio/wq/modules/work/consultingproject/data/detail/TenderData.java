package com.sytevio.wq.modules.work.consultingproject.data.detail;

import com.sytevio.wq.data.BaseData;

public class TenderData extends BaseData {

    private static final long serialVersionUID = 1L;
}
