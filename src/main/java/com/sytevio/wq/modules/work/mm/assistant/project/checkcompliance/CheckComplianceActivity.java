/*
 * Hosts the compliance check screen as a two-tab pager that cannot be swiped, where both pages are
 * list fragments of the same class. Each fragment is set up by a serialized CheckCompliance
 * holding two request types and two matching bottom-tab labels. The tab indicator drives page
 * changes. The adapter builds each fragment on demand, keeps it in a field and passes its settings
 * through the arguments bundle under the key checkProblem, which the fragment reads when it builds
 * its view.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.data.CheckCompliance;
import com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.ft.CheckComplianceFt;

/**
 * 机械管理合规校查界面
 */
public class CheckComplianceActivity extends SharedDetailTitleActivity {

    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;

    /**
     * Labels for the top tabs. The array's length also sets the page count, so adding a label
     * needs a matching case in getItem.
     */
    private String[] title = new String[]{"节点", "逾期"};

    private CheckComplianceFt nodeListFt;//节点
    private CheckComplianceFt overdueListFt;//逾期

    public String machineId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_mm_machineaccountindex);
        sharedTitleView.initTopBanner("机械管理合规校查");

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        // Swiping is turned off, so pages change only through the tab indicator.
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // With two pages and a limit of one, the page not shown stays alive, so switching tabs
        // does not rebuild either list.
        mViewPager.setOffscreenPageLimit(1);
    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            CheckCompliance checkProblem = new CheckCompliance();
            Bundle bundle = new Bundle();

            switch (position) {
                case 0: //节点

                    nodeListFt = new CheckComplianceFt();

                    // Both bottom tabs use the same request type. The fragment tells them apart by
                    // sending type as the tab index plus one, so 节点缺失 asks for type 1 and 节点次序错误
                    // asks for type 2.
                    checkProblem.setiTypes(new int[]{ConstructionRequestType.CHECKANDRATE_NOTE_EQUIP.order(), ConstructionRequestType.CHECKANDRATE_NOTE_EQUIP.order()});
                    checkProblem.setBottomStr(new String[]{"节点缺失", "节点次序错误"});
                    fragment = nodeListFt;

                    break;
                case 1: //逾期

                    overdueListFt = new CheckComplianceFt();

                    // Here each bottom tab has its own request type, so the fragment sends no
                    // extra type parameter.
                    checkProblem.setiTypes(new int[]{ConstructionRequestType.CHECKANDRATE_DUE_TIME_LIST.order(), ConstructionRequestType.CHECKANDRATE_DUE_UP_LIST.order()});
                    checkProblem.setBottomStr(new String[]{"逾期未传定期检查", "逾期未传维保记录"});
                    fragment = overdueListFt;

                    break;
            }

            bundle.putSerializable("checkProblem", checkProblem);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

}
