package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class IndexCo extends BaseData {

    private static final long serialVersionUID = 1L;
    private String personCount;
    private String name;
    private String cId;

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
