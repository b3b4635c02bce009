package com.sytevio.wq.modules.work.file;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.send.WaitUpFileData;

import java.io.File;
import java.util.List;

/**
 * 传输列表: 尚在上传队列中的文件 (本地 WaitUpFileData)
 */
public class UpDownActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        List<WaitUpFileData> files = getDbUtil().findAll(WaitUpFileData.class);
        if (files != null) {
            for (WaitUpFileData file : files) {
                adapter.add(new File(file.getPath()).getName() + "  上传中");
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        sharedTitleView.initTopBanner("传输列表");
    }
}
