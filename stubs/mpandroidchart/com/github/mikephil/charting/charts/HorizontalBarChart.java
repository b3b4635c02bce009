// Stand-in for MPAndroidChart's HorizontalBarChart: a BarChart whose bars run sideways; like BarChart it keeps its data and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }
}
