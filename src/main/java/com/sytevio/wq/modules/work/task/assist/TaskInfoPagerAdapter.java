/*
 * Pager adapter that makes one empty, full-size LinearLayout container per fragment. When a page
 * is instantiated, its container is added to the pager and that page's fragment is placed inside
 * it. The transaction runs immediately, so the fragment is in place before the page is returned.
 * No pager state is saved or restored.
 */
package com.sytevio.wq.modules.work.task.assist;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytevio.utils.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoPagerAdapter extends PagerAdapter {
	/**
	 * Offset added to the page index to form each container's view id; for example, index 2 gets
	 * id 20002.
	 */
	private static final int pagerViewId = 20000;
	private final ArrayList<View> views;
	private FragmentActivity ctx;
	private List<Fragment> taskFragments;

	public TaskInfoPagerAdapter(FragmentActivity context, List<Fragment> tasks) {
		views = new ArrayList<View>();
		this.ctx = context;
		this.taskFragments = tasks;
		// A null fragment list gives zero pages.
		if (tasks != null) {
			for (int i = 0; i < tasks.size(); i++) {
				initPagerView(i);
			}
		}
	}

	public void initPagerView(int i) {
		LinearLayout view = new LinearLayout(ctx);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundDrawable(null);
		view.setId(i + pagerViewId);
		views.add(view);

	}

	public void addFragmetCommit(int rIDs, Fragment fragment) {
		FragmentTransaction ft = ctx.getSupportFragmentManager().beginTransaction();
		
		// The container is found through the activity, so it must already be attached;
		// instantiateItem adds it to the pager before calling here.
		LinearLayout layout = ((LinearLayout) ctx.findViewById(rIDs));
		if(layout != null){

			// only add the fragment if the page container is still empty
			if(layout.getChildCount() == 0){
				ft.add(rIDs, fragment);
			}
			// The commit runs even when nothing was added. executePendingTransactions then makes
			// the fragment attach synchronously.
			ft.commitAllowingStateLoss();
			ctx.getSupportFragmentManager().executePendingTransactions();
		}
		
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((CustomViewPager) view).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		View v = views.get(position);
		((CustomViewPager) view).addView(v);

		if (taskFragments != null) {
			
			Fragment fragment = taskFragments.get(position);
			if (fragment != null) {
				addFragmetCommit(v.getId(), fragment) ;
			}
		}
		return v;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its container view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
