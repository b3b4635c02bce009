package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/** 自动打卡当天的定位间隔与距离, 供下次定位时沿用 */
public class PunchReqMapData extends BaseData {

    private static final long serialVersionUID = 1L;
    private long time;
    private int distance;
    /** 当天零点, 每天一条 */
    @Id
    private String day;
    private int locSec;

    public PunchReqMapData() {
    }

    public PunchReqMapData(String day, int locSec, int distance, long time) {
        this.day = day;
        this.locSec = locSec;
        this.distance = distance;
        this.time = time;
    }

    public int getLocSec() {
        return locSec;
    }

    public void setLocSec(int locSec) {
        this.locSec = locSec;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
