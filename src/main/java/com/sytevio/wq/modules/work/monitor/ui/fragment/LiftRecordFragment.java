/*
 * Shows lift monitoring statistics for one device over a record period: a pie chart of four alarm
 * categories and three time-slot bar charts for alarm count, peak passengers and peak load. The
 * device id, record type and range come from the fragment arguments, and initView also builds the
 * x-axis labels in xList from the type and start time. refreshData requests the data, fills
 * missing parts with empty values and renumbers week slot "0". setData then chooses axis settings
 * for the type and draws each chart through getDailyData and setBarData. A RefreshEvent for the
 * same type rebuilds xList and reloads.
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
import com.sytevio.wq.modules.work.monitor.data.LiftRecordData;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiftRecordFragment extends BaseFragment {
	MonitorRecordType mType;
	PieChartView pieChart;
	BarChartView barChart1, barChart2,barChart3;
	List<String> xList;
	String startTime, endTime;
	String deviceId;

	/**
	 * refID is stored under CONSTANT_ID and later sent as the deviceId request parameter.
	 */
	public static LiftRecordFragment newInstance(int type, String refID, String startTime, String endTime) {
		LiftRecordFragment newFragment = new LiftRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("typeID", type);
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		bundle.putString("CONSTANT_ID", refID);
		newFragment.setArguments(bundle);
		return newFragment;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.lift_record_fragment;
	}

	@Override
	protected void initView(View rootView) {

		Bundle bundle = getArguments();
		if(bundle!=null){
			mType = MonitorRecordType.getVauleOf(bundle.getInt("typeID", 1));
			deviceId=bundle.getString("CONSTANT_ID");
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
		}


		pieChart = (PieChartView) rootView.findViewById(R.id.pieChart);
		barChart1 = (BarChartView) rootView.findViewById(R.id.barChart1);
		barChart2 = (BarChartView) rootView.findViewById(R.id.barChart2);
		barChart3 = (BarChartView) rootView.findViewById(R.id.barChart3);

		// Built here from the initial start time and rebuilt in onMessageEvent; setBarData's x
		// formatter reads labels from this list by index.
		xList= MonitorRecordUtil.getXData(mType,startTime);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void initData() {
		refreshData();
	}

	public void refreshData(){
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_RECORD.order());
		params.put("deviceId", deviceId);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("type", mType.value());

		UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {

			@Override
			public void onResult(ResultEx result) {
				LiftRecordData body=result.getDataObject(LiftRecordData.class);
				// A missing body, analysis block or daily list becomes an empty object so setData
				// and getDailyData can iterate and dereference without checks.
				if(body==null) {body=new LiftRecordData();}
				if(body.getAnalyzeData()==null){
					LiftRecordData.AnalyzeDataBean bean=new LiftRecordData.AnalyzeDataBean();
					body.setAnalyzeData(bean);
				}
				if(StrUtil.listIsNull(body.getDailyData())){
					List<LiftRecordData.DailyDataBean> dlist=new ArrayList<>();
					body.setDailyData(dlist);
				}
				// For the week type, a time of "0" is rewritten to "7" before getDailyData passes
				// the times on for slot matching.
				if(mType==MonitorRecordType.MONITOR_WEEK){
					for (LiftRecordData.DailyDataBean item: body.getDailyData()) {
						if(item.getTime().equals("0")){item.setTime("7");}
					}
				}
				setData(body);
			}
		});
	}

	/**
	 * Axis settings start at the day-type defaults of 6 labels, offset 0 and width 0.3, and
	 * setData overwrites them for other types. Because they are instance fields, changed values
	 * carry over to later refreshes.
	 */
	int xLableCount=6;
	int xPoint = 0;
	int xScale = 1;
	float barWidth = 0.3f;
	float maxAlarm =20, maxPeople = 16,maxWeight=3;

	private void setData(LiftRecordData result){

		if(mType==MonitorRecordType.MONITOR_WEEK) {xLableCount=7;}
		else if(mType==MonitorRecordType.MONITOR_MONTH) {
			// The month axis starts four days before today's day of month: on the 20th xPoint is
			// 16, and on the 2nd it is -2.
			xPoint = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-4;
			xLableCount=4;
			barWidth=0.8f;
		}else if(mType==MonitorRecordType.MONITOR_YEAR){
			xLableCount=12;
		}

		LiftRecordData.AnalyzeDataBean bean=result.getAnalyzeData();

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
				Title(String.format("报警%s次",result.getAnalyzeData().getAlarmcount()))
				.data(data).colors(colors)
				.HoleRadius(70f).SliceSpace(2f)
				.CenterSpanText(ChartUtil.getCenterText("报警次数",String.valueOf(result.getAnalyzeData().getAlarmcount())))
				.build();
		pieChart.setData(builder);

		MonitorRecordTimeData pData=new MonitorRecordTimeData(maxAlarm);
		String title=String.format("日均报警%s 次",bean.getDailyAvgAlarm());
		ArrayList<BarEntry> dlist=getDailyData(result.getDailyData(), MonitorRecordDataType.RECORD_AlARM,pData);
		int color1=getResources().getColor(R.color.color_f25e5e);
		// pData is raised to the largest bar. Any bar above maxAlarm leaves the axis unbounded
		// for this period only.
		float alarmMax=pData.getValue()!=maxAlarm?0:maxAlarm;
		setBarData(barChart1,title,dlist,color1, alarmMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Right-axis labels are truncated to whole numbers with the count unit appended.
				return (int)value+"次";
			}
		});

		MonitorRecordTimeData pData1=new MonitorRecordTimeData(maxPeople);
		title=String.format("单次最大载人%s 人",bean.getSigleMannedMax());
		dlist=getDailyData(result.getDailyData(), MonitorRecordDataType.RECORD_PEOPLE,pData1);
		color1=getResources().getColor(R.color.color_33cadb);
		// The passenger chart keeps the fixed ceiling of 16 only while the holder still equals 16
		// after getDailyData.
		float peopleMax=pData1.getValue()!=maxPeople?0:maxPeople;
		setBarData(barChart2,title,dlist,color1, peopleMax, new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return ""+(int)value;
			}
		});

		// The load chart starts from the largest single load when positive, else 3 (a load of 0
		// gives 3, a load of 2.5 gives 2.5). Unlike the other two charts, whatever the holder
		// contains after getDailyData is passed on as the ceiling.
		MonitorRecordTimeData pData2=new MonitorRecordTimeData(bean.getSigleLoadMax()>0?bean.getSigleLoadMax():maxWeight);
		title=String.format("单次最大载重%s t",bean.getSigleLoadMax());
		dlist=getDailyData(result.getDailyData(), MonitorRecordDataType.RECORD_WEIGHT,pData2);
		color1=getResources().getColor(R.color.color_01e0a9);
		setBarData(barChart3,title,dlist,color1, pData2.getValue(), new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Loads show two decimals, so 1.5 reads as 1.50.
				return ""+String.format("%.2f", value);
			}
		});

	}

	/**
	 * Unlike the all-devices chart, the label count and bar width follow the record type rather
	 * than the entry count. Each label is taken from xList by x index and is blank at or past the
	 * end of the list.
	 */
	private void setBarData(BarChartView barChart,String title,ArrayList<BarEntry> e1,int color,float value,IAxisValueFormatter formatter){
		BarChartView.Builder build=new BarChartView.Builder().Title(title).
				data(e1).colors(color).xPoint(xPoint).xScale(xScale)
				.topShowEnable(false).barWidth(barWidth).xLableCount(xLableCount).
						xValueFormatter(new IAxisValueFormatter() {
							@Override
							public String getFormattedValue(float value, AxisBase axis) {
								return value>=xList.size()?"":xList.get((int)value);
							}
						});
		if(formatter!=null){
			build.rightYFormatter(formatter);
		}
		if(value>0) {build.rightMaxNum(value);}
		build.build();
		barChart.setChartData(build);
	}

	/**
	 * Copies the requested metric and the time of each daily item into a time/value record; the
	 * value stays unset for any other metric type. MonitorRecordUtil then builds the period's bar
	 * entries from mType and startTime, and setBarEntryData combines them with these records and
	 * the ceiling holder.
	 */
	public ArrayList<BarEntry> getDailyData(List<LiftRecordData.DailyDataBean> list, MonitorRecordDataType type, MonitorRecordTimeData data){
		List<MonitorRecordTimeData> mlist=new ArrayList<>();
		for (LiftRecordData.DailyDataBean item: list) {
			MonitorRecordTimeData dt=new MonitorRecordTimeData();
			if(type== MonitorRecordDataType.RECORD_AlARM){
				dt.setValue(item.getAlarmCount());
			}
			else if(type== MonitorRecordDataType.RECORD_WEIGHT){
				dt.setValue(item.getMaxWeight());
			}
			else if(type== MonitorRecordDataType.RECORD_PEOPLE){
				dt.setValue(item.getMaxPeople());
			}
			dt.setTime(item.getTime());
			mlist.add(dt);
		}
		ArrayList<BarEntry> blist=MonitorRecordUtil.getBarEntryData(mType,startTime);
		return MonitorRecordUtil.setBarEntryData(blist,mlist,data);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent eventBus) {
		// Events other than type 153, or those for a different record type, are ignored.
		if(eventBus.type == 153) {
			Bundle bundle = eventBus.bundle;
			int itype = bundle.getInt("type");
			if (MonitorRecordType.getVauleOf(itype) == mType) {
				startTime=bundle.getString("startTime");
				endTime=bundle.getString("endTime");
				// Labels are refilled from the new start time before the reload, so the axis
				// matches the new period when the response arrives.
				xList.clear();
				xList.addAll(MonitorRecordUtil.getXData(mType,startTime));
				refreshData();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so the destroyed fragment no longer receives
		// refresh events.
		EventBus.getDefault().unregister(this);
	}
}
