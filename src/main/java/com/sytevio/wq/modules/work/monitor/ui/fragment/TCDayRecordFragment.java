/*
 * Loads one device's record for a day and shows it as an alarm pie chart, a combined weight-line
 * and moment-bar chart, and text rows for angle range, radius, peak wind level and work time.
 * newInstance stores the device id and time range as arguments. initView reads them, sets the
 * x-axis start and label list, and registers for EventBus events. initData then calls refreshData,
 * whose server callback fills any missing parts of the result with empty defaults before setData
 * draws everything. A RefreshEvent of type 154 carrying type 1 replaces the time range and fetches
 * again, and onDestroy unregisters the fragment.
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
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.data.TCRecordData;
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

/**柱状图  折线图*/

public class TCDayRecordFragment extends BaseFragment {

	/**
	 * Views filled by setData on each refresh. Each text view is set only when its source value is
	 * present, so an empty value leaves the previous text in place.
	 */
	TextView tvTime, tvAngle, tvRange, tvSpeed, tvWorkTime;

	PieChartView pieChart;  
	CombinedChartView combinedChart;

	/**
	 * Not reassigned anywhere in this class, so the day branch in initView always runs.
	 */
	MonitorRecordType mType = MonitorRecordType.MONITOR_DAY;
	/**
	 * Start position and scale handed to the combined chart builder. xPoint is counted in x units,
	 * where 30 units make one half-hour label step.
	 */
	int xPoint = 0;
	int xScale = 1;

	/**
	 * Starting axis caps: weight on the left axis, moment percentage on the right. setData copies
	 * them into local values, so they stay unchanged across refreshes.
	 */
	float maxWeight = 3f;
	float maxMoment = 120f;

	/**
	 * Labels for the x axis, indexed by x value divided by 30 in the formatter in setData.
	 */
	List<String> xList;
	String deviceId, startTime, endTime;

