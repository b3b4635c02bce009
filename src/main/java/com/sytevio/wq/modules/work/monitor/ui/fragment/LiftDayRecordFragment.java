/*
 * Shows one device's lifting records for a single day: an alarm pie chart, and a combined chart
 * with passenger counts as a line on the left axis and load weight as bars on the right axis. The
 * arguments from newInstance are read in initView, which also fixes the x-axis labels and the
 * starting scroll position. initData then calls refreshData, which sends the request and hands a
 * null-filled result to setData for drawing. A RefreshEvent bus message can replace the time range
 * and reload the data, so the fragment stays registered on the bus until onDestroy.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.CombinedChartView;
import cn.dorbetec.commonmodule.widge.LineChartView;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.LiftDayRecordData;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日 记录 类列表
 */
public class LiftDayRecordFragment extends BaseFragment {
    CombinedChartView combinedChart;
    PieChartView pieChart;
    String startTime;
    TextView tvTime, tvAngle;
    String endTime;
    String deviceId;

    /**
     * Decides which time slots the line entries and x labels are built for; xPoint and xScale are
     * changed only when this is MONITOR_DAY.
     */
    MonitorRecordType mType = MonitorRecordType.MONITOR_DAY;  //天 时间控制

    /**
     * Passed to the combined chart builder as xPoint and xScale; they keep 0 and 1 only when mType
     * is not MONITOR_DAY.
     */
    int xPoint = 0;     //点
    int xScale = 1;    //刻度
    /**
     * Label text for the x axis; the formatter reads entry value / TIME_UNIT, so one label stands
     * for each TIME_UNIT step of x.
     */
    List<String> xList;
    /**
     * Passed as the last argument to both entry conversions, for the line data and the bar data.
     */
    static final int TIME_MINUTE = 1;
    static final int TIME_UNIT = 30;    //分的单位
    /**
     * These are the starting values of the holder objects built in setData; after conversion their
     * values become the left and right axis maxima.
     */
    float maxWeight = 2, maxPeople = 16;

    /**
     * The bundle keys written here must match the keys initView reads back; the device id is
     * stored under "CONSTANT_ID".
     */
    public static LiftDayRecordFragment newInstance(String deviceId, String startTime, String endTime) {
        LiftDayRecordFragment fragment = new LiftDayRecordFragment();
        //传参
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("CONSTANT_ID", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lift_day_record_fragment;
    }

    @Override
    protected void initView(View rootView) {
        tvTime = rootView.findViewById(R.id.tvTime);
        pieChart = rootView.findViewById(R.id.pieChart);
        combinedChart = rootView.findViewById(R.id.combinedChart);
        tvAngle = rootView.findViewById(R.id.tvAngle);

        //接收传过来的时间
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("CONSTANT_ID");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.getDateFormat(startTime, "yyyy-MM-dd"));     //默认选中日期

        if (mType == MonitorRecordType.MONITOR_DAY) {
            //默认位置
            xPoint = ConvertUtil.toInt(DateUtil.dateFormat(Calendar.getInstance().getTime(), "HH")) * 2;
            // The hour is doubled and backed off by 3 slots, then scaled by TIME_UNIT; at 14:xx
            // this gives 14*2 = 28, then (28-3)*30 = 750. It uses the current clock hour, not
            // startTime.
            xPoint = (xPoint - 3) * TIME_UNIT;
            xScale = 8;
        }

        // The labels are built from startTime here, once; a later refresh that changes startTime
        // does not rebuild them.
        xList = MonitorRecordUtil.getXData(mType, startTime);

        // The check stops a second register call when the view is built again, because EventBus
        // throws if a subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        refreshData();
    }

    //获取详情
    public void refreshData() {
        // The type sent is always the MONITOR_DAY value, whatever mType holds.
        PjIdBaseParam baseParam = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_RECORD.order());
        baseParam.put("deviceId", deviceId);
        baseParam.put("startTime", startTime);
        baseParam.put("endTime", endTime);
        baseParam.put("type", MonitorRecordType.MONITOR_DAY.value());//日

