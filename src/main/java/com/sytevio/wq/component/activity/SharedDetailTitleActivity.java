package com.sytevio.wq.component.activity;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 详情类界面：标题栏左边是返回键，点了关闭界面。
 */
@SuppressLint("Registered")
public class SharedDetailTitleActivity extends SharedTitleActivity {

    @Override
    public void loadView() {
        super.loadView();
        sharedTitleView.getButtonLeft().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickDo(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }
}
