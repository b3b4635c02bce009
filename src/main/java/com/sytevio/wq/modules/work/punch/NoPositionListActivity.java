package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.ft.NoPositionListFt;

/**
 * 不参与自动定位的人员 (AUTOMATIC_POSITION_PEOPLE, 承载 NoPositionListFt)
 */
public class NoPositionListActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("不参与自动定位人员");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new NoPositionListFt()).commit();
        }
    }
}
