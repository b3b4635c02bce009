/*
 * Builds a daily company report screen. On view creation it picks a day timestamp, either the
 * start of today or one passed in the arguments, shows it in the host activity's title banner, and
 * requests that day's company report from the server. When the result arrives, the container is
 * cleared and refilled in a fixed order with up to seven cards: a pie chart card, two
 * header-plus-chart cards and four three-figure header cards, one of which is skipped when its
 * embedded JSON parses to null. onDateClick lets the user pick another day, updates the title
 * button and repeats the same request-and-rebuild cycle. The field eData holds the selected day
 * and is shared by the request, the title text and the attendance card's label.
 */
package com.sytevio.wq.modules.work.dailyreport.ft;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.dailyreport.assist.CellHeaderUtil;
import com.sytevio.wq.modules.work.dailyreport.data.CellChartData;
import com.sytevio.wq.modules.work.dailyreport.data.CellTitleData;
import com.sytevio.wq.modules.work.dailyreport.data.SafetyManageInfo;
import com.sytevio.wq.modules.work.dailyreport.data.company.DailyReportCompanyData;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;

public class DailyReportCoFt extends BaseFt {
    /**
     * Host activity, obtained by a cast in onCreateView; it supplies the title view, the dialog
     * context, the inflater and the context for the CellHeaderUtil helpers.
     */
    private SharedDetailTitleActivity ctx;

    /**
     * Selected day, initialised from TimeUtils.getDayStart() and later replaced by arguments or
     * the date dialog; it is sent as the "time" parameter and compared with today's start in
     * addJrkq.
     */
    private Long eData;
    private ImageView ivHeader;
    private LinearLayout llDaily;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if this fragment is attached to any activity that is
        // not a SharedDetailTitleActivity.
        ctx = (SharedDetailTitleActivity) getActivity();
        // Inflated with a null parent, so the layout parameters declared on the layout's root are
        // not applied.
        view = inflater.inflate(R.layout.ft_daily, null);

        llDaily = (LinearLayout) view.findViewById(R.id.ll_daily);

