/*
 * Groups one ManageAttendanceInfoData summary with a list of ManageAttendanceListData rows; both
 * start null, and setList keeps the caller's list reference, so later changes to that list show
 * through getList.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class ManageAttendanceData extends BaseData {
    private ManageAttendanceInfoData info;
    private List<ManageAttendanceListData> list;

    public ManageAttendanceInfoData getInfo() {
        return info;
    }

    public void setInfo(ManageAttendanceInfoData info) {
        this.info = info;
    }

    public List<ManageAttendanceListData> getList() {
        return list;
    }

    public void setList(List<ManageAttendanceListData> list) {
        this.list = list;
    }
}
