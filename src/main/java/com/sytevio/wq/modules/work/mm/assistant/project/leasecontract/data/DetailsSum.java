/*
 * Carries one device's three fee amounts; ThisMonthFt builds one per row and serializes it into
 * the machineCost of a ThisMonth.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

/**
 * 租赁设备详情
 */
public class DetailsSum {
    private Float dismantlingCost; // 安拆费
    private Float leaseCost;  //租赁费
    private Float maintenanceCost; // 维保费

    /**
     * With this constructor every fee stays null until its setter runs; the other constructor sets
     * all three at once.
     */
    public DetailsSum() {
    }

    public DetailsSum(Float dismantlingCost, Float leaseCost, Float maintenanceCost) {
        this.dismantlingCost = dismantlingCost;
        this.leaseCost = leaseCost;
        this.maintenanceCost = maintenanceCost;
    }

    public Float getDismantlingCost() {
        return dismantlingCost;
    }

    public void setDismantlingCost(Float dismantlingCost) {
        this.dismantlingCost = dismantlingCost;
    }

    public Float getLeaseCost() {
        return leaseCost;
    }

    public void setLeaseCost(Float leaseCost) {
        this.leaseCost = leaseCost;
    }

    public Float getMaintenanceCost() {
        return maintenanceCost;
    }

    public void setMaintenanceCost(Float maintenanceCost) {
        this.maintenanceCost = maintenanceCost;
    }
}
