package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class MonitorRecordTimeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String time;
    private Float value;

    public MonitorRecordTimeData() {
    }

    public MonitorRecordTimeData(Float value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
