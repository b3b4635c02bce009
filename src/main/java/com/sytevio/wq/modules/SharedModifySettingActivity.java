package com.sytevio.wq.modules;

import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 修改某项设置的界面：标题栏右侧是“保存”，点了由子类 onClick 处理
 */
public class SharedModifySettingActivity extends SharedDetailTitleActivity {

    /** 子类在 onCreate 里改标题后，仍显示右侧保存按钮 */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (StrUtil.isEmptyOrNull(sharedTitleView.getButtonStringRight().getText().toString())) {
            sharedTitleView.getButtonStringRight().setText("保存");
        }
        sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
    }

    /**
     * 号码已修改的次数（mNoCount，空为 0）
     */
    public static int judgeSytevioModify(String mNoCount) {
        if (StrUtil.isEmptyOrNull(mNoCount) || !StrUtil.isNumeric(mNoCount)) {
            return 0;
        }
        return Integer.parseInt(mNoCount);
    }
}
