/*
 * Fills report cells inside an already-inflated view: a title with a left icon, up to three
 * top/bottom value columns, a list of proportionally sized progress bars, and a pair of percentage
 * pie charts. Each method finds fixed view ids inside the given view and takes its text, numbers
 * and colour resource ids from a CellTitleData, CellProgressData or CellChartData. The activity is
 * used only for resources and inflation. The methods keep no state, but addProgressView appends
 * rows, so a second call on the same view adds them again.
 */
package com.sytevio.wq.modules.work.dailyreport.assist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.ChartUtil;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.dailyreport.data.CellChartData;
import com.sytevio.wq.modules.work.dailyreport.data.CellProgressData;
import com.sytevio.wq.modules.work.dailyreport.data.CellTitleData;

import java.util.ArrayList;
import java.util.List;

public class CellHeaderUtil {

    /**
     * Width in dp of a bar whose total equals max; it is turned into pixels with dip2px before the
     * ratio is applied.
     */
    private static final int DEFAULT_PROGRESS_WIDTH = 240;

    /**
     * Three-column header: a column missing from the layout is skipped whole, and a missing top
     * TextView skips only that column's top text and colour.
     */
    public static void setHeadView(SharedDetailTitleActivity ctx, View progressView, CellTitleData cellTitleData) {
        TextView tvTitle = progressView.findViewById(R.id.tv_share_title);
        tvTitle.setText(cellTitleData.getTitle());
        // titleDrawLeft must be a valid drawable resource id. setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds; here the bounds are
        // its minimum size.
        Drawable drawable = ctx.getResources().getDrawable(cellTitleData.getTitleDrawLeft());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);

