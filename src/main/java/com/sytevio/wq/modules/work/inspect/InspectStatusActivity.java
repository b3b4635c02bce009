/*
 * Shows an inspection summary for a year and optional month, split across two fragments switched
 * by a bottom tab bar. onCreate takes the period from the "InspectSumCompanyData" extra, falling
 * back to the current date, and sets the banner. initFt adds the rectification fragment on first
 * creation. It also builds the BottomTabView, whose taps set tabIndex and swap the container's
 * fragment in initTabData.
 */
package com.sytevio.wq.modules.work.inspect;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectSumCompanyData;
import com.sytevio.wq.modules.work.inspect.ft.InspectStatusDangerclassesFt;
import com.sytevio.wq.modules.work.inspect.ft.InspectStatusRectifyFt;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

/**
 * 安全检查
 * 选中项目和年月后显示项目统计
 */

public class InspectStatusActivity extends SharedDetailTitleActivity {

    private Context ctx;
    private BottomTabView bottomTabView;
    private InspectStatusRectifyFt statusRectifyFt;
    private InspectStatusDangerclassesFt statusDangerclassesFt;
    private InspectSumCompanyData sumCompanyData;
    private int tabIndex = 0;
    /**
     * Defaults to the current date; values from the extra replace these even when they are null.
     */
    private Integer mYear = TimeUtils.getCurYear(), mMonth = TimeUtils.getCurMonth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_status);
        ctx = this;
        if (getIntent().getExtras() != null) {
            sumCompanyData = (InspectSumCompanyData) getIntent().getExtras().getSerializable("InspectSumCompanyData");
            if (sumCompanyData != null) {
                mYear = sumCompanyData.getYear();
                mMonth = sumCompanyData.getMonth();
            }
        }
        if (mYear != null) {
            if (mMonth != null) {
                sharedTitleView.initTopBanner(mYear + "年" + mMonth + "月检查情况");
            } else {
                sharedTitleView.initTopBanner(mYear + "年检查情况");
            }
        }
        initFt();
    }

    private void initFt() {
        statusRectifyFt = new InspectStatusRectifyFt();
        statusDangerclassesFt = new InspectStatusDangerclassesFt();
        // Adds only when the container is empty, so after recreation the restored fragment is kept
        // instead of being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, statusRectifyFt).commit();
        // Tab 0 is the rectification analysis and tab 1 the danger-level analysis; the tab
        // callback stores the index before switching.
        bottomTabView = new BottomTabView(ctx, new String[]{"按整改情况分析", "按危险等级分析"}, true, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int index) {
                tabIndex = index;
                initTabData();
            }
        });
        LinearLayout footerView = (LinearLayout) findViewById(R.id.status_footerView);
        // The footer is made visible and the tab bar is appended to it.
        if (bottomTabView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }
    }

    private void initTabData() {
        // Each tap replaces the container's fragment, even when the same tab is tapped again;
        // indexes other than 0 and 1 do nothing.
        if (tabIndex == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, statusRectifyFt).commit();
        } else if (tabIndex == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, statusDangerclassesFt).commit();
        }
    }

}
