/*
 * Plain mutable holder for one recorded monitoring span. It holds a start and end timestamp,
 * maximum and minimum readings and a start and end angle kept as text, and five integer status
 * codes. Each field is set and read only through its own getter/setter pair, with no validation,
 * conversion or derived values, so callers decide units and formats.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class TCMonitorData {

    /**
     * Both timestamps are longs that read 0 until set, and nothing here checks that the end time
     * is after the start time.
     */
    private long startRecordTime;
    private long endRecordTime;
    /**
     * The readings are Strings, not numbers, so they keep whatever text the caller supplies,
     * including null. Any comparison or arithmetic on them needs parsing by the caller first.
     */
    private String maxPercent;
    private String maxLoad;
    private String maxRadius;
    private String maxHeight;
    private String minRadius;
    private String minHeight;
    private String startAngle;
    private String endAngle;
    /**
     * Every status code reads 0 until it is set. This field is spelled laodStatus and its
     * accessors getLaodStatus/setLaodStatus use the same spelling, so renaming any one of the
     * three changes the public API.
     */
    private int laodStatus;
    private int angleStatus;
    private int radiusStatus;
    private int percentStatus;
    private int heightStatus;

    public String getMaxPercent() {
        return maxPercent;
    }

    public void setMaxPercent(String maxPercent) {
        this.maxPercent = maxPercent;
    }

    public String getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(String maxRadius) {
        this.maxRadius = maxRadius;
    }

    public long getEndRecordTime() {
        return endRecordTime;
    }

    public void setEndRecordTime(long endRecordTime) {
        this.endRecordTime = endRecordTime;
    }

    public String getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(String startAngle) {
        this.startAngle = startAngle;
    }

    public int getAngleStatus() {
        return angleStatus;
    }

    public void setAngleStatus(int angleStatus) {
        this.angleStatus = angleStatus;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(String maxLoad) {
        this.maxLoad = maxLoad;
    }

    public String getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(String endAngle) {
        this.endAngle = endAngle;
    }

    public int getRadiusStatus() {
        return radiusStatus;
    }

    public void setRadiusStatus(int radiusStatus) {
        this.radiusStatus = radiusStatus;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public long getStartRecordTime() {
        return startRecordTime;
    }

    public void setStartRecordTime(long startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public int getLaodStatus() {
        return laodStatus;
    }

    public void setLaodStatus(int laodStatus) {
        this.laodStatus = laodStatus;
    }

    public int getHeightStatus() {
        return heightStatus;
    }

    public void setHeightStatus(int heightStatus) {
        this.heightStatus = heightStatus;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getPercentStatus() {
        return percentStatus;
    }

    public void setPercentStatus(int percentStatus) {
        this.percentStatus = percentStatus;
    }

    public String getMinRadius() {
        return minRadius;
    }

    public void setMinRadius(String minRadius) {
        this.minRadius = minRadius;
    }
}
