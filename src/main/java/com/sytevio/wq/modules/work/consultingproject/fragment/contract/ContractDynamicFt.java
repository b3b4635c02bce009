/*
 * Shows the progress feed of one consulting contract as a pull-to-refresh list inside a shared
 * detail activity, and lets the user add, reply to, copy, share, delete and resend entries. On
 * creation, initPreData resolves the contract id and company id from whichever host activity is
 * showing it. Then initView finds the list and adds a message-center header, and initData wires
 * the refresh listeners and adapter before requesting the first page. Server pages are saved to
 * the local database and merged into the shared progresses list, together with locally stored
 * entries that were not sent or failed to send. The bDb and bUp flags tell the next server result
 * whether to clear the list first and whether to insert at the front. Row buttons and dialogs
 * store the chosen entry in showProjectProgress, and onClick then acts on it.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment.contract;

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
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsContractDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsContractDynamicDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDynamicDetailActivity;
import com.sytevio.wq.modules.work.project.ProjectProgressNewActivity;
import com.sytevio.wq.modules.work.task.TaskProgressNewActivity;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工程进度Ft
 * 
 */
public class ContractDynamicFt extends TitleFragment implements AdapterView.OnItemLongClickListener {

	/**
	 * Host activity cast in initPreData; almost every method reads its database, ids and title
	 * view, so they all depend on initPreData having run.
	 */
	protected SharedDetailTitleActivity ctx;
	protected MsgListViewAdapter adapter;
	/**
	 * Long-press menu for a sent row, rebuilt on each long press so its copy/delete handler
	 * captures that row.
	 */
	protected Dialog longDialog;
	/**
	 * Items shown by the adapter. The first element's dynamicId anchors pull-down refresh and the
	 * last element's anchors load-more, so the order of this list matters.
	 */
	public List<CsContractProgressData> progresses = new ArrayList<CsContractProgressData>();
	protected String contractId;
	/**
	 * True while the list shows rows read from the database; the next successful server page
	 * clears the list before adding and resets this to false.
	 */
	protected boolean bDb = true;
	/**
	 * True only during a pull-down refresh, so returned rows go to the front; refresh() sets it
	 * back to false after every response.
	 */
	protected boolean bUp = false;
	protected CsContractData contractData;
	protected McView mcView;
	public PullToRefreshListView plTaskProgress;
	private ListView lvTaskProgress;
	private Dialog dynamicDialog;
	/**
	 * Entry picked by a long press or a reply-name tap; the copy, forward, reply and delete
	 * buttons of the dynamic dialog act on it in onClick.
	 */
	private CsContractProgressData showProjectProgress;
	/**
	 * Company id sent as mCoId with list requests; taken from the contract or from the progress
	 * passed by the host.
	 */
	private String coId;

