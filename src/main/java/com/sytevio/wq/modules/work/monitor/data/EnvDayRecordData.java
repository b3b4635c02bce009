/*
 * Holds environment readings: summary counts and averages for alarms, warnings, noise,
 * temperature, wind speed and dust, plus MonitorRecordTimeData series for each measure. The dust
 * series sit in the nested DustBean, while their averages sit on the outer class. Values are only
 * stored and returned. Unset lists stay null and unset numbers stay 0.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class EnvDayRecordData extends BaseData {

    /**
     * Stored as a raw long with no conversion on get or set.
     */
    private long updateTime;
    private int alarmcount;
    private DustBean dust;
    private int dustcount;
    private float noiseavg;
    private int noisecount;
    /**
     * warncount is a float, unlike the int alarm, dust, noise and temp counts. A caller showing it
     * as a whole count must convert it.
     */
    private float warncount;
    /**
     * alarmavg sits beside alarmcount but is not derived from it. Every average here is stored
     * exactly as given.
     */
    private float alarmavg;
    private float tempavg;
    private int tempcount;
    private float windspeedavg;
    /**
     * tspavg, pmTwoPointFiveavg and pmTenavg pair with the tsp, pmTwoPointFive and pmTen series
     * inside DustBean, not with any list on this class.
     */
    private float tspavg;
    private float pmTwoPointFiveavg;
    private float pmTenavg;

    /**
     * Each getter returns the list reference it holds, so changes a caller makes to a returned
     * list show through this object.
     */
    private List<MonitorRecordTimeData> warn;
    private List<MonitorRecordTimeData> noise;
    private List<MonitorRecordTimeData> temp;
    private List<MonitorRecordTimeData> windspeed;


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getAlarmcount() {
        return alarmcount;
    }

    public void setAlarmcount(int alarmcount) {
        this.alarmcount = alarmcount;
    }

    public DustBean getDust() {
        return dust;
    }

    public void setDust(DustBean dust) {
        this.dust = dust;
    }

    public int getDustcount() {
        return dustcount;
    }

    public void setDustcount(int dustcount) {
        this.dustcount = dustcount;
    }

    public float getNoiseavg() {
        return noiseavg;
    }

    public void setNoiseavg(float noiseavg) {
        this.noiseavg = noiseavg;
    }

    public int getNoisecount() {
        return noisecount;
    }

    public void setNoisecount(int noisecount) {
        this.noisecount = noisecount;
    }

    public float getWarncount() {
        return warncount;
    }

    public float getAlarmavg() {
        return alarmavg;
    }

    public void setAlarmavg(float alarmavg) {
        this.alarmavg = alarmavg;
    }

    public void setWarncount(float warncount) {
        this.warncount = warncount;
    }

    public float getTempavg() {
        return tempavg;
    }

    public void setTempavg(float tempavg) {
        this.tempavg = tempavg;
    }

    public int getTempcount() {
        return tempcount;
    }

    public void setTempcount(int tempcount) {
        this.tempcount = tempcount;
    }

    public float getTspavg() {
        return tspavg;
    }

    public void setTspavg(float tspavg) {
        this.tspavg = tspavg;
    }

    public float getWindspeedavg() {
        return windspeedavg;
    }

    public void setWindspeedavg(float windspeedavg) {
        this.windspeedavg = windspeedavg;
    }

    /**
     * Returns null until setWarn is called, so callers must check before iterating.
     */
    public List<MonitorRecordTimeData> getWarn() {
        return warn;
    }

    public void setWarn(List<MonitorRecordTimeData> warn) {
        this.warn = warn;
    }

    public List<MonitorRecordTimeData> getNoise() {
        return noise;
    }

    public void setNoise(List<MonitorRecordTimeData> noise) {
        this.noise = noise;
    }

    public List<MonitorRecordTimeData> getTemp() {
        return temp;
    }

    public void setTemp(List<MonitorRecordTimeData> temp) {
        this.temp = temp;
    }

    /**
     * Like the other series getters, returns null until setWindspeed is called.
     */
    public List<MonitorRecordTimeData> getWindspeed() {
        return windspeed;
    }

    public float getPmTenavg() {
        return pmTenavg;
    }

    public void setPmTenavg(float pmTenavg) {
        this.pmTenavg = pmTenavg;
    }

    public float getPmTwoPointFiveavg() {
        return pmTwoPointFiveavg;
    }

    public void setPmTwoPointFiveavg(float pmTwoPointFiveavg) {
        this.pmTwoPointFiveavg = pmTwoPointFiveavg;
    }

    public void setWindspeed(List<MonitorRecordTimeData> windspeed) {
        this.windspeed = windspeed;
    }

    /**
     * Groups the three dust series. getDust returns null until setDust is called, so readers must
     * check it before reaching these lists, each of which may also be null.
     */
    public static class DustBean {
        private List<MonitorRecordTimeData> tsp;
        private List<MonitorRecordTimeData> pmTen;
        private List<MonitorRecordTimeData> pmTwoPointFive;

        public List<MonitorRecordTimeData> getTsp() {
            return tsp;
        }

        public void setTsp(List<MonitorRecordTimeData> tsp) {
            this.tsp = tsp;
        }

        public List<MonitorRecordTimeData> getPmTen() {
            return pmTen;
        }

        public void setPmTen(List<MonitorRecordTimeData> pmTen) {
            this.pmTen = pmTen;
        }

        public List<MonitorRecordTimeData> getPmTwoPointFive() {
            return pmTwoPointFive;
        }

        public void setPmTwoPointFive(List<MonitorRecordTimeData> pmTwoPointFive) {
            this.pmTwoPointFive = pmTwoPointFive;
        }
    }
}
