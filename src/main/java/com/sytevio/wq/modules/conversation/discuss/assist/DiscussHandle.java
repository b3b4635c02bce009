/*
 * Static helpers for meeting ("discuss") records. They check who may edit a meeting, build action
 * menus (an anchored QuickAction popup or a work-op dialog) whose items are dispatched by
 * ActionItem id, and send finish, restart, delete and remove-member requests. After a successful
 * request they drop the cached detail request and refresh whichever activity started it: the
 * meeting list, the detail screen or the participant screen. The class also writes talk-list rows
 * and builds one-line preview text for progress and safety-disclosure messages. All menus share
 * the static ActionItem instances and the canOp flag.
 */
package com.sytevio.wq.modules.conversation.discuss.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.RcUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.DiscussTreeNode;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussDetailActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussTagActivity;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

import java.util.ArrayList;
import java.util.List;

public class DiscussHandle {

	
	/**
	 * Gates whether the complete and restart items are offered. It is private and only read here,
	 * so those items depend on meeting status alone.
	 */
	private static boolean canOp = true;
	
	/**
	 * Shared menu items reused by every menu. The first constructor argument is the action id that
	 * the click switches dispatch on: 1 edit, 2 complete, 3 delete, 4 restart, 23 join, 29 tag.
	 */
	private static ActionItem editAction = new ActionItem(1, "编辑会议", null);
	private static ActionItem deleteAction = new ActionItem(3, "删除会议", null);
	private static ActionItem restartAction = new ActionItem(4, "重启会议", null);
	private static ActionItem completeAction = new ActionItem(2, "完成会议", null);
	private static ActionItem joinAction = new ActionItem(23, "加入会议", null);
	private static ActionItem addTag = new ActionItem(29, "选择会议标签", null);

	/**
	 * True when the logged-in user's mid matches the meeting's principal id, ignoring case.
	 * Otherwise the result comes from ContactDataUtil.judgeCanAdmin on the meeting's gCoId. A null
	 * meeting yields false.
	 */
	public static boolean canEdit(DiscussData discussData) {
		if (discussData == null) {
			return false;
		}

		// getMid is dereferenced directly, so a logged-in user with a non-null mid is a
		// precondition.
		String mmid = SytevioApplication.getInstance().getLoginUser().getMid();
		if (mmid.equalsIgnoreCase(discussData.getPrinId())) {
			return true;
		}

		if (mmid.equalsIgnoreCase(discussData.getPrinId())) {
			return true;
		}

		boolean canmanager = ContactDataUtil.judgeCanAdmin(discussData.getgCoId());
		return canmanager;
	}

	/**
	 * True only when prinId is non-empty and equals the logged-in user's mid exactly. Unlike
	 * canEdit, this comparison is case-sensitive. The menus use it to decide whether edit,
	 * complete or restart appear next to delete.
	 */
	public static boolean canEditMem(String prinId) {
		if (StrUtil.isEmptyOrNull(prinId) || !StrUtil.notEmptyOrNull(prinId)) {
			return false;
		}
		if (!SytevioApplication.getInstance().getLoginUser().getMid().equals(prinId)) {
			return false;
		}
		return true;
	}