	/**
	 * Keeps the three values in the fragment's arguments bundle, which Android restores when it
	 * recreates the fragment. initView reads the same keys back.
	 */
	public static TCDayRecordFragment newInstance(String deviceId, String startTime, String endTime) {
		TCDayRecordFragment fragment = new TCDayRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		bundle.putString("CONSTANT_ID", deviceId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.monitor_tc_day_record_single_ft;
	}


	@Override
	protected void initView(View rootView) {

		tvTime = rootView.findViewById(R.id.tvTime);

		pieChart = rootView.findViewById(R.id.pieChart);
		combinedChart = rootView.findViewById(R.id.combinedChart);

		tvAngle = rootView.findViewById(R.id.tvAngle);
		tvRange = rootView.findViewById(R.id.tvRange);
		tvSpeed = rootView.findViewById(R.id.tvSpeed);
		tvWorkTime = rootView.findViewById(R.id.tvWorkTime);


		Bundle bundle = getArguments();
		if (bundle != null) {
			// If no arguments were set, these fields stay null.
			deviceId = bundle.getString("CONSTANT_ID");
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.getDateFormat(startTime, "yyyy-MM-dd"));
		if (mType == MonitorRecordType.MONITOR_DAY) {
			// The start point comes from the current clock hour, not from startTime. It is 60
			// units per hour minus 90. At 14:xx it is 14*2=28, then (28-3)*30=750, which is 12:30
			// in minutes. At hours 0 and 1 it goes negative (-90, -30).
			xPoint = ConvertUtil.toInt(DateUtil.dateFormat(Calendar.getInstance().getTime(), "HH")) * 2;
			xPoint = (xPoint - 3) * 30;
			xScale = 8;
		}

		// Built once here, so a later refresh with a new startTime keeps these labels.
		xList = MonitorRecordUtil.getXData(mType, startTime);

		// EventBus throws if the same subscriber registers twice, so registration only happens
		// when the fragment is not already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void initData() {

		refreshData();
	}

	private void refreshData() {

		// The type parameter is always the day value, and referId limits the query to this one
		// device.
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_RECORD.order());
		params.put("referId", deviceId);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("type", MonitorRecordType.MONITOR_DAY.value());

		UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {
			@Override
			public void onResult(ResultEx resultEx) {
				// Replaces a missing result, alarm bean or either list with empty ones, so setData
				// can dereference them without null checks.
				TCRecordData data = resultEx.getDataObject(TCRecordData.class);
				if (data == null) {
					data = new TCRecordData();
				}
				if (data.getAlarmData() == null) {
					data.setAlarmData(new TCRecordData.AlarmDataBean());
				}
				if (StrUtil.listIsNull(data.getAlarmData().getPercentList())) {
					List<MonitorRecordTimeData> list = new ArrayList<>();
					data.getAlarmData().setPercentList(list);
				}
				if (StrUtil.listIsNull(data.getAlarmData().getWeightList())) {
					List<MonitorRecordTimeData> list = new ArrayList<>();
					data.getAlarmData().setWeightList(list);
				}

				setData(data);
			}
		});

	}

	private void setData(TCRecordData result) {

		// The update time is rendered as a stamp formatted to HH:mm:ss.
		tvTime.setText(String.format("更新时间:%s", DateUtil.stampToString(result.getUpdateTime(), "HH:mm:ss")));

		TCRecordData.AlarmDataBean bean = result.getAlarmData();

		// Six alarm categories, with the colors below listed in the same order as these entries.
		ArrayList<PieEntry> data = new ArrayList<>();
		data.add(new PieEntry(bean.getOverweightcount(), "超重"));
		data.add(new PieEntry(bean.getLimitareacount(), "限行区"));
		data.add(new PieEntry(bean.getLimitlocationcount(), "限位"));
		data.add(new PieEntry(bean.getWindcount(), "风速"));
		data.add(new PieEntry(bean.getAnglecount(), "倾斜"));
		data.add(new PieEntry(bean.getKnockcount(), "防碰撞"));

		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(getResources().getColor(R.color.color_33cadb));
		colors.add(getResources().getColor(R.color.color_5fbbf2));
		colors.add(getResources().getColor(R.color.color_48dba4));
		colors.add(getResources().getColor(R.color.color_afe551));
		colors.add(getResources().getColor(R.color.color_a3c3fe));
		colors.add(getResources().getColor(R.color.color_d08ff7));

		// The title and the hole's center text both show the total alarm count.
		PieChartView.Builder builder = new PieChartView.Builder()
				.Title(String.format("报警 %s次", bean.getAlarmcount())).data(data)
				.colors(colors).HoleRadius(70).SliceSpace(2)
				.CenterSpanText(ChartUtil.getCenterText("报警次数", String.valueOf(bean.getAlarmcount())))
				.build();

		pieChart.setData(builder);


		CombinedData cData = new CombinedData();

		// Seed objects start at the caps and are passed into the series builders. After building,
		// their values are compared with the caps to decide whether to keep each axis maximum.
		MonitorRecordTimeData pData = new MonitorRecordTimeData(maxWeight);

		LineData lineData = new LineData();
		// Weight is drawn as a line on the left axis, and moment as bars on the right axis, both
		// in one CombinedData.
		LineDataSet lineDataSet = LineChartView.getLineDataSet(getLineChartData(bean.getWeightList(), pData), "吊重", getResources().getColor(R.color.color_33cadb));
		lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		lineData.addDataSet(lineDataSet);
		cData.setData(lineData);

		MonitorRecordTimeData wData = new MonitorRecordTimeData(maxMoment);

		BarData barData;
		BarDataSet barDataSet = BarChartView.getBarChartDataSet(getBarChartData(bean.getPercentList(), wData),"力矩", getResources().getColor(R.color.color_48dba4));
		barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
		barData = new BarData(barDataSet);
		barData.setBarWidth(0.9f);

		cData.setData(barData);

		// A changed seed means the data moved past the cap, so the cap is dropped and the axis
		// scales itself. The presets themselves are kept for later refreshes.
		float weightMax = maxWeight;
		float momentMax = maxMoment;
		if (pData.getValue() != maxWeight) {
			weightMax = 0;
		}
		if (wData.getValue() != maxMoment) {
			momentMax = 0;
		}


		// The chart title shows the day's maximum lifted weight.
		String title = String.format("最大吊重%s t", bean.getMaxweight());
		CombinedChartView.Builder cBuilder = new CombinedChartView.Builder().data(cData).title(title)
				.leftUnit("吊重").rightUnit("力矩").legend(true)
				.xScale(xScale).xPoint(xPoint).leftYFormatter(new IAxisValueFormatter() {
					@Override
					public String getFormattedValue(float value, AxisBase axis) {
						// Left-axis labels use two decimals, so 1.5 shows as "1.50". The right
						// axis truncates by an int cast, so 87.9 shows as "87%".
						return String.format("%.2f", value);
					}
				}).rightYFormatter(new IAxisValueFormatter() {
					@Override
					public String getFormattedValue(float value, AxisBase axis) {
						return (int)value + "%";
					}
				}).xValueFormatter(new IAxisValueFormatter() {
					@Override
					public String getFormattedValue(float value, AxisBase axis) {
						// The x formatter labels only multiples of 30. For example, 90 maps to
						// xList.get(3), while 45, or 30 times an index past the list end, gives an
						// empty label.
						String s = "";
						if (value % 30 != 0) {
							return s;
						}
						value /= 30;
						if (value >= xList.size()) {
							return s;
						}
						s = xList.get((int)value);
						return s;
					}
				});

		// A cap is applied only when it is positive. A zero from the comparison above leaves that
		// axis to scale itself.
		if (weightMax > 0) {
			cBuilder.LeftMaxNum(weightMax);
		}
		if (momentMax > 0) {
			cBuilder.RightMaxNum(momentMax);
		}

		combinedChart.setData(cBuilder);

		// A "~"-separated range gets a unit on both ends, so "10~60" becomes "10°~60°". A value
		// without "~" is shown as is.
		String unit = "~";
		if (StringUtil.isNotEmpty(bean.getRange())) {
			if (bean.getRange().contains(unit)) {
				String[] arr = bean.getRange().split(unit);
				tvAngle.setText(String.format("%s°%s%s°", arr[0], unit, arr[1]));
			} else {
				tvAngle.setText(bean.getRange());
			}
		}

		// Same split as the angle range, with metres as the unit on each end.
		if (StringUtil.isNotEmpty(bean.getRadius())) {
			if (bean.getRadius().contains(unit)) {
				String[] arr = bean.getRadius().split(unit);
				tvRange.setText(String.format("%s米%s%s米", arr[0], unit, arr[1]));

			} else {
				tvRange.setText(bean.getRadius());
			}
		}

		// Appends the wind-scale level suffix to the peak wind value.
		if (StringUtil.isNotEmpty(bean.getMaxwindspeed())) {
			tvSpeed.setText(String.format("%s级", bean.getMaxwindspeed()));
		}

		// Work time is treated as seconds. For example, 3725 gives hour 1, minute 62%60=2 and
		// second 5, shown as "01:02:05". Hours are not wrapped at 24.
		long hour = bean.getWorktime() / 3600;
		long minute = bean.getWorktime() / 60;
		minute %= 60;
		long second = bean.getWorktime() % 60;
		tvWorkTime.setText(String.format("%s:%s:%s", getTime(hour), getTime(minute), getTime(second)));

	}

	/**
	 * Builds a per-minute entry grid from startTime, then fills it from the list. pData goes along
	 * so its value can be raised by the data.
	 */
	private ArrayList<Entry> getLineChartData(List<MonitorRecordTimeData> tlist, MonitorRecordTimeData pData) {
		return MonitorRecordUtil.setEntryDateData(MonitorRecordUtil.getEntryData(
				MonitorRecordType.MONITOR_MINUTE, startTime), tlist, pData, TIME_MINUTE);
	}

	/**
	 * Bar version of the same per-minute fill, for the moment percentage list.
	 */
	private ArrayList<BarEntry> getBarChartData(List<MonitorRecordTimeData> list, MonitorRecordTimeData wData) {
		return MonitorRecordUtil.setBarEntryDateData(MonitorRecordUtil.getBarEntryData(
				MonitorRecordType.MONITOR_MINUTE, startTime), list, wData, TIME_MINUTE);
	}


	/* 30表示半个小时  1表示分钟数据*/
	final static int TIME_UNIT = 30;
	/**
	 * Minute step passed to the fill helpers. It is also the only bundle type onMessageEvent
	 * accepts.
	 */
	final static int TIME_MINUTE = 1;

    /**
     * Runs on the main thread. Only event type 154 whose bundle type equals 1 swaps the time range
     * and fetches again, and all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEvent(RefreshEvent event){
        switch (event.type) {
            case 154:
				Bundle bundle = event.bundle;
				int type = bundle.getInt("type");
				if (type == TIME_MINUTE) {
					startTime = bundle.getString("startTime");
					endTime = bundle.getString("endTime");
					refreshData();
				}
				break;
        }
    }

	/**
	 * Zero-pads single digits, so 7 becomes "07" and 12 stays "12".
	 */
	private String getTime(long time) {
		if (time < 10) {
			return String.format("0%s", time);
		}
		return String.valueOf(time);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
