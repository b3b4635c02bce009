/*
 * Processes push messages inside the client module, leaving the socket connection alone. It sorts
 * each incoming type code into a business category, then inserts, patches or deletes rows in the
 * local database. When the matching screen is open it broadcasts an Intent carrying the raw
 * message; otherwise it writes a conversation-list entry and, for chat, a notification. Most
 * public methods return a Boolean that is null when the type or payload is outside what this class
 * handles. buildRefreshData fills MsgCenterData and TalkListData objects supplied by the caller,
 * using per-business refresh utilities picked by the private isXxx predicates. State is read from
 * the application singleton (background flags, database helper, company id) and from static fields
 * of other screens, and every SQL condition here is quoted through sqlValue.
 */
package com.sytevio.wq.impl.msgimpl;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.hb.RedPacketRefundMsg;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.ModuleNotificationHelper;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.ModulePushUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.SharkData;
import com.sytevio.wq.data.SilenceData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.VoiceTypeEnum;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.enums.push.DisclosurePushEnum;
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.enums.push.WeboPushEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.data.net.EnumDataTwo;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcReplysData;
import com.sytevio.wq.data.net.work.VisitReplysData;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalReplyData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.impl.msgimpl.refresh.ApprovalRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.CCProjectRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.CsContractRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.CsProjectRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.DisclosurePushDataRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.DiscussJoinRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.DiscussRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.FileRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.ImportantPeoplePunchRefereshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.ProjectRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.SaleRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.ShakeRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.TaskRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.VisitReplyRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.WcRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.WeboRefreshUtil;
import com.sytevio.wq.impl.msgimpl.refresh.WorkerBreakRefreshUtil;
import com.sytevio.wq.modules.conversation.talk.assist.MessageReceiver;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.data.NeedNum;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.location.assist.LocationUtil;
import com.sytevio.wq.modules.work.location.rt.RTService;
import com.sytevio.wq.modules.work.punch.data.PunchRankMsg;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.safetyutils.SafetyMessageReceiver;
import com.sytevio.wq.service.PushClsProtocal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 1. 模块内做消息的处理，不牵涉到服务连接socket的
 * 2. 刷新消息列表、业务列表
 */
public class WqClientMsgHandler {

    /**
     * Private so the holder's instance is the only one ever created.
     */
    private WqClientMsgHandler() {
    }

    /**
     * Uses the initialization-on-demand holder idiom: the JVM loads WqClientMsgHandlerHolder only
     * on the first call, and class initialization is thread-safe, so this lazy singleton needs no
     * locking.
     */
    public static WqClientMsgHandler getInstance() {
        return WqClientMsgHandlerHolder.INSTANCE;
    }

    private static class WqClientMsgHandlerHolder {
        private static final WqClientMsgHandler INSTANCE = new WqClientMsgHandler();
    }

    /**
     * Acts only on the chat, chat-recall, logout, send-status, three location-config and three
     * safety-complaint push types; for any other code b stays null. New or recalled chat and
     * complaint messages return whether the message went into the conversation list rather than
     * being broadcast. The logout, status and location types always return false once handled.
     */
    public Boolean globalMsgProgress(Context ctx, int msgItype, final String gmsgId, String mid, String message, MsgWarnData warn) {
        Boolean b = null;
        if (msgItype == PushType.TALK.order() ||
                msgItype == PushType.DEL_TALKMSG.order() ||
                msgItype == PushType.LOGIN_OUT_MSG.order() ||
                msgItype == PushType.MSG_SEND_TYPE.order() ||
                msgItype == PushType.CONFIGURE_LOCATION.order() ||
                msgItype == PushType.CONFIGURE_DEL_LOCATION_MAN.order() ||
                msgItype == PushType.CONFIGURE_ADDLOCATION_MAN.order() ||
                msgItype == PushType.SAFETY_COMPLAINT_PUSH.order() ||
                msgItype == PushType.SAFETY_COMPLAINT_BACK.order() ||
                msgItype == PushType.SAFETY_COMPLAINT_STATUS.order()) {
            L.i("client模块全局处理消息");
            if (msgItype == PushType.TALK.order() || msgItype == PushType.DEL_TALKMSG.order()) {
                // The MSG_NEW refresh key is registered before the message is parsed, so it is set
                // even when getTalkMessage later rejects unparsable JSON and returns false.
                ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
                if (msgItype == PushType.TALK.order()) {
                    b = getTalkMessage(ctx, msgItype, gmsgId, mid, message, warn);
                } else {
                    b = backTalkMessage(ctx, msgItype, gmsgId, message);
                }
            } else if (msgItype == PushType.SAFETY_COMPLAINT_PUSH.order() || msgItype == PushType.SAFETY_COMPLAINT_BACK.order()) {
                // Complaint messages register the same MSG_NEW key as ordinary chat before being
                // dispatched to their own handlers.
                ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
                if (msgItype == PushType.SAFETY_COMPLAINT_PUSH.order()) {
                    b = getComplainTalkMsg(ctx, msgItype, gmsgId, mid, message, warn);
                } else {
                    b = backComplainMessage(ctx, msgItype, gmsgId, message);
                }
            } else if (msgItype == PushType.LOGIN_OUT_MSG.order()) {
                // Logout is only logged here; the method reports it as handled by returning false
                // and takes no other action.
                L.e("收到退出登录推送-------");
                b = false;
            } else if (msgItype == PushType.MSG_SEND_TYPE.order()) {
                // The payload is a pipe-separated pair, globalMsgId|status; see getStatueMessage
                // for how it is split.
                getStatueMessage(ctx, message);
                b = false;
            } else if (msgItype == PushType.SAFETY_COMPLAINT_STATUS.order()) {
                getComplainStatueMessage(ctx, message);
                b = false;
            } else if (msgItype == PushType.CONFIGURE_LOCATION.order() || msgItype == PushType.CONFIGURE_DEL_LOCATION_MAN.order()
                    || msgItype == PushType.CONFIGURE_ADDLOCATION_MAN.order()) {
                //定位变更时执行(设置了解除了定位人员)
                changeLocationFunction(ctx);
                b = false;
            }
        }
        // Null here means the type was not one of the codes listed above, while false means it was
        // handled without producing a list entry.
        return b;
    }

    /**
     * Returns true for the listed business types and null (never false) for all others. Sixteen
     * types are listed; compared with isLevelTwoType, PUNCH_RANK, NOTICE, CS_PROJECT_RECORD,
     * CS_PROJECT_PLAN, CS_CONTRACT_DYNAMIC and COMPLAINT_PUSH appear only here, so those give null
     * there.
     */
    public Boolean isLevelOneType(int business_type) {
        Boolean b = null;
        if (business_type == ModuleMsgBusinessType.TASK.value() ||
                business_type == ModuleMsgBusinessType.PUNCH_RANK.value() ||
                business_type == ModuleMsgBusinessType.PROJECT.value() ||
                business_type == ModuleMsgBusinessType.CS_PROJECT.value() ||
                business_type == ModuleMsgBusinessType.CS_PROJECT_RECORD.value() ||
                business_type == ModuleMsgBusinessType.CS_PROJECT_PLAN.value() ||
                business_type == ModuleMsgBusinessType.CC_PROJECT.value() ||
                business_type == ModuleMsgBusinessType.MC_VISIT.value() ||
                business_type == ModuleMsgBusinessType.NOTICE.value() ||
                business_type == ModuleMsgBusinessType.CS_CONTRACT_DYNAMIC.value() ||
                business_type == ModuleMsgBusinessType.CS_CONTRACT.value() ||
                business_type == ModuleMsgBusinessType.SALE.value() ||
                business_type == ModuleMsgBusinessType.APPROVAL.value() ||
                business_type == ModuleMsgBusinessType.IMPORTANT_PUNCH.value() ||
                business_type == ModuleMsgBusinessType.COMPLAINT_PUSH.value() ||
                business_type == ModuleMsgBusinessType.DISCLOSURE_PUSH.value()) {
            b = true;
        }
        return b;
    }

    /**
     * Returns true for the eleven listed business types and null otherwise. MC_DISCUSS is the only
     * type that is level two but not level one; TASK, PROJECT, APPROVAL and the others appear in
     * both sets.
     */
    public Boolean isLevelTwoType(int business_type) {
        Boolean b = null;
        if (business_type == ModuleMsgBusinessType.TASK.value() ||
                business_type == ModuleMsgBusinessType.PROJECT.value() ||
                business_type == ModuleMsgBusinessType.CC_PROJECT.value() ||
                business_type == ModuleMsgBusinessType.CS_PROJECT.value() ||
                business_type == ModuleMsgBusinessType.CS_CONTRACT.value() ||
                business_type == ModuleMsgBusinessType.MC_DISCUSS.value() ||
                business_type == ModuleMsgBusinessType.MC_VISIT.value() ||
                business_type == ModuleMsgBusinessType.APPROVAL.value() ||
                business_type == ModuleMsgBusinessType.IMPORTANT_PUNCH.value() ||
                business_type == ModuleMsgBusinessType.DISCLOSURE_PUSH.value() ||
                business_type == ModuleMsgBusinessType.SALE.value()) {
            b = true;
        }
        return b;
    }

