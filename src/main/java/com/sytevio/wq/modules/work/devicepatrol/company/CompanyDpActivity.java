/*
 * Company-level device patrol screen showing two pie charts, one of implemented versus
 * unimplemented projects and one of question shares per category. onCreate sets the layout and
 * title, binds views in initView, then calls getCompanyData. Its server callback sets the
 * update-time note and passes the object and the array parsed from the same result to dpCharts.
 * dpCharts builds the entries and colors and hands each chart to setPieChartData. initView must
 * run before the request, because the callback writes into tvUpdateTime and both charts. Clicking
 * a chart header opens the unimplemented project list or DpStatisticsActivity, and the llComLook
 * view opens a project selector.
 */
package com.sytevio.wq.modules.work.devicepatrol.company;

import android.annotation.SuppressLint;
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
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.data.DpCompanyData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpCompanyQuestionData;

import java.util.ArrayList;
import java.util.List;

public class CompanyDpActivity extends SharedDetailTitleActivity {

    /**
     * Self reference, passed to the click-binding helper with this as the listener.
     */
    private CompanyDpActivity ctx;
    private TextView tvUpdateTime;
    public PieChartView pieChart1, pieChart2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_company);

        ctx = this;

        sharedTitleView.initTopBanner("设备巡检");

        // Views are bound before the request so the callback never meets unset fields.
        this.initView();
        this.getCompanyData();
    }

    private void initView() {
        tvUpdateTime=(TextView)findViewById(R.id.tvUpdateTime);

        pieChart1 = (PieChartView) findViewById(R.id.pieChart1);
        pieChart2 = (PieChartView) findViewById(R.id.pieChart2);

        // 设置点击事件
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llComLook);
    }

    private void dpCharts(DpCompanyData dpCompanyData, List<DpCompanyQuestionData> listData) {
        //饼状图数据1
        ArrayList<PieEntry> pData = new ArrayList<PieEntry>();
        // Missing data gives null counts; these are drawn as 0-valued slices, and the center text
        // keeps "0".
        Integer implementedCount = dpCompanyData == null ? null : dpCompanyData.getImplementedCount();
        Integer unimplementedCount = dpCompanyData == null ? null : dpCompanyData.getUnimplementedCount();
        pData.add(new PieEntry(implementedCount==null?0:implementedCount, "有实施的项目"));
        pData.add(new PieEntry(unimplementedCount==null?0:unimplementedCount, "未实施的项目"));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.dp_color_33CADB));
        colors.add(getResources().getColor(R.color.dp_color_CBF1F5));
        //饼状图中心文本
        //在线率
        String onLinePercent = "0";
        // The rate is computed only when both counts exist, e.g. 3 implemented and 1 unimplemented
        // give totleCount 4 and division(3, 4, ...).
        if (implementedCount != null && unimplementedCount != null) {
            int totleCount = implementedCount + unimplementedCount;
            onLinePercent = CommonXUtil.division(implementedCount, totleCount, "0");
        }
        SpannableString centerSpanableText = ChartUtil.getCenterText("在线率", onLinePercent);
        // Raw counts, not percentages, are shown here; the header click opens the project group
        // list using the unimplemented-project request type and the company id parameter.
        setPieChartData(pieChart1, "设备巡检实施情况", "未实施项目", pData, colors, centerSpanableText, false, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                String ptitle = "未实施设备巡检项目";
                BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.DEVICEPATROL_FIND_UNIMPLEMENTED_PROJECT_LIST.order());
                startToActivity(BgyProjectGroupActivityNew.class, ptitle, getCoIdParam(), param);
            }
        });
        //饼状图数据2
        ArrayList<PieEntry> pData2 = new ArrayList<PieEntry>();
        ArrayList<Integer> colors2 = new ArrayList<>();
        // Lists of 1 to 4 items each give one slice per item, with colors in the fixed order
        // 33CADB, AFE551, A3C3FE, D08EF7; for 2 items, the slices take the first two colors. Each
        // percent string must parse as a float, since Float.parseFloat throws on null or
        // non-numeric text.
        if (listData != null && listData.size() == 1) {
            String itemName1 = listData.get(0).getItemName();
            String typeQuestionPercent1 = listData.get(0).getTypeQuestionPercent();
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent1), itemName1));
            colors2.add(getResources().getColor(R.color.dp_color_33CADB));
        } else if (listData != null && listData.size() == 2) {
            String itemName1 = listData.get(0).getItemName();
            String typeQuestionPercent1 = listData.get(0).getTypeQuestionPercent();
            String itemName2 = listData.get(1).getItemName();
            String typeQuestionPercent2 = listData.get(1).getTypeQuestionPercent();
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent1), itemName1));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent2), itemName2));
            colors2.add(getResources().getColor(R.color.dp_color_33CADB));
            colors2.add(getResources().getColor(R.color.dp_color_AFE551));
        } else if (listData != null && listData.size() == 3) {
            String itemName1 = listData.get(0).getItemName();
            String typeQuestionPercent1 = listData.get(0).getTypeQuestionPercent();
            String itemName2 = listData.get(1).getItemName();
            String typeQuestionPercent2 = listData.get(1).getTypeQuestionPercent();
            String itemName3 = listData.get(2).getItemName();
            String typeQuestionPercent3 = listData.get(2).getTypeQuestionPercent();
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent1), itemName1));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent2), itemName2));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent3), itemName3));
            colors2.add(getResources().getColor(R.color.dp_color_33CADB));
            colors2.add(getResources().getColor(R.color.dp_color_AFE551));
            colors2.add(getResources().getColor(R.color.dp_color_A3C3FE));
        } else if (listData != null && listData.size() == 4) {
            String itemName1 = listData.get(0).getItemName();
            String typeQuestionPercent1 = listData.get(0).getTypeQuestionPercent();
            String itemName2 = listData.get(1).getItemName();
            String typeQuestionPercent2 = listData.get(1).getTypeQuestionPercent();
            String itemName3 = listData.get(2).getItemName();
            String typeQuestionPercent3 = listData.get(2).getTypeQuestionPercent();
            String itemName4 = listData.get(3).getItemName();
            String typeQuestionPercent4 = listData.get(3).getTypeQuestionPercent();
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent1), itemName1));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent2), itemName2));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent3), itemName3));
            pData2.add(new PieEntry(Float.parseFloat(typeQuestionPercent4), itemName4));
            colors2.add(getResources().getColor(R.color.dp_color_33CADB));
            colors2.add(getResources().getColor(R.color.dp_color_AFE551));
            colors2.add(getResources().getColor(R.color.dp_color_A3C3FE));
            colors2.add(getResources().getColor(R.color.dp_color_D08EF7));
        } else {
            // A null list, an empty list, or one with more than 4 items is drawn as a single zero
            // slice with no label and no colors.
            pData2.add(new PieEntry(0, ""));
        }
        // This chart shows percentages and has no center text; its header opens the statistics
        // screen.
        setPieChartData(pieChart2, "巡检问题统计", "详情", pData2, colors2, null, true, new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                startToActivity(DpStatisticsActivity.class);
            }
        });
    }

    private void setPieChartData(PieChartView pieChartView, String title, String desc, ArrayList<PieEntry> pData, ArrayList<Integer> stringList, SpannableString spanableText, boolean isPercent, PieChartView.OnHeadItemClickListen headItemClickListen) {
        // Slices are 2 apart and the center hole has radius 70, which leaves room for the center
        // text of the first chart.
        PieChartView.Builder builder2 = new PieChartView.Builder()
                .Title(title) //标题
                .Desc(desc) // 描述
                .data(pData) // 饼图显示的数据
                .colors(stringList)
                .CenterSpanText(spanableText)
                .SliceSpace(2f)
                .HoleRadius(70f) //中间圆圈的半径大小
                .isPercent(isPercent) //是否开启百分比显示
                .build();
        pieChartView.setOnHeadItemClickListen(headItemClickListen);
        // 设置数据源
        pieChartView.setData(builder2);
    }

    @Override
    public void onClick(View v) {
        // The parent class still handles its own clicks before the id is checked here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.llComLook) {
            Bundle bundle = new Bundle();
            // The PAGE_DP value under CONSTANT_TYPE tells the shared project selector which module
            // opened it.
            bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_DP.value());
            startToActivity(ProjectRandomSelectActivity.class, bundle);
        }
    }

    // 获取数据
    public void getCompanyData() {
        // One request returns both the implementation counts and the per-category question list.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_IMPLEMENTATION_AND_QUESTION.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(ResultEx result) {
                DpCompanyData dpCompanyData=result.getDataObject(DpCompanyData.class);
                // If the object is null the note keeps its previous text, but the charts are still
                // drawn with zeros below.
                if (dpCompanyData!=null){
                    if (StrUtil.notEmptyOrNull(dpCompanyData.getUpdateTime())){
                        tvUpdateTime.setText("说明：以上数据每天统计更新一次，本次更新时间："+dpCompanyData.getUpdateTime());
                    }else {
                        tvUpdateTime.setText("");
                    }
                }
                // The question array comes from the same result as the counts, so both charts
                // refresh together.
                List<DpCompanyQuestionData> listData = result.getDataArray(DpCompanyQuestionData.class);
                dpCharts(dpCompanyData,listData);
            }
        });
    }
}
