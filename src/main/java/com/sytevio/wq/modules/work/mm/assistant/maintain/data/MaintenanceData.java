package com.sytevio.wq.modules.work.mm.assistant.maintain.data;

import com.sytevio.wq.data.BaseData;

public class MaintenanceData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long date;
    private Integer type;
    private String number;
    private String machineId;
    private String id;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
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
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
