/*
 * Carries three independent int counts, finishAttendances, attendances and unAttendances, each 0
 * until its setter runs.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class ManagementAttendanceData extends BaseData {
    /**
     * No rule ties the three counts together here: finishAttendances may exceed attendances, and
     * attendances plus unAttendances need not match any total, since each setter stores its
     * argument unchecked.
     */
    private int finishAttendances;
    private int attendances;
    private int unAttendances;

    public int getFinishAttendances() {
        return finishAttendances;
    }

    public void setFinishAttendances(int finishAttendances) {
        this.finishAttendances = finishAttendances;
    }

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
