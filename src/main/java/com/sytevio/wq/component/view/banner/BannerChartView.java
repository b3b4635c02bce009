/*
 * Shows a company-level banner page with a pie chart of online versus remaining projects and two
 * progress bars for online devices and online cameras. initView builds the layout and chart, then
 * draws the pie once with default numbers through initPieData. It then calls getData, whose result
 * callback fills bgyCompanySum, sets the texts and bars, and calls initPieData again to redraw the
 * pie. Tapping the page goes through companyAuth to open the smart-site project screen.
 */
package com.sytevio.wq.component.view.banner;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.ProjectSmartSiteActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sytevio.wq.R;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.banner.data.BgyCompanySum;
import com.sytevio.wq.data.enums.RequestType;

import java.util.ArrayList;
import java.util.List;

public class BannerChartView extends LinearLayout {
    
    private Context ctx;
    private LinearLayout llPieChart, llView;
    private PieChart pieChart;
    private TextView tvOnline, tvOnlineCamare;
    private ProgressBar pbOnline, pbOnlineCamare;
    
    /**
     * Null until a successful COMPANY_HOME_BASE_DATA response arrives; initPieData treats null as
     * no data and falls back to its defaults.
     */
    private BgyCompanySum bgyCompanySum;
    
    public BannerChartView(Context context) {
        this(context, null);
    }
    
