/*
 * Shows the monthly group summary for positive and negative behaviour. Two list fragments share
 * one container, and a bottom tab swaps which one is visible. The chosen year and month live in
 * mYear and mMonth. They start from BehavioralSumListActivity.lastYear() and lastMonth(), appear
 * in the title's right text, and go to both fragments through initGetDate. Picking a month in the
 * CalMonthView popup posts a MessageEvent, which this activity receives in onMessageEvent to
 * update the title and reload both lists.
 */
package com.sytevio.wq.modules.work.pi.safetystar.groupsum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.BehavioralSumListActivity;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.data.MessageEvent;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.ft.GroupSumConsFt;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.ft.GroupSumProsFt;
import com.sytevio.wq.modules.work.pi.safetystar.search.SafetystarSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSumActivity extends SharedDetailTitleActivity {

	/**
	 * Always this activity, so the anonymous callbacks and the tab view constructor can reach it
	 * and its title view.
	 */
	private SharedDetailTitleActivity ctx;

	/**
	 * A value of 0 selects the positive fragment and 1 the negative one; the bottom tab writes it
	 * and initTabData reads it.
	 */
	private int tabIndex = 0;
	
	private GroupSumProsFt sumProsFT;
	private GroupSumConsFt sumConsFT;
	
	//底部区域
	public TextView tvSumBottom;
	public CalMonthView calMonthView;

	private Integer mYear = TimeUtils.getCurYear();
	private Integer mMonth = TimeUtils.getCurMonth();

	/**
	 * Only onMessageEvent sets this, so a date already received is not overwritten by the default
	 * month in onCreate.
	 */
	private boolean isDateChange = false;
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pi_groupsum_activity);
		ctx = this;
		
		EventBus.getDefault().register(this);

		// On a fresh create the flag is still false, so the month comes from
		// BehavioralSumListActivity.
		if (!isDateChange) {
			mYear = BehavioralSumListActivity.lastYear();
			mMonth = BehavioralSumListActivity.lastMonth();
		}

		sharedTitleView.initTopBanner( "安全之星", Integer.valueOf(R.drawable.topbanner_search));
		sharedTitleView.getTvRight().setText("日期");
		sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
		sharedTitleView.getTvRight().setTextColor(getResources().getColor(R.color.main_color));
		// Caps the title text at 10 characters; a four-digit year, two-digit month and the two
		// unit characters take 8.
		sharedTitleView.getTvRight().setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		sharedTitleView.getTvRight().setOnClickListener(this);
		ctx.sharedTitleView.getTvRight().setText(mYear + "年" + mMonth + "月");
		sumProsFT = new GroupSumProsFt();
		sumConsFT = new GroupSumConsFt();
		
		// The second replace swaps out the first, so the positive fragment ends up shown, matching
		// tabIndex 0.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, sumConsFT).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, sumProsFT).commit();
		// Both fragments get the month even though only one is visible, so switching tabs shows
		// the same month.
		sumProsFT.initGetDate(mYear, mMonth);
		sumConsFT.initGetDate(mYear, mMonth);

		//增加底部切换的tab布局
		BottomTabView bottomTabView = new BottomTabView(ctx, new String[]{"正向行为", "负向行为"}, true, new BottomTabView.OnClickTab() {
			@Override
			public void clickTab(int index) {
				tabIndex = index;
				initTabData();
			}
		});
		LinearLayout footerView = findViewById(R.id.footerView);
		footerView.setVisibility(View.VISIBLE);
		footerView.addView(bottomTabView);

		//增加底部合计部分的总计显示布局
		tvSumBottom = findViewById(R.id.tv_sum_bottom);

		calMonthView = new CalMonthView(this) {
			@Override
			public void MonthPopWindowOnDismissListener() {
				// Copies the popup's chosen year and month and posts them, so onMessageEvent below
				// is the single place that applies a date change.
				mYear = calMonthView.year;
				mMonth = calMonthView.month;
				EventBus.getDefault().post(new MessageEvent(mYear, mMonth));
			}

			@Override
			public void YearPopWindowOnDismissListener() {
			}
		};

		calMonthView.isShowBotom(false);
	}


	/**
	 * 加载切换的页面
	 */
	private void initTabData() {
		// Any index other than 0 or 1 leaves the current fragment in place.
		if (tabIndex == 0) {  //正向行为
			getSupportFragmentManager().beginTransaction().replace(R.id.container, sumProsFT).commit();
		} else if (tabIndex == 1) {  //负向行为
			getSupportFragmentManager().beginTransaction().replace(R.id.container, sumConsFT).commit();
		}
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);

		// The right icon opens search with the current month as the extras "year" and "month". The
		// right text opens the month picker anchored to the banner.
		if (view == sharedTitleView.getButtonRight()) {// 到搜索界面
			Intent intent = new Intent(ctx, SafetystarSearchActivity.class);
			intent.putExtra("year", mYear);
			intent.putExtra("month", mMonth);
			startActivity(intent);
		} else if (view == sharedTitleView.getTvRight()) {//日期的选择菜单
			calMonthView.showPopView(sharedTitleView.getRlBanner());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			// Only an OK result with request code 1000 reloads both lists for the current month.
			// Every result still reaches the superclass.
			if (requestCode == 1000) {
				if (sumProsFT != null) {
					sumProsFT.initGetDate(mYear, mMonth);
					sumConsFT.initGetDate(mYear, mMonth);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}


	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	//接收到分发到事件   @Subscribe内的参数用于表明接收的线程为当前线程（MAIN）
	@SuppressLint("SetTextI18n")
	public void onMessageEvent(MessageEvent event) {
		// Runs on the main thread. It stores the month, marks it as chosen, rewrites the title in
		// the same format as onCreate and reloads both fragments.
		mYear = event.getYear();
		mMonth = event.getMonth();
		isDateChange = true;

		sharedTitleView.getTvRight().setText(mYear + "年" + mMonth + "月");
		sumProsFT.initGetDate(mYear, mMonth);
		sumConsFT.initGetDate(mYear, mMonth);
	}

	@Override
	protected void onDestroy() {
		// Clears every sticky event on the default bus, of any type, before unregistering.
		super.onDestroy();
		/**释放内存*/
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}
}
