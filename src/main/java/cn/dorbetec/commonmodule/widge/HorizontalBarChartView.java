package cn.dorbetec.commonmodule.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 横向柱状图：每个 Builder 给出柱的数据和 X 轴文字
 */
public class HorizontalBarChartView extends FrameLayout {

    private BarChart mChart;

    public HorizontalBarChartView(Context context) {
        this(context, null);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChart = new HorizontalBarChart(context);
        addView(mChart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(Builder builder) {
        if (builder.xValueFormatter != null) {
            mChart.getXAxis().setValueFormatter(builder.xValueFormatter);
        }
        mChart.setData(new BarData(new BarDataSet(builder.data, "")));
        mChart.notifyDataSetChanged();
    }

    /** 图的高度（dp） */
    public void setChartHeight(int height) {
        ViewGroup.LayoutParams params = mChart.getLayoutParams();
        params.height = (int) (height * getResources().getDisplayMetrics().density);
        mChart.setLayoutParams(params);
    }

    public static class Builder {
        private List<BarEntry> data;
        private IAxisValueFormatter xValueFormatter;

        public Builder data(List<BarEntry> data) {
            this.data = data;
            return this;
        }

        public Builder xValueFormatter(IAxisValueFormatter xValueFormatter) {
            this.xValueFormatter = xValueFormatter;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

}
