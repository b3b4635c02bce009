/*
 * Maintenance screen with a title banner and a two-tab pager for this month and next month, backed
 * by MaintenanceThisMonthFt and MaintenanceNextMonthFt. The title array supplies both the tab
 * labels and the page count. Swiping between pages is turned off, so pages change only through the
 * TabViewIndicator.
 */
package com.sytevio.wq.modules.work.mm.assistant.maintain;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.maintain.ft.MaintenanceNextMonthFt;
import com.sytevio.wq.modules.work.mm.assistant.maintain.ft.MaintenanceThisMonthFt;

public class MaintenanceActivity extends SharedDetailTitleActivity {

    private Context ctx;
    private String[] title = {"本月", "下月"};

    private TabViewIndicator mIndicator;
    private MaintenanceThisMonthFt thisMonthFt;
    private MaintenanceNextMonthFt nextMonthFt;
    public HackyViewPager mViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_maintenance);

        ctx = this;
        sharedTitleView.initTopBanner("维修保养");

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Swiping is disabled. setPager links the indicator to the pager and labels its tabs from
        // title.
        mViewPager.isScrollable = false;
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setLineShow(false);
        mIndicator.setPager(mViewPager, title);

    }


    /**
     * Creates pages on demand by position and keeps the latest instance of each in thisMonthFt and
     * nextMonthFt.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // getCount returns title.length, which is 2, so positions are 0 and 1.
            switch (position) {
                case 0:
                    thisMonthFt = new MaintenanceThisMonthFt();
                    fragment = thisMonthFt;
                    break;
                case 1:
                    nextMonthFt = new MaintenanceNextMonthFt();
                    fragment = nextMonthFt;
                    break;
            }
            // Each page gets an empty Bundle as its arguments.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

    }

}