	/**
	 * initPreData must run first, because initView and initData read ctx and contractId, which it
	 * sets.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPreData();
		initView();
		initData();
	}

	/**
	 * Can run again when the view is recreated while the fragment lives on; the guard keeps
	 * EventBus from rejecting a second registration.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here when not yet registered, and unregistered in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return inflater.inflate(R.layout.fragment_cs_project_communiaction, container, false);
	}

	/**
	 * Delivered on the main thread, so it may touch the adapter; only a RefreshEvent of type 51
	 * reloads the list from the database, and all other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (event.type == 51) {
			getAllDb();
		}
	}

	/**
	 * From CsContractDetailActivity the full contract is taken. From
	 * CsContractDynamicDetailActivity only the progress's contract and company ids are taken, so
	 * contractData stays null there until the cached lookup below. The title's right button is
	 * shown and bound to this fragment so its taps arrive in onClick.
	 */
	public void initPreData() {

		ctx = (SharedDetailTitleActivity) getActivity();
		if(ctx != null) {
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
		}
		if (ctx instanceof CsContractDetailActivity) {
			contractData = ((CsContractDetailActivity) ctx).getDetailData();
			contractId = contractData.getContractId();
			coId = contractData.getgCoId();
		} else if (ctx instanceof CsContractDynamicDetailActivity) {
			CsContractProgressData progress = ((CsContractDynamicDetailActivity) ctx).getProgress();
			contractId = progress.getContractId();
			coId = progress.getgCoId();
		}

		/**
		 * 先加载缓存数据
		 */
		if (contractData == null) {
			// Only a cached contract with status 1 is accepted; when none matches, contractData
			// stays null and addProgress repeats the lookup without the status filter.
			CsContractData data = ctx.getDbUtil().findByWhere(CsContractData.class,
					"contractId = '" + contractId + "' and status = 1");
			if (data != null) {
				contractData = data;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Looks the list up in the activity's view tree rather than this fragment's view. When it is
	 * absent, nothing is wired and initData sends no request.
	 */
	private void initView() {
		plTaskProgress = (PullToRefreshListView) ctx.findViewById(R.id.lv_communiaction);
		if (plTaskProgress != null) {
			lvTaskProgress = plTaskProgress.getRefreshableView();
			lvTaskProgress.setOnItemLongClickListener(this);
			mcView = new McView(ctx);
			mcView.initMc(new int[] { ModuleMsgBusinessType.CS_CONTRACT.value() }, contractId);
			// Added here, before initData sets the adapter, which older ListView versions require.
			// Long-pressing the header yields a null item, which onItemLongClick ignores.
			lvTaskProgress.addHeaderView(mcView);
			lvTaskProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});
		}
	}

	/**
	 * Acts only on entries already sent successfully. An entry carrying task JSON opens the task
	 * progress screen through the activity, so its result with request code 109 reaches the
	 * activity. Other entries go to addProgress, which starts from the fragment.
	 */
	public void replyProjectProgress(CsContractProgressData progress) {

		if (progress == null || progress.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
			assert progress != null;
			if (StrUtil.notEmptyOrNull(progress.getTask())) {
				TaskData tkData = JSON.parseObject(progress.getTask(), TaskData.class);

				if(tkData != null) {
					Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
					newIntent.putExtra("parent_propress", progress);
					newIntent.putExtra("basedata", tkData);
					ctx.startActivityForResult(newIntent, 109);
				}
			} else {
				addProgress(progress);
			}
		}
	}

	/**
	 * initListView runs before the request so refresh listeners exist when the spinner stops. The
	 * adapter starts empty and renders each row through setCellData. The dynamic dialog is built
	 * with this fragment as its click listener, and null prevId and nextId ask for a full first
	 * page.
	 */
	private void initData() {
		initListView();
		adapter = new MsgListViewAdapter<CsContractProgressData>(ctx, null) {

			@Override
			public void setDatas(CsContractProgressData dynamicData, MsgListViewHolder holder) {
				setCellData(dynamicData, holder);
			}
		};

		if (lvTaskProgress != null) {
			lvTaskProgress.setAdapter(adapter);
			dynamicDialog = DialogUtil.initDynamicDialog(ctx,this);
			getDynamicData(null, null, coId);
		}

	}

	/**
	 * Reloads from the database only when the contract dynamic refresh key is flagged.
	 */
	public void onResume() {
		super.onResume();
		// 有新的更新信息时进行刷新
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.CS_CONTRACT_DYNAMIC)) {
			getAllDb();
		}
		// Re-initialised with the same business type and contract id on every resume.
		if (mcView != null) {
			mcView.initMc(new int[] { ModuleMsgBusinessType.CS_CONTRACT.value() }, contractId);
		}
	}

	/**
	 * Sets bDb so that the next server page replaces these cached rows instead of being appended
	 * to them; an empty or null query result leaves the current list untouched.
	 */
	public void getAllDb() {
		bDb = true;
		bUp = false;
		SytevioDbUtil dbUtil = ctx.getDbUtil();
		String wAll = getWhereAll(contractId);
		// Reads 15 rows when a network is present, matching the page size checked after a server
		// response, and 100 when offline, since no server page will follow.
		int n = NetworkUtil.detect(ctx) ? 15 : 100;

		List<CsContractProgressData> tmp = dbUtil.findAllByKeyWhereN(CsContractProgressData.class, wAll, 0, n);
		if (tmp != null && tmp.size() != 0) {
			progresses.clear();
			progresses.addAll(tmp);
			if (adapter != null) {
				adapter.setItems(progresses);
			}
		}
	}

	/**
	 * Returns locally stored entries whose send status is anything other than success, with the
	 * same 15/100 limit as getAllDb.
	 */
	public List<CsContractProgressData> getSendAndErrorDb() {
		SytevioDbUtil dbUtil = ctx.getDbUtil();
		String wSendError = getWhereSendAndErr(contractId);
		int n = NetworkUtil.detect(ctx) ? 15 : 100;
		return dbUtil.findAllByKeyWhereN(CsContractProgressData.class, wSendError, 0, n);
	}

	/**
	 * prevId set means pull-down refresh from the first item, nextId set means load-more after the
	 * last item, and both null means a full reload. The response handler keys its clearing,
	 * deleting and merging on which of the two is null.
	 */
	public void getDynamicData(final Integer prevId, final Integer nextId, String coId) {

		ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_DYNAMIC_LIST.order(),
				GlobalUtil.getStringByInt(prevId), GlobalUtil.getStringByInt(nextId));
		params.put("contractId", contractId);
		params.put("prViewType", "2");
		// Only a project dynamic detail host narrows the request to one parent entry through rpId;
		// the same rule is applied to every local where clause.
		if (ctx instanceof CsProjectDynamicDetailActivity) {
			params.put("rpId", ((CsProjectDynamicDetailActivity) ctx).getProgress().getDynamicId());
		}
		params.setHasCoId(false);
		params.setmCoId(coId);
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx,
				RequestType.CS_CONTRACT_DYNAMIC_LIST.name()) {

			@Override
			public void onResult(ResultEx result) {
				// Runs first so the refresh spinner stops whether or not the request succeeded.
				loadComplete();
				if (getId().equals(RequestType.CS_CONTRACT_DYNAMIC_LIST.name())) {
					// On a full reload, cached rows already sent are removed before the new page
					// is saved. Unsent and failed rows survive because getWhereSuccess filters on
					// the success status.
					if (nextId == null && prevId == null) {
						ctx.getDbUtil().deleteByWhere(CsContractProgressData.class,
								getWhereSuccess(contractId));
					}
					if (result.isSuccess()) {
						List<CsContractProgressData> tmpProgresses = result
								.getDataArray(CsContractProgressData.class);
						// Removes rows loaded by getAllDb only once, on the first server page
						// after the database load.
						if (bDb) {
							progresses.clear();
							bDb = false;
						}

						if (prevId == null && nextId == null) {
							progresses.clear();
						}

						ctx.getDbUtil().saveAll(tmpProgresses);

						// Inserting each row at index 0 reverses the page: server rows a, b, c
						// become c, b, a at the front of the list.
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
						// 不足15条时不再加载更多
						if ((nextId != null || prevId == null)
								&& (tmpProgresses == null || tmpProgresses.size() < 15)) {
							// Applies to load-more and full reload, but not to pull-down refresh,
							// which has prevId set and nextId null. For example, a load-more page
							// of 9 rows turns load-more off.
							plTaskProgress.setmListLoadMore(false);
						}
					}

					// After a full reload, local unsent and failed rows are put in front of the
					// server rows, so the user can still delete or resend them.
					if (nextId == null && prevId == null) {
						List<CsContractProgressData> tmpList = null;
						tmpList = getSendAndErrorDb();
						if (StrUtil.listNotNull(tmpList)) {
							// Walking from the end and inserting at 0 keeps database order: x, y,
							// z are inserted as z, y, x and the list then starts x, y, z.
							for (int i = tmpList.size() - 1; i >= 0; i--) {
								CsContractProgressData tmpProgress = tmpList.get(i);
								if (tmpProgress != null) {
									progresses.add(0, tmpProgress);
								}

							}
						}
					}

					// Runs after success and failure alike, pushing the list to the adapter and
					// clearing bUp.
					refresh();
				}

			}

			// The not-exist error empties the list and stops the spinner.
			@Override
			public void onErrorMsg(Integer errCode, String errorMsg) {
				super.onErrorMsg(errCode, errorMsg);
				if (errCode == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
					progresses.clear();
					adapter.setItems(progresses);
					loadComplete();
				} else if (errCode == -625) {
					// Code -625 marks message-center entries for this contract read and removes
					// the cached contract; the error page is shown only when the host is
					// CsProjectDetailActivity.
					L.e(errorMsg);
					TalkListUtil.getInstance().mcRead(contractId);
					ctx.getDbUtil().deleteById(CsContractData.class, contractId);
					if (ctx instanceof CsProjectDetailActivity) {
						CommonXUtil.toPageError(ctx, errorMsg);
					}

				}
			}
		});
	}

	/**
	 * Reads up to 15 message-center rows of business type 23 for this contract with readed = 1,
	 * ordered by gmtCreate. Their send numbers go to the server read call, and their ids go to the
	 * local read call.
	 */
	public void readCsProjectCenterDo() {
		String itypes = "business_type in (23) and cId = '" + contractId + "' AND readed = 1";
		List<MsgCenterData> tempMsgs = ctx.getDbUtil().findAllByKeyWhereNoCoOrderBy(MsgCenterData.class,
				itypes, 0, 15, "gmtCreate");
		if (StrUtil.listNotNull(tempMsgs)) {

			StringBuilder readIds = new StringBuilder();
			ArrayList<String> list = new ArrayList<String>();
			if (StrUtil.listNotNull(tempMsgs)) {
				int size = tempMsgs.size();
				// Joins send numbers without a trailing comma: s1, s2 and s3 give "s1,s2,s3".
				for (int i = 0; i < tempMsgs.size(); i++) {
					list.add(tempMsgs.get(i).getId());

					if (i == size - 1) {
						readIds.append(tempMsgs.get(i).getSendNo());
					} else {
						readIds.append(tempMsgs.get(i).getSendNo()).append(",");
					}
				}
				TalkListUtil.getInstance().netRead(readIds.toString());
				TalkListUtil.getInstance().mcRead(null, list);
			}
		}
	}

	/**
	 * Clears bUp so that a later load-more or full reload appends instead of prepending.
	 */
	protected void refresh() {
		bUp = false;
		if (adapter != null) {
			adapter.setItems(progresses);
		}
	}

	/**
	 * Stops the pull-to-refresh and load-more indicators through GlobalUtil.
	 */
	public void loadComplete() {
		GlobalUtil.loadComplete(plTaskProgress, ctx, true);
	}

	/**
	 * Pull-down and reaching the bottom both go through getDynamicData, using the first or last
	 * item's dynamicId, which must be numeric text for Integer.parseInt.
	 */
	public void initListView() {

		if (plTaskProgress != null) {
			plTaskProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// bDb is cleared so the returned rows are merged into, not substituted for,
					// the current list.
					bDb = false;
					if (StrUtil.listNotNull(progresses)) {
						bUp = true;
						// For example, with a first item of id 120, the request asks for rows
						// relative to 120 and bUp makes them go to the front.
						getDynamicData(Integer.parseInt(progresses.get(0).getDynamicId()), null,coId);
					} else {
						bUp = false;
						getDynamicData(null, null, coId);
					}

				}

			});
			// With an empty list there is no anchor for paging, so only the spinner is stopped.
			plTaskProgress.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
					bUp = false;
					if (StrUtil.listNotNull(progresses)) {
						getDynamicData(null, Integer.parseInt(progresses.get(progresses.size() - 1).getDynamicId()), coId);
					} else {
						loadComplete();
					}
				}

				// A fast scroll to the end only stops the indicator and loads nothing.
				@Override
				public void onLastItemFast() {
					loadComplete();
				}
			});

		}
	}

	/**
	 * Fills one row: the @ and like areas are hidden, then the author, content, time, send-error
	 * controls, media, voice, map and replies are set. The reply button leads to
	 * replyProjectProgress.
	 */
	private void setCellData(final CsContractProgressData progressData, final MsgListViewHolder holder) {

		// 隐藏@人员、赞区域
		ViewUtils.hideViews(new View[] { holder.tvAt, holder.ivTagMans, holder.zanDiv, holder.llZanCell });

		// 设置名字
		String gCoId = progressData.getgCoId();
		String mid = progressData.getMid();
		MsgListViewUtils.setUserView(ctx, holder, mid, gCoId, false);

		String mContent = progressData.getContent();
		// 设置内容
		MsgListViewUtils.setMContentView(ctx, holder, mContent, plTaskProgress);
		// 动态底下添加当时时间，与时间相关的数据内容
		setCsContractProgressTvAfter(holder, progressData);
		// 发送失败时的删除/重发
		ListZanReplyErrorUtils.setErrorView(holder, progressData.getSendStatus(),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == holder.tvSendDel) {
							deleteConfirm(progressData);
						} else if (v == holder.tvSendRe || v == holder.vBigResend) {
							resendConfirm(progressData);
						}
					}
				});

		// Set after setErrorView so this rule decides the delete button: only the author or a
		// company admin sees it, and never on task-linked entries.
		if (canEdit(contractId, progressData) && StrUtil.isEmptyOrNull(progressData.getTask())) {
			holder.tvSendDel.setVisibility(View.VISIBLE);
		} else {
			holder.tvSendDel.setVisibility(View.GONE);
		}

		MsgListViewUtils.setCellMedia(ctx, holder, progressData.getAttach(), progressData.getPics());
		// 设置语音
		MsgListViewUtils.setCellVoice(ctx, holder, progressData.getVoices());
		// 设置地图位置
		MsgListViewUtils.setMapView(ctx, holder, progressData.getAdName(), progressData.getAddr(),
				progressData.getPx(), progressData.getPy());

		// 赞回复
		ListZanReplyErrorUtils.setZanReplyLayout(holder, progressData, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyProjectProgress(progressData);

			}
		});

		// 设置回复内容，有则显示
		setReplyView(holder, progressData);
	}

	/**
	 * Must run after the content view is set, because a task-linked entry appends its task title
	 * in quotes to the shown text. For example, "Updated" and title "Design" give Updated"Design".
	 * Entries without a time only log an error.
	 */
	@SuppressLint("SetTextI18n")
	private void setCsContractProgressTvAfter(MsgListViewHolder holder, CsContractProgressData data){
		if (StrUtil.notEmptyOrNull(data.getTask())) {
			TaskData tkData = JSON.parseObject(data.getTask(), TaskData.class);

			if (tkData != null) {
				String tkPath = TimeUtils.getDateMDHM(String.valueOf(data.getTime()));
				holder.tvAfter.setText(tkPath);
				holder.tvContent.setText(holder.tvContent.getText() + "\"" + tkData.getTitle() + "\"");
			} else {
				holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(data.getTime())));
			}
		} else if(data.getTime() != null) {
			holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(data.getTime())));
		} else {
			L.e("缺少时间");
		}
	}

	/**
	 * Shows the reply area only when replyList JSON is present; it is parsed into a nested adapter
	 * whose rows reuse the media, voice and map helpers.
	 */
	private void setReplyView(final MsgListViewHolder holder, final CsContractProgressData data) {
		if (StrUtil.notEmptyOrNull(data.getReplyList())) {
			ViewUtils.showViews(new View[] { holder.llReply, holder.lvlvReply });
			List<CsContractProgressData> repList = JSON.parseArray(data.getReplyList(),
					CsContractProgressData.class);
			MsgListViewAdapter<CsContractProgressData> replyAdapter = new MsgListViewAdapter<CsContractProgressData>(
					ctx, repList, R.layout.cell_lv_project_progress_reply) {

				@Override
				public void setDatas(final CsContractProgressData dynamicData, MsgListViewHolder holder) {
					MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson, dynamicData,
							dynamicData.getgCoId(), new ZanCommonClickListen() {

								@Override
								public void onZanTextClick(String mid, String coId, BaseData data, int type) {
									// Type 1 opens the tapped person's contact view; type 2
									// selects the reply, if it is a progress entry, and opens the
									// dynamic dialog.
									if (type == 1) {
										ContactViewUtil.viewClickDo(ctx, mid, coId);
									} else if (type == 2) {
										if (data != null && data instanceof CsContractProgressData) {
											showProjectProgress = (CsContractProgressData) data;
										}
										dynamicDialog.show();
									}
								}
							});
					longClickDelProgressReply(holder.tvPerson, dynamicData);
					longClickDelProgressReply(holder.llVoiceView, dynamicData);
					longClickDelProgressReply(holder.llAttachAll, dynamicData);
					MsgListViewUtils.setCellMedia(ctx, holder, dynamicData.getAttach(),
							dynamicData.getPics());
					MsgListViewUtils.setCellVoice(ctx, holder, dynamicData.getVoices());
					MsgListViewUtils.setMapView(ctx, holder, dynamicData.getAdName(),
							dynamicData.getAddr(), dynamicData.getPx(), dynamicData.getPy());
				}
			};
			holder.lvlvReply.setAdapter(replyAdapter);
			// Tapping any reply row replies to the parent entry, not to that reply.
			holder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					showProjectProgress = data;
					addProgress(showProjectProgress);
				}

			});
		} else {
			ViewUtils.hideViews(new View[] { holder.llReply, holder.lvlvReply });
		}
	}

	/**
	 * A long press selects the reply, keeping the previous selection when it is null, and opens
	 * the dynamic dialog; a short tap opens the reply screen for that reply.
	 */
	private void longClickDelProgressReply(View view, final CsContractProgressData data) {
		view.setOnTouchListener(new EasyTouchListener() {

			@Override
			public void longPress() {
				if (data != null) {
					showProjectProgress = data;
				}
				dynamicDialog.show();
			}

			@Override
			public void clickPress() {
				if (data != null) {
					showProjectProgress = data;
					addProgress(showProjectProgress);
				}
			}
		});
	}

	/**
	 * Right-button handler; only delegates to showBt.
	 */
	public void btRightClick() {
		showBt();
	}

	/**
	 * Rebinds the right title button to this fragment and, when the project dynamic refresh key is
	 * flagged, reloads the first page; this relies on contractData being set.
	 */
	protected void showBt() {

		if(ctx != null) {
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
		}

		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_DYNAMIC, true)) {
			getDynamicData(null, null, contractData.getgCoId());
		}

	}

	/**
	 * Builds the where clause for every cached row of a contract. For contract C1 and company 9 it
	 * gives contractId = 'C1' and gCoId = '9'; an empty company param drops the company filter.
	 */
	protected String getWhereAll(String taskId) {
		String coIdStr = "";
		String wAll = "";

		coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";
		if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
			coIdStr = "";
		}
		wAll = "contractId = '" + taskId + "'" + coIdStr;

		if (ctx instanceof CsProjectDynamicDetailActivity) {
			wAll = wAll + " and rpId = '"
					+ ((CsProjectDynamicDetailActivity) ctx).getProgress().getDynamicId() + "'";
		}

		return wAll;
	}

	/**
	 * Same clause as getWhereAll plus sendStatus equal to the success value; used to remove only
	 * sent rows on a full reload.
	 */
	protected String getWhereSuccess(String taskId) {
		String coIdStr = "";
		String wAll = "";

		coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";
		if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
			coIdStr = "";
		}
		wAll = "contractId = '" + taskId + "'  and sendStatus = " + DataStatusEnum.SEND_SUCCESS.value()
				+ coIdStr;

		if (ctx instanceof CsProjectDynamicDetailActivity) {
			wAll = wAll + " and rpId = '"
					+ ((CsProjectDynamicDetailActivity) ctx).getProgress().getDynamicId() + "'";
		}
		return wAll;
	}

	/**
	 * Same clause with sendStatus not equal to success, selecting rows still queued or failed.
	 */
	protected String getWhereSendAndErr(String taskId) {
		String wSendError = "";
		String coIdStr = "";
		coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";
		if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
			coIdStr = "";
		}

		// 先取出所有未发送成功的数据
		wSendError = "contractId = '" + taskId + "'  and sendStatus <> "
				+ DataStatusEnum.SEND_SUCCESS.value() + coIdStr;

		if (ctx instanceof CsProjectDynamicDetailActivity) {
			wSendError = wSendError + " and rpId = '"
					+ ((CsProjectDynamicDetailActivity) ctx).getProgress().getDynamicId() + "'";
		}
		return wSendError;
	}

	/**
	 * Null gives false. Otherwise true when the user administers the project's company, or is its
	 * principal or creator.
	 */
	public boolean canEdit(ProjectData projectData) {
		boolean canEdit = true;
		if (projectData == null) {
			canEdit = false;
		} else if (!(ContactDataUtil.judgeCanAdmin(projectData.getgCoId()))
				&& !(StrUtil.notEmptyOrNull(projectData.getPrinId()) && ctx.getMid().equals(
						projectData.getPrinId()))
				&& !(StrUtil.notEmptyOrNull(projectData.getCreateId()) && ctx.getMid().equals(
						projectData.getCreateId()))) {
			canEdit = false;
		}
		return canEdit;
	}

	/**
	 * An admin of the current company may always edit. Otherwise editing needs a user id and a
	 * progress mid, compared ignoring case; either one missing gives false.
	 */
	public boolean canEdit(String taskId, CsContractProgressData progress) {
		boolean canEdit = false;
		if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {
			canEdit = true;
		} else if (!StrUtil.isEmptyOrNull(ctx.getMid()) && (progress != null)
				&& StrUtil.notEmptyOrNull(progress.getMid())) {
			canEdit = progress.getMid().equalsIgnoreCase(ctx.getMid());
		}
		return canEdit;
	}

	/**
	 * Only the positive button deletes; the dialog is dismissed for every button.
	 */
	private void deleteConfirm(final CsContractProgressData progress) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						doDel(progress);
						break;

					default:
						break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	/**
	 * Unsent or failed entries are removed only locally; sent entries need a server delete.
	 */
	private void doDel(final CsContractProgressData progress) {
		// 要区分是否已经发送成功
		if (progress != null) {
			if (progress.getSendStatus() != DataStatusEnum.SEND_SUCCESS.value()) {
				doDelNotSendSuccess(progress);
			} else {
				deleteProjectProgress(progress);
			}
		}
	}

	/**
	 * Removes the queued send record whose saveId is this entry's dynamicId, then the entry from
	 * the list and database, without contacting the server.
	 */
	private void doDelNotSendSuccess(CsContractProgressData progress) {
		WaitSendData sendData = ctx.getDbUtil().findByWhere(WaitSendData.class,
				"saveId=" + progress.getDynamicId());
		if (sendData != null) {
			// Deleting the pending file uploads that reference the send record keeps them from
			// being uploaded later.
			ctx.getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
			ctx.getDbUtil().deleteByWhere(WaitUpFileData.class, "sendId = " + sendData.getgId());
		}
		// Removed from the list before the adapter is refreshed so the row disappears at once.
		progresses.remove(progress);
		ctx.getDbUtil().deleteById(CsContractProgressData.class, progress.getDynamicId());
		L.toastShort("已删除");
		adapter.setItems(progresses);
		loadComplete();
	}

	/**
	 * Only the positive button resends; the dialog is dismissed either way.
	 */
	private void resendConfirm(final CsContractProgressData csContractProgressData) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						resend(csContractProgressData);
						break;

					default:
						break;
				}
				dialog.dismiss();
			}
		}, "确定要重发吗?");
		mDialog.show();
	}

	/**
	 * Does nothing when no queued send record matches the entry's dynamicId.
	 */
	private void resend(CsContractProgressData csContractProgressData) {

		WaitSendData data = ctx.getDbUtil().findByWhere(WaitSendData.class,
				"saveId=" + csContractProgressData.getDynamicId());
		if (data != null) {
			List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
			// Skips the start when the record's gId is already in the application's sending list,
			// so the same record is not uploaded twice at once.
			if (!gSendingIds.contains(data.getgId())) {
				Intent intent = new Intent(ctx, AttachService.class);
				intent.putExtra("key_attach_op", data);
				ctx.startService(intent);
			}
		}

	}

	/**
	 * 添加新的进度
	 * 
	 * @param progress
	 */
	public void addProgress(CsContractProgressData progress) {
		// With contractData null, the lookup without status filter replaces it, and a found
		// contract takes the current company param as gCoId. A non-null progress opens the reply
		// screen with that progress as basedata; null opens the new-progress screen with the
		// contract.
		if (contractData == null) {

			contractData = new CsContractData();
			contractData = ctx.getDbUtil().findByWhere(CsContractData.class,
					"contractId = '" + contractId + "'");

			if (contractData != null) {
				contractData.setgCoId(ctx.getCoIdParam());
			}
		}

		if (progress != null) {
			Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
			newIntent.putExtra("title", "回复进展");
			newIntent.putExtra("bCsContractProgess", true);

			// 解析@人员，为联系人
			if (contractData != null && StrUtil.notEmptyOrNull(contractData.getMans())) {
				newIntent.putExtra("atMans", getTmans(contractData.getMans(), contractData));
			} else if (contractData != null && StrUtil.notEmptyOrNull(WPf.getInstance().get(
					"tmpMans:" + contractData.getgCoId() + "contractId:" + contractData.getContractId(),
					String.class))) {
				// Falls back to people stored under a key built from company and contract, for
				// example "tmpMans:9contractId:C1"; "-1" is sent when neither source has any.
				newIntent.putExtra(
						"atMans",
						getTmans(
								WPf.getInstance().get(
										"tmpMans:" + contractData.getgCoId() + "contractId:"
												+ contractData.getContractId(), String.class),
								contractData));

			} else {
				newIntent
						.putExtra("atMans", "-1");
			}

			newIntent.putExtra("basedata", progress);
			startActivityForResult(newIntent, 109);
		} else {
			// Started from the fragment with request code 109, so the result comes back to this
			// fragment.
			Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
			newIntent.putExtra("title", getString(R.string.title_progress_new));
			newIntent.putExtra("bCsContractProgess", true);
			// 解析@人员，为联系人
			if (contractData != null && StrUtil.notEmptyOrNull(contractData.getMans())) {
				newIntent.putExtra("atMans", getTmans(contractData.getMans(), contractData));
			} else if (contractData != null && StrUtil.notEmptyOrNull(WPf.getInstance().get(
					"tmpMans:" + contractData.getgCoId() + "contractId:" + contractData.getContractId(),
					String.class))) {
				newIntent.putExtra(
						"atMans",
						getTmans(
								WPf.getInstance().get(
										"tmpMans:" + contractData.getgCoId() + "contractId:"
												+ contractData.getContractId(), String.class),
								contractData));

			} else {
				newIntent
						.putExtra("atMans", "-1");
			}
			newIntent.putExtra("basedata", contractData);
			startActivityForResult(newIntent, 109);

		}

	}

	/**
	 * "-1" yields a list holding only an entry built from the current user's mid. Otherwise the
	 * JSON list is parsed and the contract's cId and memberId are added when missing. The result
	 * is returned as JSON.
	 */
	public String getTmans(String mans, CsContractData contractData) {
		ArrayList<PartInData> tMans;
		if (mans.equalsIgnoreCase("-1")) {
			tMans = new ArrayList<PartInData>();
			PartInData data = new PartInData("", ctx.getMid());
			tMans.add(data);
		} else {
			tMans = (ArrayList<PartInData>) JSON.parseArray(mans, PartInData.class);
			getPartInMans(tMans, contractData.getcId());
			getPartInMans(tMans, contractData.getMemberId());
		}

		return JSON.toJSONString(tMans);
	}

	/**
	 * Appends manId only when no entry already has that mid. For example, mids a and b plus manId
	 * a stays unchanged, while manId c is appended; an empty id or list does nothing.
	 */
	public void getPartInMans(ArrayList<PartInData> tMans, String manId) {
		if (StrUtil.notEmptyOrNull(manId) && StrUtil.listNotNull(tMans)) {
			boolean isHave = false;
			for (PartInData tMan : tMans) {
				if (tMan.getMid().equals(manId)) {
					isHave = true;
				}
			}
			if (!isHave) {
				PartInData data = new PartInData("", manId);
				tMans.add(data);
			}
		}

	}

	/**
	 * Adds title and basedata extras only when present, then starts from this fragment so the
	 * result returns here.
	 */
	public void startToActivityForResult(Context ctx, Class<?> cls, String title, BaseData data,
			int req) {
		Intent newIntent = new Intent(ctx, cls);
		if (StrUtil.notEmptyOrNull(title)) {
			newIntent.putExtra("title", title);
		}
		if (data != null) {
			newIntent.putExtra("basedata", data);
		}
		startActivityForResult(newIntent, req);
	}

	/**
	 * item 长点击事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only successfully sent entries get the copy/delete menu; the clicked view's tag picks
		// the action, 0 copies the content and 1 asks to delete.
		final CsContractProgressData progress = (CsContractProgressData) parent.getItemAtPosition(position);

		if (progress == null || progress.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
			if (progress != null) {

				final int len = CoConfig.common_share ? 3 : 2;
				String[] cDeleteOp = new String[]{ "复制", "删除"};

				String[] paramOp = cDeleteOp;

				View.OnClickListener onClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						longDialog.dismiss();
						switch ((Integer) v.getTag()) {
							case 0:
								StrUtil.copyText(progress.getContent());
								break;
							case 1:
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
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	// 删除项目进展
	protected void deleteProjectProgress(final CsContractProgressData progress) {
		// Entries without a dynamicId cannot be named in the request, so nothing is sent.
		if (progress == null || progress.getDynamicId() == null) {
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.CS_CONTRACT_DYNAMIC_DEL.order());
		params.put("rpId", progress.getDynamicId());
		params.put("contractId", progress.getContractId());
		params.setHasCoId(false);
		params.setmCoId(ctx.getCoIdParam());
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// A successful delete triggers a full reload, which also brings back local
					// unsent rows.
					getDynamicData(null, null,contractData.getgCoId());
					String delId;
					// A reply's cached key is stored under its parent, so the parent id is cleared
					// when present and the entry's own id otherwise.
					if(StrUtil.notEmptyOrNull(progress.getParentId())) {
						delId = progress.getParentId();
					} else {
						delId = progress.getDynamicId();
					}
					MsgListViewUtils.clearKey(delId, 1);
					L.toastLong(R.string.tip_project_progress_delete_success);
				}
			}
		});
	}

	/**
	 * 分享进展
	 * 
	 * @param progress
	 */
	private void shareTo(CsContractProgressData progress) {
		// With pictures, only a cached very-small thumbnail of the first picture is used, and
		// nothing is shared when it is not in the cache; without pictures the text alone is
		// shared.
		if (progress != null) {

			// 判断是否有图片
			if (StrUtil.listNotNull(progress.getPics())) {
				// The cache key is the picture URL followed by "&th=" and the very-small thumbnail
				// type value.
				String key = progress.getPics().get(0).getUrl() + "&th="
						+ ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
				Bitmap bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
				if (bitmap == null) {
					bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
				}
				if (bitmap != null) {
					UMImage image = new UMImage(ctx, bitmap);
					ShareUtil.getInstance(ctx).share(ctx, progress.getContent(), image);
				}
			} else {
				ShareUtil.getInstance(ctx).share(ctx, progress.getContent());
			}
		}
	}

	/**
	 * Passes the activity instead of this fragment as listener, so later right-button taps reach
	 * the activity's handler.
	 */
	public void bindClick() {
		if(ctx != null) {
			ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
			ViewUtils.bindClickListenerOnViews(ctx, ctx.sharedTitleView.getButtonRight());
		}

	}

	/**
	 * The right title button starts a new progress; dynamic dialog buttons close the dialog, then
	 * act on showProjectProgress.
	 */
	@Override
	public void onClick(View v) {
		if (v == ctx.sharedTitleView.getButtonRight()) {
			addProgress(null);
		} else {
			switch (v.getId()) {
				case R.id.ll_dynamic_copy :
					dynamicDialog.dismiss();
					StrUtil.copyText(showProjectProgress.getContent());

					break;
				case R.id.ll_dynamic_forward :
					dynamicDialog.dismiss();
					shareTo(showProjectProgress);
					break;

				case R.id.ll_dynamic_reply :
					dynamicDialog.dismiss();
					addProgress(showProjectProgress);
					break;
				case R.id.ll_dynamic_delete :
					dynamicDialog.dismiss();
					deleteConfirm(showProjectProgress);
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Pairs with the registration in onCreateView, so events stop once the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Lets the host supply the contract that addProgress, showBt and deleteProjectProgress read.
	 */
	public void setContractData(CsContractData contractData) {
		this.contractData = contractData;
	}
	
}
