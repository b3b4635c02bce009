/*
 * Shows a two-page pager of ImportantNodesFt lists, one for 本月 and one for 下月, under a row of
 * three filter labels. The activity owns the selected type, and each fragment reads it through
 * getType when it builds its request and binds its rows. Clicking a label sets the type, recolours
 * the labels and asks both fragments that exist to reload. Selecting a page reloads only the
 * fragment shown, through refCurTab. The adapter keeps thisMonthFt, nextMonthFt and mapFt pointing
 * at the fragment instances the pager actually shows, so these reloads reach live fragments.
 */
package com.sytevio.wq.modules.work.mm.assistant.importantnodes;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.importantnodes.ft.ImportantNodesFt;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.data.NodeProject;

import java.util.HashMap;
import java.util.Map;

public class ImportantNodesActivity extends SharedDetailTitleActivity {

    private Context ctx;
    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;
    /**
     * The number of titles sets the page count in getCount, and a page index plus one is the
     * monthType the fragments send, so 本月 sends 1 and 下月 sends 2.
     */
    private String[] title = {"本月", "下月"};
    private ImportantNodesFt thisMonthFt, nextMonthFt;
    private TextView tvInstall, tvAddNodes, tvUninstall;
    /**
     * Keyed by page position so refCurTab can find the fragment for the current page; both getItem
     * and instantiateItem fill it.
     */
    private Map<Integer, ImportantNodesFt> mapFt = new HashMap();

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Starts as INSTALL; fragments read it on every request and every row binding, so it must be
     * changed before their reloads run, as the click handlers do.
     */
    public Integer type = NodeProject.btnType.INSTALL.value();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_important_nodes);
        ctx = this;
        sharedTitleView.initTopBanner("重要节点督导计划");
        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        MyPageAdapter mAdapter = new MyPageAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        mViewPager.isScrollable = false;
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only the page now shown reloads; the other keeps its last loaded list until it
                // is selected again or resumed.
                refCurTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvInstall = (TextView) findViewById(R.id.tv_install);
        tvAddNodes = (TextView) findViewById(R.id.tv_add_nodes);
        tvUninstall = (TextView) findViewById(R.id.tv_uninstall);

        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is set first because getData reads it for the "type" parameter; both
                // fragments reload because each holds a list for the old type, and the null checks
                // skip a page the adapter has not created yet.
                setType(NodeProject.btnType.INSTALL.value());
                tvInstall.setTextColor(getResources().getColor(R.color.main_color));
                tvAddNodes.setTextColor(getResources().getColor(R.color.black));
                tvUninstall.setTextColor(getResources().getColor(R.color.black));
                if (null != thisMonthFt) {
                    thisMonthFt.getData();
                }
                if (null != nextMonthFt) {
                    nextMonthFt.getData();
                }
            }
        });

        tvAddNodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-nodes uses its own request, getAddNodesData, which sends no type parameter.
                setType(NodeProject.btnType.ADDNODES.value());
                tvInstall.setTextColor(getResources().getColor(R.color.black));
                tvAddNodes.setTextColor(getResources().getColor(R.color.main_color));
                tvUninstall.setTextColor(getResources().getColor(R.color.black));
                if (null != thisMonthFt) {
                    thisMonthFt.getAddNodesData();
                }
                if (null != nextMonthFt) {
                    nextMonthFt.getAddNodesData();
                }
            }
        });

        tvUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uninstall shares getData with install; only the type value sent differs.
                setType(NodeProject.btnType.UNINSTALL.value());
                tvInstall.setTextColor(getResources().getColor(R.color.black));
                tvAddNodes.setTextColor(getResources().getColor(R.color.black));
                tvUninstall.setTextColor(getResources().getColor(R.color.main_color));
                if (null != thisMonthFt) {
                    thisMonthFt.getData();
                }
                if (null != nextMonthFt) {
                    nextMonthFt.getData();
                }
            }
        });
    }

    public void refCurTab() {
        // With only page 0 stored, the size is 1, so current item 1 fails this test and nothing
        // reloads; get can still return null, which the next check covers.
        if (mapFt != null && mapFt.size() > mViewPager.getCurrentItem()) {
            ImportantNodesFt curFt = mapFt.get(mViewPager.getCurrentItem());
            if (curFt != null) {
                // Any type other than ADDNODES goes to getData.
                if (type.intValue() == NodeProject.btnType.ADDNODES.value()) {
                    curFt.getAddNodesData();
                } else {
                    curFt.getData();
                }
            }
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
     * position and otherwise reuses the existing one, which is why instantiateItem also updates
     * the fields.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // getCount returns 2, so only positions 0 and 1 reach this switch.
            switch (position) {
                case 0:
                    thisMonthFt = new ImportantNodesFt();
                    fragment = thisMonthFt;
                    break;
                case 1:
                    nextMonthFt = new ImportantNodesFt();
                    fragment = nextMonthFt;
                    break;
            }

            fragment.setArguments(bundle);
            mapFt.put(position, (ImportantNodesFt) fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, super returns the restored fragment without calling
            // getItem, so the reassignment here keeps thisMonthFt, nextMonthFt and mapFt on the
            // instances on screen.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                thisMonthFt = (ImportantNodesFt) item;
                mapFt.put(position, thisMonthFt);
            } else if (position == 1) {
                nextMonthFt = (ImportantNodesFt) item;
                mapFt.put(position, nextMonthFt);
            }
            return item;
        }

        @Override
        public int getCount() {
            return title.length;
        }

    }

}
