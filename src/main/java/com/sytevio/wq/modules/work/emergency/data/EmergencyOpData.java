package com.sytevio.wq.modules.work.emergency.data;

import com.sytevio.wq.data.BaseData;

public class EmergencyOpData extends BaseData {

    private static final long serialVersionUID = 1L;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
