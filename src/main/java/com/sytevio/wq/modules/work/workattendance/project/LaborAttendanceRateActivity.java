/*
 * Shows labor attendance rates in a two-page pager, one page grouped by team and one by work type,
 * with a tab row above it kept in step with the pager. The layout holds three tabs, and this
 * screen hides the middle tab and its icon. initadapter must run before band, because selecting
 * the first tab moves viewPager, which only initadapter assigns. Tab taps and swipes both go
 * through selectBottonLine, so the highlighted tab and the visible page stay matched.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.adapter.TabFragmentAdapter;
import com.sytevio.wq.modules.work.workattendance.project.ft.AttendanceTeamFragment;
import com.sytevio.wq.modules.work.workattendance.project.ft.AttendanceWorkTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class LaborAttendanceRateActivity extends SharedDetailSecondTitleActivity {

    private BottomLinesNumView tabManage, tabBlacklist;
    private BottomLinesNumView tabLabourServices;
    /**
     * Page positions; they match the order in which initadapter adds the fragments and titles.
     */
    private final int TAB_ONE_INDEX = 0;
    private final int TAB_TWO_INDEX = 1;
    private ImageView iv_two;
    private ViewPager viewPager;
    private String[] titles;
    private AttendanceTeamFragment AttendanceTeamFt;
    private AttendanceWorkTypeFragment AttendanceWorkTypeFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnelpro);
        sharedTitleView.initTopBanner("劳务出勤率");
        initadapter();
        band();
    }

    private void band() {
        initTopTab();
    }


    private void initTopTab() {
        tabManage = findViewById(R.id.rl_bManage);
        tabLabourServices = findViewById(R.id.rl_LabourServices);
        iv_two = findViewById(R.id.iv_two);
        // Hiding the middle tab and its icon leaves rl_bManage as the first visible tab and
        // rl_Blacklist as the second.
        ViewUtils.hideViews(new View[]{tabLabourServices, iv_two});
        tabBlacklist = findViewById(R.id.rl_Blacklist);
        tabManage.getTvBottomTitle().setText("按班组");
        // The one-argument setTextSize reads 15 as scaled pixels (sp).
        tabManage.getTvBottomTitle().setTextSize(15);
        tabBlacklist.getTvBottomTitle().setText("按工种");
        tabBlacklist.getTvBottomTitle().setTextSize(15);
        selectBottonLine(TAB_ONE_INDEX);
        tabManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_ONE_INDEX);
            }
        });
        tabBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_TWO_INDEX);
            }
        });


    }

    /**
     * Clears every highlight, highlights the tab for index, then moves the pager there. Any index
     * other than 0 or 1 leaves no tab highlighted.
     */
    public void selectBottonLine(int index) {
        tabDefultStyle();
        switch (index) {
            case TAB_ONE_INDEX:
                tabManage.setSelected(true);
                break;
            case TAB_TWO_INDEX:
                tabBlacklist.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(index);
    }

    public void tabDefultStyle() {
        tabManage.setSelected(false);
        tabBlacklist.setSelected(false);
    }


    //设置adapter
    private void initadapter() {
        viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        titles = new String[]{"按班组", "按工种"};
        AttendanceTeamFt = new AttendanceTeamFragment();
        AttendanceWorkTypeFt = new AttendanceWorkTypeFragment();
        fragments.add(AttendanceTeamFt);
        fragments.add(AttendanceWorkTypeFt);
        TabFragmentAdapter adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // A limit of 2 covers the single other page, so both fragments stay alive while the user
        // switches tabs.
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
                // Swipes arrive here. The pager is already on the new index, so calling
                // selectBottonLine mainly moves the tab highlight to match.
                int index = viewPager.getCurrentItem();
                selectBottonLine(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
