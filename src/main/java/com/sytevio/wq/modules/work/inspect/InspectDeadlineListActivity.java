/*
 * Hosts InspectDeadlineListFt in the container view and adds it only on first creation, because on
 * recreation the fragment manager restores it itself.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectDeadlineListFt;

public class InspectDeadlineListActivity extends SharedDetailTitleActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		// Built on every call, but only added when there is no saved state.
		InspectDeadlineListFt inspectListFt = new InspectDeadlineListFt();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, inspectListFt).commit();
		}
	}
}
