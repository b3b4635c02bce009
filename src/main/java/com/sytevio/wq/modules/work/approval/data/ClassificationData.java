package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ClassificationData extends BaseData {

    private static final long serialVersionUID = 1L;
}
