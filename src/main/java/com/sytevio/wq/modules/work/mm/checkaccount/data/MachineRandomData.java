package com.sytevio.wq.modules.work.mm.checkaccount.data;

import com.sytevio.wq.data.BaseData;

public class MachineRandomData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String machineId;
    private Integer type;
    private String number;
    private String projectName;

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
