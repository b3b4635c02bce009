package com.sytevio.wq.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.loginreg.RegActivity;

/**
 * 未绑定："type" 为 "phone" 或 "email"，去绑定（手机走 RegActivity 类型 3，邮箱走 EmailInputActivity）
 */
public class UnBindActivity extends SharedDetailTitleActivity {

    private boolean bPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bPhone = "phone".equals(getIntent().getStringExtra("type"));
        sharedTitleView.initTopBanner(bPhone ? "绑定手机号" : "绑定邮箱");
        setContentView(R.layout.activity_bind_state);
        ViewUtils.setTextView(this, R.id.tvBindTip, bPhone ? "未绑定手机号" : "未绑定邮箱");
        ViewUtils.setTextView(this, R.id.btnBindChange, "立即绑定");
        ViewUtils.hideViews(this, R.id.btnBindRemove);
        ViewUtils.bindClickListenerOnViews(this, this, R.id.btnBindChange);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.btnBindChange) {
            Intent intent;
            if (bPhone) {
                intent = new Intent(this, RegActivity.class);
                intent.putExtra("type", "3");
            } else {
                intent = new Intent(this, EmailInputActivity.class);
                intent.putExtra("type", EmailInputActivity.TYPE_BIND);
            }
            startActivity(intent);
            finish();
        }
    }
}
