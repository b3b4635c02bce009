package com.sytevio.wq.modules.work.approval;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.approval.fragment.ApprovalPreNewFt;

/**
 * 发起审批: 选择审批类型与模板 (承载 ApprovalPreNewFt)。提交审批后 ApprovalNewActivity 经 getInstance 关闭本页。
 */
public class ApprovalPreNewActivity extends SharedDetailTitleActivity {

    private static ApprovalPreNewActivity instance;

    public static ApprovalPreNewActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("发起审批");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ApprovalPreNewFt()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
