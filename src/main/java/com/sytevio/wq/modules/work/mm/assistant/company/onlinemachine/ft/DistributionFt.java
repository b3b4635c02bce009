/*
 * Shows how many tower cranes and construction lifters are spread over each area, both as a list
 * with one row per area and as a two-series line chart. initCustomView builds the row adapter, the
 * headers and a chart view that starts hidden, then fires the first request through getData. The
 * server callback fills the company title, parses the area list into items and hands that same
 * list to the adapter and to initChartData. bTopProgress is shared between getData and the pull
 * and load callbacks, and decides whether the title spinner shows for one request.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.DistributionBaseData;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.DistributionData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineDescData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.ft.LineViewSupport;

import java.util.ArrayList;
import java.util.List;

public class DistributionFt extends BaseListFragment {

	public FastAdapter<DistributionData> adapter;
	/**
	 * Swapped for a new list on every successful response; the adapter and the chart both read
	 * from it.
	 */
	private List<DistributionData> items = new ArrayList<DistributionData>();
	/**
	 * When false, the next getData skips the title spinner; getData sets it back to true at once.
	 */
	private boolean bTopProgress = true;
	private DistributionData onLine = null;
	private DistributionData offLine = null;
	/**
	 * Chart view in the header container; it stays hidden until a response brings at least one
	 * area.
	 */
	private LineViewSupport monitorAlarmLineView;
	private SharedDetailTitleActivity ctx;
	TextView tvSum;

	public void initTitle() {

	}

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		initTitle();
		adapter = new FastAdapter<DistributionData>(ctx, R.layout.mm_machineonlinedistribution_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, DistributionData item, int position) {
				if (null == item)
					return;

				TextView tvArea = helper.getView(R.id.tvArea);
				TextView tvQzj = helper.getView(R.id.tvQzj);
				TextView tvSjj = helper.getView(R.id.tvSjj);
				// Each of the three cells is hidden when its value is missing rather than shown
				// blank; counts become text by concatenation, e.g. 5 becomes "5".
				if(StrUtil.notEmptyOrNull(item.getAddress())){
					tvArea.setVisibility(View.VISIBLE);
					tvArea.setText(item.getAddress());
				}else{
					tvArea.setVisibility(View.GONE);
				}
				if(item.getTowerCraneSum() != null){
					tvQzj.setVisibility(View.VISIBLE);
					tvQzj.setText(item.getTowerCraneSum() + "");
				}else{
					tvQzj.setVisibility(View.GONE);
				}
				if(item.getConstructionLifterSum() != null){
					tvSjj.setVisibility(View.VISIBLE);
					tvSjj.setText(item.getConstructionLifterSum() + "");
				}else{
					tvSjj.setVisibility(View.GONE);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DistributionData item = (DistributionData) parent.getItemAtPosition(position);
			}
		});

		// The summary row goes into the fixed header container, while the column header below is a
		// list header that scrolls with the rows.
		View mHeadView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell, null);
		if (mHeadView != null) {
			tvSum = (TextView) mHeadView.findViewById(R.id.tvSum);
			headerView.addView(mHeadView);
		}

		View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machineonlinedistribution_head, null);
		if (mView != null) {
			// Adds a 20dp top gap, converted to pixels for the screen density.
			mView.setPadding(0, CommonXUtil.dip2px(20), 0, 0);
			listView.addHeaderView(mView);
		}

		monitorAlarmLineView = new LineViewSupport(ctx);
		monitorAlarmLineView.setVisibility(View.GONE);
		headerView.addView(monitorAlarmLineView);
		headerView.setVisibility(View.VISIBLE);
		// Paging and pull-to-refresh are both off, so the data loads once here.
		plListView.setmListLoadMore(false);
		plListView.setPullToRefreshEnabled(false);
		getData();

	}

	/**
	 * 图表数据
	 */
	private void initChartData() {

		// y轴值
		ArrayList<Float> qzjValue = new ArrayList<Float>();
		ArrayList<Float> ssjValue = new ArrayList<Float>();
		ArrayList<String> labels = new ArrayList<String>();

		// Each area adds one x label and one point to each series at the same index, so labels and
		// values stay aligned. A missing count becomes 0, e.g. tower 3 and lifter null give the
		// points 3.0 and 0.0.
		if (StrUtil.listNotNull(items)) {
			for (DistributionData data  : items) {
				// 数量为空时按0计
				qzjValue.add((float) (data.getTowerCraneSum() != null ? data.getTowerCraneSum().intValue() : 0));
				ssjValue.add((float) (data.getConstructionLifterSum() != null ? data.getConstructionLifterSum().intValue() : 0));
				labels.add(data.getAddress());
			}
		}

		LineDescData lineDescData = new LineDescData.Builder().title("塔式起重机/施工升降机 省/市分布图").yLable("数量（台）")
				.xLabels(labels).build();
		// Counts are whole machines, so the y axis uses integer steps.
		lineDescData.setYAxisInt(true);

		// First series: tower cranes. Second series: construction lifters. Each series has its own
		// colour and marker image.
		LineData reminding = new LineData.Builder().color(getResources().getColor(R.color.mm_pie_color6))
				.roundImgRes(R.drawable.monitor_round7).label("塔式起重机").yValues(qzjValue).build();

		LineData alarm = new LineData.Builder().color(getResources().getColor(R.color.mm_pie_color1))
				.roundImgRes(R.drawable.monitor_round1).label("施工升降机").yValues(ssjValue).build();
		ArrayList<LineData> lines = new ArrayList<LineData>();
		lines.add(reminding);
		lines.add(alarm);
		// Passes the axis description and both series to the chart view.
		monitorAlarmLineView.getData(lineDescData, lines);

		plListView.setmListLoadMore(false);
	}

	public void getData() {
		// On the first load the flag is true, so the spinner shows.
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		ServiceParams params = new ServiceParams(ConstructionRequestType.USING_EQUIP_DISTRI.order());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				// Ends the list's loading state and hides the spinner before the result is
				// checked, so they clear on every response.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (resultEx.isSuccess()) {
					DistributionBaseData data = resultEx.getDataObject(DistributionBaseData.class);
					// Cleared even when the payload is null.
					items  = new ArrayList<DistributionData>();
					if(null != data){

						StringBuilder sbInfo = new StringBuilder();
						if(StrUtil.notEmptyOrNull(data.getCompanyName())){
							sbInfo.append(data.getCompanyName());
						}
						if(null != data.getSum()){
							// The sum goes in full-width brackets, e.g. company "A" with sum 12
							// gives "A（12）", and a sum alone gives "（12）". The row hides when both
							// parts are missing.
							sbInfo.append("（").append(data.getSum()).append("）");
						}
						if(StrUtil.notEmptyOrNull(sbInfo.toString())){
							tvSum.setVisibility(View.VISIBLE);
							tvSum.setText(sbInfo);
						}else{
							tvSum.setVisibility(View.GONE);
						}

						if(StrUtil.notEmptyOrNull(data.getMachineList())){
							items = JSON.parseArray(data.getMachineList(), DistributionData.class);
							// The adapter and the chart change only when the parsed list has at
							// least one entry. Otherwise the rows shown before stay in place.
							if(StrUtil.listNotNull(items)){
								adapter.setItems(items);
								headerView.setVisibility(View.VISIBLE);
								initChartData();
								monitorAlarmLineView.setVisibility(View.VISIBLE);
							}
						}
					}else{
						// A null payload hides the whole header container, summary row and chart
						// included.
						headerView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}



	@Override
	public void onPullMore() {
		// Reloads without the title spinner.
		bTopProgress = false;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Only clears the spinner flag and sends no request.
		bTopProgress = false;
	}

	@Override
	public Boolean canAdd() {
		return false;
	}
}
