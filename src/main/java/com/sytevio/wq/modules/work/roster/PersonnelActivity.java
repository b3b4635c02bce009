/*
 * Roster menu under the shared title bar: once the layout is set and the banner titled, two text
 * views are looked up and wired so that a tap opens the company roster or the project roster.
 * company() and project() only attach listeners, so they must run after the findViewById calls
 * that fill the fields they use.
 */
package com.sytevio.wq.modules.work.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.company.PersonnelCompanyActivity;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;

public class PersonnelActivity extends SharedDetailSecondTitleActivity {

    /**
     * Filled in onCreate; both are null until setContentView and the lookups have run.
     */
    private TextView tv_project, tvCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personne);
        // sharedTitleView is inherited from the base activity; here it only gets the screen title.
        sharedTitleView.initTopBanner("人员名册");
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tv_project = (TextView) findViewById(R.id.tv_project);
        // The two setup calls are independent of each other; the order between them does not
        // matter.
        company();
        project();
    }

    private void project() {
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(PersonnelActivity.this, PersonnelProjectActivity.class);
                startActivity(intent);
            }
        });
    }

    private void company() {
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(PersonnelActivity.this, PersonnelCompanyActivity.class);
                startActivity(intent3);
            }
        });
    }
}
