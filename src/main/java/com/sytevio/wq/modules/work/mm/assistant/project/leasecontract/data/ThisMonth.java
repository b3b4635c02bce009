/*
 * Pairs a device number with that device's fee breakdown as a JSON string. ThisMonthFt.sendData
 * builds one per recorded row view and sends the list as JSON under cumulativeSum.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

/**
 * 本月--》租赁设备项目
 * machineCost 为 DetailsSum 列表的 JSON：
 * [{
 * "dismantlingCost": 10, 安拆费
 * "leaseCost": 20,       租赁费
 * "maintenanceCost": 30  维保费
 * }]
 */
public class ThisMonth {

    private String type; //设备序号，从1开始
    private String machineCost;

    public ThisMonth() {
    }

    public ThisMonth(String type, String machineCost) {
        this.type = type;
        this.machineCost = machineCost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMachineCost() {
        return machineCost;
    }

    public void setMachineCost(String machineCost) {
        this.machineCost = machineCost;
    }
}
