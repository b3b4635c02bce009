package com.sytevio.wq.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 已绑定邮箱："bindEmail" 当前邮箱，可更换或解绑（都到 EmailInputActivity 验证）
 */
public class EmailBindActivity extends SharedDetailTitleActivity {

    private static EmailBindActivity instance;
    private String bindEmail;

    public static EmailBindActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        bindEmail = getIntent().getStringExtra("bindEmail");
        sharedTitleView.initTopBanner("绑定邮箱");
        setContentView(R.layout.activity_bind_state);
        ViewUtils.setTextView(this, R.id.tvBindTip, "已绑定邮箱：" + bindEmail);
        ViewUtils.setTextView(this, R.id.btnBindChange, "更换邮箱");
        ViewUtils.bindClickListenerOnViews(this, this, R.id.btnBindChange, R.id.btnBindRemove);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.btnBindChange || v.getId() == R.id.btnBindRemove) {
            Intent intent = new Intent(this, EmailInputActivity.class);
            intent.putExtra("type", v.getId() == R.id.btnBindChange ? EmailInputActivity.TYPE_BIND : EmailInputActivity.TYPE_UNBIND);
            intent.putExtra("bindEmail", bindEmail);
            startActivity(intent);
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
