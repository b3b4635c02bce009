/*
 * Static helpers for one safety disclosure record. From the logged-in member's id and admin rights
 * they decide which actions apply, offer them in a quick-action popup or a work-op dialog, and
 * send the chosen action id to the edit, complete, delete or restart handlers. Delete, complete
 * and member removal go through server requests. On success each of them evicts the cached detail
 * entry for that disclosure. A separate formatter builds the message-center preview text from a
 * message's content, link, attachment type and location. The menu items and canOp are static, so
 * every caller shares the same instances.
 */
package com.sytevio.wq.modules.work.safety.disclosure.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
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
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.conversation.discuss.DiscussTagActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;

import java.util.ArrayList;
import java.util.List;

public class SafeDisclosureHandle {

    /**
     * Appended to every menu label below, so the four shared action items carry the same suffix.
     */
    private static final String DISCLOSURE_NAME = "安全交底";
    /**
     * 根据当前用户判断是否有权限编辑该话题
     *
     * @param discussData
     * @return
     */
    public static boolean canEdit(SafeDisclosureData discussData) {
        boolean panDuan = false;
        if (discussData != null) {
            // mmid is the receiver of equalsIgnoreCase, so a missing login id would throw here,
            // while a null record member id just fails the match and falls through to the admin
            // check.
            String mmid = SytevioApplication.getInstance().getLoginUser().getMid();
            if (mmid.equalsIgnoreCase(discussData.getMemberId())
                    || mmid.equalsIgnoreCase(discussData.getMemberId())) {
                panDuan = true;
            } else if (ContactDataUtil.judgeCanAdmin(discussData.getgCoId())) {
                panDuan = true;
            }
        }
        return panDuan;
    }

    public static boolean canEditMem(String prinId) {
        // Only the exact member id of the logged-in user passes. The comparison is a
        // case-sensitive equals, unlike the equalsIgnoreCase used by canEdit, and a null or empty
        // id returns false.
        if (StrUtil.isEmptyOrNull(prinId)
                || !StrUtil.notEmptyOrNull(prinId)) {
            return false;
        } else if (SytevioApplication.getInstance().getLoginUser().getMid().equals(prinId)) {
            return true;
        }
        return false;
    }

    // 编辑菜单
    private static ActionItem editAction = new ActionItem(1,
            "编辑" + DISCLOSURE_NAME, null);
    // 删除菜单
    private static ActionItem deleteAction = new ActionItem(3,
            "删除"  + DISCLOSURE_NAME, null);
    // 重启菜单
    private static ActionItem restartAction = new ActionItem(4,
            "重启" + DISCLOSURE_NAME, null);
    // 完成菜单
    private static ActionItem completeAction = new ActionItem(2,
            "完成" + DISCLOSURE_NAME, null);

    /**
     * Private and never reassigned in this class, so the complete and restart items depend only on
     * the status checks below.
     */
    private static boolean canOp = true;

