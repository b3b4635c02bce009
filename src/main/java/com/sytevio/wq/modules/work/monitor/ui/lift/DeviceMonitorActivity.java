/*
 * Shows a monitoring screen for either lift or tower-crane devices. The "CONSTANT_TYPE" extra sets
 * mType in initView, and initData reads mType, so initView must run first. initData asks the
 * server for the matching data. Tower-crane responses are converted into the lift data shape, so
 * setData and both adapters handle one type. A header above the list holds one tag per live device
 * and a four-state colour legend. Tapping a tag, a list row, the "more" area or the right title
 * button opens a detail, record or manage screen. Pull-to-refresh reruns initData.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.widge.ZRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.DeviceMonitorAdapter;
import com.sytevio.wq.modules.work.monitor.data.LiftDeviceData;
import com.sytevio.wq.modules.work.monitor.data.TCDeviceData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceStateEnum;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCDeviceDetailActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCRecordActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeviceMonitorActivity extends SharedDetailSecondTitleActivity {

	ZRecyclerView mRecyclerView;
	DeviceMonitorAdapter mAdapter;

	int dp_12;
	int dp_44;
	int marginRight;
	List<LiftDeviceData.RealTimeDataBean> realTimeDataList;
	TextView tvName, tvDesc;
	TagFlowLayout mFlowLayout;
	LinearLayout stateContainer;
	int dp_width;
	ImageView mEmpty;
	RelativeLayout rlMore;
	DeviceEnum mType;

	/**
	 * Parallel arrays indexed 0 to 3 as normal, warning, alarm and offline. The legend loop pairs
	 * them by index, and TagFlowAdapter picks colours by the same indices, so reordering one array
	 * breaks both.
	 */
	final int[] colorArr = new int[] { R.color.color_a5cb5c, R.color.color_f5853d, R.color.color_e60d15, R.color.color_cccccc };

	final String[] stateArr = new String[] { "正常", "预警", "报警", "离线" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor_lift_device_list);

		initView();
		initData();
	}

	private void initView() {
		mRecyclerView = findViewById(R.id.recyclerview);
		mEmpty = findViewById(R.id.ivEmpty);

		mAdapter = new DeviceMonitorAdapter(R.layout.monitor_lift_device_list_item, getApplicationContext());
		mAdapter.setOnItemClickListener(onItemClickListener);

		mRecyclerView.setAdapter(mAdapter);

		View head = getLayoutInflater().inflate(R.layout.monitor_lift_device_list_head, (ViewGroup) findViewById(android.R.id.content), false);

		tvName = head.findViewById(R.id.tvName);
		tvDesc = head.findViewById(R.id.tvDesc);
		mFlowLayout = head.findViewById(R.id.flTag);
		stateContainer = head.findViewById(R.id.llStateContainer);
		rlMore = head.findViewById(R.id.rlMore);

		rlMore.setOnClickListener(onClickListener);

		mRecyclerView.addHeaderView(head);
		// 设置是否允许加载更多
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setLoadingListener(loadingListener);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		dp_12 = CommonXUtil.dip2px(12);
		dp_44 = CommonXUtil.dip2px(44);
		// Spare width left after 12dp padding on each side and five 44dp items, split across the
		// four gaps. For example, at 1080px wide and density 3: (1080 - 72 - 660) / 4 = 87px.
		marginRight = (dm.widthPixels - dp_12 * 2 - dp_44 * 5) / 4;
		// Every tag view is forced to one fifth of the screen width, e.g. 216px on a 1080px
		// screen.
		dp_width = dm.widthPixels / 5;

		// The tag adapter is built on this list and the tag click handler indexes into it. setData
		// therefore refills it in place rather than assigning a new list.
		realTimeDataList = new ArrayList<>();
		mFlowLayout.setOnTagClickListener(onTagClickListener);
		tagAdapter = new TagFlowAdapter(realTimeDataList);
		mFlowLayout.setAdapter(tagAdapter);

		Bundle bundle = this.getIntent().getExtras();
		// If the intent has no extras, mType stays null, so every later comparison with LIFT takes
		// the tower-crane branch. If there are extras but no "CONSTANT_TYPE" key, the type
		// defaults to 1.
		if (null != bundle) {
			mType = DeviceEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE", 1));
			if (mType == DeviceEnum.LIFT) {
				sharedTitleView.initTopBanner("升降机监控", R.drawable.icon_menu_setting);
			} else {
				sharedTitleView.initTopBanner("塔吊监控", R.drawable.icon_menu_setting);
			}
			// The settings button starts hidden. Only showLIftMenuAuth or showTCMenuAuth, called
			// from initData under their @Permission annotations, make it visible again.
			sharedTitleView.getButtonRight().setVisibility(View.GONE);
			tvName.setText(String.format("%s运行状态", mType.strName()));
			tvDesc.setText("今日监控统计");
		}

		// Builds one legend row per state, coloured from colorArr and labelled from stateArr at
		// the same index.
		for (int i = 0; i < stateArr.length; i++) {
			View root = getLayoutInflater().inflate(R.layout.monitor_lift_device_list_head_state_item, null);
			TextView tvIcon = root.findViewById(R.id.tvIcon);
			TextView tvName = root.findViewById(R.id.tvName);

			tvIcon.setBackgroundColor(getResources().getColor(colorArr[i]));
			tvName.setText(stateArr[i]);

			stateContainer.addView(root);
		}

		// The right title button shares onClickListener with rlMore; onClick tells them apart by
		// view id.
		ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.topbanner_button_right);

		mAdapter.setDeviceIcon(mType == DeviceEnum.LIFT ? R.drawable.ic_device_lift : R.drawable.icon_device_towercrane);
	}

	/**
	 * Runs on first load and again on each pull-to-refresh. Each run repeats the permission-gated
	 * button call before fetching.
	 */
	private void initData() {
		PjIdBaseParam params = null;
		if (mType == DeviceEnum.LIFT) {
			params = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT.order());
			showLIftMenuAuth();
		} else {
			params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC.order());
			showTCMenuAuth();
		}

		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx resultEx) {

				// For lifts, a null payload or null/empty lists become empty ones, so the loop and
				// setData never see null. Each row's summary comes from its maxima. Both zero
				// gives the no-work text; otherwise, e.g., weight 2 and people 10 give "最大载重:2t
				// 最多载人:10人".
				LiftDeviceData data = null;
				if (mType == DeviceEnum.LIFT) {
					data = resultEx.getDataObject(LiftDeviceData.class);
					if (null == data) {
						data = new LiftDeviceData();
					}

					if (StrUtil.listIsNull(data.getDataList())) {
						data.setDataList(new LinkedList<>());
					}
					if (StrUtil.listIsNull(data.getRealTimeData())) {
						data.setRealTimeData(new ArrayList<>());
					}
					for (LiftDeviceData.DataListBean item : data.getDataList()) {
						if (item.getMaxPeople() == 0 && item.getMaxWeight() == 0) {
							item.setDesc("今日无工作记录");
						} else {
							item.setDesc(String.format("最大载重:%st 最多载人:%s人", item.getMaxWeight(), item.getMaxPeople()));
						}
					}
				} else {
					// 塔吊
					data = new LiftDeviceData();
					// For tower cranes, live data becomes real-time tag beans and work data
					// becomes list rows. Each device's referId is used as its deviceId, so the
					// click handlers can use one code path.
					TCDeviceData device = resultEx.getDataObject(TCDeviceData.class);
					if (null == device) {
						device = new TCDeviceData();
					}
					if (StrUtil.listIsNull(device.getLiveData())) {
						device.setLiveData(new ArrayList<>());
					}
					if (StrUtil.listIsNull(device.getWorkData())) {
						device.setWorkData(new ArrayList<>());
					}

					List<LiftDeviceData.RealTimeDataBean> list = new ArrayList<>();
					for (TCDeviceData.LiveDataBean item : device.getLiveData()) {
						LiftDeviceData.RealTimeDataBean bean = new LiftDeviceData.RealTimeDataBean();
						bean.setDeviceName(item.getDeviceName());
						bean.setDeviceId(item.getReferId());
						bean.setStatus(item.getStatus());
						list.add(bean);
					}
					data.setRealTimeData(list);

					List<LiftDeviceData.DataListBean> dList = new ArrayList<>();
					for (TCDeviceData.WorkDataBean item : device.getWorkData()) {
						LiftDeviceData.DataListBean bean = new LiftDeviceData.DataListBean();
						bean.setDeviceId(item.getReferId());
						bean.setDeviceName(item.getDeviceName());
						// All three figures zero means no work today. Otherwise, e.g., load 3,
						// percent 80 and average 1.5 give "最大吊重:3t,力矩百分比:80%, 次均吊重:1.5t". The
						// percent sign is joined to the argument, not put in the format string,
						// where a bare % would be read as a format specifier.
						if (item.getMaxLoad() == 0 && item.getMaxPercent() == 0 && item.getAvgLoad() == 0){
							bean.setDesc("今日无工作记录");
						}else {
							bean.setDesc(String.format("最大吊重:%st,力矩百分比:%s, 次均吊重:%st", item.getMaxLoad(), item.getMaxPercent()+"%", item.getAvgLoad()));
						}

						dList.add(bean);
					}
					data.setDataList(dList);
				}
				// The empty image shows only when both the tag data and the list rows are empty.
				if (StrUtil.listIsNull(data.getDataList()) && StrUtil.listIsNull(data.getRealTimeData())) {
					mEmpty.setVisibility(View.VISIBLE);
				} else {
					mEmpty.setVisibility(View.GONE);
				}

				setData(data);
				// Ends the pull-to-refresh indicator; this is also called after the first load.
				mRecyclerView.refreshComplete();
			}
		});
	}

	TagFlowAdapter tagAdapter;

	/**
	 * Builds one tag per real-time device: the icon depends on mType and the icon background on
	 * the device status.
	 */
	public class TagFlowAdapter extends TagAdapter<LiftDeviceData.RealTimeDataBean> {

		public TagFlowAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(FlowLayout parent, int position, LiftDeviceData.RealTimeDataBean item) {
			final View rootView = getLayoutInflater().inflate(R.layout.monitor_lift_device_list_head_tag_item, mFlowLayout, false);
			ConstraintLayout container = rootView.findViewById(R.id.container);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
			// Changes the existing layout params in place. The cast requires the container's
			// parent in the tag layout to be a LinearLayout.
			params.width = dp_width;

			ImageView ivTagIcon = rootView.findViewById(R.id.ivTagIcon);
			if (mType == DeviceEnum.LIFT) {
				ivTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_device_lift));
			} else {
				ivTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_device_towercrane));
			}

			DeviceStateEnum state = DeviceStateEnum.getVauleOf(item.getStatus());

			// Starts as the offline grey, so a status that maps to no known state is also drawn
			// grey.
			int bgColor = colorArr[3];
			if (state == DeviceStateEnum.ONLINE) {
				bgColor = colorArr[0];
			} else if (state == DeviceStateEnum.WARN) {
				bgColor = colorArr[1];
			} else if (state == DeviceStateEnum.ALARM) {
				bgColor = colorArr[2];
			} else if (state == DeviceStateEnum.OFFLINE) {
				bgColor = colorArr[3];
			}

			ivTagIcon.setBackgroundColor(getResources().getColor(bgColor));

			TextView name = rootView.findViewById(R.id.tvName);
			name.setText(item.getDeviceName());

			return rootView;
		}
	}

	@Permission(funType = 2, functionCode = "p_LiftMonitor_maintain")
	public void showLIftMenuAuth() {
		sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	}

	@Permission(funType = 2, functionCode = "p_tcMonitor_maintain")
	public void showTCMenuAuth() {
		sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
	}

	/**
	 * The list adapter gets the rows directly. The tag list is cleared and refilled, then
	 * notifyDataChanged rebuilds the tag views from it.
	 */
	private void setData(LiftDeviceData data) {
		mAdapter.setItems(data.getDataList());

		realTimeDataList.clear();
		realTimeDataList.addAll(data.getRealTimeData());

		tagAdapter.notifyDataChanged();
	}


	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// "More" always opens the record screen with type 2. The title button passes mType's
			// value on to the device manage list.
			if (v.getId() == R.id.rlMore) {
				Bundle bundle = new Bundle();
				bundle.putInt("CONSTANT_TYPE", 2);
				if (mType == DeviceEnum.LIFT) {
					startToActivity(LiftRecordActivity.class, bundle);
				} else {
					startToActivity(TCRecordActivity.class, bundle);
				}
			} else if (v.getId() == R.id.topbanner_button_right) {
				Bundle bundle = new Bundle();
				bundle.putInt("CONSTANT_TYPE", mType.value());
				startToActivity(DeviceManageListActivity.class, bundle);
			}
		}
	};

	TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
		@Override
		public boolean onTagClick(View view, int position, FlowLayout parent) {
			// The tap position indexes realTimeDataList, which matches tag order because the tags
			// were built from this same list. The device status is passed under "CONSTANT_TYPE".
			LiftDeviceData.RealTimeDataBean item = realTimeDataList.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("CONSTANT_ID", item.getDeviceId());
			bundle.putInt("CONSTANT_TYPE", item.getStatus());
			if (mType == DeviceEnum.LIFT) {
				startToActivity(LiftDeviceDetailActivity.class, bundle);
			} else {
				startToActivity(TCDeviceDetailActivity.class, bundle);
			}
			return true;
		}
	};

	RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(RvBaseAdapter adapter, View view, int position) {
			// A row opens the record screen with type 1 and passes the device id and name. The
			// "more" area opens the same screen with type 2 instead.
			LiftDeviceData.DataListBean item = (LiftDeviceData.DataListBean) adapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putInt("CONSTANT_TYPE", 1);
			bundle.putString("CONSTANT_ID", String.valueOf(item.getDeviceId()));
			bundle.putString("CONSTANT_DATA", item.getDeviceName());
			if (mType == DeviceEnum.LIFT) {
				startToActivity(LiftRecordActivity.class, bundle);
			} else {
				startToActivity(TCRecordActivity.class, bundle);
			}
		}
	};

	/**
	 * Only refresh does anything; loading more is switched off in initView.
	 */
	XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
		@Override
		public void onRefresh() {
			initData();
		}

		@Override
		public void onLoadMore() {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
