/*
 * Pager adapter with one page per fragment passed at construction. Each page is a blank
 * LinearLayout whose id is 200000 plus its index. When a page is instantiated, the adapter
 * attaches the layout to the pager, then adds that page's fragment into it through the support
 * FragmentManager. When a page becomes primary, its index goes to the static
 * TitleFragment.itemPosition and the subclass's selectAtPosition is called. The container passed
 * in must be a CustomViewPager.
 */
package com.sytevio.wq.modules.work.assist;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.modules.file.assist.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class DetailPagerAdapter extends PagerAdapter {
	private FragmentActivity ctx;
	private List<Fragment> taskFragments;
	/**
	 * Page containers get ids 200000, 200001, and so on. addFragmetCommit finds them through
	 * ctx.findViewById, so no other view in the activity may use an id in that range.
	 */
	private static final int pagerViewId = 200000;
	private final ArrayList<View> views = new ArrayList<View>();

	public DetailPagerAdapter(FragmentActivity context, List<Fragment> tasks) {
		this.ctx = context;
		this.taskFragments = tasks;
		// A null fragment list creates no containers, so getCount returns 0.
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				initPagerView(i);
			}
		}
	}

	public void initPagerView(int position) {
		LinearLayout view = new LinearLayout(ctx);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundDrawable(null);
		view.setId(pagerViewId + position);

		views.add(view);
	}

	/**
	 * The fragment is added only to an empty container. If the container already has a child, the
	 * page's fragment view is kept and the fragment is not added a second time. If the id is not
	 * found in the activity, no transaction is committed. executePendingTransactions runs the add
	 * at once, rather than later.
	 */
	public void addFragmetCommit(int rIDs, Fragment fragment){
		FragmentTransaction ft = ctx.getSupportFragmentManager()
				.beginTransaction();
		LinearLayout layout = (LinearLayout) ctx.findViewById(rIDs);
		if (layout != null) {
			if (layout.getChildCount() == 0) {
				ft.add(rIDs, fragment);
			}

			ft.commitAllowingStateLoss();
			ctx.getSupportFragmentManager().executePendingTransactions();
		}
	}
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = views.get(position);
		((CustomViewPager) container).addView(view);
		if (taskFragments != null) {

			Fragment fragment = taskFragments.get(position);
			if (fragment != null) {
				addFragmetCommit(view.getId(), fragment);
			}
		}

		return view;
	}

	public void setPosition(int init){
		TitleFragment.itemPosition = init;
	}
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		setPosition(position);
		// taskFragments is read without a null check, but with a null list getCount is 0, so the
		// pager has no page to make primary.
		Fragment fragment = taskFragments.get(position);
		selectAtPosition(fragment,position);
	}

	@Override
	public void destroyItem(View container, int position, Object view) {
		((CustomViewPager) container).removeView(views.get(position));

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returns no saved state, and restoreState ignores what it is given, so pages and
		// fragments are rebuilt from the constructor's list.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	public abstract void selectAtPosition(Fragment fragment,Integer position);
}
