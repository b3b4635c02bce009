/*
 * Hosts the daily inspection list for the machine-management source inside a single-page view
 * pager whose tab indicator is hidden. onCreate wires up the pager, shows the add button only when
 * ContactApplicationLogic.isWoker() is false, and registers with EventBus; onDestroy unregisters.
 * The add button opens InspectNewActivity with sourceType, and the pager's list fragment gets the
 * same sourceType as an argument. RefreshEvent messages either reload that list or pass it a
 * reply.
 */
package com.sytevio.wq.modules.work.mm.checkscene;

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

public class InspectMMCompanyActivity extends SharedDetailTitleActivity {
    private Context ctx;

    /**
     * There is one title, so getCount returns 1 and the pager has only position 0.
     */
    private String[] title = new String[] { "日常检查" };
    public HackyViewPager mViewPager;
    private TabViewIndicator mIndicator;
    private ImageView ivAdd;

    /**
     * The current list fragment, kept up to date by getItem and instantiateItem so that events
     * reach the live instance.
     */
    private InspectListFt inspectListFt;

    public String pjIds;

    /**
     * Source of an inspection: a numeric value passed to other screens, plus a display label.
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
            return this.strName;
        }

        public int value() {
            return this.value;
        }

    }

    /**
     * Defaults to MM's value 2; passed both to the list fragment and to the new-inspection screen.
     */
    private int sourceType = enumSourceType.MM.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.inspect_main);
        this.ctx = this;
        sharedTitleView.initTopBanner("日常检查");
        mViewPager = (HackyViewPager) this.findViewById(R.id.vp);
        ivAdd = (ImageView) this.findViewById(R.id.ivAdd);
        // Swiping is turned off on the pager.
        mViewPager.isScrollable = false;

        mViewPager.setAdapter(new MyPageAdapter(this.getSupportFragmentManager()));
        mIndicator = (TabViewIndicator) this.findViewById(R.id.ivIndicator);
        // The indicator is hidden, yet it is still set up with the pager and titles.
        mIndicator.setVisibility(View.GONE);
        mIndicator.setPager(mViewPager, title);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 repeats the startup rule for the add button and shows the search
                // icon; any other position hides both.
                if (position == 0) {
                    if (!ContactApplicationLogic.isWoker())
                        ivAdd.setVisibility(View.VISIBLE);
                    else
                        ivAdd.setVisibility(View.GONE);
                    ViewUtils.showView(sharedTitleView.getIvSer());
                } else {
                    ivAdd.setVisibility(View.GONE);
                    ViewUtils.hideView(sharedTitleView.getIvSer());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps one page on each side of the current one alive off screen.
        mViewPager.setOffscreenPageLimit(1);
        if (!ContactApplicationLogic.isWoker())
            ivAdd.setVisibility(View.VISIBLE);
        else
            ivAdd.setVisibility(View.GONE);

        ivAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent newIntent = new Intent(ctx, InspectNewActivity.class);
                newIntent.putExtra("sourceType", InspectMMCompanyActivity.this.sourceType);
                startActivity(newIntent);
            }
        });

        // This registration is matched by the unregister in onDestroy; until then, onMessageEvent
        // receives RefreshEvent on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onClickDo(View v) {

        super.onClickDo(v);
    }

    public class MyPageAdapter extends FragmentPagerAdapter
    {

        public MyPageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment f = null;
            Bundle bundle = new Bundle();
            switch (position)
            {
                case 0:
                    // getItem runs only when the manager holds no fragment for this position.
                    // After a restore instantiateItem sets this field.
                    inspectListFt = new InspectListFt();
                    f = inspectListFt;
                    break;
                default:
                    break;
            }

            // Every page created here carries sourceType in its arguments.
            bundle.putInt("sourceType", sourceType);
            f.setArguments(bundle);

            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a new fragment from getItem or the one the fragment manager
            // already holds; for position 0, either one is stored in inspectListFt.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                inspectListFt = (InspectListFt) item;
            }
            return item;
        }

        @Override
        public int getCount() { return title.length; }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 52 reloads the list from page 1, and type 53 hands the event's InspectReply to
        // replySuccess; both do nothing while the fragment does not exist yet.
        if (event.type == 52) {
            if(inspectListFt != null) {
                inspectListFt.pageIndex = 1;
                inspectListFt.getData();
            }
        } else if (event.type == 53) {
            if(inspectListFt != null) {
                inspectListFt.replySuccess((InspectReply)event.obj);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
