package com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany.data;

import com.sytevio.wq.data.BaseData;

public class CopEquipHonourSum extends BaseData {

    private static final long serialVersionUID = 1L;
    private String monthList;
    private String yearList;
    private String avgMonthList;

    public String getMonthList() {
        return monthList;
    }

    public void setMonthList(String monthList) {
        this.monthList = monthList;
    }
    public String getYearList() {
        return yearList;
    }

    public void setYearList(String yearList) {
        this.yearList = yearList;
    }
    public String getAvgMonthList() {
        return avgMonthList;
    }

    public void setAvgMonthList(String avgMonthList) {
        this.avgMonthList = avgMonthList;
    }
}