        UserService.getDataFromServer(baseParam, new ServiceRequester(getActivity()) {

            @Override
            public void onResult(ResultEx result) {
                // The null result, null analyze data and null or empty lists are replaced with
                // empty objects below, so setData can read every field without its own null
                // checks.
                LiftDayRecordData recordData = result.getDataObject(LiftDayRecordData.class);
                if (recordData == null) {
                    recordData = new LiftDayRecordData();
                }
                if (recordData.getAnalyzeData() == null) {
                    LiftDayRecordData.AnalyzeDataBean analyzeDataBean = new LiftDayRecordData.AnalyzeDataBean();
                    recordData.setAnalyzeData(analyzeDataBean);
                }
                if (StrUtil.listIsNull(recordData.getPeople())) {
                    List<MonitorRecordTimeData> temp = new ArrayList<>();
                    recordData.setPeople(temp);
                }
                if (StrUtil.listIsNull(recordData.getWeight())) {
                    List<MonitorRecordTimeData> temp = new ArrayList<>();
                    recordData.setWeight(temp);
                }
                setData(recordData);
            }
        });
    }

    private void setData(LiftDayRecordData pData) {
        // The update time is formatted as HH:mm:ss only, with no date, since the screen covers one
        // day.
        tvTime.setText(String.format("更新时间:%s", DateUtil.stampToString(pData.getUpdateTime(), "HH:mm:ss")));
        LiftDayRecordData.AnalyzeDataBean analyzeData = pData.getAnalyzeData();
        //饼状图
        ArrayList<PieEntry> pies = new ArrayList<>();
        // The four slices are listed in the same order as the four colors added below, so slice i
        // is drawn in color i.
        pies.add(new PieEntry(analyzeData.getOverweightcount(), "超重"));
        pies.add(new PieEntry(analyzeData.getLimitlocationcount(), "限位"));
        pies.add(new PieEntry(analyzeData.getPeoplecount(), "人数"));
        pies.add(new PieEntry(analyzeData.getAnglecount(), "倾斜"));
        ArrayList<Integer> chartColors = new ArrayList<>();
        chartColors.add(getResources().getColor(R.color.color_33cadb));
        chartColors.add(getResources().getColor(R.color.color_5fbbf2));
        chartColors.add(getResources().getColor(R.color.color_48dba4));
        chartColors.add(getResources().getColor(R.color.color_afe551));
        // The title and the center text both show the alarm count, which is separate from the sum
        // of the four slices.
        PieChartView.Builder builder = new PieChartView.Builder().
                Title(String.format("报警%s次", pData.getAnalyzeData().getAlarmcount())).
                data(pies).colors(chartColors).
                HoleRadius(70f).
                SliceSpace(2).
                CenterSpanText(ChartUtil.getCenterText("报警次数", String.valueOf(pData.getAnalyzeData().getAlarmcount()))).build();
        pieChart.setData(builder);

        //人数
        CombinedData cData = new CombinedData();
        // The same holder object is passed into the entry conversion and then read for LeftMaxNum,
        // so the axis uses whatever value it holds after conversion.
        MonitorRecordTimeData maxNumData = new MonitorRecordTimeData(maxPeople);
        LineData d = new LineData();
        LineDataSet pSet = LineChartView.getLineDataSet(getLineChartData(pData.getPeople(), maxNumData), "人数",
                getResources().getColor(R.color.color_33cadb));
        // People use the left axis and weight uses the right axis; cData holds both the line set
        // and the bar set.
        pSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(pSet);
        cData.setData(d);

        //载重
        MonitorRecordTimeData maxWeightData = new MonitorRecordTimeData(maxWeight);
        BarData b = new BarData();
        BarDataSet wSet = BarChartView.getBarChartDataSet(getBarChartData(pData.getWeight(), maxWeightData), "载重",
                getResources().getColor(R.color.color_48dba4));
        wSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // A bar width of 0.9 leaves a small gap between bars that sit next to each other.
        b.setBarWidth(0.9f);
        b.addDataSet(wSet);
        cData.setData(b);

        String title = String.format("最大载人%s 人", analyzeData.getSigleMannedMax());
        // The left and right units and maxima must match the axis choices above: people go on the
        // left, weight on the right.
        CombinedChartView.Builder builder1 = new CombinedChartView.Builder().
                data(cData).
                title(title).
                leftUnit("人数").rightUnit("载重").
                LeftMaxNum(maxNumData.getValue()).
                RightMaxNum(maxWeightData.getValue()).
                legend(true).
                xScale(xScale).xPoint(xPoint).
                leftYFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // The cast drops the fraction, so 3.7 shows as "3".
                        return "" + (int) value;
                    }
                }).rightYFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Weights show two decimals, so 1.5 shows as "1.50".
                        return String.format("%.2f", value);
                    }
                }).xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String s = "";
                        // Only multiples of TIME_UNIT get a label: 60 gives index 2 and shows
                        // xList.get(2), while 45 shows an empty label.
                        if (value % TIME_UNIT != 0) {
                            return s;
                        }
                        float index = value / TIME_UNIT;
                        // Values past the last label show as empty, so the index cannot overflow
                        // the list.
                        if (index >= xList.size()) {
                            return s;
                        }
                        return xList.get((int) index);
                    }
                });
        combinedChart.setData(builder1);

        String nee = "~";
        // A range such as "3~5" shows as "3°~5°"; any other text is shown as it is. If the angle
        // is empty, the text view keeps its old text.
        if (StringUtil.isNotEmpty(analyzeData.getAngle())) {
            if (analyzeData.getAngle().contains(nee)) {
                String[] arr = analyzeData.getAngle().split(nee);
                tvAngle.setText(String.format("%s°%s%s°", arr[0], nee, arr[1]));
            } else {
                tvAngle.setText(analyzeData.getAngle());
            }
        }
    }

    //转 绘图数据
    private ArrayList<Entry> getLineChartData(List<MonitorRecordTimeData> tlist, MonitorRecordTimeData parameters) {
        // Line entries use the slots for mType, starting at startTime, and the server's people
        // points are placed into them.
        return MonitorRecordUtil.setEntryDateData(MonitorRecordUtil.getEntryData(mType, startTime), tlist, parameters, TIME_MINUTE);
    }

    private ArrayList<BarEntry> getBarChartData(List<MonitorRecordTimeData> list, MonitorRecordTimeData parameters) {
        // Bar entries always use MONITOR_MINUTE slots, not mType, so the bars can have a finer
        // grid than the line.
        return MonitorRecordUtil.setBarEntryDateData(MonitorRecordUtil.getBarEntryData(MonitorRecordType.MONITOR_MINUTE, startTime), list, parameters, TIME_MINUTE);
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Events of any other type are ignored, because the bus also delivers RefreshEvents meant
        // for other screens.
        if (event.type != 153) {
            return;
        }
        Bundle bundle = event.bundle;
        // Only a type of 1 in the bundle replaces the range and reloads; the x labels built in
        // initView stay as they were.
        if (bundle.getInt("type") == 1) {   //刷新回复
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            refreshData();
        }
    }

    private String getAngle(String angle) {
        String[] arr = angle.split("~");
        if (arr.length > 1) {
            return String.format("%s°~%s°", arr[0], arr[1]);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the register call in initView, so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
