/*
 * Holds four summary values, allCount, machineTypes, manTypes and machineSum, each as a String.
 * Any arithmetic needs parsing first, and each value stays null until it is set.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

public class IndexSumData extends BaseData {
    private String allCount;
    private String machineTypes;
    private String manTypes;
    private String machineSum;

    public String getMachineSum() {
        return machineSum;
    }

    public void setMachineSum(String machineSum) {
        this.machineSum = machineSum;
    }

    public String getManTypes() {
        return manTypes;
    }

    public void setManTypes(String manTypes) {
        this.manTypes = manTypes;
    }

    public String getMachineTypes() {
        return machineTypes;
    }

    public void setMachineTypes(String machineTypes) {
        this.machineTypes = machineTypes;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }
}
