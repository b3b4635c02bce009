/*
 * Shows a company-wide tower crane monitoring dashboard. It requests one TCCompanyData summary
 * from the server and renders it into three PieChartView cards and three plain PieChart gauges.
 * onCreate inflates the layout, initView looks up and prepares the charts, and initData sends the
 * request. setData is called only from the request callback, after any null parts of the response
 * are replaced with empty beans. Card headers and the two detail views open drill-down screens,
 * passing the page and statistic type through the "CONSTANT_TYPE" and "CONSTANT_DATA" bundle keys.
 */
package com.sytevio.wq.modules.work.monitor.ui.towercrane;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.TCCompanyData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceMonitorStatisticsEnum;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceStatisticsActivity;

import java.util.ArrayList;

public class TCMainActivity extends SharedDetailTitleActivity {
    /**
     * Summary cards for monitoring coverage, online status and today's alarms, filled in that
     * order by setData.
     */
    PieChartView pieChart1, pieChart2, pieChart3;
    /**
     * Gauges for average, maximum and minimum work time, each drawn as hours against the rest of a
     * 24-hour day.
     */
    PieChart workPieChart1, workPieChart2, workPieChart3;
    /**
     * Shared handler bound in initView to the monitor-detail text and the work-time detail
     * container; clicks on any other view fall through both branches and do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvMonitorDetail) {
                Bundle bundle = new Bundle();
                // Only the page type is sent here; the selection screen receives no statistic
                // type.
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_TC.value());
                startToActivity(ProjectRandomSelectActivity.class, bundle);
            } else if (v.getId() == R.id.clDetail) {
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_TC_WROK_TIME.value());
                // Opens the same statistics screen as the alarm card's header, which differs only
                // in the CONSTANT_DATA value (work time here, alarm there).
                bundle.putInt("CONSTANT_DATA", DeviceMonitorStatisticsEnum.WORKTIME.value());
                startToActivity(DeviceStatisticsActivity.class, bundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_tc_main);
        sharedTitleView.initTopBanner("塔吊监控");
        // initView must run before initData, because the response callback writes into the chart
        // fields that are looked up there.
        initView();
        initData();
    }

    private void initView() {
        pieChart1 = findViewById(R.id.pieChart1);
        pieChart2 = findViewById(R.id.pieChart2);
        pieChart3 = findViewById(R.id.pieChart3);
        workPieChart1 = findViewById(R.id.workPieChart1);
        workPieChart2 = findViewById(R.id.workPieChart2);
        workPieChart3 = findViewById(R.id.workPieChart3);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvMonitorDetail, R.id.clDetail);
        // Only the plain gauges need ChartUtil set-up here; the PieChartView cards are configured
        // on each call through their Builder in setPieChartData.
        ChartUtil.initPieChart(workPieChart1);
        ChartUtil.initPieChart(workPieChart2);
        ChartUtil.initPieChart(workPieChart3);
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_COMPANY.order());
        UserService.getDataFromServer(true, params,
                new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        TCCompanyData data = result.getDataObject(TCCompanyData.class);
                        // Null response bodies and missing nested beans become empty objects, so
                        // setData can read every count without a null check and draws each chart
                        // from the beans' default values.
                        if (data == null) data = new TCCompanyData();
                        if (data.getTodayAlarmData() == null)
                            data.setTodayAlarmData(new TCCompanyData.TodayAlarmDataBean());
                        if (data.getWorkTimeData() == null)
                            data.setWorkTimeData(new TCCompanyData.WorkTimeDataBean());
                        TCMainActivity.this.setData(data);
                    }
                });
    }


    /**
     * Each chart gets an entry list and a colour list built in parallel, and colours are matched
     * to slices by position. Adding a slice therefore means adding a colour at the same index.
     */
    private void setData(TCCompanyData data) {
        ArrayList<PieEntry> pData = new ArrayList<>();
        pData.add(new PieEntry(data.getHasMonitorCount(), "有监控项目"));
        pData.add(new PieEntry(data.getNoMonitorCount(), "无监控项目"));
        pData.add(new PieEntry(data.getNoTowercraneCount(), "无塔吊项目"));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_5fbbf2));
        colors.add(getResources().getColor(R.color.color_48dba4));
        colors.add(getResources().getColor(R.color.color_cbf1f4));
        // The centre shows the total of the three slices; for example, counts of 12, 5 and 3
        // display "20".
        String centerText = String.valueOf(data.getHasMonitorCount() + data.getNoMonitorCount() + data.getNoTowercraneCount());
        // This empty spannable is shared by the first two cards so they show their plain
        // centerText; the alarm card does the reverse and passes "" with a real spannable.
        SpannableString sb = new SpannableString("");
        setPieChartData(pieChart1, "监控实施情况", "无监控项目", pData, colors, centerText, sb, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "未安装塔吊监控";
                // The not-installed list is requested with bType "1"; the online card below
                // requests its list with "2".
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.MONITOR_TC_STATISTICS.order(),
                        "bType", "1");
                param.setName(ptitle);
                param.setTitleBottom("塔吊数量：");
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });

        pData = new ArrayList<>();
        pData.add(new PieEntry(data.getAllOnlineCount(), "全部在线项目"));
        pData.add(new PieEntry(data.getPartOnlineCount(), "部分在线项目"));
        pData.add(new PieEntry(data.getAllOfflineCount(), "全不在线项目"));
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_5fbbf2));
        colors.add(getResources().getColor(R.color.color_48dba4));
        colors.add(getResources().getColor(R.color.color_cbf1f4));
        centerText = String.valueOf(data.getAllOnlineCount() + data.getPartOnlineCount() + data.getAllOfflineCount());
        setPieChartData(pieChart2, "监控在线情况", "全不在线项目", pData, colors, centerText, sb, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "塔吊监控全离线";
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.MONITOR_TC_STATISTICS.order(),
                        "bType", "2");
                param.setName(ptitle);
                param.setTitleBottom("塔吊数量：");
                // Unlike the first card, this drill-down also sets the page enum to the tower
                // crane page.
                param.setPageEnum(PageEnum.PAGE_TC.value());
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });

        TCCompanyData.TodayAlarmDataBean bean = data.getTodayAlarmData();
        pData = new ArrayList<>();
        // Six alarm categories; the six colours below are added in the same order.
        pData.add(new PieEntry(bean.getOverweightcount(), "超重"));
        pData.add(new PieEntry(bean.getLimitareacount(), "限行区"));
        pData.add(new PieEntry(bean.getLimitlocationcount(), "载限位"));
        pData.add(new PieEntry(bean.getWindcount(), "风速"));
        pData.add(new PieEntry(bean.getKnockcount(), "防碰撞"));
        pData.add(new PieEntry(bean.getAnglecount(), "倾斜"));
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_33cadb));
        colors.add(getResources().getColor(R.color.color_5fbbf2));
        colors.add(getResources().getColor(R.color.color_48dba4));
        colors.add(getResources().getColor(R.color.color_afe551));
        colors.add(getResources().getColor(R.color.color_a3c3fe));
        colors.add(getResources().getColor(R.color.color_d08ff7));
        // The alarm total is read straight from getAlarmcount rather than summed from the six
        // slices.
        SpannableString centerSpanableText = ChartUtil.getCenterText("报警次数", String.valueOf(bean.getAlarmcount()));
        // centerText is empty so that the label-and-count spannable fills the centre instead.
        setPieChartData(pieChart3, "今日报警", "查看详情", pData, colors, "", centerSpanableText, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_TC.value());
                bundle.putInt("CONSTANT_DATA", DeviceMonitorStatisticsEnum.ALARM.value());
                startToActivity(DeviceStatisticsActivity.class, bundle);
            }
        });

        // Work time charts: hours worked against the rest of a 24-hour day
        TCCompanyData.WorkTimeDataBean work = data.getWorkTimeData();
        pData = new ArrayList<>();
        // Entries use empty labels, so the gauge shows only its centre text; the second slice is
        // the rest of the day. For example, an average of 7.5 gives slices of 7.5 and 16.5 and the
        // centre "7.5 h".
        pData.add(new PieEntry(work.getAvgWorktime(), ""));
        pData.add(new PieEntry(24 - work.getAvgWorktime(), ""));
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_33cadb));
        colors.add(getResources().getColor(R.color.color_b8e9ff));
        // String.format without a Locale uses the device default locale to render the one-decimal
        // value.
        setPieCharData(workPieChart1, pData, colors, String.format("%.1f h", work.getAvgWorktime()));

        pData = new ArrayList<>();
        pData.add(new PieEntry(work.getMaxWorkTime(), ""));
        pData.add(new PieEntry(24 - work.getMaxWorkTime(), ""));
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_00e0a8));
        colors.add(getResources().getColor(R.color.color_c8f3d7));
        setPieCharData(workPieChart2, pData, colors, String.format("%.1f h", work.getMaxWorkTime()));

        pData = new ArrayList<>();
        pData.add(new PieEntry(work.getMinWorktime(), ""));
        pData.add(new PieEntry(24 - work.getMinWorktime(), ""));
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_aee158));
        colors.add(getResources().getColor(R.color.color_dff3c8));
        setPieCharData(workPieChart3, pData, colors, String.format("%.1f h", work.getMinWorktime()));
    }


    /**
     * Builds a card configuration with a fixed slice space of 2 and a hole radius of 70 from the
     * given entries, colours and centre texts, then binds the header listener and pushes the data
     * to the view.
     */
    private void setPieChartData(PieChartView pieChartView, String title, String desc, ArrayList<PieEntry> pData,
                                 ArrayList<Integer> colors, String centerText, SpannableString centerSpanableText,
                                 PieChartView.OnHeadItemClickListen headItemClickListen) {
        PieChartView.Builder builder2 = new PieChartView.Builder()
                .Title(title).Desc(desc)
                .data(pData).colors(colors)
                .CenterText(centerText)
                .CenterSpanText(centerSpanableText)
                .SliceSpace(2f)
                .HoleRadius(70f).build();
        // The header listener is replaced on every call, so each setData call rebinds it.
        pieChartView.setOnHeadItemClickListen(headItemClickListen);
        pieChartView.setData(builder2);

    }

    /**
     * Fills a plain gauge through ChartUtil, using a centre text size of 18 and the same hole
     * radius of 70 as the cards.
     */
    private void setPieCharData(PieChart pieChart, ArrayList<PieEntry> data, ArrayList<Integer> colors, String centerText) {
        ChartUtil.PieBuilder build = new ChartUtil.PieBuilder().CenterText(centerText)
                .data(data).CenterSize(18f).HoleRadius(70f).colors(colors);
        ChartUtil.setPieData(pieChart, build);

    }


}
