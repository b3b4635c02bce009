/*
 * Shows a three-tab screen whose pages are fragments for the total, the project list and the
 * distribution of equipment in use. A TabViewIndicator labels the tabs from the title array and
 * drives a HackyViewPager that cannot be swiped, so pages change only through the tabs. The search
 * icon in the title bar opens MachineSearchActivity with a type extra of "1". The adapter must be
 * set on the pager before the indicator is bound to it.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.ft.DistributionFt;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.ft.MachineOnlineProjectListFt;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.ft.MachineOnlineSumFt;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineSearchActivity;

public class MachineOnlineActivity extends SharedDetailTitleActivity {

	/**
	 * Holds this activity itself, set in onCreate.
	 */
	private Activity ctx;
	public HackyViewPager mViewPager;
	/**
	 * Points to the page-0 fragment and is reassigned each time the adapter builds page 0.
	 */
	private MachineOnlineSumFt usingEquipTitalFt;
	private TabViewIndicator mIndicator;
	/**
	 * Tab labels; their order must match the switch cases in getItem, and their length sets the
	 * page count, here 3.
	 */
	private String[] title = new String[] { "总量", "项目", "分布" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mm_machineaccountindex);
		ctx = this;
		sharedTitleView.initTopBanner("在用设备");
		// onClick compares the clicked view with this icon to decide when to open the search
		// screen.
		sharedTitleView.getIvSer().setVisibility(View.VISIBLE);

		mViewPager = (HackyViewPager) findViewById(R.id.vp);
		// 设置禁止滑动
		mViewPager.isScrollable = false;
		mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

		mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

		mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
		// Bound after the adapter is set, so the three labels map to pages 0, 1 and 2.
		mIndicator.setPager(mViewPager, title);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The comparison is by identity, so only a click on this exact icon opens the search.
		if (v == sharedTitleView.getIvSer()) {
			Intent intent = new Intent(this, MachineSearchActivity.class);
			// The search screen receives type "1".
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}

	/**
	 * Inner (non-static) so it can read title and assign usingEquipTitalFt on the enclosing
	 * activity.
	 */
	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Every page fragment gets an empty Bundle as its arguments.
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				usingEquipTitalFt = new MachineOnlineSumFt();
				fragment = usingEquipTitalFt;
				break;
			case 1:
				MachineOnlineProjectListFt usingEquipProFt = new MachineOnlineProjectListFt();
				fragment = usingEquipProFt;
				break;
			case 2:
				DistributionFt usingEquipDistriFt = new DistributionFt();
				fragment = usingEquipDistriFt;
				break;
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Positions passed to getItem run from 0 to title.length - 1, which matches the three
			// cases.
			return title.length;
		}
	}

}
