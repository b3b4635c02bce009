/*
 * Shows the machine list fragment, opens the add and search screens from the title bar, and
 * reloads the list when a matching RefreshEvent arrives. machineListFt is kept, either found again
 * after recreation or newly added, so the event handler can call getData on it. The activity
 * registers with the default EventBus at the end of onCreate and unregisters in onDestroy.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.ft.MachineListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineListActivity extends SharedDetailTitleActivity {
    public WorkerProject workerProject;
    public MachineListFt machineListFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // On recreation the restored fragment is looked up in the container instead of being
        // created again, so machineListFt points at the visible instance.
        if (savedInstanceState != null) {
            machineListFt = (MachineListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            machineListFt = new MachineListFt();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, this.machineListFt).commit();
        }

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            this.workerProject = (WorkerProject) this.getIntent().getExtras()
                    .getSerializable("workerProject");

            // With extras, the banner is set only when the project has a title. With no extras it
            // shows 项目设备 with an add icon as the right button.
            if (this.workerProject != null && StrUtil.notEmptyOrNull(this.workerProject.getTitle())) {
                sharedTitleView.initTopBanner(this.workerProject.getTitle());
            }
        } else {
            sharedTitleView.initTopBanner("项目设备", R.drawable.title_btn_add);
        }
        // The search icon is shown in every case.
        sharedTitleView.getIvSer().setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonRight()) {
            Intent intent = new Intent(this, MachineAddActivity.class);
            startActivity(intent);
        }
        // Checked separately from the add button. Search opens with type passed as the string 2.
        if (v == sharedTitleView.getIvSer()) {
            Intent intent = new Intent(this, MachineSearchActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only events whose type is 61 reload the list; all other
     * RefreshEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 61) {
            machineListFt.getData();
        }
    }
}
