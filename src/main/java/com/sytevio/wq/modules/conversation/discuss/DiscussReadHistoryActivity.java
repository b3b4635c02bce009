package com.sytevio.wq.modules.conversation.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 微会议（"dId"）的通告历史（DISCUSS_READED_HISTORY），点一条看谁读了
 */
public class DiscussReadHistoryActivity extends SharedDetailTitleActivity {

    private List<DiscussProgress> reads = new ArrayList<DiscussProgress>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("通告历史");
        ListView lv = new ListView(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiscussReadHistoryActivity.this, DiscussReadDetailsActivity.class);
                intent.putExtra("discussReadProgress", reads.get(position));
                startActivity(intent);
            }
        });
        setContentView(lv);
        ServiceParams params = new ServiceParams(RequestType.DISCUSS_READED_HISTORY.order());
        params.put("dId", getIntent().getStringExtra("dId"));
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<DiscussProgress> list = result.getDataArray(DiscussProgress.class);
                    if (list != null) {
                        reads = list;
                        for (DiscussProgress read : reads) {
                            adapter.add(read.getContent() + "\n" + (read.getcDate() == null ? "" : TimeUtils.getDateMDHMFromLong(read.getcDate())));
                        }
                    }
                }
            }
        });
    }
}
