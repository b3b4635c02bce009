/*
 * Holds the video monitoring summary: an online rate, an online device count, a total device count
 * and a list of per-camera records. Every member is a plain field with a getter and setter.
 * Nothing here computes, validates or links the values, so the rate and the two counts stay
 * exactly as stored through the setters. The nested DeviceVideoVOSBean carries one camera's
 * fields, and VideoMonitorMainEntity holds one such bean alongside an item type and a span size.
 * Fields start at Java defaults: 0 for the numbers and null for the list and every reference.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class VideoMonitorMainData extends BaseData {
    /**
     * A double with no range check. Nothing keeps it within 0..1 or 0..100, and nothing derives it
     * from the counts below: with 3 online and 4 total devices, this class never sets it to 0.75.
     */
    private double projectMonitorRate;//监控在线率
    /**
     * Set independently of deviceVideoNum, so nothing stops it from exceeding the total. It reads
     * 0 if never set.
     */
    private int onlineDeviceVideoNum;
    private int deviceVideoNum;//总设备数
    /**
     * Per-camera records. The list is null until setDeviceVideoVOS is called, so readers must
     * check for null before iterating.
     */
    private List<DeviceVideoVOSBean> deviceVideoVOS;

    /**
     * Returns the stored rate unchanged. It is not recomputed when either count changes.
     */
    public double getProjectMonitorRate() {
        return projectMonitorRate;
    }

    public void setProjectMonitorRate(double projectMonitorRate) {
        this.projectMonitorRate = projectMonitorRate;
    }

    public int getOnlineDeviceVideoNum() {
        return onlineDeviceVideoNum;
    }

    public void setOnlineDeviceVideoNum(int onlineDeviceVideoNum) {
        this.onlineDeviceVideoNum = onlineDeviceVideoNum;
    }

    /**
     * Returned as stored. No ratio is computed in this class, so a total of 0 causes no division
     * here.
     */
    public int getDeviceVideoNum() {
        return deviceVideoNum;
    }

    public void setDeviceVideoNum(int deviceVideoNum) {
        this.deviceVideoNum = deviceVideoNum;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object.
     */
    public List<DeviceVideoVOSBean> getDeviceVideoVOS() {
        return deviceVideoVOS;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here. Passing null
     * clears it.
     */
    public void setDeviceVideoVOS(List<DeviceVideoVOSBean> deviceVideoVOS) {
        this.deviceVideoVOS = deviceVideoVOS;
    }

    /**
     * One camera's record. Only deviceVideoUuid, cameraUuid, cameraName, cameraTypeName,
     * projectId, projectName and picUrl are Strings, and cameraType is an int. Every other field
     * is Object, so a reader must test the runtime type before casting, because a wrong cast
     * throws ClassCastException.
     */
    public static class DeviceVideoVOSBean {
        /**
         * Typed Object, so it holds whatever value was assigned. Compare ids with equals rather
         * than ==, since == compares references for boxed numbers and strings.
         */
        private Object id;
        private String deviceVideoUuid;
        private String cameraUuid;
        private String cameraName;
        /**
         * A primitive int, so an unset camera type reads as 0 rather than null and cannot be told
         * apart from a real 0.
         */
        private int cameraType;
        private String cameraTypeName;
        private Object cameraChannelNum;
        private Object smartType;
        private Object smartSupport;
        /**
         * onLineStatus and isonline are separate Object fields. Setting one never changes the
         * other, so code that reads online state must use the same one consistently.
         */
        private Object onLineStatus;
        private Object keyBoardCode;
        private Object orderNum;
        /**
         * updateTime, lastOnlineTime, create_time and exceptionTime are all Object, so no date
         * type or format is enforced. Callers must convert them themselves.
         */
        private Object updateTime;
        private Object unitUuid;
        private Object regionUuid;
        private Object encoderUuid;
        private Object resAuths;
        private String projectId;
        private String projectName;
        private Object diskSn;
        private Object companyId;
        private Object companyName;
        private Object departmentId;
        private Object departmentName;
        private Object stageId;
        private Object stageName;
        private Object sectionId;
        private Object sectionName;
        private Object isonline;
        private Object lastOnlineTime;
        private Object brand;
        private Object source;
        private Object departmentCode;
        private Object cityCompanyId;
        private Object projectCompanyId;
        private Object priority;
        /**
         * The accessors for this field are getCreate_time and setCreate_time, matching the
         * underscore in the field name, so they must be called by those exact names.
         */
        private Object create_time;
        private Object status;
        private Object notStatus;
        private Object projectSn;
        private Object aiId;
        private Object exceptionType;
        private Object exceptionTime;
        /**
         * Null until set. This class does not treat an empty string or null specially.
         */
        private String picUrl;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getDeviceVideoUuid() {
            return deviceVideoUuid;
        }

        public void setDeviceVideoUuid(String deviceVideoUuid) {
            this.deviceVideoUuid = deviceVideoUuid;
        }

        public String getCameraUuid() {
            return cameraUuid;
        }

        public void setCameraUuid(String cameraUuid) {
            this.cameraUuid = cameraUuid;
        }

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public String getCameraTypeName() {
            return cameraTypeName;
        }

        public void setCameraTypeName(String cameraTypeName) {
            this.cameraTypeName = cameraTypeName;
        }

        public Object getCameraChannelNum() {
            return cameraChannelNum;
        }

        public void setCameraChannelNum(Object cameraChannelNum) {
            this.cameraChannelNum = cameraChannelNum;
        }

        public Object getSmartType() {
            return smartType;
        }

        public void setSmartType(Object smartType) {
            this.smartType = smartType;
        }

        public Object getSmartSupport() {
            return smartSupport;
        }

        public void setSmartSupport(Object smartSupport) {
            this.smartSupport = smartSupport;
        }

        public Object getOnLineStatus() {
            return onLineStatus;
        }

        public void setOnLineStatus(Object onLineStatus) {
            this.onLineStatus = onLineStatus;
        }

        public Object getKeyBoardCode() {
            return keyBoardCode;
        }

        public void setKeyBoardCode(Object keyBoardCode) {
            this.keyBoardCode = keyBoardCode;
        }

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUnitUuid() {
            return unitUuid;
        }

        public void setUnitUuid(Object unitUuid) {
            this.unitUuid = unitUuid;
        }

        public Object getRegionUuid() {
            return regionUuid;
        }

        public void setRegionUuid(Object regionUuid) {
            this.regionUuid = regionUuid;
        }

        public Object getEncoderUuid() {
            return encoderUuid;
        }

        public void setEncoderUuid(Object encoderUuid) {
            this.encoderUuid = encoderUuid;
        }

        public Object getResAuths() {
            return resAuths;
        }

        public void setResAuths(Object resAuths) {
            this.resAuths = resAuths;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public Object getDiskSn() {
            return diskSn;
        }

        public void setDiskSn(Object diskSn) {
            this.diskSn = diskSn;
        }

        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(Object departmentId) {
            this.departmentId = departmentId;
        }

        public Object getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(Object departmentName) {
            this.departmentName = departmentName;
        }

        public Object getStageId() {
            return stageId;
        }

        public void setStageId(Object stageId) {
            this.stageId = stageId;
        }

        public Object getStageName() {
            return stageName;
        }

        public void setStageName(Object stageName) {
            this.stageName = stageName;
        }

        public Object getSectionId() {
            return sectionId;
        }

        public void setSectionId(Object sectionId) {
            this.sectionId = sectionId;
        }

        public Object getSectionName() {
            return sectionName;
        }

        public void setSectionName(Object sectionName) {
            this.sectionName = sectionName;
        }

        public Object getIsonline() {
            return isonline;
        }

        public void setIsonline(Object isonline) {
            this.isonline = isonline;
        }

        public Object getLastOnlineTime() {
            return lastOnlineTime;
        }

        public void setLastOnlineTime(Object lastOnlineTime) {
            this.lastOnlineTime = lastOnlineTime;
        }

        public Object getBrand() {
            return brand;
        }

        public void setBrand(Object brand) {
            this.brand = brand;
        }

        public Object getSource() {
            return source;
        }

        public void setSource(Object source) {
            this.source = source;
        }

        public Object getDepartmentCode() {
            return departmentCode;
        }

        public void setDepartmentCode(Object departmentCode) {
            this.departmentCode = departmentCode;
        }

        public Object getCityCompanyId() {
            return cityCompanyId;
        }

        public void setCityCompanyId(Object cityCompanyId) {
            this.cityCompanyId = cityCompanyId;
        }

        public Object getProjectCompanyId() {
            return projectCompanyId;
        }

        public void setProjectCompanyId(Object projectCompanyId) {
            this.projectCompanyId = projectCompanyId;
        }

        public Object getPriority() {
            return priority;
        }

        public void setPriority(Object priority) {
            this.priority = priority;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getNotStatus() {
            return notStatus;
        }

        public void setNotStatus(Object notStatus) {
            this.notStatus = notStatus;
        }

        public Object getProjectSn() {
            return projectSn;
        }

        public void setProjectSn(Object projectSn) {
            this.projectSn = projectSn;
        }

        public Object getAiId() {
            return aiId;
        }

        public void setAiId(Object aiId) {
            this.aiId = aiId;
        }

        public Object getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(Object exceptionType) {
            this.exceptionType = exceptionType;
        }

        public Object getExceptionTime() {
            return exceptionTime;
        }

        public void setExceptionTime(Object exceptionTime) {
            this.exceptionTime = exceptionTime;
        }

        /**
         * Returns null when no picture URL was set, so code that loads the image must handle null
         * as well as an empty string.
         */
        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
