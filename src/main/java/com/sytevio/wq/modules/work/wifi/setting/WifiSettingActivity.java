package com.sytevio.wq.modules.work.wifi.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.wifi.setting.answerset.WifiAnswerSetActivity;
import com.sytevio.wq.modules.work.wifi.setting.wifidevice.WifiDeviceListActivity;

/**
 * WiFi 教育底部"设置"页: 答题设置与 WiFi 设备
 */
public class WifiSettingActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[]{"答题设置", "WiFi设备"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startToActivity(position == 0 ? WifiAnswerSetActivity.class : WifiDeviceListActivity.class);
            }
        });
        setContentView(listView);
        sharedTitleView.initTopBanner("设置");
    }
}
