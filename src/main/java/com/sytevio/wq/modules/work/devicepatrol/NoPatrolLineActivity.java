/*
 * Hosts NoPatrolFt in today's-line mode (DP_TODAY_LINE2) and shows a scan button that opens
 * QRScanActivity. The fragment is kept in a field so that onActivityResult can reload it with null
 * year and month when request code 777 returns RESULT_OK.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.ft.NoPatrolFt;

public class NoPatrolLineActivity extends SharedDetailSecondTitleActivity {

	private NoPatrolFt noPatrolFt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dp_activity_ft);

		noPatrolFt = new NoPatrolFt();
		Bundle bundle = new Bundle();
		bundle.putInt("dpType", NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value());
		noPatrolFt.setArguments(bundle);
		// After recreation the field is pointed at the fragment the manager restored into the
		// container, and the newly built one is dropped.
		if (savedInstanceState != null) {
			noPatrolFt = (NoPatrolFt) getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.container, noPatrolFt).commit();
		}
		
		ImageView ivDpSkan = (ImageView) findViewById(R.id.ivDpSkan);
		ivDpSkan.setVisibility(View.VISIBLE);
		ivDpSkan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(NoPatrolLineActivity.this, QRScanActivity.class);
				NoPatrolLineActivity.this.startActivity(it);
			}
		});
		
		sharedTitleView.initTopBanner("今日巡检");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 777 with RESULT_OK triggers a reload; any other result is ignored here
		// after super has handled it.
		if (resultCode == Activity.RESULT_OK && requestCode == 777) {
			if (noPatrolFt != null) {
				noPatrolFt.initDate(null, null);
			}
		}
	}
	
}
