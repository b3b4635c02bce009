package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

public class LaborCompanyListData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String commonId;
    private Integer num;
    private String violationTypeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
    public String getViolationTypeName() {
        return violationTypeName;
    }

    public void setViolationTypeName(String violationTypeName) {
        this.violationTypeName = violationTypeName;
    }
}
