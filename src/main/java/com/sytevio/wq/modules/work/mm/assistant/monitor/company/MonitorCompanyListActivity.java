/*
 * Shows MonitorCompanyListFt in the shared title layout under a sensor-alarm banner; onClick only
 * calls the base class.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.company;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.monitor.company.ft.MonitorCompanyListFt;

public class MonitorCompanyListActivity extends SharedDetailTitleActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// here would duplicate it in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new MonitorCompanyListFt()).commit();
		}
		
		sharedTitleView.initTopBanner("传感器报警");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


}
