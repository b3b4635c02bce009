package com.sytevio.wq.modules.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 关于：应用名、版本号，检查更新
 */
public class SettingAboutActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switches);
        LinearLayout llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        TextView tvVersion = new TextView(this);
        tvVersion.setText(getString(R.string.app_name) + " V" + DeviceUtil.getVersionName(this));
        llRows.addView(tvVersion);
        TextView tvUpdate = new TextView(this);
        tvUpdate.setText("检查更新");
        tvUpdate.setPadding(0, 30, 0, 30);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SytevioApplication.getInstance().getUpdateUtil().init(SettingAboutActivity.this).checkAppUpdate(true, true);
            }
        });
        llRows.addView(tvUpdate);
    }
}
