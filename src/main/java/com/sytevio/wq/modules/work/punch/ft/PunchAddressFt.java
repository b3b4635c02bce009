package com.sytevio.wq.modules.work.punch.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.punch.PunchAddresActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤规则的打卡地点: 列出规则的地点, 右上角选点新增, 长按删除; 返回时把地点列表 (locusList) 带回
 */
public class PunchAddressFt extends Fragment {

    private static final int REQ_LOCATION = 103;

    private PunchAddresActivity ctx;
    private List<MyLocData> locs = new ArrayList<MyLocData>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = (PunchAddresActivity) getActivity();
        PunchRule rule = ctx.getRuleData();
        if (rule != null && StrUtil.notEmptyOrNull(rule.getLocusList())) {
            locs = JSON.parseArray(rule.getLocusList(), MyLocData.class);
        }
        adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1);
        refresh();
        ListView listView = new ListView(ctx);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                locs.remove(position);
                refresh();
                return true;
            }
        });
        return listView;
    }

    private void refresh() {
        adapter.clear();
        for (MyLocData loc : locs) {
            adapter.add(loc.getAddrStr());
        }
    }

    /** 右上角: 选一个地点 */
    public void onClick(View v) {
        if (v == ctx.sharedTitleView.getButtonRight()) {
            Intent intent = new Intent(ctx, LocationActivity.class);
            intent.putExtra("title", "考勤地点");
            intent.putExtra("KEY_BASE_BOOLEAN", true);
            ctx.startActivityForResult(intent, REQ_LOCATION);
        } else if (v == ctx.sharedTitleView.getButtonLeft()) {
            backDo();
        }
    }

    public void onActivityResul(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQ_LOCATION && data != null) {
            MyLocData loc = (MyLocData) data.getSerializableExtra("key_loc_data");
            if (loc != null) {
                locs.add(loc);
                refresh();
            }
        }
    }

    /** 离开: 把地点列表带回规则编辑页 */
    public void backDo() {
        Intent data = new Intent();
        data.putExtra("locusList", JSON.toJSONString(locs));
        ctx.setResult(android.app.Activity.RESULT_OK, data);
        ctx.finish();
    }
}
