/*
 * Shows the progress entries (TaskProgress rows) of one task in a pull-to-refresh list and lets
 * the user reply to, copy, share, delete or resend them. With no "cold" argument, the host is a
 * TaskDetailActivity that supplies the task, and the list shows cached database rows first and
 * then server pages. With "cold" set, the task is read from the local database and only cached
 * rows filtered by the host's progress are shown. getData merges each server page with the local
 * rows still sending or failed, and loadComplete ends the refresh state afterwards. Touch handlers
 * store the chosen entry in showTaskProgress before showing dynamicDialog, whose buttons reach
 * onClick; onActivityCreated must run first because it sets ctx and taskData.
 */
package com.sytevio.wq.modules.work.task.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.tip.McView;
import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.ListZanReplyErrorUtils;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.NetworkUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.scrollablelayout.ScrollableHelper;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.ShareType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;
import com.sytevio.wq.modules.work.task.TaskDynamicDetailActivity;
import com.sytevio.wq.modules.work.task.TaskProgressNewActivity;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides item click and long-click, implements ScrollableContainer so an enclosing scrollable
 * layout can ask getScrollableView for the list.
 */
public class TaskDynamicFragment extends TitleFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollableHelper.ScrollableContainer {
	private ListView lvTaskProgress;
	/**
	 * Looked up in the host activity's views, not in this fragment's inflated view; when the id is
	 * missing, this field and lvTaskProgress stay null and no list is wired.
	 */
	private PullToRefreshListView plTaskProgress;
	/**
	 * Built lazily by getAdapter; setAdapter can replace it before that happens.
	 */
	private MsgListViewAdapter adapter;
	/**
	 * Created once and reused so page flags such as hasMore and the prev/next ids stay across
	 * getData calls.
	 */
	private ServiceParams params;
	/**
	 * Built once in onActivityCreated with this fragment as its click listener; its buttons act on
	 * showTaskProgress in onClick.
	 */
	private Dialog dynamicDialog;
	/**
	 * Rebuilt on every qualifying long press; the option listener dismisses whichever instance is
	 * current.
	 */
	private Dialog longDialog;
	protected McView mcView;

	private SharedDetailTitleActivity ctx;
	public TaskDetailActivity superCtx; // 转换为TaskDetailActivity的ctx
	/**
	 * When true, getData shows the title progress bar; pull-to-refresh and load-more clear it to
	 * hide the bar for one call, and getData sets it back to true.
	 */
	private boolean bTopProgress = true;
	public String sold = null; // 任务Id
	private String gCold = null; // 表示查看某个公司的动态列表
	private TaskData taskData; // 任务
	/**
	 * Backing list handed to the adapter; getAllDb, both getData callbacks and onError all change
	 * it in place.
	 */
	public List<DynamicProtocal> progresses = new ArrayList<DynamicProtocal>();
	/**
	 * Entry that the dynamicDialog actions (copy, share, reply, delete) apply to; set just before
	 * the dialog is shown.
	 */
	private TaskProgress showTaskProgress;
	/**
	 * When true, each row of a server batch is inserted at index 0, so a batch a,b,c ends up as
	 * c,b,a ahead of the old rows and the hasMore flags are left untouched.
	 */
	private boolean bUp = false;

	/**
	 * Creates the adapter with no items on first use and binds every row through setCellData; it
	 * needs ctx, so it is valid only after onActivityCreated.
	 */
	public MsgListViewAdapter getAdapter() {
		if (adapter == null) {
			adapter = new MsgListViewAdapter<TaskProgress>(ctx, null) {
				@Override
				public void setDatas(TaskProgress dynamicData, MsgListViewHolder holder) {
					setCellData(dynamicData, holder);
				}
			};
		}
		return adapter;
	}

