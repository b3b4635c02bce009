/*
 * Hosts the certificate list fragment for one worker and adds a title-bar button that opens the
 * new-certificate screen. The intent supplies the worker and a canEdit flag, which hides the add
 * button when false and is passed on to the new screen. The activity subscribes to EventBus from
 * onCreate until onDestroy, and on a type-70 RefreshEvent it asks the fragment to reload.
 */
package com.sytevio.wq.modules.work.ls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.ls.ft.LaborWorkerCertificateFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaborWorkerCertificateActivity extends SharedDetailTitleActivity {

    private LaborWorkerCertificateFt laborWorkerCertificateFt;
    /**
     * These stay at their defaults, null and false, when the intent has no extras, so the screen
     * is read-only and sends no wkId.
     */
    public WorkerData workerData;
    public boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // A fresh fragment is created every time, but on recreation it is replaced below by the
        // one the FragmentManager restored. This way the refresh reaches the fragment that is
        // actually shown.
        laborWorkerCertificateFt = new LaborWorkerCertificateFt();
        if (getIntent() != null && getIntent().getExtras() != null) {
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            workerData = (WorkerData) getIntent().getExtras().getSerializable("WorkerData");
        }
        if (savedInstanceState != null) {
            laborWorkerCertificateFt = (LaborWorkerCertificateFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            // The fragment is added only on first creation, because a restored state already
            // contains it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, laborWorkerCertificateFt).commit();
        }
        sharedTitleView.initTopBanner("资格证书", R.drawable.title_btn_add);
        if (!canEdit) {
            sharedTitleView.getButtonRight().setVisibility(View.GONE);
        }
        // Registered once per instance and paired with the unregister in onDestroy, so the
        // subscription lasts exactly as long as the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_right) { // 添加
            // canEdit is forwarded so the new screen gets the same edit permission. wkId is added
            // only when a worker with a non-empty id was passed.
            Intent intent = new Intent(this, LaborWorkerCertificateNewActivity.class);
            if (workerData != null) {
                if (StrUtil.notEmptyOrNull(workerData.getWkId()))
                    intent.putExtra("wkId", workerData.getWkId());
            }
            intent.putExtra("canEdit", canEdit);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Other event types are ignored. The null check covers the case where no fragment was
        // found in the container.
        if (event.type == 70) {
            if(laborWorkerCertificateFt != null){
                laborWorkerCertificateFt.getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
