// Stand-in for Hikvision's RecordSegment: one recorded stretch, from its begin to its end time.
package com.hikvision.sdk.net.bean;

public class RecordSegment {
    private final String beginTime;
    private final String endTime;

    public RecordSegment(String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
