package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;

import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.ft.HolidaysFt;

/**
 * 法定节假日与调休: 承载 HolidaysFt; 点某节日按考勤规则 punchRule 自定义其工作日
 */
public class HolidaysActivity extends SharedDetailTitleActivity {

    /** 正在设置的考勤规则 */
    public PunchRule punchRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("节假日");
        punchRule = (PunchRule) getIntent().getSerializableExtra("punchRule");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HolidaysFt()).commit();
        }
    }
}
