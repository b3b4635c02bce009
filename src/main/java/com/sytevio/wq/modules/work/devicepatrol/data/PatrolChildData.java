/*
 * Holds one detail row of a patrol child order: a point on a route, with its name and position and
 * the device's record, status, date-time, times and day counts. Every field is a String, including
 * the counts, so nothing is parsed or checked here, and null means unset.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

/**
 * @desc 子单详情
 */
public class PatrolChildData extends BaseData {
    private String routeId;
    private String pointId;
    private String name;
    private String position;
    private String deviceRecord;
    private String deviceStatus;
    /**
     * A plain string with no date parsing, so its format is whatever the setter was given.
     */
    private String deviceDateTime;
    private String deviceTimes;
    /**
     * Numeric-looking values such as this and noSatisfyDays are strings. Compare them only after
     * parsing, since string order puts "10" before "9".
     */
    private String spaceDays;
    private String noSatisfyDays;
    public String getDeviceRecord() {
        return deviceRecord;
    }

    public String getSpaceDays() {
        return spaceDays;
    }

    public void setSpaceDays(String spaceDays) {
        this.spaceDays = spaceDays;
    }

    public String getNoSatisfyDays() {
        return noSatisfyDays;
    }

    public void setNoSatisfyDays(String noSatisfyDays) {
        this.noSatisfyDays = noSatisfyDays;
    }

    public void setDeviceRecord(String deviceRecord) {
        this.deviceRecord = deviceRecord;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getDeviceTimes() {
        return deviceTimes;
    }

    public void setDeviceTimes(String deviceTimes) {
        this.deviceTimes = deviceTimes;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
