/*
 * Hosts an AttacheFragment on a titled detail screen with adding turned off, and keeps the
 * discussion id from the launching intent so callers can read it through getDid. Activity results
 * are passed on to the fragment.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.content.Intent;
import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;

public class DiscussAttachActivity extends SharedDetailTitleActivity {

	private AttacheFragment attacheFragment;
	private String dId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ft);
		
		// Reusing a fragment that is already in the container stops a recreated activity from
		// stacking a second one.
		attacheFragment = (AttacheFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (attacheFragment == null) {
			attacheFragment = new AttacheFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, attacheFragment).commit();
		}
		// Runs on both paths, so a restored fragment also has adding turned off.
		attacheFragment.setNeedAdd(false);
		
		sharedTitleView.initTopBanner("文件");

		// The intent must carry extras, because getExtras returns null without them and this line
		// would then throw.
		dId = getIntent().getExtras().getString("dId");
	}

	public String getDid() {
		return dId;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment receives every result, including results for requests it did not start.
		attacheFragment.onActivityResult(requestCode, resultCode, data);
	}

}