    /**
     * QuickAction在用户<br>
     * 显示编辑话题popupAciton
     *
     * @param ctx
     * @param disData
     */
    public static void showEditPopup(final SharedTitleActivity ctx, View v, final SafeDisclosureData disData) {
        // Null data shows nothing, and so does a user who fails canEdit, since the whole popup
        // sits inside that check.
        if (disData == null) {
            return;
        }
        boolean judgeCanAdmin = canEdit(disData);
        if (judgeCanAdmin) {
            // 编辑动作
            OnActionItemClickListener actionListen = new OnActionItemClickListener(null) {
                @Override
                public void onItemClick(QuickAction source, int pos, int actionId) {
                    // These ids match the ActionItem constructors above: 1 edit, 2 complete, 3
                    // delete, 4 restart. Any other id is ignored.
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
            // Anyone who passes canEdit is offered delete. Edit, complete and restart also require
            // canEditMem, so an admin who is not the creator sees only delete.
            quickAction.addActionItem(deleteAction);
            if (canEditMem(disData.getMemberId())) {
                //交底状态
                if (disData.getStatus() == EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value()) {
                    quickAction.addActionItem(editAction);
                    if (canOp) {
                        quickAction.addActionItem(completeAction);
                    }
                } else if (disData.getStatus() == EnumData.DiscussStatusEnum.DS_STATE_COMPLETE
                        .value()) {
                    if (canOp) {
                        quickAction.addActionItem(restartAction);
                    }
                }
            }
            quickAction.setOnActionItemClickListener(actionListen);
            quickAction.show(v);
        }
    }

    /**
     * Dialog在用户<br>
     * 显示编辑话题popupAciton
     *
     * @param ctx
     * @param disData
     */
    public static void showEditPopup(final SharedTitleActivity ctx, final SafeDisclosureData disData) {
        if (disData != null) {

            // 选择任务处理接口
            final Dialog[] dialogHolder = new Dialog[1];
            DlgContentView view = new DlgContentView(ctx) {

                @Override
                public void doClick(int action) {
                    // Every branch dismisses dialogHolder[0], which holds the dialog built below by the
                    // time a click arrives.
                    switch (action) {// 在点击item后退出窗体
                    // 编辑动作
                        case 1:
                            // Each handler runs before dismiss. With delete, for example,
                            // deleteConfirm opens its confirmation dialog while this one is still
                            // showing.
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
                        default:
                            dialogHolder[0].dismiss();
                            break;
                    }
                }
            };

            boolean judgeCanAdmin = canEdit(disData);
            // A user who fails canEdit still gets a dialog titled with the record, but both
            // operation lists are empty.
            if (!judgeCanAdmin) {
                List<ActionItem> Op = new ArrayList<ActionItem>();
                List<ActionItem> Change = new ArrayList<ActionItem>();
                view.initWorkOpInfo(Op, Change);
                dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
                dialogHolder[0].show();
            } else {
                // 编辑动作
                List<ActionItem> Op = new ArrayList<ActionItem>();
                List<ActionItem> Change = new ArrayList<ActionItem>();
                // Op holds delete and edit, and Change holds the status transitions. For example,
                // the creator of a normal-status record gets Op = delete, edit and Change =
                // complete. The creator of a completed record gets Op = delete and Change =
                // restart.
                Op.add(deleteAction);
                if (canEditMem(disData.getMemberId())) {
                    if (disData.getStatus() == WorkEnum.DSStatusEnum.DS_STATE_NORMAL.value()) {
                        Op.add(editAction);
                        if (canOp) {
                            Change.add(completeAction);
                        }
                    } else if (disData.getStatus() == WorkEnum.DSStatusEnum.DS_STATE_COMPLETE
                            .value()) {
                        if (canOp) {
                            Change.add(restartAction);
                        }
                    }
                }
                view.initWorkOpInfo(Op, Change);
                dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
                dialogHolder[0].show();
            }
        }

    }

    /**
     * 更新详情处理类
     *
     * @param disData
     */
    public static void updateDiscuss(SharedTitleActivity ctx, SafeDisclosureData disData) {
        L.e("---0-0-0错误了----------------------------");
    }

    /**
     * 从安全交底动态中删除参加人员
     *
     * @param ctx
     * @param mid
     */
    private static void removeDiscussMan(final SharedTitleActivity ctx, String mid,
                                         final SafeDisclosureData discussData) {
        // The member id goes out as tmans and the disclosure as dId.
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_MEMBER_REMOVE.order());
        params.put("tmans", mid);
        params.put("dId", discussData.getDisclosureId());
        // reqKey joins the disclosure id with the request type. The requester carries this key, so
        // the callback can check that the result belongs to this removal.
        final String reqKey = discussData.getDisclosureId() + params.getItype();
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx, reqKey) {

            @Override
            public void onResult(ResultEx data) {
                // A result whose requester id does not match reqKey is ignored. A failed result is
                // also ignored without any toast.
                if (getId().equalsIgnoreCase(reqKey)) {
                    if (data.isSuccess()) {
                        // The detail cache entry is evicted so that a later detail request is not
                        // answered from data that still lists the removed member.
                        ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getDisclosureId()));
                        L.toastShort("移除成功");
                        SafeDisclosureTalkActivity.isBack = true;// 更新话题成员列表
                        ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
                        // The server's updated record, if the response has one, is saved through
                        // the activity's database helper. The removed id is then passed back to
                        // the participant list activity when that is the caller.
                        SafeDisclosureData tmpData = data.getDataObject(SafeDisclosureData.class);
                        if (tmpData != null) {
                            ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS_DETAIL);
                            // 更新详情
                            updateDiscuss(ctx, tmpData);
                            ctx.getDbUtil().save(tmpData);
                            if (ctx instanceof PartInContactActivity) {
                                ((PartInContactActivity) ctx).removePartInSuccess(mid);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Dialog移除参与人员
     *
     * @param ctx
     * @param selData
     * @param disData
     */
    public static void showDeletePartInPopup(SharedTitleActivity ctx, SelData selData, SafeDisclosureData disData) {
        // Both a selection and canEdit rights on the disclosure are needed. Otherwise no dialog
        // appears.
        if (selData != null && canEdit(disData)) {
            // 删除动作
            // 选择任务处理接口
            final Dialog[] dialogHolder = new Dialog[1];
            DlgContentView view = new DlgContentView(ctx) {

                @Override
                public void doClick(int action) {
                    switch (action) {
                        case 25:
                            // Worker entries keep their member id in getMid, so it is copied into
                            // sId before sending; this changes the passed selData. Other SelData
                            // types must already hold the id in sId.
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
            List<ActionItem> Op = new ArrayList<ActionItem>();
            List<ActionItem> Change = new ArrayList<ActionItem>();
            // The single item uses id 25 to match the case in doClick. Its label is the
            // remove-people prefix string followed by the selected member's name.
            ActionItem deletPartInActionItem = new ActionItem(
                    25, ctx.getString(R.string.remove_people_pre)
                    + selData.getmName(), null);
            Op.add(deletPartInActionItem);
            view.initWorkOpInfo(Op, Change);
            // The title is null here, while the other dialogs in this class use the disclosure's
            // title.
            dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
            dialogHolder[0].show();
        }

    }

    /**
     * 根据搜索结果显示话题编辑动作
     *
     * @param ctx
     * @param disData
     */
    public static void showSearchedEditPopup(final SharedTitleActivity ctx, final SafeDisclosureData disData) {
        if (disData != null) {

            // 选择任务处理接口
            final Dialog[] dialogHolder = new Dialog[1];
            DlgContentView view = new DlgContentView(ctx) {

                @Override
                public void doClick(int action) {
                    switch (action) {// 在点击item后退出窗体
                        case 3: // 删除动作
                            dialogHolder[0].dismiss();
                            break;
                        default:
                            dialogHolder[0].dismiss();
                            break;
                    }
                }
            };
            // 编辑动作
            List<ActionItem> Op = new ArrayList<ActionItem>();
            List<ActionItem> Change = new ArrayList<ActionItem>();

            boolean judgeCanAdmin = canEdit(disData);
            // Delete is the only item this dialog ever offers, and only to users who pass canEdit.
            if (judgeCanAdmin) {
                Op.add(deleteAction);

            }

            // When canEdit failed, Op stays empty and no dialog is built or shown.
            if (Op.size() != 0) {
                view.initWorkOpInfo(Op, Change);
                dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, DiscussShowHandle.getDiscussTitle(disData));
                dialogHolder[0].show();
            }
        }

    }

    /**
     * 重启话题
     *
     * @param ctx
     * @param disData
     */
    public static void restartDiscuss(SharedTitleActivity ctx, SafeDisclosureData disData) {
        if (disData != null) {
            L.e("---");
        }
    }

    /**
     * 选择标签
     */
    public static void selectTag(final SharedTitleActivity ctx, SafeDisclosureData disData) {
        if (disData != null) {
            // The disclosure id is sent as the dId extra. The result returns to the calling
            // activity's onActivityResult under request code 945.
            Intent intent = new Intent(ctx, DiscussTagActivity.class);
            intent.putExtra("dId", disData.getDisclosureId());
            ctx.startActivityForResult(intent, 945);
        }
    }

    /**
     * 完成话题
     *
     * @param disData
     */
    private static void completeDiscuss(final SharedTitleActivity ctx, final SafeDisclosureData disData) {
        if (disData != null) {
            ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_END.order());
            params.put("dId", disData.getDisclosureId());
            // setHasCoId(false) together with setmCoId sends the record's own getgCoId value with
            // the request. deleteDiscuss uses the same pattern.
            params.setHasCoId(false);
            params.setmCoId(disData.getgCoId());

            UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

                @Override
                public void onResult(ResultEx data) {
                    if (data.isSuccess()) {
                        // The detail cache entry is evicted on any successful response.
                        ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(disData.getDisclosureId()));
                        SafeDisclosureData resultData = data.getDataObject(SafeDisclosureData.class);
                        // The success toast appears only when the returned record carries the same
                        // disclosure id as the one that was completed.
                        if (resultData != null && disData.getDisclosureId().equals(resultData.getDisclosureId())) {
                            if (ctx instanceof SafeDisclosureActivity) {
                                L.e("0-0-");
                            } else if (ctx instanceof SafeDisclosureTalkActivity) {
                                L.e("---------");
                            }
                            L.toastShort(R.string.tip_discuss_complete_success);
                        }
                    }
                }
            });
        }
    }

    public static void refreshTreeNode(SafeDisclosureActivity ctx) {
    }

    /**
     * 确定决定删除提醒，回调<br>
     * deleteDiscuss(disData)
     *
     * @param ctx
     * @param disData
     */
    public static void deleteConfirm(final SharedTitleActivity ctx, final SafeDisclosureData disData) {
        final Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button calls deleteDiscuss. Every button, including negative
                // and neutral, falls through to dismiss.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteDiscuss(ctx, disData);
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
     * 删除安全交底
     *
     * @param ctx
     * @param discussData
     */
    private static void deleteDiscuss(final SharedTitleActivity ctx, final SafeDisclosureData discussData) {
        // Both a record and its disclosure id are needed before anything is sent.
        if (discussData != null && discussData.getDisclosureId() != null) {
            ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_DELETE.order());
            params.put("dId", discussData.getDisclosureId());
            params.setHasCoId(false);
            params.setmCoId(discussData.getgCoId());

            UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

                @Override
                public void onResult(ResultEx data) {
                    if (data.isSuccess()) {
                        // On success, both the cached detail and the message-center conversation
                        // entry for this disclosure id are removed, and a toast confirms the
                        // deletion.
                        ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getDisclosureId()));
                        TalkListUtil.getInstance().deleteTalkList(discussData.getDisclosureId());
                        L.toastShort("删除成功");
                        if (ctx instanceof SafeDisclosureActivity) {
                            L.e("-----");
                        }
                    }
                }
            });
        }
    }

    /**
     * 编辑安全交底
     *
     * @param ctx
     * @param discussData
     */
    public static void modifyDiscuss(SharedTitleActivity ctx, SafeDisclosureData discussData) {
        // Opens the detail activity with the record itself as the payload and a fixed title
        // string.
        ctx.startToActivity(SafeDisclosureTalkActivity.class, "安全交底详情", discussData);
    }

    /**
     * 获得点击动态后的详情的参数
     *
     * @param dId
     * @return
     */
    public static ServiceParams getDiscussDetailParam(String dId) {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_OFDETAILS.order());
        // The detail request keys the id as disclosureId, while the other requests in this class
        // use dId.
        params.put("disclosureId", dId);
        return params;
    }

    /**
     * 用于消息中心动态消息的显示
     *
     * @param progress
     * @return
     */
    public static String getSafeDisclosureMsgDataNotice(SafeDisclosureMsgData progress) {
        // Steps in order: the plain content first, then a link title or an attachment tag, and
        // last a location tag that overrides everything else. For example, content "hi" with a
        // parseable link titled T gives the link tag followed by T. If that link JSON fails to
        // parse, the exception is swallowed and "hi" is kept. Empty content with no link and a
        // PICTURE attachment gives the picture tag.
        String _content = progress.getContent();
        if (StrUtil.notEmptyOrNull(progress.getLink())) {
            try {
                LinksData linksData = JSON.parseObject(progress.getLink(),
                        LinksData.class);
                if (linksData != null) {
                    _content = "[链接]" + linksData.getTitle();
                }
            } catch (JSONException e) {
            }
            // Reached when parsing threw or gave back null and the original content was also
            // empty, so the message falls back to the bare link tag instead of empty text.
            if (StrUtil.isEmptyOrNull(_content)) {
                _content = "[链接]";
            }
        } else if (StrUtil.isEmptyOrNull(_content)) {
            // Attachment tags apply only when there is no link and the content is empty. An
            // unmatched attachment type returns the empty or null content unchanged.
            if (progress.getAttachType() == AttachType.PICTURE.value()) {
                _content = "[图片]";
            } else if (progress.getAttachType() == AttachType.VOICE.value()) {
                _content = "[语音]";
            } else if (progress.getAttachType() == AttachType.VIDEO.value()) {
                _content = "[视频]";
            } else if (progress.getAttachType() == AttachType.FILE.value()) {
                _content = "[文件]";
            }
        }
        // A non-empty location content replaces whatever was built above, including link and
        // attachment tags.
        if (StrUtil.notEmptyOrNull(progress.getLocusContent())) {
            _content = "[位置]";
        }
        return _content;
    }

}
