/*
 * Hosts an AttacheFragment titled as a file list, with adding turned off. It reuses the fragment
 * the FragmentManager restored after recreation instead of adding another one. The "disclosureId"
 * intent extra is kept for getDisclosureId to return.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;

public class SafeDisclosureAttachActivity extends SharedDetailTitleActivity {

    private String disclosureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        AttacheFragment attacheFragment = (AttacheFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (attacheFragment == null) {
            attacheFragment = new AttacheFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, attacheFragment).commit();
        }
        attacheFragment.setNeedAdd(false);
        sharedTitleView.initTopBanner("文件");
        // Null when the intent has no "disclosureId" extra.
        disclosureId = getIntent().getStringExtra("disclosureId");
    }

    public String getDisclosureId() {
        return disclosureId;
    }

}
