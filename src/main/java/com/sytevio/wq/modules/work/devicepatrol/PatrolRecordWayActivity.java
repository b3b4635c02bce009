/*
 * Lets the user browse patrol records either by patrol point or by inspector, using a two-tab
 * BottomTabView above a fragment container. onCreate shows the by-point NoPatrolFt with dpType
 * DP_ALL_LINE4 first. Each tab tap stores the tab index, and initTabData replaces the container
 * with the matching fragment.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.ft.NoPatrolFt;
import com.sytevio.wq.modules.work.devicepatrol.ft.PatrolIPQCFt;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

/**
 * 巡检记录查看选择方式
 */

public class PatrolRecordWayActivity extends SharedDetailSecondTitleActivity {

    private NoPatrolFt patrolFt; // 按巡检点查詢
    private PatrolIPQCFt patrolIPQCFt; // 按巡检员查詢
    /**
     * Tab 0 is by point and tab 1 is by inspector, following the order of the titles passed to
     * BottomTabView.
     */
    private int tabIndex = 0;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dp_patrolrecord_way);

        ctx = this;

        sharedTitleView.initTopBanner("选择查看方式");

        patrolFt = new NoPatrolFt();
        // The inspector fragment is created once and reused on every switch, while the by-point
        // tab builds a new NoPatrolFt each time.
        patrolIPQCFt = new PatrolIPQCFt();

        Bundle bundle = new Bundle();
        bundle.putInt("dpType", NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value());
        patrolFt.setArguments(bundle);
        // replace drops whatever the container held and shows the by-point list as the starting
        // tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.dpContainer, patrolFt).commit();

        addHeadView();
    }


    private void addHeadView() {
        BottomTabView bottomView = new BottomTabView(this.ctx, new String[]{
                "按巡检点", "按巡检员"}, true, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int index) {
                tabIndex = index;
                initTabData();

            }
        });

        LinearLayout headView = (LinearLayout) this.findViewById(R.id.dpHeadView);
        headView.addView(bottomView);
    }

    private void initTabData() {
        if (tabIndex == 0) {
            // A new instance with fresh arguments is made on each switch back, so the earlier
            // by-point fragment's state is not kept.
            patrolFt = new NoPatrolFt();
            Bundle bundle = new Bundle();
            bundle.putInt("dpType", NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value());
            patrolFt.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.dpContainer, patrolFt).commit();
        } else if (tabIndex == 1) {
            // The same PatrolIPQCFt instance is put back into the container on each switch to this
            // tab.
            getSupportFragmentManager().beginTransaction().replace(R.id.dpContainer, patrolIPQCFt).commit();
        }
    }
}
