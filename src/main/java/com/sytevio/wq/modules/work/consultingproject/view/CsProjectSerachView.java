/*
 * A project search bar that relabels the parent's search button as a "筛选" filter button opening a
 * CsSaixuanView popup. Only the listener-taking constructor sets ctx, styles the button and
 * creates the popup. When bBlank is set, tapping the button closes the keyboard and shows the
 * popup; otherwise it runs the normal search. Confirming the popup reloads the list when the host
 * is a CsSerachProjectActivity.
 */
package com.sytevio.wq.modules.work.consultingproject.view;

import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.CsSerachProjectActivity;
import com.sytevio.wq.modules.work.project.assist.ProjectSearchView;

public class CsProjectSerachView extends ProjectSearchView{

	public CsSaixuanView mSaixuanView;
	public SharedDetailTitleActivity ctx;

	 /**
	  * Does not create the popup, so mSaixuanView stays null with this constructor.
	  */
	 public CsProjectSerachView(SharedTitleActivity context) {
			super(context);
	}

	/**
	 * The task flag is ignored; false is always passed on.
	 */
	public CsProjectSerachView(SharedTitleActivity context, AttributeSet attrs, boolean task) {
		super(context, attrs, false);
	}

	public CsProjectSerachView(SharedTitleActivity context, AttributeSet attrs,
                               ProjectSearchListener projectSearchListener, boolean task) {
		super(context, attrs, projectSearchListener, false);
		this.bCC = true;
		this.sureSearch.setText("筛选");
		// The context must be a SharedDetailTitleActivity, or this cast throws ClassCastException.
		this.ctx = (SharedDetailTitleActivity)context;
		this.sureSearch.setBackgroundColor(getResources().getColor(R.color.main_color));
		this.sureSearch.setTextColor(getResources().getColor(R.color.white));
		ViewUtils.showView(sureSearch);
		// Must come after ctx is set, because the popup is built from ctx.
		this.showSaiXuan();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_bar_btn_iv_clear) {
			clearSearch();
		} else if(v.getId() == R.id.ll_search_catelog) {
			showCatelog(v);
		} else if(v.getId() == R.id.search_bar_btn_ib_search) {
			if(bBlank) {
				imm.hideSoftInputFromWindow(etReused.getWindowToken(), 0);
				etReused.clearFocus();
				// The 300 ms delay gives the keyboard time to close before the popup is anchored
				// to sureSearch.
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						mSaixuanView.showPopSaixuan(sureSearch);
					}
					
				},300);
			} else {
				doSearch();
			}
		} else if(v.getId() == R.id.ll_search_people) {
			chooseOthterOne();
		}
	}

	@Override
	protected void chooseOthterOne() {

		// Opens the contact chooser with request code 2 for the current company.
		ContactUtil.chooseAdmin(ctx, null, 2, SytevioApplication.getgMCoId());
	}
	
	@Override
	public void onActivityResult(Intent data) {
		super.onActivityResult(data);


	}

	public void showSaiXuan(){
		mSaixuanView = new CsSaixuanView(ctx) {
			@Override
			public void SureButtonClickListener() {
				// Only this host reacts: it enables load-more, switches to filter mode and reloads
				// the data with no arguments.
				if ((CsProjectSerachView.this.ctx instanceof CsSerachProjectActivity)) {
					L.e(mSaixuanView.getBfStyle().toString() + "///" + mSaixuanView.getBfState() + "///" + mSaixuanView.getBfDep());
					((CsSerachProjectActivity)CsProjectSerachView.this.ctx).getPlSerach().setmListLoadMore(true);
					((CsSerachProjectActivity)CsProjectSerachView.this.ctx).setbSaixan(true);
					((CsSerachProjectActivity)CsProjectSerachView.this.ctx).initData(null, null);
				}
			}
		};
	}

	public CsSaixuanView getSaixuanView(){
		return mSaixuanView;
	}
}
