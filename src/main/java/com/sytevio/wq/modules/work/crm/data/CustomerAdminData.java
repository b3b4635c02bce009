package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CustomerAdminData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mid;
    private boolean bCheck;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public boolean isbCheck() {
        return bCheck;
    }

    public void setbCheck(boolean bCheck) {
        this.bCheck = bCheck;
    }
}
