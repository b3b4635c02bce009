package com.sytevio.wq.modules.work.monitor.ui.environment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.adapter.ViewPagerTitleAdapter;
import com.sytevio.wq.modules.work.monitor.ui.fragment.EnvDeviceListFragment;
import com.sytevio.wq.modules.work.monitor.ui.fragment.EnvDeviceSettingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测设置: 设备列表与报警阈值两页; 右上角保存阈值, 成功后以 RESULT_OK 返回
 */
public class EnvDeviceListActivity extends SharedDetailTitleActivity {

    private EnvDeviceSettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_catch);
        sharedTitleView.initTopBanner("设置", "保存");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new EnvDeviceListFragment());
        settingFragment = new EnvDeviceSettingFragment();
        fragments.add(settingFragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerTitleAdapter(getSupportFragmentManager(), fragments,
                new String[]{"设备列表", "阈值设置"}));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            settingFragment.saveData();
        }
    }
}
