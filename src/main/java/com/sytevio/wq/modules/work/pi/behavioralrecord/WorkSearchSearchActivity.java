/*
 * Hosts a WorkerSearchListFt under a search title and passes it no arguments.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.behavioralrecord.ft.WorkerSearchListFt;

public class WorkSearchSearchActivity extends SharedDetailTitleActivity {

    private WorkerSearchListFt workerSearchListFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("搜索");
        workerSearchListFt = new WorkerSearchListFt();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one. Adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, workerSearchListFt).commit();
        }
    }
}