	public void setAdapter(MsgListViewAdapter<TaskProgress> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Empty "cold" or "gCold" arguments leave sold and gCold null, which selects the normal
		// mode below.
		ctx = (SharedDetailTitleActivity) getActivity();
		if (StrUtil.notEmptyOrNull(getArguments().getString("cold")))
			sold = getArguments().getString("cold");
		if (StrUtil.notEmptyOrNull(getArguments().getString("gCold")))
			gCold = getArguments().getString("gCold");
		// Normal mode: the host must be a TaskDetailActivity for the cast, and the task object
		// comes from it before the cache and server loads start.
		if (StrUtil.isEmptyOrNull(sold)) {
			superCtx = (TaskDetailActivity) getActivity();
			taskData = superCtx.getTaskData();
			initView();
			initData();
		} else {
			// Detail mode: the task is found by tkId in the local database and the first match is
			// used, so a row for sold must already be stored.
			List<TaskData> list = ctx.getDbUtil().findAllByWhere(TaskData.class, "tkId=" + sold);
			L.e("List<TaskData> list = "+list.toString());
			taskData = list.get(0);
			initView();
			getAllDb();
		}
		// Created after the views because the reply-list touch handlers show it.
		dynamicDialog = DialogUtil.initDynamicDialog(ctx, this);
	}

	/**
	 * Builds the McView header for the task business type and this task's id, and adds it before
	 * setAdapter, which older ListView versions require.
	 */
	private void initView() {
		mcView = new McView(ctx);
		mcView.initMc(new int[] { ModuleMsgBusinessType.TASK.value() }, taskData.getTkId());
		plTaskProgress = (PullToRefreshListView) ctx.findViewById(R.id.lv_project_progress);
		if (plTaskProgress != null) {
			lvTaskProgress = plTaskProgress.getRefreshableView();
			lvTaskProgress.addHeaderView(mcView);
			lvTaskProgress.setOnItemLongClickListener(this);
			lvTaskProgress.setOnItemClickListener(this);
			initListView();
			lvTaskProgress.setAdapter(getAdapter());
		}
	}

