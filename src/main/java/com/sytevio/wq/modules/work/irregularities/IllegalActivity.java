/*
 * Shows a screen with two text entries. One opens IrregularitiesActivity and the other opens
 * IrregularCompanyActivity, each through a plain Intent with no extras.
 */
package com.sytevio.wq.modules.work.irregularities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.irregularities.company.IrregularCompanyActivity;
import com.sytevio.wq.modules.work.irregularities.project.IrregularitiesActivity;

public class IllegalActivity extends SharedDetailSecondTitleActivity {
	private TextView tv_NewIrregular;
	private TextView tv_company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before project() runs, because its findViewById calls would
		// otherwise return null and setting the listeners would throw.
		setContentView(R.layout.activity_illegal);

		project();
	}
	/**
	 * Both listeners capture the activity instance to build their Intents. This method only wires
	 * the clicks and starts nothing itself.
	 */
	private void project() {
		tv_NewIrregular = (TextView) findViewById(R.id.tv_NewIrregular);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_NewIrregular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent companyIntent = new Intent(IllegalActivity.this, IrregularitiesActivity.class);
				startActivity(companyIntent);
			}
		});
		tv_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent companyIntent = new Intent(IllegalActivity.this, IrregularCompanyActivity.class);
				startActivity(companyIntent);
			}
		});
	}


}
