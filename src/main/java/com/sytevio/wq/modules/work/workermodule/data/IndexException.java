package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class IndexException extends BaseData {

    private static final long serialVersionUID = 1L;
    private String allCount;
    private String ageCount;
    private String trainCount;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }
    public String getAgeCount() {
        return ageCount;
    }

    public void setAgeCount(String ageCount) {
        this.ageCount = ageCount;
    }
    public String getTrainCount() {
        return trainCount;
    }

    public void setTrainCount(String trainCount) {
        this.trainCount = trainCount;
    }
}
