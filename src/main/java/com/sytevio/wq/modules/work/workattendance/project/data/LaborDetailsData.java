/*
 * Plain value holder that pairs a long dataTime with a double param; both start at 0, and the
 * setters store any value unchecked.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

/**
 * 人员出勤折线数据
 */
public class LaborDetailsData extends BaseData {
    private long dataTime;
    private double param;

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public double getParam() {
        return param;
    }

    public void setParam(double param) {
        this.param = param;
    }
}
