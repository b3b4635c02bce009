package com.sytevio.wq.modules.file;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.file.assist.AttachUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表："key_attach" 是附件列表的 JSON，点一项打开（图片看大图、视频播放、文件下载或打开）
 */
public class AttachActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("附件");
        String json = getIntent().getStringExtra("key_attach");
        final List<AttachmentData> attachs = StrUtil.isEmptyOrNull(json) ? new ArrayList<AttachmentData>()
                : BaseData.fromList(AttachmentData.class, json);
        List<String> names = new ArrayList<String>();
        for (AttachmentData data : attachs) {
            names.add(data.getName());
        }
        ListView lv = new ListView(this);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttachUtils.attachClick(AttachActivity.this, attachs.get(position), view);
            }
        });
        setContentView(lv);
    }
}
