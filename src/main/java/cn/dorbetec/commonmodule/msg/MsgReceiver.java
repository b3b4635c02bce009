/*
 * Broadcast receiver that decodes push payloads into a type header, a body and a warn part, drops
 * duplicates and messages for other users, and dispatches the rest. Control runs onReceive,
 * messageReceive (action and login check), getMessage (parsing, dedup by global message id, global
 * handling), then otherMsgProgress (business parsing, message-center and talk-list refresh) and
 * finally a broadcast to the notification service. Most business decisions are delegated to the
 * MsgReceiverHandler singleton through fixed hooks. The static warn holds the last parsed warn
 * part and is read later by bottomMsgInit; bLocal is reset from each incoming bundle.
 */
package cn.dorbetec.commonmodule.msg;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.msgcenter.MiniDetailUtil;
import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.PushUniqueData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.service.PushClsProtocal;

public class MsgReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance and keeps the warn part of the most
     * recently parsed message.
     */
    private static String warn = null;
    private NotificationManager nm;
    private boolean bLocal = false;// 是否从本地推送过来的信息

    /**
     * Shows the bottom notification and broadcasts BOTTOM_MSG_CHANGE using the last stored warn;
     * does nothing when the last message came from a local push.
     */
    public void bottomMsgInit(Context context, int type) {
        if (!bLocal) {// 如果是本地推送过来的不用显示系统通知
            RouterUtil.router().showBottomMsgNotification(context, type, warn);
            Intent msgIntent = new Intent("com.sytevio.wq.gobal.BOTTOM_MSG_CHANGE");
            if (!bLocal) {
                context.sendBroadcast(msgIntent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from parsing or handling, such as a malformed type header, is printed and
        // swallowed here.
        try {
            messageReceive(context, intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void messageReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        String action = intent.getAction();
        if (StrUtil.notEmptyOrNull(action)) {
            if (action.equals("com.sytevio.wq.action.ACTION_GET_MSG_DATA")) {
                LoginUserData loginInfo = SytevioApplication.getInstance().getLoginUser();
                if (loginInfo != null) {
                    getMessage(context, bundle);
                }
            }
        }
    }

    private void getMessage(Context context, Bundle bundle) {

        if (this.nm == null) {
            this.nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // bLocal defaults to false and bReport to true when the bundle lacks them; the payload is
        // decoded with the platform default charset.
        byte[] payloadMsg = bundle.getByteArray("payload");
        bLocal = bundle.getBoolean("bLocal", false);
        boolean bReport = bundle.getBoolean("bReport", true);
        if (payloadMsg != null) {
            String msgStr = new String(payloadMsg);
            L.i("msg::push-msg=>" + bReport + " - " + bLocal + " - " + msgStr);
            if ("".equals(msgStr)) {
                L.e("msg::消息为空，不处理");
                return;
            }
            // The payload is "type||body||warn"; a body or warn containing "||" yields more than
            // three parts.
            String[] strSplit = msgStr.split("\\|\\|");
            if (strSplit.length == 0) {
                L.e("msg::消息格式错误，错误数据");
                return;
            }
            String msgType, message;
            // The loop prepends earlier parts to the warn text until it parses as MsgWarnData,
            // never reaching parts 0 or 1; with 5 parts it tries part4, then part3||part4, then
            // part2||part3||part4. If none parse, warn stays the last part.
            if (strSplit.length > 3) {
                msgType = strSplit[0];
                String warnStr = null;
                warn = strSplit[strSplit.length - 1];
                int i = strSplit.length;
                do {
                    if (StrUtil.isEmptyOrNull(warnStr)) {
                        warnStr = strSplit[i - 1];
                    } else {
                        warnStr = strSplit[i - 1] + "||" + warnStr;
                    }

                    MsgWarnData warnData = BaseData.fromString(MsgWarnData.class, warnStr);
                    if (warnData != null) {
                        warn = warnStr;
                        break;
                    }
                } while (--i > 2);

                // The body is everything between "type||" and "||warn"; for a 20-char payload with
                // a 5-char type and 6-char warn this is substring(7, 12).
                message = msgStr.substring(msgType.length() + 2, msgStr.length() - warn.length() - 2);
            } else if (strSplit.length == 3) {
                msgType = strSplit[0];
                message = strSplit[1];
                warn = strSplit[2];
            } else {
                L.e("msg::消息格式错误，错误数据");
                return;
            }
            // In debug builds an empty body becomes "{}" so the message is still processed.
            if (L.D && StrUtil.isEmptyOrNull(message)) {
                message = "{}";
            }
            if (StrUtil.isEmptyOrNull(message) || StrUtil.isEmptyOrNull(msgType)) {
                L.e("msg::消息体错误，错误数据");
                return;
            }
            // The type header holds three "|"-separated fields: numeric type, recipient mid and
            // global message id; fewer fields or a non-numeric type throw and end handling in
            // onReceive.
            String title = msgType.split("\\|")[0];
            String mid = msgType.split("\\|")[1];
            String gmsgId = msgType.split("\\|")[2];
            int msgItype = Integer.parseInt(title);

            DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            if (dbUtil != null) {
                // A global message id already stored is a duplicate: it is reported as arrived
                // again and dropped. The id is recorded before the user check, so a message
                // dropped for the wrong user still counts as seen; without a dbUtil there is no
                // dedup.
                PushUniqueData data = dbUtil.findById(gmsgId, PushUniqueData.class);
                if (data != null) {// 数据存在
                    L.e("发布的时候要改回来，------------- 测试没上报，直接处理-----，");
                    ReceiveMsgUtil.reportMsgArrived(gmsgId);
                    return;
                } else {
                    dbUtil.save(new PushUniqueData(gmsgId));
                }
            }

            LoginUserData user = SytevioApplication.getInstance().getLoginUser();
            // The recipient mid must match the logged-in user's mid, ignoring case.
            if (user == null || StrUtil.isEmptyOrNull(user.getMid()) || !user.getMid().equalsIgnoreCase(mid)) {
                L.i("msg::没有登录，不处理消息");
                return;
            }

            // Intent for the notification service; its PushData may be replaced later with the
            // processed message.
            Intent newIntent = new Intent();// 新的通知intent对象
            newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
            PushData data = new PushData();
            data.setMsgType(msgItype);
            data.setMid(mid);
            data.setMessage(message);
            newIntent.putExtra("pushdata", data);

            // warnData is null when the warn text does not parse as MsgWarnData.
            MsgWarnData warnData = BaseData.fromString(MsgWarnData.class, warn);
            // 全局各项目的必要处理
            Boolean wantNotice = MsgReceiverHandler.getInstance().receiverGlobalMsgProgress(context, msgItype, gmsgId, mid, message,
                    warnData);
            // 不为空，全局处理消息
            if (wantNotice != null) {
                // A non-null answer from the global handler means it handled the message: arrival
                // is reported if requested, the notification broadcast is sent only for true, and
                // processing stops.
                if (bReport) {
                    ReceiveMsgUtil.reportMsgArrived(gmsgId);// 消息处理完，报送已处理
                }
                if (wantNotice) {
                    context.sendBroadcast(newIntent);
                }
                L.i("全局处理itype = " + msgItype + "完毕，返回");
                return;
            }

            // Otherwise business processing runs, and the parsed object's text replaces the raw
            // message.
            BaseData baseData = otherMsgProgress(msgItype, gmsgId, message, warnData);
            if (baseData != null) {
                message = baseData.toString();
            }

            if (bReport) {
                ReceiveMsgUtil.reportMsgArrived(gmsgId);// 消息处理完，报送已处理
            }

            // Local pushes still get business processing and arrival reporting, but no
            // notification broadcast.
            if (bLocal) {
                // 本地推送过来的数据不处理
                return;
            }
            if (StrUtil.notEmptyOrNull(message)) {
                // Swaps the pushdata extra for data carrying the processed message.
                newIntent.removeExtra("pushdata");// 移除原有数据
                data.setMessage(message);
                newIntent.putExtra("pushdata", data);// 添加最新处理数据
            }

            context.sendBroadcast(newIntent);
        } else {
            L.e("msg::payload 消息为空");
        }
    }

    /**
     * 处理除了全局的其他推送信息
     */
    private BaseData otherMsgProgress(int msgItype, String gmsgId, String message, MsgWarnData warnData) {

        // A null result stops here: no message-center or talk-list refresh, no special handler
        // call, and the caller keeps the raw message.
        BaseData baseData = disposeBusinessData(msgItype, gmsgId, message, warnData);
        if (baseData == null) {
            return null;
        }
        // 重要，一般通知的提醒
        if (isNoticeMsg(warnData.getWarnType(), msgItype) || otherWantDoRefreshTalkList(msgItype, warnData)) {
            // 处理mc表
            MsgCenterData centerData = buildMsgCenterData(msgItype, gmsgId, warnData);

            // The talk-list entry starts with the company and project from the warn;
            // buildRefreshData lets the handler fill the rest of it and of centerData.
            TalkListData talkListData = new TalkListData();
            talkListData.setCoId(warnData.getCoId());
            talkListData.setPjId(warnData.getPjId());
            buildRefreshData(msgItype, gmsgId, baseData, warnData, centerData, talkListData);

            refreshDo(baseData, centerData, talkListData);
        }

        // other扩展的处理
        MsgReceiverHandler.getInstance().receiverSpecialMsgProgress(msgItype, baseData, warnData);
        return baseData;
    }

    /**
     * 业务数据处理
     */
    private BaseData disposeBusinessData(int msgItype, String gmsgId, String message, MsgWarnData warn) {

        // The handler maps type and warn to the class to parse the body into and the kind of
        // change; null means no handler covers this message.
        PushClsProtocal pushType = MsgReceiverHandler.getInstance().receiverGetBusinessPush(msgItype, warn);
        if (pushType == null) {
            L.e("不能处理的数据----");
            return null;
        }

        // A null class from the protocol falls back to plain BaseData.
        BaseData baseData = BaseData.fromString(pushType.cls() == null ? BaseData.class : pushType.cls(), message);
        if (baseData == null) {
            L.e("有消息没有处理，这里返回空，错误，返回");
            return null;
        }
        baseData.setgCoId(warn.getCoId());
        // The read flag is taken from the warn type.
        baseData.setReaded(warn.getWarnType());

        // Types other than new, modify or delete are parsed and returned without any change
        // callback.
        if (pushType.type() == ModifyEnum.ITEM_NEW.order()) {
            getNewMessage(msgItype, gmsgId, pushType, baseData, warn);
        } else if (pushType.type() == ModifyEnum.ITEM_MODIFY.order()) {
            getModifyMessage(msgItype, baseData);
        } else if (pushType.type() == ModifyEnum.ITEM_DELETE.order()) {
            getDeleteMessage(msgItype, baseData);
        }
        return baseData;
    }

    /**
     * The global message id becomes the send number; a non-numeric id leaves it unset. Notice
     * messages are stored as already read.
     */
    public static MsgCenterData buildMsgCenterData(int msgItype, String gmsgId, MsgWarnData warn) {
        MsgCenterData data = new MsgCenterData();
        data.setCoId(warn.getCoId());
        data.setPjId(warn.getPjId());

        try {
            data.setSendNo(Integer.parseInt(gmsgId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isNoticeMsg(warn.getWarnType(), msgItype)) {
            data.setReaded(1);// 默认已读
        }
        return data;

    }

    /**
     * True for any IMPORTANT warn, or for a GENERAL warn on a PUBLISH_OUT_NOTIFY message; a null
     * warn type gives false.
     */
    private static boolean isNoticeMsg(Integer warnType, int msgType) {
        return warnType != null && ((warnType.intValue() == MsgWarnData.WarnTypeEnum.GENERAL.value() && msgType == ContactPushEnum.PUBLISH_OUT_NOTIFY.order())
                || warnType.intValue() == MsgWarnData.WarnTypeEnum.IMPORTANT.value());
    }

    /**
     * 更新数据库
     */
    private void refreshDo(BaseData baseData, MsgCenterData centerData, TalkListData talkListData) {

        // A center id set by the handler selects the message-center path; without one only the
        // talk list is updated.
        if (StrUtil.notEmptyOrNull(centerData.getId())) {
            String notInMsgCenter = MsgListHandler.getInstance().getNotInMsgCenterBusinessType();
            // contains is a substring test on the excluded-types text, so type 1 is also found in
            // text holding 12.
            if (!notInMsgCenter.contains("" + centerData.getBusiness_type())) {// 不同步的消息不处理
                TalkListUtil.getInstance().refreshMsgCenter(centerData.getContent());
            }

            // A zero business type means there is no talk-list entry to update.
            if (talkListData.getBusiness_type() != 0) {
                // 如果没有值，而原名或头像不null，则用原名或头像
                TalkListData tmp = TalkListUtil.findTalkListByBId(talkListData.getBusiness_id(), talkListData.getBusiness_type(), -1);
                if (tmp != null) {
                    if (StrUtil.isEmptyOrNull(talkListData.getAvatar()) && StrUtil.notEmptyOrNull(tmp.getAvatar())) {
                        talkListData.setAvatar(tmp.getAvatar());
                    }
                    if (StrUtil.isEmptyOrNull(talkListData.getTitle()) && StrUtil.notEmptyOrNull(tmp.getTitle())) {
                        talkListData.setTitle(tmp.getTitle());
                    }
                }


                TalkListUtil.getInstance().upadteTalkList(talkListData);

                // 如果没有显示的头像名，需要调远程服务
                if (StrUtil.isEmptyOrNull(talkListData.getTitle()) || StrUtil.isEmptyOrNull(talkListData.getAvatar())) {
                    // Still missing a title or avatar, the details are fetched remotely.
                    MiniDetailUtil.getInstance().getDetailsInfo(talkListData);
                }
            }
        } else {
            // 更新talkList
            if (talkListData.getBusiness_type() != 0) {
                // The isBgy flag selects a separate talk-list update.
                if(SytevioApplication.isBgy){
                    TalkListUtil.getInstance().upadteTalkListOneBgy(talkListData);
                }else {
                    TalkListUtil.getInstance().upadteTalkListOne(talkListData);
                }
            }
        }

        // 更新MsgCenterData
        if (centerData.getBusiness_type() != 0) {
            SytevioApplication.getInstance().getDbUtil().save(centerData, true);
        }

        // The end hook runs on every refresh, even with business type 0.
        otherExtraOpRefreshEnd(centerData.getBusiness_type());
    }

    /**
     * 获取新增数据
     */
    private void getNewMessage(int msgItype, String gmsgId, PushClsProtocal pushType, @NonNull BaseData baseData, MsgWarnData warnData) {
        MsgReceiverHandler.getInstance().receiverGetNewMessage(msgItype, gmsgId, pushType, baseData, warnData);
    }

    /**
     * 获取修改数据
     */
    private void getModifyMessage(int msgItype, @NonNull BaseData baseData) {
        // 根据返回结果做出修改操作
        MsgReceiverHandler.getInstance().receiverGetModifyMessage(msgItype, baseData);
    }

    /**
     * 获取删除数据
     */
    private void getDeleteMessage(int msgItype, @NonNull BaseData baseData) {
        // 根据返回结果做出删除操作
        MsgReceiverHandler.getInstance().receiverGetDeleteMessage(msgItype, baseData);
    }

    /**
     * The handler fills centerData and talkListData in place; refreshDo then reads what it wrote.
     */
    private void buildRefreshData(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {
        MsgReceiverHandler.getInstance().receiverBuildRefreshData(msgItype, gmsgId, baseData, warn, centerData, talkListData);
    }

    private void otherExtraOpRefreshEnd(int business_type) {
        // 特别的处理
        MsgReceiverHandler.getInstance().receiverOtherExtraOpRefreshEnd(business_type);
    }

    /**
     * 不需要推送但是需要刷新TalkList的消息
     */
    private boolean otherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData) {
        // Any non-null answer, true or false, counts as wanting a talk-list refresh.
        Boolean otherWantDoRefreshTalkList = MsgReceiverHandler.getInstance().receiverOtherWantDoRefreshTalkList(msgItype, warnData);
        return otherWantDoRefreshTalkList != null;
    }

}
