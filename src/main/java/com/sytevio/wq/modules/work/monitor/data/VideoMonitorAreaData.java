/*
 * Plain holder for one camera entry. It holds a channel number, a smart-support int and a smart
 * type, uuids for camera, encoder, region and unit, a camera name, an auth string, an update time,
 * a camera type, an online status and a sort order. VideoMonitorDeviceTypeEnum turns the integer
 * cameraType into one of four named kinds with display labels, and falls back to GUN for unknown
 * codes.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class VideoMonitorAreaData {

    private int cameraChannelnum;
    private int smartSupport;
    private String cameraName;
    private String regionUuid;
    private String resAuths;
    /**
     * updateTime is a long that reads 0 until set.
     */
    private long updateTime;
    private String cameraUuid;
    private String encoderUuid;
    private int cameraType;
    private int onlineStatus;
    /**
     * orderNum is only stored, and this class does no sorting.
     */
    private int orderNum;
    private String unitUuid;
    private String smartType;

    public int getCameraChannelnum() {
        return cameraChannelnum;
    }

    public void setCameraChannelnum(int cameraChannelnum) {
        this.cameraChannelnum = cameraChannelnum;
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

    public String getCameraUuid() {
        return cameraUuid;
    }

    public void setCameraUuid(String cameraUuid) {
        this.cameraUuid = cameraUuid;
    }

    public String getEncoderUuid() {
        return encoderUuid;
    }

    public void setEncoderUuid(String encoderUuid) {
        this.encoderUuid = encoderUuid;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public String getResAuths() {
        return resAuths;
    }

    public void setResAuths(String resAuths) {
        this.resAuths = resAuths;
    }

    public int getSmartSupport() {
        return smartSupport;
    }

    public void setSmartSupport(int smartSupport) {
        this.smartSupport = smartSupport;
    }

    public String getSmartType() {
        return smartType;
    }

    public void setSmartType(String smartType) {
        this.smartType = smartType;
    }

    public String getUnitUuid() {
        return unitUuid;
    }

    public void setUnitUuid(String unitUuid) {
        this.unitUuid = unitUuid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Four kinds with codes 0 to 3 in declaration order, and strName() returns each kind's label.
     */
    public enum VideoMonitorDeviceTypeEnum {
        GUN(0, "枪机"),
        HEMISPHERE(1, "半球"),
        FASTBALL(2, "快球"),
        GUNMIRRLR(3,"带云镜枪机");
        private int value;
        private String strName;

        private VideoMonitorDeviceTypeEnum(int value, String strName) {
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
         * Scans values() for a matching code, so 2 gives FASTBALL. Unlike TCDeviceStateEnum and
         * VideoDeviceLineEnum, an unmatched code such as 7 or -1 falls back to GUN. This method
         * therefore never returns null, but its caller cannot tell an unknown code from code 0.
         */
        public static VideoMonitorDeviceTypeEnum getVauleOf(int value) {
            VideoMonitorDeviceTypeEnum resultInfo = null;
            for (VideoMonitorDeviceTypeEnum statusInfo : VideoMonitorDeviceTypeEnum.values()) {
                if (statusInfo.value() == value) {
                    resultInfo = statusInfo;
                    break;
                }
            }
            if (resultInfo == null) {
                resultInfo = VideoMonitorDeviceTypeEnum.GUN;
            }
            return resultInfo;
        }
    }

}
