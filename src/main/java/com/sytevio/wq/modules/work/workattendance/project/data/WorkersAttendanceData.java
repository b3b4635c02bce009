/*
 * Pairs a WorkersAttendanceInfoData summary with a list of ManageAttendanceListData rows, the same
 * row type ManageAttendanceData uses; both fields start null, and the setters store references
 * unchanged.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class WorkersAttendanceData extends BaseData {
    private WorkersAttendanceInfoData info;
    private List<ManageAttendanceListData> list;

    public WorkersAttendanceInfoData getInfo() {
        return info;
    }

    public void setInfo(WorkersAttendanceInfoData info) {
        this.info = info;
    }

    public List<ManageAttendanceListData> getList() {
        return list;
    }

    public void setList(List<ManageAttendanceListData> list) {
        this.list = list;
    }
}
