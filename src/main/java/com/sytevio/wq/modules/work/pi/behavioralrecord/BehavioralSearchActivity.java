/*
 * Opens a search screen by hosting a BehavioralListFt with isSearch set to true and no status
 * argument. On recreation nothing is added, because the fragment manager restores the fragment it
 * already held together with its arguments.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.pi.behavioralrecord.ft.BehavioralListFt;

public class BehavioralSearchActivity extends SharedDetailTitleActivity {

    private BehavioralListFt behavioralListFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("搜索");
        behavioralListFt = new BehavioralListFt();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSearch", true);
        behavioralListFt.setArguments(bundle);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, behavioralListFt).commit();
        }
    }
}
