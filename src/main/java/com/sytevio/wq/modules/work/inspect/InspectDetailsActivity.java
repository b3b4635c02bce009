/*
 * Shows one inspection by reusing InspectListFt with an "inspectId" argument, and reloads it when
 * a type-53 RefreshEvent arrives. The activity registers with EventBus at the end of onCreate and
 * unregisters in onDestroy, so events only reach it while it exists.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检查详情页面
 *
 */
public class InspectDetailsActivity extends SharedDetailTitleActivity {

    private InspectListFt inspectListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        LinearLayout llBase = (LinearLayout) findViewById(R.id.llBase);
        llBase.setBackgroundColor(getResources().getColor(R.color.bg_setting_color));
        sharedTitleView.initTopBanner("详情");
        inspectListFragment = new InspectListFt();
        Bundle bundle = new Bundle();
        // The fragment uses this id to load the single inspection.
        bundle.putString("inspectId", getIntent().getStringExtra("inspectId"));
        inspectListFragment.setArguments(bundle);
        // After recreation the restored fragment, with the arguments it was first given, replaces
        // the newly built one.
        if (savedInstanceState != null) {
            inspectListFragment = (InspectListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, inspectListFragment).commit();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // Type 53 resets the fragment to page 1 and reloads it from the first page. The handler
        // runs on the main thread.
        if (event.type == 53 && inspectListFragment != null) {
            inspectListFragment.pageIndex = 1;
            inspectListFragment.getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
