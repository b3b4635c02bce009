package com.sytevio.wq.modules.work.pi.behavioralrecord.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class BehavioralParams extends ServiceParams {

    public BehavioralParams() {
        super();
    }

    public BehavioralParams(Integer itype) {
        super(itype);
    }
    private String year;
    private String month;
    private String name;
    private String type;
    private String wkId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
}
