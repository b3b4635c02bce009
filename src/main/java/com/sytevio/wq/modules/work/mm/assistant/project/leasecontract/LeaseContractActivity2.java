/*
 * Hosts a two-page lease cost screen with a pager, a tab indicator titled from the title array,
 * and a right title button that submits whichever page is showing. The pager adapter creates
 * ThisMonthFt at position 0 and MonthSumFt at position 1 and keeps each one in a field. onClick
 * uses those fields to call that fragment's sendData directly. The fields are filled only once the
 * pager has instantiated a page, so a submit depends on the adapter having run first.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.ft.MonthSumFt;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.ft.ThisMonthFt;

public class LeaseContractActivity2 extends SharedDetailTitleActivity {
    /**
     * Its length sets the page count, and its order must match the adapter's positions 0 and 1.
     */
    private String[] title = {"本月", "累计"};
    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;
    private ImageView ivAdd;
    private Context ctx;
    public String pjIds;
    private ThisMonthFt currentMonthFt;
    private MonthSumFt sumFt;

    /**
     * Pairs each source with an integer code and a display name, read through value() and
     * strName().
     */
    public enum enumSourceType {
        INSPECT(1, "易检"),
        MM(2, "机管大师");

        private int value;
        private String strName;

        enumSourceType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_main);
        ctx = this;
        initTitle();
        // initView must run before the next lines, because it is what assigns mViewPager and they
        // dereference it.
        initView();
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.GONE);
    }

    private void initTitle() {
        sharedTitleView.initTopBanner("租赁设备履约","确定");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Position 0 sends the per-device rows and position 1 the two cumulative totals. This
        // relies on the fragment fields that the pager adapter fills in.
        if(v == sharedTitleView.getButtonStringRight()){
            if(mViewPager.getCurrentItem() == 0){
                currentMonthFt.sendData();
            }else if(mViewPager.getCurrentItem() == 1){
                sumFt.sendData();
            }
        }
    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 occur, because getCount returns the title length; any other
            // position would get null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    currentMonthFt = new ThisMonthFt();
                    fragment = currentMonthFt;
                    break;
                case 1:
                    sumFt = new MonthSumFt();
                    fragment = sumFt;
                    break;

            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager can hand back an already existing fragment, for example after a
            // configuration change, without calling getItem. The fields are refreshed from the
            // returned item here so that onClick reaches the live fragments.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                currentMonthFt = (ThisMonthFt) item;
            } else if (position == 1) {
                sumFt = (MonthSumFt) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

}
