/*
 * Hosts the worker-side bottom tab bar, with four tabs whose contents are separate activities:
 * index, work, violation list and members. onCreate applies the saved font scale, inflates the tab
 * layout, fills the icon array and calls initView, which reads the titles and builds one tab per
 * icon through createTab and createTabView. Tabs are tagged with their index as a string, and the
 * change listener parses that tag back to choose which indicator is selected. The latest created
 * instance is kept in a static field so other code can reach the tab host.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.activity.WorkMemberActivity;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.statusbar.StatusBarCompat;
import com.sytevio.wq.component.utils.TextUtil;
import com.sytevio.wq.component.view.BottomMenuView;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfMid;

public class WorkerBottomActivity extends TabActivity {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the instance being
     * destroyed.
     */
    private static WorkerBottomActivity instance;
    public TabHost tabHost;
    private WorkerBottomActivity ctx;
    private String[] menu_items_title;
    /**
     * Base for the indicator view ids; tab i gets idBegin + i, so the third tab (i = 2) gets
     * 32125.
     */
    private int idBegin = 32123;
    /**
     * Icons per tab, in tab order; its length sets both the tab count and the indicator width.
     */
    private int[] imgs;

    /**
     * Returns the most recently created instance, or null before any onCreate has run or once it
     * is destroyed.
     */
    public static WorkerBottomActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the stored team role equals the WORKER role value, the index activity is started
        // and this one finishes; finish only schedules that, so the rest of onCreate still runs.
        if (SytevioApplication.getTeamRoleId() != null
                && SytevioApplication.getTeamRoleId().intValue() == LoginUserData.teamRoleType.WORKER.value()) {
            Intent intent = new Intent(this, WorkerIndexActivity.class);
            startActivity(intent);
            finish();
        }
        // The font ratio saved under "font_protion" defaults to 1.0 and is applied before
        // setContentView, so the inflated views use the scaled size.
        SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, 1.0f));
        TextUtil.scaleTextSize(this, SytevioApplication.getProSize());

        setContentView(R.layout.activity_main_tabs);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.wq_title_bg));

        // Must be filled before initView, because createTabView divides by its length and indexes
        // into it.
        imgs = new int[]{R.drawable.menu_worker_index, R.drawable.menu_worker_work, R.drawable.menu_worker_break, R.drawable.menu_worker_manage};
        ctx = this;
        instance = this;
        initView();
    }

    private void initView() {
        // The string array must have at least as many entries as imgs, or createTabView goes out
        // of bounds.
        menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_workers);
        tabHost = getTabHost();
        tabHost.setup();

        Intent intent1 = new Intent(this, WorkerIndexActivity.class);
        Intent intent2 = new Intent(this, WorkerWorkActivity.class);
        Intent intent3 = new Intent(this, WorkerBreakListActivity.class);
        Intent intent4 = new Intent(this, WorkMemberActivity.class);

        // The order of these calls sets the tab indices 0 to 3 that onTabChanged and setCurrentTab
        // rely on.
        createTab(0, intent1);
        createTab(1, intent2);
        createTab(2, intent3);
        createTab(3, intent4);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Every tab switch empties the contact selection slot shared through
                // ContactApplicationLogic.
                ContactApplicationLogic.getInstance().setmAtData(null);
                // Works only because createTab uses the numeric index as each tab's tag.
                int id = Integer.parseInt(tabId);
                for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                    if (id == i) {
                        tabHost.getTabWidget().getChildTabViewAt(i).setSelected(true);
                    } else {
                        tabHost.getTabWidget().getChildTabViewAt(i).setSelected(false);
                    }
                }
            }
        });
        tabHost.setCurrentTab(0);
    }

    private void createTab(int idx, Intent intent) {
        // The tag is the index as text, for example "2", so the change listener can parse it back.
        tabHost.addTab(tabHost.newTabSpec(idx + "").setIndicator(createTabView(idx))
                .setContent(intent));
    }

    private View createTabView(int i) {
        // The screen width is split evenly across the tabs, so a 1080-pixel screen with four icons
        // gives 270 pixels per indicator.
        int sWidht = DeviceUtil.getDeviceWidth() / imgs.length;
        BottomMenuView bottomMenuView = new BottomMenuView(this);

        bottomMenuView.setData(menu_items_title[i], imgs[i]);
        bottomMenuView.setId(idBegin + i);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sWidht,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomMenuView.setLayoutParams(lp);

        return bottomMenuView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
