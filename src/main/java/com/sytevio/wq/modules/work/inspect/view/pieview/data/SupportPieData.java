/*
 * Holds one pie-chart slice: an int color, a text label, an int image resource id and a float
 * value. It is filled through the four-argument constructor, the setters or the nested Builder.
 * The Builder keeps its own copy of each field and hands them to the constructor in build(). Any
 * field left unset stays at 0 or null.
 */
package com.sytevio.wq.modules.work.inspect.view.pieview.data;

public class SupportPieData {

    private int color;
    private String label;
    private int roundImgRes;
    private float value;

    public SupportPieData() {

    }

    /**
     * Arguments come in the order color, roundImgRes, label, value, which is not the field
     * declaration order. Positional callers must follow this order.
     */
    public SupportPieData(int color, int roundImgRes, String label, float value) {
        this.color = color;
        this.roundImgRes = roundImgRes;
        this.label = label;
        this.value = value;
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

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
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
        private float value;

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

        public Builder value(float value) {
            this.value = value;
            return this;
        }

        /**
         * Each call returns a new instance from the Builder's current fields. One Builder can
         * therefore produce several objects, and later setter calls never change one already
         * built.
         */
        public SupportPieData build() {
            return new SupportPieData(color, roundImgRes, label, value);
        }
    }

}
