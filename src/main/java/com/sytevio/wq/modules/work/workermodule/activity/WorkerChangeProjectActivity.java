/*
 * Screen for changing a worker's project; it holds a WorkerChangeProjectFt fragment and exposes
 * the request type as a public field.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.os.Bundle;

import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.workermodule.activity.ft.WorkerChangeProjectFt;

public class WorkerChangeProjectActivity extends SharedDetailTitleActivity {
    /**
     * Defaults to the COMMON type value; an "int" extra named "type" overrides it.
     */
    public int type = ToChangeProjectEnumType.COMMON.value();

    public WorkerChangeProjectFt changeProjectFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type",ToChangeProjectEnumType.COMMON.value());
        }
        changeProjectFt = new WorkerChangeProjectFt();
        // The fragment is added only on a fresh create, because after a restore the
        // FragmentManager brings the earlier fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, changeProjectFt).commit();
        }
    }

}
