package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

import java.util.Map;

/**
 * 考勤统计报表 (PUNCH_REPORT_FROM): 逐项列出报表返回的统计值
 */
public class PunchReportActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView tvReport = new TextView(this);
        tvReport.setPadding(40, 40, 40, 40);
        setContentView(tvReport);
        sharedTitleView.initTopBanner("考勤报表");
        UserService.getDataFromServer(true, new ServiceParams(RequestType.PUNCH_REPORT_FROM.order()),
                new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess() && result.getObject() != null) {
                            StringBuilder sb = new StringBuilder();
                            for (Map.Entry<String, Object> e : JSON.parseObject(result.getObject()).entrySet()) {
                                sb.append(e.getKey()).append("：").append(e.getValue()).append('\n');
                            }
                            tvReport.setText(sb.toString());
                        }
                    }
                });
    }
}
