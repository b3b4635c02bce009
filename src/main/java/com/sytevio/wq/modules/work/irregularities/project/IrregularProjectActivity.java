/*
 * Shows violation statistics for the worker's current project: a bar chart of new records per
 * month and a pie chart of how records are distributed over a chosen period. initView fires two
 * independent requests. thisMonth fetches monthly data and draws the bar chart. distribution
 * fetches data for currentDate and draws the pie chart through initIrregularPro. Tapping the pie
 * chart header opens a period picker that sets desc and currentDate and requests again.
 * distributionSeq tags each request so only the newest reply redraws the chart, and a failed
 * newest request draws an empty chart.
 */
package com.sytevio.wq.modules.work.irregularities.project;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.commonmodule.widge.PieChartView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.irregularities.data.AddingRecordData;
import com.sytevio.wq.modules.work.irregularities.data.DistributionCompanyData;
import com.sytevio.wq.modules.work.irregularities.data.ListData;
import com.sytevio.wq.modules.work.irregularities.enums.DistributionEnum;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description：违规数据统计界面
 */
public class IrregularProjectActivity extends SharedDetailSecondTitleActivity {

    private BarChartView barChart;
    /**
     * Set by the thisMonth reply. initAddingRecord reads its bar list from this field but the
     * average from its parameter; in the only call both are the same object.
     */
    private AddingRecordData addingRecordData;
    private List<LaborCompanyListData> distributionList;
    /**
     * Sent as the "date" parameter. It is the current date, the same day one month earlier, or an
     * empty string for all periods.
     */
    private String currentDate;
    /**
     * Label shown as the pie chart description; it always matches the period that set currentDate.
     */
    private String desc;
    // Sequence number of the latest distribution request.
    private int distributionSeq;
    private IrregularProjectActivity ctx;
    /**
     * Created lazily on the first header tap and reused after that.
     */
    Dialog dialog;
    private DistributionCompanyData distributionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregularproject);
        ctx = this;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        sharedTitleView.initTopBanner("违规行为统计");
        barChart = (BarChartView) findViewById(R.id.barChart);
        // thisMonth runs before currentDate is set, which is fine because it does not send a date.
        thisMonth();
        currentDate = TimeUtils.getDate();
        desc = "本月";
        // currentDate and desc must already be set, because the request reads currentDate and the
        // chart drawn from its reply reads desc.
        distribution();
    }

    /**
     * 月均新增记录柱状图
     */
    private void initAddingRecord(AddingRecordData monthlyAdds) {
        String title = "各项目月均新增记录";
        final ArrayList<BarEntry> dlist = new ArrayList<>();
        // The axis floor is 10, and it rises to the largest violation count. With counts 3 and 7
        // it stays 10, so rightMaxNum(10) fixes the scale. With counts 3 and 15 it becomes 15 and
        // no cap is set.
        float defaultMaxNum = 10;//设置默认最大值
        for (int i = 0; i < addingRecordData.getList().size(); i++) {
            ListData monthlyAddProject = addingRecordData.getList().get(i);
            if (monthlyAddProject.getViolationCount() > defaultMaxNum)
                defaultMaxNum = monthlyAddProject.getViolationCount();
            // The x position is the list index, and the label is the report month with a month
            // suffix, so a reportDate of 5 shows as "5月".
            dlist.add(new BarEntry(i, monthlyAddProject.getViolationCount(), (monthlyAddProject.getReportDate() + "月")));
        }
        int color1 = getResources().getColor(R.color.wq_title_bg);
        int xcolor = Color.parseColor("#D9D9D9");
        int angle = 0;
        int xPoint = 0;
        int xScale = 1;
        BarChartView.Builder build = new BarChartView.Builder()
                .Title(title)
                .Desc(monthlyAdds.getAverage() + "项")
                .data(dlist)
                .colors(color1)
                .xPoint(xPoint)
                .xScale(xScale)
                .angle(angle)
                .xLableCount(dlist.size())
                .enableYLeft(true)
                .Xcolor(xcolor)
                .enableYRight(false)
                .topTextSize(10)
                .xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps an axis value back to the stored label. With 3 entries, 2.0 gives
                        // entry 2's label, while 3.0 or more gives an empty string instead of an
                        // index error.
                        return value >= dlist.size() ? ("") : String.valueOf(dlist.get((int) value).getData());
                    }
                });
        if (defaultMaxNum == 10)
            build.rightMaxNum(10);
        build.build();
        barChart.setChartData(build);
    }

    private void distribution() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.RECORD_DISTRIBUTION.order());
        serviceParams.put("date", currentDate);
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // The counter is incremented before sending, and the callback keeps its own copy. If "上月"
        // sends seq 2 and "全部" then sends seq 3, the late reply for 2 fails 2 != 3 and is dropped.
        final int seq = ++distributionSeq;
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (seq != distributionSeq) {
                    return;
                }
                // When the reply is not a success, the pie chart is left as it was.
                if (result.isSuccess()) {
                    distributionList = result.getDataArray(LaborCompanyListData.class);
                    // A null array becomes empty so that initIrregularPro can call size() and draw
                    // an empty chart.
                    if (distributionList == null) distributionList = new ArrayList<>();
                    initIrregularPro();
                }
            }

            @Override
            public void onError(Integer errCode) {
                // The base error handling always runs. After that, stale errors are ignored and
                // the newest one clears the chart.
                super.onError(errCode);
                if (seq != distributionSeq) {
                    return;
                }
                distributionList = new ArrayList<>();
                initIrregularPro();
            }
        });
    }

    private void thisMonth() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.NEW_MONTHLY_RECORD.order());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    addingRecordData = result.getDataObject(AddingRecordData.class);
                    // The bar chart is drawn only when the reply carries a data object.
                    if (addingRecordData != null)
                        initAddingRecord(addingRecordData);
                }
            }
        });
    }

    private void initIrregularPro() {
        // The view is looked up on every redraw, and the builder is rebuilt from the current
        // distributionList and desc. The colour count equals the list size, so each slice gets one
        // colour.
        PieChartView pc_IrregularPro = (PieChartView) findViewById(R.id.pc_IrregularPro);
        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("记录分布")
                .Desc(desc)
                .data(DistributionEnum.getDatas(distributionList))
                .colors(DistributionEnum.getColor(ctx, distributionList.size()))
                .IsUnit(true)
                .Unit("项")
                .HoleRadius(46.0f)
                .SliceSpace(2)
                .CenterText("")
                .build();
        // The header listener is set again on every redraw, so the picker stays reachable after
        // each period change.
        pc_IrregularPro.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                selectTime();
            }
        });
        pc_IrregularPro.setData(builder);
    }

    private void selectTime() {
        final String[] items = new String[]{"本月", "上月", "全部"};
        try {
            // The listener built here closes over items and dialog, so the one instance serves
            // every later tap.
            if (dialog == null) {
                dialog = DialogUtil.initLongClickDialog(ctx, "", items,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The tag holds the tapped row's index into items. The switch then
                                // matches the string at that index.
                                int index = (int) v.getTag();
                                switch (items[index]) {
                                    case "本月":
                                        dialog.dismiss();
                                        desc = "本月";
                                        currentDate = TimeUtils.getDate();
                                        distribution();
                                        break;
                                    case "上月":
                                        dialog.dismiss();
                                        Date myDate = new Date(System.currentTimeMillis());
                                        //上月
                                        currentDate = getMonthAgo(myDate);
                                        desc = "上月";
                                        distribution();
                                        break;
                                    case "全部":
                                        dialog.dismiss();
                                        // An empty date together with the "全部" label selects all
                                        // periods.
                                        currentDate = "";
                                        desc = "全部";
                                        distribution();
                                        break;
                                }
                            }
                        });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上个月的今天
    public static String getMonthAgo(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day when the earlier month is shorter: the 31st of a month after a
        // 30-day month becomes the 30th.
        calendar.add(Calendar.MONTH, -1);
        String monthAgo = simpleDateFormat.format(calendar.getTime());
        return monthAgo;
    }
}
