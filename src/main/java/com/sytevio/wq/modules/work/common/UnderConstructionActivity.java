/*
 * Shows the common_under_construction layout beneath the shared detail title bar inherited from
 * SharedDetailTitleActivity, with no behavior of its own.
 */
package com.sytevio.wq.modules.work.common;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;

public class UnderConstructionActivity extends SharedDetailTitleActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.common_under_construction);
	}

}
