/*
 * Screen that hosts CheckAllListFt in its container, titles the banner and keeps any
 * CheckAccountData passed under "checkAccountData" in a public field.
 */
package com.sytevio.wq.modules.work.mm.checkaccount;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.checkaccount.ft.CheckAllListFt;

/**
 * 全部记录
 */
public class CheckAllListActivity extends SharedDetailTitleActivity {

    public CheckAccountData checkAccountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        // The fragment is added only on a first start; after recreation the fragment manager
        // restores it, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CheckAllListFt()).commit();
        }

        sharedTitleView.initTopBanner("全部记录");

        // Without that extra, checkAccountData stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            checkAccountData = (CheckAccountData) getIntent().getExtras().getSerializable("checkAccountData");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
