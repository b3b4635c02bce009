/*
 * Holds one overload summary made of a count, an overload list kept as a single string, and a time
 * string, each behind a plain getter and setter on top of BaseData.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum;

import com.sytevio.wq.data.BaseData;

/**
 * 超载记录
 */
public class OverLoadListSum extends BaseData {

    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int number;

    private String aWeekOverloadList;

    private String time;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getaWeekOverloadList() {
        return aWeekOverloadList;
    }

    public void setaWeekOverloadList(String aWeekOverloadList) {
        this.aWeekOverloadList = aWeekOverloadList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
