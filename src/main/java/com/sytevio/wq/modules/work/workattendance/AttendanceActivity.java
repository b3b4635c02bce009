/*
 * Shows the attendance entry screen with a company row and a project row, and each tap opens that
 * row's own attendance screen.
 */
package com.sytevio.wq.modules.work.workattendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.company.AttendanceCompanyActivity;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;

public class AttendanceActivity extends SharedDetailSecondTitleActivity {

	private TextView tvCompany;
    private TextView tv_project;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance);
		sharedTitleView.initTopBanner("考勤");
		tvCompany = (TextView) findViewById(R.id.tv_company);
        tv_project = (TextView) findViewById(R.id.tv_project);
        // Listeners are attached only after setContentView and the lookups above, because both
        // TextView fields stay null until then and setOnClickListener would throw.
        compan();
        project();
	}

    private void project() {
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Intent, so repeated taps can stack several copies of the
                // target screen.
                Intent companyIntent = new Intent(AttendanceActivity.this, AttendanceProjectActivity.class);
                startActivity(companyIntent);
            }
        });
    }

    private void compan() {
		tvCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent companyIntent = new Intent(AttendanceActivity.this, AttendanceCompanyActivity.class);
				startActivity(companyIntent);
			}
		});
	}
}
