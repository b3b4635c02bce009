/*
 * Loads company-wide environment monitoring counts from the server when the screen is created and
 * shows them as three pie charts: projects with and without monitoring, dust results and noise
 * results. onCreate binds the layout and chart views, then sends the request; its callback passes
 * the result to setData. For each chart, setData builds two slices, two colors and a centre
 * percentage and hands them to setPieChartData. Tapping a chart header opens a project list
 * filtered by a bType of 1, 2 or 3, while the detail link opens project selection for the
 * environment page.
 */
package com.sytevio.wq.modules.work.monitor.ui.environment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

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
import com.sytevio.wq.modules.work.monitor.data.EnvCompanyData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;

/**
 * 环境监测首页
 */

public class EnvMainActivity extends SharedDetailTitleActivity {

    /**
     * Bound in initView and filled by setData; they stay null until initView runs after
     * setContentView.
     */
    PieChartView pieChart1;
    PieChartView pieChart2;
    PieChartView pieChart3;

    static final int PROJECT_SELECT_REQUESTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById searches it. initView must
        // come before initData so the chart fields exist when the result callback reaches setData.
        this.setContentView(R.layout.monitor_env_main);
        initView();
        initData();
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvDetail);
    }

    private void initView(){
        sharedTitleView.initTopBanner("环境监测");
        pieChart1 = (PieChartView) findViewById(R.id.pieChart1);
        pieChart2 = (PieChartView) findViewById(R.id.pieChart2);
        pieChart3 = (PieChartView) findViewById(R.id.pieChart3);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate binds it; only the
     * tvDetail id is handled, and other views are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tvDetail){
                Bundle bundle = new Bundle();
                // Tells the selection screen which page it was opened for, under the CONSTANT_TYPE
                // key.
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_ENV.value());
                startToActivity(ProjectRandomSelectActivity.class, bundle);
            }
        }
    };

    private void initData(){
        // The request type's order value identifies which server call this is.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_MAIN.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                EnvCompanyData data = result.getDataObject(EnvCompanyData.class);
                // When getDataObject yields null, an empty object is used, so setData never
                // receives null and the charts are still drawn.
                if(data == null)
                    data = new EnvCompanyData();
                setData(data);
            }
        });
    }
    private void setData(EnvCompanyData data){
        ArrayList<PieEntry> pData= new ArrayList<PieEntry>();
        // Each chart gets two entries and two colors, built in the same order.
        pData.add(new PieEntry(data.getMonitorNum(),"有监测的项目"));
        pData.add(new PieEntry(data.getUnMonitorNum(),"无监测的项目"));
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.color_33cadb));
        colors.add(getResources().getColor(R.color.color_b8e9ff));
        // The centre shows monitored projects as a share of monitored plus unmonitored; with 30
        // and 10, toPercent receives 30 out of 40. A percent sign is appended to the returned
        // text.
        SpannableString centerSpanableText = ChartUtil.getCenterText("在线率",ConvertUtil.toPercent(data.getMonitorNum(), data.getMonitorNum()+data.getUnMonitorNum(), 1)+"%");
        // The plain centre text is empty because the spannable carries the label and value; 70 is
        // the hole radius.
        setPieChartData(pieChart1,"实施监测项目","无监测项目",pData, colors, 70f,"",centerSpanableText, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "无环境监测的项目";
                // bType 1 requests projects without monitoring; the dust and noise charts send 2
                // and 3 instead.
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.MONITOR_ENVIRONMENT_STATISTICS.order(), "bType", "1");
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });
        ArrayList<PieEntry> pData1= new ArrayList<PieEntry>();
        pData1.add(new PieEntry(data.getDustQualifiedNum(),"达标项目"));
        pData1.add(new PieEntry(data.getUndustQualifiedNum(),"超标项目"));
        ArrayList<Integer> colors1 = new ArrayList<Integer>();
        colors1.add(getResources().getColor(R.color.color_00e0a8));
        colors1.add(getResources().getColor(R.color.color_c8f3d7));
        // Dust uses the same share calculation: qualified projects out of qualified plus
        // over-limit.
        SpannableString tspSpanableText = ChartUtil.getCenterText("达标率",ConvertUtil.toPercent(data.getDustQualifiedNum(), data.getDustQualifiedNum()+data.getUndustQualifiedNum(), 1)+"%");
        setPieChartData(pieChart2,"扬尘监测情况","超标项目",pData1, colors1, 70f,"",tspSpanableText, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "扬尘超标";
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.MONITOR_ENVIRONMENT_STATISTICS.order(), "bType", "2");
                // Only the dust drill-down sets a top title and its colour; the noise drill-down
                // sets just the page code, and the first chart sets neither.
                param.setTitleTop("-");
                param.setPageEnum(PageEnum.PAGE_ENV.value());
                param.setTitleTopColor(R.color.color_f79511);
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });
        ArrayList<PieEntry> pData2= new ArrayList<PieEntry>();
        pData2.add(new PieEntry(data.getNoiseQualifiedNum(),"达标项目"));
        pData2.add(new PieEntry(data.getUnnoiseQualifiedNum(),"超标项目"));
        ArrayList<Integer> colors2 = new ArrayList<Integer>();
        colors2.add(getResources().getColor(R.color.color_afe158));
        colors2.add(getResources().getColor(R.color.color_dff3c8));
        // The noise rate follows the same formula, qualified over qualified plus over-limit.
        SpannableString noiseSpanableText = ChartUtil.getCenterText("达标率",ConvertUtil.toPercent(data.getNoiseQualifiedNum(), data.getNoiseQualifiedNum()+data.getUnnoiseQualifiedNum(), 1)+"%");
        setPieChartData(pieChart3,"噪音监测情况","超标项目",pData2, colors2, 70f,"",noiseSpanableText, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "噪音超标";
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.MONITOR_ENVIRONMENT_STATISTICS.order(), "bType", "3");
                param.setPageEnum(PageEnum.PAGE_ENV.value());
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });
    }
    /**
     * Shared by all three charts: wraps the arguments in a builder with a fixed centre text size
     * of 24, registers the header click listener, then passes the builder to the chart.
     */
    private void setPieChartData(PieChartView pieChart, String title, String desc, ArrayList<PieEntry> pData,
                                 ArrayList<Integer> colors, float HoleRadius, String centerText, SpannableString centerSpanableText, PieChartView.OnHeadItemClickListen headItemClickListen){
        PieChartView.Builder builder = new PieChartView.Builder().Title(title)
                .Desc(desc)
                .data(pData)
                .HoleRadius(HoleRadius)
                .colors(colors)
                .CenterText(centerText)
                .CenterSpanText(centerSpanableText)
                .CenterSize(24f)
                .build();
        pieChart.setOnHeadItemClickListen(headItemClickListen);
        pieChart.setData(builder);
    }
}
