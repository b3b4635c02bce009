package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

public class MachineProjectSum extends BaseData {

    private static final long serialVersionUID = 1L;
    private String projectName;
    private String sum;
    private Integer pjId;
    private String machineList;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
    public Integer getPjId() {
        return pjId;
    }

    public void setPjId(Integer pjId) {
        this.pjId = pjId;
    }
    public String getMachineList() {
        return machineList;
    }

    public void setMachineList(String machineList) {
        this.machineList = machineList;
    }
}
