/*
 * Data holder extending BaseData that carries four maintenance counts as strings. Each count has a
 * plain getter and setter with no conversion or checks.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintain.data;

import com.sytevio.wq.data.BaseData;

public class MaintenanceSumData extends BaseData {

    /**
     * The counts are stored as text, so any arithmetic on them needs parsing first.
     */
    private String count;
    private String outCount;
    private String currentCount;
    private String outCurrentCount;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOutCurrentCount() {
        return outCurrentCount;
    }

    public void setOutCurrentCount(String outCurrentCount) {
        this.outCurrentCount = outCurrentCount;
    }

    public String getOutCount() {
        return outCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }
}
