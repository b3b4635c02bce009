package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds video-monitoring figures for a daily report: the online device count and online
 * percentage, plus counts for captures, safety-hat events and intrusions. Fields are plain
 * primitives with no checks, so unset values read as 0.
 */
public class VideoMonitorInfo extends BaseData{

    private int onlinenum;//在线数目
    /**
     * A float with no range check here; whether it holds a fraction or a percentage depends on how
     * the report data is filled.
     */
    private float onlinepercent;//在线百分比
    private int catchcount;//捕捉数目
    private int safetyhatcount;//安全帽数目
    private int intrudercount;//入侵数目
    public int getOnlinenum() {
        return onlinenum;
    }
    public void setOnlinenum(int onlinenum) {
        this.onlinenum = onlinenum;
    }
    public float getOnlinepercent() {
        return onlinepercent;
    }
    public void setOnlinepercent(float onlinepercent) {
        this.onlinepercent = onlinepercent;
    }
    public int getCatchcount() {
        return catchcount;
    }
    public void setCatchcount(int catchcount) {
        this.catchcount = catchcount;
    }
    public int getSafetyhatcount() {
        return safetyhatcount;
    }
    public void setSafetyhatcount(int safetyhatcount) {
        this.safetyhatcount = safetyhatcount;
    }
    public int getIntrudercount() {
        return intrudercount;
    }
    public void setIntrudercount(int intrudercount) {
        this.intrudercount = intrudercount;
    }

}
