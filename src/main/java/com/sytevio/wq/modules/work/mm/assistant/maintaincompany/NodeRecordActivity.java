/*
 * Opens the record list for one machine. It reads the machine, project name, banner title and
 * record kind from the intent extras into fields, then adds a NodeRecordFt, which reads the public
 * fields from this activity to build its header, requests and rows.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintaincompany;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.ft.NodeRecordFt;

public class NodeRecordActivity extends SharedDetailTitleActivity {

    private NodeRecordFt maintenanceRecordFt ;
    public MachineData machineData;
    public int type ;
    public String pjName = "";
    private String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // Without extras, machineData stays null, type stays 0, and pjName and title keep their
        // empty defaults. If an extras bundle lacks a key, getString gives null and getInt gives
        // 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            machineData = (MachineData) getIntent().getExtras().getSerializable("machineData");
            pjName = getIntent().getExtras().getString("pjName");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getInt("type");
        }
        maintenanceRecordFt = new NodeRecordFt();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, maintenanceRecordFt).commit();
        }
        sharedTitleView.initTopBanner(title);
    }
}
