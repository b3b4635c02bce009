package com.sytevio.wq.modules.work.patrol;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.patrol.ft.PatrolPointFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡更路线的巡更点: 承载一个 PatrolPointFt (extra patrolRoute)
 */
public class PatrolPointActivity extends SharedDetailTitleActivity {

    PatrolPointFt patrolPointFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        patrolPointFt = new PatrolPointFt();
        if (savedInstanceState != null) {
            patrolPointFt = (PatrolPointFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, patrolPointFt)
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 有新的巡更提交时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 44) {
            if (patrolPointFt != null) {
                patrolPointFt.onPullMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
