/*
 * Shows a project's sensor alarm summary: a header with online and offline machine counts, a list
 * of warning, alarm and violation categories, and a footer line chart of the seven-day trend.
 * initCustomView builds the adapter, header and footer views, then calls getData, which requests
 * monitor info for the worker's current project. On success the result fills the onLine and
 * offLine fields and the header labels, rebuilds the item list, and passes the weekly data to
 * initWeekData to draw the chart. Tapping a list row opens the details screen for that item, and
 * tapping the header opens the online/offline screen with both header objects.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.ConstructionModeUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorDetailsActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorOnOrOffLineActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineDescData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorRealData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorWeekData;

import java.util.ArrayList;
import java.util.List;

public class MonitorListFt extends BaseListFragment {
	
	private TextView tvTitleOnLine;
	private LinearLayout llHead;
	/**
	 * Chart footer; stays hidden until a response with data arrives.
	 */
	private LineViewSupport monitorAlarmLineView;
	private TextView tvTitleOffLine;
	/**
	 * Replaced with a new list on each successful response, never appended to, so each response
	 * gives a full snapshot.
	 */
	private List<MonitorData> items = new ArrayList<MonitorData>();
	/**
	 * When false, the next getData call does not show the title-bar progress indicator; getData
	 * sets it back to true, so only that one call is affected.
	 */
	private boolean bTopProgress = true;
	/**
	 * Header objects passed to the online/offline screen; they are set only when the response
	 * carries that count and are not cleared between requests.
	 */
	private MonitorData onLine = null ;
	private MonitorData offLine = null ;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("传感器报警");
	}

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		initTitle();
        adapter = new FastAdapter<MonitorData>(ctx, R.layout.mm_monitor_cell) {
            @Override
            public void bindingData(BaseAdapterHelper helper, final MonitorData item, final int position) {
                // The adapter may hand over a null row, which is left unbound.
                if(item == null) return ;
				ImageView ivStatus = helper.getView(R.id.ivStatus);
				TextView tvTitle = helper.getView(R.id.tvTitle);
				String name = "";
				if (item.getType() != null)
					name = MonitorData.typeEnum.valueOf(item.getType()).strName();
				if (StrUtil.notEmptyOrNull(name)) {
					tvTitle.setVisibility(View.VISIBLE);
					if (item.getSum() != null)
						tvTitle.setText(name + "（" + item.getSum() + "次）");
					else
						tvTitle.setText(name);

					// This default also applies to any type that matches none of the cases below.
					int resId = R.drawable.monitor_round1;
					if (item.getType() == (MonitorData.typeEnum.ONLINES.value())) {
						resId = R.drawable.monitor_round1;
					} else if (item.getType() == (MonitorData.typeEnum.OFFLINES.value())) {
						resId = R.drawable.monitor_round2;
					} else if (item.getType() == (MonitorData.typeEnum.WARN.value())) {
						resId = R.drawable.monitor_round3;
					} else if (item.getType() == (MonitorData.typeEnum.POLICE.value())) {
						resId = R.drawable.monitor_round4;
					} else if (item.getType() == (MonitorData.typeEnum.ILLEGALS.value())) {
						resId = R.drawable.monitor_round5;
					}
					ivStatus.setImageResource(resId);
				} else
					tvTitle.setVisibility(View.GONE);
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the parent instead of the adapter so that header and footer rows
                // are accounted for; for those rows ListView returns null, which the check below
                // skips.
                MonitorData item = (MonitorData) parent.getItemAtPosition(position);
                if(item != null){
                    Intent intent = new Intent(ctx, MonitorDetailsActivity.class);
                    intent.putExtra("monitorData", item);
                    ctx.startActivity(intent);
                }
			}
		});
		// Inflated with no parent; it is attached to the base class's header container below.
		View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_monitor_headcell, null);
		if (mView != null) {
			tvTitleOnLine = (TextView) mView.findViewById(R.id.tvTitleOnLine);
			llHead = (LinearLayout) mView.findViewById(R.id.llHead);
			llHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // Both extras may be null if the response lacked those counts.
                    Intent intent = new Intent(ctx, MonitorOnOrOffLineActivity.class);
                    intent.putExtra("onLine", onLine);
                    intent.putExtra("offLine", offLine);
                    ctx.startActivity(intent);
				}
			});
			tvTitleOffLine = (TextView) mView.findViewById(R.id.tvTitleOffLine);
			headerView.addView(mView);
		}

		monitorAlarmLineView = new LineViewSupport(ctx);
		monitorAlarmLineView.setVisibility(View.GONE);
		monitorAlarmLineView.setPadding(0, CommonXUtil.dip2px(20), 0, 0);
		listView.addFooterView(monitorAlarmLineView);
		// Load-more and pull-to-refresh are both turned off, so the single getData call below is
		// the only fetch this method starts.
		plListView.setmListLoadMore(false);
		plListView.setPullToRefreshEnabled(Boolean.FALSE);
		getData();
	}

	private void initWeekData(String aWeek) {
		// Each parsed entry yields one x label and one value in each of the three series, in the
		// same order, so all four lists stay the same length.
		List<MonitorWeekData> weekData = JSON.parseArray(aWeek, MonitorWeekData.class);
		ArrayList<Float> yValRem = new ArrayList<Float>();
		ArrayList<Float> yValAlarm = new ArrayList<Float>();
		ArrayList<Float> yValViolation = new ArrayList<Float>();
		ArrayList<String> xAxisValues = new ArrayList<String>();
		if (StrUtil.listNotNull(weekData)) {
			for (MonitorWeekData week : weekData) {
				yValRem.add((float) week.getWarnCount());
				yValAlarm.add((float) week.getAlarmCount());
				yValViolation.add((float) week.getBreakRuleCount());
				xAxisValues.add(week.getDateTime());
			}
		} else {
			// No data: fill the last 7 days with zero counts
			for (int i = 6; i >= 0; i--) {
				MonitorWeekData week = new MonitorWeekData(0, 0, 0);
				// Day starts lie i days (86400000 ms each) before today: i = 6 is six days ago and
				// i = 0 is today, so labels run oldest first.
				week.setDateTime(ConstructionModeUtil.getDateMD(TimeUtils.getDayStart() - 86400000L * i));
				yValRem.add((float) week.getWarnCount());
				yValAlarm.add((float) week.getAlarmCount());
				yValViolation.add((float) week.getBreakRuleCount());
				xAxisValues.add(week.getDateTime());
			}
		}
		LineDescData lineDescData = new LineDescData.Builder().title("7天报警趋势图").yLable("单位（次）").xLabels(xAxisValues)
				.build();
		// With no data every value is zero, so the y axis gets a fixed top of 100 and whole-number
		// ticks.
		if (StrUtil.listIsNull(weekData)) {
			lineDescData.setyAxisMaximum(100f);
			lineDescData.setYAxisInt(true);
		}
		LineData reminding = new LineData.Builder().color(getResources().getColor(R.color.montor_color3))
				.roundImgRes(R.drawable.monitor_round3).label("提醒数量")
				.yValues(yValRem).build();
		LineData alarm = new LineData.Builder().color(getResources().getColor(R.color.montor_color4))
				.roundImgRes(R.drawable.monitor_round4).label("报警数量")
				.yValues(yValAlarm).build();
		LineData violation = new LineData.Builder().color(getResources().getColor(R.color.montor_color5))
				.roundImgRes(R.drawable.monitor_round5).label("违章数量")
				.yValues(yValViolation).build();
		ArrayList<LineData> lineDatas = new ArrayList<LineData>();
		lineDatas.add(reminding);
		lineDatas.add(alarm);
		lineDatas.add(violation);
		// The series order here (reminders, alarms, violations) matches the icons and colours used
		// for types 3 to 5 in the list rows.
		monitorAlarmLineView.getData(lineDescData, lineDatas);
	}

	public void getData() {
		// The indicator is hidden again in both onResult and onError.
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		ServiceParams params = new ServiceParams(ConstructionRequestType.MONITOR_INFO.order());
		// The request is scoped to the project returned by the contact module's current-worker
		// lookup.
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Called before checking the result, so any list loading state ends even when the
				// call does not succeed.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				
				// On a failed result the list, header and chart are left as they were.
				if(result.isSuccess()) {
					MonitorRealData realData = result.getDataObject(MonitorRealData.class);

                    // Cleared before parsing, so a successful response with no body shows an empty
                    // list.
                    items = new ArrayList<MonitorData>();
                    if(realData != null) {
                        // Online and offline counts go to the header, not into the list rows.
                        if(realData.getOnLines() != null) {
                            onLine = new MonitorData(MonitorData.typeEnum.ONLINES.value(),realData.getOnLines(),realData.getConstructionOnlineList(),realData.getTowerOnlineList());
                        }
                        if(realData.getOffLines() != null) {
                            offLine = new MonitorData(MonitorData.typeEnum.OFFLINES.value(),realData.getOffLines(),realData.getConstructionOfflineMachineList(),realData.getTowerOfflineMachineList());
                        }
                        String name = "";
                        if (onLine != null && onLine.getType() != null)
                            name = MonitorData.typeEnum.valueOf(onLine.getType()).strName();
                        // With a sum of 12 the header reads name + "（12台）"; without a display name
                        // the label is hidden.
                        if (StrUtil.notEmptyOrNull(name)) {
                            tvTitleOnLine.setVisibility(View.VISIBLE);
                            if (onLine.getSum() != null)
                                tvTitleOnLine.setText(name + "（" + onLine.getSum() + "台）");
                            else
                                tvTitleOnLine.setText(name);
                        } else
                            tvTitleOnLine.setVisibility(View.GONE);

                        String name2 = "";
                        if (offLine != null && offLine.getType() != null)
                            name2 = MonitorData.typeEnum.valueOf(offLine.getType()).strName();
                        if (StrUtil.notEmptyOrNull(name2)) {
                            tvTitleOffLine.setVisibility(View.VISIBLE);
                            if (offLine.getSum() != null)
                                tvTitleOffLine.setText(name2 + "（" + offLine.getSum() + "台）");
                            else
                                tvTitleOffLine.setText(name2);
                        } else
                            tvTitleOffLine.setVisibility(View.GONE);

                        // Each category becomes a row only when the response includes its count,
                        // so the list can hold between zero and three rows.
                        if(realData.getWarn() != null) {
                            items.add(new MonitorData(MonitorData.typeEnum.WARN.value(),realData.getWarn(),realData.getConstructionWarnList(),realData.getTowerWarnList()));
                        }

                        if(realData.getPolice() != null) {
                            items.add(new MonitorData(MonitorData.typeEnum.POLICE.value(),realData.getPolice(),realData.getConstructionPoliceList(),realData.getTowerPoliceList()));
                        }

                        if(realData.getIllegals() != null) {
                            items.add(new MonitorData(MonitorData.typeEnum.ILLEGALS.value(),realData.getIllegals(),realData.getConstructionIllegalList(),realData.getTowerIllegalList()));
                        }

                        headerView.setVisibility(View.VISIBLE);
                        // The chart is rebuilt and shown only when the response carries a body;
                        // otherwise the header is hidden and the footer keeps its previous
                        // visibility.
                        initWeekData(realData.getaWeek());
                        monitorAlarmLineView.setVisibility(View.VISIBLE);
					} else {
						headerView.setVisibility(View.GONE);
					}

                    // Pushing the new list to the adapter refreshes the rows, including clearing
                    // them when no categories came back.
                    adapter.setItems(items);
                    plListView.setmListLoadMore(Boolean.FALSE);
                }
			}
            
            @Override
            public void onError(Integer errCode) {
            	// The base requester's error handling runs first; this override then clears the
            	// loading states that onResult would otherwise clear.
            	super.onError(errCode);
            	loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
		});
	}

	@Override
	public void onPullMore() {
		// Refetches everything without the title-bar indicator, since the list loading state
		// already shows progress.
		bTopProgress = false;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Only clears the flag and starts no request; load-more is disabled in initCustomView.
		bTopProgress = false;
	}

	@Override
	public Boolean canAdd() {
		return null;
	}

	public FastAdapter<MonitorData> adapter;
	private SharedDetailTitleActivity ctx;
}
