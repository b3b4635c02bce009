package com.sytevio.wq.modules.wq;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;

/**
 * 转发文件：SytevioApplication.transData 是要发的内容，选发给同事或发到微会议，
 * 选定对象后在那边确认发送，并关闭本界面
 */
public class OpenFileActivity extends SharedDetailTitleActivity {

    private static OpenFileActivity instance;

    public static OpenFileActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        sharedTitleView.initTopBanner("发送到");
        ListView lv = new ListView(this);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"同事", "微会议"}));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ContactUtil.chooseAdmin(OpenFileActivity.this, "选择同事", null, SytevioApplication.getgMCoId());
                } else {
                    startToActivity(DiscussActivity.class, null, "");
                }
            }
        });
        setContentView(lv);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
