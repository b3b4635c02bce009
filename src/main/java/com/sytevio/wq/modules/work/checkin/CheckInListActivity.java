package com.sytevio.wq.modules.work.checkin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.checkin.CheckInParams;
import com.sytevio.wq.modules.work.R;

import java.util.List;

/**
 * 我的外勤签到记录 (CHECKIN_LIST): 每条显示签到时间、地点与备注; 右上角再签到。
 * 刚签到完成进入时 (new_check) 提示签到成功。
 */
public class CheckInListActivity extends SharedDetailTitleActivity {

    private ArrayAdapter<JSONObject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("签到记录", "签到");
        if (getIntent().getBooleanExtra("new_check", false)) {
            sharedTitleView.setSubText("签到成功");
        }
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                JSONObject item = getItem(position);
                Long signDate = item.getLong("signDate");
                ((TextView) view.findViewById(android.R.id.text1)).setText(
                        (signDate == null ? "" : TimeUtils.getDateMDHMFromLong(signDate) + "  ") + item.getString("addr"));
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getString("comm"));
                return view;
            }
        };
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        CheckInParams params = new CheckInParams(RequestType.CHECKIN_LIST.order());
        if (coIdParam != null) {
            params.setmCoId(coIdParam);
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<JSONObject> list = result.getDataArray(JSONObject.class);
                    adapter.clear();
                    if (list != null) {
                        adapter.addAll(list);
                    }
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            startToActivity(CheckNewActivity.class, null, coIdParam);
            finish();
        }
    }
}
