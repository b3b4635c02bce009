/*
 * Static helpers that configure and fill MPAndroidChart pie, line and bar charts, plus builders
 * for the two-line styled text shown at a pie's center. Each chart type has an init method for its
 * fixed look and a set method that installs data. The line and bar set methods also install an
 * x-axis formatter that treats an x value as an index into the entry list and shows the data
 * object attached to that entry. Those entries must therefore sit at x positions 0 to n-1 and
 * carry non-null data. PieBuilder carries the pie options that setPieData reads.
 */
package cn.dorbetec.commonmodule.widge;

import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {

    //-----饼状图-----
    public static void initPieChart(PieChart chat){
        chat.setNoDataText("数据加载中");
        chat.getDescription().setEnabled(false);
        chat.setRotationEnabled(false);
        Legend l = chat.getLegend();
        l.setEnabled(false);
    }

    /**
     * Always builds a new PieDataSet from builder.data and builder.colors and replaces any earlier
     * data, so nothing from a previous call is reused.
     */
    public static void setPieData(PieChart chat, PieBuilder builder){

        chat.setHoleRadius(builder.HoleRadius);
        chat.setCenterText(builder.centerText);
        chat.setCenterTextSize(builder.centerSize);

        chat.setDrawEntryLabels(builder.drawEntryLabels);
        chat.setEntryLabelTextSize(12f);

        PieDataSet dataSet = new PieDataSet(builder.data, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Labels are moved outside the slices, with leader lines, only when percentages are
        // enabled; otherwise the library's default value placement stays.
        if(builder.percentageEnable) {
            dataSet.setValueLineColor(builder.percentageColor);
            dataSet.setValueTextColor(builder.percentageColor);
            // These three values shape the leader line from a slice to its outside label, starting
            // at 80% of the slice and using two segments of relative length 0.5 and 1.
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(1f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        }

        dataSet.setColors(builder.colors);

        PieData data = new PieData(dataSet);
        chat.setData(data);

        for (IDataSet<?> set : chat.getData().getDataSets())
            set.setDrawValues(builder.drawValuesEnable);

        // Draws immediately, then animates the slices along Y for 750ms.
        chat.invalidate();
        chat.animateY(750);
    }

    //--------------折线图-----------
    public static LineChart initLineChart(LineChart chart, boolean isLegend){

        chart.setNoDataText("数据加载中");
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelCount(6);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(true);
        // With a space length of 0 the dash pattern has no gaps, so the grid lines draw as
        // continuous lines.
        rightAxis.enableGridDashedLine(10, 0, 0);
        rightAxis.setGridColor(Color.parseColor("#dedede"));

        // With a legend it is placed at the top right; without one it is disabled.
        if(isLegend) {
            Legend l = chart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//图例的垂直方向位置
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//图例的水平方向位置

        }else{
            Legend l = chart.getLegend();
            l.setEnabled(false);
        }

        // A 1.5x horizontal zoom shows about two thirds of the x range at once, e.g. roughly 20 of
        // 30 points, and the rest is reached by scrolling.
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f,1.0f);
        //横向放大1.5倍
        chart.getViewPortHandler().refresh(matrix, chart, false);

        return chart;
    }

    /**
     * 单折现
     */
    public static void setLineChartData(LineChart chart, final List<Entry> values, int lineColor, String label){
        // The x value is truncated to an index, e.g. 2.7 shows the data of entry 2, and positions
        // at or beyond the list size get an empty label.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value >= values.size() ? "":values.get((int)value).getData().toString();
            }
        });

        // On a repeat call only the entries of the first data set are replaced and the chart is
        // not animated again, so lineColor and label are used only when the chart has no data yet.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet lineDataSet = getLineDataSet(values, label, lineColor);
            LineData data = new LineData(lineDataSet);
            chart.setData(data);
            chart.invalidate();
            chart.animateX(750);
        }
    }

    /**
     * 多折现
     */
    public static void setLineChartData(LineChart chart, final List<Entry> values, ArrayList<ILineDataSet> sets){
        // The values list only supplies the x labels; the plotted lines come entirely from sets,
        // which always replace the chart's data.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value >= values.size() ? "":values.get((int)value).getData().toString();
            }
        });

        LineData data = new LineData(sets);
        chart.setData(data);
        chart.invalidate();
        chart.animateX(750);

    }

    /**
     * Builds a thin line without point circles, value labels or highlighting, so the circle radius
     * and highlight color apply only if those are turned on later.
     */
    public static LineDataSet getLineDataSet(List<Entry> data, String label, int lineColor){
        LineDataSet d1 = new LineDataSet(data, label);
        d1.setDrawCircles(false);
        d1.setLineWidth(1.5f);
        d1.setCircleRadius(4.5f);
        d1.setColor(lineColor);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setDrawValues(false);
        d1.setHighlightEnabled(false);
        return d1;
    }

    //--------------柱状图-----------
    public static void initBarChart(BarChart chart){
        chart.setNoDataText("数据加载中");
        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.getAxisLeft().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        chart.setFitBars(true);
        chart.animateY(700);
    }

    /**
     * Always replaces the chart's data with a new single set and redraws without animation; the x
     * formatter labels bars from the data attached to each entry by index.
     */
    public static void setBarChartData(BarChart chart, final ArrayList<BarEntry> data, int[] colors, String label){
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value >= data.size() ? "":data.get((int)value).getData().toString();
            }
        });
        BarData barData = getBarDataSet(data, colors, label);

        chart.setData(barData);
        chart.invalidate();
    }

    private static BarData getBarDataSet(ArrayList<BarEntry> data, int[] colors, String label){
        BarDataSet d = new BarDataSet(data, label);
        d.setColors(colors);
        d.setHighLightAlpha(0);
        BarData cd = new BarData(d);
        // A bar width of 0.9 x units leaves a 10% gap between neighbouring bars.
        cd.setBarWidth(0.9f);
        return cd;
    }


    /**
     * 饼状中间显示的文字
     */
    public static SpannableString getCenterText(String desc, String count) {
        int length = desc.length();
        String str;
        if(length > 0){
            str = String.format("%s\n%s", desc,count);
        }else{
            str = String.format("%s", count);
        }
        SpannableString msp = new SpannableString(str);
        // The false flag makes AbsoluteSizeSpan treat the dip2px result as pixels.
        msp.setSpan(new AbsoluteSizeSpan(CommonXUtil.dip2px(14), false), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")),0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(CommonXUtil.dip2px(22), false), length, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }


    /**
     * Count comes first here: for count "85%" and desc "Rate" the text is "85%\nRate", with
     * characters 0 to 3 at 64dp and 3 to 8 in grey at 36dp, since the true flag means dip units.
     */
    public static SpannableString getCenterBottomText(String desc, String count) {
        int length = count.length();
        String str = String.format("%s\n%s", count,desc);
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new AbsoluteSizeSpan(64, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")),length, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(36, true), length, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * A mutable pie option holder whose setters return the same instance; it has no build step and
     * is passed to setPieData as it is.
     */
    public static class PieBuilder {
        //--------------------饼状图--------------------
        private float HoleRadius = 80f;//饼状图中间空白区域的半径
        private String centerText;
        private float centerSize = 24f;
        private boolean drawValuesEnable = false;//是否在饼上绘制文字
        private boolean drawEntryLabels = false;//是否绘制条目标签

        private boolean percentageEnable= false;//是否显示百分比
        /**
         * The default of 0 is a fully transparent color, so outside percentage labels and lines
         * stay invisible until a color is set.
         */
        private int percentageColor = 0;//百分比文字颜色

        private ArrayList<PieEntry> data;
        private ArrayList<Integer> colors;


        public PieBuilder HoleRadius(float HoleRadius){
            this.HoleRadius = HoleRadius;
            return this;
        }

        public PieBuilder data(ArrayList<PieEntry> data){
            this.data = data;
            return this;
        }

        public PieBuilder colors(ArrayList<Integer> colors){
            this.colors = colors;
            return this;
        }

        public PieBuilder CenterText(String centerText){
            this.centerText = centerText;
            return this;
        }

        public PieBuilder CenterSize(float centerSize){
            this.centerSize = centerSize;
            return this;
        }

        public PieBuilder DrawValuesEnable(boolean drawValuesEnable){
            this.drawValuesEnable = drawValuesEnable;
            return this;
        }

        public PieBuilder DrawEntryLabels(boolean drawEntryLabels){
            this.drawEntryLabels = drawEntryLabels;
            return this;
        }

        public PieBuilder PercentageEnable(boolean percentageEnable){
            this.percentageEnable = percentageEnable;
            return this;
        }

        public PieBuilder PercentageColor(int percentageColor){
            this.percentageColor = percentageColor;
            return this;
        }
    }

}
