/*
 * Shows two tabs, a roster list and a document list, in a pager driven by a tab indicator under a
 * title banner. The title array supplies both the indicator labels and the adapter's page count.
 * The adapter builds each page's fragment on demand and gives it an empty argument bundle.
 */
package com.sytevio.wq.modules.work.mm.personmanage.company;

import android.app.Activity;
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
import com.sytevio.wq.modules.work.mm.personmanage.company.ft.CompanyMachineManDocumentListFt;
import com.sytevio.wq.modules.work.mm.personmanage.company.ft.CompanyMachineManListFt;

import java.util.HashMap;
import java.util.Map;

public class CompanyMachineManListActivity extends SharedDetailTitleActivity {
    private Activity ctx;
    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;
    private String[] title = new String[] {
            "花名册", "证件管理"
    };
    private CompanyMachineManListFt manListFt;
    private CompanyMachineManDocumentListFt documentListFt;
    private Map<Integer, CompanyMachineManListFt> mapFt = new HashMap<Integer, CompanyMachineManListFt>();
    public String machineId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineaccountindex);
        this.ctx = this;
        sharedTitleView.initTopBanner("设备人员");
        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        // The indicator gets the pager only after its adapter is set, along with the same title
        // array that fixes the page count.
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
        // With two pages, a limit of one keeps the page beside the current one alive, so both
        // fragments stay resident and each getItem case normally runs once.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {
        }
    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragmen = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                    // fragment for the position. After recreation the restored fragments are
                    // reused, and this field is not reassigned.
                    manListFt = new CompanyMachineManListFt();
                    fragmen = manListFt;
                    break;
                case 1:
                    documentListFt = new CompanyMachineManDocumentListFt();
                    fragmen = documentListFt;
                    break;
            }
            // getCount limits positions to 0 and 1, so fragmen is non-null here. A third title
            // without a matching case would make this call throw NullPointerException.
            fragmen.setArguments(bundle);
            mapFt.put(position, manListFt);
            return fragmen;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, which must stay in step with the switch
            // cases in getItem.
            return title.length;
        }
    }
}
