/*
 * Holds a long date with a double attendances value; the no-argument constructor leaves both at 0.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

public class SevenWorkoutData extends BaseData {
    private long date;
    private double attendances;

    public SevenWorkoutData() {
    }

    /**
     * The count arrives as an int and widens to double on assignment, so 5 is stored as 5.0;
     * setAttendances accepts fractional values directly.
     */
    public SevenWorkoutData(long date, int attendances) {
        this.date = date;
        this.attendances = attendances;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getAttendances() {
        return attendances;
    }

    public void setAttendances(double attendances) {
        this.attendances = attendances;
    }
}
