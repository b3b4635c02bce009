package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

public class DistributionBaseData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String companyName;
    private String sum;
    private String machineList;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
    public String getMachineList() {
        return machineList;
    }

    public void setMachineList(String machineList) {
        this.machineList = machineList;
    }
}
