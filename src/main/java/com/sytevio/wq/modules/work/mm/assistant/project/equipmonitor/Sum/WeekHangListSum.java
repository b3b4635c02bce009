/*
 * Holds one summary made of a count, a hanging list kept as a single string, and a time string,
 * each behind a plain getter and setter on top of BaseData.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum;

import com.sytevio.wq.data.BaseData;

/**
 * 最近一周吊钩倾斜
 */
public class WeekHangListSum extends BaseData {

    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int number;

    private String aWeekHangingList;

    private String time;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getaWeekHangingList() {
        return aWeekHangingList;
    }

    public void setaWeekHangingList(String aWeekHangingList) {
        this.aWeekHangingList = aWeekHangingList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
