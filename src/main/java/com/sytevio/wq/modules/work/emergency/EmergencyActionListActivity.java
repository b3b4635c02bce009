package com.sytevio.wq.modules.work.emergency;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.emergency.ft.EmergencyActionListFt;

/**
 * 应急预案措施列表: 承载 EmergencyActionListFt; canOperation 为 true 时可新增/编辑措施与通知名单
 */
public class EmergencyActionListActivity extends SharedDetailTitleActivity {

    public boolean canOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        canOperation = getIntent().getBooleanExtra("canOperation", false);
        sharedTitleView.initTopBanner("应急措施", R.drawable.title_btn_add);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new EmergencyActionListFt())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 右上角新增应急措施
        if (v == sharedTitleView.getButtonRight()) {
            startToActivity(EmergencyActionTaskAddAcitvity.class);
        }
    }
}
