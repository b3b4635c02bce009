/*
 * Shows a list of monitor detail rows for one of two machine types, picked with a bottom tab bar.
 * The rows come from JSON strings held in the host MonitorDetailsActivity's monitorData rather
 * than from a request. initCustomView builds the row adapter, a header made of the tab bar and a
 * column caption row, and a click handler, then loads the first type's rows. Each tab switch sets
 * machineType and reparses the matching JSON into a new item list for the adapter.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.activity.ShowInfoActivity;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorDetailsActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorDetailsData;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonitorDetailsFt extends BaseListFragment {

	/**
	 * The host activity, cast once in initCustomView; it supplies monitorData, titleEnd and the
	 * shared title progress bar.
	 */
	private MonitorDetailsActivity ctx;

	public FastAdapter<MonitorDetailsData> adapter;

	private List<MonitorDetailsData> items = new ArrayList<MonitorDetailsData>();

	/**
	 * Shows the title progress bar only on the first load. The pull and load-more callbacks clear
	 * it before reloading.
	 */
	private boolean bTopProgress = true;

	/**
	 * Starts on QZJ, matching tab 0 in the tab bar built in initCustomView.
	 */
	private int machineType = MachineClassData.typeEnum.QZJ.value();

	public void initTitle() {

	}
	
	@Override
	public Boolean canAdd() {
		return false;
	}

	@Override
	public void initCustomView() {
		ctx = (MonitorDetailsActivity) getActivity();

		initTitle();

		adapter = new FastAdapter<MonitorDetailsData>(ctx, R.layout.mm_monitor_details_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, final MonitorDetailsData item,final int position) {
				if (item != null) {
					TextView tvNumber = helper.getView(R.id.tvNumber);
					TextView tvStartTime = helper.getView(R.id.tvStartTime);
					TextView tvEndTime = helper.getView(R.id.tvEndTime);
					TextView tvTitle = helper.getView(R.id.tvTitle);

					if(StrUtil.notEmptyOrNull(item.getNumber())){
						tvNumber.setVisibility(View.VISIBLE);
						// Appends a "#" to the number, so "3" shows as "3#". Missing fields use
						// INVISIBLE so that columns keep their positions.
						tvNumber.setText(item.getNumber() + "#");
					}else{
						tvNumber.setVisibility(View.INVISIBLE);
					}
					
					if(StrUtil.notEmptyOrNull(item.getName())){
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(item.getName());
					}else{
						tvTitle.setVisibility(View.INVISIBLE);
					}

					if (item.getStartTime() != null) {
						tvStartTime.setVisibility(View.VISIBLE);
						// The start and end times are passed to Date as epoch milliseconds and
						// shown through TimeUtils.getTimeHms.
						tvStartTime.setText(TimeUtils.getTimeHms(new Date(item.getStartTime())));
					}else{
						tvStartTime.setVisibility(View.INVISIBLE);
					}

					if (item.getEndTime() != null) {
						tvEndTime.setVisibility(View.VISIBLE);
						tvEndTime.setText(TimeUtils.getTimeHms(new Date(item.getEndTime())));
					}else{
						tvEndTime.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MonitorDetailsData item = (MonitorDetailsData) parent.getItemAtPosition(position);
				if(item != null){
					// Only rows with a name open ShowInfoActivity, which gets the name in the
					// "show" extra.
					if(!StrUtil.isEmptyOrNull(item.getName())){
						Intent newIntent = new Intent(ctx, ShowInfoActivity.class);
						newIntent.putExtra("show", item.getName());
						ctx.startActivity(newIntent);
					}
				}
			}
		});

		// Reuses the cell layout as a caption row so the column captions line up with the data
		// cells. The title caption is built from titleEnd only when titleEnd is non-empty;
		// otherwise the layout's own text stays.
		View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_monitor_details_cell, null);
		if (mView != null) {
			TextView tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
			TextView tvStartTime = (TextView) mView.findViewById(R.id.tvStartTime);
			TextView tvEndTime = (TextView) mView.findViewById(R.id.tvEndTime);

			TextView tvNumber = (TextView) mView.findViewById(R.id.tvNumber);
			tvNumber.setText("");
			tvStartTime.setText("开始时间");
			tvEndTime.setText("结束时间");
			if(StrUtil.notEmptyOrNull(ctx.titleEnd)){
				tvTitle.setText(ctx.titleEnd + "名称");
			}
		}
		
		// The tab names are listed in the same order initIndexTab uses: index 0 is QZJ and index 1
		// is SJJ.
		BottomTabView bottomTabView = new BottomTabView(ctx, new String[]{MachineClassData.typeEnum.QZJ.strName(), MachineClassData.typeEnum.SJJ.strName()}, true, new BottomTabView.OnClickTab() {
			@Override
			public void clickTab(int tabIndex) {
				initIndexTab(tabIndex);
			}
		});

		if (bottomTabView != null) {
			headerView.addView(bottomTabView);
			headerView.addView(mView);
			headerView.setVisibility(View.VISIBLE);
		}

		plListView.setPullToRefreshEnabled(false);
		plListView.setmListLoadMore(false);
		
		getData();
	}

	private void initIndexTab(int tabIndex) {
		// Any other index leaves machineType unchanged but still reloads the list.
		if (tabIndex == 0) {
			machineType = MachineClassData.typeEnum.QZJ.value();
		} else if (tabIndex == 1) {
			machineType = MachineClassData.typeEnum.SJJ.value();
		}
		getData();
	}

	public void getData() {

		if(bTopProgress){
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		
		// A fresh list replaces the old one on every load, so rows are reparsed in full rather
		// than appended. SJJ reads the construction list and QZJ reads the tower list. A missing
		// or empty JSON string gives an empty list.
		items = new ArrayList<MonitorDetailsData>();
		if(machineType == MachineClassData.typeEnum.SJJ.value()){
			if(StrUtil.notEmptyOrNull(ctx.monitorData.getConstructionList())){
				List<MonitorDetailsData> ls = JSON.parseArray(ctx.monitorData.getConstructionList(), MonitorDetailsData.class);
				if(StrUtil.listNotNull(ls)){
					items.addAll(ls);
				}
			}
		}else if(machineType == MachineClassData.typeEnum.QZJ.value()){
			if(StrUtil.notEmptyOrNull(ctx.monitorData.getTowerList())){
				List<MonitorDetailsData> ls = JSON.parseArray(ctx.monitorData.getTowerList(), MonitorDetailsData.class);
				if(StrUtil.listNotNull(ls)){
					items.addAll(ls);
				}
			}
		}
		
		adapter.setItems(items);

		loadComplete();
		// Parsing runs on the calling thread, so the progress bar is hidden again before this
		// method returns.
		ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// Reloads only when rows are already shown; an empty list stays empty without reparsing.
		if(StrUtil.listNotNull(items)){
			getData();
		}
	}
}
