package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class DeviceManagerData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer status;
    private String deviceName;
    private String id;
    private Long enterTime;
    private Long exitTime;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public Long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }
    public Long getExitTime() {
        return exitTime;
    }

    public void setExitTime(Long exitTime) {
        this.exitTime = exitTime;
    }
}
