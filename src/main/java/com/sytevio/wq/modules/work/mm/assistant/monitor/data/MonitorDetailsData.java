package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.wq.data.BaseData;

public class MonitorDetailsData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String number;
    private String name;
    private Long startTime;
    private Long endTime;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
