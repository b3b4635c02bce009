/*
 * Shows labor turnout in a three-page pager, with pages grouped by work type, team and building
 * and a matching tab row above. Each tab shares an index with its page: rl_bManage is 0,
 * rl_LabourServices is 1 and rl_Blacklist is 2. initadapter runs before band because the first tab
 * selection calls viewPager, which only initadapter assigns. Taps and swipes both go through
 * selectBottonLine, which keeps the highlight and the page in step.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.adapter.TabFragmentAdapter;
import com.sytevio.wq.modules.work.workattendance.project.ft.BuildingFragment;
import com.sytevio.wq.modules.work.workattendance.project.ft.TeamFragment;
import com.sytevio.wq.modules.work.workattendance.project.ft.WorkTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class LaborPeopleServiceActivity extends SharedDetailSecondTitleActivity {

    private BottomLinesNumView tabManage, tabBlacklist;
    private BottomLinesNumView tabLabourServices;
    /**
     * Tab and page positions; they must follow the order of the fragments and titles in
     * initadapter.
     */
    private final int TAB_ONE_INDEX = 0;
    private final int TAB_TWO_INDEX = 1;
    private final int TAB_THREE_INDEX = 2;
    private ViewPager viewPager;
    private String[] titles;
    private WorkTypeFragment workTypeFragment;
    private TeamFragment teamFragment;
    private BuildingFragment buildingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnelpro);
        sharedTitleView.initTopBanner("劳务出工情况");
        initadapter();
        band();
    }

    private void band() {
        initTopTab();
    }


    private void initTopTab() {
        tabManage = findViewById(R.id.rl_bManage);
        tabLabourServices = findViewById(R.id.rl_LabourServices);
        tabBlacklist = findViewById(R.id.rl_Blacklist);
        tabManage.getTvBottomTitle().setText("按工种");
        tabManage.getTvBottomTitle().setTextSize(15);
        // All three titles get the same 15 sp size and the color_black_2 color, so they differ
        // only in text and in the selected state set below.
        tabManage.getTvBottomTitle().setTextColor(getResources().getColor(R.color.color_black_2));
        tabLabourServices.getTvBottomTitle().setText("按班组");
        tabLabourServices.getTvBottomTitle().setTextSize(15);
        tabLabourServices.getTvBottomTitle().setTextColor(getResources().getColor(R.color.color_black_2));
        tabBlacklist.getTvBottomTitle().setText("按楼栋");
        tabBlacklist.getTvBottomTitle().setTextSize(15);
        tabBlacklist.getTvBottomTitle().setTextColor(getResources().getColor(R.color.color_black_2));
        // viewPager already exists at this point, so the screen opens on the work-type page with
        // its tab highlighted.
        selectBottonLine(TAB_ONE_INDEX);
        tabManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_ONE_INDEX);
            }
        });
        tabLabourServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_TWO_INDEX);
            }
        });
        tabBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_THREE_INDEX);
            }
        });

    }

    /**
     * Clears all three highlights, highlights the tab for index, then moves the pager. An index
     * outside 0 to 2 highlights nothing.
     */
    public void selectBottonLine(int index) {
        tabDefultStyle();
        switch (index) {
            case TAB_ONE_INDEX:
                tabManage.setSelected(true);
                break;
            case TAB_TWO_INDEX:
                tabLabourServices.setSelected(true);
                break;
            case TAB_THREE_INDEX:
                tabBlacklist.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(index);
    }

    public void tabDefultStyle() {
        tabManage.setSelected(false);
        tabLabourServices.setSelected(false);
        tabBlacklist.setSelected(false);
    }


    //设置adapter
    private void initadapter() {
        viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // Titles follow the fragment order below: index 0 is work type, 1 is team and 2 is
        // building, matching the TAB constants.
        titles = new String[]{"按工种", "按班组", "按楼栋"};
        workTypeFragment = new WorkTypeFragment();
        teamFragment = new TeamFragment();
        buildingFragment = new BuildingFragment();
        fragments.add(workTypeFragment);
        fragments.add(teamFragment);
        fragments.add(buildingFragment);
        TabFragmentAdapter adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every other page within reach from any position.
        // From page 0, for example, pages 1 and 2 are both within two steps, so all three
        // fragments are kept while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        initListener();
    }

    private void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the pager's current item rather than the callback argument, then moves the
                // tab highlight to match after a swipe.
                int index = viewPager.getCurrentItem();
                selectBottonLine(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
