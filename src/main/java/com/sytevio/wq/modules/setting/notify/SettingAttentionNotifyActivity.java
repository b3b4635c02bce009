package com.sytevio.wq.modules.setting.notify;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

/**
 * 同事圈提醒：关注的人发同事圈时是否提醒（服务器设置：WEBO_WARN_GET 取、WEBO_WARN_SET 改，"warn" 1 开 0 关）
 */
public class SettingAttentionNotifyActivity extends SharedDetailTitleActivity {

    private CheckBox cbWarn;
    private boolean bLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("同事圈提醒");
        setContentView(R.layout.activity_setting_switches);
        cbWarn = new CheckBox(this);
        cbWarn.setText("关注的人发同事圈时提醒我");
        cbWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!bLoading) {
                    setWarn(isChecked);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.llSettingRows)).addView(cbWarn);
        UserService.getDataFromServer(new ServiceParams(RequestType.WEBO_WARN_GET.order()), new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    bLoading = true;
                    cbWarn.setChecked("1".equals(result.getObject()));
                    bLoading = false;
                }
            }
        });
    }

    private void setWarn(boolean warn) {
        ServiceParams params = new ServiceParams(RequestType.WEBO_WARN_SET.order());
        params.put("warn", warn ? "1" : "0");
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
            }
        });
    }
}
