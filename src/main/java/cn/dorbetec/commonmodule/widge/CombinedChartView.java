/*
 * Places a combined chart from the MPAndroidChart library in this LinearLayout, along with a
 * title, two unit labels and a legend container, all taken from an inflated layout. The chart is
 * sized and styled once, at construction. Callers fill a Builder with data, axis limits,
 * formatters, zoom, scroll position and text, then pass it to setData, which applies all of it in
 * one pass. Axis settings persist on the chart, so a value one call applies stays until a later
 * call overrides it.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedChartView extends LinearLayout {

    TextView           mTitle;
    TextView           mLeftUnit;
    TextView           mRightUnit;
    CombinedChart      mCombinedChart;
    LinearLayout       mllContainer;

    public CombinedChartView(Context context) {
        this(context,null);
    }

    public CombinedChartView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CombinedChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's views under it, so the
        // findViewById lookups in initView can resolve them straight away.
        LayoutInflater.from (context).inflate (R.layout.view_combinedchart, this);

        initView (attrs);
    }

    private void initView(AttributeSet attrs) {
        mTitle = findViewById (R.id.tvTitle);
        mLeftUnit = findViewById (R.id.tvLeftUnit);
        mRightUnit = findViewById (R.id.tvRightUnit);
        mCombinedChart = findViewById (R.id.chart);
        mllContainer = findViewById (R.id.llContainer);

        // Without the chartHeight attribute the height is 200dp in pixels, for example 400 at
        // density 2.0. The cast requires the chart's parent in the inflated layout to be a
        // ConstraintLayout; any other parent makes it throw ClassCastException.
        TypedArray ta = getContext ().obtainStyledAttributes (attrs, R.styleable.chartViewStyle);
        if (ta != null) {
            float height = ta.getDimension (R.styleable.chartViewStyle_chartHeight, dip2px (200f));

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCombinedChart.getLayoutParams ();
            params.height = (int) height;
            mCombinedChart.setLayoutParams(params);
            
            ta.recycle ();
        }

        initChart();
    }

    private void initChart() {

        mCombinedChart.setNoDataText("数据加载中");
        mCombinedChart.getDescription().setEnabled(false);
        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        mCombinedChart.setHighlightFullBarEnabled(false);

        // The library's own legend is configured and then switched off, so legend rows appear only
        // when setData builds them in the container.
        Legend l = mCombinedChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled (false);

        YAxis rightAxis = mCombinedChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // A forced count spaces the five labels evenly from minimum to maximum: 0 to 100 gives 0,
        // 25, 50, 75 and 100.
        rightAxis.setLabelCount (5, true);
        rightAxis.setAxisMinimum (0);


        YAxis leftAxis = mCombinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount (5, true);
        leftAxis.setAxisMinimum (0);

        XAxis xAxis = mCombinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum (0);
        // Granularity 1 keeps X labels at whole-unit steps, so an index-based formatter never
        // prints the same label twice.
        xAxis.setGranularity(1f);
    }

    /**
     * An optional value acts only when it differs from its default (null formatter, maximum of 0
     * or less, scale 1, label count 6), so leaving it out keeps whatever an earlier call set.
     */
    public void setData(Builder builder) {

        XAxis xAxis = mCombinedChart.getXAxis();
        if (builder.xValueFormatter != null) {
            xAxis.setValueFormatter(builder.xValueFormatter);
        }

        if (builder.leftMaxNum > 0) {
            YAxis leftAxis = mCombinedChart.getAxisLeft();
            leftAxis.setAxisMaximum(builder.leftMaxNum);
        }

        if (builder.rightMaxNum > 0) {
            YAxis rightAxis = mCombinedChart.getAxisRight();
            rightAxis.setAxisMaximum(builder.rightMaxNum);
        }

        if (builder.leftYFormatter != null) {
            mCombinedChart.getAxisLeft().setValueFormatter(builder.leftYFormatter);
        }

        if (builder.rightYFormatter != null) {
            mCombinedChart.getAxisRight().setValueFormatter(builder.rightYFormatter);
        }

        // The viewport matrix is scaled on X only, so 2 shows half the X span at once and the rest
        // is reached by scrolling. Passing false defers the redraw to the invalidate below.
        if (builder.xScale != 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(builder.xScale, 1f);
            mCombinedChart.getViewPortHandler().refresh(matrix, mCombinedChart, false);
        }

        // builder.data must be set: it is drawn here, and when the legend flag is on its data sets
        // are iterated below.
        mCombinedChart.setData(builder.data);
        //设置x轴最大可见范围
        mCombinedChart.setVisibleXRangeMaximum(50);

        // A count of 6 means the label count stays unchanged. Any other value is forced and spread
        // evenly across the axis.
        if (builder.xLableCount != 6) {
            xAxis.setLabelCount (builder.xLableCount, true);
        }

        // Places X value xPoint at the left edge of the view; the default of 0 starts at the
        // beginning.
        mCombinedChart.moveViewToX(builder.xPoint);
        mCombinedChart.invalidate();

        if (builder.Legend) {
            // The container is cleared first so that repeated calls don't stack duplicate rows.
            // Each data set then gets one row showing its color and label.
            mllContainer.removeAllViews ();
            for (IDataSet dst : builder.data.getDataSets()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_chart_legend_item, null);
                ((CircleTextView)view.findViewById (R.id.icon)).setBackgroundColor(dst.getColor());
                ((TextView)view.findViewById (R.id.title)).setText (dst.getLabel());
                mllContainer.addView(view);
            }
        }

        // Unset strings are null, and a TextView shows null as empty text.
        mTitle.setText (builder.title);
        mLeftUnit.setText (builder.leftUnit);
        mRightUnit.setText (builder.rightUnit);

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 200dp at density 1.5 gives
     * 300.5, which becomes 300.
     */
    public int dip2px(float dipValue){
        float scale = getContext ().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Setters return this for chaining and validate nothing. Each default means "no change" in
     * setData, except xPoint, which always scrolls.
     */
    public static class Builder {

        private float         leftMaxNum = 0f;
        private float         rightMaxNum = 0f;
        private boolean       Legend;
        private String        title;
        private String        leftUnit;
        private String        rightUnit;
        private float         xScale = 1f;
        private int           xLableCount = 6;
        private int           xPoint = 0;

        CombinedData          data;
        IAxisValueFormatter   xValueFormatter;
        private IAxisValueFormatter   leftYFormatter;
        private IAxisValueFormatter   rightYFormatter;

        public Builder xValueFormatter(IAxisValueFormatter xValueFormatter) {
            this.xValueFormatter = xValueFormatter;
            return this;
        }

        public Builder data(CombinedData data) {
            this.data = data;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder LeftMaxNum(float leftMaxNum) {
            this.leftMaxNum = leftMaxNum;
            return this;
        }

        public Builder RightMaxNum(float rightMaxNum) {
            this.rightMaxNum = rightMaxNum;
            return this;
        }

        public Builder leftUnit(String leftUnit) {
            this.leftUnit = leftUnit;
            return this;
        }

        public Builder rightUnit(String rightUnit) {
            this.rightUnit = rightUnit;
            return this;
        }


        public Builder legend(boolean Legend) {
            this.Legend = Legend;
            return this;
        }

        public Builder xLableCount(int xLableCount) {
            this.xLableCount = xLableCount;
            return this;
        }

        public Builder xScale(float xScale) {
            this.xScale = xScale;
            return this;
        }

        public Builder xPoint(int xPoint) {
            this.xPoint = xPoint;
            return this;
        }

        public Builder leftYFormatter(IAxisValueFormatter leftYFormatter) {
            this.leftYFormatter = leftYFormatter;
            return this;
        }

        public Builder rightYFormatter(IAxisValueFormatter rightYFormatter) {
            this.rightYFormatter = rightYFormatter;
            return this;
        }
    }

}
