/*
 * Shows one member's patrol records for a chosen month. It hosts NoPatrolFt in DP_MAN_RECORD3
 * mode, passes on the PatrolIPQCData extra, and titles the screen with the member's name and the
 * current year and month. The right title button opens a CalMonthView popup. When the month popup
 * closes, the chosen year and month are written onto the button and passed to noPatrolFt.initDate
 * to reload the list. chooseDate runs at the end of onCreate, so the popup exists before any click
 * reaches onClick.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolIPQCData;
import com.sytevio.wq.modules.work.devicepatrol.ft.NoPatrolFt;

import java.io.Serializable;

public class PatrolIPQCRecordActivity extends SharedDetailSecondTitleActivity {
    public CalMonthView calMonthView;
    private PatrolIPQCData patrolIPQCData;
    private NoPatrolFt noPatrolFt;
    // 年，月,
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_activity_ft);
        Serializable serializableExtra = getIntent().getSerializableExtra("PatrolIPQCData");
        if (serializableExtra != null) {
            patrolIPQCData = (PatrolIPQCData) serializableExtra;
        }
        noPatrolFt = new NoPatrolFt();
        Bundle bundle = new Bundle();
        bundle.putInt("dpType", NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value());
        bundle.putSerializable("PatrolIPQCData", patrolIPQCData);
        noPatrolFt.setArguments(bundle);
        if (savedInstanceState != null) {
            noPatrolFt = (NoPatrolFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, noPatrolFt).commit();
        }
        // The banner with its month button is set only when the member name is non-empty;
        // otherwise the default title stays.
        if (mYear != null && mMonth != null) {
            if (StrUtil.notEmptyOrNull(patrolIPQCData.getMemberName())) {
                sharedTitleView.initTopBanner(patrolIPQCData.getMemberName() + "的巡检记录", mYear + "年" + mMonth + "月");
                sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));
            }
        }
        chooseDate();
    }

    @Override
    public void onClick(View v) {
        // super handles the other title buttons; only the right-hand month button is handled here.
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            calMonthView.showPopView(sharedTitleView.getRlBanner());
        }
    }

    private void chooseDate() {
        calMonthView = new CalMonthView(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void MonthPopWindowOnDismissListener() {
                // For example, choosing March 2024 sets the button to the year, "年", 3 and "月",
                // then reloads the fragment with 2024 and 3.
                sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年" + calMonthView.month + "月");
                noPatrolFt.initDate(calMonthView.year, calMonthView.month);
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void YearPopWindowOnDismissListener() {
                // Closing the year popup only relabels the button with the year; the list reloads
                // only once a month is chosen.
                sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年");
            }
        };
        calMonthView.isShowBotom(false);
    }
}
