/*
 * Lift monitoring record statistics shown in four tabs (day, week, month, year) over a ViewPager.
 * The intent extras choose the mode: single-device mode builds a day fragment plus three period
 * fragments for one device, and all mode builds four aggregate fragments. Each tab keeps its own
 * Calendar, so the prev/next buttons move only the visible tab's date. When a move is allowed, the
 * new range is posted over EventBus for the fragments to reload. Two listeners keep the tab strip,
 * the pager, mType and the date label in step.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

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
import com.sytevio.wq.modules.work.monitor.ui.fragment.LiftDayRecordFragment;
import com.sytevio.wq.modules.work.monitor.ui.fragment.LiftRecordAllFragment;
import com.sytevio.wq.modules.work.monitor.ui.fragment.LiftRecordFragment;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiftRecordActivity extends SharedDetailSecondTitleActivity{

    /**
     * Compared against the CONSTANT_TYPE extra. Any other value, including 0 when there are no
     * extras, builds no fragments at all.
     */
    public static final int RECORD_SINGLE = 1;
    public static final int RECORD_ALL = 2;

    int mPage;

    protected TextView tvDate;
    protected ImageView ivPrev, ivNext;

    protected SegmentTabLayout mTablayout;
    protected NoScrollViewPager mViewPager;

    /**
     * Tab order must match MonitorRecordType declaration order, because onPageSelected indexes
     * values() by page position.
     */
    private String[] mTitles = {"日", "周", "月", "年"};
    List<Fragment> mList;
    ViewPagerAdapter mPagerAdapter;

    /**
     * One calendar per tab, in mCalArr index order, so stepping the day tab leaves week, month and
     * year where they were.
     */
    Calendar day, week, month, year;
    Calendar[] mCalArr;

    /**
     * Starts as day because page 0 is shown first. onPageSelected updates it afterwards.
     */
    private MonitorRecordType mType = MonitorRecordType.MONITOR_DAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_lift_record);

        initView();

        initData();
    }

    private void initView() {
        mTablayout = findViewById(R.id.tablayout);
        tvDate = findViewById(R.id.tvDate);
        ivPrev = (ImageView) findViewById(R.id.ivPrev);
        ivPrev.setOnClickListener(this);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        mViewPager = findViewById(R.id.viewpager);

        ViewUtils.bindClickListenerOnViews(this, onClickListener,
                R.id.ivPrev, R.id.ivNext);
    }

    private void initData() {
        String deviceId = "";
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // getString returns null when the extra is absent, and that null is passed on to the
            // single-device fragments.
            deviceId = bundle.getString("CONSTANT_ID");
            mPage = bundle.getInt("CONSTANT_TYPE");

            if(mPage == RECORD_SINGLE) {
                sharedTitleView.initTopBanner(String.format("%s升降机监控记录统计", bundle.getString("CONSTANT_DATA")));
            }else {
                sharedTitleView.initTopBanner("升降机监控综合分析");
            }
        }

        tvDate.setText("今天");

        day = Calendar.getInstance();
        week = Calendar.getInstance();
        month = Calendar.getInstance();
        year = Calendar.getInstance();
        mCalArr = new Calendar[]{day, week, month, year};

        mTablayout.setTabData(mTitles);
        mList = new ArrayList<>();
        String startTime = "", endTime = "";
        // i runs from 1 to 4 and picks both the record type (getVauleOf(i)) and the calendar
        // (mCalArr[i - 1]). If recordDate returns null or fewer than two items, startTime and
        // endTime keep the previous tab's values, or "" on the first pass.
        for (int i = 1; i <= 4; i++) {
            String[] date = MonitorRecordUtil.recordDate(MonitorRecordType.getVauleOf(i), mCalArr[i - 1]);
            if (date != null && date.length > 1) {
                startTime = date[0];
                endTime = date[1];
            }

            if(mPage == RECORD_SINGLE) {
                // In single mode the day tab uses its own fragment class without an index. The
                // other tabs get i as their period.
                if(i == 1) {
                    mList.add(LiftDayRecordFragment.newInstance(deviceId, startTime, endTime));
                }else {
                    mList.add(LiftRecordFragment.newInstance(i, deviceId, startTime, endTime));
                }
            }else if(mPage == RECORD_ALL) {
                mList.add(LiftRecordAllFragment.newInstance(i, startTime, endTime));
            }
        }
        mTablayout.setOnTabSelectListener(tabSelectListener);

        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 4 keeps all pages attached instead of recreating them on swipe; 3 would
        // already cover four pages.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void refreshFragment(){
        // The range comes from mType and the calendar of the current tab, so both must already
        // point at the same period.
        String[] date = MonitorRecordUtil.recordDate(mType, mCalArr[mTablayout.getCurrentTab()]);
        String startTime = "", endTime = "";
        if(date != null && date.length > 1) {
            startTime = date[0];
            endTime = date[1];
        }

        Bundle bundle  = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("type", mType.value());
        RefreshEvent event = new RefreshEvent();
        // The bundle carries startTime, endTime and the type value, so receivers can tell which
        // period the range belongs to.
        event.type = 153;
        event.bundle = bundle;
        EventBus.getDefault().post(event);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivPrev || v.getId() == R.id.ivNext) {
                // The local day is a step of -1 or +1. It shadows the day Calendar field.
                int day = 0;
                if(v.getId() == R.id.ivPrev) {
                    day = -1;
                }else if(v.getId() == R.id.ivNext) {
                    day = 1;
                }

                // The label and the refresh use the same calendar, and only when this check
                // returns true. A refused step leaves the label unchanged and posts nothing.
                boolean res = MonitorRecordUtil.dateClickEnable(mType, mCalArr[mTablayout.getCurrentTab()], day, 5);
                if(res) {
                    tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
                    refreshFragment();
                }
            }
        }
    };

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Tab taps go through the pager, so onPageSelected below does the state updates for
            // both taps and swipes.
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page position to the enum by declaration order. Position 0 gives
            // MONITOR_DAY, matching the first tab.
            mType = MonitorRecordType.values()[position];
            mTablayout.setCurrentTab(position);
            // The label comes from the newly shown tab's own calendar, so each tab shows the date
            // it was last moved to.
            tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
