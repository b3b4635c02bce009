/*
 * Container for a record summary, made of an update timestamp, one AlarmDataBean and a list of
 * AvgDataBean entries. AlarmDataBean holds counts, peak and averaged figures and two time-series
 * lists, and each AvgDataBean holds averages for one referId/deviceName. The outer class extends
 * BaseData and adds only these three fields, and the two static nested classes are independent
 * value holders reached through getAlarmData and getAvgData. Every member is a plain getter/setter
 * pair with no checks, so an object field or list reads null until set and a stored list is
 * returned as the same reference.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class TCRecordData extends BaseData {

    /**
     * Reads 0 until set; its units are whatever the caller stores.
     */
    private long updateTime;
    private AlarmDataBean alarmData;
    private List<AvgDataBean> avgData;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AlarmDataBean getAlarmData() {
        return alarmData;
    }

    public void setAlarmData(AlarmDataBean alarmData) {
        this.alarmData = alarmData;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it is seen by
     * everyone holding this object.
     */
    public List<AvgDataBean> getAvgData() {
        return avgData;
    }

    public void setAvgData(List<AvgDataBean> avgData) {
        this.avgData = avgData;
    }

    /**
     * Static nested, so it can be created without an outer TCRecordData instance. Its numeric
     * kinds are mixed: most counts are ints, windcount and anglecount are floats, and worktime is
     * a long. weight, percent, range, radius and maxwindspeed are Strings kept exactly as given.
     */
    public static class AlarmDataBean {

        private int overweightcount;
        private int limitareacount;
        private int limitlocationcount;
        private float windcount;
        private float anglecount;
        private int knockcount;
        private String maxwindspeed;
        private long worktime;
        private int alarmcount;
        /**
         * avgAlarmcount is an int here, while AvgDataBean declares a field of the same name as a
         * float. Moving a value from there to here needs a cast that drops the fraction, so 2.7
         * becomes 2.
         */
        private int avgAlarmcount;
        private float avgWorktime;
        private String weight;
        private String percent;
        private String range;
        private String radius;
        /**
         * maxweight is a float here, while the related weight and percent values are Strings, so
         * they need different handling when compared.
         */
        private float maxweight;
        /**
         * percentList and weightList are separate lists of MonitorRecordTimeData, and nothing
         * keeps their lengths or order in step.
         */
        private List<MonitorRecordTimeData> percentList;
        private List<MonitorRecordTimeData> weightList;

        public int getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(int alarmcount) {
            this.alarmcount = alarmcount;
        }

        public int getOverweightcount() {
            return overweightcount;
        }

        public void setOverweightcount(int overweightcount) {
            this.overweightcount = overweightcount;
        }

        public int getLimitareacount() {
            return limitareacount;
        }

        public void setLimitareacount(int limitareacount) {
            this.limitareacount = limitareacount;
        }

        public int getLimitlocationcount() {
            return limitlocationcount;
        }

        public void setLimitlocationcount(int limitlocationcount) {
            this.limitlocationcount = limitlocationcount;
        }

        public float getWindcount() {
            return windcount;
        }

        public void setWindcount(float windcount) {
            this.windcount = windcount;
        }

        public float getAnglecount() {
            return anglecount;
        }

        public void setAnglecount(float anglecount) {
            this.anglecount = anglecount;
        }

        public int getKnockcount() {
            return knockcount;
        }

        public void setKnockcount(int knockcount) {
            this.knockcount = knockcount;
        }

        public float getMaxweight() {
            return maxweight;
        }

        public void setMaxweight(float maxweight) {
            this.maxweight = maxweight;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getRadius() {
            return radius;
        }

        public void setRadius(String radius) {
            this.radius = radius;
        }

        public String getMaxwindspeed() {
            return maxwindspeed;
        }

        public void setMaxwindspeed(String maxwindspeed) {
            this.maxwindspeed = maxwindspeed;
        }

        public long getWorktime() {
            return worktime;
        }

        public void setWorktime(long worktime) {
            this.worktime = worktime;
        }

        public int getAvgAlarmcount() {
            return avgAlarmcount;
        }

        public void setAvgAlarmcount(int avgAlarmcount) {
            this.avgAlarmcount = avgAlarmcount;
        }

        public float getAvgWorktime() {
            return avgWorktime;
        }

        public void setAvgWorktime(float avgWorktime) {
            this.avgWorktime = avgWorktime;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public List<MonitorRecordTimeData> getPercentList() {
            return percentList;
        }

        public void setPercentList(List<MonitorRecordTimeData> percentList) {
            this.percentList = percentList;
        }

        public List<MonitorRecordTimeData> getWeightList() {
            return weightList;
        }

        public void setWeightList(List<MonitorRecordTimeData> weightList) {
            this.weightList = weightList;
        }

    }

    /**
     * One averaged entry keyed by referId and deviceName. All three numeric fields are floats that
     * read 0 until set, and time is a String rather than a long timestamp.
     */
    public static class AvgDataBean {

        private float maxweight;
        private float avgAlarmcount;
        private float avgWorktime;
        private String time;
        private String referId;
        private String deviceName;

        public float getMaxweight() {
            return maxweight;
        }

        public void setMaxweight(float maxweight) {
            this.maxweight = maxweight;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getAvgAlarmcount() {
            return avgAlarmcount;
        }

        public void setAvgAlarmcount(float avgAlarmcount) {
            this.avgAlarmcount = avgAlarmcount;
        }

        public float getAvgWorktime() {
            return avgWorktime;
        }

        public void setAvgWorktime(float avgWorktime) {
            this.avgWorktime = avgWorktime;
        }

        public String getReferId() {
            return referId;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
