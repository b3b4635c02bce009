/*
 * Shows inspection records and statistics for a project-check screen as two fixed pages in a
 * pager: page 0 is an inspection list and page 1 is a summary. A month or year picker in the title
 * bar writes the chosen period into this activity's fields, then pushes it into both fragments and
 * makes each reload. The adapter stores each fragment in a field both when it builds the fragment
 * and when the pager hands back an existing one. The picker callbacks and the EventBus handler
 * reach the fragments only through those fields. EventBus refresh events reload the list or pass
 * it a reply.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.inspectsum;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.ft.InspectListFt;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;
import com.sytevio.wq.modules.work.mm.assistant.company.inspectsum.ft.ProjectCheckSumFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectCheckActivity extends SharedDetailTitleActivity {
    private TabViewIndicator mIndicator;
    public HackyViewPager mViewPager;
    private ImageView ivAdd;

    private ProjectCheckSumFt inspectSumFt;
    private InspectListFt inspectListFt;

    private Context ctx;
    /**
     * Tab labels, also used by getCount, so the pager has two pages: index 0 is the list fragment
     * and index 1 is the summary fragment.
     */
    private String[] title = {"记录", "统计"};

    /**
     * Both strings start null and are copied into fragment arguments when the adapter creates a
     * fragment; the picker callbacks overwrite them later.
     */
    private String year;
    private String month;

    /**
     * Copied into each fragment's arguments; nothing in this class assigns it, so it stays false.
     */
    private boolean isYear;

    public String pjIds;

    private CalMonthView calMonthView;

    /**
     * Defaults to the MM source value from InspectMMActivity's enum and is passed to both
     * fragments.
     */
    private int sourceType = InspectMMActivity.enumSourceType.MM.value();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_main);

        ctx = this;
        sharedTitleView.initTopBanner("项目检查");
        sharedTitleView.getIvSer().setImageResource(R.drawable.icon_xuanriqi);
        ViewUtils.showView(sharedTitleView.getIvSer());

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.GONE);
        // Swiping is turned off, so pages change only through the tab indicator.
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Paired with the unregister in onDestroy so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Creates calMonthView, which onClick needs before the title icon can open the picker.
        initTitle();
    }

    private void initTitle() {
        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                ProjectCheckActivity.this.year = calMonthView.year + "";
                // A picker month of 0 keeps the previous month string instead of overwriting it.
                if (calMonthView.month != 0) {
                    ProjectCheckActivity.this.month = calMonthView.month + "";
                }
                // Month mode passes false as the third argument; the summary reloads through
                // onRefrshView and the list through initData.
                inspectSumFt.getTime(month, year, false);
                inspectSumFt.onRefrshView();
                inspectListFt.getTime(month, year, false);
                inspectListFt.initData();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                ProjectCheckActivity.this.year = calMonthView.year + "";
                // Year mode resets the picker month to 0, so the month string sent to both
                // fragments becomes "0" and the flag is true.
                calMonthView.month = 0;
                ProjectCheckActivity.this.month = calMonthView.month + "";
                inspectSumFt.getTime(month, year, true);
                inspectSumFt.onRefrshView();
                inspectListFt.getTime(month, year, true);
                inspectListFt.initData();
            }
        };
        calMonthView.isShowBotom(true);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the title bar's search icon, which onCreate gives the date-picker image, opens the
        // picker, anchored to the banner.
        if (view == sharedTitleView.getIvSer()) {
            calMonthView.showPopView(sharedTitleView.getRlBanner());
        }
    }

    @Override
    protected void onClickDo(View view) {
        super.onClickDo(view);
    }

    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle b = new Bundle();
            switch (position) {
                case 0:
                    inspectListFt = new InspectListFt();
                    fragment = inspectListFt;
                    // Only the list fragment gets the "recode" argument.
                    b.putInt("recode", 1);
                    break;
                case 1:
                    inspectSumFt = new ProjectCheckSumFt();
                    fragment = inspectSumFt;
                    break;
            }
            // These shared arguments take the field values at creation time; later period changes
            // reach the fragments through getTime instead.
            b.putInt("sourceType", sourceType);
            b.putString("year", year);
            b.putString("month", month);
            b.putBoolean("isYear", isYear);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, super can return a fragment the FragmentManager
            // already holds without calling getItem, so the fields are set again here to point at
            // the fragments actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                inspectListFt = (InspectListFt) item;
            } else if (position == 1) {
                inspectSumFt = (ProjectCheckSumFt) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return title.length;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 52 resets the list to page 1 and fetches again; type 53 hands the event's
        // InspectReply to the list; other types do nothing.
        if (event.type == 52) {
            // The fragment may not exist yet if the pager has not built page 0.
            if (inspectListFt != null) {
                inspectListFt.pageIndex = 1;
                inspectListFt.getData();
            }
        } else if (event.type == 53) {
            if (inspectListFt != null) {
                inspectListFt.replySuccess((InspectReply) event.obj);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 机管大师或易检
     */
    public enum enumSourceType {
        /**
         * value() returns the integer code and strName() the display label.
         */
        INSPECT(1, "易检"),
        MM(2, "机管大师");

        private int value;
        private String strName;

        enumSourceType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }
    }
}
