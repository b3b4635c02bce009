/*
 * Hosts a safety-training fragment inside the shared title screen. It copies the isException extra
 * into a public field, defaulting to false, and adds the fragment only on first creation, since
 * the fragment manager restores it after recreation.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerSafetyTrainingFt;

public class WorkerSafetyTrainingActivity extends SharedDetailTitleActivity {
	public boolean isException = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		if (getIntent() != null) {
			isException = getIntent().getBooleanExtra("isException", false);
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new WorkerSafetyTrainingFt()).commit();
		}
	}
	

}