    /**
     * Parses a chat push into MsgData, sets its direction and read state, then either broadcasts
     * it to an open chat screen or records it in the conversation list with a notification. In
     * both branches the message is saved through MessageReceiver.saveMsgSafety. Returns true only
     * on the list-and-notification path; unparsable JSON is logged and gives false without saving
     * anything.
     */
    private boolean getTalkMessage(Context context, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        boolean bOneTalk = false;// 事务提醒 给予
        MsgData tempMsg = MsgData.fromString(MsgData.class, message);
        if (tempMsg == null) {
            L.e(message);
            return false;
        }
        // Defaults describe an incoming message from the other party; the mid check below
        // overrides them for the local user's own messages.
        tempMsg.setSend_status(MsgSendStatusEnum.NONE.value());// 设置默认为智能接收以后不用修改了
        tempMsg.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());// 原来是谁帮他读了
        // Both ids are read before any change, because once setMe_id runs the original me_id would
        // otherwise be lost for the swap.
        String tmpFriend_id = tempMsg.getFriend_id();
        String tmpMe_id = tempMsg.getMe_id();

        boolean bFriend = true;// 是否是网络消息
        // When mid equals the message's friend_id the two ids are swapped and the message is
        // flagged as ME with RECEIVED status. Example: me_id "A", friend_id "B", mid "B" gives
        // me_id "B", friend_id "A", who = ME.
        if (StrUtil.notEmptyOrNull(mid) && mid.equals(tempMsg.getFriend_id())) {
            bFriend = false;
            tempMsg.setMe_id(tmpFriend_id);
            tempMsg.setFriend_id(tmpMe_id);
            tempMsg.setVoiceRead(MsgVoiceReadEnum.DEF.value());// 原来是谁帮他读了
            tempMsg.setSend_status(MsgSendStatusEnum.RECEIVED.value());// 消息主动发送状态
        }
        tempMsg.setWho(bFriend ? MsgSendPeopleEnum.FRIEND.value()
                : MsgSendPeopleEnum.ME.value());
        // Starts as 0; the list branch below may raise it to 1 when the warning type is IMPORTANT.
        tempMsg.setReaded(0);
        tempMsg.setGlobalMsgId(gmsgId);

        // Broadcasts only when the app is in the foreground and the discussion-background flag is
        // set; every other combination, including app in background, takes the
        // list-and-notification path.
        if (!SytevioApplication.getInstance().isBackground
                && SytevioApplication.getInstance().isDiscussIsBackground()) {
            // The extra carries the original JSON string, not the adjusted tempMsg, so receivers
            // get the unswapped ids and must use bNetFriend to know the direction.
            Intent msgIntent = new Intent("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The push type code travels as text, for example type 7 is sent as "7".
            msgIntent.putExtra("title", msgItype + "");
            msgIntent.putExtra("bNetFriend", bFriend);
            msgIntent.putExtra("key_globalmsgid", gmsgId);
            context.sendBroadcast(msgIntent);
            // Saved after the broadcast, using the global id that was set on tempMsg above.
            MessageReceiver.saveMsgSafety(tempMsg, tempMsg.getGlobalMsgId());// 保存消息
        } else {
            if (warn.getWarnType() == MsgWarnData.WarnTypeEnum.IMPORTANT.value()) {
                // 修改为重要消息
                tempMsg.setReaded(1);
            } else {
                tempMsg.setReaded(0);
            }

            // 保存list数据
            TalkListData talkList = new TalkListData();
            // Keyed by friend_id as adjusted above, so a message flagged as ME is filed under the
            // other party's id.
            talkList.setBusiness_id(tempMsg.getFriend_id());
            talkList.setType(RequestType.TALK.order());
            // The list time is the local receive time, not a time taken from the message.
            talkList.setTime(TimeUtils.getLongTime());
            talkList.setCoId(SytevioApplication.getgMCoId());
            // Only images get a placeholder here; every other type, including voice and video,
            // shows its raw content in the list.
            if (tempMsg.getType() == MsgTypeEnum.IMAGE.value()) {
                talkList.setContent("[图片]");
            } else {
                talkList.setContent(tempMsg.getContent());
            }
            talkList.setBusiness_type(ModuleMsgBusinessType.TALK.value());
            // The list entry is written before the notification is raised and before the message
            // row is saved.
            TalkListUtil.getInstance().upadteTalkList(talkList);

            // 通知栏消息
            ModuleNotificationHelper.talkNotification(context, tempMsg, warn);
            // True is returned only on this path, which is what globalMsgProgress passes back for
            // a new chat message.
            bOneTalk = true;
            MessageReceiver.saveMsgSafety(tempMsg, tempMsg.getGlobalMsgId());// 保存消息
        }

        return bOneTalk;
    }

