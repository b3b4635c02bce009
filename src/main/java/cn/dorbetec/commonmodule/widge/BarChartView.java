/*
 * A compound view that inflates a layout holding a title, a description and an MPAndroidChart bar
 * chart, and sizes the chart from a styled height attribute. A fixed base look is applied once at
 * construction. Callers then fill a Builder and pass it to setChartData. That method copies axis,
 * formatter, zoom and visibility options onto the chart, either refills the first existing data
 * set or creates a single new one, then redraws, animates and updates the two text views. The
 * static getBarChartDataSet builds a separate styled data set that setChartData does not use.
 */
package cn.dorbetec.commonmodule.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.dorbetec.bgymodule.util.ConvertUtil;
import cn.dorbetec.contactmodule.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jrmf360.tools.utils.StringUtil;

import java.util.ArrayList;

/**
 * Chart card laid out as a ConstraintLayout whose children come from the inflated view_barchart
 * layout.
 */
public class BarChartView extends ConstraintLayout{

    BarChart mChart;
    TextView mTitle,mDesc;

    int mAxisMaximum = 0;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the children directly, so initView must
        // run after this line for its findViewById calls to return them.
        LayoutInflater.from(context).inflate(R.layout.view_barchart, this);
        initView(attrs);
    }

    private void initView(AttributeSet attrs){
        mTitle = findViewById(R.id.tvTitle);
        mDesc = findViewById(R.id.tvDesc);
        mChart = findViewById(R.id.chart);
        // When the one-argument constructor is used, attrs is null and every read below falls back
        // to its default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.chartViewStyle);
        if(ta != null) {
            // The default height is 200dp converted to pixels, e.g. 400px at density 2.0.
            float height = ta.getDimension(R.styleable.chartViewStyle_chartHeight, dip2px(200));
            // This cast holds only because the chart is a direct child of this ConstraintLayout
            // after inflation.
            LayoutParams params = (LayoutParams) mChart.getLayoutParams();
            params.height = (int) height;
            mChart.setLayoutParams(params);
            ta.recycle();
        }
        initChart();
    }

    /**
     * Sets the base look that every setChartData call builds on: no-data text until data arrives,
     * no description or legend, bottom x labels without vertical grid lines, and both Y axes
     * starting at 0 with 20% headroom above the tallest bar.
     */
    public void initChart() {
        mChart.setNoDataText("数据加载中");
        mChart.getDescription().setEnabled(false);
        // The library stops drawing per-bar value labels while more than 60 entries are visible.
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole-number positions, so index-based formatters
        // do not repeat a label when zoomed.
        xAxis.setGranularity(1);


        YAxis leftAxis = mChart.getAxisLeft();
        // Disabled here but re-enabled later from builder.enableYLeft in setChartData.
        leftAxis.setEnabled(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Applies one Builder to the chart; settings that are only applied when present (formatters,
     * maximum, granularity, angle, left grid color) keep their previous values on later calls when
     * the builder leaves them unset.
     */
    public void setChartData(Builder builder){

        mChart.getAxisRight().setGridColor(builder.gridColor);

        if(builder.xValueFormatter != null){
            mChart.getXAxis().setValueFormatter(builder.xValueFormatter);
        }

        // One maximum is applied to both axes so the left and right scales match; 0 or a negative
        // value keeps the automatic maximum.
        if(builder.rightMaxNum > 0) {
            mChart.getAxisRight().setAxisMaximum(builder.rightMaxNum);
            mChart.getAxisLeft().setAxisMaximum(builder.rightMaxNum);
        }

        if(builder.yGranularity > 0){
            mChart.getAxisRight().setGranularity(builder.yGranularity);
        }

        if(builder.leftYFormatter != null){
            mChart.getAxisLeft().setValueFormatter(builder.leftYFormatter);
        }

        if(builder.rightYFormatter != null){
            mChart.getAxisRight().setValueFormatter(builder.rightYFormatter);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelCount(builder.xLableCount);
        if(builder.angle != 0) {
            xAxis.setLabelRotationAngle(builder.angle);
        }

        BarDataSet set;
        // On a repeat call only the entries of the first set are swapped, so the builder's color,
        // text size and bar width take effect only on the first call. On that first call the
        // builder must carry a color, because the Integer is unboxed when it is passed to
        // setColors.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set.setValues(builder.data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set = new BarDataSet(builder.data, "");
            set.setColors(builder.color);
            set.setHighLightAlpha(0);
            set.setValueTextSize(builder.topTextSize);
            BarData cd = new BarData(set);
            cd.setBarWidth(builder.barWidth);
            mChart.setData(cd);
        }

        // Installed on every call so both branches format values the same way: positive y values
        // are shown as text and zero or negative ones as an empty label.
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return entry.getY() > 0 ? ConvertUtil.toFloatString(entry.getY()):"";
            }
        });

        // A fresh matrix scaled only on x is passed to refresh, which sets the zoom rather than
        // adding to it. For example, an xScale of 2 shows half of the x range at a time.
        if(builder.xScale != 1f){
            Matrix matrix = new Matrix();
            matrix.postScale(builder.xScale,1f);
            mChart.getViewPortHandler().refresh(matrix, mChart, false);
        }

        // Turns the value labels above the bars on or off for every data set together.
        for (IDataSet eachSet : mChart.getData().getDataSets())
            eachSet.setDrawValues(builder.topShowEnable);


        mChart.setScaleEnabled(builder.scale);
        // Scrolls so that xPoint sits at the left edge; this only has a visible effect while the
        // chart is zoomed in.
        mChart.moveViewToX(builder.xPoint);
        mChart.invalidate();
        mChart.animateX(750);
        // These axis changes come after invalidate but still show, because the 750ms animation
        // redraws the chart.
        mChart.getAxisRight().setEnabled(builder.enableYRight);
        mChart.getAxisLeft().setEnabled(builder.enableYLeft);
        if(builder.xColor != null){
            mChart.getAxisLeft().setGridColor(builder.xColor);
        }

        mTitle.setText(builder.title);
        // An empty or absent description hides the view; otherwise it sets the text and the right
        // padding.
        if(StringUtil.isEmpty(builder.desc)){
            mDesc.setVisibility(GONE);
        }else{
            mDesc.setText(builder.desc);
            mDesc.setPadding(0,0,builder.descpaddingRight,0);
        }
    }

    /**
     * 获取柱状图SET
     */
    public static BarDataSet getBarChartDataSet(ArrayList<BarEntry> data, String label, int color){
        // A standalone helper: the set has green value text at size 10 and the same rule that
        // leaves non-positive values blank.
        BarDataSet set = new BarDataSet(data, label);
        set.setColor(color);
        set.setValueTextColor(Color.rgb(60, 220, 78));
        set.setValueTextSize(10f);
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return entry.getY() > 0 ? ConvertUtil.toFloatString(entry.getY()):"";
            }
        });
        return set;
    }



    /**
     * A mutable option holder: each setter returns the same instance and build() returns it
     * unchanged, so reusing one builder carries its state into the next setChartData call.
     */
    public static class Builder {
        /**
         * When non-null it becomes the left axis grid color in setChartData; null leaves that
         * color as it is.
         */
        private Integer xColor;

        private String desc,title;
        private int descpaddingRight;

        private boolean enableYRight = true;


        /**
         * 0 leaves the right axis granularity unset; a positive value sets the minimum step
         * between right axis labels.
         */
        private float yGranularity;

        public Builder Xcolor(int Xcolor){
            this.xColor = Xcolor;
            return this;
        }

        public Builder DescpaddingRight(int descpaddingRight){
            this.descpaddingRight = descpaddingRight;
            return this;
        }

        public Builder Title(String title){
            this.title = title;
            return this;
        }
        private float rightMaxNum = 0;
        public Builder rightMaxNum(float rightMaxNum){
            this.rightMaxNum = rightMaxNum;
            return this;
        }

        public Builder Desc(String desc){
            this.desc = desc;
            return this;
        }

        //基础设置
        private boolean Legend;//是否显示图例指示
        private int legendType = 1;//图例显示行数
        private IAxisValueFormatter leftYFormatter;
        private IAxisValueFormatter rightYFormatter;
        private boolean enableYLeft = false;
        private boolean scale = false;
        private int gridColor = Color.parseColor("#dedede");//网格线的颜色
        private int xLableCount = 6;//X轴显示数量
        private int angle = 0;//X刻度的夹角
        /**
         * A value of 1 means no horizontal zoom; any other value is applied as the x scale factor.
         */
        private float xScale = 1;
        /**
         * The x value scrolled to the left edge of the viewport.
         */
        private int xPoint = 0;

        private boolean topShowEnable = true;//显示头部的数据值
        private float topTextSize = 12;//显示头部的数据值字体大小
        /**
         * Measured in x units, so 0.3 leaves 70% of each slot empty between bars.
         */
        private float barWidth = 0.3f;//柱宽度

        public Builder Legend(boolean legend){
            Legend = legend;
            return this;
        }

        public Builder legendType(int legendType){
            this.legendType = legendType;
            return this;
        }

        public Builder leftYFormatter(IAxisValueFormatter leftYFormatter){
            this.leftYFormatter = leftYFormatter;
            return this;
        }

        public Builder rightYFormatter(IAxisValueFormatter rightYFormatter){
            this.rightYFormatter = rightYFormatter;
            return this;
        }

        public Builder enableYLeft(boolean enableYLeft){
            this.enableYLeft = enableYLeft;
            return this;
        }

        public Builder scale(boolean scale){
            this.scale = scale;
            return this;
        }

        public Builder gridColor(int gridColor){
            this.gridColor = gridColor;
            return this;
        }

        public Builder xLableCount(int xLableCount){
            this.xLableCount = xLableCount;
            return this;
        }

        public Builder angle(int angle){
            this.angle = angle;
            return this;
        }

        public Builder xPoint(int xPoint){
            this.xPoint = xPoint;
            return this;
        }

        public Builder xScale(float xScale){
            this.xScale = xScale;
            return this;
        }

        public Builder yGranularity(float yGranularity){
            this.yGranularity = yGranularity;
            return this;
        }

        public Builder topTextSize(float topTextSize){
            this.topTextSize = topTextSize;
            return this;
        }

        public Builder enableYRight(boolean enableYRight){
            this.enableYRight = enableYRight;
            return this;
        }

        public Builder topShowEnable(boolean topShowEnable){
            this.topShowEnable = topShowEnable;
            return this;
        }

        public Builder barWidth(float barWidth){
            this.barWidth = barWidth;
            return this;
        }

        private ArrayList<BarEntry> data;

        private Integer color;

        private IAxisValueFormatter xValueFormatter;

        public Builder xValueFormatter(IAxisValueFormatter xValueFormatter){
            this.xValueFormatter = xValueFormatter;
            return this;
        }

        public Builder data(ArrayList<BarEntry> data){
            this.data = data;
            return this;
        }

        public Builder colors(Integer color){
            this.color = color;
            return this;
        }

        public Builder build() {
            return this;
        }

    }

    /**
     * 转换dip为px
     */
    public int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
