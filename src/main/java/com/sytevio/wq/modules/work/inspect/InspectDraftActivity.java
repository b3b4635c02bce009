package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectDraftListFt;

/**
 * 检查记录的草稿箱 (承载 InspectDraftListFt)
 */
public class InspectDraftActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("草稿箱");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InspectDraftListFt()).commit();
        }
    }
}
