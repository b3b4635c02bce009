/*
 * Shows CRM summary figures in a three-tab pager for yesterday, this week and this month, where
 * each tab is a CustomerSumFt given a millisecond start/end range. The adapter keeps dayFt, weekFt
 * and monthFt pointing at the fragments the pager really shows, so the filter popup can reach
 * them. The right banner button opens that popup. Confirming it sets isSaixuan, reloads only the
 * day fragment, hides the tabs and pins the pager to page 0. A contact pick returning with request
 * code 1 copies the shared selection into pubScope, scMids and scDpIds, then updates the popup.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.crm.data.CustomerSum;
import com.sytevio.wq.modules.work.crm.ft.CustomerSumFt;
import com.sytevio.wq.modules.work.crm.view.CustomerSumShaiXuanView;

public class CustomerSumListActivity extends SharedDetailTitleActivity {
	/**
	 * Tab labels; their length is the page count the adapter reports.
	 */
	private String[] title = { "昨日", "本周", "本月" };
	private CustomerSumListActivity ctx;
	public CustomerSum sumInfo;

	private TabViewIndicator mIndicator;
	public HackyViewPager mViewPager;

	public CustomerSumFt dayFt;
	public CustomerSumFt weekFt;
	public CustomerSumFt monthFt;

	public CustomerSumShaiXuanView sumShaiXuanView;
	public boolean isSaixuan = false;
	public String pubScope;// 1:发送到全公司
	public String scMids;// 发送模块默认接收人名单
	public String scDpIds;// 发送模块默认接收部门名单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_product_list);
		ctx = this;
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Stays null when the launching intent carries no extras.
			sumInfo = (CustomerSum) b.getSerializable("customer_sum");
		}

		sharedTitleView.initTopBanner("CRM统计", "筛选");

		mViewPager = (HackyViewPager) findViewById(R.id.vp);
		mViewPager.isScrollable = false;
		mViewPager.setAdapter(new MyPageAdapter(this.getSupportFragmentManager()));

		mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
		mIndicator.setPager(mViewPager, title);

		// Anonymous subclass wiring the popup's confirm action to this activity's fragments and
		// pager.
		sumShaiXuanView = new CustomerSumShaiXuanView(ctx) {
			public void SureButtonClickListener() {
				// Set when a filter is confirmed; nothing here clears it.
				isSaixuan = true;
				dayFt.getCustomerSumInfo();
				// Hiding the indicator with paging disabled leaves page 0 as the only page
				// reachable by the user.
				mIndicator.setVisibility(View.GONE);
				mViewPager.setCurrentItem(0);
				mViewPager.isScrollable = false;
			}
		};
		// Keeps one page on each side of the current one attached.
		mViewPager.setOffscreenPageLimit(1);
	}

	public class MyPageAdapter extends FragmentPagerAdapter {
		@Override
		public int getCount() {
			return title.length;
		}

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			Bundle data = new Bundle();
			switch (position) {
			case 0:
				dayFt = new CustomerSumFt();
				// Yesterday runs from 86,400,000 ms (24 h) before today's start up to today's
				// start, e.g. today starting at T gives [T − 86400000, T].
				dayFt.startDate = TimeUtils.getDayStart() - 24 * 60 * 60 * 1000L;
				dayFt.endDate = TimeUtils.getDayStart();
				f = dayFt;
				break;
			case 1:
				weekFt = new CustomerSumFt();
				weekFt.startDate = CommonXUtil.getWeekStart();
				// Week and month ranges end at the moment the fragment is built, not at the end of
				// the period.
				weekFt.endDate = System.currentTimeMillis();
				f = weekFt;
				break;
			case 2:
				monthFt = new CustomerSumFt();
				monthFt.startDate = CommonXUtil.getMonthStart();
				monthFt.endDate = System.currentTimeMillis();
				f = monthFt;
				break;
			default:
				break;
			}
			// The bundle stays empty; each range reaches its fragment through the public fields
			// set above.
			f.setArguments(data);
			return f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
			// position; otherwise it reuses the existing one. The fields are reassigned here so
			// they point at the fragment actually shown, for example after recreation.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				dayFt = (CustomerSumFt) item;
			} else if (position == 1) {
				weekFt = (CustomerSumFt) item;
			} else if (position == 2) {
				monthFt = (CustomerSumFt) item;
			}
			return item;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			sumShaiXuanView.showPopSaixuan(v);
		}
	}

	/**
	 * Creates the shared selection in the ContactApplicationLogic singleton when it is missing, so
	 * a selection object exists before it is returned.
	 */
	public ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null) {
			ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
		}
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (getSelectData() != null) {
				// pubScope is "1" for the whole company and empty otherwise. The member and
				// department lists change only when not everyone is chosen, so earlier values
				// remain after a whole-company pick.
				pubScope = getSelectData().isNoticeAll() ? "1" : "";
				if (!getSelectData().isNoticeAll()) {
					scMids = getSelectData().getParamMidStr("", true);
					scDpIds = getSelectData().getParamDepIdStr();
				}
				sumShaiXuanView.setPartIn();
				sumShaiXuanView.isAllSel(getSelectData().isNoticeAll());
			}
			break;
		}
	}
}
