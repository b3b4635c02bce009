/*
 * Hosts one DailyReportProjectFt fragment in the R.id.container slot of a shared detail-title
 * screen and passes it the launching intent's extras as arguments. A tap on the title bar's right
 * text button goes to the fragment's onDateClick.
 */
package com.sytevio.wq.modules.work.dailyreport;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.dailyreport.ft.DailyReportProjectFt;

public class DailyReportProjectAcitivity extends SharedDetailTitleActivity{

    private DailyReportProjectFt dailyReportProjectFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // Only a restored activity can hold a re-attached fragment, so a fresh launch skips the
        // lookup and builds a new one. A restored one that finds its fragment returns early so
        // that no duplicate is added.
        if (savedInstanceState != null) {
            dailyReportProjectFt = (DailyReportProjectFt) getSupportFragmentManager().findFragmentById(R.id.container);
            if (dailyReportProjectFt != null) {
                return;
            }
        }
        dailyReportProjectFt = new DailyReportProjectFt();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            dailyReportProjectFt.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, dailyReportProjectFt).commit();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The view is matched by reference, so only that exact title-bar button triggers the date
        // action; other clicks are left to the superclass.
        if (v == sharedTitleView.getButtonStringRight()){
            dailyReportProjectFt.onDateClick();
        }
    }
}
