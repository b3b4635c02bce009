/*
 * Hosts InspectTypeListFt in the activity_ft container under the shared detail title.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectTypeListFt;

/**
 * 查看巡检类别
 */
public class InspectTypeListActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        // The fragment is added only on first creation; on recreation the restored instance is
        // reused instead of being added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InspectTypeListFt()).commit();
        }
    }
}
