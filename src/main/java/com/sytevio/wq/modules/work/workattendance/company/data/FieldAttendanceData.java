/*
 * Holds the on-site duty counts for people who arrived, did not arrive or are unknown, all as
 * strings. AttendanceEnterpriseEnum turns them into pie entries and a total, reading null or empty
 * strings as 0.
 */
package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

/**
 * 企业模块下的 现场值勤  管理数量
 */
public class FieldAttendanceData extends BaseData {

    private String onLineNum;// 到场

    /**
     * Must parse as an int when not empty, since Integer.valueOf is applied to it.
     */
    private String outPresentNum;// 未到场

    private String outLineNum;// 未知

    public String getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(String onLineNum) {
        this.onLineNum = onLineNum;
    }

    public String getOutPresentNum() {
        return outPresentNum;
    }

    public void setOutPresentNum(String outPresentNum) {
        this.outPresentNum = outPresentNum;
    }

    public String getOutLineNum() {
        return outLineNum;
    }

    public void setOutLineNum(String outLineNum) {
        this.outLineNum = outLineNum;
    }
}
