/*
 * Shows an alarm and work-time summary across devices for a period type chosen by the caller. The
 * screen has a pie chart of alarm counts by category and two bar charts with one bar per device:
 * average alarm count and average work hours. initView reads the period type and time range and
 * registers for EventBus events. initData and matching RefreshEvents call refreshData, which
 * fetches without a device filter, fills missing parts with empty defaults and passes the result
 * to setData. getDailyData turns the per-device list into bar entries and raises a seed value to
 * the largest bar, which decides whether each bar chart keeps its fixed axis cap.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**多台塔机*/

public class TCRecordAllFragment extends BaseFragment {

	/**
	 * Shows the update time only for the day period. Other periods clear it.
	 */
	TextView tvTime;

	PieChartView pieChart;
	/**
	 * barChart1 shows per-device alarms and barChart2 shows per-device work hours.
	 */
	BarChartView barChart1, barChart2;


	/**
	 * Never changed in this class, so every bar chart starts at 0 with scale 1.
	 */
	int xPoint = 0;
	int xScale = 1;

	MonitorRecordType mType;
	String startTime, endTime;

	/**
	 * Default right-axis caps: 20 alarms for the first chart and 16 hours for the second.
	 */
	float maxAlarm = 20;
	float maxTime = 16;

	/**
	 * Packs the period type, device id and time range into the fragment's arguments bundle.
	 */
	public static TCRecordAllFragment newInstance(int type, String deviceId, String startTime, String endTime) {
		TCRecordAllFragment fragment = new TCRecordAllFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("CONSTANT_TYPE", type);
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		bundle.putString("CONSTANT_ID", deviceId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.monitor_tc_day_record_ft;
	}


	@Override
	protected void initView(View rootView) {

		tvTime = rootView.findViewById(R.id.tvTime);

		pieChart = rootView.findViewById(R.id.pieChart);
		barChart1 = rootView.findViewById(R.id.barChart1);
		barChart2 = rootView.findViewById(R.id.barChart2);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The period type defaults to 1 when the argument key is absent.
			mType = MonitorRecordType.getVauleOf(bundle.getInt("CONSTANT_TYPE", 1));
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
		}


		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	protected void initData() {

		refreshData();
	}

	private void refreshData() {

		// No referId is sent, and the type follows this fragment's period.
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_RECORD.order());
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("type", mType.value());

		UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {
			@Override
			public void onResult(ResultEx resultEx) {
				// Substitutes empty objects and an empty per-device list, so setData and
				// getDailyData can iterate without null checks.
				TCRecordData data = resultEx.getDataObject(TCRecordData.class);
				if (data == null) {
					data = new TCRecordData();
				}
				if (data.getAlarmData() == null) {
					data.setAlarmData(new TCRecordData.AlarmDataBean());
				}
				if (StrUtil.listIsNull(data.getAvgData())) {
					List<TCRecordData.AvgDataBean> list = new ArrayList<>();
					data.setAvgData(list);
				}
				setData(data);
			}
		});

	}

	private void setData(TCRecordData result) {

		if (mType == MonitorRecordType.MONITOR_DAY) {
			tvTime.setText(String.format("更新时间:%s", DateUtil.stampToString(result.getUpdateTime(), "HH:mm:ss")));
		} else {
			tvTime.setText("");
		}

		TCRecordData.AlarmDataBean bean = result.getAlarmData();

		// Same six alarm categories and color order as the single-device screen.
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

		PieChartView.Builder builder = new PieChartView.Builder()
				.Title(String.format("累计报警 %s次", bean.getAlarmcount())).data(data)
				.colors(colors).HoleRadius(70).SliceSpace(2)
				.CenterSpanText(ChartUtil.getCenterText("报警次数", String.valueOf(bean.getAlarmcount())))
				.build();

		pieChart.setData(builder);

		MonitorRecordTimeData pData = new MonitorRecordTimeData(maxAlarm);
		// The title prefix is empty for the day period and reads "daily average" otherwise.
		String title = String.format("%s报警%s 次/台", mType == MonitorRecordType.MONITOR_DAY ? "" : "日均", bean.getAvgAlarmcount());
		ArrayList<BarEntry> dlist = getDailyData(result.getAvgData(), MonitorRecordDataType.RECORD_AlARM, pData);
		int barColor = getResources().getColor(R.color.color_f25e5e);
		// getDailyData raises pData past 20 only if some device exceeds it. With values 5 and 12
		// the axis stays capped at 20, and with 25 the cap is dropped for this refresh only.
		float alarmMax = maxAlarm;
		if (pData.getValue() != maxAlarm) {
			alarmMax = 0;
		}
		setBarData(barChart1, title, dlist, barColor, alarmMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Alarm-axis labels are whole numbers, truncated by the int cast.
				return "" + (int)value;
			}
		});


		// Same cap rule for hours. Per-device averages of 8 and 12 keep the axis at 16, while 18.5
		// drops the cap for this refresh.
		MonitorRecordTimeData pData1 = new MonitorRecordTimeData(maxTime);
		title = String.format("%s有效工作时长%s 小时",
				mType == MonitorRecordType.MONITOR_DAY ? "平均" : "日均",  bean.getAvgWorktime());
		dlist = getDailyData(result.getAvgData(), MonitorRecordDataType.RECORD_TIME, pData1);
		barColor = getResources().getColor(R.color.color_48dba4);
		float timeMax = maxTime;
		if (pData1.getValue() != maxTime) {
			timeMax = 0;
		}
		setBarData(barChart2, title, dlist, barColor, timeMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Work-hour labels use one decimal, so 7.25 shows as "7.3".
				return String.format("%.1f", value);
			}
		});

	}


	/**
	 * Shared bar-chart setup. With more than 6 bars the x labels are rotated to -60 degrees, and
	 * the label count equals the bar count. A cap of 0 or less leaves the right axis unbounded,
	 * and a null formatter keeps the builder's default.
	 */
	private void setBarData(BarChartView barChart, String title,
							final ArrayList<BarEntry> entries, int color, float value,
							IAxisValueFormatter formatter) {

		int angle = 0;
		if (entries.size() > 6) {
			angle = -60;
		}

		BarChartView.Builder build = new BarChartView.Builder()
				.Title(title).data(entries).colors(color)
				.xPoint(xPoint).xScale(xScale)
				.topShowEnable(false).angle(angle)
				.xLableCount(entries.size())
				.xValueFormatter(new IAxisValueFormatter() {
					@Override
					public String getFormattedValue(float value, AxisBase axis) {
						// Each x label is the device name stored on that index's entry. For
						// example, 2.0 reads entries.get(2), and any index at or past the size
						// gives "".
						return value >= entries.size() ? "" : String.valueOf(entries.get((int) value).getData());
					}
				});

		if (value > 0) {
			build.rightMaxNum(value);
		}

		if (formatter != null) {
			build.rightYFormatter(formatter);
		}

		build.build();
		barChart.setChartData(build);
	}

	/**
	 * Makes one entry per device at x=i, with the chosen average as y and the device name as data.
	 * When a seed is given, it is raised only by values larger than its current value. For seed 20
	 * and alarms 5, 25, 12, the value becomes 25 at i=1 and stays there.
	 */
	public ArrayList<BarEntry> getDailyData(List<TCRecordData.AvgDataBean> list,
											MonitorRecordDataType type, MonitorRecordTimeData data) {
		ArrayList<BarEntry> blist = new ArrayList<>();
		BarEntry entry = null;
		for (int i = 0; i < list.size(); i++) {
			TCRecordData.AvgDataBean item = list.get(i);
			if (type == MonitorRecordDataType.RECORD_AlARM) {
				entry = new BarEntry(i, item.getAvgAlarmcount(), item.getDeviceName());
				if (data != null && item.getAvgAlarmcount() > data.getValue()) {
					data.setValue(item.getAvgAlarmcount());
				}
			} else if (type == MonitorRecordDataType.RECORD_TIME) {
				entry = new BarEntry(i, item.getAvgWorktime(), item.getDeviceName());
				if (data != null && item.getAvgWorktime() > data.getValue()) {
					data.setValue(item.getAvgWorktime());
				}
			}
			blist.add(entry);
		}
		return blist;
	}


    /**
     * Refreshes only for event type 154 whose bundle type maps to this fragment's period, so
     * fragments for other periods ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEvent(RefreshEvent event){
        switch (event.type) {
            case 154:
				Bundle bundle = event.bundle;
				int itype = bundle.getInt("type");
				if (MonitorRecordType.getVauleOf(itype) == mType) {
					startTime = bundle.getString("startTime");
					endTime = bundle.getString("endTime");
					refreshData();
				}
				break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this);
    }


}
