/*
 * Hosts the daily inspection list for the MM source inside a one-page pager and keeps a reference
 * to that list fragment so events can refresh it. onCreate builds the pager, hides the tab
 * indicator, shows the add button only for users who are not workers, and registers with EventBus;
 * onDestroy unregisters. The list fragment's arguments and the add screen both receive the MM
 * source type value, 2. RefreshEvents delivered on the main thread either reload the list from its
 * first page or pass a reply on to it.
 */
package com.sytevio.wq.modules.work.mm;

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

public class InspectMMWorkerActivity extends SharedDetailTitleActivity {

    private String title[] = new String[]{"日常检查"};
    public HackyViewPager mViewPager;
    private ImageView ivAdd;
    private TabViewIndicator mIndicator;
    private Context ctx;
    public String pjIds;
    private InspectListFt inspectListFt;
    /**
     * Computed from the enum below as 2, and sent to both the list fragment and the new-inspection
     * screen.
     */
    private int sourceType = enumSourceType.MM.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_main);

        ctx = this;

        sharedTitleView.initTopBanner("日常检查");

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // Swiping is turned off; with a single page there is nowhere to swipe to.
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        // The indicator is hidden because title holds one entry, yet it is still bound to the
        // pager so that the page-change listener below is attached.
        mIndicator.setVisibility(View.GONE);
        mIndicator.setPager(mViewPager, title);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the only page, so the else branch, which hides the add and search
                // icons, is not reached with the current title array.
                if (position == 0) {
                    if(!ContactApplicationLogic.isWoker()){
                        ivAdd.setVisibility(View.VISIBLE);
                    }else{
                        ivAdd.setVisibility(View.GONE);
                    }
                    ViewUtils.showView(sharedTitleView.getIvSer());
                } else {
                    ivAdd.setVisibility(View.GONE);
                    ViewUtils.hideView(sharedTitleView.getIvSer());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOffscreenPageLimit(1);

        // Applies the same visibility rule at startup, independent of any page-change callback.
        if(!ContactApplicationLogic.isWoker()){
            ivAdd.setVisibility(View.VISIBLE);
        }else{
            ivAdd.setVisibility(View.GONE);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(ctx, InspectNewActivity.class);
                newIntent.putExtra("sourceType", sourceType);
                startActivity(newIntent);
            }
        });

        EventBus.getDefault().register(this);
    }

    /**
     * Builds the list fragment for page 0 and records it in inspectListFt so events can reach it.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    inspectListFt = new InspectListFt();
                    fragment = inspectListFt;
                    break;

            }
            // The page gets the source type argument so the list knows which source it shows.
            bundle.putInt("sourceType", sourceType);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet; after a restore
            // it returns the existing one from the FragmentManager. The reference is therefore
            // refreshed here, so it never points at a stale fragment.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                inspectListFt = (InspectListFt) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // One title, so one page.
            return title.length;
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // 52: inspection added, 53: inspection reply updated
        if (event.type == 52) {
            // Resets to page 1 before reloading so the list starts again from its first page.
            // Events that arrive before the fragment exists are ignored.
            if (inspectListFt != null) {
                inspectListFt.pageIndex = 1;
                inspectListFt.getData();
            }
        } else if (event.type == 53) {
            if (inspectListFt != null) {
                // The event payload is cast to InspectReply and handed to the list fragment.
                inspectListFt.replySuccess((InspectReply) event.obj);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Maps each source type to its numeric value and display name; value() is what travels in the
     * sourceType extras and arguments.
     */
    public enum enumSourceType {
        INSPECT(1, "易检"),
        MM(2, "机管大师");

        private int value;
        private String strName;

        private enumSourceType(int value, String strName) {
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
