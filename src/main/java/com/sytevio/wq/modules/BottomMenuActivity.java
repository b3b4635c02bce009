package com.sytevio.wq.modules;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.ConstructionContactActivity;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.statusbar.StatusBarCompat;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.ModulePushUtil;
import com.sytevio.wq.component.utils.TextUtil;
import com.sytevio.wq.component.view.BottomMenuView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.modules.setting.BgySettingNewActivity;
import com.sytevio.wq.modules.setting.SettingNewActivity;
import com.sytevio.wq.modules.work.MyWorkActivity;

/**
 * 主界面：消息、通讯录、工作、我 四个标签，各标签运行自己的界面；底部未读数随广播刷新。
 */
@SuppressWarnings("deprecation")
public class BottomMenuActivity extends TabActivity {

    /** 提醒通知打开时，主界面是否已在前台 */
    public static boolean openSelf;
    private static BottomMenuActivity instance;

    private String[] menu_items_title;
    private int[] imgs;
    public TabHost tabHost;
    private BottomMenuView[] menuViews;
    private int idBegin = 32123;

    private BroadcastReceiver msgChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCount();
        }
    };

    public static BottomMenuActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initFont();
        setContentView(R.layout.activity_main_tabs);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.wq_title_bg));
        imgs = new int[]{R.drawable.menu_tab_msg, R.drawable.menu_tab_contact, R.drawable.menu_tab_work, R.drawable.menu_tab_me};
        initView();
        registerReceiver(msgChangeReceiver, new IntentFilter(ComponentContstants.BOTTOM_MSG_CHANGE));
        RouterUtil.msgRouter().initMsgReceive(SytevioApplication.ctx);
        // 已存的本企业插件定各功能开关；本地没有时取回（取回后 CoPlugUtil 重算开关）
        CoPlugUtil.initPlugs(CoPlugUtil.getCompanyPlugs(), SytevioApplication.getgMCoId());
        CoPlugUtil.getCompanyPlugAll(ContactApplicationLogic.isProjectMode() ? ContactApplicationLogic.gWorkerPjId() : null, false);
        // 红包、钱包等不属某企业的插件（钱包开关：我 → 钱包）
        CoPlugUtil.getCompanyPlugAllOther();
        refreshCount();
    }

    private void initFont() {
        SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, 1.0f));
        TextUtil.scaleTextSize(this, SytevioApplication.getProSize());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 字体大小改变后重新应用比例
        initFont();
    }

    private void initView() {
        menu_items_title = getResources().getStringArray(R.array.bottom_menu_items);
        tabHost = getTabHost();
        tabHost.setup();
        menuViews = new BottomMenuView[imgs.length];
        createTab(0, new Intent(this, SyteVioActivity.class));
        createTab(1, new Intent(this, ConstructionContactActivity.class).putExtra(SharedTitleActivity.KEY_COID, SytevioApplication.getgMCoId()));
        createTab(2, new Intent(this, MyWorkActivity.class));
        createTab(3, new Intent(this, SytevioApplication.isBgy ? BgySettingNewActivity.class : SettingNewActivity.class));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ContactApplicationLogic.getInstance().setmAtData(null);
                int id = Integer.parseInt(tabId);
                for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setSelected(id == i);
                }
            }
        });
        tabHost.setCurrentTab(0);
    }

    private void createTab(int index, Intent intent) {
        tabHost.addTab(tabHost.newTabSpec("" + index).setIndicator(createTabView(index)).setContent(intent));
    }

    private View createTabView(int index) {
        int width = DeviceUtil.getDeviceWidth() / imgs.length;
        BottomMenuView bottomMenuView = new BottomMenuView(this);
        bottomMenuView.setData(menu_items_title[index], imgs[index]);
        bottomMenuView.setId(idBegin + index);
        bottomMenuView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        menuViews[index] = bottomMenuView;
        return bottomMenuView;
    }

    /** 底部各标签的未读数 */
    private void refreshCount() {
        int[] counts = ModulePushUtil.bottomCount();
        for (int i = 0; i < menuViews.length; i++) {
            menuViews[i].setCount(counts[i]);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgChangeReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
