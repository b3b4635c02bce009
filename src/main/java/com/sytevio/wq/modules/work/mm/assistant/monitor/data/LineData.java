/*
 * Holds one line series for a chart: a color int, a second int named roundImgRes, a text label and
 * a list of y values. Values arrive through the four-argument constructor, through the setters, or
 * through the nested Builder, whose build passes its fields to that same constructor. Nothing is
 * checked or defaulted beyond Java's own zero and null.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import java.util.ArrayList;

public class LineData {

    private int color;
    private int roundImgRes;
    private String label;
    private ArrayList<Float> yValues;

    public LineData() {
    }

    public LineData(int color, int roundImgRes, String label, ArrayList<Float> yValues) {
        this.color = color;
        this.roundImgRes = roundImgRes;
        this.label = label;
        // The list reference is stored as given, so later changes to the caller's list show up
        // here and through getyValues.
        this.yValues = yValues;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<Float> getyValues() {
        return yValues;
    }

    public void setyValues(ArrayList<Float> yValues) {
        this.yValues = yValues;
    }

    public int getRoundImgRes() {
        return roundImgRes;
    }

    public void setRoundImgRes(int roundImgRes) {
        this.roundImgRes = roundImgRes;
    }

    public static class Builder {
        private int color;
        private int roundImgRes;
        private String label;
        private ArrayList<Float> yValues;

        public Builder() {

        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder roundImgRes(int roundImgRes) {
            this.roundImgRes = roundImgRes;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder yValues(ArrayList<Float> yValues) {
            this.yValues = yValues;
            return this;
        }

        /**
         * Fields never set on the Builder reach the object as 0 or null. A Builder can be reused,
         * and each call makes a new LineData that shares the same yValues list.
         */
        public LineData build() {
            return new LineData(color, roundImgRes, label, yValues);
        }
    }
}
