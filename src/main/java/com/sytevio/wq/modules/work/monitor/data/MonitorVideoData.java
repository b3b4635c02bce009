/*
 * Describes one video camera entry: identifiers, display names, a preview parameter, a picture
 * address, and integer type, exception and priority codes. Fields are declared between their
 * accessors rather than grouped, and each accessor only reads or writes its own field.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class MonitorVideoData extends BaseData {

    /**
     * deviceVideoUuid and cameraUuid are separate identifiers; neither is derived from the other
     * here.
     */
    private String deviceVideoUuid;

    private String picUrl;

    /**
     * 产品类型
     */
    private String platformType;

    public String getPreviewParam() {
        return previewParam;
    }

    public void setPreviewParam(String previewParam) {
        this.previewParam = previewParam;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    private String previewParam;

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    private String cameraName;

    public String getCameraTypeName() {
        return cameraTypeName;
    }

    public void setCameraTypeName(String cameraTypeName) {
        this.cameraTypeName = cameraTypeName;
    }

    private String cameraTypeName;

    public String getCameraUuid() {
        return cameraUuid;
    }

    public void setCameraUuid(String cameraUuid) {
        this.cameraUuid = cameraUuid;
    }

    private String cameraUuid;

    /**
     * exceptionType, priority and cameraType are primitives and read 0 until set. For
     * exceptionType and cameraType, 0 is one of the listed meanings, not an "unset" marker.
     */
    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * 异常类型(默认0正常)
     */
    private int exceptionType;

    /**
     * 优先级
     */
    private int priority;

    /**
     * No range or ordering rule is enforced for priority; any int is accepted.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * 设备类型0-监控设备 1-解码器设备
     */
    private int cameraType;

    public String getDeviceVideoUuid() {
        return deviceVideoUuid;
    }

    public void setDeviceVideoUuid(String deviceVideoUuid) {
        this.deviceVideoUuid = deviceVideoUuid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
