/*
 * Carries the settings for one pie chart: the PieEntry slices, their colours, the center text,
 * legend visibility and text colour, and the hole radius. It only stores these values, and drawing
 * is left to the code that reads them.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public class ChartEntity {

    private ArrayList<PieEntry> list;

    private ArrayList<Integer> colors;

    private String centerText;

    private boolean showLegend;

    private int legendTextColor;

    /**
     * Defaults to 80 when setHoleRadius is never called. The other fields default to null, false
     * or 0.
     */
    private float HoleRadius = 80F;


    public ArrayList<PieEntry> getList() {
        return list;
    }

    public void setList(ArrayList<PieEntry> list) {
        this.list = list;
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public int getLegendTextColor() {
        return legendTextColor;
    }

    public void setLegendTextColor(int legendTextColor) {
        this.legendTextColor = legendTextColor;
    }

    public float getHoleRadius() {
        return HoleRadius;
    }

    public void setHoleRadius(float holeRadius) {
        HoleRadius = holeRadius;
    }
}
