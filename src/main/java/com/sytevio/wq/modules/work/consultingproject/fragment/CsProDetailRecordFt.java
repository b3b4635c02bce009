/*
 * Shows a paged, pull-to-refresh list of a consulting project's records. onCreateView reads the
 * project data from the host activity, or from the local database as a fallback, then builds the
 * views and adapter, wires the refresh and load-more listeners, and requests page 1. initData
 * picks its request type by host. It appends each result page into mRecordDatas, the list the
 * adapter displays. The page field is shared by the refresh listener, the load-more listener and
 * the error callback, which rolls it back on failure.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectRecordDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.NewCsProjectFile;
import com.sytevio.wq.modules.work.consultingproject.RecordEnclosureFileActivity;
import com.sytevio.wq.modules.work.consultingproject.ReportDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.adaper.ProjectRecordAdapter;
import com.sytevio.wq.modules.work.consultingproject.assist.WheelUtil;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordData;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目记录
 */
public class CsProDetailRecordFt extends TitleFragment {
	private View mView;
	private TextView tvBlank;
	protected SharedDetailTitleActivity ctx  ;
	protected CsFtChaXunData csPjData;

	public PullToRefreshListView plProjectRecord;
	private ProjectRecordAdapter mAdapter;
	private ListView lvRecord;

	private List<RecordData> mRecordDatas = new ArrayList<RecordData>();

