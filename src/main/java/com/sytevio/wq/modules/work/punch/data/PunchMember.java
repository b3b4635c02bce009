package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchMember extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private String departmentId;
    private String mid;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
