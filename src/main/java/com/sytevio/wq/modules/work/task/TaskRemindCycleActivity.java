package com.sytevio.wq.modules.work.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.enums.EnumData;

/**
 * 任务提醒的重复周期: 列出 RemindType, 传入的 type_choose_int 预先选中, 选中后以同名 extra 返回
 */
public class TaskRemindCycleActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EnumData.RemindType[] types = EnumData.RemindType.values();
        String[] names = new String[types.length];
        int checked = 0;
        int type = getIntent().getIntExtra("type_choose_int", EnumData.RemindType.REMIND_ONLY.value());
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].strName();
            if (types[i].value() == type) {
                checked = i;
            }
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(checked, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("type_choose_int", types[position].value());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
        sharedTitleView.initTopBanner("重复");
    }
}
