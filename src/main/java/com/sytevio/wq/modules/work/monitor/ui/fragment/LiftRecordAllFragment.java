/*
 * Shows lift monitoring statistics across all devices for one record type and time range: a pie
 * chart of four alarm categories plus two per-device bar charts of average alarms and average
 * passengers. initView reads the type and range from the fragment arguments and binds the views.
 * initData then calls refreshData, whose server callback fills any missing parts of the response
 * with empty values before setData draws the charts. A RefreshEvent carrying the same record type
 * replaces the range and repeats the request, and the EventBus registration made in initView is
 * dropped in onDestroy.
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
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.data.LiftRecordAllData;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiftRecordAllFragment extends BaseFragment {
	MonitorRecordType mType;
	TextView tvTime;
	PieChartView pieChart;
	BarChartView barChart1;
	BarChartView barChart2;
	String startTime, endTime;

	/**
	 * Packs the record type code and the range bounds under the same keys that initView reads
	 * back.
	 */
	public static LiftRecordAllFragment newInstance(int type, String startTime, String endTime) {
		LiftRecordAllFragment newFragment = new LiftRecordAllFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("typeID", type);
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lift_record_all_fragment;
	}

	@Override
	protected void initView(View rootView) {

		Bundle bundle = getArguments();
		if(bundle!=null){
			// A missing typeID falls back to code 1; with no arguments at all, mType, startTime
			// and endTime stay null.
			mType = MonitorRecordType.getVauleOf(bundle.getInt("typeID", 1));
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
		}
		tvTime=(TextView) rootView.findViewById(R.id.tvTime);
		pieChart = (PieChartView) rootView.findViewById(R.id.pieChart);
		barChart1 = (BarChartView) rootView.findViewById(R.id.barChart1);
		barChart2 = (BarChartView) rootView.findViewById(R.id.barChart2);

		// The check avoids registering the same subscriber twice, which EventBus rejects with an
		// exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void initData() {
		refreshData();
	}
	
	public void refreshData(){
		// The request uses the current startTime and endTime fields, so each call picks up
		// whatever range onMessageEvent last stored.
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_RECORD.order());
		params.put("deviceId", "");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("type", mType.value());

		UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {

			@Override
			public void onResult(ResultEx result) {
				LiftRecordAllData body=result.getDataObject(LiftRecordAllData.class);
				// A null body, analysis block or list is replaced with an empty object so setData
				// can dereference every part without checks; empty lists yield bar charts with no
				// bars.
				if(body==null) {body=new LiftRecordAllData();}
				if(body.getAnalyzeData()==null){
					body.setAnalyzeData(new LiftRecordAllData.AnalyzeDataBean());
				}
				if(StrUtil.listIsNull(body.getDailyAvgAlarm())){
					body.setDailyAvgAlarm(new ArrayList<LiftRecordAllData.DailyAvgAlarmBean>());
				}
				if(StrUtil.listIsNull(body.getDailyAvgManned())){
					body.setDailyAvgManned(new ArrayList<LiftRecordAllData.DailyAvgMannedBean>());
				}
				setData(body);
			}
		});
	}

	/**
	 * Axis settings shared by both bar charts; maxAlarm and maxPeople are the default right-axis
	 * ceilings that setData keeps unless a bar exceeds them.
	 */
	int xPoint = 0;
	int xScale = 1;
	float maxAlarm =20, maxPeople = 16;

	private void setData(LiftRecordAllData result){

		// Only the day view shows the update time, formatted as hours, minutes and seconds from
		// the response timestamp; other types clear the label.
		if(mType==MonitorRecordType.MONITOR_DAY) {
			tvTime.setText(String.format("更新时间:%s", DateUtil.stampToString(result.getUpdateTime(),"HH:mm:ss")));
		}else {
			tvTime.setText("");
		}

		LiftRecordAllData.AnalyzeDataBean bean = result.getAnalyzeData();
		// Slices are added in a fixed order, and each one takes the colour added at the same index
		// below.
		ArrayList<PieEntry> data = new ArrayList<>();
		data.add(new PieEntry(bean.getOverweightcount(),"超重"));
		data.add(new PieEntry(bean.getLimitlocationcount(),"限位"));
		data.add(new PieEntry(bean.getPeoplecount(),"人数"));
		data.add(new PieEntry(bean.getAnglecount(),"倾斜"));

		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(getResources().getColor(R.color.color_33cadb));
		colors.add(getResources().getColor(R.color.color_5fbbf2));
		colors.add(getResources().getColor(R.color.color_48dba4));
		colors.add(getResources().getColor(R.color.color_afe551));
		PieChartView.Builder builder=new PieChartView.Builder().
				Title(String.format("累计报警%s次",result.getAnalyzeData().getAlarmcount()))
				.data(data).colors(colors)
				.HoleRadius(70f).SliceSpace(2f)
				.CenterSpanText(ChartUtil.getCenterText("报警次数",String.valueOf(result.getAnalyzeData().getAlarmcount())))
				.build();
		pieChart.setData(builder);

		MonitorRecordTimeData pData=new MonitorRecordTimeData(maxAlarm);
		// The title prefix is empty for the day type and a daily-average prefix for longer
		// periods.
		String title=String.format("%s报警%s 次/台",mType==MonitorRecordType.MONITOR_DAY?"":"日均",bean.getDailyAvgAlarm());
		ArrayList<BarEntry> dlist=getDailyAlarmData(result.getDailyAvgAlarm(),pData);
		int color1=getResources().getColor(R.color.color_f25e5e);
		// pData starts at maxAlarm and is raised to the largest bar. If any bar exceeds it (e.g.
		// values 5 and 25 give 25 ≠ 20), the axis is left unbounded for this refresh only. A
		// value exactly equal to 20 keeps the ceiling.
		float alarmMax=pData.getValue()!=maxAlarm?0:maxAlarm;
		setBarData(barChart1,title,dlist,color1, alarmMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return ""+(int)value;
			}
		});

		MonitorRecordTimeData pData1=new MonitorRecordTimeData(maxPeople);
		title=String.format("%s单台单次载人%s 人",mType==MonitorRecordType.MONITOR_DAY?"平均":"日均",bean.getDailyAvgManned());
		dlist=getDailyMannedData(result.getDailyAvgManned(),pData1);
		color1=getResources().getColor(R.color.color_33cadb);
		// Same rule with a ceiling of 16: bars of 3 and 10 keep 16, while a bar of 18 removes the
		// fixed maximum.
		float peopleMax=pData1.getValue()!=maxPeople?0:maxPeople;
		setBarData(barChart2,title,dlist,color1, peopleMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return ""+(int)value;
			}
		});
	}

	/**
	 * Each x label is the attached data of the entry at that index, which the two get methods set
	 * to the device name; an index at or beyond the entry count gives an empty label. A value of 0
	 * or less leaves the right axis without a fixed maximum.
	 */
	private void setBarData(BarChartView barChart,String title,ArrayList<BarEntry> e1,int color,float value,IAxisValueFormatter formatter){
		int angle=0;//根据数据长度设置角度
		// Seven or more bars tilt the labels by -60 degrees; six or fewer stay level.
		if(e1.size()>6) {angle=-60;}
		BarChartView.Builder build=new BarChartView.Builder().Title(title).
				data(e1).colors(color).xPoint(xPoint).xScale(xScale).angle(angle)
				.topShowEnable(false).xLableCount(e1.size()).
						xValueFormatter(new IAxisValueFormatter() {
							@Override
							public String getFormattedValue(float value, AxisBase axis) {
								return value>=e1.size()?"":String.valueOf(e1.get((int)value).getData());
							}
						});
		if(formatter!=null){
			build.rightYFormatter(formatter);
		}
		if(value>0) {build.rightMaxNum(value);}
		build.build();
		barChart.setChartData(build);
	}

	//日均报警数据
	public ArrayList<BarEntry> getDailyAlarmData(List<LiftRecordAllData.DailyAvgAlarmBean> list, MonitorRecordTimeData data){
		ArrayList<BarEntry> blist=new ArrayList<>();
		for (int i=0;i<list.size();i++){
			LiftRecordAllData.DailyAvgAlarmBean item= list.get(i);
			BarEntry dt=new BarEntry(i,item.getDailyAvgAlarm(),item.getDeviceName());
			blist.add(dt);
			if(data!=null) {if(item.getDailyAvgAlarm()>data.getValue()){data.setValue(item.getDailyAvgAlarm());}}
		}
		return blist;
	}

	//日均载人数据
	public ArrayList<BarEntry> getDailyMannedData(List<LiftRecordAllData.DailyAvgMannedBean> list, MonitorRecordTimeData data){
		ArrayList<BarEntry> blist=new ArrayList<>();
		for (int i=0;i<list.size();i++){
			LiftRecordAllData.DailyAvgMannedBean item= list.get(i);
			BarEntry dt=new BarEntry(i,item.getDailyAvgManned(),item.getDeviceName());
			blist.add(dt);
			if(data!=null) {if(item.getDailyAvgManned()>data.getValue()){data.setValue(item.getDailyAvgManned());}}
		}
		return blist;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent eventBus) {
		// Only type 153 events whose bundle type maps to this fragment's record type reload it;
		// ThreadMode.MAIN delivers them on the UI thread.
		if(eventBus.type == 153) {
			Bundle bundle = eventBus.bundle;
			int itype = bundle.getInt("type");
			if (MonitorRecordType.getVauleOf(itype) == mType) {
				startTime=bundle.getString("startTime");
				endTime=bundle.getString("endTime");
				refreshData();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in initView so the destroyed fragment stops receiving refresh
		// events.
		EventBus.getDefault().unregister(this);
	}
}
