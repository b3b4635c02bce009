/*
 * Holds attendance figures for a daily report: manager and worker counts, their rates, an overall
 * attendance rate and profession details. Every field is kept as a String, so values are stored
 * and returned as received, with no parsing or number checks here.
 */
package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

public class AttendanceInfo extends BaseData {

    private String managerNum;
    private String attendanceRate;

    /**
     * 工种人数信息
     */
    private String workerNum;

    /**
     * Free-form text; nothing shown here requires any structure for it.
     */
    private String professionInfo;

    private String workerRate;
    private String managerRate;

    public String getManagerNum() {
        return managerNum;
    }

    public void setManagerNum(String managerNum) {
        this.managerNum = managerNum;
    }

    public String getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(String attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public String getProfessionInfo() {
        return professionInfo;
    }

    public void setProfessionInfo(String professionInfo) {
        this.professionInfo = professionInfo;
    }

    public String getWorkerRate() {
        return workerRate;
    }

    public void setWorkerRate(String workerRate) {
        this.workerRate = workerRate;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public void setManagerRate(String managerRate) {
        this.managerRate = managerRate;
    }
}
