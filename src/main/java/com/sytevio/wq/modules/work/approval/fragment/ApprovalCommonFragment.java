/*
 * Base for the approval list tabs: each subclass supplies the list view and its mType, and this
 * class wires the refresh and load-more listeners, the adapter and item taps. Rows come from two
 * sources. The local database gives the first 15 cached rows of this mType. The server's
 * APPROVAL_LIST request gives the rest, and its rows are upserted into that cache. Both sources
 * pass through getDataSuccess, which merges them into approvalDatas, sets the has-more flags and
 * pushes the list to the adapter. One ServiceParams object is reused for every request and carries
 * the paging cursor and status keys.
 */
package com.sytevio.wq.modules.work.approval.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.approval.ApprovalActivity;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.assist.ApprovalAdatpter;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表公共Fragment
 * 
 *
 */
@SuppressLint("UseSparseArrays")
public abstract class ApprovalCommonFragment extends TitleFragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onActivityCreated; it stays null before that, and subclasses use it in initView.
	 */
	protected ApprovalActivity actx;

	private ApprovalAdatpter adapter;

	public PullToRefreshListView plApproval;

	/**
	 * Created lazily and shared by all requests, so aStatus and dStatus set during a load-more
	 * stay in place for later pull refreshes too.
	 */
	private ServiceParams serviceParams;

	private List<ApprovalData> approvalDatas;

	/**
	 * When true, incoming rows are inserted at the head of the list instead of appended, and the
	 * has-more flags are left untouched.
	 */
	private boolean bUp = false;
	/**
	 * Lets showBt trigger its initial cache-plus-server load once at most.
	 */
	private int loadcount = 0;

	public ApprovalCommonFragment() {
		approvalDatas = new ArrayList<ApprovalData>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: actx must be set before initView, and the list view must exist before
		// listeners and the adapter are attached to it.
		actx = (ApprovalActivity) getActivity();
		initView();
		initListView(plApproval);
		initData();
	}

	private void initData() {
		adapter = new ApprovalAdatpter(actx);
		if (plApproval != null) {
			plApproval.getRefreshableView().setAdapter(adapter);

		}
	}

	private void initListView(PullToRefreshListView plList) {
		if (plList != null) {
			plList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					bUp = false;
					getData(null, null);
				}
			});
			plList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					bUp = false;
					if (StrUtil.listNotNull(approvalDatas)) {
						getParams().put("aStatus", approvalDatas.get(approvalDatas.size() - 1).getaStatus() + "");
						getParams().put("dStatus", approvalDatas.get(approvalDatas.size() - 1).getdStatus() + "");
						getData(null, Integer.parseInt(approvalDatas.get(approvalDatas.size() - 1).getaId()));
					}
					else
						loadComplete();
				}

				@Override
				public void onLastItemFast() {
					loadComplete();
				}
			});
			plList.getRefreshableView().setOnItemClickListener(this);
		}
	}

	/***
	 * 请求完成
	 */
	public void loadComplete() {
		GlobalUtil.loadComplete(plApproval, actx, true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	protected abstract void initView();

	@Override
	public void onClick(View v) {


	}

	protected abstract int getmType();

	@Override
	public void btRightClick() {
		showBt();
	}

	protected void showBt() {
		// Runs only while the list is empty and this has not run before: cached rows appear at
		// once, then the server result replaces them.
		if (StrUtil.listIsNull(approvalDatas) && loadcount < 1) {
			getDataFromDb(null, null);
			getData(null, null);
			loadcount++;
		}
	}

	public void getData(final Integer prevId, final Integer nextId) {
		getParams().setPrevId(GlobalUtil.getStringByInt(prevId));
		getParams().setNextId(GlobalUtil.getStringByInt(nextId));
		// The requester is tagged with this tab's mType, and onResult applies the response only
		// when that tag comes back, so a reply meant for another tab is ignored.
		UserService.getDataFromServer(getParams(), new ServiceRequester(actx, getmType() + "") {

			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (StrUtil.notEmptyOrNull(getId()) && getId().equalsIgnoreCase(getmType() + "")) {
					List<ApprovalData> tmpDatas = result.getDataArray(ApprovalData.class);
					getDataSuccess(prevId, nextId, tmpDatas, false);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}

		});
	}

	public void getDataFromDb(Integer prevId, Integer nextId) {
		// Only the first page is read from the cache. Adding 0 makes SQLite compare aStatus and
		// aId numerically rather than as text, and the 15-row limit matches the page size tested
		// in getDataSuccess.
		if (prevId == null && nextId == null) {
			String strWhere = "mType=" + getmType();
			Integer startId = 0;
			Integer size = 15;
			String orderBy = "aStatus+0 asc, dStatus asc, aId+0 ";
			List<ApprovalData> tmpDatas = actx.getDbUtil().findAllByWhereDesc(ApprovalData.class, strWhere, orderBy, startId, size);
			getDataSuccess(prevId, nextId, tmpDatas, true);
		}
	}

	private void getDataSuccess(Integer prevId, Integer nextId, List<ApprovalData> tmpDatas, boolean fromDb) {
		// Both ids null means a first-page load, so the old rows are dropped first.
		if (prevId == null && nextId == null) {
			approvalDatas.clear();
		}
		if (StrUtil.listNotNull(tmpDatas)) {
			if (!fromDb) {
				for (ApprovalData pData : tmpDatas) {
					// Upsert: an already cached approval gets only its aStatus and dStatus
					// rewritten, and a new one is saved whole.
					ApprovalData exPd = actx.getDbUtil().findById(pData.getaId(), ApprovalData.class);
					if (exPd != null) {
						String wereCondition = "aId=" + sqlLiteral(pData.getaId());
						String set = "aStatus=" + sqlLiteral(pData.getaStatus()) + " , " + "dStatus=" + sqlLiteral(pData.getdStatus());
						actx.getDbUtil().updateWhere(ApprovalData.class, set, wereCondition);
					}
					else {
						actx.getDbUtil().save(pData, false);
					}
				}
				ApprovalActivity.refreshApprovalDot(actx);
			}
			if (bUp) {
				for (int i = 0; i < tmpDatas.size(); i++) {
					approvalDatas.add(0, tmpDatas.get(i));
				}
				bUp = false;
			}
			else {
				// A full page of 15 rows is taken to mean more may follow, e.g. 15 rows enables
				// load-more, while 9 rows turns it off.
				if (tmpDatas.size() == 15) {
					getParams().setHasMore(true);
					plApproval.setmListLoadMore(true);
				}
				else {
					getParams().setHasMore(false);
					plApproval.setmListLoadMore(false);
				}
				approvalDatas.addAll(tmpDatas);
			}
		}
		else {
			// An empty result during a normal load means there are no further pages.
			if (!bUp) {
				getParams().setHasMore(false);
				plApproval.setmListLoadMore(false);
			}
			bUp = false;
		}
		adapter.setItems(approvalDatas);
	}

	/**
	 * Renders a value for the SQL strings: null becomes NULL, numbers go unquoted, and anything
	 * else is single-quoted with embedded quotes doubled, so a'b becomes 'a''b'.
	 */
	private static String sqlLiteral(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}

	private ServiceParams getParams() {
		if (serviceParams == null)
			serviceParams = new ServiceParams(RequestType.APPROVAL_LIST.order());
		// mType is written again on every call, so the shared params always carry this tab's type.
		serviceParams.put("mType", getmType() + "");
		return serviceParams;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApprovalData approvalData = (ApprovalData) parent.getItemAtPosition(position);
		startToApprovalDetail(actx, approvalData);
	}

	/**
	 * Does nothing for null data. The title is "我的审批" when the creator is the current user,
	 * otherwise the creator's contact name plus "的审批", and "审批详情" if no contact is found. The
	 * detail refresh flag is raised before the activity starts.
	 */
	public static void startToApprovalDetail(SharedTitleActivity ctx, ApprovalData approvalData) {
		if (approvalData != null) {
			String title = "审批详情";
			if (StrUtil.notEmptyOrNull(approvalData.getcId()) && approvalData.getcId().equalsIgnoreCase(ctx.getMid())) {
				title = "我的审批";
			}
			else {
				SelData selData = ContactUtil.getCMByMid(approvalData.getcId(), approvalData.getgCoId(), false, true);
				if (selData != null) {
					title = selData.getmName() + "的审批";
				}
			}
			final String fTitle = title;
			ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_DETAIL);
			ctx.startToActivity(ApprovalDetailActivity.class, fTitle, approvalData.getgCoId(), approvalData);
		}
	}
}
