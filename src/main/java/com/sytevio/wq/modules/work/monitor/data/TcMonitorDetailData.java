/*
 * Detail payload for one device, made of its deviceId, a LiveDataBean snapshot of current status
 * codes and readings, and a list of AlarmDetailDataBean entries. TCDeviceStateEnum maps an integer
 * code to one of three states, each with a display label, for callers that need to show a stored
 * code as text. As in the other holders, every field is reached only through getter/setter pairs
 * that store and return values unchanged.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class TcMonitorDetailData extends BaseData {

    private String deviceId;

    /**
     * Null until setLiveData is called, so callers must check it before reading any live field.
     */
    private LiveDataBean liveData;

    private List<AlarmDetailDataBean> alarmDetailData;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public LiveDataBean getLiveData() {
        return liveData;
    }

    public void setLiveData(LiveDataBean liveData) {
        this.liveData = liveData;
    }

    public List<AlarmDetailDataBean> getAlarmDetailData() {
        return alarmDetailData;
    }

    public void setAlarmDetailData(List<AlarmDetailDataBean> alarmDetailData) {
        this.alarmDetailData = alarmDetailData;
    }

    /**
     * Snapshot of a device's live state. It has a general status, three ints alarm0 to alarm2, one
     * int status each for angle, load, wind speed, location limit, area limit and knock, an
     * opentime long, a double named laod, and worker name and id. Unset ints read 0, which
     * TCDeviceStateEnum.getVauleOf maps to NORMAL.
     */
    public static class LiveDataBean {

        private String deviceName;
        private int status;
        private int alarm0;
        private int alarm1;
        private int alarm2;
        private int angleStatus;
        private int loadStatus;
        private int windspeedStatus;
        private int limitlocationStatus;
        private int limitareaStatus;
        private long opentime;
        private int knockStatus;
        /**
         * This double is named laod and its accessors getLaod/setLaod keep that spelling. It is
         * separate from the int loadStatus above.
         */
        private double laod;
        private String workName;
        private String workerId;

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public int getLoadStatus() {
            return loadStatus;
        }

        public void setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
        }

        public int getLimitlocationStatus() {
            return limitlocationStatus;
        }

        public void setLimitlocationStatus(int limitlocationStatus) {
            this.limitlocationStatus = limitlocationStatus;
        }

        public int getAngleStatus() {
            return angleStatus;
        }

        public void setAngleStatus(int angleStatus) {
            this.angleStatus = angleStatus;
        }

        public int getAlarm2() {
            return alarm2;
        }

        public void setAlarm2(int alarm2) {
            this.alarm2 = alarm2;
        }

        public int getAlarm1() {
            return alarm1;
        }

        public void setAlarm1(int alarm1) {
            this.alarm1 = alarm1;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public int getWindspeedStatus() {
            return windspeedStatus;
        }

        public void setWindspeedStatus(int windspeedStatus) {
            this.windspeedStatus = windspeedStatus;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public long getOpentime() {
            return opentime;
        }

        public void setOpentime(long opentime) {
            this.opentime = opentime;
        }

        public int getKnockStatus() {
            return knockStatus;
        }

        public void setKnockStatus(int knockStatus) {
            this.knockStatus = knockStatus;
        }

        public double getLaod() {
            return laod;
        }

        public void setLaod(double laod) {
            this.laod = laod;
        }

        public int getLimitareaStatus() {
            return limitareaStatus;
        }

        public void setLimitareaStatus(int limitareaStatus) {
            this.limitareaStatus = limitareaStatus;
        }

        public int getAlarm0() {
            return alarm0;
        }

        public void setAlarm0(int alarm0) {
            this.alarm0 = alarm0;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One alarm entry. referId is typed Object, so callers must check its runtime type before
     * casting it. alarmKeyInt and alarmValue are both Strings.
     */
    public static class AlarmDetailDataBean {

        private String belong;
        private String alarmKeyInt;
        private String alarmValue;
        private Object referId;
        /**
         * startTime is a long that reads 0 until set, and status is a plain int code with no range
         * check.
         */
        private long startTime;
        private int status;

        public String getBelong() {
            return belong;
        }

        public void setBelong(String belong) {
            this.belong = belong;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }

        public Object getReferId() {
            return referId;
        }

        public void setReferId(Object referId) {
            this.referId = referId;
        }

        public String getAlarmKeyInt() {
            return alarmKeyInt;
        }

        public void setAlarmKeyInt(String alarmKeyInt) {
            this.alarmKeyInt = alarmKeyInt;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Three states with codes 0, 1 and 2 in declaration order. Each state pairs its code with a
     * display label returned by strName().
     */
    public enum TCDeviceStateEnum {
        NORMAL(0, "正常"),
        WARN(1, "预警"),
        ALARM(2, "报警");

        private int value;
        private String strName;

        private TCDeviceStateEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Scans values() in order and returns the first constant whose code equals the argument,
         * so 1 gives WARN. Any other code, such as 3 or -1, leaves resultInfo null and the method
         * returns null, so callers must handle null before calling strName() or value().
         */
        public static TCDeviceStateEnum getVauleOf(int value) {
            TCDeviceStateEnum resultInfo = null;
            for (TCDeviceStateEnum statusInfo : TCDeviceStateEnum.values()) {
                if (statusInfo.value() == value) {
                    resultInfo = statusInfo;
                    break;
                }
            }
            return resultInfo;
        }
    }
}