        // Default day, used when no arguments bundle was supplied.
        eData = TimeUtils.getDayStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Whenever a bundle exists, the default is replaced by the CONSTANT_DATA string
            // converted to a long.
            eData = ConvertUtil.toLong(bundle.getString("CONSTANT_DATA"));
        }
        // The second banner text is the month-day form of eData; onDateClick later rewrites the
        // right button with the same format.
        ctx.sharedTitleView.initTopBanner("每日报告",
                TimeUtils.getDateMDChineseFromLong(eData));

        ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        ivHeader.setImageResource(R.drawable.siteopen_image_countrygarden);

        // First load; every later load comes from onDateClick.
        getData();

        return view;
    }

    /**
     * Opens a date dialog seeded with the current eData. On change it stores the new day before
     * reloading, because getData reads eData for the request and addJrkq reads it for its label.
     */
    public void onDateClick() {
        SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, eData, "选择日期",
                new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        eData = date;
                        ViewUtils.setTextView(ctx.sharedTitleView.getButtonStringRight(), TimeUtils.getDateMDChineseFromLong(date));
                        getData();
                    }
                });

        eDateDialog.show();
    }

    private void getData() {
        // One request per load, carrying the day as a decimal string under "time".
        ServiceParams params = new ServiceParams(ConstructionRequestType.DAILY_COMPANY.order());
        params.put("time", "" + eData);
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                // A null payload is replaced by an empty data object, so every card still renders
                // using that object's default field values instead of failing.
                DailyReportCompanyData companyData = resultEx.getDataObject(DailyReportCompanyData.class);
                LayoutInflater inflater = LayoutInflater.from(ctx);
                if (companyData == null) {
                    companyData = new DailyReportCompanyData();
                }
                // Clearing first keeps a reload after a date change from stacking a second set of
                // cards under the old ones.
                llDaily.removeAllViews();
                // The call order below is the vertical order of the cards in llDaily.
                addZhgd(companyData, inflater);
                addJrkq(companyData, inflater);
                addSpjk(companyData, inflater);
                addTdjk(companyData, inflater);
                addSjjjk(companyData, inflater);
                addAqgl(companyData, inflater);
                addXchj(companyData, inflater);
            }

            @Override
            public void onError(Integer errCode) {
                // Errors go only to the base handler; the cards from the previous load stay on
                // screen.
                super.onError(errCode);
            }
        });
    }

    /**
     * Pie card with two slices, new projects today and cumulative projects, with the proportion
     * value shown as the centre text.
     */
    private void addZhgd(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_chart_item_single, null);
        CellTitleData cellTitleData = new CellTitleData();
        cellTitleData.setTitle("智慧工地项目");
        cellTitleData.setTitleDrawLeft(R.drawable.icon_mr_zhgdxm);
        CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

        ArrayList<PieEntry> datas = new ArrayList<>();
        //根据名称设置label值
        datas.add(new PieEntry(companyData.getProjectAddNum(), "今日新增"));
        datas.add(new PieEntry(companyData.getProjectAllNum(), "累计项目数"));

        //设置中间文字的值
        SpannableString centerSpanableText = ChartUtil.getCenterBottomText("占比(%)", "" + companyData.getProportion());

        //设置颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are matched to entries by position: the first colour paints the today slice, the
        // second the cumulative slice.
        colors.add(getResources().getColor(cn.dorbetec.contactmodule.R.color.color_33cadb));
        colors.add(getResources().getColor(cn.dorbetec.contactmodule.R.color.color_cbf1f4));

        PieChartView pieChart = (PieChartView) progressView.findViewById(R.id.pieChart);
        PieChartView.Builder builder = new PieChartView.Builder()
                .Header(false)
                .CenterSpanText(centerSpanableText)
                .CenterSize(18f)
                .data(datas)//数据源集合
                .colors(colors)//颜色集合
                .enableYLeft(true)
                .enableYRight(false)
                .HoleRadius(70f)
                .build();

        // The built configuration is applied to the chart inside the inflated layout before that
        // layout is added to the container.
        pieChart.setData(builder);

        llDaily.addView(progressView);
    }

    private void addJrkq(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_chart_item, null);
        String str = "今日考勤";
        // The label switches to the "that day" wording whenever the selected day is not today's
        // start, for example after picking yesterday in the date dialog.
        if (eData.longValue() != TimeUtils.getDayStart()) {
            str = "当日考勤";
        }
        CellTitleData cellTitleData = new CellTitleData(str, R.drawable.icon_mr_jrcq,
                "" + companyData.getWorkerNum(), "进场劳务人数");
        cellTitleData.setLeftTopColor(R.color.black);
        CellHeaderUtil.setChartHeadView(ctx, progressView, cellTitleData);

        // Percent rates become fractions rounded to three decimals: a getter value of 45.678 gives
        // 0.45678, times 1000 is 456.78, which rounds to 457, giving 0.457.
        float showFloat = companyData.getManagerRate() / 100.0F;
        float paramLeft = Math.round(showFloat * 1000) / 1000f;
        float showRightFloat = companyData.getWorkerRate() / 100.0F;
        float paramRight = Math.round(showRightFloat * 1000) / 1000f;
        // Each side takes a label, a value and two colour resources; the left side is manager
        // attendance and the right side is worker turnout.
        CellChartData cellChartData = new CellChartData(
                "管理人员出勤率(%)", paramLeft,
                R.color.color_48dba4, R.color.color_e2f2fd,
                "劳务出工率(%)", paramRight,
                R.color.color_5fbbf2, R.color.color_e2f2fd);
        CellHeaderUtil.setChartView(ctx, progressView, cellChartData);

        llDaily.addView(progressView);
    }

    private void addSpjk(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);
        // Three figures, each given as a value string followed by its caption, fill the left,
        // middle and right slots in that order.
        CellTitleData cellTitleData = new CellTitleData("视频监控", R.drawable.icon_mr_spjk,
                "" + companyData.getVideoOnlineNum(), "在线设备",
                "" + companyData.getVideoRate(), "在线率(%)",
                "" + companyData.getVideoAlarmNum(), "监控报警次数");
        cellTitleData.setLeftTopColor(R.color.black);
        cellTitleData.setMiddleTopColor(R.color.black);
        // The alarm count on the right uses a different colour resource from the two black
        // figures.
        cellTitleData.setRightTopColor(R.color.color_ff7070);
        CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

        llDaily.addView(progressView);
    }

    private void addTdjk(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);
        // Same three-slot layout as the video card, here online tower devices, alarms and early
        // warnings, with the middle and right values coloured.
        CellTitleData cellTitleData = new CellTitleData("塔吊监控", R.drawable.icon_mr_tdjk,
                "" + companyData.getTowerOnlineNum(), "在线设备(台)",
                "" + companyData.getTowerAlarmNum(), "报警次数",
                "" + companyData.getTowerEarlyAlarmNum(), "预警次数");
        cellTitleData.setLeftTopColor(R.color.black);
        cellTitleData.setMiddleTopColor(R.color.color_ff7070);
        cellTitleData.setRightTopColor(R.color.color_f79511);
        CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

        llDaily.addView(progressView);
    }

    private void addSjjjk(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);
        // Mirrors the tower card field for field, reading the elevator counts instead.
        CellTitleData cellTitleData = new CellTitleData("升降机监控", R.drawable.icon_mr_sjjjk,
                "" + companyData.getElevatorOnlineNum(), "在线设备(台)",
                "" + companyData.getElevatorAlarmNum(), "报警次数",
                "" + companyData.getElevatorEarlyAlarmNum(), "预警次数");
        cellTitleData.setLeftTopColor(R.color.black);
        cellTitleData.setMiddleTopColor(R.color.color_ff7070);
        cellTitleData.setRightTopColor(R.color.color_f79511);
        CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

        llDaily.addView(progressView);
    }

    private void addAqgl(DailyReportCompanyData companyData, LayoutInflater inflater) {
        // Safety figures arrive as a JSON string inside the company data; when parsing yields
        // null, this card is omitted and the environment card moves up.
        SafetyManageInfo spData = JSON.parseObject(companyData.getSafetyManagementInfo(), SafetyManageInfo.class);
        if (spData != null) {
            View progressView = inflater.inflate(R.layout.dailyreport_progress_item, null);
            CellTitleData cellTitleData = new CellTitleData("安全管理", R.drawable.icon_mr_aqgl,
                    "" + spData.getViolationActionCount(), "违规行为(项)",
                    "" + spData.getPatrolRectificationCount(), "巡检整改(项)",
                    "" + spData.getSafetyEducatorCount(), "安全教育(人)");
            cellTitleData.setLeftTopColor(R.color.black);
            cellTitleData.setMiddleTopColor(R.color.black);
            cellTitleData.setRightTopColor(R.color.black);
            CellHeaderUtil.setHeadView(ctx, progressView, cellTitleData);

            llDaily.addView(progressView);
        }
    }

    private void addXchj(DailyReportCompanyData companyData, LayoutInflater inflater) {
        View progressView = inflater.inflate(R.layout.dailyreport_chart_item, null);
        // Header shows only the monitored project count; the two rates go to the chart below it.
        CellTitleData cellTitleData = new CellTitleData("现场环境", R.drawable.icon_mr_xchj,
                "" + companyData.getProjectNum(), "监测项目数(个)");
        cellTitleData.setLeftTopColor(R.color.black);
        CellHeaderUtil.setChartHeadView(ctx, progressView, cellTitleData);

        // Dust and noise rates go through the same divide-by-100, round-to-three-decimals step as
        // the attendance rates.
        float showFloat = companyData.getDustRate() / 100.0F;
        float showRightFloat = companyData.getNoiseRate() / 100.0F;

        float paramLeft = Math.round(showFloat * 1000) / 1000f;
        float paramRight = Math.round(showRightFloat * 1000) / 1000f;
        CellChartData cellChartData = new CellChartData(
                "扬尘达标率(%)", paramLeft,
                R.color.color_afe551, R.color.color_e2f2fd,
                "噪音达标率(%)", paramRight,
                R.color.color_a3c3fe, R.color.color_e2f2fd);
        // This card is built last, so it is always the bottom card in the container.
        CellHeaderUtil.setChartView(ctx, progressView, cellChartData);

        llDaily.addView(progressView);
    }
}
