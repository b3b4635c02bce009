/*
 * Holds one selectable device: its name, serial number, source id, supply value, two reference ids
 * and an online flag. It has plain getters and setters and performs no checks.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class DeviceSelectData {

    /**
     * The online flag is kept as an int rather than a boolean, so callers compare it against
     * numeric values.
     */
    private int isonline;
    private String referId;

    /**
     * A second reference id, stored independently of referId. Either may be null if never set.
     */
    private String referId1;

    private String deviceName;
    private String sourceDid;
    private String supply;
    private String deviceSn;


    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getReferId1() {
        return referId1;
    }

    public void setReferId1(String referId1) {
        this.referId1 = referId1;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSourceDid() {
        return sourceDid;
    }

    public void setSourceDid(String sourceDid) {
        this.sourceDid = sourceDid;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
