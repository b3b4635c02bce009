/*
 * Shows MonitorFt in the shared title layout under an equipment-operation-monitoring banner;
 * onClick passes clicks to the base class.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.monitor.ft.MonitorFt;

public class RunMonitorActivity extends SharedDetailTitleActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		// After recreation the fragment manager restores MonitorFt itself, so adding it again here
		// would put a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new MonitorFt()).commit();
		}
		
		sharedTitleView.initTopBanner("设备运行监控");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.topbanner_button_string_right){
			
		}
	}


}
