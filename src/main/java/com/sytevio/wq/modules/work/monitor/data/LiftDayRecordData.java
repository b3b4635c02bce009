/*
 * Holds a daily lift record: an update time, one AnalyzeDataBean of summary values, and two lists
 * of MonitorRecordTimeData, stored under weight and people. Only getters and setters are present,
 * the setters keep the references they are given, and every object field is null until it is set.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class LiftDayRecordData extends BaseData {


    /**
     * A long whose unit and starting point this code does not fix. It reads as 0 when not set.
     */
    private long updateTime;
    private AnalyzeDataBean analyzeData;
    /**
     * weight and people are separate lists, and nothing here requires them to have the same length
     * or order.
     */
    private List<MonitorRecordTimeData> weight;
    private List<MonitorRecordTimeData> people;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AnalyzeDataBean getAnalyzeData() {
        return analyzeData;
    }

    public void setAnalyzeData(AnalyzeDataBean analyzeData) {
        this.analyzeData = analyzeData;
    }

    public List<MonitorRecordTimeData> getWeight() {
        return weight;
    }

    public void setWeight(List<MonitorRecordTimeData> weight) {
        this.weight = weight;
    }

    public List<MonitorRecordTimeData> getPeople() {
        return people;
    }

    public void setPeople(List<MonitorRecordTimeData> people) {
        this.people = people;
    }

    /**
     * Similar counts use different types. alarmcount is a String, while anglecount,
     * limitlocationcount, overweightcount and peoplecount are floats. Adding alarmcount to the
     * others therefore needs a parse, and a missing alarmcount is null while a missing float count
     * is 0.0.
     */
    public static class AnalyzeDataBean {

        private String alarmcount;
        private float anglecount;
        private String dailyAvgAlarm;
        private String dailyAvgManned;
        private float limitlocationcount;
        private float overweightcount;
        private float peoplecount;
        /**
         * sigleLoadMax, sigleMannedMax, dailyAvgAlarm, dailyAvgManned and angle are Strings kept
         * exactly as given, with no format check.
         */
        private String sigleLoadMax;
        private String sigleMannedMax;
        private String angle;

        public String getSigleLoadMax() {
            return sigleLoadMax;
        }

        public void setSigleLoadMax(String sigleLoadMax) {
            this.sigleLoadMax = sigleLoadMax;
        }

        public String getSigleMannedMax() {
            return sigleMannedMax;
        }

        public void setSigleMannedMax(String sigleMannedMax) {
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

        public String getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(String alarmcount) {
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
}
