package com.sytevio.wq.modules.work.consultingproject.data.detail;

import com.sytevio.wq.data.BaseData;

public class UnitData extends BaseData {

    private static final long serialVersionUID = 1L;
    private int index;
    private String unit;

    public UnitData() {
    }

    public UnitData(String unit, int index) {
        this.unit = unit;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
