/*
 * Hosts one CustomerSumManListFt in the container, adding it only on first creation because on
 * recreation the fragment manager restores the existing one.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.ft.CustomerSumManListFt;

public class CustomerSumManActivity extends SharedDetailTitleActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomerSumManListFt()).commit();
		}
	}

}
