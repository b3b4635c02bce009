package com.sytevio.wq.modules.work.patrol;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.patrol.ft.PatrolListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡更记录: 承载一个 PatrolListFt (全部记录, 某人的记录或某巡更点的记录, 见 extras memberId/patrolPoint)。
 * 最近打开的实例可由 getInstance 取得, 切换项目后据此关闭旧页面。
 */
public class PatrolListActivity extends SharedDetailTitleActivity {

    private static PatrolListActivity instance;

    PatrolListFt patrolListFt;

    public static PatrolListActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_ft);
        patrolListFt = new PatrolListFt();
        if (savedInstanceState != null) {
            patrolListFt = (PatrolListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, patrolListFt)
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
            if (patrolListFt != null) {
                patrolListFt.onPullMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
