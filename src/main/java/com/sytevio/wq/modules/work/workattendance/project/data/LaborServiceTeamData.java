package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class LaborServiceTeamData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String unitName;
    private String attendancePercent;
    private String cooperatorId;
    private String groupId;
    private String groupName;
    private String attendances;
    private String total;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public String getAttendancePercent() {
        return attendancePercent;
    }

    public void setAttendancePercent(String attendancePercent) {
        this.attendancePercent = attendancePercent;
    }
    public String getCooperatorId() {
        return cooperatorId;
    }

    public void setCooperatorId(String cooperatorId) {
        this.cooperatorId = cooperatorId;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
}
