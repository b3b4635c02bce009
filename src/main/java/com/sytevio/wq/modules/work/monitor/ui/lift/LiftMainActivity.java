/*
 * Lift monitoring dashboard. On creation it binds three pie charts and a detail link, then
 * requests company-level lift statistics from the server once. The server callback hands the
 * parsed data to setData, which builds three charts: monitoring coverage, online status and
 * today's alarms. Each chart goes through setPieChartData, which also attaches a header-click
 * listener that opens a drill-down screen with its own intent parameters. The detail link opens
 * project selection for the lift page type.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.LIftCompanyData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceMonitorStatisticsEnum;

import java.util.ArrayList;

/**
 * 升降机界面
 */
public class LiftMainActivity extends SharedDetailTitleActivity {
    static final int PROJECT_SELECT_REQUESTCODE = 1000;

    /**
     * Assigned in initView. They must be set before setData runs, because the server callback
     * draws into them.
     */
    PieChartView pieChart1, pieChart2, pieChart3;

    TextView monitorDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, otherwise every findViewById there returns
        // null.
        setContentView(R.layout.monitor_lift_main);
        sharedTitleView.initTopBanner("升降机监控");

        initView();

        // Runs after initView because the request callback writes straight into the views found
        // there.
        initData();
    }

    private void initView() {
        pieChart1 = findViewById(R.id.pieChart1);
        pieChart2 = findViewById(R.id.pieChart2);
        pieChart3 = findViewById(R.id.pieChart3);

        monitorDetail = findViewById(R.id.monitorDetail);

        ViewUtils.bindClickListenerOnViews(onClickListener,
                monitorDetail);
    }

    private void initData() {
        // Asks for the lift-company statistics. The response is parsed as LIftCompanyData in the
        // callback below.
        PjIdBaseParam params = new PjIdBaseParam(
                ConstructionRequestType.MONITOR_LIFT_COMPANY.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                LIftCompanyData data = result.getDataObject(LIftCompanyData.class);
                // A missing or unparsable payload is replaced by an empty object, so setData
                // always runs. The charts then show whatever values a fresh LIftCompanyData holds.
                if(data == null) data = new LIftCompanyData();
                setData(data);
            }
        });
    }

    private void setData(LIftCompanyData data) {
        // Slice order matters: the colors list below is built in the same order, so the first
        // color pairs with the monitored-project slice.
        ArrayList<PieEntry> pData = new ArrayList<>();
        pData.add(new PieEntry(data.getMonitorNum(), "有监控项目"));
        pData.add(new PieEntry(data.getNotMonitorNum(), "无监控项目"));
        pData.add(new PieEntry(data.getNoElevator(), "无升降机项目"));

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_5fbbf2));
        colors.add(getResources().getColor(R.color.color_48dba4));
        colors.add(getResources().getColor(R.color.color_cbf1f4));

        // The total shown in the hole is the sum of the three slices. For example, 5 monitored + 3
        // unmonitored + 2 without a lift gives "10".
        String centerText = String.valueOf(data.getMonitorNum() + data.getNotMonitorNum()
                + data.getNoElevator());
        // An empty span is shared by the first two charts, so their plain centerText carries the
        // total. The third chart does the reverse.
        SpannableString sb = new SpannableString("");

        setPieChartData(
                pieChart1,
                "监控实施情况",
                "无监控项目",
                pData,
                colors,
                centerText,
                sb,
                70,
                new PieChartView.OnHeadItemClickListen() {
                    @Override
                    public void onHeadClick() {
                        String ptitle = "未安装升降机监控";
                        // Both the first and second drill-downs use the same statistics request
                        // type. They differ only by the bType value, "1" here and "2" below.
                        BgyIntentParam param = new BgyIntentParam(
                                ConstructionRequestType.MONITOR_LIFT_MONITOR_STATISTICS.order(),
                                "bType", "1");
                        param.setName(ptitle);
                        param.setTitleBottom("升降机数量：");
                        param.setTitleBottomColor(R.color.color_04b485);
                        startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
                    }
                });


        ArrayList<PieEntry> pData1 = new ArrayList<>();
        pData1.add(new PieEntry(data.getAllOnlineMonitorNum(), "全部在线项目"));
        pData1.add(new PieEntry(data.getPartOnlineMonitorNum(), "部分在线项目"));
        pData1.add(new PieEntry(data.getAllOfflineMonitorNum(), "全不在线项目"));

        ArrayList<Integer> colors1 = new ArrayList<>();
        colors1.add(getResources().getColor(R.color.color_0abaf5));
        colors1.add(getResources().getColor(R.color.color_04b485));
        colors1.add(getResources().getColor(R.color.color_cbf1f4));

        // Reuses centerText for the second chart. The total is the sum of all-online,
        // partly-online and all-offline counts.
        centerText = String.valueOf(data.getAllOnlineMonitorNum() + data.getPartOnlineMonitorNum()
                + data.getAllOfflineMonitorNum());

        setPieChartData(
                pieChart2,
                "监控在线情况",
                "全不在线项目",
                pData1,
                colors1,
                centerText,
                sb,
                70,
                new PieChartView.OnHeadItemClickListen() {
                    @Override
                    public void onHeadClick() {
                        String ptitle = "升降机监控全离线";
                        BgyIntentParam param = new BgyIntentParam(
                                ConstructionRequestType.MONITOR_LIFT_MONITOR_STATISTICS.order(),
                                "bType", "2");
                        param.setName(ptitle);
                        // Only this drill-down also passes the lift page enum to the project-group
                        // screen.
                        param.setPageEnum(PageEnum.PAGE_LIFT.value());
                        param.setTitleBottom("升降机数量：");
                        param.setTitleBottomColor(R.color.color_04b485);
                        startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
                    }
                });


        // Fills in an empty alarm bean when the server sent none, so the four getters below cannot
        // throw a NullPointerException.
        if (data.getAlarmInfo() == null) {
            LIftCompanyData.AlarmInfoBean bean = new LIftCompanyData.AlarmInfoBean();
            data.setAlarmInfo(bean);
        }

        LIftCompanyData.AlarmInfoBean bean = data.getAlarmInfo();

        ArrayList<PieEntry> pData2 = new ArrayList<>();
        pData2.add(new PieEntry(bean.getOverweightcount(), "超重"));
        pData2.add(new PieEntry(bean.getLimitlocationcount(), "限位"));
        pData2.add(new PieEntry(bean.getPeoplecount(), "人数"));
        pData2.add(new PieEntry(bean.getAnglecount(), "倾斜"));

        ArrayList<Integer> colors2 = new ArrayList<>();
        colors2.add(getResources().getColor(R.color.color_33cadb));
        colors2.add(getResources().getColor(R.color.color_afe551));
        colors2.add(getResources().getColor(R.color.color_a3c3fe));
        colors2.add(getResources().getColor(R.color.color_d08ff7));

        // The hole shows alarmcount read directly from the bean. It is not computed from the four
        // slice counts, so the two can disagree.
        SpannableString centerSpanableText = ChartUtil.getCenterText("报警次数", String.valueOf(bean.getAlarmcount()));

        setPieChartData(
                pieChart3,
                "今日报警",
                "查看详情",
                pData2,
                colors2,
                "",
                centerSpanableText,
                70,
                new PieChartView.OnHeadItemClickListen() {
                    @Override
                    public void onHeadClick() {
                        Bundle bundle = new Bundle();
                        // The target screen gets the lift page type and the ALARM statistic under
                        // the CONSTANT_TYPE and CONSTANT_DATA keys.
                        bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_LIFT.value());
                        bundle.putInt("CONSTANT_DATA", DeviceMonitorStatisticsEnum.ALARM.value());
                        startToActivity(DeviceStatisticsActivity.class, bundle);
                    }
                });
    }


    /**
     * Shared chart setup: it copies the arguments into a PieChartView.Builder with a fixed slice
     * gap of 2, registers the header listener, then hands the built configuration to the view.
     */
    private void setPieChartData(PieChartView pieChartView,
                                 String title,
                                 String desc,
                                 ArrayList<PieEntry> pData,
                                 ArrayList<Integer> colors,
                                 String centerText,
                                 SpannableString centerSpanableText,
                                 float holeRadius,
                                 PieChartView.OnHeadItemClickListen headItemClickListen) {
        PieChartView.Builder builder =
                new PieChartView.Builder()
                        .Title(title)
                        .Desc(desc)
                        .data(pData)
                        .colors(colors)
                        .CenterText(centerText)
                        .CenterSpanText(centerSpanableText)
                        .SliceSpace(2)
                        .HoleRadius(holeRadius)
                        .build();

        pieChartView.setOnHeadItemClickListen(headItemClickListen);
        pieChartView.setData(builder);
    }

    /**
     * Created as a field initializer, so it already exists when initView binds it during onCreate.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the monitorDetail view is handled. It opens project selection tagged with the
            // lift page type.
            if (v.getId() == R.id.monitorDetail) {
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_LIFT.value());
                startToActivity(ProjectRandomSelectActivity.class, bundle);
            }
        }
    };
}
