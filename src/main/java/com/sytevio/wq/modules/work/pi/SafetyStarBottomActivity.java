/*
 * Hosts a three-tab bottom menu. The first two tabs launch BehavioralSumListActivity with the
 * POSITIVE and NEGATIVE status extras, and the third launches GroupSumActivity with no extra.
 * onCreate applies the stored font scale, sets the layout, stores itself as the static instance
 * and calls initView. initView builds each tab through createTab and createTabView and selects tab
 * 0. onDestroy clears the instance and also resets the static changeMonth field of
 * BehavioralSumListActivity.
 */
package com.sytevio.wq.modules.work.pi;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.TextUtil;
import com.sytevio.wq.component.view.BottomMenuView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.BehavioralSumListActivity;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.GroupSumActivity;

@SuppressWarnings("deprecation")
public class SafetyStarBottomActivity extends TabActivity {

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    private static SafetyStarBottomActivity instance;

    private String[] menu_items_title;
    private int[] imgs;
    // 标签集
    public TabHost tabHost;

    public static SafetyStarBottomActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored font proportion, defaulting to 1.0, and scales text before
        // setContentView so the inflated views pick up the size.
        SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, 1.0f));
        TextUtil.scaleTextSize(this, SytevioApplication.getProSize());
        setContentView(R.layout.activity_main_tabs);
        // Three images give three tabs and a third of the screen width each. bottom_menu_items_pi
        // must hold at least three titles.
        imgs = new int[] { R.drawable.menu_pi_safetystar_tab1, R.drawable.menu_pi_safetystar_tab2, R.drawable.menu_pi_safetystar_tab3 };

        // Assigned before the tabs are built, so getInstance is valid while initView runs.
        instance = this;
        initView();
    }

    private void initView() {

        menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_pi);

        // 获取标签页
        tabHost = getTabHost();
        tabHost.setup();
        Intent intent1 = new Intent(this, BehavioralSumListActivity.class).putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
        // 构建 Intent对象, 指定 Activity, 包含标签或者其它信息
        Intent intent2 = new Intent(this, BehavioralSumListActivity.class).putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        // The third tab carries no status extra, unlike the two summary-list tabs.
        Intent intent3 = new Intent(this, GroupSumActivity.class);

        createTab(0, intent1);
        createTab(1, intent2);
        createTab(2, intent3);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Every tab switch clears the at data held by ContactApplicationLogic.
                ContactApplicationLogic.getInstance().setmAtData(null);
                // The tag is the tab index as text, so for example tag "2" selects only the third
                // indicator and deselects the other two.
                int id = Integer.parseInt(tabId);
                for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                    if (id == i)
                        tabHost.getTabWidget().getChildTabViewAt(i).setSelected(true);
                    else {
                        tabHost.getTabWidget().getChildTabViewAt(i).setSelected(false);
                    }
                }

            }
        });

        tabHost.setCurrentTab(0);
    }

    private void createTab(int index, Intent intent) {
        tabHost.addTab(tabHost.newTabSpec(index + "").setIndicator(createTabView(index)).setContent(intent));
    }

    private View createTabView(int index) {
        // Divides the device width by the tab count. For example, 1080 px over three tabs gives
        // 360 px per indicator.
        int width = DeviceUtil.getDeviceWidth() / imgs.length;
        BottomMenuView bottomMenuView = new BottomMenuView(this);
        bottomMenuView.setData(menu_items_title[index], imgs[index]);
        int idBegin = 0x7D7B;
        // The base ID plus the index gives each of the three indicators its own consecutive view
        // ID.
        bottomMenuView.setId(idBegin + index);
        // 设置item宽度
        bottomMenuView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bottomMenuView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it still points at this activity, leaving any newer
        // instance in place.
        if (instance == this) instance = null;
        // Resets the month state kept in a static field of BehavioralSumListActivity once this tab
        // host is destroyed.
        BehavioralSumListActivity.changeMonth = null;
    }

}
