package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 企业统计的项目列表：每个 BgyIntentParam（数据参数 basedata，或 extra "titleArr" 的 JSON 数组）是一种统计，
 * 按其 itype 及请求参数取当前企业的项目列表（不带参数时取企业的项目列表 PM_LIST_SEARCH）；每行显示 topKey（默认 title）和 titleBottom + bottomKey 的值
 */
public class BgyProjectGroupActivityNew extends SharedDetailTitleActivity {

    private List<BgyIntentParam> params = new ArrayList<BgyIntentParam>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        listView = new ListView(this);
        root.addView(tabs);
        root.addView(listView);
        setContentView(root);

        String titleArr = getIntent().getStringExtra("titleArr");
        if (StrUtil.notEmptyOrNull(titleArr)) {
            params = JSON.parseArray(titleArr, BgyIntentParam.class);
        } else if (dataParam instanceof BgyIntentParam) {
            params.add((BgyIntentParam) dataParam);
        } else {
            // 不带参数（如智慧工地的"更多项目"）：当前企业的项目列表
            if (key == null) {
                sharedTitleView.initTopBanner("更多项目");
            }
            params.add(new BgyIntentParam(ContactRequestType.PM_LIST_SEARCH.order()));
        }
        if (params.size() > 1) {
            for (final BgyIntentParam param : params) {
                Button button = new Button(this);
                button.setText(param.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(param);
                    }
                });
                tabs.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (!params.isEmpty()) {
            getData(params.get(0));
        }
    }

    private void getData(final BgyIntentParam param) {
        ServiceParams serviceParams = new ServiceParams(param.getItype());
        if (StrUtil.notEmptyOrNull(param.getReqKey())) {
            serviceParams.put(param.getReqKey(), param.getReqValue());
        }
        if (StrUtil.notEmptyOrNull(getCoIdParam())) {
            serviceParams.setmCoId(getCoIdParam());
        }
        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                List<String> rows = new ArrayList<String>();
                if (result.isSuccess()) {
                    List<JSONObject> datas = result.getDataArray(JSONObject.class);
                    if (datas != null) {
                        String topKey = StrUtil.notEmptyOrNull(param.getTopKey()) ? param.getTopKey() : "title";
                        for (JSONObject data : datas) {
                            String bottom = data.getString(param.getBottomKey());
                            rows.add(StrUtil.notEmptyOrNull(bottom)
                                    ? data.getString(topKey) + "\n"
                                            + (param.getTitleBottom() == null ? "" : param.getTitleBottom()) + bottom
                                    : data.getString(topKey));
                        }
                    }
                }
                listView.setAdapter(new ArrayAdapter<String>(BgyProjectGroupActivityNew.this,
                        android.R.layout.simple_list_item_1, rows));
            }
        });
    }

}
