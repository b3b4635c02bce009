/*
 * Shows a machine account list in a single-page pager with its tab indicator hidden, reusing the
 * compliance screen's layout. The launching intent's integer extra type, which defaults to 0, is
 * mapped to a machine class value. When the pager asks for the page, that value is passed to a
 * MachineAccountFt as its int argument type.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.index.ft.MachineAccountFt;

public class ItemInfoActivity extends SharedDetailTitleActivity {

    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;
    /**
     * Holds one empty label, used only so that getCount returns 1.
     */
    private String[] title = new String[]{""};
    private MachineAccountFt machineAccountFt;

    private Activity ctx;

    private int type1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_mm_machineaccountindex);
        ctx = this;
        sharedTitleView.initTopBanner("设备台账");

        // Raw selector from the intent. In getItem, 1 maps to QZJ, 2 to SJJ and 3 to TSJ.
        type1 = getIntent().getIntExtra("type", 0);

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        mViewPager.isScrollable = false;
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        // The indicator is hidden because there is only one page to switch to.
        mIndicator.setVisibility(View.GONE);
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    machineAccountFt = new MachineAccountFt();

                    // If type1 is not 1, 2 or 3, type keeps its earlier value, which is 0 on the
                    // first call, and the fragment receives that 0.
                    if (type1 == 1) {
                        type = MachineClassData.typeEnum.QZJ.value();
                    } else if (type1 == 2) {
                        type = MachineClassData.typeEnum.SJJ.value();
                    } else if (type1 == 3) {
                        type = MachineClassData.typeEnum.TSJ.value();
                    }
                    fragment = machineAccountFt;
                    break;
            }

            bundle.putInt("type", type);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

}
