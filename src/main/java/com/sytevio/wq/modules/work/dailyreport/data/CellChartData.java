package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds the input for CellHeaderUtil.setChartView: for each of the left and right pie charts, a
 * fraction to draw, a colour resource id for the filled slice, another for the remainder slice,
 * and a caption shown under the chart.
 */
public class CellChartData extends BaseData {

    private String leftBottomStr;
    /**
     * Expected from 0 to 1; setChartView draws it against a slice of 1 minus this value and prints
     * it times 100, rounded to one decimal.
     */
    private float leftValue;
    /**
     * A colour resource id, not an ARGB value, because it is resolved with
     * getResources().getColor.
     */
    private int leftColor;
    /**
     * Colour resource id for the remainder slice (1 minus leftValue).
     */
    private int leftBlankColor;

    private String rightBottomStr;
    private float rightValue;
    private int rightColor;
    private int rightBlankColor;

    /**
     * Takes parameters grouped per side: caption, value, fill colour, blank colour, first for the
     * left chart and then for the right. There is no default constructor, so every field is set
     * here.
     */
    public CellChartData( String leftBottomStr, float leftValue, int leftColor, int leftBlankColor, String rightBottomStr, float rightValue, int rightColor, int rightBlankColor) {
        this.leftBottomStr = leftBottomStr;
        this.leftValue = leftValue;
        this.rightBottomStr = rightBottomStr;
        this.rightValue = rightValue;
        this.leftColor = leftColor;
        this.leftBlankColor = leftBlankColor;
        this.rightColor = rightColor;
        this.rightBlankColor = rightBlankColor;
    }

    public String getLeftBottomStr() {
        return leftBottomStr;
    }

    public void setLeftBottomStr(String leftBottomStr) {
        this.leftBottomStr = leftBottomStr;
    }

    public float getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(float leftValue) {
        this.leftValue = leftValue;
    }

    public String getRightBottomStr() {
        return rightBottomStr;
    }

    public void setRightBottomStr(String rightBottomStr) {
        this.rightBottomStr = rightBottomStr;
    }

    public float getRightValue() {
        return rightValue;
    }

    public void setRightValue(float rightValue) {
        this.rightValue = rightValue;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getLeftBlankColor() {
        return leftBlankColor;
    }

    public void setLeftBlankColor(int leftBlankColor) {
        this.leftBlankColor = leftBlankColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public int getRightBlankColor() {
        return rightBlankColor;
    }

    public void setRightBlankColor(int rightBlankColor) {
        this.rightBlankColor = rightBlankColor;
    }
}
