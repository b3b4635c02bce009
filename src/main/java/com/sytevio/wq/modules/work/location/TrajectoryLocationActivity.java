package com.sytevio.wq.modules.work.location;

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
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.R;

import java.util.List;

/**
 * 轨迹: 当天上报的位置记录 (TRAJECTORY_LOCATION_LIST), 按时间列出地点
 */
public class TrajectoryLocationActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("轨迹");
        final ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                JSONObject item = getItem(position);
                Long time = item.getLong("time");
                ((TextView) view.findViewById(android.R.id.text1)).setText(time == null ? "" : TimeUtils.getTimeHM(time));
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getString("addr"));
                return view;
            }
        };
        ((ListView) findViewById(R.id.lvSearch)).setAdapter(adapter);
        ServiceParams params = new ServiceParams(RequestType.TRAJECTORY_LOCATION_LIST.order());
        params.put("date", String.valueOf(TimeUtils.getDayStart()));
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<JSONObject> list = result.getDataArray(JSONObject.class);
                    if (list != null) {
                        adapter.addAll(list);
                    }
                }
            }
        });
    }
}
