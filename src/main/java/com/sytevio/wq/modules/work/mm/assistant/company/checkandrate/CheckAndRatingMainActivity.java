/*
 * Shows three tabs (节点, 逾期, 排名) in a ViewPager that cannot be swiped, so the TabViewIndicator
 * bound to the pager is what changes pages. MyPageAdapter creates each tab's fragment when the
 * pager asks for it and keeps a reference in a field.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.checkandrate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.ft.CheckRankingFt;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.ft.CheckRateNoteFt;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.ft.CheckRateOverdueFt;

public class CheckAndRatingMainActivity extends SharedDetailTitleActivity {

    // Tab按钮指示器
    private TabViewIndicator mIndicator;
    private String[] title = {"节点", "逾期", "排名"};
    public HackyViewPager mViewPager;
    // 节点/逾期/排名fragment

    private CheckRateNoteFt nodeListFt;
    private CheckRateOverdueFt overdueListFt;
    private CheckRankingFt rankingFt;
    public String machineId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineaccountindex);
        sharedTitleView.initTopBanner("机械管理合规校查");
        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        // 防止滑动
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps one page on each side of the current one alive, so switching to a neighbouring tab
        // does not rebuild its fragment.
        mViewPager.setOffscreenPageLimit(1);
    }

    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0–2 would return null; getCount ties positions to the three
            // titles, so the switch cases and the title array must stay the same size.
            Fragment mFragment = null;
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when the FragmentManager has no
                    // fragment for that page yet, so these fields can stay null when fragments are
                    // restored from saved state.
                    nodeListFt = new CheckRateNoteFt();
                    mFragment = nodeListFt;
                    break;
                case 1:
                    // 逾期
                    overdueListFt = new CheckRateOverdueFt();
                    mFragment = overdueListFt;
                    break;
                case 2:
                    rankingFt = new CheckRankingFt();
                    mFragment = rankingFt;
                    break;
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            // The tab count is taken from the title array, so adding a title also needs a matching
            // case in getItem.
            return title.length;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
