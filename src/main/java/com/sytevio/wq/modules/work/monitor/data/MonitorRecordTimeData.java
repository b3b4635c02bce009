package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class MonitorRecordTimeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String time;
    private float value;

    public MonitorRecordTimeData() {
    }

    public MonitorRecordTimeData(float value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
