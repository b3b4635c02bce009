package com.sytevio.wq.modules.setting.notify;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.notice.RingData;
import com.sytevio.wq.data.WPf;

/**
 * 新消息提醒：通知开关 "msg_set"、声音 "msg_sound"、振动 "msg_vibrate"（WPf），提示音 "ring_info"
 */
public class SettingNewNotifyActivity extends SharedDetailTitleActivity {

    private LinearLayout llRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switches);
        llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        addSwitch("接收新消息通知", "msg_set");
        addSwitch("声音", "msg_sound");
        addSwitch("振动", "msg_vibrate");
        TextView tvRing = new TextView(this);
        tvRing.setText("提示音");
        tvRing.setPadding(0, 30, 0, 30);
        tvRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                startActivityForResult(intent, 1);
            }
        });
        llRows.addView(tvRing);
    }

    private void addSwitch(String text, final String key) {
        CheckBox cb = new CheckBox(this);
        cb.setText(text);
        cb.setChecked(WPf.getInstance().get(key, Boolean.class, true));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WPf.getInstance().put(key, isChecked);
            }
        });
        llRows.addView(cb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            RingData ringData = new RingData();
            ringData.setUri(uri == null ? null : uri.toString());
            WPf.getInstance().put("ring_info", ringData.toString());
        }
    }
}
