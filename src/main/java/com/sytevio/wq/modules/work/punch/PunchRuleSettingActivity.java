package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.assist.PunchRuleAdapter;

/**
 * 考勤管理: 考勤规则列表 (PUNCH_RULE_LIST), 点击编辑, 右上角新建
 */
public class PunchRuleSettingActivity extends SharedDetailTitleActivity {

    private PunchRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("考勤规则", R.drawable.title_btn_add);
        adapter = new PunchRuleAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PunchRule rule = (PunchRule) adapter.getItem(position);
                startToActivity(PunchRuleDetailActivity.class, rule.getName(), coIdParam, rule);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserService.getDataFromServer(new ServiceParams(RequestType.PUNCH_RULE_LIST.order()), new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(PunchRule.class));
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {
            startToActivity(PunchRuleDetailActivity.class, "新建考勤规则", coIdParam);
        }
    }
}
