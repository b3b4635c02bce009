/*
 * Hosts the real-name list fragment and its filter panel. The title bar's add button opens
 * LockRealNameNewActivity. Confirming the filter reloads the fragment from page 1.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.ft.LockRealNameFt;
import com.sytevio.wq.modules.work.crm.view.RealNameShaiXuanView;

/**
 * 加密锁实名制
 * 
 */
public class LockRealNameActivity extends SharedDetailTitleActivity {

	private LockRealNameFt lockRealNameFt;
	private SharedDetailTitleActivity ctx;
	public RealNameShaiXuanView mShaiXuanView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		sharedTitleView.initTopBanner("加密锁实名制", R.drawable.title_btn_add);
		// On restore the FragmentManager has already re-added the fragment, so it is found rather
		// than added twice.
		if (savedInstanceState == null) {
			lockRealNameFt = new LockRealNameFt();
			getSupportFragmentManager().beginTransaction().add(R.id.container, lockRealNameFt).commit();
		} else {
			lockRealNameFt = (LockRealNameFt) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		ctx = this;
		// pageIndex goes back to 1 before getData, so the filtered list starts from its first
		// page.
		mShaiXuanView = new RealNameShaiXuanView(this) {
			@Override
			public void SureButtonClickListener() {
				lockRealNameFt.pageIndex = 1;
				lockRealNameFt.getData();
			}
		};
	}

	@Override
	public void onClickDo(View v) {
		super.onClickDo(v);
		// The right banner button is the add icon set in onCreate.
		if (v.getId() == R.id.topbanner_button_right) {
			Intent newIntent = new Intent(this, LockRealNameNewActivity.class);
			startActivity(newIntent);
		}
	}
}
