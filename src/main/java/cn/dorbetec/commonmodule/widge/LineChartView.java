/*
 * Places a line chart in this ConstraintLayout along with a title, two unit labels and a legend
 * container, then sizes and styles it at construction. Callers assemble a Builder with line data
 * sets, axis switches, limits, formatters, zoom and text, and hand it to setData. The first call
 * installs the sets as new chart data and styles their points. Later calls, made while the chart
 * already holds data, copy only entry values into the sets that are already shown. The static
 * getLineDataSet helper creates a styled data set that callers can put in the builder's list.
 */
package cn.dorbetec.commonmodule.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends ConstraintLayout {

    TextView           mTitle;
    TextView           mLeftUnit;
    TextView           mRightUnit;
    LineChart          mLineChart;
    LinearLayout       mllContainer;

    public LineChartView(Context context) {
        this(context,null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root puts the layout's views under it, so initView can look
        // them up straight away.
        LayoutInflater.from (context).inflate (R.layout.view_linechart, this);
        initView (attrs);
    }

    private void initView(AttributeSet attrs) {
        mTitle = findViewById (R.id.tvTitle);
        mLeftUnit = findViewById (R.id.tvLeftUnit);
        mRightUnit = findViewById (R.id.tvRightUnit);
        mLineChart = findViewById (R.id.chart);
        mllContainer = findViewById (R.id.llContainer);

        // The height defaults to 200dp in pixels when the attribute is absent. The cast requires
        // the chart's parent in the layout to be a ConstraintLayout, otherwise it throws
        // ClassCastException.
        TypedArray ta = getContext ().obtainStyledAttributes (attrs, R.styleable.chartViewStyle);
        if (ta != null) {
            float height = ta.getDimension (R.styleable.chartViewStyle_chartHeight, dip2px (200f));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLineChart.getLayoutParams ();
            params.height = (int) height;
            mLineChart.setLayoutParams (params);
            ta.recycle ();
        }

        initChart();
    }

    private void initChart() {
        mLineChart.setNoDataText("数据加载中");
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDrawGridBackground(false);
        // The left axis starts out disabled but is still styled below, so its settings are ready
        // when setData turns it on through enableYLeft.
        mLineChart.getAxisLeft().setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // These six unforced labels are the baseline that setData keeps when xLableCount is left
        // at 6.
        xAxis.setLabelCount(6);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Both Y axes start at 0, so negative values are clipped unless setData lowers the minimum
        // through rightMinNum.
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        leftAxis.setGridColor(Color.parseColor("#dedede"));

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.enableGridDashedLine(10f, 0f, 0f);
        rightAxis.setGridColor(Color.parseColor("#dedede"));
    }

    /**
     * dataSet must be non-null and hold only LineDataSet instances, because it is iterated and
     * every element is cast.
     */
    public void setData(Builder builder) {

        if (builder.xValueFormatter != null) {
            mLineChart.getXAxis ().setValueFormatter (builder.xValueFormatter);
        }

        // The axis switches are applied on every call; by default only the right axis shows.
        mLineChart.getAxisLeft().setEnabled(builder.enableYLeft);
        if (builder.leftYFormatter != null) {
            mLineChart.getAxisLeft().setValueFormatter(builder.leftYFormatter);
        }
        mLineChart.getAxisRight().setEnabled(builder.enableYRight);
        if (builder.rightYFormatter != null) {
            mLineChart.getAxisRight().setValueFormatter(builder.rightYFormatter);
        }

        // rightMaxNum caps both axes, which keeps the left and right scales aligned. A value of 0
        // or less skips this step and leaves any earlier maximum in place.
        if (builder.rightMaxNum > 0) {
            YAxis rightAxis = mLineChart.getAxisRight();
            rightAxis.setAxisMaximum(builder.rightMaxNum);

            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setAxisMaximum(builder.rightMaxNum);
        }

        // Only a negative rightMinNum lowers both minima; -10, for example, lets a line dip below
        // zero. A later call passing 0 does not restore the minimum of 0.
        if (builder.rightMinNum < 0) {
            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setAxisMinimum(builder.rightMinNum);

            YAxis rightAxis = mLineChart.getAxisRight();
            rightAxis.setAxisMinimum(builder.rightMinNum);
        }

        // Once the chart holds data, each new set's entries replace the values of the set at the
        // same index, so the chart must hold at least as many sets as builder.dataSet. The new
        // sets' colors, labels and circle settings are not applied here, although the legend rows
        // below read them.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            for (int i = 0; i < builder.dataSet.size(); i++) {
                LineDataSet lineDataSet = (LineDataSet) mLineChart.getData ().getDataSetByIndex (i);
                LineDataSet nds = (LineDataSet) builder.dataSet.get (i);
                lineDataSet.setValues (nds.getValues ());
            }
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            //设置数据
            for (int i = 0; i < builder.dataSet.size (); i++) {
                // On first load each point marker takes the line color for both ring and hole,
                // with radius 2, and shows only when circle is true. This overrides
                // getLineDataSet: its radius of 4.5 becomes 2 and its hidden circles are shown
                // again.
                LineDataSet ds = (LineDataSet) builder.dataSet.get (i);
                ds.setCircleColor (ds.getColor ());
                ds.setCircleColorHole (ds.getColor ());
                ds.setCircleRadius (2f);
                ds.setDrawCircles (builder.circle);
            }
            LineData data = new LineData(builder.dataSet);
            mLineChart.setData(data);
            mLineChart.invalidate();
            mLineChart.animateX(750);
        }

        // The viewport matrix is scaled on X only, so 2 shows half the X span at once. Passing
        // false defers the redraw to the invalidate below.
        if (builder.xScale != 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(builder.xScale, 1f);
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, false);
        }

        // A count of 6 keeps the unforced baseline; any other count is forced and spread evenly.
        if (builder.xLableCount != 6) {
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setLabelCount (builder.xLableCount, true);
        }
        // Touch zoom follows builder.scale and is off by default; the programmatic xScale zoom
        // above does not depend on it.
        mLineChart.setScaleEnabled(builder.scale);
        // Places X value xPoint at the left edge, then redraws and animates the reveal along X
        // over 750 ms.
        mLineChart.moveViewToX(builder.xPoint);
        mLineChart.invalidate();
        mLineChart.animateX(750);

        Legend l = mLineChart.getLegend();
        // The library's legend is switched off on every call, so the row list below is the only
        // legend.
        l.setEnabled (false);

        if (builder.Legend) {
            // Clearing first stops repeated calls from stacking rows. Each set gets one row
            // showing its color and label.
            mllContainer.removeAllViews ();
            for (ILineDataSet dst : builder.dataSet) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_linechart_item, null);
                ((CircleTextView)view.findViewById (R.id.icon)).setBackgroundColor(dst.getColor ());
                ((TextView)view.findViewById (R.id.title)).setText (dst.getLabel());
                mllContainer.addView(view);
            }
        }

        // Unset strings are null, and a TextView shows them as empty.
        mTitle.setText (builder.title);
        mLeftUnit.setText (builder.leftUnit);
        mRightUnit.setText (builder.rightUnit);
    }

    public LineChart getLineChart() {
        return mLineChart;
    }

    /**
     * Builds a set with a 1.5-wide line in lineColor, with no circles, no value labels and
     * highlighting off.
     */
    public static LineDataSet getLineDataSet(List<Entry> data, String label, int lineColor) {
        LineDataSet d1 = new LineDataSet(data,label);

        // 折线
        d1.setDrawCircles(false);
        d1.setLineWidth(1.5f);
        d1.setCircleRadius(4.5f);
        d1.setColor(lineColor);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setDrawValues(false);
        // y轴跟线 是否有高亮 关闭就可以了
        d1.setHighlightEnabled(false);
        return d1;
    }

    /**
     * Rounds to the nearest pixel: 200dp at density 1.5 gives 300.5, which becomes 300.
     */
    public int dip2px(float dipValue){
        float scale = getContext ().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * build returns this same instance, so setData reads whatever was last set. The defaults are:
     * left axis off, right axis on, circles drawn, touch zoom off, and xScale 1 and six labels,
     * both meaning no change.
     */
    public static class Builder {

        private float               leftMaxNum = 0f;
        private float               rightMaxNum = 0f;
        private float               rightMinNum = 0f;
        private String              title;
        private String              leftUnit;
        private String              rightUnit;
        private boolean             Legend;
        private boolean             circle = true;
        private int                 legendType = 1;
        private boolean             enableYLeft = false;
        private boolean             enableYRight = true;

        private boolean             scale = false;
        private float               xScale = 1f;
        private int                 xLableCount = 6;
        private int                 xPoint = 0;

        private ArrayList<ILineDataSet>  dataSet;
        private IAxisValueFormatter xValueFormatter;
        private IAxisValueFormatter leftYFormatter;
        private IAxisValueFormatter rightYFormatter;

        public Builder() {

        }

        public Builder Title(String title) {
            this.title = title; return this;
        }

        public Builder LeftUnit(String leftUnit) {
            this.leftUnit = leftUnit; return this;
        }

        public Builder RightUnit(String rightUnit) {
            this.rightUnit = rightUnit; return this;
        }

        public Builder LeftMaxNum(float leftMaxNum) {
            this.leftMaxNum = leftMaxNum; return this;
        }

        public Builder circle(boolean circle) {
            this.circle = circle; return this;
        }

        public Builder RightMaxNum(float rightMaxNum) {
            this.rightMaxNum = rightMaxNum; return this;
        }

        public Builder Legend(boolean Legend) {
            this.Legend = Legend; return this;
        }

        public Builder scale(boolean scale) {
            this.scale = scale; return this;
        }

        public Builder xScale(float xScale) {
            this.xScale = xScale; return this;
        }

        public Builder xLableCount(int xLableCount) {
            this.xLableCount = xLableCount; return this;
        }

        public Builder rightMinNum(float rightMinNum) {
            this.rightMinNum = rightMinNum; return this;
        }

        public Builder xPoint(int xPoint) {
            this.xPoint = xPoint; return this;
        }

        public Builder legendType(int legendType) {
            this.legendType = legendType; return this;
        }

        public Builder dataSet(ArrayList<ILineDataSet> dataSet) {
            this.dataSet = dataSet; return this;
        }

        public Builder enableYLeft(boolean enableYLeft) {
            this.enableYLeft = enableYLeft; return this;
        }

        public Builder enableYRight(boolean enableYRight) {
            this.enableYRight = enableYRight; return this;
        }

        public Builder xValueFormatter(IAxisValueFormatter xValueFormatter) {
            this.xValueFormatter = xValueFormatter; return this;
        }

        public Builder leftYFormatter(IAxisValueFormatter leftYFormatter) {
            this.leftYFormatter = leftYFormatter; return this;
        }

        public Builder rightYFormatter(IAxisValueFormatter rightYFormatter) {
            this.rightYFormatter = rightYFormatter; return this;
        }

        public Builder build() { return this; }
    }
}
