/*
 * Shows a consulting project's progress posts and their replies in a pull-to-refresh list inside a
 * fragment hosted by a SharedDetailTitleActivity. On activity creation, initPreData resolves the
 * project id and record from the host activity or the local database, initView wires the list and
 * a notification header, and initData builds the adapter and requests the first page. Server pages
 * are saved to the database and merged into the shared progresses list; the bDb and bUp flags
 * decide whether a page replaces, prepends or appends. Row buttons and dialogs lead to reply,
 * copy, share, delete and resend actions, with replies composed in a separate activity.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.tip.McView;
import cn.dorbetec.commonmodule.component.webolist.ListZanReplyErrorUtils;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.NetworkUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDynamicDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.project.ProjectProgressNewActivity;
import com.sytevio.wq.modules.work.task.TaskProgressNewActivity;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides long-clicks on list rows, its onClick override receives the title bar's right button and
 * the buttons of the dynamic dialog, which is built with this fragment as listener.
 */
public class CsProDetailCommunicatFt extends TitleFragment implements
		AdapterView.OnItemLongClickListener {
	
	/**
	 * Pull-to-refresh wrapper found through the activity; lvTaskProgress below is its inner
	 * ListView, and both stay null when the layout id is not found.
	 */
	public PullToRefreshListView plTaskProgress;
	private ListView lvTaskProgress;	// 消息列表

	/**
	 * Project id that every database where clause, list request and notification-header call is
	 * keyed by.
	 */
	protected String pjId;
	protected SharedDetailTitleActivity ctx;
	protected MsgListViewAdapter adapter;
	//当前in这个项目id的进展消息
	public List<CsProjectProgress> progresses = new ArrayList<CsProjectProgress>();
	/**
	 * Project record taken from CsProjectDetailActivity or, failing that, looked up by pjId in the
	 * database; its coId is sent with each list request.
	 */
	protected CsFtChaXunData csPjData;
	/**
	 * Post or reply picked by the last long-press or reply-row tap; the dynamic dialog's copy,
	 * share, reply and delete buttons act on it.
	 */
	private CsProjectProgress showProjectProgress;

	protected McView mcView;
	
	protected Dialog longDialog;// 长按评论
	
	/**
	 * bDb is true while the list shows database rows, so the next successful server page clears
	 * them once; bUp is true when the pending request is a pull-down whose results go on top, and
	 * refresh() resets it.
	 */
	protected boolean bDb = true;
	protected boolean bUp = false;

	/**
	 * Order matters: initPreData sets ctx and pjId, which initView and initData both read.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPreData();
		initView();
		initData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cs_project_communiaction, container, false);
	}

	/**
	 * With CsProjectDetailActivity as host both pjId and csPjData come from its record; with
	 * CsProjectDynamicDetailActivity as host only pjId is taken, from the shown progress post.
	 */
	public void initPreData() {
		ctx = (SharedDetailTitleActivity) getActivity();

		if(ctx instanceof CsProjectDetailActivity){
			csPjData = ((CsProjectDetailActivity) ctx).getProData();
			pjId = csPjData.getPjId();
		} else if (ctx instanceof CsProjectDynamicDetailActivity){
			CsProjectProgress progress = ((CsProjectDynamicDetailActivity) ctx).getProgress();
			pjId =  progress.getPjId();
		}

		// This database lookup is the only source of csPjData when the host is the dynamic detail
		// activity; if no row matches, csPjData stays null.
		if(csPjData == null){
			CsFtChaXunData findById = ctx.getDbUtil()
					.findByWhere(CsFtChaXunData.class, "pjId = '" + pjId +"'");
			if(findById != null){
				csPjData = findById;
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initView() {
		// Looked up in the activity's view tree, which by onActivityCreated contains the layout
		// inflated in onCreateView; a missing view skips all list setup below.
		plTaskProgress = (PullToRefreshListView) ctx.findViewById(R.id.lv_communiaction);
		if (null != plTaskProgress) {
			// 长点击进入菜单选择
			lvTaskProgress = plTaskProgress.getRefreshableView();
			lvTaskProgress.setOnItemLongClickListener(this);
			// 微博提醒通知
			mcView = new McView(ctx);
			mcView.initMc(new int[]{ModuleMsgBusinessType.CS_PROJECT.value()}, pjId);

			// The header is added before initData sets the adapter and takes list position 0,
			// ahead of the progress rows.
			lvTaskProgress.addHeaderView(mcView);
			lvTaskProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});
		}
	}

	/**
	 * 回复工作进展。
	 */
	// 进展中的评论，去进展原帖，加After评论项目工作进展信息
	public void replyProjectProgress(CsProjectProgress progress) {
		// Only posts already sent successfully can be replied to; unsent ones return at once. A
		// post carrying task JSON opens the task reply screen with the parent post and the parsed
		// task; any other post goes through addProgress.
		if(progress!=null && progress.getSendStatus().intValue() != DataStatusEnum.SEND_SUCCESS.value()){
			return;
		}
		if(progress!=null){
			if(StrUtil.notEmptyOrNull(progress.getTask())){
				TaskData tkData = JSON.parseObject(progress.getTask(), TaskData.class);
				if(tkData!=null){
					Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
					newIntent.putExtra("parent_propress",progress);
					newIntent.putExtra("basedata", tkData);
					ctx.startActivityForResult(newIntent, 109);
				}
			}else{
				addProgress(progress);
			}
		}
	}

	/**
	 * initListView runs first so the refresh listeners exist before data arrives; the adapter
	 * starts with no items, and the request with both ids null is a full reload.
	 */
	private void initData() {
		initListView();
		adapter = new MsgListViewAdapter<CsProjectProgress>(ctx,null) {
			@Override
			public void setDatas(CsProjectProgress data,
					MsgListViewHolder holder) {
				setCellData(data, holder);
			}
		};
		
		if (null != lvTaskProgress) {
			lvTaskProgress.setAdapter(adapter);
			dynamicDialog = DialogUtil.initDynamicDialog(ctx, this);
			getDynamicData(null, null,csPjData.getCoId());
		}
	}

	@Override
	public void onResume() {
        super.onResume();

		// The database reload happens only when the CS_PROJECT_DYNAMIC refresh flag is set; the
		// notification header is re-initialised on every resume.
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_PROJECT_DYNAMIC)) {
            getAllDb();
        }
        if (mcView!=null){
			mcView.initMc(new int[] {ModuleMsgBusinessType.CS_PROJECT.value()},pjId);
		}
	}
	
	/**
	 * Resets both flags so the next server page replaces these cached rows instead of merging. The
	 * row limit is 15 when a network is detected and 100 offline; an empty result leaves the
	 * current list untouched.
	 */
	public void getAllDb(){
        bDb = true;
        bUp = false;
        SytevioDbUtil dbUtil = ctx.getDbUtil();

        String where = getWhereAll(pjId);
        List<CsProjectProgress> tmp = dbUtil.findAllByKeyWhereN(CsProjectProgress.class, where, 0, NetworkUtil.detect(ctx) ? 15 : 100);

        if (null != tmp && tmp.size() != 0) {
            progresses.clear();
            progresses.addAll(tmp);
            if (adapter != null) {
                adapter.setItems(progresses);
            }
        }
	}
	
	/**
	 * Same limit as getAllDb, but only rows whose send status is not success, i.e. local posts
	 * still pending or failed.
	 */
	public List<CsProjectProgress> getSendAndErrorDb(){
        SytevioDbUtil dbUtil = ctx.getDbUtil();
        String where = getWhereSendAndErr(pjId);
        List<CsProjectProgress> findByKeyDynamicN = dbUtil
                .findAllByKeyWhereN(CsProjectProgress.class, where, 0, NetworkUtil.detect(ctx) ? 15 : 100);
        return findByKeyDynamicN;
	}
	
	/**
	 * 获取工作进展动态列表。
	 * @param prevId
	 * @param nextId
	 */
	public void getDynamicData(final Integer prevId, final Integer nextId,String coId) {
		ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_REPLY_LIST.order(),
                GlobalUtil.getStringByInt(prevId), GlobalUtil.getStringByInt(nextId));
		params.put("pjId", pjId);
		params.put("prViewType", "2");
		if(ctx instanceof CsProjectDynamicDetailActivity){
			CsProjectProgress progress = ((CsProjectDynamicDetailActivity) ctx).getProgress();
			params.put("rpId", progress.getDynamicId());
		}
		params.setHasCoId(false);
		params.setmCoId(coId);

		UserService.getDataFromServer(false, params, new ServiceRequester(ctx, RequestType.CS_PROJECT_REPLY_LIST.strName()) {
			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (getId().equals(RequestType.CS_PROJECT_REPLY_LIST.strName())) {
					// On a full reload, cached rows already sent successfully are deleted before
					// the outcome is checked, while pending and failed rows stay for the
					// re-insertion below.
					if (nextId == null && prevId == null) {
						ctx.getDbUtil().deleteByWhere(CsProjectProgress.class, getWhereSuccess(pjId));
					}
					if (result.isSuccess()) {

						List<CsProjectProgress> tmpProgresses = result.getDataArray(CsProjectProgress.class);
						if (StrUtil.listNotNull(tmpProgresses)) {
						}

						// bDb clears database rows on the first successful server page even for a
						// paged request; a full reload clears the list in any case.
						if (bDb) {
							progresses.clear();
							bDb = false;
						}
						if (prevId == null && nextId == null) {
							progresses.clear();
						}

						ctx.getDbUtil().saveAll(tmpProgresses);

						// Each new item is inserted at index 0 in turn, so a pull-down page [a, b,
						// c] ends up in front as c, b, a.
						if (bUp) {
							if (tmpProgresses != null) {
								for (int i = 0; i < tmpProgresses.size(); i++) {
									progresses.add(0, tmpProgresses.get(i));
								}
							}
						} else {
							if (tmpProgresses != null) {
								progresses.addAll(tmpProgresses);
							}
						}
						// A full reload or an older-page request that returns fewer than 15 rows
						// (or none) stops load-more; a pull-down (prevId set, nextId null) never
						// changes it.
						if ((nextId != null || prevId == null) && (tmpProgresses == null || tmpProgresses.size() < 15)) {
							plTaskProgress.setmListLoadMore(false);
						}
					}

					// Pending and failed local posts go back on top after every full reload,
					// successful or not. Walking the list backwards keeps the database order: [x,
					// y] inserts y then x, giving x, y at the front.
					if (nextId == null && prevId == null) {
						List<CsProjectProgress> tmpList = getSendAndErrorDb();
						if (StrUtil.listNotNull(tmpList)) {
							for (int i=tmpList.size()-1;i >= 0; i--) {
								CsProjectProgress tmpProgress = tmpList.get(i);
								if (tmpProgress != null) {
									progresses.add(0,tmpProgress);
								}
							}
						}
					}

					refresh();
				}
			}
			@Override
			public void onErrorMsg(Integer errCode, String errorMsg) {
				super.onErrorMsg(errCode, errorMsg);
				// The not-exist error empties the list. Error code -625 logs the message, marks
				// this project's notifications read, deletes the cached project record, and shows
				// an error page only when hosted by CsProjectDetailActivity.
				if (errCode == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
					progresses.clear();
					adapter.setItems(progresses);
					loadComplete();
				}else if(errCode == -625){
					L.e(errorMsg);
					TalkListUtil.getInstance().mcRead(pjId);
					ctx.getDbUtil().deleteById(CsFtChaXunData.class,pjId);
					if(ctx instanceof CsProjectDetailActivity){
						CommonXUtil.toPageError(ctx, errorMsg);
					}
				}
			}
		});
	}

	/**
	 * Takes at most 15 message-center rows of business type 23 for this project with readed = 1,
	 * ordered by gmtCreate, then reports their sendNo values to netRead and their ids to mcRead.
	 */
	public void readCsProjectCenterDo(){
		String where = "business_type in (23) and cId = '"+pjId+"' AND readed = 1";

		List<MsgCenterData> tempMsgs = ctx.getDbUtil().findAllByKeyWhereNoCoOrderBy(MsgCenterData.class,where,0, 15,"gmtCreate");
		if (StrUtil.listNotNull(tempMsgs)) {
			StringBuilder readIds = new StringBuilder();
			ArrayList<String> list = new ArrayList<>();
			for (int i=0;tempMsgs !=null && i < tempMsgs.size();i++)
			{
				MsgCenterData data = tempMsgs.get(i);
				list.add(data.getId());
			}
			if (StrUtil.listNotNull(tempMsgs)) {
				int size = tempMsgs.size();
				for(int i = 0; i < tempMsgs.size();i++){
					MsgCenterData data = tempMsgs.get(i);
					// Only the last entry gets no trailing comma, so sendNos 7 and 9 produce
					// "7,9".
					if(i == size - 1){
						readIds.append(data.getSendNo());
					}else{
						readIds.append(data.getSendNo()).append(",");
					}
				}

				TalkListUtil.getInstance().netRead(readIds.toString());
				TalkListUtil.getInstance().mcRead(null,list);
			}
		}

	}

	/**
	 * 刷新数据。（更新视图）
	 */
	protected void refresh() {
		// Clearing bUp here means the next request appends unless a pull-down sets it again.
		bUp = false;
		if (adapter != null) {
			adapter.setItems(progresses);
		}
	}

	/**
	 * 加载完成后的处理。
	 */
	public void loadComplete() {
		GlobalUtil.loadComplete(plTaskProgress,ctx,true);
	}

	/**
	 * 下拉加载最新的动态数据，上拉加载旧的动态数据。
	 */
	public void initListView() {
		// Every listener reads csPjData for the coId; dynamicId values must parse as integers to
		// serve as paging anchors.
		if (null != plTaskProgress) {//加载数据
			plTaskProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					bDb = false;
					if(StrUtil.listNotNull(progresses)){
						bUp = true;
						getDynamicData(Integer.parseInt(progresses.get(0).getDynamicId()), null,csPjData.getCoId());
					}else{
						bUp = false;
						getDynamicData(null, null,csPjData.getCoId());
					}
				}
			});

			plTaskProgress.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// Reaching the end asks for items older than the last shown post; with an
					// empty list there is nothing to page from, so loading just ends.
					bUp = false;
					if(StrUtil.listNotNull(progresses)){
						getDynamicData(null, Integer.parseInt(progresses.get(progresses.size()-1).getDynamicId()),csPjData.getCoId());
					}else{
						loadComplete();
					}
				}
				@Override
				public void onLastItemFast() {
					loadComplete();
				}
			});
		}
	}

	private void setCellData(final CsProjectProgress data, final MsgListViewHolder holder) {
		// Views that cells may have shown earlier are hidden first, since holders are reused
		// between rows.
		ViewUtils.hideViews(holder.tvAt, holder.ivTagMans, holder.zanDiv, holder.llZanCell);

		//用户信息
		MsgListViewUtils.setUserView(ctx, holder, data.getMid(), ctx.getCoIdParam(), false);
		//用户发布圈子的内容
		MsgListViewUtils.setMContentView(ctx, holder, data.getContent(), plTaskProgress);
		setCsProjectProgressTvAfter(holder,data);

		// The error view's delete button asks to delete and its resend buttons ask to resend this
		// post.
		ListZanReplyErrorUtils.setErrorView(holder,data.getSendStatus(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == holder.tvSendDel){
					deleteConfirm(data);
				}else if(v == holder.tvSendRe || v == holder.vBigResend){
					resendConfirm(data);
				}
			}
		});

		// Delete stays visible only to users allowed to edit and only for posts without a linked
		// task.
		if (canEdit(pjId, data) && StrUtil.isEmptyOrNull(data.getTask())) {
			holder.tvSendDel.setVisibility(View.VISIBLE);
		}else {
			holder.tvSendDel.setVisibility(View.GONE);
		}
		// ############以上是标题栏部分，下面是文本部分看是否有回复
		MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
		MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
		MsgListViewUtils.setMapView(ctx, holder, data.getAdName(), data.getAddr(), data.getPx(), data.getPy());

		// The reply control on each cell routes through replyProjectProgress, which blocks unsent
		// posts.
		ListZanReplyErrorUtils.setZanReplyLayout(holder, data, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyProjectProgress(data);
			}
		});

		// ////////// 这是回复部分
		setReplyView(holder, data);
	}
	//给项目动态内容添加任务
	@SuppressLint("SetTextI18n")
	private void setCsProjectProgressTvAfter(MsgListViewHolder holder, CsProjectProgress data) {
		// Sets the time as month-day-hour-minute; for a task post it also appends the quoted task
		// title to tvContent, relying on setMContentView having just reset that text for this row.
		if(StrUtil.notEmptyOrNull(data.getTask())){
			TaskData tkData = JSON.parseObject(data.getTask(),TaskData.class);
			if(tkData!=null){
				//任务
				String tkPath = TimeUtils.getDateMDHM(String.valueOf(data.getTime()));
				holder.tvAfter.setText(tkPath);
				holder.tvContent.setText(holder.tvContent.getText()+"\""+tkData.getTitle()+"\"");
			}else{
				// 非任务
				holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(data.getTime())));
			}
		}else{
			// 非任务
			holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(data.getTime())));
		}
	}

	/**
	 * replyList is a JSON array string parsed on every bind, and a new reply adapter is built each
	 * time; with no replies the reply area is hidden.
	 */
	private void setReplyView(MsgListViewHolder holder,  CsProjectProgress data) {
		if(StrUtil.notEmptyOrNull(data.getReplyList())){
			ViewUtils.showViews(holder.llReply, holder.lvlvReply);
			List<CsProjectProgress> repList = JSON.parseArray(data.getReplyList(), CsProjectProgress.class);
			MsgListViewAdapter<CsProjectProgress> replyAdapter = new MsgListViewAdapter<CsProjectProgress>(ctx, repList, R.layout.cell_lv_project_progress_reply) {
				@Override
				public void setDatas(CsProjectProgress dynamicData, MsgListViewHolder holder) {
					MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson,dynamicData,	ctx.getCoIdParam(), new ZanCommonClickListen() {

						@Override
						public void onZanTextClick(String mid, String coId, BaseData data, int type) {
							// Type 1 opens the tapped person's contact view; type 2 selects the
							// reply, when it is a CsProjectProgress, and opens the dynamic dialog.
							if (type == 1) {
								ContactViewUtil.viewClickDo(ctx, mid, coId);
							} else if(type == 2){
								if(data!=null && data instanceof CsProjectProgress){
									showProjectProgress = (CsProjectProgress) data;
								}
								dynamicDialog.show();
							}
						}
					});

					CsProjectProgress data = dynamicData;
					// Name, voice and attachment areas of each reply get the same long-press and
					// tap handling.
					longClickDelProgressReply(holder.tvPerson,data);
					longClickDelProgressReply(holder.llVoiceView,data);
					longClickDelProgressReply(holder.llAttachAll,data);
					MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
					MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
					MsgListViewUtils.setMapView(ctx, holder, data.getAdName(), data.getAddr(), data.getPx(), data.getPy());
				}
			};
			holder.lvlvReply.setAdapter(replyAdapter);
			holder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
					// Any row tap in the reply list opens a reply to the parent post data, not to
					// the tapped reply.
					showProjectProgress = data;
					addProgress(showProjectProgress);
				}
			});
		}else {
			ViewUtils.hideViews(holder.llReply, holder.lvlvReply);
		}
	}

	//进展回复item长按长按删除
	private void longClickDelProgressReply(View view,final CsProjectProgress data) {
		// A long press selects the reply and opens the dynamic dialog; a tap selects it and opens
		// the reply screen for it.
		view.setOnTouchListener(new EasyTouchListener() {
			@Override
			public void longPress(){
				if(data!=null){
					showProjectProgress = data;
				}
				dynamicDialog.show();
			}

			@Override
			public void clickPress() {
				if (data!=null) {
					showProjectProgress = data;
					addProgress(showProjectProgress);
				}
			}
		});
	}

    @Override
    public void btRightClick() {
        showBt();
    }

	/**
	 * Shows the title bar's right button bound to this fragment, whose onClick opens a new post,
	 * and does a full reload when the PROJECT_DYNAMIC refresh flag is set.
	 */
	protected void showBt() {
        if(ctx!=null){
            ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
            ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
        }
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_DYNAMIC, true)) {
			getDynamicData(null, null,csPjData.getCoId());
		}
	}

	/**
	 * Builds a where clause from quoted values: pjId "p1" with coId "c1" gives "pjId = 'p1' and
	 * gCoId = 'c1'", and an empty coId drops the company part. Under the dynamic detail host, rows
	 * are also filtered by that post's rpId.
	 */
	protected String getWhereAll(String pjId){
		String coIdStr = " and gCoId = '" + ctx.getCoIdParam() +"'";
		if(StrUtil.isEmptyOrNull(ctx.getCoIdParam())){
			coIdStr = "";
		}
		String where = "pjId = '" + pjId + "'"+ coIdStr;

		if(ctx instanceof CsProjectDynamicDetailActivity){
			CsProjectProgress progress = ((CsProjectDynamicDetailActivity) ctx).getProgress();
			where += " and rpId = '" + progress.getDynamicId() + "'";
		}
		return where;
	}

	/**
	 * Like getWhereAll but limited to successfully sent rows; getWhereSendAndErr below selects the
	 * rest, so together they split the same rows.
	 */
	protected String getWhereSuccess(String pjId){
		String coIdStr = " and gCoId = '" + ctx.getCoIdParam() +"'";
		if(StrUtil.isEmptyOrNull(ctx.getCoIdParam())){
			coIdStr = "";
		}
		String where = "pjId = '" + pjId + "'  and sendStatus = " + DataStatusEnum.SEND_SUCCESS.value() + coIdStr;

		if(ctx instanceof CsProjectDynamicDetailActivity){
			CsProjectProgress progress = ((CsProjectDynamicDetailActivity) ctx).getProgress();
			where += " and rpId = '" + progress.getDynamicId() + "'";
		}
		return where;
	}

	protected String getWhereSendAndErr(String pjId){
		String coIdStr = " and gCoId = '" + ctx.getCoIdParam() +"'";
		if(StrUtil.isEmptyOrNull(ctx.getCoIdParam())){
			coIdStr = "";
		}
		String where = "pjId = '" + pjId + "'  and sendStatus <> " + DataStatusEnum.SEND_SUCCESS.value() + coIdStr;

		if(ctx instanceof CsProjectDynamicDetailActivity){
			CsProjectProgress progress = ((CsProjectDynamicDetailActivity) ctx).getProgress();
			where += " and rpId = '" + progress.getDynamicId() + "'";
		}
		return where;
	}
	
	/**
	 * True for an admin of the project's company, its principal, or its creator; a null project is
	 * never editable.
	 */
	public boolean canEdit(ProjectData projectData) {
		if (projectData == null) {
			return false;
		} else if (ContactDataUtil.judgeCanAdmin(projectData.getgCoId())
				|| (StrUtil.notEmptyOrNull(projectData.getPrinId()) && ctx
						.getMid().equals(projectData.getPrinId()))
				|| (StrUtil.notEmptyOrNull(projectData.getCreateId()) && ctx
						.getMid().equals(projectData.getCreateId()))) {
			return true;
		}
		return false;
	}

	/**
	 * True for an admin of the current company, or when the post's author mid matches the current
	 * user ignoring case; a missing user or author mid gives false.
	 */
	public boolean canEdit(String pjId, CsProjectProgress progress) {
		if(ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())){
			return true;
		}

		if(!StrUtil.isEmptyOrNull(ctx.getMid()) && progress!=null &&StrUtil.notEmptyOrNull(progress.getMid())){
			return progress.getMid().equalsIgnoreCase(ctx.getMid());
		}else{
			return false;
		}
	}
	
	/**
	 * Only the positive button deletes; the dialog is dismissed for any button.
	 */
	private void deleteConfirm(final CsProjectProgress progress) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							doDel(progress);
							break;
						}
						dialog.dismiss();
					}
				}, "确定要删除吗?");
		mDialog.show();
	}
	
	/**
	 * Posts not yet sent are deleted locally only, sent ones through the server.
	 */
	private void doDel(CsProjectProgress progress) {
		if (null != progress) {
			if(progress.getSendStatus()!=DataStatusEnum.SEND_SUCCESS.value()){
				doDelNotSendSuccess(progress);
			}else {
				deleteProjectProgress(progress);
			}
		}
	}

	/**
	 * Removes the queued send job and its upload files by the job's gId, then drops the post from
	 * the list and the database, with no server call.
	 */
	private void doDelNotSendSuccess(CsProjectProgress progress) {
		WaitSendData sendData = ctx.getDbUtil()
				.findByWhere(WaitSendData.class,"saveId=" + progress.getDynamicId());
		if (sendData!=null) {
			ctx.getDbUtil().deleteById(WaitSendData.class,sendData.getgId());

			ctx.getDbUtil().deleteByWhere(WaitUpFileData.class,"sendId = "+sendData.getgId());
		}
		progresses.remove(progress);
		ctx.getDbUtil().deleteById(CsProjectProgress.class, progress.getDynamicId());
		L.toastShort("已删除");
		adapter.setItems(progresses);
		loadComplete();
	}

	private void resendConfirm(final CsProjectProgress csProjectProgress) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								resend(csProjectProgress);
								break;
						}
						dialog.dismiss();
					}
				}, "确定要重发吗?");
		mDialog.show();
	}

	/**
	 * Restarts the attachment service with the queued send job unless its gId is already being
	 * sent; when no job is found, nothing happens.
	 */
	private void resend(CsProjectProgress csProjectProgress) {
		WaitSendData data = ctx.getDbUtil()
				.findByWhere(WaitSendData.class,"saveId=" + csProjectProgress.getDynamicId());
		if (data!=null) {
			List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
			if (!gSendingIds.contains(data.getgId())) {
				Intent intent = new Intent(ctx, AttachService.class);
				intent.putExtra("key_attach_op", data);
				ctx.startService(intent);
			}
		}
	}
	
	/**
	 * With a post, opens the reply screen titled for a reply and passes the post as basedata; with
	 * null, opens a new-post screen and passes the project record. The at-list comes from the
	 * project's mans, else the saved preference, else "-1".
	 */
	public void addProgress(CsProjectProgress progress) {
		// When csPjData is missing it is reloaded from the database and, if a row is stored,
		// stamped with the current company id. The "tmpMans:" preference key below reads csPjData too.
		if (null == csPjData) {
			csPjData = new CsFtChaXunData();
			csPjData = ctx.getDbUtil().findByWhere(CsFtChaXunData.class, "pjId = '"+pjId+"'");
			if (csPjData != null) {
				csPjData.setgCoId(ctx.getCoIdParam());
			}
		}

		if (progress != null) {
			Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
			newIntent.putExtra("title", "回复进展");
			//区分是否是项目诊询的动态
			newIntent.putExtra("IS_CSPRIJECT_ADD_PROGRESS",true);
			if(csPjData!=null && StrUtil.notEmptyOrNull(csPjData.getMans())){
				newIntent.putExtra("atMans", getTmans(csPjData.getMans(), csPjData));
			}else if(csPjData!=null && StrUtil.notEmptyOrNull(WPf.getInstance().get("tmpMans:" + csPjData.getgCoId() + "pjId:" + csPjData.getPjId(), String.class))){
				newIntent.putExtra("atMans",getTmans(WPf.getInstance().get("tmpMans:" + csPjData.getgCoId() + "pjId:" + csPjData.getPjId(), String.class),csPjData));
			}else {
				newIntent.putExtra("atMans","-1");
			}
			newIntent.putExtra("basedata", progress);
			startActivityForResult(newIntent, 109);
		} else {
			Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
			newIntent.putExtra("title", getString(R.string.title_progress_new));
			//区分是否是项目诊询的动态
			newIntent.putExtra("IS_CSPRIJECT_ADD_PROGRESS",true);
			if(csPjData!=null && StrUtil.notEmptyOrNull(csPjData.getMans())){
				newIntent.putExtra("atMans", getTmans(csPjData.getMans(), csPjData));
			}else if(csPjData!=null && StrUtil.notEmptyOrNull(WPf.getInstance().get("tmpMans:" + csPjData.getgCoId() + "pjId:" + csPjData.getPjId(), String.class))){
				newIntent.putExtra("atMans",getTmans(WPf.getInstance().get("tmpMans:" + csPjData.getgCoId() + "pjId:" + csPjData.getPjId(), String.class),csPjData));
			}else {
				newIntent.putExtra("atMans","-1");
			}
			newIntent.putExtra("basedata", csPjData);
			startActivityForResult(newIntent, 109);
		}
	}

	/**
	 * "-1" yields just the current user; otherwise the JSON member list is parsed and the cId and
	 * principal ids are appended when absent. Example: [{mid: a}] with cId b and prinId a becomes
	 * [a, b].
	 */
	public String getTmans(String mans, CsFtChaXunData csPjData) {
		ArrayList<PartInData> tMans = null;
		if(mans.equalsIgnoreCase("-1")){
			tMans = new ArrayList<PartInData>();
			PartInData data = new PartInData("", ctx.getMid());
			tMans.add(data);
		}else{
			tMans = (ArrayList<PartInData>) JSON.parseArray(mans,PartInData.class);
			getPartInMans(tMans, csPjData.getcId());
			getPartInMans(tMans, csPjData.getPrinId());
		}
		return JSON.toJSONString(tMans);
	}

	/**
	 * Appends manId unless a member already has it; an empty manId or empty list leaves the list
	 * unchanged.
	 */
	public void getPartInMans(ArrayList<PartInData> tMans, String manId) {
		if(StrUtil.notEmptyOrNull(manId)){
			if(StrUtil.listNotNull(tMans)){
				boolean isHave = false;
				for(PartInData tMan:tMans){
					if(tMan.getMid().equals(manId)){
						isHave = true;
					}
				}
				if(!isHave){
					PartInData data = new PartInData("", manId);
					tMans.add(data);
				}
			}
		}
	}
	
	/**
	 * Title and data extras are added only when present.
	 */
	public void startToActivityForResult(Context activity,Class<?> c, String title,
                                         BaseData data, int requestCode){
		Intent newIntent = new Intent(activity, c);
		if (StrUtil.notEmptyOrNull(title)) {
			newIntent.putExtra("title", title);
		}
		if (null != data) {
			newIntent.putExtra("basedata", data);
		}
		startActivityForResult(newIntent, requestCode);
	}

	/**
	 * 删除进展。
	 */
	protected void deleteProjectProgress(final CsProjectProgress progress) {
		if (progress == null || progress.getDynamicId() == null) {
			return;
		}

		ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_REPLY_DEL.order());
		params.put("rpId", progress.getDynamicId());
		params.put("pjId",progress.getPjId());
		params.setHasCoId(false);
		params.setmCoId(ctx.getCoIdParam());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					getDynamicData(null, null,csPjData.getCoId());
					String delId;
					if (StrUtil.notEmptyOrNull(progress.getParentId())) {
						delId = progress.getParentId();
					}else {
						delId = progress.getDynamicId();
					}
					MsgListViewUtils.clearKey(delId, 1);
					L.toastLong(R.string.tip_project_progress_delete_success);
				}
			}
		});
	}
	// 检查分享的动态有无图片
	private void shareTo(CsProjectProgress progress) {
		if (progress != null) {
			if(StrUtil.listNotNull(progress.getPics())){
				AttachmentData attach = progress.getPics().get(0);
				String key = attach.getUrl() + "&th=" + ImageThumbTypeEnums.THUMB_VERY_SMALL.value();

				Bitmap bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
				if(bitmap==null){
					bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
				}
				if (bitmap != null) {
					ShareUtil.getInstance(ctx).share(ctx, progress.getContent(),new UMImage(ctx, bitmap));
				} 
			}else{//无图片
				ShareUtil.getInstance(ctx).share(ctx, progress.getContent());
			}
		}
	}

	/**
	 * The title bar's right button starts a new post; other ids are the dynamic dialog's buttons,
	 * each dismissing it before acting on showProjectProgress.
	 */
	@Override
	public void onClick(View v) {
		if (v == ctx.sharedTitleView.getButtonRight()) {
			addProgress(null);
		}else
		switch (v.getId()) {
			case 100890:
				dynamicDialog.dismiss();
				StrUtil.copyText(showProjectProgress.getContent());
				break;
			case 100891:
				dynamicDialog.dismiss();
				shareTo(showProjectProgress);
				break;
			case 100892:
				dynamicDialog.dismiss();
				addProgress(showProjectProgress);
				break;
			case 100893:
				dynamicDialog.dismiss();
				deleteConfirm(showProjectProgress);
				break;
			default:
				break;
		}
	}

	/**
	 * Unlike showBt, the right button is bound to the activity as click listener, not to this
	 * fragment.
	 */
	public void bindClick() {
		if(ctx!=null){
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ViewUtils.bindClickListenerOnViews(ctx, ctx.sharedTitleView.getButtonRight());
		}
	}
	
	/**
	 * Built once in initData with this fragment as listener; the reply long-press and name
	 * handlers show it.
	 */
	private Dialog dynamicDialog;// 长按复制

	/**
	 * Always consumes the long-press. Unsent posts get no menu; otherwise a copy/delete dialog
	 * opens whose button tags 0 and 1 pick the action.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//进展项目动态进行的长按操作
		final CsProjectProgress progress = (CsProjectProgress) parent.getItemAtPosition(position);
		if(progress!=null && progress.getSendStatus().intValue() != DataStatusEnum.SEND_SUCCESS.value()){
			return true;
		}

		if(progress!=null){
			String cDeleteOp[] = { "复制", "删除"};

			final String[] paramOp = cDeleteOp;
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					longDialog.dismiss();
					switch ((Integer) v.getTag()) {
						case 0:
							StrUtil.copyText(progress.getContent());
							break;
						case 1:
							// 删除
							deleteConfirm(progress);
							break;
						default:
							break;
					}
				}
			};
			longDialog = DialogUtil.initLongClickDialog(ctx, null, paramOp, onClickListener);
			longDialog.show();
		}
		return true;
	}
}
