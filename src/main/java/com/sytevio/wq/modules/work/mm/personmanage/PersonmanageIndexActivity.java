package com.sytevio.wq.modules.work.mm.personmanage;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.personmanage.ft.MachineManListFt;

/**
 * 机械管理底部"人员管理"页: 本项目的机械人员分类 (承载 MachineManListFt)
 */
public class PersonmanageIndexActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("人员管理");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MachineManListFt()).commit();
        }
    }
}
