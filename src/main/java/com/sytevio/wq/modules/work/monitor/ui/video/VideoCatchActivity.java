/*
 * Shows four capture-record pages in a tabbed ViewPager and lets the user pick a month or a year
 * for them. Each page is a VideoCatchFragment built with the project id, the unit uuid, its
 * category number 0 to 3, the starting time and the month/year mode. When the CalMonthView popup
 * closes, the shared fields cal and dateEnum are updated. searchByDate then posts them, together
 * with the selected tab index, as a RefreshEvent on the default EventBus. Swipes and tab taps are
 * kept in step, so either one changes index and posts a refresh.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dorbetec.commonmodule.component.view.CalMonthView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.adapter.ViewPagerTitleAdapter;
import com.sytevio.wq.modules.work.monitor.data.enums.MonitorYearOrMonthEnum;
import com.sytevio.wq.modules.work.monitor.ui.fragment.VideoCatchFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoCatchActivity extends SharedDetailSecondTitleActivity {
    ViewPagerTitleAdapter pagerAdapter;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * Four titles, one per page; their order matches the category number i given to each fragment
     * in initView.
     */
    String[] mTitles = {"安全帽", "非法闯入", "异常行为", "火情"};
    /**
     * Filled only when the app is not in project mode; otherwise it stays null and null is passed
     * to every fragment.
     */
    String mPjId;
    /**
     * Position of the selected tab, sent with each refresh as CONSTANT_TYPE.
     */
    int index = 0;
    public CalMonthView calMonthView;
    /**
     * Shared date that starts at the current moment and is changed in place by both popup
     * callbacks.
     */
    Calendar cal;
    MonitorYearOrMonthEnum dateEnum = MonitorYearOrMonthEnum.MONTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_catch);
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        String uuid = "";
        String name = "";
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            uuid = bundle.getString("CONSTANT_ID");
            name = bundle.getString("CONSTANT_DATA");
            if (!ContactApplicationLogic.isProjectMode())
                mPjId = bundle.getString("pjId");
        }
        cal = Calendar.getInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Every fragment gets the same start time and mode, and differs only in its category
            // number.
            VideoCatchFragment fragment = VideoCatchFragment.getInstance(mPjId, uuid, i, cal.getTimeInMillis(), dateEnum.value());
            fragmentList.add(fragment);
        }
        pagerAdapter = new ViewPagerTitleAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 4 with four pages keeps all of them created at once instead of rebuilding
        // them when scrolled away.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(onTabSelectListener);
        calMonthView = new CalMonthView(this, R.drawable.selector_btn_white_green) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                sharedTitleView.getButtonStringRight().setText(calMonthView.month + "月");
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Setting the day to 1 first stops the year and month changes from rolling over.
                // From March 31, moving straight to February would resolve to Feb 31, which is
                // March 3, and getActualMaximum would then read March's 31.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.YEAR, calMonthView.year);
                // Calendar.MONTH is zero-based, so a picked month of 3 is stored as 2; the time of
                // day is kept from cal, and so is the day, capped at the picked month's length.
                cal.set(Calendar.MONTH, calMonthView.month - 1);
                // For example, a saved day of 31 with February 2023 picked gives min(31, 28) = 28.
                cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                dateEnum = MonitorYearOrMonthEnum.MONTH;
                searchByDate();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年");
                // Only the year field changes; the month and day already in cal are kept.
                cal.set(Calendar.YEAR, calMonthView.year);
                dateEnum = MonitorYearOrMonthEnum.YEAR;
                searchByDate();
            }
        };
        calMonthView.isShowBotom(true);
        // The button starts on the current month, 1-based, so MONTH 0 shows as 1月.
        String month = String.format("%s月", Calendar.getInstance().get(Calendar.MONTH) + 1);
        // With no extras, uuid stays empty and the generic title is used.
        if (StringUtil.isEmpty(uuid)) {
            sharedTitleView.initTopBanner("监控抓拍", month);
        } else {
            sharedTitleView.initTopBanner(String.format("%s抓拍记录", name), month);
        }
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.topbanner_button_string_right);
    }

    private void initData() {
    }

    /**
     * Packs the current time in milliseconds, the tab index and the date mode into a bundle and
     * posts it under event type 151. Any subscriber on the default bus receives it.
     */
    private void searchByDate() {
        Bundle bundle = new Bundle();
        bundle.putLong("CONSTANT_ID", cal.getTimeInMillis());
        bundle.putInt("CONSTANT_TYPE", index);
        bundle.putInt("CONSTANT_DATA", dateEnum.value());
        RefreshEvent event = new RefreshEvent();
        event.type = 151;
        event.bundle = bundle;
        EventBus.getDefault().post(event);
    }

    TabLayout.OnTabSelectedListener onTabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // index is stored before searchByDate so that the event carries the newly selected
            // tab.
            index = tab.getPosition();
            searchByDate();
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the tab runs onTabSelected, so a swipe also posts a refresh. The pager is
            // already on that page, so the setCurrentItem call there ends the round trip.
            mTabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.topbanner_button_string_right) {
                // The month/year popup is anchored to the title banner.
                calMonthView.showPopView(sharedTitleView.getRlBanner());
            }
        }
    };
}
