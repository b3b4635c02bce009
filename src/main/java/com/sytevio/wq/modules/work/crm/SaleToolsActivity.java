/*
 * Shows two tabs in a HackyViewPager, a product package list and a concession code list, switched
 * by a TabViewIndicator labelled from the title array. The right title button shows a TitlePopup
 * filled by ModuleUtil.initSaleToolsPop. Its first item opens ProductPackageNewActivity and its
 * second opens ConcessionCodeNewActivity. The adapter's page count is title.length, and getItem
 * creates each list fragment and keeps it in a public field.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.crm.ft.ConcessionCodeListFt;
import com.sytevio.wq.modules.work.crm.ft.ProductPackageListFt;

public class SaleToolsActivity extends SharedDetailTitleActivity {

	private Context ctx;
	/**
	 * The order must match getItem: index 0 is ProductPackageListFt and index 1 is
	 * ConcessionCodeListFt, and the array length sets the page count.
	 */
	private String[] title = { "自定义套餐", "云杉码" };
	public TitlePopup titlePopup = null;
	public ProductPackageListFt productPackageFt;
	public ConcessionCodeListFt concessionCodeFt;
	private TabViewIndicator tabViewIndicator;
	public HackyViewPager mViewPager;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_tools);

		ctx = this;

		sharedTitleView.initTopBanner(
				"商城工具", R.drawable.title_btn_add);
		mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

		tabViewIndicator = (TabViewIndicator) findViewById(R.id.tab_sale_tools);
		tabViewIndicator.setPager(mViewPager, title);

		// The popup is built here, before ModuleUtil adds its items; onClick shows it anchored at
		// the right title button.
		titlePopup = new TitlePopup(ctx, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 初始化商城工具Pop
		ModuleUtil.initSaleToolsPop(this, titlePopup,
				new TitlePopup.OnItemOnClickListener() {

					@Override
					public void onItemClick(TitleItem item, int position) {
						// Position 0 opens a new package screen and position 1 a new concession
						// code screen; any other position does nothing.
						switch (position) {
						case 0:
							Intent newIntent = new Intent(ctx,
									ProductPackageNewActivity.class);
							ctx.startActivity(newIntent);
							break;

						case 1:
							Intent newIntent2 = new Intent(ctx,
									ConcessionCodeNewActivity.class);
							ctx.startActivity(newIntent2);
							break;

						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_right) {
			titlePopup.show(v);
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so each
	 * public field keeps the instance that was last created here.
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
				productPackageFt = new ProductPackageListFt();
				fragment = productPackageFt;
				break;
			case 1:
				concessionCodeFt = new ConcessionCodeListFt();
				fragment = concessionCodeFt;
				break;
			}
			// Each fragment receives an empty Bundle as its arguments.
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return title.length;
		}
	}

}
