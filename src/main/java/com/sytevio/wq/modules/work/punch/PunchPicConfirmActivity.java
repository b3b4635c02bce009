package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 更换设备后签到/打卡前的拍照说明: 确定返回 RESULT_OK 继续, 返回键取消
 */
public class PunchPicConfirmActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTip = new TextView(this);
        tvTip.setPadding(40, 80, 40, 80);
        tvTip.setText("检测到您更换了手机, 本次需要拍照确认本人操作");
        setContentView(tvTip);
        sharedTitleView.initTopBanner(key, "确定");
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
