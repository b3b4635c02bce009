/*
 * Hosts the maintenance management screen. It sets the shared fragment-container layout, adds a
 * MaintenanceManageFt to it and puts a fixed title on the shared banner.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.ft.MaintenanceManageFt;

public class MaintenanceManageActivity extends SharedDetailTitleActivity {

    private MaintenanceManageFt maintenanceManageFt ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        maintenanceManageFt = new MaintenanceManageFt();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier instance, so the object created just above is never attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, maintenanceManageFt).commit();
        }
        sharedTitleView.initTopBanner("维保管理");
    }
}
