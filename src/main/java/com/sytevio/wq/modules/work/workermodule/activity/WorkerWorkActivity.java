/*
 * Hosts a WorkerWorkFt in the container and keeps two values the fragment's reloads follow: the
 * chosen day (dateTime) and the chosen worker group (workerGroup). Picking a date from the title
 * bar, or getting a group back through a result with request code 190, updates that state, then
 * resets the fragment to page 1 and calls its getData. Registers with EventBus in onCreate and
 * unregisters in onDestroy, so RefreshEvents of type 41 redraw the fragment's list while the
 * activity exists.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerWorkFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerWorkActivity extends SharedDetailTitleActivity {

    public WorkerGroup workerGroup;
    private WorkerWorkFt workerWorkFt ;
    public Long dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        workerWorkFt = new WorkerWorkFt();
        // Defaults to TimeUtils.getDayStart() until the user picks a date in the dialog.
        dateTime = TimeUtils.getDayStart();
        // After recreation the fragment manager has already restored the fragment, so that
        // instance replaces the new one made above; adding again would stack a second fragment in
        // the container.
        if (savedInstanceState != null) {
            workerWorkFt = (WorkerWorkFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, workerWorkFt).commit();
        }

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_text_title || v.getId() == R.id.topbanner_middle_icon) {
            // While the fragment reports isOnWork, title taps are ignored and no date dialog
            // opens.
            if (workerWorkFt.isOnWork) return;
            // The dialog starts at the current time, not at the stored dateTime.
            SharedDateDialog eDateDialog = new SharedDateDialog(this,
                    false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    dateTime = date;
                    workerWorkFt.initTitle();
                    // Page 1 must be set before getData so the reload fetches the first page for
                    // the new date.
                    workerWorkFt.pageIndex = 1;
                    workerWorkFt.getData();
                }
            });
            eDateDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as when the picker closes without setting a result, is ignored.
        if (data != null) {
            switch (requestCode) {
                case 190:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        workerGroup = (WorkerGroup) bundle.getSerializable("workerGroup");
                        // Only a non-null group triggers a reload, so a result without the extra
                        // keeps the previous list.
                        if (workerGroup != null) {
                            workerWorkFt.pageIndex = 1;
                            workerWorkFt.getData();
                        }
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if(event.type== 41) {
            if (workerWorkFt != null) {
                workerWorkFt.adapter.notifyDataSetChanged();
                CommonXUtil.log("重新刷新界面~");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
