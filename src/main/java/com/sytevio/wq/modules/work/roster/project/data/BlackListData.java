package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

public class BlackListData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String workerPhoto;
    private String workerName;
    private String idCard;
    private int workerId;

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }
    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }
}
