package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchReqMapData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String locSec;

    public String getLocSec() {
        return locSec;
    }

    public void setLocSec(String locSec) {
        this.locSec = locSec;
    }
}
