package com.sytevio.wq.modules.conversation.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussTagData;

import java.util.ArrayList;
import java.util.List;

/**
 * 给微会议（"dId"）选分类标签：列出标签（INIT_DISCUSS_TAG），选中后 SELECT_DISCUSS_TAG 并返回 RESULT_OK；
 * 右上角可新建标签（ADD_DISCUSS_TAG）
 */
public class DiscussTagActivity extends SharedDetailTitleActivity {

    private String dId;
    private List<DiscussTagData> tags = new ArrayList<DiscussTagData>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dId = getIntent().getStringExtra("dId");
        sharedTitleView.initTopBanner("选择标签", "新建");
        ListView lv = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTag(tags.get(position));
            }
        });
        setContentView(lv);
        getTags();
    }

    private void getTags() {
        UserService.getDataFromServer(new ServiceParams(RequestType.INIT_DISCUSS_TAG.order()), new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<DiscussTagData> list = result.getDataArray(DiscussTagData.class);
                    tags = list == null ? new ArrayList<DiscussTagData>() : list;
                    adapter.clear();
                    for (DiscussTagData tag : tags) {
                        adapter.add(tag.getClassifyName());
                    }
                }
            }
        });
    }

    private void selectTag(DiscussTagData tag) {
        ServiceParams params = new ServiceParams(RequestType.SELECT_DISCUSS_TAG.order());
        params.put("dId", dId);
        params.put("classifyId", tag.getClassifyId());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            final EditText et = new EditText(this);
            new android.app.AlertDialog.Builder(this).setTitle("新建标签").setView(et)
                    .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            addTag(et.getText().toString().trim());
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private void addTag(String name) {
        if (StrUtil.isEmptyOrNull(name)) {
            return;
        }
        ServiceParams params = new ServiceParams(RequestType.ADD_DISCUSS_TAG.order());
        params.put("classifyName", name);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    getTags();
                }
            }
        });
    }
}
