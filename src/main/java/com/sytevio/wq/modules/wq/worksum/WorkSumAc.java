package com.sytevio.wq.modules.wq.worksum;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

import java.util.Map;

/**
 * 工作统计：企业、任务、项目、同事圈四项统计（CO_SUM、TASK_SUM、PROJECT_SUM、WEBO_SUM），按服务器给的各项列出
 */
public class WorkSumAc extends SharedDetailTitleActivity {

    private LinearLayout llRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("统计");
        setContentView(R.layout.activity_setting_switches);
        llRows = (LinearLayout) findViewById(R.id.llSettingRows);
        getSum(RequestType.CO_SUM, "企业统计");
        getSum(RequestType.TASK_SUM, "任务统计");
        getSum(RequestType.PROJECT_SUM, "项目统计");
        getSum(RequestType.WEBO_SUM, "同事圈统计");
    }

    private void getSum(RequestType type, final String title) {
        UserService.getDataFromServer(new ServiceParams(type.order()), new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                String json = result.getDataObjectStr();
                if (!result.isSuccess() || StrUtil.isEmptyOrNull(json) || !json.startsWith("{")) {
                    return;
                }
                TextView tvTitle = new TextView(WorkSumAc.this);
                tvTitle.setText(title);
                tvTitle.setPadding(0, 30, 0, 10);
                llRows.addView(tvTitle);
                JSONObject sum = JSON.parseObject(json);
                for (Map.Entry<String, Object> entry : sum.entrySet()) {
                    TextView tv = new TextView(WorkSumAc.this);
                    tv.setText(entry.getKey() + "：" + entry.getValue());
                    llRows.addView(tv);
                }
            }
        });
    }
}
