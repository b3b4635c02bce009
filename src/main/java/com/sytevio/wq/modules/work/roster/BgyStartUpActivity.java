/*
 * Entry menu screen: it inflates one layout and turns three text views into links, and each tap
 * starts a separate activity for the personnel roster, work attendance or irregular behaviour. The
 * activity holds no state beyond those three view references, which are filled once in onCreate
 * and used only to attach the click handlers.
 */
package com.sytevio.wq.modules.work.roster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.irregularities.IllegalActivity;
import com.sytevio.wq.modules.work.workattendance.AttendanceActivity;

public class BgyStartUpActivity extends Activity {

    /**
     * Looked up in onCreate after setContentView; before that findViewById would find nothing and
     * setting a listener would throw.
     */
    private TextView tv_Personne, tv_Attendance, tv_irregularities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgy);
        tv_Personne = (TextView) findViewById(R.id.tv_Personne);
        tv_Attendance = (TextView) findViewById(R.id.tv_Attendance);
        tv_irregularities = (TextView) findViewById(R.id.tv_Irregularities);

        // Each listener builds a fresh explicit Intent per tap, so repeated taps start a new
        // target activity each time.
        tv_Personne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人员名册
                Intent companyIntent = new Intent(BgyStartUpActivity.this, PersonnelActivity.class);
                startActivity(companyIntent);
            }
        });

        tv_Attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //工作考勤
                Intent companyIntent = new Intent(BgyStartUpActivity.this, AttendanceActivity.class);
                startActivity(companyIntent);
            }
        });
        tv_irregularities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不规范行为
                Intent companyIntent = new Intent(BgyStartUpActivity.this, IllegalActivity.class);
                startActivity(companyIntent);
            }
        });
    }
}
