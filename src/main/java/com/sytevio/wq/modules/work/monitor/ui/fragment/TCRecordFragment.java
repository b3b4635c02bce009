/*
 * Shows one device's monitoring record for a period as a pie chart of alarm counts by category and
 * three bar charts of per-slot alarm, weight and work-time values. initView reads the period type,
 * device id and time range from the arguments, builds the x-axis labels and registers on EventBus.
 * initData calls refreshData, whose server callback fills in null parts of the response before
 * handing it to setData. setData sets the shared axis fields by period type, fills the pie, and
 * builds each bar series through getDailyData and setBarData. A matching RefreshEvent swaps in a
 * new time range, rebuilds the labels and requests again.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.MonitorRecordDataType;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.data.TCRecordData;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCRecordFragment extends BaseFragment {
    /**
     * Time range sent to the server and used to build both the x labels and the empty bar slots;
     * replaced by a matching RefreshEvent.
     */
    String startTime;
    String endTime;
    String deviceId;
    BarChartView barChart1, barChart2, barChart3;
    PieChartView pieChart;
    /**
     * Period type taken from the arguments; it selects the request "type", the x labels, the bar
     * slots and the axis layout in setData.
     */
    MonitorRecordType mType;
    /**
     * Axis layout read by every setBarData call; setData overwrites these per period type, and any
     * other type keeps the defaults 6 labels, start 0 and bar width 0.3.
     */
    int xLableCount = 6;
    int xPoint = 0;
    int xScale = 1;
    float barWidth = 0.3f;

    /**
     * Preset right-axis maxima for the three bar charts; setData drops a preset to auto-scaling
     * when the merge changes the MonitorRecordTimeData seeded with it.
     */
    float maxAlarm = 20;

    float maxTime = 16;

    float maxWeight = 3;


    /**
     * X-axis labels read by the formatter in setBarData each time the chart is drawn; the event
     * handler refills this same list.
     */
    List<String> xList;
    /**
     * Stores the arguments under the keys initView reads back; type is the int value later turned
     * into a MonitorRecordType.
     */
    public static TCRecordFragment newInstance(int type, String uuid, String startTime, String endTime) {
        TCRecordFragment recordFragment = new TCRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CONSTANT_TYPE", type);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("CONSTANT_ID", uuid);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.monitor_tc_record_ft;
    }

    @Override
    protected void initView(View view) {
        pieChart = view.findViewById(R.id.pieChart);
        barChart1 = view.findViewById(R.id.barChart1);
        barChart2 = view.findViewById(R.id.barChart2);
        barChart3 = view.findViewById(R.id.barChart3);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type key falls back to the value 1 before the lookup.
            mType = MonitorRecordType.getVauleOf(bundle.getInt("CONSTANT_TYPE", 1));
            deviceId = bundle.getString("CONSTANT_ID");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
        }
        // Labels are derived from the period type and start time, so they must be rebuilt whenever
        // startTime changes.
        xList = MonitorRecordUtil.getXData(mType, startTime);
        // EventBus rejects a second registration of the same subscriber, so this guard keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        refreshData();
    }

    /**
     * Sends the device id as referId together with the time range and the period type's value; the
     * result reaches setData only through the callback.
     */
    private void refreshData() {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_RECORD.order());
        pjIdBaseParam.put("referId", deviceId);
        pjIdBaseParam.put("startTime", startTime);
        pjIdBaseParam.put("endTime", endTime);
        pjIdBaseParam.put("type", mType.value());
        UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx result) {
                // Replaces a null body, a null alarm bean and an empty or null slot list with
                // empty objects, so setData and getDailyData can read them without null checks.
                TCRecordData data = result.getDataObject(TCRecordData.class);
                if (data == null) {
                    data = new TCRecordData();
                }
                if (data.getAlarmData() == null) {
                    data.setAlarmData(new TCRecordData.AlarmDataBean());
                }
                if (StrUtil.listIsNull(data.getAvgData())) {
                    List<TCRecordData.AvgDataBean> avgDataBeans = new ArrayList<>();
                    data.setAvgData(avgDataBeans);
                }

                // For weekly data, a slot time of "0" is relabelled "7" before the merge, so that
                // record is matched against the slot keyed "7".
                if (mType == MonitorRecordType.MONITOR_WEEK) {
                    for (TCRecordData.AvgDataBean dataBean : data.getAvgData()) {
                        if (dataBean.getTime().equals("0")) {
                            dataBean.setTime("7");
                        }
                    }

                }
                setData(data);
            }
        });

    }


    /**
     * Sets axis layout before building any chart. Example for a monthly record viewed on the 20th:
     * xPoint = 20 - 4 = 16, 4 labels and bars 0.8 wide; weekly gives 7 labels and yearly 12.
     */
    private void setData(TCRecordData result) {
        if (mType == MonitorRecordType.MONITOR_WEEK) {
            xLableCount = 7;
        } else if (mType == MonitorRecordType.MONITOR_MONTH) {
            xPoint = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 4;
            xLableCount = 4;
            barWidth = 0.8f;
        } else if (mType == MonitorRecordType.MONITOR_YEAR) {
            xLableCount = 12;
        }

        TCRecordData.AlarmDataBean bean = result.getAlarmData();
        // Six pie slices, one per alarm category; their order must match colorList, which colours
        // slices by position.
        ArrayList<PieEntry> pitchArrayList = new ArrayList<>();
        pitchArrayList.add(new PieEntry(bean.getOverweightcount(), "超重"));
        pitchArrayList.add(new PieEntry(bean.getLimitareacount(), "限行区"));
        pitchArrayList.add(new PieEntry(bean.getLimitlocationcount(), "限位"));
        pitchArrayList.add(new PieEntry(bean.getWindcount(), "风速"));
        pitchArrayList.add(new PieEntry(bean.getAnglecount(), "倾斜"));
        pitchArrayList.add(new PieEntry(bean.getKnockcount(), "防碰撞"));

        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(getResources().getColor(R.color.color_33cadb));
        colorList.add(getResources().getColor(R.color.color_5fbbf2));
        colorList.add(getResources().getColor(R.color.color_48dba4));
        colorList.add(getResources().getColor(R.color.color_afe551));
        colorList.add(getResources().getColor(R.color.color_a3c3fe));
        colorList.add(getResources().getColor(R.color.color_d08ff7));


        // The pie title and its centre text both show the total alarm count from the alarm bean.
        PieChartView.Builder builder = new PieChartView.Builder().Title(String.format("报警 %s次", bean.getAlarmcount())).data(pitchArrayList)
                .colors(colorList).HoleRadius(70).SliceSpace(2).CenterSpanText(ChartUtil.getCenterText("报警次数", String.valueOf(bean.getAlarmcount())));
        pieChart.setData(builder.build());

        // Fresh holder seeded with the alarm preset; the merge in getDailyData may change its
        // value, which is compared right after.
        MonitorRecordTimeData pData = new MonitorRecordTimeData(maxAlarm);
        String title = String.format("日均报警%s 次", bean.getAvgAlarmcount());
        ArrayList<BarEntry> dlist = getDailyData(result.getAvgData(), MonitorRecordDataType.RECORD_AlARM, pData);
        int color1 = getResources().getColor(R.color.color_f25e5e);
        // If the merge moved pData off the preset, the maximum becomes 0 so setBarData leaves the
        // right axis to auto-scale. The preset itself is kept for later refreshes.
        float alarmMax = maxAlarm;
        if (pData.getValue() != maxAlarm) {
            alarmMax = 0;
        }

        // Right axis shows whole numbers; the cast truncates, so 3.7 is labelled "3".
        setBarData(barChart1, title, dlist, color1, alarmMax, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + (int) value;
            }
        });

        // Same pattern as the alarm chart, seeded with the weight preset; the weight axis is
        // labelled with two decimals, so 1.5 shows as "1.50".
        pData = new MonitorRecordTimeData(maxWeight);
        title = String.format("单次最大吊重%s t", bean.getMaxweight());
        dlist = getDailyData(result.getAvgData(), MonitorRecordDataType.RECORD_WEIGHT, pData);
        color1 = getResources().getColor(R.color.color_33cadb);
        float weightMax = maxWeight;
        if (pData.getValue() != maxWeight) {
            weightMax = 0;
        }
        setBarData(barChart2, title, dlist, color1, weightMax, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.2f", value);
            }
        });


        // Same pattern for work time, seeded with the time preset; one decimal, so 7.25 shows as
        // "7.3" under the rounding of String.format.
        pData = new MonitorRecordTimeData(maxTime);
        title = String.format("日均有效工作时长%s 小时", bean.getAvgWorktime());
        dlist = getDailyData(result.getAvgData(), MonitorRecordDataType.RECORD_TIME, pData);
        color1 = getResources().getColor(R.color.color_48dba4);
        float timeMax = maxTime;
        if (pData.getValue() != maxTime) {
            timeMax = 0;
        }
        setBarData(barChart3, title, dlist, color1, timeMax, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.1f", value);
            }
        });


    }

    /**
     * Builds one bar chart config from the shared axis fields. A value of 0 or less skips
     * rightMaxNum, which is how setData hands the right axis over to auto-scaling.
     */
    private void setBarData(BarChartView barChart, String title, ArrayList<BarEntry> e1, int color, float value, IAxisValueFormatter valueFormatter) {
        BarChartView.Builder build = new BarChartView.Builder().Title(title).data(e1)
                .colors(color).xPoint(xPoint).xScale(xScale).topShowEnable(false).barWidth(barWidth)
                .xLableCount(xLableCount).xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Maps an axis position to its label by truncating to an index; positions
                        // at or past the end of xList get an empty label, so 6.0 with six labels
                        // prints nothing.
                        return value >= xList.size() ? "" : xList.get((int) value);
                    }
                });
        if (valueFormatter != null) {

            build.rightYFormatter(valueFormatter);
        }
        if (value > 0) {
            build.rightMaxNum(value);
        }
        build.build();
        barChart.setChartData(build);
    }

    /**
     * Turns each slot record into a MonitorRecordTimeData carrying the metric chosen by dataType
     * and the slot time. It then merges these into a fresh set of empty bars for the period type
     * and start time, with pData passed along to that merge.
     */
    public ArrayList<BarEntry> getDailyData(List<TCRecordData.AvgDataBean> dayBeans, MonitorRecordDataType dataType, MonitorRecordTimeData pData) {
        List<MonitorRecordTimeData> list = new ArrayList<>();
        float value = 0;
        for (TCRecordData.AvgDataBean bean : dayBeans) {
            MonitorRecordTimeData data = new MonitorRecordTimeData();
            if (dataType == MonitorRecordDataType.RECORD_AlARM) {
                value = bean.getAvgAlarmcount();
            }
            if (dataType == MonitorRecordDataType.RECORD_WEIGHT) {
                value = bean.getMaxweight();
            }
            if (dataType == MonitorRecordDataType.RECORD_TIME) {
                value = bean.getAvgWorktime();
            }
            data.setValue(value);
            data.setTime(bean.getTime());
            list.add(data);
        }

        ArrayList<BarEntry> barEntryList = MonitorRecordUtil.getBarEntryData(mType, startTime);

        return MonitorRecordUtil.setBarEntryData(barEntryList, list, pData);

    }

    /**
     * Runs on the main thread. Only events of type 154 whose period type equals this fragment's
     * mType trigger a reload, so fragments showing other period types ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 154) {
            Bundle data = event.bundle;
            int itype = data.getInt("type");
            MonitorRecordType type = MonitorRecordType.getVauleOf(itype);
            if (type == mType) {
                startTime = data.getString("startTime");
                endTime = data.getString("endTime");

                // Labels are rebuilt before the request, so the axis already matches the new range
                // when setData redraws.
                xList.clear();
                xList.addAll(MonitorRecordUtil.getXData(mType, startTime));
                refreshData();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
