/*
 * Screen listing violation records, shown through a WorkerBreakListFt fragment inside a shared
 * title-bar activity. The fragment reads its filters from this activity's public fields. vioId
 * comes from the launching intent, and workerGroup comes from a picker result with request code
 * 190. A RefreshEvent of type 56 on the EventBus, or a group chosen in that picker, makes the
 * fragment reload. The title bar's right button opens the form for a new record.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerBreakListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerBreakListActivity extends SharedDetailTitleActivity{
    public WorkerBreakListFt workerBreakListFt;
    public WorkerGroup workerGroup;
    public String vioId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // vioId falls back to an empty string when the extra is missing or empty, so it is never
        // null here.
        if(getIntent() !=null && getIntent().getExtras() != null && StrUtil.notEmptyOrNull(getIntent().getExtras().getString("vioId"))){
            vioId = getIntent().getExtras().getString("vioId");
        }else{
            vioId = "";
        }
        workerBreakListFt = new WorkerBreakListFt();
        // After a restore, the fragment the FragmentManager brought back into the container
        // replaces the new one, so a second copy is not added.
        if (savedInstanceState != null) {
            workerBreakListFt = (WorkerBreakListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, workerBreakListFt).commit();
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {// 右边
            Intent intent = new Intent(this,WorkerBreakNewActivity.class);
            startActivity(intent);
        } else if (v == sharedTitleView.getButtonLeft()) {
            // Leaving through the left button clears the shared contact selection and the id
            // filter before finishing.
            ContactApplicationLogic.getInstance().setmAtData(null);
            vioId = "";
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                switch (requestCode) {
                    // Only a RESULT_OK result carrying a non-null "workerGroup" resets the
                    // fragment to page 1 and reloads it.
                    case 190:
                        if (resultCode == RESULT_OK) {
                            Bundle mB = data.getExtras();
                            workerGroup = (WorkerGroup)mB.getSerializable("workerGroup");
                            if(workerGroup !=null){
                                workerBreakListFt.pageIndex = 1;
                                workerBreakListFt.getData();
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Runs on the main thread; type 56 pushes the current vioId into the fragment before
        // reloading, so the reload uses this screen's filter.
        if(event.type == 56 && workerBreakListFt != null){
            workerBreakListFt.vioId = vioId;
            workerBreakListFt.getData();
        }
    }
}
