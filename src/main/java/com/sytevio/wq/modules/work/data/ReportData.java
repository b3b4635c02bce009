package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.data.BaseData;

public class ReportData extends BaseData {

    private static final long serialVersionUID = 1L;
}
