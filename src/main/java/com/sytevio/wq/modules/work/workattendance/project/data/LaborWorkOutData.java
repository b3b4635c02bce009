/*
 * Pairs an int attendances count with a professionName label; attendances starts at 0 and
 * professionName at null until set, and each setter stores its argument as given.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class LaborWorkOutData extends BaseData {
    private int attendances;
    private String professionName;

    public int getAttendances() {
        return attendances;
    }

    public void setAttendances(int attendances) {
        this.attendances = attendances;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
