/*
 * Shows MonitorListFt in the shared title layout under a sensor-alarm banner; onClick passes
 * clicks to the base class.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.monitor.ft.MonitorListFt;

public class MonitorListActivity extends SharedDetailTitleActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		// After recreation the fragment manager restores MonitorListFt itself, so adding it again
		// here would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new MonitorListFt()).commit();
		}
		
		sharedTitleView.initTopBanner("传感器报警");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.topbanner_button_string_right){
			
		}
	}


}