    /**
     * Applies a chat recall: finds the stored original by sendNo, turns it into a SYSINFO row with
     * the new text, then either updates the conversation list (app in background) or broadcasts
     * the raw recall. Returns true only when the list entry is written, which happens even if no
     * stored row was found.
     */
    private boolean backTalkMessage(Context context, int msgItype, String gmsgId, String message) {
        boolean bOneTalk = false;// 事务提醒 给予
        boolean bNetBack = false;// 是否是网络消息

        SytevioDbUtil db = SytevioApplication.getInstance().getDbUtil();
        MsgData tempMsg = MsgData.fromString(MsgData.class, message);
        if (db != null) {
            // The original is looked up first by globalMsgId; if that fails it is looked up by
            // is_time_show, and a hit there sets bNetBack and treats the row as the local user's
            // own message.
            MsgData data = db.findByWhere(MsgData.class, "globalMsgId = " + sqlValue(tempMsg.getSendNo()));
            if (data == null) {
                data = db.findByWhere(MsgData.class, " is_time_show = " + sqlValue(tempMsg.getSendNo()));
                if (data != null) {
                    bNetBack = true;
                }
            }

            // The stored row keeps its identity and only its content, type and sender side change,
            // so the recalled message stays in the same place in the chat.
            if (data != null) {
                data.setContent(tempMsg.getContent());
                data.setType(MsgTypeEnum.SYSINFO.value());
                if (bNetBack) {
                    data.setWho(MsgSendPeopleEnum.ME.value());
                } else {
                    data.setWho(MsgSendPeopleEnum.FRIEND.value());
                }

                // The update condition uses the same column the row was found by, so it rewrites
                // exactly the row just read.
                if (bNetBack) {
                    db.update(data, "is_time_show =" + sqlValue(tempMsg.getSendNo()));
                } else {
                    db.update(data, "globalMsgId =" + sqlValue(tempMsg.getSendNo()));
                }
            }
        }

        // 表示没有上线
        if (SytevioApplication.getInstance().isBackground) {
            TalkListData talkList = new TalkListData();
            // A recall of the user's own message is filed under friend_id; otherwise it is filed
            // under me_id, which on an incoming recall is the id the conversation is keyed by.
            if (bNetBack) {
                talkList.setBusiness_id(tempMsg.getFriend_id());
            } else {
                talkList.setBusiness_id(tempMsg.getMe_id());
            }

            // TALK_BACK marks this list update as a recall rather than a new message.
            talkList.setType(RequestType.TALK_BACK.order());
            talkList.setTime(TimeUtils.getLongTime());
            talkList.setCoId(SytevioApplication.getgMCoId());
            // Media recalls show a bracketed placeholder per type, so the list never shows a raw
            // file or media reference.
            if (tempMsg.getType() == MsgTypeEnum.IMAGE.value()) {
                // 图片
                talkList.setContent("[图片]");
            } else if (tempMsg.getType() == MsgTypeEnum.VIDEO.value()) {
                // 视频
                talkList.setContent("[视频]");
            } else if (tempMsg.getType() == MsgTypeEnum.VOICE.value()) {
                // 语音
                talkList.setContent("[语音]");
            } else if (tempMsg.getType() == MsgTypeEnum.LINK.value()) {
                // 链接
                talkList.setContent("[链接]");
            } else if (tempMsg.getType() == MsgTypeEnum.FILE.value()) {
                // 文件
                talkList.setContent("[文件]");
            } else {
                talkList.setContent(tempMsg.getContent());
            }
            talkList.setBusiness_type(ModuleMsgBusinessType.TALK.value());
            TalkListUtil.getInstance().upadteTalkList(talkList);
            bOneTalk = true;
        } else {
            // Foreground receivers get bNetBack instead of bNetFriend to tell which side's message
            // was recalled.
            Intent msgIntent = new Intent("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            msgIntent.putExtra("title", msgItype + "");
            msgIntent.putExtra("bNetBack", bNetBack);
            msgIntent.putExtra("key_globalmsgid", gmsgId);
            context.sendBroadcast(msgIntent);
        }

        return bOneTalk;

    }

    /**
     * Chat handling for safety complaints: it uses the same parsing, id swap and read defaults as
     * getTalkMessage but on ComplaintMsgData. It branches on whether the complaint detail screen
     * currently shows this message's extendId. The message is saved through SafetyMessageReceiver
     * in both branches, and true is returned only when a level-two list entry is written.
     */
    private boolean getComplainTalkMsg(Context context, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        boolean bOneTalk = false;// 事务提醒 给予
        ComplaintMsgData tempMsg = ComplaintMsgData.fromString(ComplaintMsgData.class, message);
        if (tempMsg == null) {
            L.e(message);
            return false;
        }
        tempMsg.setSend_status(MsgSendStatusEnum.NONE.value());// 设置默认为智能接收以后不用修改了
        tempMsg.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());// 原来是谁帮他读了
        String tmpFriend_id = tempMsg.getFriend_id();
        String tmpMe_id = tempMsg.getMe_id();

        boolean bFriend = true;// 是否是网络消息
        if (StrUtil.notEmptyOrNull(mid) && mid.equals(tempMsg.getFriend_id())) {
            bFriend = false;
            tempMsg.setMe_id(tmpFriend_id);
            tempMsg.setFriend_id(tmpMe_id);
            tempMsg.setVoiceRead(MsgVoiceReadEnum.DEF.value());// 原来是谁帮他读了
            tempMsg.setSend_status(MsgSendStatusEnum.RECEIVED.value());// 消息主动发送状态
        }
        tempMsg.setWho(bFriend ? MsgSendPeopleEnum.FRIEND.value()
                : MsgSendPeopleEnum.ME.value());
        tempMsg.setReaded(0);
        tempMsg.setGlobalMsgId(gmsgId);
        //表示没有上线

        if (ComplaintDetailActivity.onlineExtentId == null || !ComplaintDetailActivity.onlineExtentId.equalsIgnoreCase(tempMsg.getExtendId())) {

            // Unlike getTalkMessage, a null warn is allowed here and simply leaves the message
            // unread (0).
            if (warn != null && warn.getWarnType() == MsgWarnData.WarnTypeEnum.IMPORTANT.value()) {
                // 修改为重要消息
                tempMsg.setReaded(1);
            } else {
                tempMsg.setReaded(0);
            }

            // 保存list数据
            TalkListData talkList = new TalkListData();
            // The list entry is keyed by the complaint's extendId, so all messages of one
            // complaint share one list row.
            talkList.setBusiness_id(tempMsg.getExtendId());
            // The raw push type code is stored as the list type, not a RequestType value.
            talkList.setType(msgItype);
            talkList.setTime(TimeUtils.getLongTime());
            // The avatar field holds the friend_id as adjusted above.
            talkList.setAvatar(tempMsg.getFriend_id());
            talkList.setTitle("");
            if (tempMsg.getType() == MsgTypeEnum.IMAGE.value()) {
                talkList.setContent("[图片]");
            } else if (tempMsg.getType() == MsgTypeEnum.VIDEO.value()) {
                talkList.setContent("[视频]");
            } else if (tempMsg.getType() == MsgTypeEnum.VOICE.value()) {
                talkList.setContent("[语音]");
            } else if (tempMsg.getType() == MsgTypeEnum.LINK.value()) {
                talkList.setContent("[链接]");
            } else if (tempMsg.getType() == MsgTypeEnum.FILE.value()) {
                talkList.setContent("[文件]");
            } else {
                talkList.setContent(tempMsg.getContent());
            }
            // Filed as a level-two COMPLAINT_PUSH entry.
            talkList.setLevel(MsgListLevelType.TWO.value());
            talkList.setBusiness_type(ModuleMsgBusinessType.COMPLAINT_PUSH.value());
            TalkListUtil.getInstance().upadteTalkList(talkList);

            bOneTalk = true;
            SafetyMessageReceiver.saveComplaintMsgSafety(tempMsg, tempMsg.getGlobalMsgId());// 保存消息
        } else {
            // The action name is the shared message action with the extendId appended, so only a
            // receiver registered for that complaint id gets it; for example extendId "42" adds
            // the suffix "42".
            Intent msgIntent = new Intent("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION" + tempMsg.getExtendId());
            msgIntent.putExtra("message", message);
            msgIntent.putExtra("title", msgItype + "");
            msgIntent.putExtra("bNetFriend", bFriend);
            msgIntent.putExtra("key_globalmsgid", gmsgId);
            context.sendBroadcast(msgIntent);
            SafetyMessageReceiver.saveComplaintMsgSafety(tempMsg, tempMsg.getGlobalMsgId());// 保存消息

        }
        return bOneTalk;
    }


    /**
     * Applies a complaint recall in the same two steps as backTalkMessage: it rewrites the stored
     * ComplaintMsgData row as SYSINFO, then updates the complaint's list entry or broadcasts to
     * the open complaint screen. Returns true only when the list entry is written.
     */
    private boolean backComplainMessage(Context context, int msgItype, String gmsgId, String message) {
        boolean bOneTalk = false;// 事务提醒 给予
        boolean bNetBack = false;// 是否是网络消息

        SytevioDbUtil db = SytevioApplication.getInstance().getDbUtil();
        ComplaintMsgData tempMsg = ComplaintMsgData.fromString(ComplaintMsgData.class, message);
        if (db != null) {
            // The lookup order matches backTalkMessage: first globalMsgId, then is_time_show, with
            // a hit on the second setting bNetBack.
            ComplaintMsgData data = db.findByWhere(ComplaintMsgData.class, "globalMsgId = " + sqlValue(tempMsg.getSendNo()));
            if (data == null) {
                data = db.findByWhere(ComplaintMsgData.class, " is_time_show = " + sqlValue(tempMsg.getSendNo()));
                if (data != null) {
                    bNetBack = true;
                }
            }

            if (data != null) {
                data.setContent(tempMsg.getContent());
                data.setType(MsgTypeEnum.SYSINFO.value());
                if (bNetBack) {
                    data.setWho(MsgSendPeopleEnum.ME.value());
                } else {
                    data.setWho(MsgSendPeopleEnum.FRIEND.value());
                }

                if (bNetBack) {
                    // The update condition reuses the column that matched, so only the row just
                    // read is rewritten.
                    db.update(data, "is_time_show =" + sqlValue(tempMsg.getSendNo()));
                } else {
                    db.update(data, "globalMsgId =" + sqlValue(tempMsg.getSendNo()));
                }
            }
        }

        //表示没有上线
        if (ComplaintDetailActivity.onlineExtentId == null || !ComplaintDetailActivity.onlineExtentId.equalsIgnoreCase(tempMsg.getExtendId())) {
            TalkListData talkList = new TalkListData();
            if (bNetBack) {
                talkList.setBusiness_id(tempMsg.getFriend_id());
            } else {
                talkList.setBusiness_id(tempMsg.getMe_id());
            }
            // The final business_id is the extendId, the same key getComplainTalkMsg uses, so a
            // recall updates that complaint's list row.
            talkList.setBusiness_id(tempMsg.getExtendId());
            talkList.setType(msgItype);
            talkList.setTime(TimeUtils.getLongTime());
            talkList.setAvatar(tempMsg.getFriend_id());
            talkList.setTitle("");
            if (tempMsg.getType() == MsgTypeEnum.IMAGE.value()) {
                // 图片
                talkList.setContent("[图片]");
            } else if (tempMsg.getType() == MsgTypeEnum.VIDEO.value()) {
                // 视频
                talkList.setContent("[视频]");
            } else if (tempMsg.getType() == MsgTypeEnum.VOICE.value()) {
                // 语音
                talkList.setContent("[语音]");
            } else if (tempMsg.getType() == MsgTypeEnum.LINK.value()) {
                // 链接
                talkList.setContent("[链接]");
            } else if (tempMsg.getType() == MsgTypeEnum.FILE.value()) {
                // 文件
                talkList.setContent("[文件]");
            } else {
                talkList.setContent(tempMsg.getContent());
            }
            talkList.setLevel(MsgListLevelType.TWO.value());
            talkList.setBusiness_type(ModuleMsgBusinessType.COMPLAINT_PUSH.value());
            TalkListUtil.getInstance().upadteTalkList(talkList);
            bOneTalk = true;
        } else {
            // The broadcast uses the per-complaint action suffix and passes bNetBack so the open
            // screen knows which side recalled.
            Intent msgIntent = new Intent("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION" + tempMsg.getExtendId());
            msgIntent.putExtra("message", message);
            msgIntent.putExtra("title", msgItype + "");
            msgIntent.putExtra("bNetBack", bNetBack);
            msgIntent.putExtra("key_globalmsgid", gmsgId);
            context.sendBroadcast(msgIntent);
        }
        return bOneTalk;

    }