	/**
	 * Shows cached rows at once, then asks the server for the first page; null prev and next ids
	 * mean a full refresh.
	 */
	public void initData() {
		getAllDb();
		getData(null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project_progress, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Reads from offset 0 up to 15 rows when a network is detected and up to 100 otherwise; only a
	 * non-empty result replaces the list, so an empty cache keeps the rows already shown.
	 */
	public void getAllDb() {
		bUp = false;
		if (ctx.getDbUtil() != null) {
			SytevioDbUtil dbUtil = ctx.getDbUtil();
			String whereAll = getWhereAll();
			List<TaskProgress> tmp = dbUtil.findAllByKeyWhereN(
					TaskProgress.class,
					whereAll,
					0,
					NetworkUtil.detect(ctx) ? 15 : 100);
			if (tmp != null && tmp.size() != 0) {
				progresses.clear();
				progresses.addAll(tmp);
				if (adapter != null)
					adapter.setItems(progresses);
			}
		}
	}

	/**
	 * Normal mode filters by task and the current company from getgMCoId, e.g. tkId 7 and company
	 * 3 give "tkId = '7' and gCoId = '3'". Detail mode filters by the host progress's dynamic id
	 * as rpId, adding gCoId when gCold is set; that host must be a TaskDynamicDetailActivity.
	 */
	protected String getWhereAll() {
		String string;
		if (StrUtil.isEmptyOrNull(sold)) {// 正常情况
			string = "tkId = '" + taskData.getTkId() + "' and gCoId = '"
					+ SytevioApplication.getgMCoId() + "'";
		} else {
			if (StrUtil.isEmptyOrNull(gCold)) {
				string = "tkId = '" + taskData.getTkId() + "' and rpId = '"
						+ ((TaskDynamicDetailActivity) ctx).getProgress().getDynamicId() + "'";
			} else {// gCold != null && rpId != null
				string = "tkId = '" + taskData.getTkId() + "' and gCoId = '" + gCold
						+ "' and rpId = '"
						+ ((TaskDynamicDetailActivity) ctx).getProgress().getDynamicId() + "'";
			}
		}
		return string;
	}

	/**
	 * Selects this task's rows already sent; a full refresh deletes them before saving the fresh
	 * server page.
	 */
	private String getWhereAllSuccess(TaskData taskData) {
		return "tkId = '" + taskData.getTkId() + "'  and sendStatus = "
				+ DataStatusEnum.SEND_SUCCESS.value() + " and gCoId = '"
				+ SytevioApplication.getgMCoId() + "'";
	}

	/**
	 * Complement of the filter above: rows whose sendStatus is anything but SEND_SUCCESS, that is,
	 * pending or failed local entries.
	 */
	private String getWhereSendAndErr(TaskData taskData) {
		return "tkId = '" + taskData.getTkId() + "'  and sendStatus <> "
				+ DataStatusEnum.SEND_SUCCESS.value() + " and gCoId = '"
				+ SytevioApplication.getgMCoId() + "'";
	}

	/**
	 * Uses the same 15-or-100 limit as getAllDb, depending on whether a network is detected.
	 */
	public List<TaskProgress> getSendAndErrorDb() {
		SytevioDbUtil dbUtil = ctx.getDbUtil();
		List<TaskProgress> errTps = dbUtil.findAllByKeyWhereN(
				TaskProgress.class,
				getWhereSendAndErr(taskData),
				0,
				NetworkUtil.detect(ctx) ? 15 : 100);
		return errTps;
	}

	/**
	 * The request is created once with GET_TASK_PROGRESS and the member id. Each call then puts
	 * tkId and prViewType "2" again, turns off the default company id and sends the task's company
	 * as mCoId, so repeated calls from getData rewrite the same values.
	 */
	public ServiceParams getParams() {
		if (params == null) {
			params = new ServiceParams(RequestType.GET_TASK_PROGRESS.order(), ctx.getMid(), null, null);
		}
		// 根据任务获得进展列表
		if (taskData != null)
			params.put("tkId", taskData.getTkId());
		params.put("prViewType", "2");
		params.setHasCoId(false);
		params.setmCoId(taskData.getgCoId());
		return params;
	}

	/**
	 * prevId and nextId pick the page: both null means a full refresh, and nextId set to the last
	 * row's id loads older rows. Results go through the requester tagged tmpId and are handled
	 * only when its id matches.
	 */
	public void getData(Integer prevId, Integer nextId) {
		getParams().setPrevId(prevId);
		getParams().setNextId(nextId);
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		// 以任务Id和请求类型作为请求标识
		final String tmpId = taskData.getTkId() + ":tmp:" + getParams().getItype();
		UserService.getDataFromServer(false, getParams(), new ServiceRequester(ctx, tmpId) {
			@Override
			public void onResult(ResultEx result) {
				if (getId().equals(tmpId)) {
					if (result.isSuccess()) {
						// On a successful full refresh the cached sent rows of this task are
						// dropped, and rows still sending or failed are kept.
						if (nextId == null && prevId == null)
							ctx.getDbUtil().deleteByWhere(TaskProgress.class,
									getWhereAllSuccess(taskData));
						// Rows saved below go back into the local database, so later getAllDb
						// calls show them offline.
						List<TaskProgress> tmpProgresses = result.getDataArray(TaskProgress.class);
						if (prevId == null && nextId == null)
							progresses.clear();
						if (tmpProgresses != null) {
							ctx.getDbUtil().saveAll(tmpProgresses);
							if (bUp) {
								for (int i = 0; i < tmpProgresses.size(); i++) {
									progresses.add(0, tmpProgresses.get(i));
								}
								bUp = false;
							} else {
								// A batch exactly as large as the page size means more may exist;
								// a shorter one turns load-more off.
								if (tmpProgresses.size() == getParams().getSize()) {
									getParams().setHasMore(true);
								} else {
									getParams().setHasMore(false);
									plTaskProgress.setmListLoadMore(false);
								}
								progresses.addAll(tmpProgresses);
							}
						}
						// After the server rows, local rows still sending or failed go on top.
						// Walking backwards while inserting at 0 keeps their database order: x,y
						// becomes x,y followed by the server rows.
						if (nextId == null && prevId == null) {
							List<TaskProgress> tmp = getSendAndErrorDb();
							if (StrUtil.listNotNull(tmp)) {
								for (int i = tmp.size() - 1; i >= 0; i--) {
									TaskProgress tmpProgress = tmp.get(i);
									if (tmpProgress != null) {
										progresses.add(0, tmpProgress);
									}
								}
							}
						}
						refresh();
						// Loading older rows with fewer than 15 returned stops further load-more.
						if (nextId != null
								&& (tmpProgresses == null || tmpProgresses.size() < 15))
							plTaskProgress.setmListLoadMore(false);
						// On a full refresh this turns load-more back on, even when the
						// short-batch branch above had turned it off.
						if (prevId == null && nextId == null)
							plTaskProgress.setmListLoadMore(true);
					}
					// Runs for failed results too, so the pull and load-more spinners always stop
					// once the tag matches.
					loadComplete();
				}
			}

			@Override
			public void onError(Integer errCode) {
				// A "task does not exist" error empties the list. Other errors on a full refresh
				// replace the unsent rows with the current pending and failed rows from the
				// database, so local entries still show offline.
				if (errCode.intValue() == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
					progresses.clear();
					getAdapter().setItems(progresses);
				} else {
					if (nextId == null && prevId == null) {
						for (int i = progresses.size() - 1; i >= 0; i--) {
							if (((TaskProgress) progresses.get(i)).getSendStatus() != DataStatusEnum.SEND_SUCCESS.value())
								progresses.remove(i);
						}
						List<TaskProgress> tmp = getSendAndErrorDb();
						if (StrUtil.listNotNull(tmp)) {
							for (int i = tmp.size() - 1; i >= 0; i--) {
								TaskProgress tmpProgress = tmp.get(i);
								if (tmpProgress != null) {
									progresses.add(0, tmpProgress);
								}
							}
						}
					}

				}
				loadComplete();
			}
		});
	}

	private void refresh() {
		getAdapter().setItems(progresses);
	}

	/**
	 * Hides the title bar at once. The refresh-complete calls are posted to a Handler on the
	 * calling thread's looper, so they run after the current callback returns; it must be called
	 * on a looper thread.
	 */
	public void loadComplete() {
		ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
		new Handler().post(new Runnable() {
			public void run() {
				plTaskProgress.onRefreshComplete();
				plTaskProgress.onLoadMoreComplete();
			}
		});
	}

	/**
	 * Pull-to-refresh in normal mode refetches the first page without the title bar, while detail
	 * mode only rereads the cache. Reaching the last row requests rows older than the last entry.
	 */
	public void initListView() {
		if (plTaskProgress != null) {
			plTaskProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if (StrUtil.isEmptyOrNull(sold)) {
						bTopProgress = false;
						getData(null, null);
					} else {
						ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
						getAllDb();
					}
				}
			});
			// 上拉时加载更多
			plTaskProgress.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemFast() {
					loadComplete();
				}

				@Override
				public void onLastItemVisible() {
					bTopProgress = false;
					bUp = false;
					if (StrUtil.listNotNull(progresses)) {
						// The last row's dynamicId must parse as an int, e.g. "1205" gives
						// getData(null, 1205).
						getData(null, Integer.parseInt((progresses.get(progresses.size() - 1))
								.getDynamicId()));
					} else {
						loadComplete();
					}
				}
			});
		}
	}

	/**
	 * Only the positive button resends; every button dismisses the dialog.
	 */
	public void resendConfirm(final TaskProgress progress) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					resend(progress);
					break;
				}
				dialog.dismiss();
			}
		}, "确定要重发吗?");
		mDialog.show();
	}

	/**
	 * Finds the queued send record whose saveId is this entry's id. AttachService is started only
	 * when that record's gId is not among the application's ids already sending, so one entry is
	 * not sent twice at once; with no record nothing happens.
	 */
	private void resend(TaskProgress progress) {
		WaitSendData data = ctx.getDbUtil().findByWhere(WaitSendData.class,
				"saveId=" + progress.getDynamicId());
		if (data != null) {
			List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
			if (!gSendingIds.contains(data.getgId())) {
				Intent intent = new Intent(ctx, AttachService.class);
				intent.putExtra("key_attach_op", data);
				ctx.startService(intent);
			}
		}
	}

	/**
	 * Same dialog pattern as resendConfirm; only the positive button deletes.
	 */
	public void deleteConfirm(final TaskProgress progress) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					doDel(progress);
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	/**
	 * Unsent entries are removed locally: the queued send record, its file-upload rows (sendId
	 * equals the record's gId) and the progress row, then the item is dropped from the adapter.
	 * Sent entries go to the server through deleteTaskProgress.
	 */
	private void doDel(TaskProgress progress) {
		if (progress != null) {
			if (progress.getSendStatus() != DataStatusEnum.SEND_SUCCESS.value()) {
				// 如果状态为未发送成功
				WaitSendData sendData = ctx.getDbUtil().findByWhere(WaitSendData.class,
						"saveId=" + progress.getDynamicId());
				if (sendData != null) {
					ctx.getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
					ctx.getDbUtil().deleteByWhere(WaitUpFileData.class,
							"sendId = " + sendData.getgId());
				}
				// 进展
				ctx.getDbUtil().deleteById(TaskProgress.class, progress.getDynamicId());

				adapter.getItems().remove(progress);
				L.toastShort("已删除");
				adapter.notifyDataSetChanged();
				loadComplete();
			} else {
				deleteTaskProgress(progress);
			}
		}
	}

	/**
	 * Binds one row: the send-error view routes its delete and resend buttons to the confirm
	 * dialogs, the reply count opens a reply, and setReplyView fills the nested replies.
	 */
	public void setCellData(final TaskProgress data, final MsgListViewHolder holder) {
		MsgListViewUtils.setReplyUserView(ctx, holder, data.getMid(), data.getUpMid(),
				taskData.getgCoId());
		// 显示错误信息
		ListZanReplyErrorUtils.setErrorView(holder, data.getSendStatus(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == holder.tvSendDel) {
					deleteConfirm(data);
				} else if (v == holder.tvSendRe || v == holder.vBigResend) {
					resendConfirm(data);
				}
			}
		});
		ViewUtils.showView(holder.llProContent);
		ViewUtils.hideView(holder.tvSystem);

		// 处理cell中的内容响应
		MsgListViewUtils.setMContentView(ctx, holder, data.getContent(), plTaskProgress);
		// title下面的小内容，时间
		MsgListViewUtils.setSmallView("" + data.getTime(), null, holder);
		// 附件和图片
		MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
		// 语音消息
		MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
		// 评星
		MsgListViewUtils.setCellRatingBar(ctx, holder, data.getStarLevel());
		// 地图
		MsgListViewUtils.setMapView(ctx, holder, data.getAdName(), data.getAddr(), data.getPx(),
				data.getPy());
		// 回复点赞
		ListZanReplyErrorUtils.setZanReplyLayout(holder, data, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == holder.tvReplyCount)
					replyTaskProgress(data);
			}
		});

		setReplyView(holder, data, ctx);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * replyList holds a JSON array that is parsed into TaskProgress replies, and a new adapter is
	 * built on every bind. Inside setDatas, data is the parent row and dynamicData is the reply
	 * being bound.
	 */
	public void setReplyView(MsgListViewHolder holder, final TaskProgress data,
			final SharedTitleActivity ctx) {
		// 回复列表 设置是否可见
		if (StrUtil.notEmptyOrNull(data.getReplyList())) {
			ViewUtils.showViews(holder.llReply, holder.lvlvReply);
			List<TaskProgress> repList = JSON.parseArray(data.getReplyList(), TaskProgress.class);
			MsgListViewAdapter<TaskProgress> replyAdapter = new MsgListViewAdapter<TaskProgress>(
					ctx, repList, R.layout.cell_lv_project_progress_reply) {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public void setDatas(final TaskProgress dynamicData, MsgListViewHolder holder) {
					// 回复列表人员显示
					MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson, dynamicData,
							dynamicData.getgCoId(), new ZanCommonClickListen() {

								@Override
								public void onZanTextClick(String mid, String coId, BaseData data,
										int type) {
									// Type 1 opens the contact. Type 2 opens the reply menu for
									// this entry.
									if (type == 1)
										ContactViewUtil.viewClickDo(ctx, mid, coId);
									else if (type == 2) {
										// Uses the clicked object when it is a TaskProgress and
										// falls back to the reply row otherwise.
										showTaskProgress = data instanceof TaskProgress ? (TaskProgress) data : dynamicData;
										dynamicDialog.show();
									}
								}
							});
					holder.tvPerson.setOnTouchListener(new EasyTouchListener() {
						@Override
						public void longPress() {
							showTaskProgress = data;
							dynamicDialog.show();
						}

						@Override
						public void clickPress() {
							showTaskProgress = data;
							addProgress(taskData.getPjId(), showTaskProgress);
						}
					});
					// The long-press helpers get the reply row, so the menu and tap-to-reply
					// target that reply, while a plain item click in the reply list targets the
					// parent row.
					final TaskProgress data1 = dynamicData;
					longClickDelProgressReply(holder.tvPerson, data1);
					longClickDelProgressReply(holder.llVoiceView, data1);
					longClickDelProgressReply(holder.llAttachAll, data1);
					// 附件和图片
					MsgListViewUtils.setCellMedia(ctx, holder, data1.getAttach(), data1.getPics());
					// 语音消息
					MsgListViewUtils.setCellVoice(ctx, holder, data1.getVoices());
					// 地图
					MsgListViewUtils.setMapView(ctx, holder, data1.getAdName(), data1.getAddr(),
							data1.getPx(), data1.getPy());
				}
			};
			holder.lvlvReply.setAdapter(replyAdapter);
			holder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showTaskProgress = data;
					addProgress(taskData.getPjId(), showTaskProgress);
				}
			});
		} else
			ViewUtils.hideViews(holder.llReply, holder.lvlvReply);
	}

	/**
	 * Long press selects the entry (keeping the previous selection when data is null) and opens
	 * dynamicDialog; a tap opens a reply only for a non-null entry.
	 */
	private void longClickDelProgressReply(View view, final TaskProgress data) {
		view.setOnTouchListener(new EasyTouchListener() {
			@Override
			public void longPress() {
				if (data != null)
					showTaskProgress = data;
				dynamicDialog.show();
			}

			@Override
			public void clickPress() {
				if (data != null) {
					showTaskProgress = data;
					addProgress(taskData.getPjId(), showTaskProgress);
				}
			}
		});

	}

	/**
	 * A non-empty projectId overwrites the task's pjId first. A non-null progress opens a reply
	 * only when it was sent successfully, so unsent entries are ignored; a null progress opens a
	 * new progress for the task with taskData as basedata. atMans is the task's tMans or "-1" when
	 * empty.
	 */
	public void addProgress(String projectId, TaskProgress progress) {
		if (StrUtil.notEmptyOrNull(projectId))
			taskData.setPjId(projectId);
		if (progress != null) {
			if (progress.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
				Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
				newIntent.putExtra("title", "回复进展");
				if (taskData != null && StrUtil.notEmptyOrNull(taskData.gettMans())) {
					newIntent.putExtra("atMans", taskData.gettMans());
				} else {
					newIntent.putExtra("atMans", "-1");
				}
				newIntent.putExtra("basedata", progress);
				startActivityForResult(newIntent, 109);
			}
		} else {
			Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
			newIntent.putExtra("title", getString(R.string.title_progress_new));
			if (taskData != null && StrUtil.notEmptyOrNull(taskData.gettMans())) {
				newIntent.putExtra("atMans", taskData.gettMans());
			} else {
				newIntent.putExtra("atMans", "-1");
			}
			newIntent.putExtra("basedata", taskData);
			startActivityForResult(newIntent, 109);
		}
	}

	/**
	 * Left empty on purpose: replies come from the reply-count button in each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		L.i("将任务进展的回复交给回复按钮的点击事件，不再由列表点击事件做处理！");
	}

	/**
	 * Same reply launch as addProgress with a progress, without touching pjId; unsent entries open
	 * nothing.
	 */
	public void replyTaskProgress(TaskProgress progress) {
		if (progress.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
			Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
			newIntent.putExtra("title", "回复进展");
			if (taskData != null && StrUtil.notEmptyOrNull(taskData.gettMans())) {
				newIntent.putExtra("atMans", taskData.gettMans());
			} else {
				newIntent.putExtra("atMans", "-1");
			}
			newIntent.putExtra("basedata", progress);
			startActivityForResult(newIntent, 109);
		}
	}

	/**
	 * Generic launcher that adds title and basedata only when present; the Intent is built from
	 * the passed context.
	 */
	public void startToActivityForResult(Context ctx, Class<?> cls, String title, BaseData data,
			int requestCode) {
		Intent newIntent = new Intent(ctx, cls);
		if (StrUtil.notEmptyOrNull(title))
			newIntent.putExtra("title", title);
		if (data != null)
			newIntent.putExtra("basedata", data);
		startActivityForResult(newIntent, requestCode);
	}

	/**
	 * Tags the row's content view with "task". getItemAtPosition counts the McView header, which
	 * yields null, so pressing the header returns at once. System entries and unsent entries get
	 * no menu, and returning true stops a click from following.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		Object obj = view.getTag();
		if (obj != null && obj instanceof MsgListViewHolder) {
			((MsgListViewHolder) obj).tvContent.setTag("task");
		}
		final TaskProgress progress = (TaskProgress) parent.getItemAtPosition(pos);

		if (progress == null) {
			return true;
		}
		if (progress.getType() != DynamicEnum.DYNAMIC_SYSTEM.value()) {
			if (progress.getSendStatus() == DataStatusEnum.SEND_SUCCESS.value()) {
				// Delete is offered when the user is the task's principal, can administer the
				// entry's company, or wrote the entry.
				boolean flag = false;
				if (taskData.getPrinId().equals(ctx.getMid())
						|| ContactDataUtil.judgeCanAdmin(progress.getgCoId())
						|| progress.getMid().equalsIgnoreCase(ctx.getMid())) {
					flag = true;
				} 
				String[] cDeleteOp = {
						"复制",
						"删除",
						"分享到" };
				String[] nDeleteOp = {
						"复制",
						"分享到"};
				// 如果开启了商业版本的分享功能，则去除长按里面的分享显示
				if (CoConfig.common_share) {
					cDeleteOp = new String[]{ "复制", "删除" };
					nDeleteOp = new String[]{ "复制" };
				}
				final boolean z = flag;
				// The switch treats the clicked view's tag as the option index. Without delete
				// rights index 1 is the share option, e.g. ["复制","分享到"] with tag 1 shares.
				View.OnClickListener onClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						longDialog.dismiss();
						switch ((Integer) v.getTag()) {
						case 0:// 复制
							StrUtil.copyText(progress.getContent());
							break;
						case 1:// 删除
							if (z) {
								deleteConfirm(progress);
							} else {// 长按 --- 》 分享到
								// 如果开启了商业版本的分享功能，则去除长按里面的分享显示
								if (!CoConfig.common_share)
									shareTo(progress);
							}
							break;
						case 2:// 长按--- 》 分享到
							// 如果开启了商业版本的分享功能，则去除长按里面的分享显示
							if (!CoConfig.common_share)
								shareTo(progress);
							break;
						default:
							break;
						}
						
					}
				};
				longDialog = DialogUtil.initLongClickDialog(ctx, null, (z ? cDeleteOp : nDeleteOp),
						onClickListener);
				longDialog.show();
			}
		}

		return true;

	}

	/**
	 * Sends rpId and taskId to the server. Once the response tag matches, the local row is deleted
	 * whatever the result; only on success is the first page reloaded and the id passed to
	 * MsgListViewUtils.clearKey.
	 */
	private void deleteTaskProgress(TaskProgress progress) {
		if (progress != null && progress.getDynamicId() != null) {
			ServiceParams deleteParams = new ServiceParams(RequestType.DELETE_TASK_PROGRESS.order());
			deleteParams.put("rpId", progress.getDynamicId());
			deleteParams.put("taskId", taskData.getTkId());
			UserService.getDataFromServer(true, deleteParams, new ServiceRequester(ctx, ""
					+ RequestType.DELETE_TASK_PROGRESS.order()) {
				@Override
				public void onResult(ResultEx result) {
					if (getId().equals("" + RequestType.DELETE_TASK_PROGRESS.order())) {
						ctx.getDbUtil().deleteById(TaskProgress.class, progress.getDynamicId());
						if (result.isSuccess()) {
							getData(null, null);
							String delId = "";
							if (StrUtil.notEmptyOrNull(progress.getDynamicId()))
								delId = progress.getDynamicId();
							MsgListViewUtils.clearKey(delId, 5);
							L.toastShort("删除成功");
						}
					}
				}
			});
		}
	}
	
	/**
	 * The URL is the host plus "/share/shareInfo.htm?id=" and the encoded id, with "&type=" and
	 * the task share type encoded inside that id value. With a cached small thumbnail of the first
	 * picture the share carries the image; otherwise the content is sent as both text arguments.
	 */
	@SuppressWarnings("deprecation")
	private void shareTo(TaskProgress progress) {
		String shareHead = CommonXUtil.hostUrl();
		if (progress != null) {
			String shareUrl = shareHead + "/share/shareInfo.htm?id="
					+ StrUtil.shareEncode(progress.getDynamicId() + "&type=" + ShareType.TASK.value());
			if (StrUtil.listNotNull(progress.getPics())) {
				String key = progress.getPics().get(0).getUrl()
						+ "&th=" + ImageThumbTypeEnums.THUMB_SMALL.value();
				Bitmap bitmap = ctx.getBitmapUtil()
						.getBitmapFromCache(key);
				if (bitmap == null)
					bitmap = ctx.getBitmapUtil()
							.getBitmapFromCache(key);
				if (bitmap != null) {
					UMImage mUMImgBitmap = new UMImage(ctx, bitmap);
					ShareUtil.getInstance(ctx).share(ctx, progress.getContent(), mUMImgBitmap, shareUrl);
				} else {
					ShareUtil.getInstance(ctx).share(ctx, progress.getContent(), progress.getContent(), shareUrl);
				}
			} else {
				ShareUtil.getInstance(ctx).share(ctx, progress.getContent(), progress.getContent(), shareUrl);
			} 
		}
	}

	/**
	 * The title bar's right button starts a new progress. The dialog buttons dismiss first and
	 * then act on showTaskProgress, which the touch handlers set.
	 */
	@Override
	public void onClick(View v) {
		if (v == ctx.sharedTitleView.getButtonRight()) {
			addProgress(taskData.getPjId(),null);
		} else {
			switch (v.getId()) {
			case R.id.tvCopy: // 复制
				dynamicDialog.dismiss();
				StrUtil.copyText(showTaskProgress.getContent());
				break;
			case R.id.tvShareTo: // 分享到...
				dynamicDialog.dismiss();
				shareTo(showTaskProgress);
				break;
			case R.id.tvReply: // 回复
				dynamicDialog.dismiss();
				addProgress(taskData.getPjId(),showTaskProgress);
				break;
			case R.id.tvDel: // 删除
				dynamicDialog.dismiss();
				deleteConfirm(showTaskProgress);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void btRightClick() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rereads the cache only when the TASK_DYNAMIC refresh key asks for it, e.g. after another
		// screen changed progress data.
		if (ContactApplicationLogic.wantRf(ModuleRefreshKey.TASK_DYNAMIC, true)) {
			getAllDb();
		}
		// 同步一次事务消息数据
		if(mcView != null)
			mcView.initMc(new int[] { ModuleMsgBusinessType.TASK.value() }, taskData.getTkId());
	}

	/**
	 * Returns null when the layout has no lv_project_progress list.
	 */
	@Override
	public View getScrollableView() {
		return lvTaskProgress;
	}
}
