/*
 * Shows tower crane monitoring records for four periods (day, week, month, year) as tabs over a
 * ViewPager that cannot be swiped. initData reads the device ID and mode from the intent, keeps
 * one Calendar per tab, and builds one fragment per period with its starting date range. Tab taps
 * move the pager, and the page listener updates mType and the date label. The previous and next
 * arrows ask MonitorRecordUtil whether the step is allowed; if it is, they refresh the label and
 * post a RefreshEvent carrying the new range.
 */
package com.sytevio.wq.modules.work.monitor.ui.towercrane;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.picture.NoScrollViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.adapter.ViewPagerAdapter;
import com.sytevio.wq.modules.work.monitor.ui.fragment.TCDayRecordFragment;
import com.sytevio.wq.modules.work.monitor.ui.fragment.TCRecordAllFragment;
import com.sytevio.wq.modules.work.monitor.ui.fragment.TCRecordFragment;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TCRecordActivity extends SharedDetailSecondTitleActivity {

    SegmentTabLayout mTablayout;
    TextView tvDate;
    /**
     * Tab index i maps to MonitorRecordType.getVauleOf(i + 1) in initData and to values()[i] on
     * page change, so both enum lookups must follow this day-week-month-year order.
     */
    String[] mTitles = {"日", "周", "月", "年"};
    ImageView ivPrev, ivNext;
    NoScrollViewPager mViewPager;
    List<Fragment> mList;
    ViewPagerAdapter mPagerAdapter;
    /**
     * Starts as day to match the pager's initial page, 0.
     */
    MonitorRecordType mType = MonitorRecordType.MONITOR_DAY;
    /**
     * Each tab has its own Calendar, so stepping the date on one tab leaves the other tabs' dates
     * where they were.
     */
    Calendar day, week, month, year;
    /**
     * Mode taken from CONSTANT_TYPE; any value other than RECORD_SINGLE or RECORD_ALL, including 0
     * when extras are absent, builds no fragments.
     */
    int mPage;
    public static final int RECORD_SINGLE = 1;
    public static final int RECORD_ALL = 2;

    /**
     * Indexed by the current tab, in the same order as mTitles.
     */
    Calendar[] mCalArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_tc_record);
        initView();
        initData();
    }

    private void initView() {
        tvDate = findViewById(R.id.tvDate);
        ivPrev = findViewById(R.id.ivPrev);
        ivNext = findViewById(R.id.ivNext);
        mViewPager = findViewById(R.id.viewpager);
        mTablayout = findViewById(R.id.tablayout);
        // Swiping is disabled, so pages change only through the tab strip.
        mViewPager.setScroll(false);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.ivPrev, R.id.ivNext);
    }

    private void initData() {
        // Stays empty when the intent has no extras.
        String deviceId = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceId = bundle.getString("CONSTANT_ID");
            mPage = bundle.getInt("CONSTANT_TYPE");
            if (mPage == RECORD_SINGLE) {
                sharedTitleView.initTopBanner(String.format("%s塔吊监控记录统计", bundle.getString("CONSTANT_DATA")));
            } else sharedTitleView.initTopBanner("塔吊监控综合分析");
        }
        // The first label is fixed text rather than computed from the day Calendar.
        tvDate.setText("今天");
        day = Calendar.getInstance();
        week = Calendar.getInstance();
        month = Calendar.getInstance();
        year = Calendar.getInstance();
        mCalArr = new Calendar[]{day, week, month, year};
        mTablayout.setTabData(mTitles);
        mTablayout.setOnTabSelectListener(tabSelectListener);
        mList = new ArrayList<>();
        String startTime = "";
        String endTime = "";
        // i runs from 1 to 4 to match getVauleOf's numbering, and mCalArr[i - 1] pairs each period
        // with its Calendar.
        for (int i = 1; i <= 4; i++) {
            String[] date = MonitorRecordUtil.recordDate(MonitorRecordType.getVauleOf(i), mCalArr[i - 1]);
            // If recordDate returns null or fewer than two values, the previous iteration's range
            // is reused; on the first pass that range is two empty strings.
            if (date != null && date.length > 1) {
                startTime = date[0];
                endTime = date[1];
            }
            if (mPage == RECORD_SINGLE) {
                // The day tab uses a dedicated fragment that takes no period type.
                if (i == 1)
                    mList.add(TCDayRecordFragment.newInstance(deviceId, startTime, endTime));
                else
                    mList.add(TCRecordFragment.newInstance(i, deviceId, startTime, endTime));
            } else if (mPage == RECORD_ALL) {
                mList.add(TCRecordAllFragment.newInstance(i, deviceId, startTime, endTime));
            }
        }
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps all four fragments alive instead of destroying off-screen pages.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void refreshFragment() {
        // Both mType and the current tab's Calendar follow the selected page, so the range always
        // matches the visible tab.
        String[] date = MonitorRecordUtil.recordDate(mType, mCalArr[mTablayout.getCurrentTab()]);
        String startTime = "";
        String endTime = "";
        if (date != null && date.length > 1) {
            startTime = date[0];
            endTime = date[1];
        }
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("type", mType.value());
        // Tell the record fragments to reload for the new date range
        RefreshEvent event = new RefreshEvent();
        event.type = 154;
        event.bundle = bundle;
        // Posted to the default bus, so every RefreshEvent subscriber receives it, not just the
        // visible tab's fragment.
        EventBus.getDefault().post(event);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page position is mapped to the period by enum ordinal.
            mType = MonitorRecordType.values()[position];
            // Keeps the tab strip in sync; when the change started from a tab tap, the tab is
            // already selected.
            mTablayout.setCurrentTab(position);
            tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The page-change listener then updates mType and the date label.
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivPrev || v.getId() == R.id.ivNext) {
                // A local step of -1 or +1, separate from the day Calendar field.
                int day = 0;
                if (v.getId() == R.id.ivPrev) {
                    day = -1;
                } else if (v.getId() == R.id.ivNext) {
                    day = 1;
                }
                // The label and fragments are refreshed only when dateClickEnable returns true;
                // otherwise the click does nothing.
                boolean res = MonitorRecordUtil.dateClickEnable(mType, mCalArr[mTablayout.getCurrentTab()], day, 5);
                if (res) {
                    tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
                    refreshFragment();
                }
            }
        }
    };
}
