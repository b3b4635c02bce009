package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.crm.ft.CustomerSumDetailsFt;

/**
 * 某成员的客户统计明细 (承载 CustomerSumDetailsFt, extras mTitle/CustomerSumManParams 由其读取)
 */
public class CustomerSumDetailsActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("客户统计明细");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomerSumDetailsFt()).commit();
        }
    }
}
