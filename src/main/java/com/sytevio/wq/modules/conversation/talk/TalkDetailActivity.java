package com.sytevio.wq.modules.conversation.talk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.setting.SettingTalkBgActivity;

/**
 * 单聊详情（"friend_id"）：对方资料、聊天背景、清空本地聊天记录
 */
public class TalkDetailActivity extends SharedDetailTitleActivity {

    private static TalkDetailActivity instance;
    private String friendId;

    public static TalkDetailActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        friendId = getIntent().getStringExtra("friend_id");
        sharedTitleView.initTopBanner("聊天详情");
        setContentView(R.layout.activity_setting_switches);
        LinearLayout llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        SelData friend = ContactUtil.getCMByMid(friendId, SytevioApplication.getgMCoId());
        addRow(llRows, friend == null ? friendId : friend.getmName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactViewUtil.viewClickDo(TalkDetailActivity.this, friendId, SytevioApplication.getgMCoId());
            }
        });
        addRow(llRows, "聊天背景", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TalkDetailActivity.this, SettingTalkBgActivity.class);
                intent.putExtra("friend_id", friendId);
                startActivity(intent);
            }
        });
        addRow(llRows, "清空聊天记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TalkDetailActivity.this).setMessage("确定清空聊天记录?")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDbUtil().deleteByWhere(MsgData.class, TalkActivity.getWhereStr(null, null, friendId));
                                L.toastShort("已清空");
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    private void addRow(LinearLayout llRows, String text, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(0, 30, 0, 30);
        tv.setOnClickListener(listener);
        llRows.addView(tv);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
