package com.sytevio.wq.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.WPf;

/**
 * 聊天设置：听筒播放语音（WPf "voice_mode"）、聊天背景
 */
public class SettingTalkActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switches);
        LinearLayout llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        CheckBox cbVoice = new CheckBox(this);
        cbVoice.setText("使用听筒播放语音");
        cbVoice.setChecked(WPf.getInstance().get("voice_mode", Boolean.class, false));
        cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WPf.getInstance().put("voice_mode", isChecked);
            }
        });
        llRows.addView(cbVoice);
        TextView tvBg = new TextView(this);
        tvBg.setText("聊天背景");
        tvBg.setPadding(0, 30, 0, 30);
        tvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingTalkActivity.this, SettingTalkBgActivity.class));
            }
        });
        llRows.addView(tvBg);
    }
}
