package com.sytevio.wq.modules.work.consultingproject.data.detail;

import com.sytevio.wq.data.BaseData;

public class UnitData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String index;
    private String unit;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
