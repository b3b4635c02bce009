/*
 * Holds the set of monitoring limits, one String field per named limit, with only getters and
 * setters. Every value is a String, so a numeric comparison needs a parse first. An unset field is
 * null rather than 0, and that parse has to allow for it. The same names appear as floats in
 * EnvProjectData.GroupParamsBean, which is the counterpart type for these limits.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

/**
 * 设备监测设置 阈值
 * 获取设备监测设置的阈值
 */
public class EquipmentThresholdData extends BaseData {


    /**
     * GroupParamsBean names this daytime noise limit NOISEALARM rather than NOISEDAYALARM. Code
     * that copies values between the two types must map this one name, while every other name
     * matches.
     */
    private String NOISEDAYALARM;
    private String NOISENIGHTALARM;
    private String NOISEWARN;
    private String PMTENALARM;
    private String PMTENWARN;
    private String PMTWOPOINTFIVEALARM;
    private String PMTWOPOINTFIVEWARN;
    private String TEPALARM;
    private String TEPWARN;
    private String TSPALARM;
    private String TSPWARN;
    private String WINDALARM;
    /**
     * Names come in WARN and ALARM pairs, except noise, which has two alarms (NOISEDAYALARM and
     * NOISENIGHTALARM) next to one NOISEWARN.
     */
    private String WINDWARN;

    public String getNOISEDAYALARM() {
        return NOISEDAYALARM;
    }

    public void setNOISEDAYALARM(String NOISEDAYALARM) {
        this.NOISEDAYALARM = NOISEDAYALARM;
    }

    public String getNOISENIGHTALARM() {
        return NOISENIGHTALARM;
    }

    public void setNOISENIGHTALARM(String NOISENIGHTALARM) {
        this.NOISENIGHTALARM = NOISENIGHTALARM;
    }

    public String getNOISEWARN() {
        return NOISEWARN;
    }

    public void setNOISEWARN(String NOISEWARN) {
        this.NOISEWARN = NOISEWARN;
    }

    public String getPMTENALARM() {
        return PMTENALARM;
    }

    public void setPMTENALARM(String PMTENALARM) {
        this.PMTENALARM = PMTENALARM;
    }

    public String getPMTENWARN() {
        return PMTENWARN;
    }

    public void setPMTENWARN(String PMTENWARN) {
        this.PMTENWARN = PMTENWARN;
    }

    public String getPMTWOPOINTFIVEALARM() {
        return PMTWOPOINTFIVEALARM;
    }

    public void setPMTWOPOINTFIVEALARM(String PMTWOPOINTFIVEALARM) {
        this.PMTWOPOINTFIVEALARM = PMTWOPOINTFIVEALARM;
    }

    public String getPMTWOPOINTFIVEWARN() {
        return PMTWOPOINTFIVEWARN;
    }

    public void setPMTWOPOINTFIVEWARN(String PMTWOPOINTFIVEWARN) {
        this.PMTWOPOINTFIVEWARN = PMTWOPOINTFIVEWARN;
    }

    public String getTEPALARM() {
        return TEPALARM;
    }

    public void setTEPALARM(String TEPALARM) {
        this.TEPALARM = TEPALARM;
    }

    public String getTEPWARN() {
        return TEPWARN;
    }

    public void setTEPWARN(String TEPWARN) {
        this.TEPWARN = TEPWARN;
    }

    public String getTSPALARM() {
        return TSPALARM;
    }

    public void setTSPALARM(String TSPALARM) {
        this.TSPALARM = TSPALARM;
    }

    public String getTSPWARN() {
        return TSPWARN;
    }

    public void setTSPWARN(String TSPWARN) {
        this.TSPWARN = TSPWARN;
    }

    public String getWINDALARM() {
        return WINDALARM;
    }

    public void setWINDALARM(String WINDALARM) {
        this.WINDALARM = WINDALARM;
    }

    public String getWINDWARN() {
        return WINDWARN;
    }

    public void setWINDWARN(String WINDWARN) {
        this.WINDWARN = WINDWARN;
    }
}
