/*
 * Holds one lift monitoring detail response: a device and driver summary for each of two sides,
 * plus a list of status records. Callers read leftBaseData and rightBaseData separately and walk
 * statusData for the records. Nothing here links the three or checks them. Each stays null until a
 * caller or deserializer sets it, so readers must check before use.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class LiftMonitorDetailData extends BaseData {

    /**
     * statusData : [{"projectId":"组织Id","cage":"吊笼编号(可判空)","referId":"单据Id","load":"载重","people":"载人","angle":"角度","limit":"限位","alarmKeyInt":"报警key值","alarmlevel":"报警级别","startTime":"开始时间","deviceName":"塔机名称"}]
     * leftBaseData : {"deviceName":"设备名称","driverId":"当前驾驶员Id","driverName":"当前驾驶员","deviceId":"设备Id"}
     * rightBaseData : {"deviceName":"设备名称","driverId":"当前驾驶员Id","driverName":"当前驾驶员","deviceId":"设备Id"}
     */

    private BaseDataBean leftBaseData;
    /**
     * Left and right share one type, so a swapped setter call still compiles and only shows up as
     * the two sides trading data.
     */
    private BaseDataBean rightBaseData;
    /**
     * Null until set; a null list and an empty list are different states, and a caller has to
     * handle each.
     */
    private List<StatusDataBean> statusData;

    public BaseDataBean getLeftBaseData() {
        return leftBaseData;
    }

    public void setLeftBaseData(BaseDataBean leftBaseData) {
        this.leftBaseData = leftBaseData;
    }

    public BaseDataBean getRightBaseData() {
        return rightBaseData;
    }

    public void setRightBaseData(BaseDataBean rightBaseData) {
        this.rightBaseData = rightBaseData;
    }

    public List<StatusDataBean> getStatusData() {
        return statusData;
    }

    public void setStatusData(List<StatusDataBean> statusData) {
        this.statusData = statusData;
    }

    /**
     * Summary of one device and its current driver for one side. The same instance could be
     * assigned to both side slots, and a change made through one slot would then show in the
     * other.
     */
    public static class BaseDataBean {
        /**
         * deviceName : 设备名称
         * driverId : 当前驾驶员Id
         * driverName : 当前驾驶员
         * deviceId : 设备Id
         */

        private String deviceName;
        private String driverId;
        private String driverName;
        private String deviceId;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /**
     * One status record for a device. Every measurement, including load, angle and the alarm key,
     * is held as text. Code that compares or sums them must parse each value and handle blank or
     * non-numeric text itself.
     */
    public static class StatusDataBean {
        /**
         * projectId : 组织Id
         * cage : 吊笼编号(可判空)
         * referId : 单据Id
         * load : 载重
         * people : 载人
         * angle : 角度
         * limit : 限位
         * alarmKeyInt : 报警key值
         * alarmlevel : 报警级别
         * startTime : 开始时间
         * deviceName : 塔机名称
         */

        private String projectId;
        private String cage;
        private String referId;
        private String load;
        private String people;
        private String angle;
        private String limit;
        private String alarmKeyInt;
        /**
         * The lower-case 'l' in alarmlevel carries into getAlarmlevel and setAlarmlevel, unlike
         * alarmKeyInt. Renaming either field or its accessors changes the bean property name.
         */
        private String alarmlevel;
        private String startTime;
        private String deviceName;
        /**
         * alarmInfo and belong have no entry in the key list above, so that list does not cover
         * every property this record carries.
         */
        private String alarmInfo;
        private String belong;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getCage() {
            return cage;
        }

        public void setCage(String cage) {
            this.cage = cage;
        }

        public String getReferId() {
            return referId;
        }

        public void setReferId(String referId) {
            this.referId = referId;
        }

        public String getLoad() {
            return load;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getAngle() {
            return angle;
        }

        public void setAngle(String angle) {
            this.angle = angle;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getAlarmInfo() {
            return alarmInfo;
        }

        public void setAlarmInfo(String alarmInfo) {
            this.alarmInfo = alarmInfo;
        }

        public String getBelong() {
            return belong;
        }

        public void setBelong(String belong) {
            this.belong = belong;
        }

        public String getAlarmKeyInt() {
            return alarmKeyInt;
        }

        public void setAlarmKeyInt(String alarmKeyInt) {
            this.alarmKeyInt = alarmKeyInt;
        }

        public String getAlarmlevel() {
            return alarmlevel;
        }

        public void setAlarmlevel(String alarmlevel) {
            this.alarmlevel = alarmlevel;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
