/*
 * Holds one run's detail as plain values, with only getters and setters. Start and end times are
 * longs, the people count is an int, and load, rate, angle, referId, bj and yj are Strings.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class LiftMonitorDetailCageData {

    /**
     * LoadValue and PercentRate are Strings, so any arithmetic on them needs a parse, and an unset
     * value is null.
     */
    private String LoadValue;
    private int NumberOfPeople;
    private String PercentRate;
    /**
     * RunStarTime and RunEndTime both read as 0 when not set, and nothing here checks that the end
     * time is not before the start.
     */
    private long RunEndTime;
    private long RunStarTime;
    private String referId;
    private String bj;
    private String yj;
    private String Angle;

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }

    public String getAngle() {
        return Angle;
    }

    public void setAngle(String Angle) {
        this.Angle = Angle;
    }

    public String getLoadValue() {
        return LoadValue;
    }

    public void setLoadValue(String LoadValue) {
        this.LoadValue = LoadValue;
    }

    public String getPercentRate() {
        return PercentRate;
    }

    public void setPercentRate(String PercentRate) {
        this.PercentRate = PercentRate;
    }

    public long getRunEndTime() {
        return RunEndTime;
    }

    public void setRunEndTime(long RunEndTime) {
        this.RunEndTime = RunEndTime;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public long getRunStarTime() {
        return RunStarTime;
    }

    public void setRunStarTime(long RunStarTime) {
        this.RunStarTime = RunStarTime;
    }

    public int getNumberOfPeople() {
        return NumberOfPeople;
    }

    public void setNumberOfPeople(int NumberOfPeople) {
        this.NumberOfPeople = NumberOfPeople;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }
}
