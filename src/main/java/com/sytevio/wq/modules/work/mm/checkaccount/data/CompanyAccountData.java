/*
 * Holds one project row of the company account list, with its title, device count, node count and
 * project id, filled from parsed JSON by the company account fragment and read back through plain
 * getters and setters.
 */
package com.sytevio.wq.modules.work.mm.checkaccount.data;

import com.sytevio.wq.data.BaseData;

public class CompanyAccountData extends BaseData {

    //项目名称
    private String title;
    //设备个数
    private Integer machineSum;
    //节点个数
    private Integer machineNodeSum;
    //项目Id
    private String pjId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMachineSum() {
        return machineSum;
    }

    public void setMachineSum(Integer machineSum) {
        this.machineSum = machineSum;
    }

    public Integer getMachineNodeSum() {
        return machineNodeSum;
    }

    public void setMachineNodeSum(Integer machineNodeSum) {
        this.machineNodeSum = machineNodeSum;
    }

    /**
     * The project id and title are the only fields copied into the project object passed on when a
     * project row is tapped.
     */
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
}
