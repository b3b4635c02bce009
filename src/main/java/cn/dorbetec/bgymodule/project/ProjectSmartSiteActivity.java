/*
 * Shows a smart-site summary screen: after setting up its layout and title, it requests
 * PM_MAN_SMART data from the server once and draws the reply as a pie chart and a horizontal bar
 * chart. The reply is normalised in the callback so that setPieCharData always gets a non-null
 * object with a non-null area list. The pie compares the two project counts, and the bar chart
 * plots one bar per area, labelled with that area's department name. A tap on rlMorePj opens
 * BgyProjectGroupActivityNew.
 */
package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.view.View;

import cn.dorbetec.bgymodule.data.ProjectSmartSiteData;
import cn.dorbetec.commonmodule.widge.HorizontalBarChartView;
import cn.dorbetec.commonmodule.widge.PieChartView;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;

public class ProjectSmartSiteActivity extends SharedDetailTitleActivity {

    HorizontalBarChartView barChart;

    PieChartView pieChart;
    private ProjectSmartSiteActivity ctx;
    ArrayList<BarEntry> yList;


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlMorePj) {//更多项目
                ctx.startToActivity(BgyProjectGroupActivityNew.class);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_project_smart_site);
        sharedTitleView.initTopBanner("智慧工地项目");
        // Must run before initData, which hands ctx to ServiceRequester, and before any click can
        // reach the listener that reads it.
        ctx = this;
        initView();
        initData();
    }

    private void initView() {
        pieChart = (PieChartView) findViewById(R.id.pieChart1);
        barChart = (HorizontalBarChartView) findViewById(R.id.barChart);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlMorePj);
    }

    private void initData() {
        ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_SMART.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                ProjectSmartSiteData pmManSmartBack = result.getDataObject(ProjectSmartSiteData.class);
                // A null result becomes an empty data object so both charts are still drawn.
                if (pmManSmartBack == null) {
                    pmManSmartBack = new ProjectSmartSiteData();
                }
                // Replaced whenever StrUtil.listIsNull reports it, so the bar loop and the axis
                // formatter below can call size() and get() without a null check.
                if (StrUtil.listIsNull(pmManSmartBack.getAreaStatsList())) {
                    pmManSmartBack.setAreaStatsList(new ArrayList<ProjectSmartSiteData.ConstructionProjectAreaStatsForFrontBean>());
                }
                setPieCharData(pmManSmartBack);
            }
        });
    }

    private void setPieCharData(final ProjectSmartSiteData result) {
        ArrayList<PieEntry> data = new ArrayList<>();
        data.add(new PieEntry(result.getWiseCnt(), "已实施智慧工地的项目"));
        data.add(new PieEntry(result.getUnwiseCnt(), "未实施智慧工地的项目"));

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.color_33cadb));
        colors.add(getResources().getColor(R.color.color_cbf1f4));
        String per = "0%";
        // Guards a zero total: with 0 and 0 the centre text stays "0%", while with 3 and 1 it
        // becomes CommonXUtil.accuracy(3, 4, 1).
        if ((result.getWiseCnt() + result.getUnwiseCnt()) > 0) {
            per = CommonXUtil.accuracy(result.getWiseCnt(), (result.getWiseCnt() + result.getUnwiseCnt()), 1);
        }

        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("智慧工地项目实施情况")
                .CenterText(per)
                .data(data)
                .colors(colors)
                .enableYLeft(true)
                .enableYRight(false)
                .HoleRadius(70f)
                .SliceSpace(2f)
                .build();
        pieChart.setData(builder);

        // Kept in a field because the axis formatter reads its size each time it labels a value;
        // entry i has x = i and y = the i-th area's total, so three areas give x values 0, 1 and
        // 2.
        yList = new ArrayList<>();
        for (int i = 0; i < result.getAreaStatsList().size(); i++) {
            yList.add(new BarEntry(i, result.getAreaStatsList().get(i).getTotalCnt()));
        }
        HorizontalBarChartView.Builder barBuild = new HorizontalBarChartView.Builder()
                .data(yList)
                .xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps a bar's x back to its area: 1.0 gives the second area's department
                        // name, and values outside 0..size-1 get an empty label.
                        return (int) value >= 0 && (int) value < yList.size() ? result.getAreaStatsList().get((int) value).getDepartmentName() : "";
                    }
                })
                .build();
        barChart.setOnTouchListener(null);
        barChart.setData(barBuild);
        // Height grows by 40 per area, e.g. 120 for three areas and 0 for an empty list.
        barChart.setChartHeight(yList.size() * 40);

    }
}
