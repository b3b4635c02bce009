package com.sytevio.wq.modules.work.approval;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 审批管理 (管理员): 进入报销单自定义项设置
 */
public class ApprovalManageActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[]{"报销单自定义"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startToActivity(ApprovalInfoSettingActivity.class);
            }
        });
        setContentView(listView);
        sharedTitleView.initTopBanner("审批管理");
    }
}
