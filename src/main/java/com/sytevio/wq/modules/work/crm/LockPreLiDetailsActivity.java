/*
 * Shows a read-only license record passed in as JSON. onCreate parses the "lockPreLisence" extra
 * into a LockPreLicense, then initView writes the saler name, module text, authorization state and
 * start and end dates into the layout's TextViews.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.LockPreLicense;

public class LockPreLiDetailsActivity extends SharedDetailTitleActivity {
	private SharedDetailTitleActivity ctx;
	/**
	 * Starts as an empty instance, so initView still runs when no extra arrives; a parsed extra
	 * replaces it.
	 */
	private LockPreLicense lockPreLicense = new LockPreLicense();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_lock_pre_li_details);
		sharedTitleView.initTopBanner("授权信息");
		ctx = this;

		// The extra key must match, character for character, the key the sending screen uses.
		if (this.getIntent() != null && this.getIntent().getExtras() != null
				&& StrUtil.notEmptyOrNull(this.getIntent().getExtras().getString("lockPreLisence"))) {
			String lockPreLiData = this.getIntent().getExtras().getString("lockPreLisence");
			lockPreLicense = JSON.parseObject(lockPreLiData, LockPreLicense.class);
		}
		initView();

	}

	private void initView() {
		TextView tvSalerName = (TextView) findViewById(R.id.tv_saler_name);
		TextView tvModeName = (TextView) findViewById(R.id.tv_mode_name);
		TextView tvPreState = (TextView) findViewById(R.id.tv_pre_state);
		TextView tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		TextView tvEndTime = (TextView) findViewById(R.id.tv_end_time);

		// Guards the case where parsing produced no object.
		if(lockPreLicense != null){
			ViewUtils.setTextView(tvSalerName, lockPreLicense.getSalerName());
			ViewUtils.setTextView(tvModeName, lockPreLicense.getModuleStr());
			// getAutType must hold a decimal integer string; Integer.parseInt throws on null or
			// non-numeric text.
			int autType = Integer.parseInt(lockPreLicense.getAutType());
			// A type of 0 leaves the state label as laid out; any other value is mapped through
			// the enum's valueOf to its display name.
			if(autType != 0){
				ViewUtils.setTextView(tvPreState, LockPreLicense.authorizeTypeInfo.valueOf(autType).strName());
			}
			// Both dates go through TimeUtils to show year, month and day only.
			ViewUtils.setTextView(tvStartTime, TimeUtils.getDateYMDFromLong(lockPreLicense.getStartDate()));
			ViewUtils.setTextView(tvEndTime, TimeUtils.getDateYMDFromLong(lockPreLicense.getEndDate()));
		}
	}

}
