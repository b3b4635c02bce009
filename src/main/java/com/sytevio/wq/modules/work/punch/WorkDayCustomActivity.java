package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.assist.WorkDayAdapter;
import com.sytevio.wq.modules.work.punch.data.PunchRuleDateList;

import java.util.ArrayList;
import java.util.List;

/**
 * 某节假日期间按考勤规则 punchRule 自定义哪天上班: 列出节日各天 (GET_HOLIDAYS, startDate),
 * 点击切换上班/休息, 保存到规则的 workdayList (EDIT_PUNCH_RULE) 后以 RESULT_OK 返回
 */
public class WorkDayCustomActivity extends SharedDetailTitleActivity {

    private PunchRule punchRule;
    private WorkDayAdapter adapter;
    private List<PunchRuleDateList> days = new ArrayList<PunchRuleDateList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("自定义工作日", "保存");
        punchRule = (PunchRule) getIntent().getSerializableExtra("punchRule");
        adapter = new WorkDayAdapter(this) {
            @Override
            public void setData(int position, SharedWorkViewHolder holder) {
                PunchRuleDateList day = getItem(position);
                holder.tvTitle.setText(day.getDate() == null ? "" : TimeUtils.getDateFromLong(day.getDate()));
                holder.tvTime.setText(day.isWork() ? "上班" : "休息");
            }
        };
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                days.get(position).setWork(!days.get(position).isWork());
                adapter.notifyDataSetChanged();
            }
        });
        ServiceParams params = new ServiceParams(RequestType.GET_HOLIDAYS.order());
        params.put("startDate", String.valueOf(getIntent().getSerializableExtra("startDate")));
        params.put("ruleId", punchRule.getRuleId());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<PunchRuleDateList> list = result.getDataArray(PunchRuleDateList.class);
                    if (StrUtil.listNotNull(list)) {
                        days.addAll(list);
                    }
                    adapter.setItems(days);
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            ServiceParams params = new ServiceParams(RequestType.EDIT_PUNCH_RULE.order());
            params.put("ruleId", punchRule.getRuleId());
            params.put("workdayList", JSON.toJSONString(days));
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
    }
}
