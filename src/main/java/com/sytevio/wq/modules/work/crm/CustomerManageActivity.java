package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.crm.data.CustomerSum;
import com.sytevio.wq.modules.work.crm.ft.CustomerManageListFt;

/**
 * 客户管理员设置: 各管理员及其负责的客户范围 (承载 CustomerManageListFt)；
 * 标题栏"更多"进客户信息项设置、CRM统计、已删除客户
 */
public class CustomerManageActivity extends SharedDetailTitleActivity {

    private TitlePopup titlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("客户管理", "更多");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CustomerManageListFt()).commit();
        }

        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new TitleItem(this, "客户信息项设置", null));
        titlePopup.addAction(new TitleItem(this, "CRM统计", null));
        titlePopup.addAction(new TitleItem(this, "已删除客户", null));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {
                if (position == 0) {
                    startToActivity(CustomerInfoSettingActivity.class);
                } else if (position == 1) {
                    // CustomerSumListActivity 读 "customer_sum"（无 oid：全公司的统计）
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customer_sum", new CustomerSum());
                    startToActivity(CustomerSumListActivity.class, bundle);
                } else {
                    startToActivity(CustomerDelActivity.class);
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            titlePopup.show(v);
        }
    }
}
