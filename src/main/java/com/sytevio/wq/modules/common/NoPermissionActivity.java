/*
 * Shows the no-permission layout under a top banner titled "没有权限", on top of the shared
 * detail-title activity screen.
 */
package com.sytevio.wq.modules.common;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 没有权限时显示
 */
public class NoPermissionActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_no_permission);
		sharedTitleView.initTopBanner("没有权限");
	}
}
