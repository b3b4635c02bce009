/*
 * Holds environment monitoring records as plain mutable state, in two parts. One TotalDateBean
 * holds counts and averages and is keyed by a year string. A list of StageDataBean entries holds
 * averages, each keyed by a day string. The two beans share some average names but give them
 * different types, so moving a value from one to the other needs a conversion. There is no logic
 * beyond getters and setters, and nothing ties the totals to the stage list.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

/**
 * 获取环境监测记录数据
 */
public class EnvRecordData extends BaseData {


    /**
     * Null until setTotalDate is called.
     */
    private TotalDateBean totalDate;
    /**
     * One entry per day string. It is null until set, and its order is whatever order the list
     * passed to the setter had.
     */
    private List<StageDataBean> stageData;

    public TotalDateBean getTotalDate() {
        return totalDate;
    }

    public void setTotalDate(TotalDateBean totalDate) {
        this.totalDate = totalDate;
    }

    public List<StageDataBean> getStageData() {
        return stageData;
    }

    public void setStageData(List<StageDataBean> stageData) {
        this.stageData = stageData;
    }

    /**
     * Counts are int and most averages are float, but tspavg is int, so this bean cannot hold the
     * fraction of a tsp average.
     */
    public static class TotalDateBean {

        /**
         * year is a String, not a number, so any ordering by it would be text order.
         */
        private String year;
        private int dustcount;
        private float alarmavg;
        private float tempavg;
        private float noiseavg;
        private int alarmcount;
        private float pmTenavg;
        private float pmTwoPointFiveavg;
        private int tspavg;
        private float windspeedavg;
        private int noisecount;
        private int tempcount;
        /**
         * pmTenavg and pmTwoPointFiveavg are float here but int in StageDataBean.
         */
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

        public float getWindspeedavg() {
            return windspeedavg;
        }

        public void setWindspeedavg(float windspeedavg) {
            this.windspeedavg = windspeedavg;
        }
        public int getTspavg() {
            return tspavg;
        }

        public void setTspavg(int tspavg) {
            this.tspavg = tspavg;
        }

        public float getAlarmavg() {
            return alarmavg;
        }

        public void setAlarmavg(float alarmavg) {
            this.alarmavg = alarmavg;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getNoisecount() {
            return noisecount;
        }

        public void setNoisecount(int noisecount) {
            this.noisecount = noisecount;
        }

        public int getDustcount() {
            return dustcount;
        }

        public void setDustcount(int dustcount) {
            this.dustcount = dustcount;
        }

        public int getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(int alarmcount) {
            this.alarmcount = alarmcount;
        }

        public int getTempcount() {
            return tempcount;
        }

        public void setTempcount(int tempcount) {
            this.tempcount = tempcount;
        }

        public float getNoiseavg() {
            return noiseavg;
        }

        public void setNoiseavg(float noiseavg) {
            this.noiseavg = noiseavg;
        }

        public float getTempavg() {
            return tempavg;
        }

        public void setTempavg(float tempavg) {
            this.tempavg = tempavg;
        }
    }

    /**
     * Per-day averages. pmTenavg, pmTwoPointFiveavg, tspavg and alarmavg are int, so a fractional
     * value must be rounded or cut before it is stored, while tempavg, noiseavg and windspeedavg
     * keep their fractions.
     */
    public static class StageDataBean {

        private String day;
        private float tempavg;
        private float noiseavg;
        private int pmTenavg;
        private int pmTwoPointFiveavg;
        private int tspavg;
        /**
         * alarmavg is int here but float in TotalDateBean, so a fractional daily value such as 2.5
         * cannot be stored in this field.
         */
        private int alarmavg;
        private float windspeedavg;

        public int getPmTwoPointFiveavg() {
            return pmTwoPointFiveavg;
        }

        public void setPmTwoPointFiveavg(int pmTwoPointFiveavg) {
            this.pmTwoPointFiveavg = pmTwoPointFiveavg;
        }

        public float getWindspeedavg() {
            return windspeedavg;
        }

        public void setWindspeedavg(float windspeedavg) {
            this.windspeedavg = windspeedavg;
        }

        public int getAlarmavg() {
            return alarmavg;
        }

        public void setAlarmavg(int alarmavg) {
            this.alarmavg = alarmavg;
        }

        public int getPmTenavg() {
            return pmTenavg;
        }

        public void setPmTenavg(int pmTenavg) {
            this.pmTenavg = pmTenavg;
        }

        public int getTspavg() {
            return tspavg;
        }

        public void setTspavg(int tspavg) {
            this.tspavg = tspavg;
        }

        public float getNoiseavg() {
            return noiseavg;
        }

        public void setNoiseavg(float noiseavg) {
            this.noiseavg = noiseavg;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public float getTempavg() {
            return tempavg;
        }

        public void setTempavg(float tempavg) {
            this.tempavg = tempavg;
        }
    }
}
