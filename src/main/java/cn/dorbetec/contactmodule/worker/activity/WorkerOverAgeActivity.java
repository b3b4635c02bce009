/*
 * Hosts a single WorkerOverAgeFt in the layout's container, adding a new one on first creation and
 * reusing the one restored by the fragment manager after recreation.
 */
package cn.dorbetec.contactmodule.worker.activity;

import android.os.Bundle;

import cn.dorbetec.contactmodule.worker.ft.WorkerOverAgeFt;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class WorkerOverAgeActivity extends SharedDetailTitleActivity {

	public WorkerOverAgeFt overAgeFt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ft);
		
		// A saved state means the fragment was already restored, so adding again would create a
		// duplicate.
		if (savedInstanceState == null) {
			overAgeFt = new WorkerOverAgeFt();
			getSupportFragmentManager().beginTransaction().add(R.id.container, overAgeFt).commit();
		} else {
			overAgeFt = (WorkerOverAgeFt) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	
}
