/*
 * Hosts a CsProjectTabChaXunFt in the container with its "LinkedCsProject" argument set, under a
 * linked-project title; clicks go straight to the parent's handler.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProjectTabChaXunFt;

/**
 * 关联项目列表
 */
public class LinkedCsProjectActivity extends SharedDetailTitleActivity {
    private LinkedCsProjectActivity ctx;
    private CsProjectTabChaXunFt mChaXunFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
        ctx = this;
        sharedTitleView.initTopBanner("关联项目");
        mChaXunFt = new CsProjectTabChaXunFt();
        Bundle bundle = new Bundle();
        bundle.putBoolean("LinkedCsProject", true);
        mChaXunFt.setArguments(bundle);
        // Added only on first creation; after recreation the fragment manager restores its own
        // copy, and adding again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mChaXunFt).commit();
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
    }
}
