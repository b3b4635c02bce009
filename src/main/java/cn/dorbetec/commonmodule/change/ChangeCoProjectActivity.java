/*
 * Hosts a pager of company and project fragments. Work members get a single project page with the
 * tabs hidden. The title's add button opens a popup whose two entries, create and join, are
 * rebuilt for each page. For company pages they open the company create and join flows; for
 * project pages, PmProjectNewAcitvity and ProjectAddActivity.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.change.ft.CompanyFt;
import cn.dorbetec.commonmodule.change.ft.ProjectFt;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.CoAddActivity;

import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.picture.HackyViewPager;

public class ChangeCoProjectActivity extends SharedDetailTitleActivity{
	  private ChangeCoProjectActivity ctx;
	  
	    private TabViewIndicator tabViewIndicator;
	    View vLine;

	    public HackyViewPager mViewPager;
	    /**
	     * Read from the "CONSTANT_DATA" extra; when true, the first popup entry shows a
	     * no-permission toast on every page.
	     */
	    boolean mCompanyAuth;
	    /**
	     * Also decides the fragment placed on page 0 and which actions the popup offers.
	     */
	    boolean mIsWorkMember;
	    public CompanyFt companyFt;
	    public ProjectFt projectFt;
	    /**
	     * Its length sets the page count in MyPageAdapter.
	     */
	    private String[] title = new String[] { "企业模式","项目模式" };
	    /**
	     * Built in onCreate; each instance shows its own popup.
	     */
	    public TitlePopup titlePopup = null;

	    @Override
	    public void onCreate(@Nullable Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.ac_changecoproject);
	        tabViewIndicator   = (TabViewIndicator)   findViewById(R.id.tab_ac_top);
	        vLine   = findViewById(R.id.vLine);
	    	mViewPager  = (HackyViewPager) findViewById(R.id.viewpager) ;
	        Bundle bundle = getIntent().getExtras();
	        if(bundle != null){
	            mCompanyAuth = bundle.getBoolean("CONSTANT_DATA");
	        }
	        // A missing "key_usertype" defaults to WorkMember, so such users get the single
	        // project page.
	        mIsWorkMember = WPfMid.getInstance().get("key_usertype", int.class,LoginUserData.UserType.WorkMember.value())==LoginUserData.UserType.WorkMember.value();
	        if (mIsWorkMember){
	            title = new String[] { "项目模式" };
	            tabViewIndicator.setVisibility(View.GONE);
	            vLine.setVisibility(View.GONE);
	        }
	        ctx = this ;
	        sharedTitleView.initTopBanner("组织切换", R.drawable.title_btn_add);
	        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
	        // Swiping is turned off; pages change only through the tab indicator.
	        mViewPager.isScrollable = false;
	        tabViewIndicator.setPager(mViewPager, title);

	        // Popup position 0 creates and 1 joins. Company actions apply only on page 0 for
	        // non-work members. Example: for a work member, page 0 holds ProjectFt and the
	        // condition is false, so project activities open.
	        final TitlePopup.OnItemOnClickListener itemOnClickListener = new TitlePopup.OnItemOnClickListener() {
	            @Override
	            public void onItemClick(TitleItem item, int position) {
	                switch (position) {
	                    case 0:
	                        if (mCompanyAuth)
	                            ToastUtil.showLongToast(getApplicationContext(), "你无权限进入企业版模式，请与系统管理员联系");
	                        else {
	                            if (mViewPager.getCurrentItem() == 0 && !mIsWorkMember)
	                                ContactRouterUtil.router().toNewCoCommon(ctx);
	                            else {
	                                Intent intent = new Intent(ctx,PmProjectNewAcitvity.class);
	                                startActivity(intent);
	                            }
	                        }
	                        break;
	                    case 1:
	                        if (mViewPager.getCurrentItem() == 0 && !mIsWorkMember){
	                            Intent intent = new Intent(ctx, CoAddActivity.class);
	                            startActivity(intent);
	                        }
	                        else {
	                            Intent intent = new Intent(ctx, ProjectAddActivity.class);
	                            startActivity(intent);
	                        }
	                        break;
	                    default:
	                        break;
	                }

	            }
	        };
	        tabViewIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	            }

	            @Override
	            public void onPageSelected(int position) {
	                // Reads the titlePopup field, which onCreate assigns below before any page can
	                // be selected.
	                initPop(ChangeCoProjectActivity.this ,position,titlePopup, itemOnClickListener);
	            }

	            @Override
	            public void onPageScrollStateChanged(int state) {

	            }
	        });



	        titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        // Fills the popup for the page shown first (project actions for work members).
	        initPop(this ,mIsWorkMember ? 1 : 0,titlePopup, itemOnClickListener);
	    }

	    /**
	     * Clears old entries before adding two, so repeated page changes never stack items. Index
	     * 0 gives company entries; any other index gives project entries.
	     */
	    private void initPop(SharedTitleActivity ctx ,int index, TitlePopup titlePopup, TitlePopup.OnItemOnClickListener onclick) {
	        titlePopup.cleanAction();
	        if (index == 0) {
	            titlePopup.addAction(new TitleItem(ctx, "创建企业", null));
	            titlePopup.addAction(new TitleItem(ctx, "加入企业", null));

	        } else {
	            titlePopup.addAction(new TitleItem(ctx, "创建项目", null));
	            titlePopup.addAction(new TitleItem(ctx, "加入项目", null));

	        }
	        titlePopup.setItemOnClickListener(onclick );
	    }

	    @Override
	    public void onClick(View v) {
	    	super.onClick(v);
	        // Only the right banner button opens the popup, anchored to that button.
	        if (v.getId() == R.id.topbanner_button_right) {
	            titlePopup.show(v);
	        }
	    }

	    public class MyPageAdapter extends FragmentPagerAdapter {

	        public MyPageAdapter(FragmentManager fm) {
	            super(fm);
	        }

	        @Override
	        public Fragment getItem(int position) {
	            // Each fragment gets an empty arguments bundle.
	            Bundle b = new Bundle();
	            Fragment fragment = null;
	            // Page 0 is ProjectFt for work members and CompanyFt otherwise; the public fields
	            // keep the fragment most recently created here.
	            switch (position) {
	                case 0:
	                    if (mIsWorkMember){
	                        projectFt = new ProjectFt();
	                        fragment = projectFt;
	                    }
	                    else{
	                        companyFt = new CompanyFt();
	                        fragment = companyFt;
	                    }
	                    break;
	                case 1:
	                    projectFt = new ProjectFt();
	                    fragment = projectFt;
	                    break;
	            }
	            fragment.setArguments(b);
	            return fragment;
	        }
	        @Override
	        public int getCount() {
	            return title.length;
	        }
	    }
}
