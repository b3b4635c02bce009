/*
 * Hosts the Safety Star search fragment and forwards the year and month from the launching
 * intent's extras to it as arguments, so the search starts on the caller's month.
 */
package com.sytevio.wq.modules.work.pi.safetystar.search;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.safetystar.search.ft.SafetystarSearchFt;

/**
 * Pi(安全之星)的搜索页面
 */
public class SafetystarSearchActivity extends SharedDetailTitleActivity {
	private SafetystarSearchFt safetystarSearchFt;
	private Integer mYear;
	private Integer mMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		// 接收全局日期
		if (getIntent().getExtras() != null) {
			mYear = getIntent().getExtras().getInt("year");
			mMonth = getIntent().getExtras().getInt("month");
		}
		safetystarSearchFt = new SafetystarSearchFt();
		// Without extras the fragment gets no arguments and keeps its current-date defaults.
		if (mYear != null && mMonth != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("year", mYear);
			bundle.putInt("month", mMonth);
			safetystarSearchFt.setArguments(bundle);
		}
		// A recreated activity gets its fragment back from the fragment manager, so adding it
		// again here would stack a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, safetystarSearchFt).commit();
		}
	}
}