	/**
	 * Parses the gettMans JSON array into PartInData and collects member mids in array order,
	 * skipping null entries and empty mids. With wantSelf false, the current user's mid is
	 * dropped, ignoring case. Example: members [A, me, ""] with wantSelf false gives [A]. Parse
	 * failures are swallowed, so malformed JSON yields an empty list. discussData itself must be
	 * non-null.
	 */
	public static ArrayList<String> getArtList(DiscussData discussData, boolean wantSelf) {
		ArrayList<String> sortMids = new ArrayList<String>();
		String mmid = SytevioApplication.getInstance().getLoginUser().getMid();
		List<PartInData> partMans = null;
		if (StrUtil.notEmptyOrNull(discussData.gettMans())) {
			try {
				partMans = JSONArray.parseArray(discussData.gettMans(), PartInData.class);
				if (StrUtil.listNotNull(partMans)) {
					for (PartInData data : partMans) {
						if (data == null || StrUtil.isEmptyOrNull(data.getMid())) {
							continue;
						}
						if (wantSelf) {
							sortMids.add(data.getMid());
						}else {
							if (!data.getMid().equalsIgnoreCase(mmid)) {
								sortMids.add(data.getMid());
							}else {
								continue;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return sortMids;
	}

	/**
	 * Shows nothing unless canEdit passes. Delete is always listed. When the user is the
	 * principal, a normal meeting also gets edit and complete, and a completed meeting gets
	 * restart. Status is compared against EnumData.DiscussStatusEnum.
	 */
	public static void showEditPopup(final SharedTitleActivity ctx, View v, final DiscussData disData) {

		if (disData == null) {
			return;
		}

		if (!canEdit(disData)) {
			return;
		}

		// Ids outside 1 to 4 fall to default and do nothing.
		OnActionItemClickListener actionListen = new OnActionItemClickListener(null) {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {

				switch (actionId) {
				case 1:
					modifyDiscuss(ctx, disData);
					break;
				case 2:
					completeDiscuss(ctx, disData);
					break;
				case 3:
					deleteConfirm(ctx, disData);
					break;
				case 4:
					restartDiscuss(ctx, disData);
					break;
				default:
					break;
				}

			}
		};
			
		QuickAction quickAction = new QuickAction(ctx, 1);
		quickAction.addActionItem(deleteAction);
		if (canEditMem(disData.getPrinId())) {
			// getStatus is unboxed, so the meeting must carry a non-null status when the user is
			// the principal.
			if (disData.getStatus().intValue() == EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value()) {
				quickAction.addActionItem(editAction);
				if (canOp) {
					quickAction.addActionItem(completeAction);
				}
			} else if (disData.getStatus().intValue() == EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value()) {
				if (canOp) {
					quickAction.addActionItem(restartAction);
				}
			}
		}
		quickAction.setOnActionItemClickListener(actionListen);
		quickAction.show(v);
	}

	/**
	 * Dialog variant of the same menu. Users without edit rights get only the tag item. Editors
	 * get delete and tag in ops, plus edit in ops and complete or restart in changes, depending on
	 * status. Status here is compared against WorkEnum.DSStatusEnum values.
	 */
	public static void showEditPopup(final SharedTitleActivity ctx, final DiscussData disData) {

		if (disData == null) {
			return;
		}

		// A one-element array lets the anonymous click handler reach a dialog created only after
		// the view. Each branch assigns it before calling show, so it is set before any click can
		// arrive.
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {
			@Override
			public void doClick(int actionId) {
				switch (actionId) {

				case 1:
					modifyDiscuss(ctx, disData);
					dialogHolder[0].dismiss();
					break;
				case 2:
					completeDiscuss(ctx, disData);
					dialogHolder[0].dismiss();
					break;
				case 3:
					deleteConfirm(ctx, disData);
					dialogHolder[0].dismiss();
					break;
				case 4:
					restartDiscuss(ctx, disData);
					dialogHolder[0].dismiss();
					break;
				case 29:
					selectTag(ctx, disData);
					dialogHolder[0].dismiss();
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		// Without edit rights the user can still choose tags, so the dialog is shown with the tag
		// item only.
		if (!canEdit(disData)) {
			List<ActionItem> ops = new ArrayList<ActionItem>();
			List<ActionItem> changes = new ArrayList<ActionItem>();

			ops.add(addTag);

			view.initWorkOpInfo(ops, changes);
			dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
			dialogHolder[0].show();
		}else {
			List<ActionItem> ops = new ArrayList<ActionItem>();
			List<ActionItem> changes = new ArrayList<ActionItem>();

			ops.add(deleteAction);
			ops.add(addTag);
			if (canEditMem(disData.getPrinId())) {
				if (disData.getStatus().intValue() == WorkEnum.DSStatusEnum.DS_STATE_NORMAL.value()) {
					ops.add(editAction);
					if (canOp) {
						changes.add(completeAction);
					}
				} else if (disData.getStatus().intValue() == WorkEnum.DSStatusEnum.DS_STATE_COMPLETE.value() && canOp) {
					changes.add(restartAction);
				}
			}

			view.initWorkOpInfo(ops, changes);
			dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
			dialogHolder[0].show();
		}

	}

	/**
	 * Sends DISCUSS_DELETE_MEM with the member's mid as tmans and the meeting's dId.
	 */
	protected static void removeDiscussMan(final SharedTitleActivity ctx, final String mid, final DiscussData discussData) {

		ServiceParams params = new ServiceParams(RequestType.DISCUSS_DELETE_MEM.order());
		params.put("tmans", mid);
		params.put("dId", discussData.getdId());

		// The request key is dId followed by the request itype. onResult compares it
		// case-insensitively with the requester id, so only this request's response is handled.
		final String reqKey = discussData.getdId() + params.getItype();
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx, reqKey) {
			@Override
			public void onResult(ResultEx resultEx) {
				// On success it drops the cached detail request, shows a toast, sets
				// DiscussProgressActivity.isBack and flags a MSG_NEW refresh. The remaining steps
				// run only when the server returns the updated meeting.
				if (getId().equalsIgnoreCase(reqKey) && resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getdId()));
					L.toastShort("移除成功");
					DiscussProgressActivity.isBack = true;
					ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);

					DiscussData tmpData = resultEx.getDataObject(DiscussData.class);
					if (tmpData != null) {
						ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS_DETAIL);

						// Rewrites the talk-list row and saves the returned meeting locally. If
						// the host is the participant screen, that screen drops the member and
						// reloads.
						updateDiscuss(ctx, tmpData);

						ctx.getDbUtil().save(tmpData);
						if (ctx instanceof PartInContactActivity) {
							((PartInContactActivity) ctx).removePartInSuccess(mid);
							((PartInContactActivity) ctx).loadMore();
						}
					}
				}
			}

		});
	}

	/**
	 * Builds an EDIT_DISCUSS talk-list row for this meeting after clearing its cached icon. The
	 * avatar source is manIds when present, otherwise the principal id. gCoId fills both company
	 * fields. The row is written only when dId is non-empty.
	 */
	public static void updateDiscuss(final SharedTitleActivity ctx, final DiscussData discussData) {
		// 更新本地缓存
		DiscussShowHandle.clearIcon(discussData.getdId());
		TalkListData mData = new TalkListData();
		mData.setType(RequestType.EDIT_DISCUSS.order());
		mData.setBusiness_id(discussData.getdId());
		mData.setTitle(DiscussShowHandle.getDiscussTitle(discussData));
		mData.setContent("编辑了会议");
		mData.setMid(ctx.getMid());
		if (StrUtil.isEmptyOrNull(discussData.getManIds())) {
			mData.setAvatar(discussData.getPrinId());
		} else {
			mData.setAvatar(discussData.getManIds());
		}

		mData.setTime(TimeUtils.getLongTime());
		mData.setgCoId(discussData.getgCoId());
		mData.setCoId(discussData.getgCoId());
		mData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
		mData.setLevel(MsgListLevelType.ONE.value());
		if (StrUtil.notEmptyOrNull(mData.getBusiness_id())) {
			TalkListUtil.getInstance().upadteTalkList(mData);
		}
	}

	/**
	 * Offers a single remove-member item for the selected person, and only to editors. A null
	 * selection or a user without edit rights shows nothing.
	 */
	public static void showDeletePartInPopup(final SharedTitleActivity ctx, final SelData selData, final DiscussData disData) {

		if (selData == null) {
			return;
		}

		if (!canEdit(disData)) {
			return;
		}

		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 25:
					// For WorkerData selections the usable id is the mid, so it is copied into sId
					// before sId is passed to removeDiscussMan.
					if (selData instanceof WorkerData) {
						selData.setsId(((WorkerData) selData).getMid());
					}
					removeDiscussMan(ctx, selData.getsId(), disData);
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();
		// The item label is the remove_people_pre string followed by the member's name. Id 25 is
		// the one the click switch above handles.
		ActionItem deletPartInActionItem = new ActionItem(25, ctx
				.getString(R.string.remove_people_pre) + selData.getmName(), null);

		ops.add(deletPartInActionItem);

		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
		dialogHolder[0].show();
	}

	public static final String DISCUSS_NAME = "会议";

	/**
	 * Search-result menu: delete for editors, join when canJoin allows it.
	 */
	public static void showSearchedEditPopup(final SharedTitleActivity ctx, final DiscussData disData) {

		if (disData == null) {
			return;
		}

		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 3:
					dialogHolder[0].dismiss();
					break;
				case 23:// 加入会议
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();

		if (canEdit(disData)) {
			ops.add(deleteAction);
		}
		if (canJoin(disData)) {
			ops.add(joinAction);
		}

		// When neither item applies, no dialog is shown at all rather than an empty one.
		if (ops.size() == 0) {
			return;
		}

		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
		dialogHolder[0].show();
	}

	/**
	 * Joinable when the join status is null, COULD_APPLY or CHECKING. disData must be non-null.
	 */
	public static boolean canJoin(DiscussData disData) {
		return disData.getJoinStatus() == null || disData.getJoinStatus().intValue() == EnumData.DiscussJoinEnum.COULD_APPLY.value()
				|| disData.getJoinStatus().intValue() == EnumData.DiscussJoinEnum.CHECKING.value();
	}

	/**
	 * Sends RESTART_DISCUSS. setHasCoId(false) plus setmCoId scope the request to the meeting's
	 * own gCoId.
	 */
	public static void restartDiscuss(final SharedTitleActivity ctx, final DiscussData disData) {
		if (disData == null) {
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.RESTART_DISCUSS.order());
		params.put("dId", disData.getdId());
		params.setHasCoId(false);
		params.setmCoId(disData.getgCoId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(disData.getdId()));
					DiscussData resultData = resultEx.getDataObject(DiscussData.class);
					// Acts only when the response concerns the same meeting. The returned object
					// is dereferenced, so a success response is expected to carry it.
					if (resultData.getdId().equals(disData.getdId())) {

						// The list screen removes the item, then either rebuilds the tree (when
						// isbNomalScale is false) or reloads the whole list. The detail screen
						// flags a DISCUSS refresh, sets the status to normal locally, updates the
						// local DB and redraws.
						if (ctx instanceof DiscussActivity) {
							((DiscussActivity) ctx).getDiscussDatas().remove(disData);
							if (!((DiscussActivity) ctx).isbNomalScale()) {

								refreshTreeNode((DiscussActivity) ctx);

							} else {
								((DiscussActivity) ctx).refresh();
							}

						} else if (ctx instanceof DiscussDetailActivity) {
							ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS);
							disData.setStatus(EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value());
							ctx.getDbUtil().update(disData);
							((DiscussDetailActivity) ctx).initDiscussView(disData);
						}

						L.toastShort(R.string.tip_discuss_restart_success);

					}
				}

			}
		});
	}
	
	/**
	 * Opens the tag picker with the meeting's dId. The result comes back to the host's
	 * onActivityResult under request code 945.
	 */
	public static void selectTag(SharedTitleActivity ctx, final DiscussData disData) {
		if (disData == null) {
			return;
		}
		Intent intent = new Intent(ctx, DiscussTagActivity.class);
		intent.putExtra("dId", disData.getdId());
		ctx.startActivityForResult(intent, 945);
	}

	/**
	 * Mirrors restartDiscuss with FINISH_DISCUSS. On the detail screen the local status becomes
	 * complete instead of normal.
	 */
	public static void completeDiscuss(final SharedTitleActivity ctx, final DiscussData disData) {
		if (disData == null) {
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.FINISH_DISCUSS.order());
		params.put("dId", disData.getdId());
		params.setHasCoId(false);
		params.setmCoId(disData.getgCoId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(disData.getdId()));
					DiscussData resultData = resultEx.getDataObject(DiscussData.class);
					if (resultData.getdId().equals(disData.getdId())) {
						if (ctx instanceof DiscussActivity) {
							((DiscussActivity) ctx).getDiscussDatas().remove(disData);
							if (!((DiscussActivity) ctx).isbNomalScale()) {

								refreshTreeNode((DiscussActivity) ctx);

							} else {
								((DiscussActivity) ctx).refresh();
							}

						} else if (ctx instanceof DiscussDetailActivity) {
							ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS);
							disData.setStatus(EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value());
							ctx.getDbUtil().update(disData);
							((DiscussDetailActivity) ctx).initDiscussView(disData);
						}
						L.toastShort(R.string.tip_discuss_complete_success);

					}
				}
			}
		});
	}

	/**
	 * The label selects which node list is edited: 1 the tag nodes, 2 the Dep nodes, any other
	 * value the Ect nodes. The activity's temp node is removed from that list and its children are
	 * cleared. The adapter is then reset to that list's visible nodes, and the other two lists are
	 * emptied.
	 */
	public static void refreshTreeNode(DiscussActivity ctx) {
		int leabel = ctx.getLabel();
		DiscussTreeNode node = ctx.getTempNode();
		if (leabel == 1) {
			ctx.getTagAllNodes().remove(node);
			ctx.clearChilden(ctx.getTagAllNodes());

			ctx.getNodeAdapter().setAllNodes(ctx.getVisibleNodes(ctx.getTagAllNodes()));
			ctx.getDepAllNodes().clear();
			ctx.getEctAllNodes().clear();

		} else if (leabel == 2) {
			ctx.getDepAllNodes().remove(node);
			ctx.clearChilden(ctx.getDepAllNodes());

			ctx.getNodeAdapter().setAllNodes(ctx.getVisibleNodes(ctx.getDepAllNodes()));
			ctx.getTagAllNodes().clear();
			ctx.getEctAllNodes().clear();
		} else {
			ctx.getEctAllNodes().remove(node);
			ctx.clearChilden(ctx.getEctAllNodes());

			ctx.getNodeAdapter().setAllNodes(ctx.getVisibleNodes(ctx.getEctAllNodes()));
			ctx.getTagAllNodes().clear();
			ctx.getDepAllNodes().clear();
		}
	}

	/**
	 * Only the positive button triggers deletion. Any button dismisses the dialog afterwards.
	 */
	public static void deleteConfirm(final SharedTitleActivity ctx, final DiscussData discussData) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deleteDiscuss(ctx, discussData);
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
	 * A null meeting or null dId sends nothing.
	 */
	private static void deleteDiscuss(final SharedTitleActivity ctx, final DiscussData discussData) {
		if (discussData == null || discussData.getdId() == null) {
			return;
		}
		ServiceParams params = new ServiceParams(RequestType.DEL_DISCUSS.order());
		params.put("dId", discussData.getdId().toString());
		params.setHasCoId(false);
		params.setmCoId(discussData.getgCoId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				// On success it drops the cached detail request and the meeting's talk-list row,
				// then shows a toast. Only a list host removes the item and refreshes, in the same
				// two ways as restart. Other hosts get no further update here.
				if (resultEx.isSuccess()) {
					ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getdId()));
					// 移除缓存
					TalkListUtil.getInstance().deleteTalkList(discussData.getdId());

					L.toastShort("删除成功");

					if (ctx instanceof DiscussActivity) {

						((DiscussActivity) ctx).getDiscussDatas().remove(discussData);

						if (!((DiscussActivity) ctx).isbNomalScale()) {

							refreshTreeNode((DiscussActivity) ctx);

						} else {
							((DiscussActivity) ctx).refresh();
						}
					}
				}
			}

		});
	}

	/**
	 * Opens DiscussDetailActivity with a title and the meeting passed to it.
	 */
	public static void modifyDiscuss(SharedTitleActivity ctx, DiscussData discussData) {

		ctx.startToActivity(DiscussDetailActivity.class, "会议详情", discussData);

	}

	/**
	 * Only builds the DISCUSS_OFDETAILS parameters for a dId; the caller sends them.
	 */
	public static ServiceParams getDiscussDetailParam(String dId) {
		ServiceParams params = new ServiceParams(RequestType.DISCUSS_OFDETAILS.order());
		params.put("dId", dId);
		return params;
	}

	/**
	 * Builds a one-line preview. When a link is present and parses, the result is "[链接]" plus the
	 * link title; if it doesn't parse, the text content is kept, falling back to a bare "[链接]"
	 * when empty. Without a link and with empty text, the attach type picks picture, voice, video
	 * or file; other types keep the empty text. Non-empty location content overrides everything
	 * with "[位置]". Example: link {"title":"Plan"} gives "[链接]Plan".
	 */
	public static String getDiscussProgressNotice(DiscussProgress progress) {
		String _content = progress.getContent();
		if (StrUtil.notEmptyOrNull(progress.getLink())) {
			try {
				LinksData linksData = JSON.parseObject(progress.getLink(), LinksData.class);
				if (linksData != null) {
					_content = "[" + "链接" + "]" + linksData.getTitle();
				}
			} catch (JSONException e) {
			}

			if (StrUtil.isEmptyOrNull(_content)) {
				_content = "[" + "链接" + "]";
			}
		} else if (StrUtil.isEmptyOrNull(_content)) {
			if (progress.getAttachType() == AttachType.PICTURE.value()) {
				_content = "[图片]";
			} else if (progress.getAttachType() == AttachType.VOICE.value()) {
				_content = "[语音]";
			} else if(progress.getAttachType() == AttachType.VIDEO.value()){
				_content = "[视频]";
			}else if(progress.getAttachType() == AttachType.FILE.value()){
				_content = "[文件]";
			}
		}

		if (StrUtil.notEmptyOrNull(progress.getLocusContent())) {
			_content = "[位置]";
		}
		return _content;

	}
	
	/**
	 * Applies the same preview rules, in the same order, to safety-disclosure messages.
	 */
	public static String getSafeDisclosureMsgNotice(SafeDisclosureMsgData progress){
		String _content = progress.getContent();
		if (StrUtil.notEmptyOrNull(progress.getLink())) {
			try {
				LinksData linksData = JSON.parseObject(progress.getLink(), LinksData.class);
				if (linksData != null) {
					_content = "[" + "链接" + "]" + linksData.getTitle();
				}
			} catch (JSONException e) {
			}

			if (StrUtil.isEmptyOrNull(_content)) {
				_content = "[" + "链接" + "]";
			}
		} else if (StrUtil.isEmptyOrNull(_content)) {
			if (progress.getAttachType() == AttachType.PICTURE.value()) {
				_content = "[图片]";
			} else if (progress.getAttachType() == AttachType.VOICE.value()) {
				_content = "[语音]";
			} else if(progress.getAttachType() == AttachType.VIDEO.value()){
				_content = "[视频]";
			}else if(progress.getAttachType() == AttachType.FILE.value()){
				_content = "[文件]";
			}
		}

		if (StrUtil.notEmptyOrNull(progress.getLocusContent())) {
			_content = "[位置]";
		}
		return _content;
	}
}
