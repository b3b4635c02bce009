package com.sytevio.wq.modules.conversation.discuss;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;

import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;

/**
 * 搜索微会议（SEARCH_DISCUSS，按标题），点结果进入会议
 */
public class DiscussSearchActivity extends SharedSearchActivity<DiscussData> {

    private SharedSearchAdapter<DiscussData> adapter;

    @Override
    protected ServiceParams getParam(Integer prevId, Integer nextId) {
        ServiceParams params = new ServiceParams(RequestType.SEARCH_DISCUSS.order());
        params.put("keyword", lastText);
        if (getCoIdParam() != null) {
            params.setmCoId(getCoIdParam());
        }
        if (nextId != null) {
            params.put("page", String.valueOf(nextId));
        }
        return params;
    }

    @Override
    public SharedSearchAdapter<DiscussData> getAdapter() {
        if (adapter == null) {
            adapter = new SharedSearchAdapter<DiscussData>(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
                    tv.setPadding(30, 30, 30, 30);
                    tv.setText(DiscussShowHandle.getDiscussTitle(getItem(position)));
                    return tv;
                }
            };
        }
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiscussData data = (DiscussData) parent.getItemAtPosition(position);
        if (data != null) {
            Intent intent = new Intent(this, DiscussProgressActivity.class);
            intent.putExtra("basedata", data);
            startActivity(intent);
        }
    }
}
