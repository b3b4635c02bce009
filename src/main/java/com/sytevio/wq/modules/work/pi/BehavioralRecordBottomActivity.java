/*
 * Hosts a two-tab bottom menu whose tabs both launch BehavioralListActivity, one with the POSITIVE
 * status extra and one with NEGATIVE. onCreate applies the stored font scale, sets the layout,
 * records itself as the static instance and calls initView. initView reads the tab titles, builds
 * both tabs through createTab and createTabView, and selects tab 0. Tab tags are the tab indexes
 * as strings, which the change listener parses back so only the current indicator is marked
 * selected.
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
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralListActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;

@SuppressWarnings("deprecation")
public class BehavioralRecordBottomActivity extends TabActivity {

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    private static BehavioralRecordBottomActivity instance;

    private String[] menu_items_title;
    private int[] imgs;
    // 标签集
    public TabHost tabHost;

    public static BehavioralRecordBottomActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved font proportion, defaulting to 1.0, and applies it before setContentView
        // so the inflated layout uses the scaled text size.
        SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, 1.0f));
        TextUtil.scaleTextSize(this, SytevioApplication.getProSize());
        setContentView(R.layout.activity_main_tabs);
        // The array length sets both the tab count and each indicator's width. The title array
        // needs at least as many entries.
        imgs = new int[] { R.drawable.menu_pi_behavioral_record_tab1, R.drawable.menu_pi_behavioral_record_tab2, };

        // Set before initView, so getInstance already returns this activity while the tabs are
        // being built.
        instance = this;
        initView();
    }

    private void initView() {

        menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_pi_behavioral_record);

        // 获取标签页
        tabHost = getTabHost();
        tabHost.setup();
        Intent intent1 = new Intent(this, BehavioralListActivity.class);
        intent1.putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value());
        // 构建 Intent对象, 指定 Activity, 包含标签或者其它信息
        Intent intent2 = new Intent(this, BehavioralListActivity.class);
        intent2.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        createTab(0, intent1);
        createTab(1, intent2);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Every tab switch clears the at data held by ContactApplicationLogic.
                ContactApplicationLogic.getInstance().setmAtData(null);
                // Works because createTab uses index + "" as the tag. For example, tag "1" parses
                // to 1, so only the second indicator stays selected.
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
        // Splits the screen width evenly. For example, 1080 px over two images gives 540 px per
        // indicator.
        int width = DeviceUtil.getDeviceWidth() / imgs.length;
        BottomMenuView bottomMenuView = new BottomMenuView(this);
        bottomMenuView.setData(menu_items_title[index], imgs[index]);
        int idBegin = 0x7D7B;
        // Each indicator gets a consecutive view ID from a fixed base, so the two tabs get
        // distinct IDs.
        bottomMenuView.setId(idBegin + index);
        // 设置item宽度
        bottomMenuView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bottomMenuView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if no newer instance has replaced it, so a later activity
        // stays reachable through getInstance.
        if (instance == this) instance = null;
    }
}
