/*
 * Holds one monitoring device's entry: its deviceSn, location and supply, plus an int online flag,
 * with only getters and setters.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class EquipmentData {

    private String deviceSn;
    /**
     * An int, not a boolean, so it reads as 0 when not set. The shown code gives no meaning to its
     * values.
     */
    private int isonline;
    private String location;
    private String supply;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }
}
