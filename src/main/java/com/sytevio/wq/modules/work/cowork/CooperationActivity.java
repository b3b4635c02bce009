package com.sytevio.wq.modules.work.cowork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.work.WorkData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.assist.CoWorkListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 协作: 跨企业的协作任务与协作项目入口
 */
public class CooperationActivity extends SharedDetailTitleActivity {

    private List<WorkData> items = new ArrayList<WorkData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("协作");
        items.add(new WorkData("coTask", "协作任务", null));
        items.add(new WorkData("coProject", "协作项目", null));
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        CoWorkListAdapter adapter = new CoWorkListAdapter(this) {
            @Override
            public void setData(CoWorkHolder holder, int position) {
                holder.tvTitle.setText(items.get(position).getWorkName());
                holder.tvCount.setText("");
            }
        };
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    startToActivity(CoTaskActivity.class, "协作任务");
                } else {
                    startToActivity(CoProjectActivity.class, "协作项目");
                }
            }
        });
    }
}
