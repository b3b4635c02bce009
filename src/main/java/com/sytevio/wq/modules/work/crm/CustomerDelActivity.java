package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.crm.ft.CustomerDelFt;

/**
 * 已删除的客户, 可恢复 (承载 CustomerDelFt)
 */
public class CustomerDelActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("已删除客户");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomerDelFt()).commit();
        }
    }
}
