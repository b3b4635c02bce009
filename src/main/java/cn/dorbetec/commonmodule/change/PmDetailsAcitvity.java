/*
 * Shows one project's details in a two-tab pager, a ProjectDetailsFt and a PmMemFt, for the
 * WorkerProject passed as PARAM_PROJECT_DETAIL. onCreate builds the pager and tabs, starts
 * getDetails and syncs the project's members. getDetails chains the details and edit-permission
 * requests and hands both results to whichever fragments exist. tabIndex and canEdits together
 * decide whether the title's right button shows. The adapter fills the fragment fields as pages
 * are created, so they may be null when callbacks or key events arrive.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.change.ft.PmMemFt;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;

/**
 * 项目详情
 * 
 */
public class PmDetailsAcitvity extends SharedDetailTitleActivity {

	private String[] title = new String[] { "项目信息", "项目成员" };

	public HackyViewPager mViewPager;
	private int tabIndex;
	public ProjectDetailsFt projectDetailsFt;
	public PmMemFt projectMemFt;
	private TabViewIndicator tabViewIndicator;
	private boolean canEdits = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_ac_details);
		sharedTitleView.initTopBanner("项目详情");

		if (null != getIntent()) {
			WorkerProject proInfo = (WorkerProject) getIntent().getSerializableExtra("PARAM_PROJECT_DETAIL");
			// Without a project extra nothing below runs: no adapter is set and no request is
			// made.
			if (null != proInfo) {
				final String pjId = proInfo.getPjId();
				mViewPager = (HackyViewPager) findViewById(com.sytevio.wq.R.id.viewpager);
				mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
				tabViewIndicator = (TabViewIndicator) findViewById(R.id.tab_project_detail);
				tabViewIndicator.setPager(mViewPager, title);
				mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// The right button shows only on tab 0 and only after the permission reply
						// allowed editing; selecting tab 1 hides it, and returning to tab 0 with
						// canEdits false keeps it hidden.
						tabIndex = position;
						if (tabIndex == 1) {
							ViewUtils.hideView(sharedTitleView.getButtonStringRight());
						}
						else {
							if (canEdits) {
								ViewUtils.showView(sharedTitleView.getButtonStringRight());
							}
							else {
								ViewUtils.hideView(sharedTitleView.getButtonStringRight());
							}
						}
					}
				});

				getDetails(pjId);

				// 同步项目成员，本地没有时全量同步
				String sql = "pjId=" + DatabaseUtils.sqlEscapeString(String.valueOf(pjId)) + " and status!=2";
				// Counts stored members of this project whose status is not 2, with pjId
				// SQL-escaped; syncProjectMember gets true only when that count is zero.
				int count = getDbUtil().findCountBySql(EnterpriseContact.class, sql);
				if (count == 0) {
					ContactUtil.syncProjectMember(pjId, true);
				}
				else {
					ContactUtil.syncProjectMember(pjId, false);
				}
			}
		}
	}

	/**
	 * 获取工程详情
	 * 
	 * @param pjId
	 */
	public void getDetails(final String pjId) {
		// The permission request is sent only after the details request succeeds with a non-null
		// project, so the fragments receive both values in one call; any failure leaves them
		// without data and canEdits false.
		final ServiceParams sp = new ServiceParams(ContactRequestType.PM_DETAILS.order());
		sp.put("pjId", pjId);
		UserService.getDataFromServer(sp, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					final WorkerProject project = result.getDataObject(WorkerProject.class);
					if (project != null) {
						ServiceParams sp = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
						sp.put("pjId", pjId);
						UserService.getDataFromServer(sp, new ServiceRequester() {
							@Override
							public void onResult(ResultEx result) {
								if (result.isSuccess()) {
									OpData data = result.getDataObject(OpData.class);
									if (data != null) {
										boolean canEdit = data.isFlag();
										// canEdits is stored first so later page switches follow
										// the same rule; the 保存 button is added only when editing
										// is allowed, and hidden at once if tab 1 is showing.
										canEdits = canEdit;
										if (canEdit) {
											sharedTitleView.initTopBanner("项目详情", "保存");
											if (tabIndex == 1) {
												ViewUtils.hideView(sharedTitleView.getButtonStringRight());
											}
										}
										if (null != projectDetailsFt) {
											projectDetailsFt.initDetailsData(project, canEdit);
										}
										if (null != projectMemFt) {
											projectMemFt.initDetailsData(project, canEdit);
										}
									}
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * getCount is title.length, so getItem is asked only for positions 0 and 1.
	 */
	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Each page gets the activity's own extras as arguments, so both fragments see the
			// same PARAM_PROJECT_DETAIL value.
			Bundle extras = getIntent().getExtras();
			switch (position) {
				case 0:
					projectDetailsFt = new ProjectDetailsFt();
					fragment = projectDetailsFt;
					break;
				case 1:
					projectMemFt = new PmMemFt();
					fragment = projectMemFt;
					break;
			}
			if (null != fragment)
				fragment.setArguments(extras);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter reuses a fragment the FragmentManager already holds, as after
			// recreation, without calling getItem, so the fields are reassigned here from the
			// returned item.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				projectDetailsFt = (ProjectDetailsFt) item;
			}
			else if (position == 1) {
				projectMemFt = (PmMemFt) item;
			}
			return item;
		}
	}

	@Override
	public void onBackPressed() {
		// The details fragment's backDo runs before super.onBackPressed closes the screen.
		if (null != projectDetailsFt)
			projectDetailsFt.backDo();
		super.onBackPressed();
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			// Save applies only to the details tab.
			if (tabIndex == 0) {
				if (null != projectDetailsFt)
					projectDetailsFt.rightClickDo();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both existing fragments before super, whatever the request code.
		if (null != projectDetailsFt)
			projectDetailsFt.onActivityResult(requestCode, resultCode, data);
		if (null != projectMemFt)
			projectMemFt.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
