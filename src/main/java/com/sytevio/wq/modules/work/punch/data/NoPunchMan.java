package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class NoPunchMan extends BaseData {

    private static final long serialVersionUID = 1L;
}
