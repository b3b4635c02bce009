package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.sytevio.wq.modules.work.crm.data.Visit;

import java.util.List;

/**
 * 客户拜访记录: 企业内全部拜访 (VISIT_LIST); 带 KEY_BASE_STRING 时只看该成员的拜访。右上角新建拜访。
 */
public class VisitListActivity extends SharedDetailTitleActivity {

    private static VisitListActivity instance;

    private ArrayAdapter<Visit> adapter;

    public static VisitListActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("客户拜访", R.drawable.title_btn_add);
        ListView listView = (ListView) findViewById(R.id.lvSearch);
        adapter = new ArrayAdapter<Visit>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Visit visit = getItem(position);
                String time = visit.getGmtCreate() == null ? "" : TimeUtils.getDateMDHMFromLong(visit.getGmtCreate());
                ((TextView) view.findViewById(android.R.id.text1)).setText(
                        (StrUtil.notEmptyOrNull(visit.getCustomerName()) ? visit.getCustomerName() : "") + "  " + time);
                ((TextView) view.findViewById(android.R.id.text2)).setText(visit.getContent());
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        ServiceParams params = new ServiceParams(RequestType.VISIT_LIST.order(), getMid(), null, null);
        String oid = getIntent().getStringExtra("KEY_BASE_STRING");
        if (StrUtil.notEmptyOrNull(oid)) {
            params.put("oid", oid);
        }
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<Visit> list = result.getDataArray(Visit.class);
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
        if (v == sharedTitleView.getButtonRight()) {
            startToActivity(VisitNewActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
