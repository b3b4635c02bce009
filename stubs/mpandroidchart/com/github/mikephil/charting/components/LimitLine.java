// Stand-in for MPAndroidChart's LimitLine: keeps a limit line's value and label; its style is dropped since nothing is drawn.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {
        LEFT_TOP
    }

    private final float mLimit;
    private String mLabel = "";

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLineColor(int color) {
    }

    public void setLabelPosition(LimitLabelPosition pos) {
    }

    public void setLineWidth(float width) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
