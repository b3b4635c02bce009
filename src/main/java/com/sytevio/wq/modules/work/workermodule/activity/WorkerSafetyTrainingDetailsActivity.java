/*
 * Hosts the safety-training details fragment inside the shared title screen. The training record
 * taken from getDataParam is kept in a public field. The fragment is added only when that record
 * exists and on first creation, since the fragment manager restores it after recreation.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerSafetyTrainingDetailsFt;
import com.sytevio.wq.modules.work.workermodule.data.SafetyTriningData;

public class WorkerSafetyTrainingDetailsActivity extends SharedDetailTitleActivity {
	public SafetyTriningData triningData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		triningData = (SafetyTriningData) getDataParam();
		if (triningData != null && savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new WorkerSafetyTrainingDetailsFt()).commit();
		}
		
	}

}
