package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

import com.sytevio.wq.data.BaseData;

public class SumData extends BaseData {

    private static final long serialVersionUID = 1L;
}
