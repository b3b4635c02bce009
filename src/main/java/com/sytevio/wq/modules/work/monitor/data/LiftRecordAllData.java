/*
 * Carries an aggregated lift record summary: an update timestamp, one block of totals and
 * averages, and two per-device lists of daily averages. The outer class only stores references,
 * and each nested type is a plain holder filled through its setters. Numbers come in mixed forms.
 * The per-device averages are floats, while the matching averages in the totals block are Strings,
 * so one quantity may need parsing in one place and not in the other.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class LiftRecordAllData extends BaseData {

    /**
     * updateTime : 更新时间
     * analyzeData : {"alarmcount":"警告总数量","angle":"倾角(格式:正角度+负角度);","anglecount":"倾角总数量","dailyAvgAlarm":" 警告日均(该值无法累加)","dailyAvgManned":"载人日均(该值无法累加)","limitlocationcount":"限位总数量","overweightcount":"超重总数量","peoplecount":"载人总数量","sigleLoadMax":"载重最大值(该值无法累加)","sigleMannedMax":"载人最大值(该值无法累加)"}
     * dailyAvgAlarm : [{"deviceId":"设备Id","deviceName":"设备名称","dailyAvgAlarm":"日警告均值","dailyAvgManned":"日载人均值"}]
     * dailyAvgManned : [{"deviceId":"设备Id","deviceName":"设备名称","dailyAvgAlarm":"日警告均值","dailyAvgManned":"日载人均值"}]
     */

    private long updateTime;
    private AnalyzeDataBean analyzeData;
    /**
     * The two lists have the same element shape but distinct element types. A DailyAvgAlarmBean
     * list cannot be passed where a DailyAvgMannedBean list is expected, even though every element
     * carries both averages.
     */
    private List<DailyAvgAlarmBean> dailyAvgAlarm;
    private List<DailyAvgMannedBean> dailyAvgManned;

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

    public List<DailyAvgAlarmBean> getDailyAvgAlarm() {
        return dailyAvgAlarm;
    }

    public void setDailyAvgAlarm(List<DailyAvgAlarmBean> dailyAvgAlarm) {
        this.dailyAvgAlarm = dailyAvgAlarm;
    }

    public List<DailyAvgMannedBean> getDailyAvgManned() {
        return dailyAvgManned;
    }

    public void setDailyAvgManned(List<DailyAvgMannedBean> dailyAvgManned) {
        this.dailyAvgManned = dailyAvgManned;
    }

    /**
     * Field types are mixed: alarmcount, angle, both daily averages and both maxima are Strings,
     * and the other counts are floats. This type is not
     * LiftRecordData.AnalyzeDataBean despite the shared name, and the same keys have different
     * types there.
     */
    public static class AnalyzeDataBean {
        /**
         * alarmcount : 警告总数量
         * angle : 倾角(格式:正角度+负角度);
         * anglecount : 倾角总数量
         * dailyAvgAlarm :  警告日均(该值无法累加)
         * dailyAvgManned : 载人日均(该值无法累加)
         * limitlocationcount : 限位总数量
         * overweightcount : 超重总数量
         * peoplecount : 载人总数量
         * sigleLoadMax : 载重最大值(该值无法累加)
         * sigleMannedMax : 载人最大值(该值无法累加)
         */

        private String alarmcount;
        private String angle;
        /**
         * The float counts start at 0.0f until set, so an unset total cannot be told apart from a
         * real zero.
         */
        private float anglecount;
        private String dailyAvgAlarm;
        private String dailyAvgManned;
        private float limitlocationcount;
        private float overweightcount;
        private float peoplecount;
        /**
         * The spelling 'sigle' runs through both the field and accessor names. The accessor names
         * decide the bean property names, so a rename must change both together.
         */
        private String sigleLoadMax;
        private String sigleMannedMax;

        public String getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(String alarmcount) {
            this.alarmcount = alarmcount;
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

        public String getDailyAvgAlarm() {
            return dailyAvgAlarm;
        }

        public void setDailyAvgAlarm(String dailyAvgAlarm) {
            this.dailyAvgAlarm = dailyAvgAlarm;
        }

        public String getDailyAvgManned() {
            return dailyAvgManned;
        }

        public void setDailyAvgManned(String dailyAvgManned) {
            this.dailyAvgManned = dailyAvgManned;
        }

        public float getLimitlocationcount() {
            return limitlocationcount;
        }

        public void setLimitlocationcount(float limitlocationcount) {
            this.limitlocationcount = limitlocationcount;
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
    }

    /**
     * Per-device daily averages. Its fields are identical to those of DailyAvgMannedBean, and the
     * two types have to be kept in step by hand.
     */
    public static class DailyAvgAlarmBean {
        /**
         * deviceId : 设备Id
         * deviceName : 设备名称
         * dailyAvgAlarm : 日警告均值
         * dailyAvgManned : 日载人均值
         */

        private String deviceId;
        private String deviceName;
        /**
         * Both averages are floats here, whereas AnalyzeDataBean holds its dailyAvgAlarm and
         * dailyAvgManned as Strings.
         */
        private float dailyAvgAlarm;
        private float dailyAvgManned;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public float getDailyAvgAlarm() {
            return dailyAvgAlarm;
        }

        public void setDailyAvgAlarm(float dailyAvgAlarm) {
            this.dailyAvgAlarm = dailyAvgAlarm;
        }

        public float getDailyAvgManned() {
            return dailyAvgManned;
        }

        public void setDailyAvgManned(float dailyAvgManned) {
            this.dailyAvgManned = dailyAvgManned;
        }
    }

    /**
     * Same four fields as DailyAvgAlarmBean; the outer class stores these in the dailyAvgManned
     * list.
     */
    public static class DailyAvgMannedBean {
        /**
         * deviceId : 设备Id
         * deviceName : 设备名称
         * dailyAvgAlarm : 日警告均值
         * dailyAvgManned : 日载人均值
         */

        private String deviceId;
        private String deviceName;
        /**
         * dailyAvgAlarm is present here as well, so each entry in the manned list carries both
         * averages.
         */
        private float dailyAvgAlarm;
        private float dailyAvgManned;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public float getDailyAvgAlarm() {
            return dailyAvgAlarm;
        }

        public void setDailyAvgAlarm(float dailyAvgAlarm) {
            this.dailyAvgAlarm = dailyAvgAlarm;
        }

        public float getDailyAvgManned() {
            return dailyAvgManned;
        }

        public void setDailyAvgManned(float dailyAvgManned) {
            this.dailyAvgManned = dailyAvgManned;
        }
    }
}
