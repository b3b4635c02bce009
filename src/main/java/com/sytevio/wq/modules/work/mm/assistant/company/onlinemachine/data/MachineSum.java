package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

public class MachineSum extends BaseData {

    private static final long serialVersionUID = 1L;
    private String projectName;
    private String sum;
    private String pjId;
    private String machineName;
    private String type;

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
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
