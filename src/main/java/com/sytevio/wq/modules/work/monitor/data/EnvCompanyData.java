/*
 * Counts environment monitoring results: how many are monitored and unmonitored, and how many pass
 * or fail on dust and on noise. Each count is an int that defaults to 0 when never set. No method
 * relates the counts to each other.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class EnvCompanyData extends BaseData {

    /**
     * Qualified and unqualified counts are stored separately for dust and for noise. Nothing here
     * checks that they add up to monitorNum or to any other total.
     */
    private int dustQualifiedNum;
    private int monitorNum;
    private int noiseQualifiedNum;
    private int unMonitorNum;
    private int undustQualifiedNum;
    private int unnoiseQualifiedNum;

    public int getUnnoiseQualifiedNum() {
        return unnoiseQualifiedNum;
    }

    public void setUnnoiseQualifiedNum(int unnoiseQualifiedNum) {
        this.unnoiseQualifiedNum = unnoiseQualifiedNum;
    }

    public int getMonitorNum() {
        return monitorNum;
    }

    public void setMonitorNum(int monitorNum) {
        this.monitorNum = monitorNum;
    }

    public int getNoiseQualifiedNum() {
        return noiseQualifiedNum;
    }

    public void setNoiseQualifiedNum(int noiseQualifiedNum) {
        this.noiseQualifiedNum = noiseQualifiedNum;
    }

    public int getUnMonitorNum() {
        return unMonitorNum;
    }

    public void setUnMonitorNum(int unMonitorNum) {
        this.unMonitorNum = unMonitorNum;
    }

    public int getDustQualifiedNum() {
        return dustQualifiedNum;
    }

    public void setDustQualifiedNum(int dustQualifiedNum) {
        this.dustQualifiedNum = dustQualifiedNum;
    }

    public int getUndustQualifiedNum() {
        return undustQualifiedNum;
    }

    public void setUndustQualifiedNum(int undustQualifiedNum) {
        this.undustQualifiedNum = undustQualifiedNum;
    }
}
