package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchAutoSetting extends BaseData {

    private static final long serialVersionUID = 1L;
    private String auto;

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }
}
