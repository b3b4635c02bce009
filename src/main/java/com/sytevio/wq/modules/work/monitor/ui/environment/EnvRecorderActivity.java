/*
 * Shows the monitoring records of one entry, whose id arrives in the intent, on four pages for
 * day, week, month and year. Segment tabs switch the pages, and swiping is turned off. Each page
 * has its own Calendar in mCalArr, at the same index as its tab and fragment. initData works out
 * each page's first start and end times and creates the fragments with them. The prev and next
 * arrows ask MonitorRecordUtil to move the current tab's calendar, then update the date label and
 * post the new range on EventBus; mType follows the selected page.
 */
package com.sytevio.wq.modules.work.monitor.ui.environment;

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
import com.sytevio.wq.modules.work.monitor.ui.fragment.EvnRecorderFragment;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnvRecorderActivity extends SharedDetailSecondTitleActivity {

    NoScrollViewPager mViewPager;
    SegmentTabLayout mTablayout;
    TextView tvDate;
    ImageView ivPrev, ivNext;

    /**
     * Title order must match the order of mCalArr and of the fragments, since one position index
     * is used for all three.
     */
    String[] mTitles = {"日", "周", "月", "年",};
    /**
     * Starts on the day period to match page 0, which is shown first.
     */
    MonitorRecordType mType = MonitorRecordType.MONITOR_DAY;

    /**
     * One calendar per period, so stepping through weeks does not move the date shown on the day
     * tab.
     */
    Calendar[] mCalArr;
    Calendar day;
    Calendar week;
    Calendar month;
    Calendar year;

    ViewPagerAdapter mPagerAdapter;
    List<Fragment> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_env_recorder);
        sharedTitleView.initTopBanner("环境监测记录");

        initView();
        initData();
    }

    private void initView() {
        tvDate = (TextView) findViewById(R.id.tvDate);
        ivPrev = (ImageView) findViewById(R.id.ivPrev);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mTablayout = (SegmentTabLayout) findViewById(R.id.tablayout);
        // With swiping off, pages change only through tab selection.
        mViewPager.setScroll(false);

        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.ivPrev, R.id.ivNext);
    }

    private void initData() {
        // refID stays empty when there are no extras; if extras exist but lack the key,
        // Bundle.getString gives null.
        String refID = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refID = bundle.getString("CONSTANT_ID");
        }

        // Fixed starting text for the day tab; dateRecord replaces it after a page change or an
        // arrow click.
        tvDate.setText("今天");
        day = Calendar.getInstance();
        week = Calendar.getInstance();
        month = Calendar.getInstance();
        year = Calendar.getInstance();
        mCalArr = new Calendar[]{day, week, month, year};

        mTablayout.setTabData(mTitles);

        mList = new ArrayList<>();
        String startTime = "";
        String endTime = "";
        // The loop passes 1 to 4 to getVauleOf and getInstance and uses i - 1 for the zero-based
        // calendar array.
        for (int i = 1; i <= 4; i++) {
            String[] date = MonitorRecordUtil.recordDate(MonitorRecordType.getVauleOf(i), mCalArr[i - 1]);
            // If recordDate gives null or fewer than two values, the previous page's times carry
            // over; for the first page they stay empty.
            if (date != null && date.length > 1) {
                startTime = date[0];
                endTime = date[1];
            }
            mList.add(EvnRecorderFragment.getInstance(i, refID, startTime, endTime));
        }

        mTablayout.setOnTabSelectListener(onTabSelectListener);

        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 4 keeps all four fragments retained instead of letting off-screen ones be
        // destroyed.
        mViewPager.setOffscreenPageLimit(4);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page position to the enum by declaration order, which must follow the tab
            // order.
            mType = MonitorRecordType.values()[position];
            mTablayout.setCurrentTab(position);

            // Each tab keeps its own calendar, so returning to a tab shows the period last chosen
            // there.
            tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
        }
    };

    OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ivPrev || view.getId() == R.id.ivNext) {
                int clickOffset = 0;
                if (view.getId() == R.id.ivPrev) {
                    clickOffset = -1;
                } else if (view.getId() == R.id.ivNext) {
                    clickOffset = 1;
                }
                // The label and refresh run only when dateClickEnable returns true; both then read
                // the same calendar instance it was given.
                boolean res = MonitorRecordUtil.dateClickEnable(mType, mCalArr[mTablayout.getCurrentTab()], clickOffset, 5);

                if (res) {
                    tvDate.setText(MonitorRecordUtil.dateRecord(mType, mCalArr[mTablayout.getCurrentTab()]));
                    refreshFragment();
                }
            }
        }
    };

    /**
     * Builds the time range for the current tab's calendar, falling back to empty strings in the
     * same way initData does.
     */
    private void refreshFragment() {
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
        // The bundle carries startTime, endTime and the numeric value of mType, so the event says
        // which period changed.
        bundle.putInt("type", mType.value());
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.type = 152;
        refreshEvent.bundle = bundle;
        EventBus.getDefault().post(refreshEvent);
    }
}
