package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalPunchDetailData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long recordDate;
    private Integer attendType;
    private Long attendTime;
    private Integer timeStatus;
    private Integer locusStatus;
    private String addr;
    private Double px;
    private Double py;

    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }
    public Integer getAttendType() {
        return attendType;
    }

    public void setAttendType(Integer attendType) {
        this.attendType = attendType;
    }
    public Long getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(Long attendTime) {
        this.attendTime = attendTime;
    }
    public Integer getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }
    public Integer getLocusStatus() {
        return locusStatus;
    }

    public void setLocusStatus(Integer locusStatus) {
        this.locusStatus = locusStatus;
    }
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }
    public Double getPy() {
        return py;
    }

    public void setPy(Double py) {
        this.py = py;
    }
}
