/*
 * Screen listing the violations of one worker, shown through a WorkerBreakManListFt fragment. The
 * worker arrives as the base activity's dataParam and the optional record id as the "vioId" extra.
 * The fragment reads both from public fields. A RefreshEvent of type 57 reloads the list.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.os.Bundle;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerBreakManListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerBreakManListActivity extends SharedDetailTitleActivity {

    public WorkerBreakManListFt workerBreakManListFt;
    public WorkerData workerData;
    public String vioId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // The cast assumes the caller passed a WorkerData as the data parameter.
        workerData = (WorkerData) this.dataParam;
        // Unlike the full list screen, vioId stays null when the extra is missing or empty.
        if(getIntent() !=null && getIntent().getExtras() != null && StrUtil.notEmptyOrNull(getIntent().getExtras().getString("vioId"))){
            vioId = getIntent().getExtras().getString("vioId");
        }
        workerBreakManListFt = new WorkerBreakManListFt();
        // On restore, the fragment the framework restored in the container is reused instead of
        // adding another.
        if (savedInstanceState != null) {
            workerBreakManListFt = (WorkerBreakManListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, workerBreakManListFt).commit();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only type 57 events reload, and only once the fragment reference exists.
        if(event.type == 57 && workerBreakManListFt != null){
            workerBreakManListFt.getData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
