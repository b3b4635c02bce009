package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CustomerLog extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer historyId;
    private String mid;
    private Long opTime;
    private String opList;

    public Integer getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public Long getOpTime() {
        return opTime;
    }

    public void setOpTime(Long opTime) {
        this.opTime = opTime;
    }
    public String getOpList() {
        return opList;
    }

    public void setOpList(String opList) {
        this.opList = opList;
    }
}