	/**
	 * One-based page number for the next request: reset to 1 on pull-down, incremented when the
	 * last item shows, and decremented again if that request fails.
	 */
	private int page = 1;
	private String pjId;
	private TextView tvTitle;
	private WheelUtil mWheelUtil;
	/**
	 * True only when the host is CsProjectRecordDetailActivity. It switches the request type,
	 * shows the title and hides tvBlank, and changes what the record-file row opens.
	 */
	private boolean bRecordDetial = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_cs_project_record, container, false);
		initPreData();
		initView(mView);
		initListener();
		// The refresh and load-more listeners later request by the pjId field, so it is set from
		// csPjData here.
		initData(page, csPjData.getPjId());
		pjId = csPjData.getPjId();
		mWheelUtil = new WheelUtil();
		return mView;
	}

	public void initPreData(){
		ctx = (SharedDetailTitleActivity) getActivity();
		if(ctx instanceof CsProjectDetailActivity){
			csPjData = ((CsProjectDetailActivity) ctx).getProData();
			pjId = csPjData.getPjId();
		}else if(ctx instanceof CsProjectRecordDetailActivity){
			bRecordDetial  = true;
			csPjData = ((CsProjectRecordDetailActivity) ctx).getChaXunData();
			pjId = csPjData.getPjId();
		}
		if(csPjData == null){
			// Falls back to the locally cached row for this pjId. Single quotes are doubled to
			// keep the SQL literal intact, so O'Neil becomes 'O''Neil'.
			CsFtChaXunData ftData	= ctx.getDbUtil().findByWhere(CsFtChaXunData.class, "pjId = '" + String.valueOf(pjId).replace("'", "''") + "'");
			if(ftData != null )
				csPjData=ftData;
		}
	}

	/**
	 * Requests one page of records for proId and merges it into mRecordDatas. Page 1 replaces the
	 * list and later pages append to it.
	 */
	private void initData(int page, String proId) {
		ServiceParams params = null;
		if(bRecordDetial){
			params = new ServiceParams(RequestType.CS_PROJECT_RECORD_DETAIL_LIST.order());
		}else{
			params = new ServiceParams(RequestType.CS_PROJECT_RECORD_LIST.order());
		}
		params.put("consultingProjectId", proId);
		params.put("page", page + "");
		params.setmCoId(csPjData.getCoId());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(final ResultEx result) {
				CompleteRefresh();
				// The clear happens before the success check, so any page-1 response empties the
				// old rows. The adapter is only refreshed on success.
				if (page == 1 && StrUtil.listNotNull(mRecordDatas)) {
					mRecordDatas.clear();
				}
				if (result.isSuccess()) {
					List<RecordData> lists = result.getDataArray(RecordData.class);
					if (StrUtil.listNotNull(lists)) {
						mRecordDatas.addAll(lists);
						// A full page of 15 items means more may exist. A failed
						// response leaves the load-more flag as it was.
						if (lists.size() == 15) {
							plProjectRecord.setmListLoadMore(true);
						} else {
							plProjectRecord.setmListLoadMore(false);
						}
					} else {
						plProjectRecord.setmListLoadMore(false);
					}
					mAdapter.setDatas(mRecordDatas);
				}
			}
			@Override
			public void onErrorMsg(Integer errCode, String errorMsg) {
				super.onErrorMsg(errCode,errorMsg);
				// On a server error message, marks the project's messages as read and drops its
				// cached row. Only the record-detail host then opens the error page.
				TalkListUtil.getInstance().mcRead(pjId);
				ctx.getDbUtil().deleteById(CsFtChaXunData.class,pjId);
				if(ctx instanceof CsProjectRecordDetailActivity) {
					CommonXUtil.toPageError(ctx, errorMsg);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				CompleteRefresh();
				// Rolls back only if the field still holds the failed page, so a newer refresh
				// that reset it to 1 is not undone. Example: page 3 fails while the field is 3, so
				// it becomes 2 and the next scroll asks for 3 again.
				if (page > 1 && CsProDetailRecordFt.this.page == page) {
					CsProDetailRecordFt.this.page = page - 1;
				}
			}
		});
	}

	private void initView(View view) {
		view.findViewById(R.id.tr_record_file).setOnClickListener(this);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvBlank = (TextView) view.findViewById(R.id.tv_blank);

		if(bRecordDetial){
			tvTitle.setText(csPjData.getTitle());
			ViewUtils.hideView(tvBlank);
		}

		plProjectRecord = (PullToRefreshListView) view.findViewById(R.id.lv_cs_project_record);
		lvRecord = plProjectRecord.getRefreshableView();
		// Anonymous adapter that binds one RecordData per row: name, review state, date with
		// author, media, voice, comment, result code, link and a tap that opens the report.
		mAdapter = new ProjectRecordAdapter(ctx, mRecordDatas) {

			@Override
			public void setContactView(int postion, RecordViewHolder holder) {
				final RecordData data = (RecordData) getItem(postion);
				if (data != null) {

					holder.tvCommonTitle.setText(data.getName());
					holder.tvCommonState.setText(EnumData.CsProjectReviewEnum.valueOf(data.getReviewStatus()).getStrName());
					// Author name comes from the local contact table. An unknown mId leaves only
					// the date text.
					String adminName = getAdminName(data.getmId());
					holder.tvCommonContent.setText(TimeUtils.getDateMDHMChinese(data.getcDate()) + " " + (adminName == null ? "" : adminName));
					//媒体
					MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());

					//语音
					MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());

					//评论
					if(StrUtil.notEmptyOrNull(data.getComment())){
						ViewUtils.showView(holder.llContent);
						MsgListViewUtils.setMContentView(ctx, holder, data.getComment(), plProjectRecord);
					}else{
						ViewUtils.hideView(holder.llContent);
					}


					// Every optional part is both shown and hidden here, and the code text is also
					// cleared, so each bind sets the row fully from its own item.
					if(StrUtil.notEmptyOrNull(data.getResultNum())){
						ViewUtils.showView(holder.tvRecordFileCode);
						holder.tvRecordFileCode.setText(data.getResultNum());
					}else {
						ViewUtils.hideView(holder.tvRecordFileCode);
						holder.tvRecordFileCode.setText("");
					}

					// URL连接
					if (StrUtil.notEmptyOrNull(data.getUrl())) {
						LinksData linksData = new LinksData(null, data.getUrlTitle(), null, data.getUrl());
						mAdapter.setLinkView(ctx, holder, linksData);
					} else mAdapter.setLinkView(ctx, holder, null);

					//默认图标
					holder.pvCommonIcon.setImageResource(R.drawable.icon_gcmc);

					//查看项目成果报告
					holder.trShowFileDetail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							L.e("跳转到成果报告详情"+data.toString());
							ctx.startToActivity(ReportDetailActivity.class,data);
						}
					});
				}
			}
		};
		plProjectRecord.setAdapter(mAdapter);
	}

	/**
	 * Returns the contact name whose mid matches, or null when no contact row exists. Quotes are
	 * doubled as in the pjId lookup.
	 */
	public String getAdminName(String mid) {
		EnterpriseContact ep = ctx.getDbUtil().findByWhere(EnterpriseContact.class, "mid = '" + String.valueOf(mid).replace("'", "''") + "'");
		if (ep != null) {
			return ep.getmName();
		}
		return null;
	}

	private void initListener() {
		plProjectRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				initData(page, pjId);
			}
		});
		plProjectRecord.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Increments before requesting. A failed request is undone by the rollback in
				// onError.
				page++;
				initData(page, pjId);
			}

			@Override
			public void onLastItemFast() {
				// A fast fling to the end only stops the loading indicator and fetches nothing.
				CompleteRefresh();
			}
		});
	}

	/**
	 * Ends the pull-to-refresh loading state on the list.
	 */
	public void CompleteRefresh() {
		GlobalUtil.loadComplete(plProjectRecord, ctx, false);
	}

	@Override
	public void btRightClick() {
		showBt();
	}

	/**
	 * Shows the title bar's right button only under CsProjectDetailActivity. This fragment is
	 * bound as its listener, so onClick opens NewCsProjectFile.
	 */
	protected void showBt() {
		if(ctx != null && ctx instanceof CsProjectDetailActivity){
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
		}
	}
	@Override
	public void onClick(View v) {
		// In record-detail mode this row opens the project detail; otherwise it opens the
		// project's attached files by project id.
		if (v.getId() == R.id.tr_record_file) {// 成果–关联文件
			if(bRecordDetial){
				ctx.startToActivity(CsProjectDetailActivity.class, csPjData);
			}
			else{
				Intent it = new Intent(ctx, RecordEnclosureFileActivity.class);
				it.putExtra("KEY_INTENT_PROJECT_ID", csPjData.getPjId());
				startActivity(it);
			}

		}else if(v==ctx.sharedTitleView.getButtonRight()){
			ctx.startToActivity(NewCsProjectFile.class, csPjData);
		}
	}
}
