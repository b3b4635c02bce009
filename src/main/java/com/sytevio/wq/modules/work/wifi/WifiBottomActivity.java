/*
 * Runs the wifi education section as a bottom tab bar, with each tab embedding a child activity:
 * the record list, the question library and, through initSettingTab, the settings screen. onCreate
 * applies the saved font scale before setting the layout, then initView picks tab labels and
 * icons, builds the tabs and keeps the selected flag on the current tab's view. The latest
 * instance is kept in a static field for getInstance.
 */
package com.sytevio.wq.modules.work.wifi;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.utils.TextUtil;
import com.sytevio.wq.component.view.BottomMenuView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.wifi.questionlibrary.WifiQuestionLibraryListActivity;
import com.sytevio.wq.modules.work.wifi.record.WifiRecordListActivity;
import com.sytevio.wq.modules.work.wifi.setting.WifiSettingActivity;

public class WifiBottomActivity extends TabActivity {

	/**
	 * Holds the most recently created instance. It is null until the first onCreate and after
	 * onDestroy.
	 */
	private static WifiBottomActivity instance;
	public TabHost tabHost;

	private String[] menu_items_title;
	private int[] imgs;

	public static WifiBottomActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, 1f));
		TextUtil.scaleTextSize(this, SytevioApplication.getProSize());
		setContentView(R.layout.activity_main_tabs);
		instance = this;
		initView();
	}

	private void initView() {
		// The default is three tabs; the Bgy branch switches to two icons and the labels without a
		// settings entry, and initBar replaces both arrays again whenever its body runs.
		this.imgs = new int[] { R.drawable.menu_wifi_tab1, R.drawable.menu_wifi_tab2, R.drawable.menu_wifi_tab3 };
		this.menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_wifi);
		if (SytevioApplication.isBgy) {
			this.imgs = new int[] { R.drawable.menu_bgywifi_tab1, R.drawable.menu_bgywifi_tab2 };
			this.menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_wifi_nosetting);
		}

		initBar();

		tabHost = getTabHost();
		tabHost.setup();
		Intent intent1 = new Intent(this, WifiRecordListActivity.class);
		Intent intent2 = new Intent(this, WifiQuestionLibraryListActivity.class);

		// Tab indexes double as tab tags, so the listener below can parse a tag back into its
		// index.
		createTab(0, intent1);
		createTab(1, intent2);
		// Tab 2 reads index 2 of imgs and menu_items_title, so both arrays must hold at least
		// three entries when this tab is created.
		initSettingTab();

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 失效未读数据
                ContactApplicationLogic.getInstance().setmAtData(null);
                int id = Integer.parseInt(tabId);
                // Only the tab whose index equals the tag is marked selected; for example,
                // switching to tag "1" selects view 1 and clears views 0 and 2.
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

	@Permission(funType = 2, functionCode = "p_wifiEducation_maintain")
	public void initBar() {
		this.menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_wifi);
		this.imgs = new int[] { R.drawable.menu_bgywifi_tab1, R.drawable.menu_bgywifi_tab2, R.drawable.menu_bgywifi_tab3 };
	}

	@Permission(funType = 2, functionCode = "p_wifiEducation_maintain")
	public void initSettingTab() {
		Intent intent3 = new Intent(this, WifiSettingActivity.class);
		createTab(2, intent3);
	}

	private void createTab(int i, Intent intent) {
		this.tabHost.addTab(this.tabHost.newTabSpec("" + i)
				 .setIndicator(createTabView(i)).setContent(intent));
	}

	private View createTabView(int index) {

		// Each tab gets an equal share of the screen width by icon count; for example, 1080 px
		// over three icons gives 360 px per tab.
		int width = DeviceUtil.getDeviceWidth() / this.imgs.length;
		BottomMenuView bottomMenuView = new BottomMenuView(this);
		bottomMenuView.setData(this.menu_items_title[index], this.imgs[index]);
		int idBegin = 32123;
		// Ids run upward from a fixed base, one per index, so tab 1 gets 32124.
		bottomMenuView.setId(idBegin + index);
		bottomMenuView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		return bottomMenuView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only if no newer instance has replaced it, so an old activity's
		// teardown cannot wipe a live one.
		if (instance == this) instance = null;
	}
}
