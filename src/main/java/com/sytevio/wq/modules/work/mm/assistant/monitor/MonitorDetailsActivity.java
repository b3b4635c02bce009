/*
 * Shows MonitorDetailsFt and titles the banner from the MonitorData carried in the launching
 * intent's extras, which is kept in the public field monitorData.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor;

import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.ft.MonitorDetailsFt;

public class MonitorDetailsActivity extends SharedDetailTitleActivity {
	
	
	/**
	 * Display name of the monitor type, used as the title suffix; stays null when no data or no
	 * type arrives.
	 */
	public String titleEnd;
	public MonitorData monitorData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		// Only a fresh start adds the fragment; on recreation the fragment manager has already
		// restored it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new MonitorDetailsFt()).commit();
		}

		if(getIntent() != null && getIntent().getExtras() != null){
			monitorData = (MonitorData) getIntent().getExtras().getSerializable("monitorData");
			
			if(monitorData != null){
				String end = "";
				if(monitorData.getType() != null){
					// The type's typeEnum constant supplies the suffix through strName(); a name
					// StrUtil.notEmptyOrNull rejects leaves titleEnd unset.
					end = MonitorData.typeEnum.valueOf(monitorData.getType()).strName();
				}
				if(StrUtil.notEmptyOrNull(end)){
					titleEnd = end;
				}
			}
			
		}
		
		// Without a suffix, for example when the intent has no extras, initTopBanner is not called
		// here at all.
		if(StrUtil.notEmptyOrNull(titleEnd)){
			sharedTitleView.initTopBanner("详情-"+titleEnd);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	}

}
