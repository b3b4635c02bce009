/*
 * Lists monitoring devices to bind for the stage id and device type passed in the intent. Tapping
 * one returns its identifiers to the calling screen through setResult, then finishes.
 * Pull-to-refresh reloads the list.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.DeviceSelectAdapter;
import com.sytevio.wq.modules.work.monitor.data.DeviceSelectData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectActivity extends SharedDetailSecondTitleActivity {
	ZRecyclerView mRecyclerView;
	ImageView mEmpty;
	DeviceSelectAdapter mAdapter;

	DeviceEnum mDeviceType;
	String mStageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor_device_select_list);
		sharedTitleView.initTopBanner("绑定监控设备");

		initView();
		initData();
	}

	private void initView() {
		mRecyclerView = findViewById(R.id.recyclerview);
		mEmpty = findViewById(R.id.ivEmpty);

		Bundle bundle = getIntent().getExtras();
		// initData reads both fields, so they must be set here first. If "CONSTANT_TYPE" is
		// missing from existing extras, getInt yields 0, which is handed to getVauleOf.
		if (null != bundle) {
			mDeviceType = DeviceEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
			mStageId = bundle.getString("CONSTANT_ID");
		}

		mAdapter = new DeviceSelectAdapter(R.layout.monitor_device_select_item, getApplicationContext());
		mAdapter.setOnItemClickListener(onItemClickListener);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLoadingListener(loadingListener);
	}

	private void initData() {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_SELECT_LIST.order());
		// The request is scoped by stage, by the device type's numeric value and by the current
		// worker project id.
		params.put("stageId", mStageId);
		params.put("deviceType", mDeviceType.value());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());

		UserService.getDataFromServer(params, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx resultEx) {
				List<DeviceSelectData> list = resultEx.getDataArray(DeviceSelectData.class);
				// A null or empty result becomes an empty list, so the adapter is cleared and the
				// empty image shows.
				if (StrUtil.listIsNull(list)) {
					list = new ArrayList<>();
					mEmpty.setVisibility(View.VISIBLE);
				} else {
					mEmpty.setVisibility(View.GONE);
				}
				mAdapter.setItems(list);
				mRecyclerView.refreshComplete();
			}
		});
	}


	RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(RvBaseAdapter adapter, View view, int position) {
			DeviceSelectData item = (DeviceSelectData) adapter.getItem(position);
			// Callers must read these keys as set here: "CONSTANT_ID" holds the referId,
			// "CONSTANT_DATA" the sourceDid and "CONSTANT_TYPE" the device name.
			Intent intent = new Intent();
			intent.putExtra("CONSTANT_ID", item.getReferId());
			intent.putExtra("CONSTANT_DATA", item.getSourceDid());
			intent.putExtra("CONSTANT_TYPE", item.getDeviceName());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Refresh repeats the whole request with the same stage and type; load-more does nothing.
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
}