    /**
     * Splits the payload on a literal pipe (escaped because split takes a regex). For example
     * "g123|2" gives id "g123" and status 2. Without a pipe the index-1 read throws
     * ArrayIndexOutOfBoundsException, and a non-numeric status throws NumberFormatException.
     */
    private void getStatueMessage(Context context, String message) {
        String globalMsgId = message.split("\\|")[0];
        String msgSendType = message.split("\\|")[1];
        // The status is parsed before the background test, so a malformed status fails on both
        // paths.
        MsgStatus msgStatus = new MsgStatus(globalMsgId, Integer.parseInt(msgSendType));
        // In the background the status is written to storage as the raw string; in the foreground
        // it is broadcast as MsgStatus text for an open chat screen.
        if (SytevioApplication.getInstance().isBackground) {
            // 保存状态数据
            ModulePushUtil.modifyMsg(globalMsgId, msgSendType);
        } else {
            Intent newIntent = new Intent("com.sytevio.wq.gobal.MESSAGE_STATUS_RECEIVED_ACTION");
            newIntent.putExtra("push_msg_status", msgStatus.toString());
            context.sendBroadcast(newIntent);
        }
    }

    /**
     * Same pipe format and failure cases as getStatueMessage, but the status is stored through the
     * complaint path and broadcast on the complaint status action.
     */
    private void getComplainStatueMessage(Context context, String message) {
        String globalMsgId = message.split("\\|")[0];
        String msgSendType = message.split("\\|")[1];
        MsgStatus msgStatus = new MsgStatus(globalMsgId, Integer.parseInt(msgSendType));
        if (SytevioApplication.getInstance().isBackground) {
            // 保存状态数据
            ModulePushUtil.modifyComplainMsg(globalMsgId, msgSendType);
        } else {
            Intent newIntent = new Intent("com.sytevio.wq.gobal.COMPLAIN_STATUS_RECEIVED_ACTION");
            newIntent.putExtra("push_msg_status", msgStatus.toString());
            context.sendBroadcast(newIntent);
        }
    }


    /**
     * Cancels the alarm RTService has scheduled, only when both its static alarm manager and
     * pending intent exist, before LocationUtil.getPosition asks for a new position.
     */
    private void changeLocationFunction(Context context) {
        if (RTService.alarmManager != null && RTService.pendingIntent != null) {
            RTService.alarmManager.cancel(RTService.pendingIntent);
        }
        LocationUtil.getPosition(context);
    }


    /**
     * 前处理新消息更不更新列表由外部决定(项目内更新列表，项目外更新列表)
     *
     * @param msgItype  消息类型
     * @param gmsgId    确认唯一id
     * @param pushType  推送类型
     * @param baseData  服务器端传过来的数据
     * @param warnData  消息通知对象
     * @return Boolean
     */
    public Boolean getNewMessage(int msgItype, final String gmsgId, PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData) {
        // Persists a newly pushed business item. Types handled in the first group set b and fall
        // through to the end; types in the final else group return true directly; unknown types
        // yield null. dbUtil is used without a null check, so the database helper must already
        // exist.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        Boolean b = null;
        // The three red-packet types are handled the same way and differ only in the type number
        // stored: HB_MSG 1, NOTIFI_HB_CASH_REMOVE 2, NOTIFI_HB_CASH_COME 3. Each is marked readed
        // 1 and stamped with the current epoch milliseconds.
        if (msgItype == PushType.HB_MSG.order()) {
            RedPacketRefundMsg msg = (RedPacketRefundMsg) baseData;
            msg.setReaded(1);
            msg.setType(1);
            msg.setcDate(System.currentTimeMillis());
            dbUtil.save(msg);
            b = true;
        } else if (msgItype == PushType.NOTIFI_HB_CASH_REMOVE.order()) {
            RedPacketRefundMsg msg = (RedPacketRefundMsg) baseData;
            msg.setReaded(1);
            msg.setType(2);
            msg.setcDate(System.currentTimeMillis());
            dbUtil.save(msg);
            b = true;
        } else if (msgItype == PushType.NOTIFI_HB_CASH_COME.order()) {
            RedPacketRefundMsg msg = (RedPacketRefundMsg) baseData;
            msg.setReaded(1);
            msg.setType(3);
            msg.setcDate(System.currentTimeMillis());
            dbUtil.save(msg);
            b = true;
        } else if (msgItype == DiscussPushEnum.REPLY_DISCUSS.order()) {
            Class<DiscussProgress> c = DiscussProgress.class;
            DiscussProgress progress = (DiscussProgress) baseData;
            String where = "rpId=" + sqlValue(progress.getRpId());
            DiscussProgress dbProgress = dbUtil.findByWhere(c, where);
            if (dbProgress != null) {
                if (L.D) {
                    L.e("已存在消息了，内容为==" + dbProgress.toString());
                }
                if (!dbProgress.getContent().contains("撤回了一条消息") && !dbProgress.getContent().contains("删除了一条消息")) {
                    progress.setPxRpId(dbProgress.getPxRpId());
                    dbUtil.update(progress, where);
                }
            } else {
                // New replies get the next ordering key from ModuleUtil.getMaxpxRpId before being
                // saved.
                progress.setPxRpId(ModuleUtil.getMaxpxRpId());
                dbUtil.save(progress, false);
            }
            b = true;
        } else if(pushType.order() == DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order()){
            // 保存交底回复，结果仍由外部处理
            if (baseData instanceof SafeDisclosureMsgData) {
                Class<SafeDisclosureMsgData> c = SafeDisclosureMsgData.class;
                SafeDisclosureMsgData progress = (SafeDisclosureMsgData) baseData;
                // Disclosure replies use the same recall-text guard as discussion replies, keyed
                // by replyId. Unlike that branch, an update does not copy PxRpId from the stored
                // row, and new rows take their key from getSafeMaxpxRpId.
                String where = "replyId=" + sqlValue(progress.getReplyId());
                SafeDisclosureMsgData dbProgress = dbUtil.findByWhere(c, where);
                if (dbProgress != null) {
                    if (L.D) {
                        L.e("已存在消息了，内容为==" + dbProgress.toString());
                    }
                    if (!dbProgress.getContent().contains("撤回了一条消息") && !dbProgress.getContent().contains("删除了一条消息")) {
                        dbUtil.update(progress, where);
                    }
                } else {
                    progress.setPxRpId(ModuleUtil.getSafeMaxpxRpId());
                    dbUtil.save(progress, false);
                }
            } else {
                // Disclosure payloads of any other class are saved as-is under the same push type.
                dbUtil.save(baseData, false);
            }
        }
        else {
            if (msgItype == PushType.PUBLISH_NOTICE.order()) {
                NoticeData noticeData = (NoticeData) baseData;
                // 接收消息
                noticeData.setReceiveType(EnumDataTwo.receiveType.receive.value());
                // The global message id is stored as the notice's sendNo, linking the saved notice
                // to the push.
                noticeData.setSendNo(gmsgId);
                // 保存公告数据到数据库
                dbUtil.save(noticeData);
                return true;
            } else if (msgItype == PushType.VISIT_REPLY.order()
                    || msgItype == PushType.VISIT_ZAN.order()) {
                // visitReply may start a background network fetch; true is returned at once
                // without waiting for it to finish.
                visitReply(baseData);
                return true;
            } else if (msgItype == PushType.APPROVAL_PUBLISH.order()) {
                ApprovalData approvalData = (ApprovalData) baseData;
                // Pushed approvals are stored with mType 2 and status A_DOING.
                approvalData.setmType(2);
                approvalData.setdStatus(WorkEnum.ApprovalStatusEnum.A_DOING.value());
                dbUtil.save(approvalData);
                return true;
            } else if (msgItype == ProjectPushEnum.CS_PROJECT_COMMUNICAT_REPLY.order()) {
                csProjectCommunicatReply(baseData);
                return true;
            } else if (msgItype == ProjectPushEnum.CS_CONTRACT_COMMUNICAT_REPLY.order()) {
                csContractCommunicatReply(baseData);
                return true;
            } else if (msgItype == ProjectPushEnum.PROJECT_REPLY.order()) {
                projectReply(baseData);
                return true;
            } else if (msgItype == PushType.PUNCH_RANK_MSG.order()
                    || msgItype == PushType.PUNCH_RANK_MSG_ZAN.order()) {
                PunchRankMsg msg = (PunchRankMsg) baseData;
                msg.setReaded(1);
                dbUtil.save(msg);
                return true;
            } else if (msgItype == ProjectPushEnum.PUSH_CS_PROJECT.order()
                    || msgItype == ProjectPushEnum.RESTART_CS_PROJECT.order()) {
                // Published and restarted consulting projects are stored with readed 1; the same
                // pattern follows for consulting contracts.
                CsFtChaXunData msg = (CsFtChaXunData) baseData;
                msg.setReaded(1);
                dbUtil.save(msg, true);
                return true;
            } else if (msgItype == ProjectPushEnum.PUBLISH_CONSULTING_CONTRACT.order()
                    || msgItype == ProjectPushEnum.RESTART_CONSULTING_CONTRACT.order()) {
                CsContractListData msg = (CsContractListData) baseData;
                msg.setReaded(1);
                dbUtil.save(msg, true);
                return true;
            }
            else if (msgItype == ProjectPushEnum.NEW_NEEDTO_PLAN.order()) {
                // The pending count arrives as a string and is compared to "0" as text, so "00"
                // counts as non-zero. For "0" every stored NeedNum is marked read through readAll
                // and the new row gets readed 0; for example "3" gets readed 1. The time of this
                // update is then recorded in preferences.
                NeedNum numData = (NeedNum) baseData;
                if (numData.getNum().equals("0")) {
                    numData.setReaded(0);
                    dbUtil.readAll(NeedNum.class);
                } else {
                    numData.setReaded(1);
                }
                SytevioApplication.getInstance().getDbUtil().save(numData, true);
                WPf.getInstance().put(Hks.need_consult_last_update_time, TimeUtils.getLongTime());
                return true;
            } else {
                // 初始化消息未知
                b = null;
            }
        }
        return b;
    }

