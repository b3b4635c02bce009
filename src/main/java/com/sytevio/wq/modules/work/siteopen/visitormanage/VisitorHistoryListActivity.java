/*
 * Shows one visitor's visit history, with the title built from the serialized VisitorData extra's
 * name and a fixed suffix. An empty or missing name leaves only the suffix.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage;

import android.os.Bundle;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;
import com.sytevio.wq.modules.work.siteopen.visitormanage.ft.VisitorHistoryListFt;

public class VisitorHistoryListActivity extends SharedDetailSecondTitleActivity {

    private VisitorHistoryListFt visitorHistoryListFt;

    public VisitorData visitorData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        String name = "";
        // The extra is read only when the intent has extras; otherwise visitorData stays null.
        if (null != this.getIntent() && null != this.getIntent().getExtras()) {
            visitorData = (VisitorData) this.getIntent().getSerializableExtra("VisitorData");
            if (null != visitorData && StrUtil.notEmptyOrNull(visitorData.getName())) {
                name = visitorData.getName();
            }
        }
        sharedTitleView.initTopBanner(name + "的访问记录");

        visitorHistoryListFt = new VisitorHistoryListFt();
        // On recreation the framework restores the fragment it added before, so adding it again
        // would place a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, visitorHistoryListFt).commit();
        }
    }

}
