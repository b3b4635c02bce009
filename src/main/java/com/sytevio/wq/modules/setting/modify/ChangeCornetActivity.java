package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.loginreg.params.UserInfoParams;
import com.sytevio.wq.modules.SharedModifySettingActivity;

/**
 * 修改短号："cornet" 原短号；保存到服务器（MODIFY_USER_INFO 的 shortCode）后带回 "cornet"
 */
public class ChangeCornetActivity extends SharedModifySettingActivity {

    private EditText etCornet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("短号");
        setContentView(R.layout.activity_modify_single);
        etCornet = (EditText) findViewById(R.id.etModifySingle);
        etCornet.setInputType(InputType.TYPE_CLASS_PHONE);
        etCornet.setText(getIntent().getStringExtra("cornet"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            final String cornet = etCornet.getText().toString().trim();
            if (StrUtil.isEmptyOrNull(cornet)) {
                L.toastShort("请输入短号");
                return;
            }
            UserInfoParams params = new UserInfoParams(RequestType.MODIFY_USER_INFO.order());
            params.put("shortCode", cornet);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("cornet", cornet);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }
}