    /**
     * 修改消息
     * @param msgType
     * @param baseData
     * @return
     */
    public Boolean getModifyMessage(int msgType, @NonNull BaseData baseData) {
        // Applies an edit or recall to stored rows, choosing the branch by baseData's runtime
        // class; msgType only decides whether the discussion refresh event is posted. Returns true
        // for the four supported classes and null for any other.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        Boolean b = null;
        if (baseData instanceof DiscussProgress) {
            Class<DiscussProgress> c = DiscussProgress.class;
            String where = "rpId=" + sqlValue(((DiscussProgress) baseData).getRpId());
            DiscussProgress modProgress = dbUtil.findByWhere(c, where);
            // If the reply exists it keeps its stored PxRpId so its position does not change; if
            // not, the recall is saved as a new row with a fresh key. getNewMessage later sees the
            // recall text and does not overwrite it when the original arrives.
            if (modProgress != null) {
                ((DiscussProgress) baseData).setPxRpId(modProgress.getPxRpId());
                dbUtil.update(baseData, where);

                if (msgType == DiscussPushEnum.DEL_DISCUSSREPLY.order()) {
                    // 更新后删除的数据后，要刷新讨论详情页面的listUtil
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("updateProgress", baseData);
                    // The event carries the delete type code and the updated reply under
                    // "updateProgress" for the discussion detail screen.
                    EventBus.getDefault().post(new RefreshEvent(DiscussPushEnum.DEL_DISCUSSREPLY.order(), bundle));
                }
            } else {
                if (L.D) {
                    L.e("之前撤回的消息还没来，先存储下，下次来的时候再找下");
                }
                ((DiscussProgress) baseData).setPxRpId(ModuleUtil.getMaxpxRpId());
                dbUtil.save(baseData);
            }
            b = true;
        } else if (baseData instanceof FileRootData) {
            FileRootData fileRootData = (FileRootData) baseData;
            // These three updates match on classifyId, code and tagId respectively and only
            // update; a row missing locally is not inserted.
            dbUtil.update(baseData, "classifyId = " + sqlValue(fileRootData.getClassifyId()));
            b = true;
        } else if (baseData instanceof FileTypeData) {
            FileTypeData fileTypeData = (FileTypeData) baseData;
            dbUtil.update(baseData, "code = " + sqlValue(fileTypeData.getCode()));
            b = true;
        } else if (baseData instanceof CustormBidingData) {
            CustormBidingData custormBidingData = (CustormBidingData) baseData;
            dbUtil.update(baseData, "tagId = " + sqlValue(custormBidingData.getTagId()));
            b = true;
        }

        return b;
    }

