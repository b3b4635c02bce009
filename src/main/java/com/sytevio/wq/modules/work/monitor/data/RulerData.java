/*
 * Holds a time label and four visibility flags, two for the left side and two for the right.
 * Unlike the other holders beside it, it does not extend BaseData.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class RulerData {

    /**
     * The four flags are booleans in a fixed order, so swapped arguments compile and set the wrong
     * flags without error.
     */
    public RulerData(String time, boolean leftVIiShow, boolean leftHisShow, boolean rightHisShow, boolean rightVisShow) {
        this.time = time;
        this.leftVIiShow = leftVIiShow;
        this.leftHisShow = leftHisShow;
        this.rightHisShow = rightHisShow;
        this.rightVisShow = rightVisShow;
    }

    /**
     * Leaves time null and all four flags false.
     */
    public RulerData() {
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isLeftVIiShow() {
        return leftVIiShow;
    }

    public void setLeftVIiShow(boolean leftVIiShow) {
        this.leftVIiShow = leftVIiShow;
    }

    public boolean isLeftHisShow() {
        return leftHisShow;
    }

    public void setLeftHisShow(boolean leftHisShow) {
        this.leftHisShow = leftHisShow;
    }

    public boolean isRightHisShow() {
        return rightHisShow;
    }

    public void setRightHisShow(boolean rightHisShow) {
        this.rightHisShow = rightHisShow;
    }

    public boolean isRightVisShow() {
        return rightVisShow;
    }

    public void setRightVisShow(boolean rightVisShow) {
        this.rightVisShow = rightVisShow;
    }

    /**
     * Field names stand as written, including leftVIiShow, and the accessor names follow them.
     */
    private boolean leftVIiShow;
    private boolean leftHisShow;
    private boolean rightHisShow;
    private boolean rightVisShow;
}
