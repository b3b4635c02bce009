package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolGroupData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String days;
    private String times;
    private String sum;
    private String areaName;
    private String name;
    private String memberId;
    private String pointList;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public String getPointList() {
        return pointList;
    }

    public void setPointList(String pointList) {
        this.pointList = pointList;
    }
}
