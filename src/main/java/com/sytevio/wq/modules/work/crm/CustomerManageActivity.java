package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.crm.ft.CustomerManageListFt;

/**
 * 客户管理员设置: 各管理员及其负责的客户范围 (承载 CustomerManageListFt)
 */
public class CustomerManageActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("客户管理");
        getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomerManageListFt()).commit();
    }
}
