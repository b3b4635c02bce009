/*
 * Shows a pull-to-refresh list of consulting projects loaded from the server, in one of two modes
 * chosen by the "LinkedCsProject" argument. In normal mode, two bottom tabs flip
 * isProjectReported. That flag is read by the request parameter, the item click and the long-click
 * handling, and each switch recolors the tabs and reloads. In link mode the tabs are hidden and
 * tapping a row hands that row back to the host activity as its result. A load with no paging ids
 * replaces both the in-memory list and the cached rows for the company, while a load-more request
 * appends to them.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsReportProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.adaper.FtChaXunListAdapter;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a SharedDetailTitleActivity, because initView casts getActivity() to that type
 * and later calls its start and result helpers.
 */
public class CsProjectTabChaXunFt extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private View mView;
	private FtChaXunListAdapter mAdapter;
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Backing list shared by the adapter and the load callbacks; it is changed in place and handed
	 * back to the adapter after each successful load.
	 */
	private List<CsFtChaXunData> mList = new ArrayList<CsFtChaXunData>();
	private SharedDetailTitleActivity ctx;
	private String coId;
	private TextView tvReport;
	private TextView tvImplement ;

	/**
	 * Selects the active tab; initData sends it to the server as "1" or "2", and onItemClick and
	 * onItemLongClick branch on it.
	 */
	private boolean isProjectReported = false; // 报备
	private boolean isLinkCsProject = false; // 是否为选择关联咨询项目
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_cs_project_chanxun, container, false);

		initView(mView);
		initListener();
		initData(null, null);
		return mView;
	}

	private void initView(View view) {
		ctx = (SharedDetailTitleActivity) getActivity();
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pl_cs_project);
		// coId comes from the host activity and is passed to the detail screens; the cache cleanup
		// reads ctx.getCoIdParam() again instead.
		coId = ctx.getCoIdParam();
		if (getArguments() != null) {
			this.isLinkCsProject = getArguments().getBoolean("LinkedCsProject", false);
		}

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		
		// In link mode initBottomView is skipped, so tvReport and tvImplement stay null and
		// configBottomViewSelectColor must not be called in that mode.
		if( !isLinkCsProject )	
			initBottomView( view );
		else {
			isProjectReported = false ;
			ViewUtils.hideViews( view, new int[]{R.id.tvReportPro, R.id.tvImplementPro });
		}

		mAdapter = new FtChaXunListAdapter(this.ctx, mList) {
			@Override
			public void configView(int position, FtChaXunListAdapter.FtChaXunViewHolder holder) {
				CsFtChaXunData data = (CsFtChaXunData) this.getItem(position);
				if (data == null)
					return;
				holder.mTitle.setText(data.getTitle());
				// settingProjectState runs only for a non-null status and may also recolor the
				// status view as a side effect.
				holder.mProjectStatus.setText(data.getStatus() == null ? "" : settingProjectState(holder.mProjectStatus, data.getStatus()));
				holder.mDepartment.setText(getDepName(data.getPrinId()));
				holder.mState.setText(settingStatus(data));
			}
		};
		mPullToRefreshListView.setAdapter(mAdapter);
	}
	
	private void initBottomView( View view ) {
		tvReport = (TextView)view.findViewById( R.id.tvReportPro);
		tvImplement = (TextView)view.findViewById( R.id.tvImplementPro);
		
		isProjectReported = false ;
		configBottomViewSelectColor();
		ViewUtils.bindClickListenerOnViews( view, this ,R.id.tvReportPro, R.id.tvImplementPro);
	}
	
	/**
	 * Always ends with a full reload, so switching tabs replaces the list with the other tab's
	 * projects.
	 */
	public void configBottomViewSelectColor(){
		
		if( isProjectReported ){
			tvReport.setTextColor(getResources().getColor(R.color.main_color));
			tvImplement.setTextColor(getResources().getColor(R.color.color_434343));
		}
		else {
			tvImplement.setTextColor(getResources().getColor(R.color.main_color));
			tvReport.setTextColor(getResources().getColor(R.color.color_434343));
		}
		initData(null, null);
	}

	/**
	 * Unknown codes, GOGOING and FINISH return "" and leave the text color unchanged; any other
	 * status gets the enum's color and name, so for example a DELAY row shows the DELAY name in
	 * the DELAY color.
	 */
	public String settingProjectState(TextView textView, Integer state) {
		String strName = "";
		EnumData.CsProjectStatusEnum reviewEnum = EnumData.CsProjectStatusEnum.valueOf(state.intValue());
		if (reviewEnum == null || reviewEnum == EnumData.CsProjectStatusEnum.GOGOING 
				|| reviewEnum == EnumData.CsProjectStatusEnum.FINISH )
			return strName;
		
		textView.setTextColor(getResources().getColor(reviewEnum.getColorId()));
		strName = reviewEnum.getStrName();
		return strName;
	}

	/**
	 * Null status gives "". GOGOING or DELAY with a last plan titled "Survey" gives "进度：Survey".
	 * Those statuses without a plan, and every other known status, give the enum name.
	 */
	public String settingStatus(CsFtChaXunData data) {
		String status ="";

		if( data.getStatus() != null ) {
			EnumData.CsProjectStatusEnum typeEnum = EnumData.CsProjectStatusEnum.valueOf(data.getStatus().intValue());
			status = typeEnum == null ? "" : typeEnum.getStrName();
			if( (typeEnum == EnumData.CsProjectStatusEnum.GOGOING || typeEnum == EnumData.CsProjectStatusEnum.DELAY)
					&& data.getLastPlan() != null ) {
				status = "进度：" + data.getLastPlan().getTitle();
			}
		}
		return status;
	}

	/** 获取部门信息 */
	public String getDepName(String mid) {
		// Stays null when mid is empty, no contact is found, or the contact is not an
		// EnterpriseContact.
		String depName = null;

		if (!StrUtil.isEmptyOrNull(mid)) {
			SelData selData = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
			if (selData == null) {
				L.e("没有查找到任何数据！");
			} else {
				if (selData instanceof EnterpriseContact)
					depName = ((EnterpriseContact) selData).getDepartment_name();
			}
		}
		return depName;
	}
	/**
	 * Both ids null means a fresh load. The load-more listener passes the last row's pjId as
	 * nextId, and no caller in this fragment passes prevId.
	 */
	public void initData(Integer prevId, Integer nextId) {
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.LOOK_CS_PROJECT.order()));
		// isProjectReported：1 为已报备，2 为进行中
		params.setPrevId(prevId);
		params.setNextId(nextId);
		params.put("isProjectReported", isProjectReported ? "1" : "2" );
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Ends the refresh indicator before checking success, so it also stops on a failed
				// result.
				loadComplete();
				if(result.isSuccess()) {
					List<CsFtChaXunData> list = result.getDataArray(CsFtChaXunData.class);
					// Only a fresh load clears memory and deletes the cached rows for this company
					// before the new rows are saved; load-more pages are appended and cached on
					// top.
					if (prevId == null && nextId == null && StrUtil.listNotNull(mList)) {
						mList.clear();
						SytevioApplication.getInstance().dbUtil.deleteByWhere(CsFtChaXunData.class, "coId ='"
								+ ctx.getCoIdParam() + "'");
					}
					if (StrUtil.listNotNull(list)) {
						mList.addAll(list);
						SytevioApplication.getInstance().dbUtil.saveAll(list);
					}
					mAdapter.setList(mList);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});
	}

	private void initListener() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData(null, null);
			}
		});

		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// The pjId of the last row acts as the cursor for the next page.
				CsFtChaXunData lastData = mList.get(mList.size() - 1);
				if (lastData != null)
					initData(null, Integer.valueOf(lastData.getPjId()));
			}

			@Override
			public void onLastItemFast() {
				// A fast scroll to the end only stops the indicator and sends no request.
				loadComplete();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_PROJECT, true)) {
			initData(null, null);
		}
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(mPullToRefreshListView, ctx, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from scratch whenever any started activity returns, whatever the request or
		// result code, including the 2323 report detail.
		initData(null, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CsFtChaXunData data = (CsFtChaXunData) parent.getItemAtPosition(position);
		
		// The selected row is returned under "CsFtChaXunData" with RESULT_OK, and the host
		// finishes.
		if( isLinkCsProject ) { // 选择关联咨询项目的
			Intent intent = new Intent() ;
			Bundle bundle = new Bundle();
			bundle.putSerializable("CsFtChaXunData", data );
			intent.putExtras(bundle);
			ctx.setResult(Activity.RESULT_OK, intent);
			ctx.finish();
		}
		else {
			if( isProjectReported ) // 已报备
				ctx.startToActivityForResult( CsReportProjectDetailActivity.class, null, this.coId, data, 2323 );
			else
				ctx.startToActivity(CsProjectDetailActivity.class, null, this.coId, data);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CsFtChaXunData data = (CsFtChaXunData) parent.getItemAtPosition(position);
		// Always returns true, which consumes the long press so that it is never also delivered as
		// a click.
		if (data == null)
			return true;
		// A popup appears only when canEditList allows it; the admin flag comes from the row's
		// gCoId, and the tab decides which popup opens.
		if( CsProjectHandle.canEditList(ctx, data) ) {
			if( isProjectReported) {
				boolean requiredAdmin = ContactDataUtil.judgeCanAdmin(data.getgCoId());
				CsProjectHandle.showReportProjectEditPopup(ctx, data, requiredAdmin);
			}
			else {
				boolean requiredAdmin = ContactDataUtil.judgeCanAdmin(data.getgCoId());
				CsProjectHandle.showEditPopup(ctx, data, requiredAdmin);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
	
		if( v.getId() == R.id.tvReportPro) {
			this.isProjectReported = true ;
			configBottomViewSelectColor();
		}
		else if( v.getId() == R.id.tvImplementPro ) {
			this.isProjectReported = false ;
			configBottomViewSelectColor();
		}
		
	}
	
	/**
	 * Lets the host read which tab is currently active.
	 */
	public boolean getProjectReported(){
		return isProjectReported;
	}
}
