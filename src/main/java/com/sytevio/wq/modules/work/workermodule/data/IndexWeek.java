package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class IndexWeek extends BaseData {

    private static final long serialVersionUID = 1L;
    private String date;
    private String personCount;

    public IndexWeek() {
    }

    public IndexWeek(String personCount, String date) {
        this.personCount = personCount;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
}
