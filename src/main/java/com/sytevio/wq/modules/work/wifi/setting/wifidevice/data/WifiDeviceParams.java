package com.sytevio.wq.modules.work.wifi.setting.wifidevice.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class WifiDeviceParams extends ServiceParams {

    public WifiDeviceParams() {
        super();
    }

    public WifiDeviceParams(Integer itype) {
        super(itype);
    }
    private String wifiName;
    private String serialNumber;
    private String equipmentName;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
    private String equipmentId;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
