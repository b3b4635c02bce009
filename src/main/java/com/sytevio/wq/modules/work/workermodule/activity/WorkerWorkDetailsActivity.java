/*
 * Shows one WorkerWork, taken from the activity's data parameter, by adding a WorkerWorkDetailsFt
 * to the container.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerWorkDetailsFt;
import com.sytevio.wq.modules.work.workermodule.data.WorkerWork;

public class WorkerWorkDetailsActivity extends SharedDetailTitleActivity {

    public WorkerWork workerWork;
    public WorkerWorkDetailsFt detailsFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        workerWork = (WorkerWork) getDataParam();
        // The fragment is added only on first creation and only when the parameter exists;
        // otherwise detailsFt stays null, including after recreation.
        if (workerWork != null && savedInstanceState == null) {
            detailsFt = new WorkerWorkDetailsFt();
            getSupportFragmentManager().beginTransaction().add(R.id.container, detailsFt).commit();
        }
    }
 }
