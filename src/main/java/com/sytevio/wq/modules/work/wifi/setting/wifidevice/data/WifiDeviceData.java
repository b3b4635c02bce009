package com.sytevio.wq.modules.work.wifi.setting.wifidevice.data;

import com.sytevio.wq.data.BaseData;

public class WifiDeviceData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String equipmentName;
    private String serialNumber;
    private String wifiName;
    private String equipmentId;

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
