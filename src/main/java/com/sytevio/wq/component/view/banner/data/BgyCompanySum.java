/*
 * Holds six boxed Integer counts as a plain data bean extending BaseData. The getters and setters
 * only store and return values, with no checks or derived results, so any count stays null until
 * its setter is called.
 */
package com.sytevio.wq.component.view.banner.data;

import com.sytevio.wq.data.BaseData;

public class BgyCompanySum extends BaseData {
    /**
     * Integer rather than int, so an unset count reads back as null and callers that unbox it must
     * check first.
     */
    private Integer deviceNum;

    /**
     * Each online count is stored on its own; nothing here keeps it at or below the matching total
     * count.
     */
    private Integer onlineDeviceNum;

    private Integer onlineProjectNum;

    private Integer onlineVideoNum;

    private Integer projectNum;

    private Integer videoNum;

    /**
     * Accessors are not in field order and none of them validates input, so a negative or null
     * value is stored as given.
     */
    public Integer getOnlineVideoNum() {
        return onlineVideoNum;
    }

    public void setOnlineVideoNum(Integer onlineVideoNum) {
        this.onlineVideoNum = onlineVideoNum;
    }

    public Integer getOnlineDeviceNum() {
        return onlineDeviceNum;
    }

    public void setOnlineDeviceNum(Integer onlineDeviceNum) {
        this.onlineDeviceNum = onlineDeviceNum;
    }

    public Integer getOnlineProjectNum() {
        return onlineProjectNum;
    }

    public void setOnlineProjectNum(Integer onlineProjectNum) {
        this.onlineProjectNum = onlineProjectNum;
    }

    public Integer getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(Integer deviceNum) {
        this.deviceNum = deviceNum;
    }

    public Integer getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(Integer projectNum) {
        this.projectNum = projectNum;
    }

    public Integer getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(Integer videoNum) {
        this.videoNum = videoNum;
    }
}
