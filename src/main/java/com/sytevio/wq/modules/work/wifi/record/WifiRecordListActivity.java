/*
 * Hosts the WiFi record list fragment and a month or year picker that filters it. The fragment
 * lives in R.id.container. When the activity is restored, the fragment manager's existing instance
 * is looked up instead of adding a second one. When a picker popup is dismissed, the chosen period
 * is copied into the fragment's mYear and mMonth, and then initData reloads it.
 */
package com.sytevio.wq.modules.work.wifi.record;

import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.wifi.record.ft.WifiRecordListFt;

public class WifiRecordListActivity extends SharedDetailTitleActivity {

    private WifiRecordListFt wifiRecordListFt ;

    public CalMonthView calMonthView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        sharedTitleView.initTopBanner("WiFi教育");

        wifiRecordListFt = new WifiRecordListFt() ;

        // After a restore, the instance created just above is dropped in favour of the one the
        // fragment manager recreated, so the picker callbacks act on the visible fragment.
        if (savedInstanceState != null) {
            wifiRecordListFt = (WifiRecordListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, wifiRecordListFt).commit();
        }

        // Month dismissal passes both year and month. Year dismissal passes the year with a null
        // month.
        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                wifiRecordListFt.mYear = calMonthView.year ;
                wifiRecordListFt.mMonth = calMonthView.month ;
                wifiRecordListFt.initData();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                wifiRecordListFt.mYear = calMonthView.year ;
                wifiRecordListFt.mMonth = null ;
                wifiRecordListFt.initData();
            }
        };

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
