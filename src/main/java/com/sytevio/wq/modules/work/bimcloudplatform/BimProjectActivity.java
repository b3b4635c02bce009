/*
 * Hosts a BimProjectFt in the container under the shared title bar. It owns an empty-state view
 * whose image is set to the no-data icon, and exposes that view through getters and
 * setEmptyViewVisible so other code can show or hide it.
 */
package com.sytevio.wq.modules.work.bimcloudplatform;

import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimProjectFt;

public class BimProjectActivity extends SharedDetailTitleActivity {

	private CommonImageView imageView;
	private BimProjectFt bimProjectFt;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		emptyView = findViewById(R.id.empty_view);
		imageView = (CommonImageView) emptyView.findViewById(R.id.iv_notadd);
		imageView.setImageResource(R.drawable.data_null_icon);
        bimProjectFt = new BimProjectFt();
		sharedTitleView.initTopBanner(key);
		// Only added on a fresh start; after recreation the fragment manager brings back the
		// earlier one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, bimProjectFt).commit();
		}
	}

	public View getEmptyView() {
		return emptyView;
	}

	public CommonImageView getImageView() {
		return imageView;
	}

	/**
	 * Hiding uses GONE, so the empty view also gives up its layout space.
	 */
	public void setEmptyViewVisible(boolean bShow) {
		emptyView.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}
}
