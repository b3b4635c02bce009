/*
 * One device row for the current month, holding a name, a total cost, and the per-fee breakdown as
 * a JSON string that ThisMonthFt parses into MonthSum entries.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

import com.sytevio.wq.data.BaseData;

/**
 * 本月
 */
public class CurrentMonth extends BaseData {
    private String machineName;  //租赁设备名称
    /**
     * A boxed Float, so it stays null until set; ThisMonthFt's initSum replaces it with the sum of
     * the three fees.
     */
    private Float cost;  //租赁设备费用总和
    private String rentalEquipmentChild;  //租赁设备详情

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public Float getCost() {
        return cost;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    public String getRentalEquipmentChild() {
        return rentalEquipmentChild;
    }

    public void setRentalEquipmentChild(String rentalEquipmentChild) {
        this.rentalEquipmentChild = rentalEquipmentChild;
    }
}
