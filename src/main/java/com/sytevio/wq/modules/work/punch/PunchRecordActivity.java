package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

import java.util.List;

/**
 * 我的考勤: 本人的打卡记录 (PERSON_PUNCH_STATISTICS), 点击进入当天的打卡详情
 */
public class PunchRecordActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        final ArrayAdapter<PunchRecord> adapter = new ArrayAdapter<PunchRecord>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PunchRecord record = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText("上班 " + time(record.getGmtOn())
                        + "    下班 " + time(record.getGmtOff()));
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startToActivity(PunchRecordDetailActivity.class, null, coIdParam, adapter.getItem(position));
            }
        });
        UserService.getDataFromServer(true, new ServiceParams(RequestType.PERSON_PUNCH_STATISTICS.order()),
                new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            List<PunchRecord> list = result.getDataArray(PunchRecord.class);
                            if (list != null) {
                                adapter.addAll(list);
                            }
                        }
                    }
                });
    }

    private static String time(String gmt) {
        return StrUtil.isEmptyOrNull(gmt) ? "--" : TimeUtils.getDateMDHMFromLong(Long.parseLong(gmt));
    }
}
