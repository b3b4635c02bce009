package com.sytevio.wq.modules.work.mm.assistant.machine;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.ft.MachineSearchFt;

/**
 * 机械搜索: 承载一个 MachineSearchFt
 */
public class MachineSearchActivity extends SharedDetailTitleActivity {

    /** "2" 为搜索当前项目的设备 */
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        type = getIntent().getStringExtra("type");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MachineSearchFt())
                    .commit();
        }
    }
}