    public BannerChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }
    
    /**
     * banner_chartview is inflated without a parent, so its layout params are set by hand before
     * it is added to this layout. The pie chart is created in code and placed inside llPieChart.
     */
    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llView = (LinearLayout) mInflater.inflate(R.layout.banner_chartview, null);
        llView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        llPieChart = (LinearLayout)llView.findViewById(R.id.llPieChart);
        
        pieChart = new PieChart(ctx);
        llPieChart.addView(pieChart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        tvOnline = (TextView) llView.findViewById(R.id.tvOnline);
        pbOnline = (ProgressBar) llView.findViewById(R.id.pbOnline);
        tvOnlineCamare = (TextView) llView.findViewById(R.id.tvOnlineCamare);
        pbOnlineCamare = (ProgressBar) llView.findViewById(R.id.pbOnlineCamare);
        
        addView(llView);
        
        // Touch, rotation, entry labels and description are turned off here, and the legend and
        // slice values are turned off further on, so the chart is a static ring whose only text is
        // the center text set in initPieData.
        pieChart.setHoleColor(getResources().getColor(R.color.white));// 设置饼状图中间的颜色
        pieChart.setTouchEnabled(false);
        pieChart.setHoleRadius(60f);// 设置饼状图中间的园大小
        pieChart.setTransparentCircleRadius(60f); // 设置饼状图中间的透明圈的大小
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);//让饼状图中间圆可以显示
        pieChart.setRotationAngle(270);//设置饼状图旋转的角度
        pieChart.setRotationEnabled(false);//设置饼状图是否可以旋转（默认是true）
        pieChart.setUsePercentValues(false);//设置是否使用百分比
        pieChart.setCenterTextColor(getResources().getColor(R.color.black));//设置饼状图中间文字的颜色
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawCenterText(true);
        pieChart.setDescription(null);//不显示描述
        pieChart.setClickable(false);//禁止点击
        
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
            }
            
            @Override
            public void onNothingSelected() {
                
            }
            
        });   
        
        pieChart.animateXY(1500, 1500);//设置动画
        
        Legend localLegend = pieChart.getLegend();
        localLegend.setEnabled(false);
        
        // Drawn first with defaults so the chart is not empty while getData's request is pending.
        initPieData();
        
        getData();

        // The listener sits on the inflated root, so a tap on the page leads to companyAuth.
        llView.setOnClickListener(new OnClickListener(){
            
            @Override
            public void onClick(View paramView) {
                companyAuth();
            }
        });
        
    }
    
    /**
     * Builds a two-slice pie from bgyCompanySum: the online project count, then total minus
     * online. Example: 10 projects with 4 online give slices 4 and 6 and center text 4. With no
     * data, online stays 0 and the second slice keeps its default of 1, so the ring is drawn fully
     * in the second color. If only the online count is missing, the second slice is the full
     * total.
     */
    private void initPieData() {
        int onlineProjectNum = 0;
        int projectNum = 1;

        List<PieEntry> pieeEntries = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<Integer>();
        if(null != bgyCompanySum) {
            if(null != bgyCompanySum.getOnlineProjectNum()) {
                onlineProjectNum = bgyCompanySum.getOnlineProjectNum();
            }
            if(null != bgyCompanySum.getProjectNum()) {
                projectNum = bgyCompanySum.getProjectNum() - onlineProjectNum;
            }
        } 
        
        // The center text is the online count on one line and a label on the next.
        pieChart.setCenterText(onlineProjectNum + "\n智慧工地");
        
        PieEntry mPieEntry = new PieEntry(onlineProjectNum);
        pieeEntries.add(mPieEntry);
        
        PieEntry mPieEntry1 = new PieEntry(projectNum);
        pieeEntries.add(mPieEntry1);
        
        // Colors pair with entries by order: bgy_pie_1 for online, bgy_pie_2 for the rest.
        colors.add(getResources().getColor(R.color.bgy_pie_1));
        colors.add(getResources().getColor(R.color.bgy_pie_2));
        
        PieDataSet pieDataSet = new PieDataSet(pieeEntries,"");
        pieDataSet.setColors(colors);
        
        PieData pieData = new PieData();
        pieData.setDataSet(pieDataSet);
        pieData.setDrawValues(false);
        
        pieChart.setData(pieData);
    }
    
    /**
     * On success, updates the texts, the progress bars and the pie. A failed call, a null result
     * or project mode leaves the defaults in place.
     */
    public void getData(){
        ServiceParams params = new ServiceParams(RequestType.COMPANY_HOME_BASE_DATA.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    bgyCompanySum = result.getDataObject(BgyCompanySum.class);
                    if (null != bgyCompanySum && !ContactApplicationLogic.isProjectMode()) {
                        Integer onlineDeviceNum = bgyCompanySum.getOnlineDeviceNum();
                        Integer onlineVideoNum = bgyCompanySum.getOnlineVideoNum();
                        if(null == onlineDeviceNum) {
                            onlineDeviceNum = 0;
                        }
                        if(null == onlineVideoNum) {
                            onlineVideoNum = 0;
                        }
                        tvOnline.setText(onlineDeviceNum + "台");
                        tvOnlineCamare.setText(onlineVideoNum + "个");
                        
                        // Each bar shows online as a percentage of the total, truncated to an int.
                        // A null or zero total keeps the bar at 0 so nothing is divided by zero.
                        // Example: 3 of 8 devices online gives 37.5, shown as 37.
                        float percentDevice = 0.0F;
                        float percentVideo = 0.0F;
                        if (null != bgyCompanySum.getDeviceNum() && 0 != bgyCompanySum.getDeviceNum()) {
                            percentDevice = onlineDeviceNum * 100.0F / bgyCompanySum.getDeviceNum();
                        }
                        if (null != bgyCompanySum.getVideoNum() && 0 != bgyCompanySum.getVideoNum()) {
                            percentVideo = onlineVideoNum * 100.0F / bgyCompanySum.getVideoNum();
                        }
                        
                        pbOnline.setProgress((int) percentDevice);
                        pbOnlineCamare.setProgress((int) percentVideo);
                        
                        // Redraws the pie now that bgyCompanySum holds the response.
                        initPieData();
                    }
                }
                
            }
        });
    }
    
    /**
     * Carries a Permission annotation naming the maintain function code; the body itself only
     * starts ProjectSmartSiteActivity from ctx.
     */
    @Permission(functionCode = "c_ProjectManage_maintain", isShowNoPermissionPage = true)
    private void companyAuth() {
        Intent intent = new Intent(ctx, ProjectSmartSiteActivity.class);
        ctx.startActivity(intent);
    }
    
}
