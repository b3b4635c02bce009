package com.sytevio.wq.modules.loginreg;

import android.os.Bundle;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 收不到验证码时的说明
 */
public class UnReceiveMsgActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("收不到验证码");
        TextView tv = new TextView(this);
        tv.setPadding(40, 40, 40, 40);
        tv.setText("1. 请确认手机号填写正确，手机信号正常；\n"
                + "2. 请检查短信是否被手机安全软件拦截；\n"
                + "3. 短信可能有延迟，请稍候再试；\n"
                + "4. 倒计时结束后可以改用语音验证码。");
        setContentView(tv);
    }
}