        LinearLayout leftView = progressView.findViewById(R.id.btn_left);
        LinearLayout middleView = progressView.findViewById(R.id.btn_middle);
        LinearLayout rightView = progressView.findViewById(R.id.btn_right);
        if (leftView != null) {
            TextView leftTop = leftView.findViewById(R.id.tv_top);
            if (leftTop != null){
                leftTop.setText(cellTitleData.getLeftTop());
                // The colour field holds a colour resource id that is resolved through getColor;
                // null means none was set, and bgy_button is used.
                if (cellTitleData.getLeftTopColor() != null){
                    leftTop.setTextColor(ctx.getResources().getColor(cellTitleData.getLeftTopColor()));
                }else {
                    leftTop.setTextColor(ctx.getResources().getColor(R.color.bgy_button));
                }
            }
            ViewUtils.setTextView(leftView, R.id.tv_bottom, cellTitleData.getLeftBottom());
        }
        if (middleView != null) {
            TextView middleTop = middleView.findViewById(R.id.tv_top);
            if (middleTop != null) {
                middleTop.setText(cellTitleData.getMiddleTop());
                if (cellTitleData.getMiddleTopColor() != null){
                    middleTop.setTextColor(ctx.getResources().getColor(cellTitleData.getMiddleTopColor()));
                }else {
                    middleTop.setTextColor(ctx.getResources().getColor(R.color.bgy_button));
                }
            }
            ViewUtils.setTextView(middleView, R.id.tv_bottom, cellTitleData.getMiddleBottom());
        }
        if (rightView != null) {
            TextView rightTop = rightView.findViewById(R.id.tv_top);
            if (rightTop != null) {
                rightTop.setText(cellTitleData.getRightTop());
                if (cellTitleData.getRightTopColor() != null){
                    rightTop.setTextColor(ctx.getResources().getColor(cellTitleData.getRightTopColor()));
                }else {
                    rightTop.setTextColor(ctx.getResources().getColor(R.color.bgy_button));
                }
            }
            ViewUtils.setTextView(rightView, R.id.tv_bottom, cellTitleData.getRightBottom());
        }
    }

    /**
     * Single-column variant: tv_top and tv_bottom are read straight from progressView and only the
     * left fields of cellTitleData are used, so the middle and right values are ignored.
     */
    public static void setChartHeadView(SharedDetailTitleActivity ctx, View progressView, CellTitleData cellTitleData) {
        TextView tvTitle = progressView.findViewById(R.id.tv_share_title);
        tvTitle.setText(cellTitleData.getTitle());
        Drawable drawable = ctx.getResources().getDrawable(cellTitleData.getTitleDrawLeft());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);

        TextView leftTop = progressView.findViewById(R.id.tv_top);
        if (leftTop != null){
            leftTop.setText(cellTitleData.getLeftTop());
            if (cellTitleData.getLeftTopColor() != null){
                leftTop.setTextColor(ctx.getResources().getColor(cellTitleData.getLeftTopColor()));
            }else {
                leftTop.setTextColor(ctx.getResources().getColor(R.color.bgy_button));
            }
        }
        ViewUtils.setTextView(progressView, R.id.tv_bottom, cellTitleData.getLeftBottom());
    }

    /**
     * Adds one cell_progress row per entry to ll_cell_content, in list order. An empty list adds
     * no rows but still shows the iv_line divider.
     */
    public static void addProgressView(SharedDetailTitleActivity ctx, View progressView, List<CellProgressData> progressDatas, int max) {
        LinearLayout llContent = progressView.findViewById(R.id.ll_cell_content);
        ViewUtils.showViews(progressView, new int[] { R.id.iv_line });
        for (CellProgressData progressData : progressDatas) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View progressItem = inflater.inflate(R.layout.cell_progress, null);
            TextView tvTitle = progressItem.findViewById(R.id.tv_pr_title);
            ProgressBar bar = progressItem.findViewById(R.id.pb_progressbar);
            FrameLayout flcontent = progressItem.findViewById(R.id.fl_content);
            TextView tvDetail = progressItem.findViewById(R.id.tv_detail);
            TextView tvRight = progressItem.findViewById(R.id.tv_right);
            tvTitle.setText(progressData.getTitle());
            // A null or empty detail string hides the detail text; otherwise it is shown, so a
            // reused view never keeps a stale hidden state.
            if (StrUtil.isEmptyOrNull(progressData.getDetailStr())){
                ViewUtils.hideView(tvDetail);
            }else {
                ViewUtils.showView(tvDetail);
                tvDetail.setText(progressData.getDetailStr());
            }
            bar.setProgressDrawable(ctx.getResources().getDrawable(progressData.getProgressDrawable()));
            // total is the bar's maximum and current its filled part, so the fill shows
            // current/total, while the bar's length, set below, shows total/max.
            bar.setMax(progressData.getTotal());
            bar.setProgress(progressData.getCurrent());
            tvRight.setText(progressData.getRightText());
            llContent.addView(progressItem);

            // 设置各个item长度
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
            // The float cast keeps the fraction; integer division would give 0 for any total below
            // max. Example: total 30, max 60 gives 0.5, so the bar gets half of dip2px(240). A
            // total above max makes it longer than 240dp.
            float width = (float) progressData.getTotal() / max;
            int wantWidth = (int) (width * CommonXUtil.dip2px(DEFAULT_PROGRESS_WIDTH));
            params.width = wantWidth;
            bar.setLayoutParams(params);
            // fl_content gets the same pixel width, so the frame around the bar and detail text
            // matches the bar's length.
            LinearLayout.LayoutParams pparams = (LinearLayout.LayoutParams) flcontent.getLayoutParams();
            pparams.width = (int) (width * CommonXUtil.dip2px(DEFAULT_PROGRESS_WIDTH));
            flcontent.setLayoutParams(pparams);
        }
    }

    /**
     * Draws two pie charts, each with a filled slice for its value and a remainder slice, and
     * shows the value as a percentage in the centre.
     */
    public static void setChartView(SharedDetailTitleActivity ctx, View progressView, CellChartData cellChartData) {
        PieChart pieChartLeft = progressView.findViewById(R.id.workPieChartLeft);
        PieChart pieChartRight = progressView.findViewById(R.id.workPieChartRight);
        TextView tvLeft = progressView.findViewById(R.id.tv_char_left_bottom);
        TextView tvRight = progressView.findViewById(R.id.tv_char_right_bottom);

        ChartUtil.initPieChart(pieChartLeft);
        ChartUtil.initPieChart(pieChartRight);

        ArrayList<PieEntry> pData = new ArrayList<>();
        pData.add(new PieEntry(cellChartData.getLeftValue(), ""));
        // The remainder slice is 1 minus the value, so the value must be a fraction from 0 to 1
        // for both slices to be non-negative.
        pData.add(new PieEntry(1 - cellChartData.getLeftValue(), ""));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(cellChartData.getLeftColor()));
        colors.add(ctx.getResources().getColor(cellChartData.getLeftBlankColor()));

        float price = cellChartData.getLeftValue() * 100;
        // Rounds to one decimal: 0.4567 gives price 45.67, which times 10 is 456.7, rounds to 457,
        // and divided by 10f is 45.7. That is shown as "45.7".
        float paramPrice = Math.round(price * 10) / 10f;
        setPieCharData(pieChartLeft, pData, colors, paramPrice + "");
        tvLeft.setText(cellChartData.getLeftBottomStr());

        ArrayList<PieEntry> pData1 = new ArrayList<>();
        pData1.add(new PieEntry(cellChartData.getRightValue(), ""));
        pData1.add(new PieEntry(1 - cellChartData.getRightValue(), ""));
        ArrayList<Integer> colors1 = new ArrayList<>();
        colors1.add(ctx.getResources().getColor(cellChartData.getRightColor()));
        colors1.add(ctx.getResources().getColor(cellChartData.getRightBlankColor()));
        price = cellChartData.getRightValue() * 100;
        paramPrice = Math.round(price * 10) / 10f;
        setPieCharData(pieChartRight, pData1, colors1, paramPrice + "");
        tvRight.setText(cellChartData.getRightBottomStr());

    }

    /**
     * Applies the shared pie styling, with centre text size 18 and hole radius 70, then the given
     * slices and colours through ChartUtil.
     */
    private static void setPieCharData(PieChart pieChart, ArrayList<PieEntry> data, ArrayList<Integer> colors, String centerText) {
        ChartUtil.PieBuilder build = new ChartUtil.PieBuilder().CenterText(centerText).data(data).CenterSize(18).HoleRadius(70).colors(colors);
        ChartUtil.setPieData(pieChart, build);
    }
}
