package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.loginreg.RegActivity;
import com.sytevio.wq.modules.loginreg.RegCheckActivity;

/**
 * 已绑定手机号："bindPhone" 当前号码。更换走 RegActivity 类型 3，
 * 解绑先请求 UNBIND_PHONE_REQ 发验证码，再到 RegCheckActivity 类型 4 校验；成功后那边关闭本界面
 */
public class BindPhoneActivity extends SharedDetailTitleActivity {

    private static BindPhoneActivity instance;
    private String bindPhone;

    public static BindPhoneActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        bindPhone = getIntent().getStringExtra("bindPhone");
        sharedTitleView.initTopBanner("绑定手机号");
        setContentView(R.layout.activity_bind_state);
        ViewUtils.setTextView(this, R.id.tvBindTip, "已绑定手机号：" + bindPhone);
        ViewUtils.setTextView(this, R.id.btnBindChange, "更换手机号");
        ViewUtils.bindClickListenerOnViews(this, this, R.id.btnBindChange, R.id.btnBindRemove);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.btnBindChange) {
            Intent intent = new Intent(this, RegActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (v.getId() == R.id.btnBindRemove) {
            ServiceParams params = new ServiceParams(RequestType.UNBIND_PHONE_REQ.order());
            params.put("phoneNo", bindPhone);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        Intent intent = new Intent(BindPhoneActivity.this, RegCheckActivity.class);
                        intent.putExtra("phoneNumber", bindPhone);
                        intent.putExtra("type", "4");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