    /**
     * 处理已经删除的消息
     * @param msgType
     * @param baseData
     * @return
     */
    public Boolean getDeleteMessage(int msgType, @NonNull BaseData baseData) {
        // Removes rows for deletions pushed by the server. msgType branches are tried first and
        // the instanceof branches only after them, so a payload with a matching msgType never
        // reaches the class checks. Returns true when a branch matched and null otherwise.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        Boolean b = null;
        // A deleted project removes its ProjectData rows and every message-center row whose id or
        // supId equals the project id, which covers both the item itself and entries nested under
        // it.
        if (msgType == ProjectPushEnum.PROJECT_DELETE.order()) {
            Class c = ProjectData.class;
            ProjectData projectData = (ProjectData) baseData;
            dbUtil.deleteByWhere(c, "projectId=" + sqlValue(projectData.getProjectId()));
            // 从消息中删除，纯粹的服务器删除数据
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(projectData.getProjectId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(projectData.getProjectId()));
            b = true;
        } else if (msgType == ProjectPushEnum.DEL_CS_PROJECT.order()) {
            Class c = CsFtChaXunData.class;
            CsFtChaXunData csProjectData = (CsFtChaXunData) baseData;
            dbUtil.deleteByWhere(c, "pjId=" + sqlValue(csProjectData.getPjId()));
            // 从消息中删除，纯粹的服务器删除数据
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(csProjectData.getPjId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(csProjectData.getPjId()));
            b = true;
        } else if (msgType == ProjectPushEnum.DELETE_CONSULTING_CONTRACT.order()) {
            Class c = CsContractListData.class;
            CsContractListData csProjectData = (CsContractListData) baseData;
            dbUtil.deleteByWhere(c, "contractId =" + sqlValue(csProjectData.getContractId()));
            // 从消息中删除，纯粹的服务器删除数据
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(csProjectData.getContractId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(csProjectData.getContractId()));

            // Contract deletion also removes the CsContractData detail rows for the same
            // contractId.
            dbUtil.deleteByWhere(CsContractData.class, "contractId =" + sqlValue(csProjectData.getContractId()));
            b = true;
        } else if (msgType == ProjectPushEnum.CC_PROJECT_DELETE.order()) {
            Class c = CCProjectData.class;
            CCProjectData ccProjectData = (CCProjectData) baseData;
            dbUtil.deleteByWhere(c, "projectId=" + sqlValue(ccProjectData.getProjectId()));
            // 从消息中删除，纯粹的服务器删除数据
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(ccProjectData.getProjectId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(ccProjectData.getProjectId()));
            b = true;
        } else if (msgType == DiscussPushEnum.DEL_DISCUSSREPLY.order()) {
            Class c = DiscussProgress.class;
            DiscussProgress tmp = (DiscussProgress) baseData;
            // Only the reply row is removed; message-center entries are left unchanged.
            dbUtil.deleteByWhere(c, "rpId=" + sqlValue(tmp.getRpId()));
            b = true;
        } else if (msgType == PushType.VISIT_DRAFT_DELETE.order()) {
            VisitReplysData data = (VisitReplysData) baseData;
            // The draft is removed only when a parentId is present, and the refresh event is
            // posted only then; true is returned either way.
            if (StrUtil.notEmptyOrNull(data.getParentId())) {
                dbUtil.deleteByWhere(DraftData.class, "ex1= " + sqlValue(data.getParentId()));
                EventBus.getDefault().post(new RefreshEvent(10));
            }
            b = true;
        } else if (msgType == DiscussPushEnum.DEL_DISCUSS.order()) {
            Class c = DiscussData.class;
            DiscussData discussData = (DiscussData) baseData;
            dbUtil.deleteByWhere(c, "dId=" + sqlValue(discussData.getdId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(discussData.getdId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(discussData.getdId()));
            b = true;
        } else if (msgType == ProjectPushEnum.CONTRACT_DELETE_REPLY.order()) {
            Class c = CsContractProgressData.class;
            CsContractProgressData tmp = (CsContractProgressData) baseData;
            // Contract reply rows are matched on the rpId column using the payload's dynamicId.
            dbUtil.deleteByWhere(c, "rpId=" + sqlValue(tmp.getDynamicId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(tmp.getDynamicId()));
            b = true;
        } else if (baseData instanceof WeBoData) {
            Class c = WeBoReplysData.class;
            WeBoData weBoData = (WeBoData) baseData;
            // A deleted weibo removes its reply rows by dynamicId plus its message-center entries;
            // the WeBoData row itself is not targeted here.
            dbUtil.deleteByWhere(c, "dynamicId=" + sqlValue(weBoData.getDynamicId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(weBoData.getDynamicId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(weBoData.getDynamicId()));
            b = true;
        } else if (baseData instanceof WeBoReplysData) {
            Class c = MsgCenterData.class;
            WeBoReplysData replysData = (WeBoReplysData) baseData;
            dbUtil.deleteByWhere(c, "id=" + sqlValue(replysData.getDynamicId()));
            b = true;
        } else if (baseData instanceof TaskData) {
            Class c = TaskProgress.class;
            TaskData td = (TaskData) baseData;
            // A deleted task removes its TaskProgress rows by tkId and its message-center entries.
            dbUtil.deleteByWhere(c, "tkId=" + sqlValue(td.getTkId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "id=" + sqlValue(td.getTkId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(td.getTkId()));
            b = true;
        } else if (baseData instanceof TaskProgress) {
            Class c = MsgCenterData.class;
            TaskProgress progress = (TaskProgress) baseData;
            dbUtil.deleteByWhere(c, "id=" + sqlValue(progress.getDynamicId()));
            b = true;
        } else if (baseData instanceof CsProjectProgress) {
            Class c = CsProjectProgress.class;
            CsProjectProgress progress = (CsProjectProgress) baseData;
            // Consulting-project and project progress deletions match rpId with the dynamicId and
            // drop message-center entries nested under that id.
            dbUtil.deleteByWhere(c, "rpId=" + sqlValue(progress.getDynamicId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(progress.getDynamicId()));
            b = true;
        } else if (baseData instanceof ProjectProgress) {
            Class c = ProjectProgress.class;
            ProjectProgress progress = (ProjectProgress) baseData;
            dbUtil.deleteByWhere(c, "rpId=" + sqlValue(progress.getDynamicId()));
            dbUtil.deleteByWhere(MsgCenterData.class, "supId=" + sqlValue(progress.getDynamicId()));
            b = true;
        }
        return b;
    }


    /**
     * Stores a consulting-project reply. A reply with a parentId is appended to the parent's
     * replyList instead of getting its own row; if the parent is not stored locally the reply is
     * discarded. A reply without a parentId is saved as a row.
     */
    private void csProjectCommunicatReply(BaseData baseData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        CsProjectProgress receivedProgress = (CsProjectProgress) baseData;
        if (StrUtil.notEmptyOrNull(receivedProgress.getParentId())) {
            CsProjectProgress parentProgress = dbUtil.findById(receivedProgress.getParentId(), CsProjectProgress.class);
            if (parentProgress != null) {
                List<CsProjectProgress> prChilds;
                String childs = parentProgress.getReplyList();
                if (StrUtil.notEmptyOrNull(childs)) {
                    // Existing children are parsed from JSON and the new reply appended, so a
                    // parent holding one reply ends up with two.
                    prChilds = JSON.parseArray(childs, CsProjectProgress.class);
                    prChilds.add(receivedProgress);
                } else {
                    prChilds = new ArrayList<CsProjectProgress>();
                    prChilds.add(receivedProgress);
                }
                // The list is stored through its toString, which wraps the elements' toString in
                // brackets; JSON.parseArray reads it back next time, so element toString must
                // produce JSON.
                parentProgress.setReplyList(prChilds.toString());
                dbUtil.update(parentProgress);
            }
        } else {
            dbUtil.save(baseData);
        }
    }

    /**
     * Same parent-append logic as csProjectCommunicatReply, applied to consulting-contract
     * replies.
     */
    private void csContractCommunicatReply(BaseData baseData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        CsContractProgressData receivedProgress = (CsContractProgressData) baseData;
        if (StrUtil.notEmptyOrNull(receivedProgress.getParentId())) {
            CsContractProgressData parentProgress = dbUtil.findById(receivedProgress.getParentId(),
                    CsContractProgressData.class);
            if (parentProgress != null) {
                List<CsContractProgressData> prChilds;
                String childs = parentProgress.getReplyList();
                if (StrUtil.notEmptyOrNull(childs)) {
                    prChilds = JSON.parseArray(childs, CsContractProgressData.class);
                    prChilds.add(receivedProgress);
                } else {
                    prChilds = new ArrayList<CsContractProgressData>();
                    prChilds.add(receivedProgress);
                }
                parentProgress.setReplyList(prChilds.toString());
                dbUtil.update(parentProgress);
            }
        } else {
            dbUtil.save(baseData);
        }

    }

    /**
     * Same parent-append logic, applied to ordinary project replies; an unknown parent again drops
     * the reply.
     */
    private void projectReply(BaseData baseData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        ProjectProgress receivedProgress = (ProjectProgress) baseData;
        if (StrUtil.notEmptyOrNull(receivedProgress.getParentId())) {
            ProjectProgress parentProgress = dbUtil.findById(receivedProgress.getParentId(), ProjectProgress.class);
            if (parentProgress != null) {
                List<ProjectProgress> prChilds;
                String childs = parentProgress.getReplyList();
                if (StrUtil.notEmptyOrNull(childs)) {
                    prChilds = JSON.parseArray(childs, ProjectProgress.class);
                    prChilds.add(receivedProgress);
                } else {
                    prChilds = new ArrayList<ProjectProgress>();
                    prChilds.add(receivedProgress);
                }
                parentProgress.setReplyList(prChilds.toString());
                dbUtil.update(parentProgress);
            }
        } else {
            dbUtil.save(baseData);
        }
    }

    /**
     * Makes sure the parent Visit of a visit reply or like is stored. When it is missing, a new
     * thread fetches it synchronously from the server, saves it, and copies its pictures and text
     * onto the message-center row whose id is the reply's dynamicId. When the parent is already
     * stored nothing happens, and the reply itself is never saved here.
     */
    private void visitReply(BaseData baseData) {
        final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        final VisitReplysData replysData = (VisitReplysData) baseData;

        // A one-element array gives the anonymous Runnable a slot it can assign, since captured
        // locals must be effectively final.
        final Visit[] wcDatas = {dbUtil.findById(replysData.getParentId(),
                Visit.class)};
        if (wcDatas[0] == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fetch is a VISIT_DETAILS request with the parent id passed as msgId.
                    ServiceParams params = new ServiceParams(RequestType.VISIT_DETAILS.order());
                    // 如果没有则使用网络请求
                    params.put("msgId", replysData.getParentId());
                    ResultEx resultEx = UserService.getSyncInfo(params);
                    if (resultEx != null) {
                        wcDatas[0] = resultEx.getDataObject(Visit.class);
                        dbUtil.save(wcDatas[0]);
                        if (wcDatas[0] != null) {
                            String supIcon = "";
                            if (StrUtil.notEmptyOrNull(wcDatas[0].getPics())) {
                                supIcon = wcDatas[0].getPics();
                            }
                            String supContent = wcDatas[0].getContent();
                            L.i("supIcon- " + supIcon + " ===== " + supContent);

                            // supIcon and files receive the same value, which is an empty string
                            // when the visit has no pictures.
                            dbUtil.updateWhere(MsgCenterData.class,
                                    "supIcon=" + sqlValue(supIcon) + " , supContent=" + sqlValue(supContent) + " , files="
                                            + sqlValue(supIcon),
                                    "id = " + sqlValue(replysData.getDynamicId()));
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * 获取刷新的对象，刷新列表（亦可以把获取的对象返回给外部，外部决定更新刷新列表）
     * @param msgItype     消息类型
     * @param gmsgId       确认唯一id
     * @param baseData     服务器端传过来的数据
     * @param warn         消息通知对象
     * @param centerData 刷新后的数据
     * @param talkListData   刷新后的数据
     * @return Boolean
     */
    public Boolean buildRefreshData(int msgItype, final String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {
        Boolean builded = true;

        // Red-packet and punch-rank entries use the warning text as content, or an empty string
        // when warn is null or its text is empty.
        if (isHgMsg(msgItype)) {
            String content = "";
            if (warn != null && StrUtil.notEmptyOrNull(warn.getWarn())) {
                content = warn.getWarn();
            }
            talkListData.setBusiness_type(MsgBusinessType.HB_MSG.value());
            talkListData.setContent(content);
        } else if (isPunchRank(msgItype)) {
            String content = "";
            if (warn != null && StrUtil.notEmptyOrNull(warn.getWarn())) {
                content = warn.getWarn();
            }
            talkListData.setBusiness_type(ModuleMsgBusinessType.PUNCH_RANK.value());
            talkListData.setContent(content);
        } else if (isNoticePublic(msgItype)) {
            talkListData.setBusiness_type(ModuleMsgBusinessType.NOTICE.value());
            // Notice entries use the notice title as the list content.
            NoticeData noticeData = (NoticeData) baseData;
            talkListData.setContent(noticeData.getTitle());
        } else if (isNewNeedPlan(msgItype)) {
            NeedNum numData = (NeedNum) baseData;
            String content;
            // The list text depends on the pending count: "0" gives the no-pending text, while for
            // example "5" gives the sentence with 5 inserted. The entry is set to level one.
            if (numData.getNum().equals("0")) {
                content = "当前没有代办业务需要处理！";
            } else {
                content = "你有" + numData.getNum() + "条业务待办需要处理！";
            }
            talkListData.setLevel(MsgListLevelType.ONE.value());
            talkListData.setBusiness_type(MsgBusinessType.CS_NEEDTODO.value());
            talkListData.setContent(content);
        } else if (isVisitReply(msgItype)) {
            VisitReplyRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isWorkerBreakMsg(msgItype)) {
            WorkerBreakRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isFileMsg(msgItype)) {
            FileRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isDiscussJoinMsg(msgItype)) {
            DiscussJoinRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isWeboMsg(msgItype)) {
            // Weibo items use refresh and their replies use refreshFromProgress; the task,
            // discussion, contract, approval, wc and disclosure branches below follow the same
            // item/progress split.
            if (baseData instanceof WeBoData) {
                WeboRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof WeBoReplysData) {
                WeboRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isTaskMsg(msgItype)) {
            if (baseData instanceof TaskData) {
                TaskRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof TaskProgress) {
                TaskRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof SharkData) {
                // Shake payloads under task codes go to ShakeRefreshUtil, as they do under
                // approval codes below.
                ShakeRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isDiscussMsg(msgItype)) {
            if (baseData instanceof DiscussData) {
                DiscussRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof DiscussProgress) {
                DiscussRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
                // Only discussion replies also register the MSG_NEW refresh key.
                ContactApplicationLogic.addRf(ModuleRefreshKey.MSG_NEW);
            }
        } else if (isProjectMsg(msgItype) || isCCMsg(msgItype)) {

            if (baseData instanceof ProjectData) {
                if (baseData instanceof CCProjectData) {
                    CCProjectRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
                } else {
                    ProjectRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
                }
            } else if (baseData instanceof ProjectProgress) {
                ProjectRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isCsProjectMsg(msgItype)) {
            if (baseData instanceof CsFtChaXunData) {
                CsProjectRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof CsProjectProgress) {
                CsProjectRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isSaleMsg(msgItype)) {
            SaleRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isCsContractMsg(msgItype)) {
            if (baseData instanceof CsContractListData) {
                CsContractRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof CsContractProgressData) {
                CsContractRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isApprovalMsg(msgItype)) {
            if (baseData instanceof ApprovalData) {
                ApprovalRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof ApprovalReplyData) {
                ApprovalRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof SharkData) {
                ShakeRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isWcMsg(msgItype)) {
            if (baseData instanceof WcData) {
                WcRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof WcReplysData) {
                WcRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isImportantPeoplePunch(msgItype)) {
            ImportantPeoplePunchRefereshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isSafetyDisclosurePush(msgItype)) {
            if (baseData instanceof SafeDisclosureData) {
                DisclosurePushDataRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof SafeDisclosureMsgData) {
                DisclosurePushDataRefreshUtil.getInstance().refreshFromProgress(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else {
            builded = null;
        }

        return builded;
    }


    /**
     * 是否有其他附加动作的刷新
     * @param msgItype  消息类型
     * @param warnData     消息通知对象
     * @return Boolean
     */
    public Boolean otherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData) {
        // True when ModulePushUtil treats the type as a discussion type or as a progress deletion
        // for this warning; null otherwise.
        Boolean b = null;
        if (ModulePushUtil.isDiscussType(msgItype) || ModulePushUtil.deleteProgress(msgItype, warnData)) {
            b = true;
        }
        return b;
    }

    /**
     * Only WORKER_BREAK triggers extra work. The event is posted sticky, so EventBus also delivers
     * it to a subscriber that registers after the post.
     */
    public void otherExtraOpRefreshEnd(int business_type) {
        if (business_type == ModuleMsgBusinessType.WORKER_BREAK.value()) {
            EventBus.getDefault().postSticky(new RefreshEvent(56));
        }
    }

    /**
     * Each predicate below tests the code against one business family; buildRefreshData checks
     * them in its own order, so a code is handled by the first family it matches.
     */
    private boolean isWorkerBreakMsg(int msgType) {
        boolean b = false;
        if (msgType == PushType.WORKER_BREAK.order()) {
            b = true;
        }
        return b;
    }


    private boolean isPunchRank(int msgItype) {
        boolean b = false;
        if (msgItype == PushType.PUNCH_RANK_MSG.order() || msgItype == PushType.PUNCH_RANK_MSG_ZAN.order()) {
            b = true;
        }
        return b;
    }

    private boolean isNoticePublic(int msgItype) {
        boolean b = false;
        if (msgItype == PushType.PUBLISH_NOTICE.order()) {
            b = true;
        }
        return b;
    }

    private boolean isNewNeedPlan(int msgItype) {
        boolean b = false;
        if (msgItype == ProjectPushEnum.NEW_NEEDTO_PLAN.order()) {
            b = true;
        }
        return b;
    }

    /**
     * 拜访回复、点赞消息
     *
     * @param msgItype
     * @return
     */
    private boolean isVisitReply(int msgItype) {
        // Both visit replies and visit likes share VisitReplyRefreshUtil and the visitReply
        // storage path.
        boolean b = false;
        b = msgItype == PushType.VISIT_REPLY.order()
                || msgItype == PushType.VISIT_ZAN.order();
        return b;
    }

    /**
     * 用户账号变化(发红包拿回钱，领红包，领币)
     *
     * @param msgItype
     * @return
     */
    private boolean isHgMsg(int msgItype) {
        boolean b = false;
        // These three codes are the same ones getNewMessage stores as red-packet records with
        // types 1 to 3.
        b = msgItype == PushType.HB_MSG.order()
                || msgItype == PushType.NOTIFI_HB_CASH_REMOVE.order()
                || msgItype == PushType.NOTIFI_HB_CASH_COME.order();
        return b;
    }

    /**
     * 装配文件夹消息
     * @param msgType
     * @return
     */
    private boolean isFileMsg(int msgType) {
        boolean b = false;
        b = msgType == PushType.FOLD_ADMIN.order();
        return b;
    }

    private boolean isWeboMsg(int msgType) {
        boolean b = false;
        b = msgType == WeboPushEnum.WEBO_ADD.order() ||
                msgType == WeboPushEnum.WEBO_REPLY.order() ||
                msgType == WeboPushEnum.WEIBO_ZAN.order();
        return b;
    }

    private boolean isDiscussJoinMsg(int msgType) {
        boolean b = false;
        b = msgType == DiscussPushEnum.DISCUSS_APPLY_FOR.order() ||
                msgType == DiscussPushEnum.DISCUSS_APPLY_FOR_RESULT.order();
        return b;
    }

    /**
     * 微创消息
     * @param msgType
     * @return
     */
    private boolean isWcMsg(int msgType) {
        boolean b = false;
        b = msgType == WeboPushEnum.WC_ADD.order() ||
                msgType == WeboPushEnum.WC_REPLY.order() ||
                msgType == WeboPushEnum.WC_DELETE.order() ||
                msgType == WeboPushEnum.WC_DELETE_REPLY.order() ||
                msgType == WeboPushEnum.WC_ZAN.order() ||
                msgType == WeboPushEnum.WC_ZAN_DELELTE.order();
        return b;
    }

    /**
     * 审批消息
     * @param msgType
     * @return
     */
    private boolean isApprovalMsg(int msgType) {
        boolean b = false;
        b = msgType == PushType.APPROVAL_PUBLISH.order() ||
                msgType == PushType.APPROVAL_REPLY.order() ||
                msgType == PushType.APPROVAL_DEAL.order() ||
                msgType == PushType.APPROVAL_SHADE.order();
        return b;
    }

    private boolean isTaskMsg(int msgType) {
        boolean b = false;

        // The task family includes shake and shade codes, which is why buildRefreshData also
        // checks for SharkData in this branch.
        b = msgType == TaskPushEnum.PUBLISH_TASK.order() || // 发布事务
                msgType == TaskPushEnum.MODIFY_TASK.order() || // 编辑事务
                msgType == TaskPushEnum.DELETE_TASK.order() || // 删除任务
                msgType == TaskPushEnum.ADD_TASK_MAN.order() || // 添加协办人
                msgType == TaskPushEnum.TASK_COMPLETE.order() || // 事务完成
                msgType == TaskPushEnum.TASK_RESTART.order() ||
                msgType == TaskPushEnum.ADD_TASK_PROGRESS.order() ||
                msgType == TaskPushEnum.TRANS_TASK_PRIN.order() ||
                msgType == TaskPushEnum.TASK_SHARK.order() ||
                msgType == TaskPushEnum.TASK_SHADE.order() ||
                msgType == TaskPushEnum.TASK_EDIT_STATUS.order();
        return b;
    }

    /**
     * 重点人登记提醒
     * @param msgType
     * @return
     */
    private boolean isImportantPeoplePunch(int msgType) {
        boolean b = false;

        b = msgType == PushType.IMPORT_PEOPLE_PUNCH.order();
        return b;
    }

    private boolean isDiscussMsg(int msgType) {
        boolean b = false;
        // Deletion and recall codes are included, so buildRefreshData still builds list data for
        // them after getDeleteMessage or getModifyMessage has updated storage.
        b = msgType == DiscussPushEnum.PUBLISH_DISCUSS.order() ||
                msgType == DiscussPushEnum.DISCUSS_ADD_MEM.order() ||
                msgType == DiscussPushEnum.DISCUSS_DELETE_MEM.order() ||
                msgType == DiscussPushEnum.EXIT_DISCUSS.order()
                || msgType == DiscussPushEnum.EDIT_DISCUSS.order()
                || msgType == DiscussPushEnum.DEL_DISCUSS.order()
                || msgType == DiscussPushEnum.DISCUSS_OUT_MEM.order()
                || msgType == DiscussPushEnum.FINISH_DISCUSS.order()
                || msgType == DiscussPushEnum.RESTART_DISCUSS.order()
                || msgType == DiscussPushEnum.DEL_DISCUSSREPLY.order()
                || msgType == DiscussPushEnum.DISCUSS_BACK.order()
                || msgType == DiscussPushEnum.REPLY_DISCUSS.order();
        return b;
    }

    private boolean isProjectMsg(int msgType) {
        boolean b = false;
        // Includes PROJECT_DELETE and PROJECT_REPLY as well as member changes, so the project
        // refresh utility also sees deletions and replies.
        b = msgType == ProjectPushEnum.PROJECT_MAN_ADD.order()
                || msgType == ProjectPushEnum.PROJECT_MAN_DELETE.order()
                || msgType == ProjectPushEnum.PROJECT_MAN_TRANSFER.order()
                || msgType == ProjectPushEnum.PROJECT_PUBLISH.order()
                || msgType == ProjectPushEnum.PROJECT_EDIT.order()
                || msgType == ProjectPushEnum.PROJECT_RESTART.order()
                || msgType == ProjectPushEnum.PROJECT_FINISH.order()
                || msgType == ProjectPushEnum.PROJECT_DELETE.order() || msgType == ProjectPushEnum.PROJECT_REPLY.order();
        return b;
    }

    private boolean isCsProjectMsg(int msgType) {
        boolean b = false;
        // Covers consulting-project items and their replies; the CsFtChaXunData or
        // CsProjectProgress class of the payload picks the refresh method.
        b = msgType == ProjectPushEnum.PUSH_CS_PROJECT.order()
                || msgType == ProjectPushEnum.CS_PROJECT_COMMUNICAT_REPLY.order() ||
                msgType == ProjectPushEnum.CHANGE_CS_PROJECT_ADMIN_MAN.order() ||
                msgType == ProjectPushEnum.DEL_CS_PROJECT_MAN.order() ||
                msgType == ProjectPushEnum.ADD_CS_PROJECT_MAN.order() ||
                msgType == ProjectPushEnum.CONFIG_CS_PROJECT_STATE.order() ||
                msgType == ProjectPushEnum.RESTART_CS_PROJECT.order() ||
                msgType == ProjectPushEnum.COMPLELTE_CS_PROJECT.order() ||
                msgType == ProjectPushEnum.DEL_CS_PROJECT.order() ||
                msgType == ProjectPushEnum.EDIT_CS_PROJECT.order() ||
                msgType == ProjectPushEnum.CS_PLAN_SUBMIT.order() ||
                msgType == ProjectPushEnum.PUSH_CS_REPORT_PROJECT.order();
        return b;
    }

    private boolean isSaleMsg(int msgType) {
        boolean b = false;
        b = msgType == PushType.SALE_PUSH.order();
        return b;

    }

    private boolean isCsContractMsg(int msgType) {
        boolean b = false;
        // Covers consulting-contract items and their replies; the CsContractListData or
        // CsContractProgressData class picks the refresh method.
        b = msgType == ProjectPushEnum.CS_CONTRACT_COMMUNICAT_REPLY.order()
                || msgType == ProjectPushEnum.CONTRACT_DELETE_REPLY.order() ||
                msgType == ProjectPushEnum.ADD_CONSULTING_CONTRACT_MAN.order() ||
                msgType == ProjectPushEnum.DELETE_CONSULTING_CONTRACT_MAN.order() ||
                msgType == ProjectPushEnum.TRANS_CONSULTING_CONTRACT_PRIN.order() ||
                msgType == ProjectPushEnum.PUBLISH_CONSULTING_CONTRACT.order() ||
                msgType == ProjectPushEnum.EDIT_CONSULTING_CONTRACT.order() ||
                msgType == ProjectPushEnum.DELETE_CONSULTING_CONTRACT.order() ||
                msgType == ProjectPushEnum.FINISH_CONSULTING_CONTRACT.order() ||
                msgType == ProjectPushEnum.RESTART_CONSULTING_CONTRACT.order() ||
                msgType == ProjectPushEnum.TERMINATION_CONSULTING_CONTRACT.order();
        return b;
    }

    private boolean isCCMsg(int msgType) {
        boolean b = false;
        // CC project codes are sent to the same branch as ordinary project codes in
        // buildRefreshData.
        b = msgType == ProjectPushEnum.CC_PROJECT_PUBLISH.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_EDIT.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_DELETE.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_FINISH.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_RESTART.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_MAN_ADD.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_MAN_DELETE.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_MAN_TRANSFER.order() ||
                msgType == ProjectPushEnum.CC_PROJECT_REPLY.order();
        return b;
    }

    private boolean isSafetyDisclosurePush(int msgType) {
        boolean b = false;
        // REPLY_DISCLOSURE_PUSH is the code getNewMessage matches through pushType to store
        // disclosure replies.
        b = msgType == DisclosurePushEnum.APPLY_DISCLOSURE_PUSH.order() ||
                msgType == DisclosurePushEnum.DISCLOSURE_COMPLETE_PUSH.order() ||
                msgType == DisclosurePushEnum.RESTART_DISCLOSURE_PUSH.order() ||
                msgType == DisclosurePushEnum.DELETE_DISCLOSURE_PUSH.order() ||
                msgType == DisclosurePushEnum.ADD_DISCLOSURE_MEMBER_PUSH.order() ||
                msgType == DisclosurePushEnum.DELETE_DISCLOSURE_MEMBER_PUSH.order() ||
                msgType == DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order() ||
                msgType == DisclosurePushEnum.DISCLOSURE_DELETE_PUSH.order() ;
        return b;
    }

    /**
     * True for the three ordinary-project member codes: add, transfer and delete.
     */
    public boolean isProjectMan(int type) {
        boolean b = false;
        b = type == ProjectPushEnum.PROJECT_MAN_ADD.order()
                || type == ProjectPushEnum.PROJECT_MAN_TRANSFER.order()
                || type == ProjectPushEnum.PROJECT_MAN_DELETE.order();
        return b;
    }

    /**
     * True for the three CC-project member codes, mirroring isProjectMan.
     */
    public boolean isCCProjectMan(int type) {
        boolean b = false;
        b = type == ProjectPushEnum.CC_PROJECT_MAN_DELETE.order()
                || type == ProjectPushEnum.CC_PROJECT_MAN_TRANSFER.order()
                || type == ProjectPushEnum.CC_PROJECT_MAN_ADD.order();
        return b;
    }


    /**
     * Converts the value with String.valueOf and quotes it through DatabaseUtils.sqlEscapeString,
     * which doubles embedded single quotes; for example O'Neil becomes 'O''Neil'. A null value
     * becomes the quoted text 'null', which matches that literal text rather than SQL NULL.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Saves the sound setting for one business item under the key b_pre + business_id; for example
     * prefixes "t" and "9" give "t9". The setting is silent only when warnData's voice type equals
     * SILENCE; a null warnData or voice type stores VOICE. intValue is used so the two Integer
     * values are compared by value, not by object identity.
     */
    public void initSilence(String b_pre, String business_id, MsgWarnData warnData) {
        boolean bRing = true;
        if (warnData != null && warnData.getVoiceType() != null
                && warnData.getVoiceType().intValue() == VoiceTypeEnum.SILENCE.value().intValue()) {
            bRing = false;
        }
        SilenceData silenceData = new SilenceData(b_pre + business_id, bRing ? VoiceTypeEnum.VOICE.value() : VoiceTypeEnum.SILENCE.value());
        SytevioApplication.getInstance().getDbUtil().save(silenceData);
    }


}
