/*
 * A composite view that shows a header row (title, description, icon), a pie chart from
 * MPAndroidChart and a vertical list of one row per slice, all configured from a Builder. The
 * constructors inflate the layout, then read chartWidth/chartHeight attributes into the chart's
 * layout params and apply fixed chart options. setData does the rest on each call: it turns the
 * builder's entries into fractions of their total, swaps in a one-slice placeholder when the
 * builder is marked empty, and rebuilds the slice rows. The header icon's visibility is decided at
 * the end of setData from the listener, so setOnHeadItemClickListen should be called first.
 */
package cn.dorbetec.commonmodule.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.sytevio.utils.StrUtil;

import java.util.ArrayList;

public class PieChartView extends ConstraintLayout{
    protected TextView tvTitle;
    public ImageView ivIcon;
    protected TextView tvDesc;
    protected ConstraintLayout clHead;
    protected PieChart pieChart;
    protected LinearLayout llContainer;
    /**
     * Read at click time by the header listener and at the end of setData to show or hide ivIcon.
     */
    private OnHeadItemClickListen onHeadItemClickListen;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls in initView need, so it must run first.
        LayoutInflater.from(context).inflate(R.layout.view_piechart, this);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        tvTitle = findViewById(R.id.tvTitle);
        ivIcon = findViewById(R.id.ivIcon);
        tvDesc = findViewById(R.id.tvDesc);
        clHead = findViewById(R.id.clHead);
        pieChart = findViewById(R.id.pChart);
        llContainer = findViewById(R.id.llContainer);

