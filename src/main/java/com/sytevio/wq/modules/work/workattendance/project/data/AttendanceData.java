/*
 * Holds two int counts, attendances and unAttendances, each 0 until set; nothing here checks that
 * they are non-negative or links one to the other.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class AttendanceData extends BaseData {
    private int attendances;
    private int unAttendances;

    public int getAttendances() {
        return attendances;
    }

    public void setAttendances(int attendances) {
        this.attendances = attendances;
    }

    public int getUnAttendances() {
        return unAttendances;
    }

    public void setUnAttendances(int unAttendances) {
        this.unAttendances = unAttendances;
    }
}
