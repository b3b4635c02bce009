package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class ObjMidData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mids;
    private String dpIds;

    public String getMids() {
        return mids;
    }

    public void setMids(String mids) {
        this.mids = mids;
    }
    public String getDpIds() {
        return dpIds;
    }

    public void setDpIds(String dpIds) {
        this.dpIds = dpIds;
    }
}
