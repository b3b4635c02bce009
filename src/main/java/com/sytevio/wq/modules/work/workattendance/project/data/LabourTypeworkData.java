package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class LabourTypeworkData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String attendancePercent;
    private String professionName;
    private String attendances;
    private String total;
    private String professionId;

    public String getAttendancePercent() {
        return attendancePercent;
    }

    public void setAttendancePercent(String attendancePercent) {
        this.attendancePercent = attendancePercent;
    }
    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
    public String getAttendances() {
        return attendances;
    }

    public void setAttendances(String attendances) {
        this.attendances = attendances;
    }
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }
}
