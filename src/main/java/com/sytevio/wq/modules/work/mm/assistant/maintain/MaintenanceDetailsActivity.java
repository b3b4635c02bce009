/*
 * Single-fragment screen that hosts MaintenanceThisMonthFt in R.id.container under the same banner
 * as the tabbed maintenance screen. It also keeps the machineId extra from its intent.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintain;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.maintain.ft.MaintenanceThisMonthFt;

public class MaintenanceDetailsActivity extends SharedDetailTitleActivity {

    private MaintenanceThisMonthFt thisMonthFt;
    public String machineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        thisMonthFt = new MaintenanceThisMonthFt();
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the earlier one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, thisMonthFt).commit();
        }

        sharedTitleView.initTopBanner("维修保养");
        // machineId stays null when the intent carries no extras.
        if (null != getIntent() && null != getIntent().getExtras()) {
            machineId = getIntent().getExtras().getString("machineId");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

}
