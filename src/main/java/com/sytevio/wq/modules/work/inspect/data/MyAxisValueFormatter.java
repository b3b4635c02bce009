package com.sytevio.wq.modules.work.inspect.data;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public  class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    /**
     * Every axis position gets an empty label, so an axis using this formatter shows no tick text.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // "value" represents the position of the label on the axis (x or y)
        return "";
    }
}
