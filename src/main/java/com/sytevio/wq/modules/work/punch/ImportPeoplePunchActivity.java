package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.ft.ImportantPeoplePunchFt;

/**
 * 重要人员的打卡提醒消息 (承载 ImportantPeoplePunchFt)
 */
public class ImportPeoplePunchActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("重要人员打卡");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ImportantPeoplePunchFt()).commit();
        }
    }
}
