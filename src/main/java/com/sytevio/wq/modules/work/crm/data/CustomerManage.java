package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CustomerManage extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mid;
    private String mans;
    private String departmentName;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getMans() {
        return mans;
    }

    public void setMans(String mans) {
        this.mans = mans;
    }
    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
