/*
 * Carries display settings that sit beside the series data: a title, a y-axis label string, the
 * x-axis labels, whether a right label is shown, a y-axis maximum and whether the y axis is
 * integer. It can be made through two constructors, through setters, or through the nested
 * Builder, which always calls the six-argument constructor. isShowRightLabel starts as true and
 * isYAxisInt as false, and the Builder repeats those defaults so both paths agree when a caller
 * sets neither.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import java.util.ArrayList;

public class LineDescData {
    private String title;
    private String yLable;
    private boolean isShowRightLabel = true;
    private boolean isYAxisInt = false;
    private ArrayList<String> xLabels;
    private float yAxisMaximum;

    public LineDescData() {
    }

    /**
     * This form never assigns yAxisMaximum or isYAxisInt, so they keep 0 and false.
     */
    public LineDescData(String title, String yLable, ArrayList<String> xLabels, boolean isShowRightLabel) {
        this.title = title;
        this.yLable = yLable;
        this.xLabels = xLabels;
        this.isShowRightLabel = isShowRightLabel;
    }

    /**
     * xLabels is kept by reference, not copied.
     */
    public LineDescData(String title, String yLable, ArrayList<String> xLabels, boolean isShowRightLabel, float yAxisMaximum, boolean isYAxisInt) {
        this.title = title;
        this.yLable = yLable;
        this.xLabels = xLabels;
        this.yAxisMaximum = yAxisMaximum;
        this.isYAxisInt = isYAxisInt;
        this.isShowRightLabel = isShowRightLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getyLable() {
        return yLable;
    }

    public void setyLable(String yLable) {
        this.yLable = yLable;
    }

    public ArrayList<String> getxLabels() {
        return xLabels;
    }

    public void setxLabels(ArrayList<String> xLabels) {
        this.xLabels = xLabels;
    }

    public boolean isShowRightLabel() {
        return isShowRightLabel;
    }

    public void setShowRightLabel(boolean showRightLabel) {
        isShowRightLabel = showRightLabel;
    }

    public float getyAxisMaximum() {
        return yAxisMaximum;
    }

    public void setyAxisMaximum(float yAxisMaximum) {
        this.yAxisMaximum = yAxisMaximum;
    }

    public boolean isYAxisInt() {
        return isYAxisInt;
    }

    public void setYAxisInt(boolean YAxisInt) {
        isYAxisInt = YAxisInt;
    }

    public static class Builder {
        private String title;
        private String yLable;
        /**
         * Must match the field defaults above. If one changes without the other, Builder-made and
         * constructor-made objects differ when the flag is left unset.
         */
        private boolean isShowRightLabel = true;
        private float yAxisMaximum;
        private boolean isYAxisInt = false;
        private ArrayList<String> xLabels;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder yLable(String yLable) {
            this.yLable = yLable;
            return this;
        }

        public Builder xLabels(ArrayList<String> xLabels) {
            this.xLabels = xLabels;
            return this;
        }

        /**
         * Despite the is prefix, this and isYAxisInt are setters that return the Builder for
         * chaining.
         */
        public Builder isShowRightLabel(boolean isShowRightLabel) {
            this.isShowRightLabel = isShowRightLabel;
            return this;
        }

        public Builder yAxisMaximum(float yAxisMaximum) {
            this.yAxisMaximum = yAxisMaximum;
            return this;
        }

        public Builder isYAxisInt(boolean isYAxisInt) {
            this.isYAxisInt = isYAxisInt;
            return this;
        }

        public LineDescData build() {
            return new LineDescData(title, yLable, xLabels, isShowRightLabel, yAxisMaximum, isYAxisInt);
        }
    }
}
