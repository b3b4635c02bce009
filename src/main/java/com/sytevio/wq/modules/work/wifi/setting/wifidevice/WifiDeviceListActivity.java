/*
 * Hosts WifiDeviceListFt in a container and refreshes it on the main thread when a RefreshEvent of
 * type 10075 arrives, the type WifiDeviceAddActivity posts after a save. The title's add button
 * opens WifiDeviceAddActivity with no extra, so it starts in add mode.
 */
package com.sytevio.wq.modules.work.wifi.setting.wifidevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.ft.WifiDeviceListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDeviceListActivity extends SharedDetailSecondTitleActivity {

    private WifiDeviceListFt wifiDeviceListFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("设备管理", Integer.valueOf(com.sytevio.wq.R.drawable.title_btn_add));

        wifiDeviceListFt = new WifiDeviceListFt();
        // After recreation the fragment manager already holds the restored fragment, so the
        // reference is taken from it instead of adding the one created above; adding it again
        // would stack a second list in the container.
        if (savedInstanceState != null) {
            wifiDeviceListFt = (WifiDeviceListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, wifiDeviceListFt).commit();
        }

        // Stays registered until onDestroy, so refresh events posted by the add screen reach this
        // list while it sits behind that screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // Other RefreshEvent types are ignored here.
        if (event.type == 10075) {
            if (wifiDeviceListFt != null)
                wifiDeviceListFt.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.topbanner_button_right == v.getId()) {
            startActivity(new Intent(WifiDeviceListActivity.this, WifiDeviceAddActivity.class));
        }
    }
}
