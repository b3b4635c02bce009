/*
 * Holds a lift record analysis: one block of totals and maxima, and a list of per-day figures. Its
 * AnalyzeDataBean is a separate type from the one nested in LiftRecordAllData and types the shared
 * keys differently, for example a float alarmcount and an int sigleMannedMax. Values cannot move
 * between the two types without conversion. The class only stores and returns references and
 * performs no checks.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class LiftRecordData extends BaseData {


    /**
     * Null until set; callers reading the totals must check it before calling its getters.
     */
    private AnalyzeDataBean analyzeData;
    private List<DailyDataBean> dailyData;

    public AnalyzeDataBean getAnalyzeData() {
        return analyzeData;
    }

    public void setAnalyzeData(AnalyzeDataBean analyzeData) {
        this.analyzeData = analyzeData;
    }

    public List<DailyDataBean> getDailyData() {
        return dailyData;
    }

    public void setDailyData(List<DailyDataBean> dailyData) {
        this.dailyData = dailyData;
    }

    public static class AnalyzeDataBean {

        private float sigleLoadMax;
        /**
         * The only int in this block. A value coming from a float must be cast, which drops the
         * fraction: 3.7f becomes 3.
         */
        private int sigleMannedMax;
        private float overweightcount;
        private float peoplecount;
        /**
         * angle and the two daily averages are text, while the counts beside them are floats.
         */
        private String angle;
        private float anglecount;
        private float alarmcount;
        private String dailyAvgAlarm;
        private float limitlocationcount;
        private String dailyAvgManned;

        public float getSigleLoadMax() {
            return sigleLoadMax;
        }

        public void setSigleLoadMax(float sigleLoadMax) {
            this.sigleLoadMax = sigleLoadMax;
        }

        public int getSigleMannedMax() {
            return sigleMannedMax;
        }

        public void setSigleMannedMax(int sigleMannedMax) {
            this.sigleMannedMax = sigleMannedMax;
        }

        public float getOverweightcount() {
            return overweightcount;
        }

        public void setOverweightcount(float overweightcount) {
            this.overweightcount = overweightcount;
        }

        public float getPeoplecount() {
            return peoplecount;
        }

        public void setPeoplecount(float peoplecount) {
            this.peoplecount = peoplecount;
        }

        public String getAngle() {
            return angle;
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public float getAnglecount() {
            return anglecount;
        }

        public void setAnglecount(float anglecount) {
            this.anglecount = anglecount;
        }

        public float getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(float alarmcount) {
            this.alarmcount = alarmcount;
        }

        public String getDailyAvgAlarm() {
            return dailyAvgAlarm;
        }

        public void setDailyAvgAlarm(String dailyAvgAlarm) {
            this.dailyAvgAlarm = dailyAvgAlarm;
        }

        public float getLimitlocationcount() {
            return limitlocationcount;
        }

        public void setLimitlocationcount(float limitlocationcount) {
            this.limitlocationcount = limitlocationcount;
        }

        public String getDailyAvgManned() {
            return dailyAvgManned;
        }

        public void setDailyAvgManned(String dailyAvgManned) {
            this.dailyAvgManned = dailyAvgManned;
        }
    }

    /**
     * One day's row. time is text and the three figures are floats. No comparison is defined here,
     * so ordering rows by date relies on the list order or on parsing time.
     */
    public static class DailyDataBean {
        /**
         * time : 日期
         * maxWeight : 日最大载重
         * maxPeople : 日最大载人
         * alarmCount : 日告警数量
         */

        private String time;
        /**
         * These floats read 0.0f until set, the same as a real zero.
         */
        private float maxWeight;
        private float maxPeople;
        private float alarmCount;

        public float getAlarmCount() {
            return alarmCount;
        }

        public void setAlarmCount(float alarmCount) {
            this.alarmCount = alarmCount;
        }

        public float getMaxPeople() {
            return maxPeople;
        }

        public void setMaxPeople(float maxPeople) {
            this.maxPeople = maxPeople;
        }

        public float getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(float maxWeight) {
            this.maxWeight = maxWeight;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
