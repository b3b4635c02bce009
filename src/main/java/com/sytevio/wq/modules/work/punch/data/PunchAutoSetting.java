package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchAutoSetting extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer auto;

    public Integer getAuto() {
        return auto;
    }

    public void setAuto(Integer auto) {
        this.auto = auto;
    }
}
