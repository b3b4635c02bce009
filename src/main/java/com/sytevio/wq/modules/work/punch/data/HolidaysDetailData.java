package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class HolidaysDetailData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private Long date;
    private String remark;
    private Long startDate;
    private Integer year;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
