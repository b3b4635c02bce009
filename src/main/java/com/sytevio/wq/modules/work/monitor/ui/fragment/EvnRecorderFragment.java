/*
 * Shows environment monitoring records for the record in refID over a day, week, month or year. It
 * draws a pie of alarm counts, four line charts (dust, noise, temperature, wind speed) and,
 * outside day mode, a bar chart of alarms. initView reads the arguments from getInstance and
 * builds the x-axis labels in xList. initData then calls refreshData, whose server callback turns
 * the response into one EnvDayRecordData and passes it to setData to fill every chart. The axis
 * formatters read xList and mType when labels are drawn, and a RefreshEvent of type 152 for the
 * same mode replaces the time range and repeats the request.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.commonmodule.widge.ChartUtil;
import cn.dorbetec.commonmodule.widge.LineChartView;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.EnvDayRecordData;
import com.sytevio.wq.modules.work.monitor.data.EnvRecordData;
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

public class EvnRecorderFragment extends BaseFragment {

    /**
     * mType selects the day, week, month or year behaviour everywhere below; refID, startTime and
     * endTime are sent as the request filter, and startTime also seeds the x labels and entry
     * slots.
     */
    MonitorRecordType mType;
    String refID, startTime, endTime;

    PieChartView pieChart;
    BarChartView barChart;

    LineChartView lineChart1, lineChart2, lineChart3, lineChart4;

    TextView tvTime;

    /**
     * Labels indexed by x position; the formatters created in setData and setLineData hold on to
     * this same list, which is why onMessageEvent clears and refills it instead of assigning a new
     * one.
     */
    List<String> xList;
    /**
     * xLableCount and barWidth start with these defaults and are overwritten per mode in setData;
     * line charts ignore xLableCount in day mode.
     */
    int xLableCount = 6;
    float barWidth = 0.3f;

    /**
     * In day mode the line entries are laid out with TIME_MINUTE as the step, and only x values
     * divisible by TIME_UNIT get a label.
     */
    static final int TIME_MINUTE = 10;
    static final int TIME_UNIT = 3;
    /**
     * Fallback axis limits used when the matching average is not positive; setData overwrites
     * maxNoise, maxTemp and maxSpeed (possibly with 0) and lowers minTemp, and these values carry
     * into later refreshes of the same fragment.
     */
    float maxTsp = 10f, maxNoise = 10f, maxTemp = 10f, minTemp = 0f, maxSpeed = 10f;

    /**
     * The reference id is stored under the key CONSTANT_TYPE and initView reads it back with that
     * same key, so both must change together.
     */
    public static EvnRecorderFragment getInstance(int type, String refID, String startTime, String endTime) {
        EvnRecorderFragment fragment = new EvnRecorderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeID", type);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("CONSTANT_TYPE", refID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.monitor_env_recorder_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTime = (TextView) rootView.findViewById(R.id.tvTime);

        pieChart = (PieChartView) rootView.findViewById(R.id.pieChart);
        barChart = (BarChartView) rootView.findViewById(R.id.barChart);
        lineChart1 = (LineChartView) rootView.findViewById(R.id.lineChart1);
        lineChart2 = (LineChartView) rootView.findViewById(R.id.lineChart2);
        lineChart3 = (LineChartView) rootView.findViewById(R.id.lineChart3);
        lineChart4 = (LineChartView) rootView.findViewById(R.id.lineChart4);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing typeID falls back to 1 before conversion to MonitorRecordType.
            mType = MonitorRecordType.getVauleOf(bundle.getInt("typeID", 1));
            refID = bundle.getString("CONSTANT_TYPE");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
        }

        // Day mode has no bar chart, and setData also skips building it in that mode.
        if (mType == MonitorRecordType.MONITOR_DAY) {
            barChart.setVisibility(View.GONE);
        }
        // Built here from the argument start time; onMessageEvent rebuilds it when the range
        // changes.
        xList = MonitorRecordUtil.getXData(mType, startTime);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    public void refreshData() {

        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_EQUIPMENT_RECORD_DETAIL.order());
        params.put("referId", refID);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("type", mType.value());
        // The callback ends in setData, so the views found in initView must already be set when
        // the response arrives.
        UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx data) {
                EnvDayRecordData dayRecordData = null;
                // Week, month and year responses are parsed as EnvRecordData (totals plus
                // per-stage rows) and reshaped into EnvDayRecordData so setData can treat every
                // mode alike; the update-time label is cleared because only day mode shows it.
                if (mType != MonitorRecordType.MONITOR_DAY) {
                    tvTime.setText("");
                    dayRecordData = new EnvDayRecordData();
                    EnvRecordData recordData = data.getDataObject(EnvRecordData.class);
                    // A null payload becomes an empty record, so the copy below yields default
                    // totals and empty series instead of failing.
                    if (recordData == null) {
                        recordData = new EnvRecordData();
                        List<EnvRecordData.StageDataBean> dataBeans = new ArrayList<>();
                        recordData.setTotalDate(new EnvRecordData.TotalDateBean());
                        recordData.setStageData(dataBeans);
                    }

                    if (recordData.getTotalDate() == null) {
                        recordData.setTotalDate(new EnvRecordData.TotalDateBean());
                    }
                    dayRecordData.setAlarmcount(recordData.getTotalDate().getAlarmcount());
                    dayRecordData.setDustcount(recordData.getTotalDate().getDustcount());
                    dayRecordData.setNoiseavg(recordData.getTotalDate().getNoiseavg());
                    dayRecordData.setNoisecount(recordData.getTotalDate().getNoisecount());
                    dayRecordData.setTempavg(recordData.getTotalDate().getTempavg());
                    dayRecordData.setTempcount(recordData.getTotalDate().getTempcount());
                    dayRecordData.setTspavg(recordData.getTotalDate().getTspavg());
                    dayRecordData.setWindspeedavg(recordData.getTotalDate().getWindspeedavg());
                    // warncount is filled from the alarm count, not from a separate warn total.
                    dayRecordData.setWarncount(recordData.getTotalDate().getAlarmcount());
                    dayRecordData.setAlarmavg(recordData.getTotalDate().getAlarmavg());
                    dayRecordData.setPmTenavg(recordData.getTotalDate().getPmTenavg());
                    dayRecordData.setPmTwoPointFiveavg(recordData.getTotalDate().getPmTwoPointFiveavg());

                    List<MonitorRecordTimeData> tsplist = new ArrayList<>();
                    List<MonitorRecordTimeData> tenlist = new ArrayList<>();
                    List<MonitorRecordTimeData> tpflist = new ArrayList<>();
                    List<MonitorRecordTimeData> wlist = new ArrayList<>();
                    List<MonitorRecordTimeData> nlist = new ArrayList<>();
                    List<MonitorRecordTimeData> tlist = new ArrayList<>();
                    List<MonitorRecordTimeData> slist = new ArrayList<>();
                    // Each stage row adds one point to every series, keyed by its day string; for
                    // example, a row with day 3 and tspavg 80 adds (3, 80) to tsplist.
                    for (EnvRecordData.StageDataBean item : recordData.getStageData()) {
                        // In week mode, rows for day 0 are held back here so the next loop can
                        // append them at the end.
                        if (mType == MonitorRecordType.MONITOR_WEEK && item.getDay().equals("0")) {
                            continue;
                        }
                        tsplist.add(getTspBean(item.getDay(), item.getTspavg()));
                        tenlist.add(getTspBean(item.getDay(), item.getPmTenavg()));
                        tpflist.add(getTspBean(item.getDay(), item.getPmTwoPointFiveavg()));
                        wlist.add(getTspBean(item.getDay(), item.getAlarmavg()));
                        nlist.add(getTspBean(item.getDay(), item.getNoiseavg()));
                        tlist.add(getTspBean(item.getDay(), item.getTempavg()));
                        slist.add(getTspBean(item.getDay(), item.getWindspeedavg()));
                    }

                    // In week mode day "0" is appended last as day "7"
                    for (EnvRecordData.StageDataBean item : recordData.getStageData()) {
                        // Only the first day-0 row is used because of the break; with rows ordered
                        // 0 to 6, every series ends up ordered 1 to 6 and then 7.
                        if (mType == MonitorRecordType.MONITOR_WEEK && item.getDay().equals("0")) {
                            String day = "7";
                            tsplist.add(getTspBean(day, item.getTspavg()));
                            tenlist.add(getTspBean(day, item.getPmTenavg()));
                            tpflist.add(getTspBean(day, item.getPmTwoPointFiveavg()));
                            wlist.add(getTspBean(day, item.getAlarmavg()));
                            nlist.add(getTspBean(day, item.getNoiseavg()));
                            tlist.add(getTspBean(day, item.getTempavg()));
                            slist.add(getTspBean(day, item.getWindspeedavg()));
                            break;
                        }
                    }

                    EnvDayRecordData.DustBean dustBean = new EnvDayRecordData.DustBean();
                    dustBean.setPmTen(tenlist);
                    dustBean.setPmTwoPointFive(tpflist);
                    dustBean.setTsp(tsplist);
                    dayRecordData.setDust(dustBean);
                    dayRecordData.setWarn(wlist);
                    dayRecordData.setNoise(nlist);
                    dayRecordData.setTemp(tlist);
                    dayRecordData.setWindspeed(slist);


                } else {
                    // Day mode parses the day shape directly and shows its update time as
                    // HH:mm:ss.
                    dayRecordData = data.getDataObject(EnvDayRecordData.class);
                    if (dayRecordData != null) {
                        tvTime.setText(String.format("更新时间:%s", DateUtil.stampToString(dayRecordData.getUpdateTime(), "HH:mm:ss")));
                    }
                }

                // A null result is replaced with an empty object so the checks below and setData
                // never see a null root.
                if (dayRecordData == null) {
                    dayRecordData = new EnvDayRecordData();
                }

                // One shared empty list fills a missing dust bean and any noise, temperature, wind
                // speed or warn list that StrUtil.listIsNull flags, so setData can iterate and
                // pass on every series.
                List<MonitorRecordTimeData> list = new ArrayList<>();
                if (dayRecordData.getDust() == null) {
                    EnvDayRecordData.DustBean dustBean = new EnvDayRecordData.DustBean();
                    dustBean.setPmTen(list);
                    dustBean.setPmTwoPointFive(list);
                    dustBean.setTsp(list);
                    dayRecordData.setDust(dustBean);
                }

                if (StrUtil.listIsNull(dayRecordData.getNoise())) {
                    dayRecordData.setNoise(list);
                }
                if (StrUtil.listIsNull(dayRecordData.getTemp())) {
                    dayRecordData.setTemp(list);
                }
                if (StrUtil.listIsNull(dayRecordData.getWindspeed())) {
                    dayRecordData.setWindspeed(list);
                }
                if (StrUtil.listIsNull(dayRecordData.getWarn())) {
                    dayRecordData.setWarn(list);
                }

                setData(dayRecordData);
            }
        });
    }

    /**
     * The mode sets xPoint, xScale, xLableCount and barWidth first because every builder below
     * reads them; then the pie, the four line charts and, outside day mode, the bar chart are
     * filled.
     */
    private void setData(EnvDayRecordData data) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.getDateFormat(startTime, "yyyy-MM-dd"));
        int xPoint = 0, xScale = 1;
        if (mType == MonitorRecordType.MONITOR_DAY) {
            // h is the current clock hour, not an hour taken from startTime; the expression
            // reduces to 3*(2h-3), e.g. h = 14 gives 25*144/48 = 75, and h = 1 gives -3.
            int h = ConvertUtil.toInt(DateUtil.dateFormat(Calendar.getInstance().getTime(), "HH"));
            xPoint = (h * 2 - 3) * 24 * 2 * 3 / 48;
            xScale = 8;
        } else if (mType == MonitorRecordType.MONITOR_WEEK) {
            xLableCount = 7;
            barWidth = 0.5f;
        } else if (mType == MonitorRecordType.MONITOR_MONTH) {
            // Today's day of the month minus 4, e.g. on the 10th xPoint is 6; from the 1st to the
            // 3rd it is negative.
            xPoint = Calendar.getInstance().get(Calendar.DATE) - 4;
            xLableCount = 4;
            barWidth = 0.7f;
        } else if (mType == MonitorRecordType.MONITOR_YEAR) {
            xLableCount = 12;
            barWidth = 0.5f;
        }

        // Pie slices are the dust, noise and temperature alarm counts in that order, matching the
        // three colours below; the centre shows their sum while the title shows the separate alarm
        // total.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(data.getDustcount(), "扬尘"));
        entries.add(new PieEntry(data.getNoisecount(), "噪音"));
        entries.add(new PieEntry(data.getTempcount(), "温度"));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_5fbbf2));
        colors.add(getResources().getColor(R.color.color_48dba4));
        colors.add(getResources().getColor(R.color.color_cbf1f4));

        PieChartView.Builder builder = new PieChartView.Builder()
                .Title(String.format("报警%s次", data.getAlarmcount()))
                .data(entries)
                .colors(colors)
                .SliceSpace(2f)
                .HoleRadius(70f)
                .CenterSpanText(ChartUtil.getCenterText("报警次数", String.valueOf(data.getDustcount() + data.getNoisecount() + data.getTempcount())))
                .build();

        pieChart.setData(builder);

        // descri adds the average wording outside day mode. The dust title shows the first
        // positive average among TSP, PM10 and PM2.5, e.g. TSP 0 and PM10 35.5 in week mode gives
        // 扬尘均值 PM10(35.5); if none is positive it stays TSP with 0.0.
        String title = "TSP", descri = (mType != MonitorRecordType.MONITOR_DAY) ? "均值" : "";
        float maxValue = 0;
        if (data.getTspavg() > 0) {
            title = "TSP";
            maxValue = data.getTspavg();
        } else if (data.getPmTenavg() > 0) {
            title = "PM10";
            maxValue = data.getPmTenavg();
        } else if (data.getPmTwoPointFiveavg() > 0) {
            title = "PM2.5";
            maxValue = data.getPmTwoPointFiveavg();
        }

        title = String.format("扬尘%s %s(%s)", descri, title, maxValue);
        // The y maximum starts from the TSP average or maxTsp, and the same pData object is passed
        // into all three dust series.
        float tspMax = data.getTspavg() > 0 ? data.getTspavg() : maxTsp;
        MonitorRecordTimeData pData = new MonitorRecordTimeData(tspMax);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(LineChartView.getLineDataSet(getLineChartData(data.getDust().getTsp(), pData), "TSP", getResources().getColor(R.color.color_33cadb)));
        dataSets.add(LineChartView.getLineDataSet(getLineChartData(data.getDust().getPmTen(), pData), "PM10", getResources().getColor(R.color.color_5fbbf2)));
        dataSets.add(LineChartView.getLineDataSet(getLineChartData(data.getDust().getPmTwoPointFive(), pData), "PM2.5", getResources().getColor(R.color.color_48dba4)));
        // If filling the series changed pData's value, the fixed maximum drops to 0 and
        // setLineData then leaves the right axis maximum unset.
        tspMax = pData.getValue() != tspMax ? 0 : tspMax;

        setLineData(lineChart1, dataSets, title, "μg/m3", xScale, xPoint, true, 0f, tspMax, null);

        // Same maximum handling as dust, but the result is stored back in the field, so a 0 here
        // carries into the next refresh whenever the next noise average is not positive.
        maxNoise = data.getNoiseavg() > 0 ? data.getNoiseavg() : maxNoise;
        MonitorRecordTimeData pData1 = new MonitorRecordTimeData(maxNoise);
        List<Entry> nList = getLineChartData(data.getNoise(), pData1);
        ArrayList<ILineDataSet> dataSets1 = new ArrayList<>();
        dataSets1.add(LineChartView.getLineDataSet(nList, "", getResources().getColor(R.color.color_a3c3fe)));
        title = String.format("噪音%s %sdB", descri, data.getNoiseavg());

        maxNoise = pData1.getValue() != maxNoise ? 0 : maxNoise;
        setLineData(lineChart2, dataSets1, title, "dB", xScale, xPoint, false, 0f, maxNoise, null);

        maxTemp = data.getTempavg() > 0 ? data.getTempavg() : maxTemp;
        MonitorRecordTimeData pData2 = new MonitorRecordTimeData(maxTemp);
        List<Entry> tList = getLineChartData(data.getTemp(), pData2);
        ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
        dataSets2.add(LineChartView.getLineDataSet(tList, "", getResources().getColor(R.color.color_afe551)));

        title = String.format("温度%s %s°C", descri, data.getTempavg());

        // minTemp only ever moves down from its starting 0, so the axis minimum is at most 0; e.g.
        // values 5, -3, 2 give -3, and a later refresh keeps -3 even if all new values are
        // positive.
        for (MonitorRecordTimeData item : data.getTemp()) {
            if (item.getValue() < minTemp) {
                minTemp = item.getValue();
            }
        }
        maxTemp = pData2.getValue() != maxTemp ? 0 : maxTemp;

        setLineData(lineChart3, dataSets2, title, "°C", xScale, xPoint, false, minTemp, maxTemp, null);

        maxSpeed = data.getWindspeedavg() > 0 ? data.getWindspeedavg() : maxSpeed;
        MonitorRecordTimeData pData3 = new MonitorRecordTimeData(maxSpeed);
        List<Entry> sList = getLineChartData(data.getWindspeed(), pData3);
        ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();
        dataSets3.add(LineChartView.getLineDataSet(sList, "", getResources().getColor(R.color.color_e6e650)));

        title = String.format("风速%s %sm/s", descri, data.getWindspeedavg());
        maxSpeed = pData3.getValue() != maxSpeed ? 0 : maxSpeed;

        // Only the wind chart formats its right axis, with one decimal, e.g. 2.36 shows as 2.4.
        setLineData(lineChart4, dataSets3, title, "m/s", xScale, xPoint, false, 0f, maxSpeed, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.1f", value);
            }
        });

        if (mType != MonitorRecordType.MONITOR_DAY) {
            // Bars come from the warn series, with no maximum holder passed.
            ArrayList<BarEntry> e1 = getBarData(data.getWarn(), null);

            int color1 = getResources().getColor(R.color.color_0abaf5);

            BarChartView.Builder barBuilder = new BarChartView.Builder()
                    .Title(String.format("日均报警 %s次", data.getAlarmavg()))
                    .data(e1)
                    .colors(color1)
                    .xPoint(xPoint)
                    .barWidth(barWidth)
                    .xScale(xScale)
                    .xLableCount(xLableCount)
                    .xValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // Values past the end of xList get a blank label instead of an index
                            // error; values in range are truncated to an index.
                            if (value >= xList.size()) {
                                return "";
                            }
                            return xList.get((int) value);
                        }
                    });
            barBuilder.build();
            barChart.setChartData(barBuilder);
        }
    }

    /**
     * Configures one line chart from prepared data sets, with hours forwarded as xScale; the x
     * formatter is created here so it reads xList and mType when labels are drawn, not when the
     * chart is built.
     */
    private void setLineData(LineChartView lineChartView, ArrayList<ILineDataSet> dataSets, String title, String rightUnit,
                             int hours, int xPoint, boolean isLegend, float rightMinNum, float rightMaxNum, IAxisValueFormatter rightYFormatter) {
        LineChartView.Builder builder = new LineChartView.Builder()
                .Title(title)
                .RightUnit(rightUnit)
                .dataSet(dataSets)
                .Legend(isLegend)
                .xScale(hours)
                .xPoint(xPoint)
                .rightMinNum(rightMinNum)
                .xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        String s = "";
                        // Outside day mode, each x value is a direct index into xList.
                        if (mType != MonitorRecordType.MONITOR_DAY) {
                            if (value >= xList.size()) {
                                s = "";
                            } else {
                                s = xList.get((int) value);
                            }
                        } else {
                            // In day mode only every TIME_UNIT-th x value gets a label: value 6
                            // maps to xList[2], value 7 is blank, and an index past the end of the
                            // list is blank too.
                            if (value % TIME_UNIT != 0) {
                                s = "";
                            } else {
                                float index = value / TIME_UNIT;
                                if (index >= xList.size()) {
                                    s = "";
                                } else {
                                    s = xList.get((int) index);
                                }
                            }
                        }
                        return s;
                    }
                });

        if (rightYFormatter != null) {
            builder.rightYFormatter(rightYFormatter);
        }
        // The label count is only set outside day mode; in day mode it stays unset.
        if (mType != MonitorRecordType.MONITOR_DAY) {
            builder.xLableCount(xLableCount);
        }
        // A non-positive maximum, such as the 0 set when pData changed, leaves the axis maximum
        // unset.
        if (rightMaxNum > 0) {
            builder.RightMaxNum(rightMaxNum);
        }
        builder.build();


        lineChartView.setData(builder);
    }

    /**
     * Day mode lays the series over slots from getEntryData(TIME_MINUTE) and fills them by time;
     * other modes build the slots from mType and startTime. pData goes to each fill step, which is
     * how setData later detects a changed maximum.
     */
    private ArrayList<Entry> getLineChartData(List<MonitorRecordTimeData> tlist, MonitorRecordTimeData pData) {
        ArrayList<Entry> list;
        if (mType == MonitorRecordType.MONITOR_DAY) {
            ArrayList<Entry> entries = MonitorRecordUtil.getEntryData(TIME_MINUTE);
            list = MonitorRecordUtil.setEntryDateData(entries, tlist, pData, TIME_MINUTE);
        } else {
            ArrayList<Entry> entries = MonitorRecordUtil.getEntryData(mType, startTime);
            list = MonitorRecordUtil.setEntryData(entries, tlist, pData);
        }
        return list;
    }

    /**
     * Same split as getLineChartData but producing bar entries; setData only calls it outside day
     * mode.
     */
    private ArrayList<BarEntry> getBarData(List<MonitorRecordTimeData> tlist, MonitorRecordTimeData pData) {
        ArrayList<BarEntry> list;
        if (mType == MonitorRecordType.MONITOR_DAY) {
            ArrayList<BarEntry> entries = MonitorRecordUtil.getBarEntryData(TIME_MINUTE);
            list = MonitorRecordUtil.setBarEntryDateData(entries, tlist, pData, TIME_MINUTE);
        } else {
            ArrayList<BarEntry> entries = MonitorRecordUtil.getBarEntryData(mType, startTime);
            list = MonitorRecordUtil.setBarEntryData(entries, tlist, pData);
        }
        return list;
    }

    /**
     * Wraps one key and value as a time point; every series uses it, not only TSP.
     */
    private MonitorRecordTimeData getTspBean(String key, float value) {
        MonitorRecordTimeData tspBean = new MonitorRecordTimeData();
        tspBean.setTime(key);
        tspBean.setValue(value);
        return tspBean;
    }

    /**
     * Runs on the main thread, so refreshData and the view updates it leads to start from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only events of type 152 whose bundle type matches this fragment's mode apply, so
        // fragments in other modes ignore the same event; the local mType shadows the field, hence
        // the comparison with this.mType.
        if (event.type == 152) {
            Bundle bundle = event.bundle;
            int itype = bundle.getInt("type");
            MonitorRecordType mType = MonitorRecordType.getVauleOf(itype);
            if (mType == this.mType) {
                startTime = bundle.getString("startTime");
                endTime = bundle.getString("endTime");
                // xList is refilled in place so the formatters already attached to the charts see
                // the new labels.
                xList.clear();
                xList.addAll(MonitorRecordUtil.getXData(this.mType, startTime));
                refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so a destroyed fragment stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}
