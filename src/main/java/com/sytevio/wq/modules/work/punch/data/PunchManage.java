package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchManage extends BaseData {

    private static final long serialVersionUID = 1L;
    private String departmentInfo;

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(String departmentInfo) {
        this.departmentInfo = departmentInfo;
    }
}
