/*
 * Hosts InspectChangeProjectFt in the container view. On first creation it adds a new fragment.
 * After recreation it takes the fragment the manager restored, so the field points to the live
 * fragment.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectChangeProjectFt;

public class InspectChangeProjectActivity extends SharedDetailTitleActivity
{
	
	public InspectChangeProjectFt changeProjectFt;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
		// This new instance is discarded when saved state exists.
		changeProjectFt = new InspectChangeProjectFt();
		
		if (savedInstanceState != null) {
			changeProjectFt = (InspectChangeProjectFt) getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.container, changeProjectFt).commit();
		}
	}

}