        // getDimension returns pixels; the 120dp default goes through dip2px, e.g. 240px at
        // density 2.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.chartViewStyle);
        if (ta != null) {
            float width = ta.getDimension(R.styleable.chartViewStyle_chartWidth, dip2px(120f));
            float height = ta.getDimension(R.styleable.chartViewStyle_chartHeight, dip2px(120f));

            // The params object is changed in place without setLayoutParams; this takes effect
            // because the view has not been laid out yet during construction. The cast requires
            // the chart's parent in the layout to be a ConstraintLayout.
            LayoutParams params = (LayoutParams) pieChart.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;

            // The TypedArray is released only after both dimensions have been read.
            ta.recycle();
        }
        initChart();
    }

    public void initChart() {
        // Shown by the chart until setData gives it data.
        pieChart.setNoDataText("数据加载中");
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);//设置是否可以转动
        pieChart.setTouchEnabled(false);
        // The listener field is read on each click, so a listener set after construction still
        // works.
        clHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHeadItemClickListen != null) {
                    onHeadItemClickListen.onHeadClick();
                }
            }
        });
    }

    public void setData(Builder builder) {
        pieChart.setHoleRadius(builder.HoleRadius);
        pieChart.setCenterTextSize(builder.centerSize);
        // A non-empty String center text wins; otherwise the spannable text is used, which may be
        // null.
        if (!StrUtil.isEmptyOrNull(builder.centerText)){
            pieChart.setCenterText(builder.centerText);
        }else {
            pieChart.setCenterText(builder.centerSpanableText);
        }
        Legend l = pieChart.getLegend();
        // The legend is off unless the builder enables it; the rows in llContainer carry the
        // labels and values instead.
        if (!builder.Legend){
            l.setDrawInside(false);
            l.setEnabled(Boolean.FALSE);
        }else {
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);//设置排列样式，这里右对齐
            l.setTextColor(builder.legendTextColor);
            l.setYEntrySpace(0f);
            l.setYOffset(0f);
            l.setTextSize(12f);
            l.setForm(Legend.LegendForm.CIRCLE);
        }
        if (builder.isHeader){
            clHead.setVisibility(VISIBLE);
            tvTitle.setText(builder.title);
            tvDesc.setText(builder.desc);
        }else {
            // A later call with isHeader true shows the header again.
            clHead.setVisibility(GONE);
        }
        // This hide holds only until the listener check at the end of this method, which sets the
        // icon's final state.
        if (!builder.isMore){
            ivIcon.setVisibility(View.GONE);
        }
        PieDataSet dataSet;
        // A single slice of value 1 with a blank label draws a full ring, colored with the
        // placeholder color below.
        if (builder.empty){
            ArrayList<PieEntry> empty = new ArrayList<>();
            empty.add(new PieEntry(1f,""));
            dataSet = new PieDataSet(empty, "");
        }else {
            ArrayList<PieEntry> plist = new ArrayList<>();
            // Entries become fractions of the total rounded to two decimals: values 1 and 2 (total
            // 3) give 0.33 and 0.67; values 1, 1, 2 give 0.25, 0.25, 0.5. A total of zero or less
            // keeps the raw entries.
            float count = 0;
            for (PieEntry pieEntry: builder.data){
                count += pieEntry.getValue();
            }
            if (count > 0){
                for (PieEntry pieEntry: builder.data){
                    float value = Math.round(pieEntry.getValue()/count * 100f) / 100f;
                    plist.add(new PieEntry(value,pieEntry.getLabel()));
                }
            }else {
                plist.addAll(builder.data);
            }
            dataSet = new PieDataSet(plist, "");
        }
        // The slice gap comes from the builder; the selection shift is fixed at 5.
        dataSet.setSliceSpace(builder.sliceSpace); // 间距
        dataSet.setSelectionShift(5f); // 选中态多出的长度
        pieChart.animateY(1000);
        if (builder.empty){
            ArrayList<Integer> empty = new ArrayList<>();
            // Placeholder color from resources, used for the single empty slice.
            empty.add(getResources().getColor(R.color.color_f3f6fd));
            dataSet.setColors(empty);
        }else {
            // Slices and rows both take colors by position, so colors must have at least as many
            // entries as data or the row loop below throws.
            dataSet.setColors(builder.colors);
        }
        PieData data = new PieData(dataSet);

        pieChart.setData(data);

        // Each call builds a new PieDataSet, so this flip inverts the library's default
        // draw-values flag once rather than alternating between calls.
        for (IDataSet<?> set : pieChart.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());
        pieChart.invalidate();

        // Rows are rebuilt from scratch each call so repeated setData calls don't stack
        // duplicates.
        llContainer.removeAllViews();
        // Rows use the builder's raw values, not the fractions given to the chart.
        for (int i = 0; i < builder.data.size(); i++) {
            // Inflated with a null root, so the item root's own layout_ attributes are not
            // applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_piechart_item, null);
            ((CircleTextView) view.findViewById(R.id.icon)).setBackgroundColor(builder.colors.get(i));
            ((TextView) view.findViewById(R.id.title)).setText(builder.data.get(i).getLabel());
            // In the empty state every row shows 0, even if data holds entries.
            float value = builder.data.get(i).getValue();
            if (builder.empty){
                value = 0f;
            }
            // A whole number is printed without its decimal part: 3.0 shows "3", 2.5 shows "2.5".
            if (value > (int)value){
                ((TextView) view.findViewById(R.id.desc)).setText(String.valueOf(value));
            }else {
                ((TextView) view.findViewById(R.id.desc)).setText(String.valueOf((int)value));
            }
            // With isPercent the descPercent view keeps the text and typeface from its layout.
            // With only isUnit it switches to a normal typeface and shows the unit. If both are
            // set, isPercent wins.
            if(builder.isUnit || builder.isPercent) {
                ((TextView) view.findViewById(R.id.descPercent)).setVisibility(VISIBLE);
                if (!builder.isPercent){
                    ((TextView) view.findViewById(R.id.descPercent)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) view.findViewById(R.id.descPercent)).setText(builder.unit);
                }
            }else {
                ((TextView) view.findViewById(R.id.descPercent)).setVisibility(GONE);
            }

            // Hides the number but leaves the color dot, title and descPercent view.
            if(!builder.isShowItemDesc) {
                ((TextView) view.findViewById(R.id.desc)).setVisibility(GONE);
            }
            llContainer.addView(view);
        }

        // The icon is visible exactly when a listener is set, whatever isMore was.
        if(onHeadItemClickListen == null) {
            ivIcon.setVisibility(View.GONE);
        }else {
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setOnHeadItemClickListen(OnHeadItemClickListen onHeadItemClickListen) {
        this.onHeadItemClickListen = onHeadItemClickListen;
    }

    public interface OnHeadItemClickListen {

        void onHeadClick();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 120dp at density 1.5 gives 180, at
     * density 2.75 gives 330.
     */
    public int dip2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density; // 设备的像素密度(相对于标准像素密度的比例)
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Fluent options read directly by setData through its private fields. data and colors start as
     * null and setData iterates both, so both must be supplied.
     */
    public static class Builder {
        private boolean isHeader = true; // 是否展示头部 默认展示
        private String title;//头部标题
        private String desc;//头部内容
        /**
         * MPAndroidChart takes the hole radius as a percentage of the chart radius, so 80 draws a
         * ring 20% thick.
         */
        private float HoleRadius = 80; // 孔的半径
        private float centerSize = 24; // 中心文字的大小
        private String centerText; // 中心文字
        private SpannableString centerSpanableText; // 中心文字
        private boolean Legend = false; // 图例是否开启
        private boolean isMore;//是否展示更多icon
        private boolean isMoreIcon = true;//是否展示更多icon
        /**
         * Defaults to 0, which as an ARGB color int is fully transparent.
         */
        private int legendTextColor;
        private float sliceSpace = 0f; // 间隙
        private ArrayList<Integer> colors;
        private ArrayList<PieEntry> data;
        private boolean empty = false;
        private boolean enableYLeft = false;
        private boolean enableYRight = true;
        private boolean isPercent = false;
        private boolean isUnit = false;//是否显示单位
        private boolean isShowItemDesc = true;//是否显示右侧文字
        /**
         * Shown in descPercent when isUnit is set and isPercent is not.
         */
        private String unit = "";//数据单位

        public Builder Unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder IsUnit(boolean isUnit) {
            this.isUnit = isUnit;
            return this;
        }

        public Builder Header(boolean header) {
            isHeader = header;
            return this;
        }

        public Builder isMore(boolean isMore) {
            this.isMore = isMore;
            return this;
        }

        public Builder HoleRadius(float holeRadius) {
            HoleRadius = holeRadius;
            return this;
        }
        public Builder data(ArrayList<PieEntry> data) {
            this.data = data;

            // empty is recomputed here. It is true for an empty list or for a total of 0, summed
            // as a float so fractional values count. Calling Empty(...) after data(...)
            // overrides this result. A null list throws.
            if (data.size() == 0) {
                empty = true;
            } else {
                float value = 0;
                for (PieEntry item : data) {
                    value += item.getValue();
                }
                empty = (value == 0);
            }
            return this;
        }

        public Builder colors(ArrayList<Integer> colors) {
            this.colors = colors;
            return this;
        }

        public Builder CenterText(String centerText) {
            this.centerText = centerText;
            return this;
        }

        public Builder CenterSpanText(SpannableString centerSpanableText) {
            this.centerSpanableText = centerSpanableText;
            return this;
        }

        public Builder CenterSize(float centerSize) {
            this.centerSize = centerSize;
            return this;
        }

        public Builder Legend(boolean Legend) {
            this.Legend = Legend;
            return this;
        }

        public Builder LegendTextColor(int legendTextColor) {
            this.legendTextColor = legendTextColor;
            return this;
        }

        public Builder MoreIcon(boolean moreIcon) {
            isMoreIcon = moreIcon;
            return this;
        }

        public Builder Title(String title) {
            this.title = title;
            return this;
        }

        public Builder Desc(String desc) {
            this.desc = desc;
            return this;
        }


        public Builder isShowItemDesc(boolean isShowItemDesc) {
            this.isShowItemDesc = isShowItemDesc;
            return this;
        }

        public Builder isPercent(boolean isPercent) {
            this.isPercent = isPercent;
            return this;
        }

        /**
         * 设置数据间的空隙值
         */
        public Builder SliceSpace(float sliceSpace) {
            this.sliceSpace = sliceSpace;
            return this;
        }

        /**
         * 是否为空
         */
        public Builder Empty(boolean empty) {
            // Overrides the value that data(...) computed, so call it after data(...) to force the
            // placeholder ring and zero-valued rows.
            this.empty = empty;
            return this;
        }

        /**
         * 是否显示左轴
         */
        public Builder enableYLeft(boolean enableYLeft) {
            this.enableYLeft = enableYLeft;
            return this;
        }

        /**
         * 是否显示右轴
         */
        public Builder enableYRight(boolean enableYRight) {
            this.enableYRight = enableYRight;
            return this;
        }

        /**
         * Returns this same instance, so setters called later still change what setData reads.
         */
        public Builder build() {
            return this;
        }
    }
}
