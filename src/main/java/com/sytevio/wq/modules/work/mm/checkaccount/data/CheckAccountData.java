package com.sytevio.wq.modules.work.mm.checkaccount.data;

import com.sytevio.wq.data.BaseData;

public class CheckAccountData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String projectName;
    private Integer type;
    private String number;
    private String machineId;
    private boolean chekList;
    private Long gmtCreate;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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
    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
    public boolean isChekList() {
        return chekList;
    }

    public void setChekList(boolean chekList) {
        this.chekList = chekList;
    }
    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
