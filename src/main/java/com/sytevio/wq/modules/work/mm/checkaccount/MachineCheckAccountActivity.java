/*
 * Shows electronic ledger check records in a one-page ViewPager holding a MachineCheckAccountFt.
 * The page count comes from title, which has a single entry, and the tab indicator is bound to the
 * pager but hidden. The adapter keeps a reference to the live page-0 fragment, which onClickDo
 * uses to open that fragment's month picker from the right text button of the title bar.
 */
package com.sytevio.wq.modules.work.mm.checkaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.checkaccount.ft.MachineCheckAccountFt;

public class MachineCheckAccountActivity extends SharedDetailTitleActivity {

    private MachineCheckAccountFt machineCheckAccountFt;
    private TabViewIndicator mIndicator;
    public HackyViewPager mViewPager;
    /**
     * The adapter's page count is this array's length, so one entry means one page.
     */
    private String[] title = {MachineClassData.typeEnum.QZJ.strName()};

    private SharedDetailTitleActivity ctx;
    /**
     * Filled from the "checkAccountData" extra; stays null without it.
     */
    public CheckAccountData checkAccountData;

    /**
     * Written inside getItem just before it goes into the page bundle; page 0 sets -1.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineaccountindex);
        ctx = this;
        sharedTitleView.initTopBanner("电子台账检查记录");

        if (getIntent() != null && getIntent().getExtras() != null) {
            checkAccountData = (CheckAccountData) getIntent().getExtras().getSerializable("checkAccountData");
        }

        // The image button is hidden, leaving the right text button as the only banner action
        // handled below.
        ViewUtils.hideView(sharedTitleView.getButtonRight());

        mViewPager = findViewById(R.id.vp);
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = findViewById(R.id.ivIndicator);
        // The indicator is still bound to the pager, though the user can't see it.
        mIndicator.setVisibility(View.GONE);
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
        mViewPager.setOffscreenPageLimit(1);

    }

    public class MyPageAdapter extends FragmentPagerAdapter {


        public MyPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    type = -1;
                    fragment = new MachineCheckAccountFt();
                    break;

            }
            // The fragment receives its type under the key "type" in its arguments.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager instead
            // of calling getItem, so capturing the page here also gets the restored instance after
            // recreation.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                machineCheckAccountFt = (MachineCheckAccountFt) item;
            }
            return item;
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            // The month picker pops up anchored to the title banner.
            machineCheckAccountFt.calMonthView.showPopView(ctx.sharedTitleView.getRlBanner());
        }
    }
}
