/*
 * Hosts the danger list fragment in the container layout. When the integer "type" extra is
 * nonzero, the banner shows the name of the matching DangerData.typeDanger value. A fresh start
 * adds a new DangerListFt, while a recreated activity takes back the fragment the FragmentManager
 * restored, so a second one is never added.
 */
package com.sytevio.wq.modules.work.danger;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.danger.data.DangerData;
import com.sytevio.wq.modules.work.danger.ft.DangerListFt;

public class DangerListActivity extends SharedDetailTitleActivity {

    private DangerListFt dangerListFt;

    /**
     * Stays 0 when there are no extras, since Bundle.getInt also returns 0 for a missing key; 0
     * leaves the banner untitled.
     */
    public int dangerSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        dangerListFt = new DangerListFt();
        if (getIntent() != null && getIntent().getExtras() != null) {
            dangerSourceType = getIntent().getExtras().getInt("type");
        }
        if (dangerSourceType != 0) {
            sharedTitleView.initTopBanner(DangerData.typeDanger.valueOf(dangerSourceType).strName());
        }
        setbReceivePushNotification(true);
        if (savedInstanceState != null) {
            dangerListFt = (DangerListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, dangerListFt).commit();
        }

    }

}
