package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class PunchRecord extends BaseData {

    private static final long serialVersionUID = 1L;
    private String filesOn;
    private String filesOffNoon;
    private String filesOnNoon;
    private String filesOff;
    private String ruId;
    private String mid;
    private String gmtOn;
    private String gmtOff;

    public String getFilesOn() {
        return filesOn;
    }

    public void setFilesOn(String filesOn) {
        this.filesOn = filesOn;
    }
    public String getFilesOffNoon() {
        return filesOffNoon;
    }

    public void setFilesOffNoon(String filesOffNoon) {
        this.filesOffNoon = filesOffNoon;
    }
    public String getFilesOnNoon() {
        return filesOnNoon;
    }

    public void setFilesOnNoon(String filesOnNoon) {
        this.filesOnNoon = filesOnNoon;
    }
    public String getFilesOff() {
        return filesOff;
    }

    public void setFilesOff(String filesOff) {
        this.filesOff = filesOff;
    }
    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getGmtOn() {
        return gmtOn;
    }

    public void setGmtOn(String gmtOn) {
        this.gmtOn = gmtOn;
    }

    public String getGmtOff() {
        return gmtOff;
    }

    public void setGmtOff(String gmtOff) {
        this.gmtOff = gmtOff;
    }
}
