package com.sytevio.wq.modules.work.mm.checkaccount.data;

import com.sytevio.wq.data.BaseData;

public class MMDepartData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String departName;
    private String machineSum;
    private String nodeSum;
    private String projectList;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
    public String getMachineSum() {
        return machineSum;
    }

    public void setMachineSum(String machineSum) {
        this.machineSum = machineSum;
    }
    public String getNodeSum() {
        return nodeSum;
    }

    public void setNodeSum(String nodeSum) {
        this.nodeSum = nodeSum;
    }
    public String getProjectList() {
        return projectList;
    }

    public void setProjectList(String projectList) {
        this.projectList = projectList;
    }
}
