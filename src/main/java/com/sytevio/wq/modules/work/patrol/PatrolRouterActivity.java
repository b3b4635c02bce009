/*
 * Hosts a PatrolRouteFt in R.id.container and asks it to reload when a matching RefreshEvent
 * arrives on the main thread. On first creation a new fragment is added. After recreation, the
 * fragment manager's existing fragment is looked up instead, so the fragment is not added a second
 * time.
 */
package com.sytevio.wq.modules.work.patrol;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.patrol.ft.PatrolRouteFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolRouterActivity extends SharedDetailTitleActivity {

    PatrolRouteFt patrolRouteFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        patrolRouteFt = new PatrolRouteFt();
        if (savedInstanceState != null) {
            patrolRouteFt = (PatrolRouteFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,patrolRouteFt)
                    .commit();
        }
    }


    /**
     * 查看巡更的时候，如果有新的巡更提交过来，则更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // Only events whose type is 44 trigger a reload; any other type is ignored.
        if (event.type == 44) {
            if (patrolRouteFt!=null){
                patrolRouteFt.onPullMore();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus so no further events reach it after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
