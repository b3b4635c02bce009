/*
 * Hosts the device-patrol list fragment. It is created with the project id and list type only when
 * the container does not already hold one, so a recreated activity keeps its existing fragment. A
 * scan button opens the QR scanner. The fragment is refreshed on EventBus events and on result
 * 666. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolRecordData;
import com.sytevio.wq.modules.work.devicepatrol.ft.DevicePatrolFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePatrolActivity extends SharedDetailSecondTitleActivity {

	private DevicePatrolFt devicePatrolFt;

	private String pjId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dp_activity_ft);
		EventBus.getDefault().register(this);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			pjId = bundle.getString("pjId");
		}

		// Reusing an existing fragment avoids stacking a second copy in the container after
		// recreation.
		devicePatrolFt = (DevicePatrolFt) getSupportFragmentManager().findFragmentById(R.id.container);
		if (devicePatrolFt == null) {
		devicePatrolFt = new DevicePatrolFt();

		Bundle bundlePatrol = new Bundle();
		bundlePatrol.putString("pjId", pjId);
		bundlePatrol.putInt("dplisttype", PatrolRecordData.enumDpListType.DP_LIST1.value());

		devicePatrolFt.setArguments(bundlePatrol);

		getSupportFragmentManager().beginTransaction().add(R.id.container, devicePatrolFt).commit();
		}

		ImageView ivDpSkan = (ImageView) findViewById(R.id.ivDpSkan);
		ivDpSkan.setVisibility(View.VISIBLE);
		ivDpSkan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DevicePatrolActivity.this, QRScanActivity.class);
				startActivity(intent);
			}
		});

		sharedTitleView.initTopBanner("设备巡检");

	}

	/**
	 * Runs on the main thread because it touches the fragment. Type 10074 passes reply data to
	 * replySuccess, and type 10073 reloads the list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {

		if (event.type == 10074) {
			if (devicePatrolFt != null && event.obj != null) {
				devicePatrolFt.replySuccess((DpReplyData) event.obj, false);
			}
		} else if (event.type == 10073) {
			if(devicePatrolFt != null){
				devicePatrolFt.dpFtData(null, null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// A successful result with request code 666 reloads the fragment's list.
			if (requestCode == 666) {
				if (devicePatrolFt != null) {
					devicePatrolFt.dpFtData(null, null);
				}
			}
		}
	}
}
