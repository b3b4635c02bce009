/*
 * Hosts a single inspection list inside a pager that cannot be swiped, with its tab indicator
 * hidden. The adapter builds an InspectListFt carrying sourceType as an argument and keeps
 * inspectListFt on the live instance. An add button, shown only when
 * ContactApplicationLogic.isWoker() is false, opens InspectNewActivity with the same sourceType.
 * EventBus registration in onCreate and unregistration in onDestroy bracket the events that reload
 * the list or apply a reply to it.
 */
package com.sytevio.wq.modules.work.mm.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.InspectNewActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.ft.InspectListFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectMMActivity extends SharedDetailTitleActivity {

    private Context ctx;
    public HackyViewPager mViewPager;
    private ImageView ivAdd;
    /**
     * Tab titles. The array's length is the adapter's page count, here one.
     */
    private String[] title;
    public String pjIds;

    private InspectListFt inspectListFt;
    private TabViewIndicator mIndicator;
    /**
     * Value of MM (2). It is sent both in the list fragment's arguments and in the
     * InspectNewActivity intent.
     */
    private int sourceType = enumSourceType.MM.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_main);
        ctx = this;
        title = new String[]{"日常检查"};

        sharedTitleView.initTopBanner("日常检查");

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // Swiping is disabled and the indicator hidden, so the user sees only the one page.
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setVisibility(View.GONE);
        mIndicator.setPager(mViewPager, title);

        // Page 0 shows ivAdd for non-workers and shows the title view's getIvSer view. Any other
        // page hides both.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                if (position == 0) {
                    if (!ContactApplicationLogic.isWoker()){
                        ivAdd.setVisibility(View.VISIBLE);
                    }
                    else
                        ivAdd.setVisibility(View.GONE);

                    ViewUtils.showView(sharedTitleView.getIvSer());
                } else {
                    ivAdd.setVisibility(View.GONE);
                    ViewUtils.hideView(sharedTitleView.getIvSer());
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOffscreenPageLimit(1);

        // Sets ivAdd's initial visibility with the same rule onPageSelected uses for page 0.
        if (!ContactApplicationLogic.isWoker()){
            ivAdd.setVisibility(View.VISIBLE);
        }
        else
            ivAdd.setVisibility(View.GONE);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(ctx, InspectNewActivity.class);
                newIntent.putExtra("sourceType", sourceType);
                startActivity(newIntent);
            }
        });
        // Paired with unregister in onDestroy, so events are received only while this activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);


    }

    /**
     * Runs on the main thread. Type 52 resets the list to page 1 and reloads it. Type 53 casts the
     * event object to InspectReply and hands it to the list. Both are ignored until the fragment
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 52) {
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

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Puts sourceType into the fragment's arguments. The switch only covers position 0, which
         * matches a count of one title.
         */
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    inspectListFt = new InspectListFt();
                    fragment = inspectListFt;
                    break;
            }
            bundle.putInt("sourceType", sourceType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reassigns inspectListFt to the fragment the FragmentManager may have restored, so
            // events reach the displayed list.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                inspectListFt = (InspectListFt) item;
            }
            return item;
        }

        @Override
        public int getCount() {

            return title.length;
        }
    }


    /**
     * Pairs each source with the int sent as sourceType and a display name.
     */
    public enum enumSourceType {
        INSPECT(1, "易检"),
        MM(2, "机管大师");

        private int value;
        private String strName;

        enumSourceType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }


    }
}
