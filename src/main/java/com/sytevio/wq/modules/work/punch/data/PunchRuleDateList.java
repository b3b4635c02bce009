package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchRuleDateList extends BaseData {

    private static final long serialVersionUID = 1L;
}
