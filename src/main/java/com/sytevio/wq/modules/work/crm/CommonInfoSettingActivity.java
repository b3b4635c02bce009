package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;

import java.util.List;

/**
 * 自定义信息项设置的公共列表: 子类在 getList 中取 infos 并按顺序对每项调用 initUnUseView,
 * 在用的项列在上方, 未用的列在下方; 点击某项交给 onItemClick。每次回到本页重新加载。
 */
public abstract class CommonInfoSettingActivity extends SharedDetailTitleActivity {

    protected SharedDetailTitleActivity ctx;
    protected List<CustomerInfo> infos;

    private LinearLayout llUse;
    private LinearLayout llUnUse;
    private int rowCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.crm_customer_info_setting);
        llUse = (LinearLayout) findViewById(R.id.llUse);
        llUnUse = (LinearLayout) findViewById(R.id.llUnUse);
    }

    @Override
    protected void onResume() {
        super.onResume();
        llUse.removeAllViews();
        llUnUse.removeAllViews();
        rowCount = 0;
        getList();
    }

    protected abstract void getList();

    protected abstract void onItemClick(CustomerInfo info);

    /** 按 infos 的顺序添加一行, bUse 为在用 */
    protected void initUnUseView(boolean bUse, String name) {
        final int index = rowCount++;
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.crm_customer_info_setting_cell, null);
        tv.setText(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(infos.get(index));
            }
        });
        (bUse ? llUse : llUnUse).addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
