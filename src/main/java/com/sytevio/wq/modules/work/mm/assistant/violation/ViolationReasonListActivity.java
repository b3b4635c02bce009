/*
 * Hosts ViolationReasonListFt in the container, adding it only on first creation so a recreated
 * activity keeps the restored fragment instead of stacking a second one. The title's right button
 * opens ViolationReasonAddActivity without waiting for a result.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.violation.ft.ViolationReasonListFt;

/**
 * 违章原因列表
 */
public class ViolationReasonListActivity extends SharedDetailTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ViolationReasonListFt()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_button_right) {
            Intent intent = new Intent(this, ViolationReasonAddActivity.class);
            startActivity(intent);
        }
    }
}
