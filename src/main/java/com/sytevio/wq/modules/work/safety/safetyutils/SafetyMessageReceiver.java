/*
 * A broadcast receiver tied to an open ComplaintDetailActivity that keeps its complaint chat list
 * and the local database in step with pushed broadcasts. Message broadcasts either rewrite an
 * existing message as system info (title 4053), or store a new incoming message, give it a row id,
 * send read receipts and append it to the screen. Status broadcasts update a stored message's send
 * status, and a read-or-arrived broadcast only redraws the list. Database filters are built by
 * string concatenation, with quotes doubled through escapeSql.
 */
package com.sytevio.wq.modules.work.safety.safetyutils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.sqlite.SqlBuilder;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.modules.work.safety.assist.SendComplainStatus;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;

import java.util.List;

@SuppressLint("DefaultLocale")
public class SafetyMessageReceiver extends BroadcastReceiver {

    /**
     * The activity whose list, adapter, database and business id every handled action reads or
     * changes.
     */
    private ComplaintDetailActivity ctx;

    public SafetyMessageReceiver(ComplaintDetailActivity ctx) {
        super();
        this.ctx = ctx;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An action exactly equal to this string is ignored. Only actions that contain it as part
        // of a longer string reach the handling below.
        if ("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION".equals(action)) {

        } else if (action.contains("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION")) {

            // Auto-scroll is kept on only while the user is at the bottom, so new messages do not
            // pull the list away while older ones are being read.
            if (ctx.isbBottom()) {
                ctx.getPlTalk().getRefreshableView()
                        .setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                ctx.getPlTalk().getRefreshableView()
                        .setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }

            String title = intent.getStringExtra("title");

            // A title equal to 4053, ignoring case, selects the branch that rewrites an existing
            // message instead of adding a new one.
            if (StrUtil.notEmptyOrNull(title) && title.equalsIgnoreCase("4053")) {// 投诉业务处理
                SytevioDbUtil db = SytevioApplication.getInstance().getDbUtil();
                String message = intent.getStringExtra("message");
                // The "bNetBack" extra defaults to false. With false, the message is matched by
                // globalMsgId and marked as FRIEND. With true, it is matched by is_time_show and
                // marked as ME.
                boolean bNetFriend = intent.getBooleanExtra("bNetBack", false);

                ComplaintMsgData tempMsg = ComplaintMsgData.fromString(ComplaintMsgData.class, message);

                if (db != null) {
                    if (!bNetFriend) {
                        ComplaintMsgData data = db.findByWhere(ComplaintMsgData.class, "globalMsgId = '" + escapeSql(tempMsg.getSendNo()) + "'");
                        if (data != null) {
                            data.setContent(tempMsg.getContent());
                            data.setType(MsgTypeEnum.SYSINFO.value());
                            data.setWho(MsgSendPeopleEnum.FRIEND.value());
                            db.update(data, "globalMsgId ='" + escapeSql(tempMsg.getSendNo()) + "'");
                        }
                    } else {
                        ComplaintMsgData data = db.findByWhere(ComplaintMsgData.class, " is_time_show = '" + escapeSql(tempMsg.getSendNo()) + "'");
                        if (data != null) {
                            data.setContent(tempMsg.getContent());
                            data.setType(MsgTypeEnum.SYSINFO.value());
                            data.setWho(MsgSendPeopleEnum.ME.value());
                            db.update(data, "is_time_show ='" + escapeSql(tempMsg.getSendNo()) + "'");
                        }
                    }
                }

                if (!bNetFriend) {
                    // The same match is applied to the in-memory list so the open screen shows the
                    // change without reloading. Every matching item is updated, not just the
                    // first.
                    for (int i = 0; i < ctx.getItems().size(); i++) {
                        if (ctx.getItems().get(i).getGlobalMsgId().equalsIgnoreCase(tempMsg.getSendNo())) {
                            ctx.getItems().get(i).setContent(tempMsg.getContent());
                            ctx.getItems().get(i).setType(MsgTypeEnum.SYSINFO.value());
                            ctx.getItems().get(i).setWho(MsgSendPeopleEnum.FRIEND.value());
                        }
                    }
                } else {
                    for (int i = 0; i < ctx.getItems().size(); i++) {
                        if (ctx.getItems().get(i).getIs_time_show().equalsIgnoreCase(tempMsg.getSendNo())) {
                            ctx.getItems().get(i).setContent(tempMsg.getContent());
                            ctx.getItems().get(i).setType(MsgTypeEnum.SYSINFO.value());
                            ctx.getItems().get(i).setWho(MsgSendPeopleEnum.ME.value());
                        }
                    }
                }


                ctx.getAdapter().notifyDataSetChanged();
            } else {

                // This branch reads a different extra key, "bNetFriend", which defaults to true,
                // so a missing extra is treated as a message from the other party.
                boolean bNetFriend = intent.getBooleanExtra("bNetFriend", true);
                String message = intent.getStringExtra("message");
                String global_msgid = intent.getStringExtra("key_globalmsgid");
                ComplaintMsgData temp = ComplaintMsgData.fromString(ComplaintMsgData.class, message);

                temp.setSend_status(MsgSendStatusEnum.SUCCEED.value());
                if (bNetFriend) {
                    temp.setWho(MsgSendPeopleEnum.FRIEND.value());
                } else {
                    temp.setWho(MsgSendPeopleEnum.ME.value());
                }
                temp.setGlobalMsgId(global_msgid);
                // Storing the global id as the send number lets later status receipts and rewrites
                // find this row.
                temp.setSendNo(global_msgid);// 好友返回消息，用于更新数据库的发送状态。
                if (temp.getType() == MsgTypeEnum.VOICE.value()) {
                    temp.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());
                }

                // Example: with business id "A", a message whose friend_id is "A" is stored with
                // readed 0, and one for "B" is stored with readed 1. When either id is empty,
                // readed is left as parsed.
                if (temp != null && StrUtil.notEmptyOrNull(temp.getFriend_id()) && ctx != null && StrUtil.notEmptyOrNull(ctx.getBusinessId())) {

                    if (ctx.getBusinessId().equals(temp.getFriend_id())) {// 说明是当前好友则消息为已经读取
                        temp.setReaded(0);
                    } else {
                        temp.setReaded(1);
                    }
                }

                // A message sent by this user from another device has its me and friend ids
                // swapped, so friend_id names the other party. When both ids are present it is
                // shown only if that conversation is open, and it returns without being saved.
                // When either id is empty, it falls through and is saved.
                if (!bNetFriend) {// 我发送的，但是从别的设备上发送。不进行保存，不进行发送。
                    String tmpFriend_id = temp.getFriend_id();
                    String tmpMe_id = temp.getMe_id();
                    temp.setMe_id(tmpFriend_id);
                    temp.setFriend_id(tmpMe_id);

                    if (temp != null && StrUtil.notEmptyOrNull(temp.getFriend_id()) && ctx != null && StrUtil.notEmptyOrNull(ctx.getBusinessId())) {

                        if (ctx.getBusinessId().equals(temp.getFriend_id())) {
                            ctx.addToMsgs(temp, ctx.getItems());
                            ctx.getAdapter().notifyDataSetChanged();
                        }
                        return;
                    }

                }

                // The save runs before the id lookup, so the query below can find the row written
                // here.
                saveComplaintMsgSafety(temp, global_msgid);

                StringBuffer sb = new StringBuffer();
                // ifnull gives 1 when no row matches. Otherwise this is the highest id among the
                // rows with this global id, or in the table when there is none.
                sb.append("select  ifnull(max(id),1) as max_id from tb_complaint_talk");
                String[] args = null;
                if (StrUtil.notEmptyOrNull(global_msgid)) {
                    sb.append(" where globalMsgId = ?");
                    args = new String[]{global_msgid};
                }
                Cursor cursor = ctx.getDbUtil().getDb().rawQuery(sb.toString(), args);
                // An empty result also falls back to 1, and the cursor is closed before the id is
                // used.
                int max_id = cursor.moveToFirst() ? cursor.getInt(0) : 1;
                cursor.close();
                temp.setId(max_id);

                /**
                 * 1.处理消息状态的发送 2.处理消息的显示
                 **/
                if (ctx.getBusinessId().equals(temp.getFriend_id())) {
                    if (temp.getType() != MsgTypeEnum.VOICE.value()) {

                        SendComplainStatus sendMsgStatus = new SendComplainStatus(
                                new MsgStatus(temp.getGlobalMsgId(), MsgSendStatusEnum.READ.value(), temp.getFriend_id()));
                        sendMsgStatus.execute("");
                    }
                    ctx.addToMsgs(temp, ctx.getItems());
                    ctx.getAdapter().notifyDataSetChanged();
                    SafetyTalkSendUtil.sendMsgIsRead2(temp.getFriend_id());// 发消息未读接口
                } else {
                    // A friend message for a different conversation is only saved, never shown. An
                    // own message reaching here, with ids that failed the earlier check, is shown
                    // and acknowledged.
                    if (!bNetFriend) {

                        if (temp.getType() != MsgTypeEnum.VOICE.value()) {

                            SendComplainStatus sendMsgStatus = new SendComplainStatus(
                                    new MsgStatus(temp.getGlobalMsgId(), MsgSendStatusEnum.READ.value(), temp.getFriend_id()));
                            sendMsgStatus.execute("");
                        }
                        ctx.addToMsgs(temp, ctx.getItems());
                        ctx.getAdapter().notifyDataSetChanged();
                        SafetyTalkSendUtil.sendMsgIsRead2(temp.getFriend_id());// 发消息未读接口
                    }
                }
            }
        } else if ("msg_is_read_or_arried_type".equals(action)) {

            // Nothing changes in the data here. The list is only redrawn so it shows states
            // already updated elsewhere.
            ctx.getAdapter().notifyDataSetChanged();
        } else if ("com.sytevio.wq.gobal.COMPLAIN_STATUS_RECEIVED_ACTION".equals(action)) { // 消息状态信息的回执

            String msg = intent.getStringExtra("push_msg_status");
            MsgStatus msgStatus = MsgStatus.fromString(MsgStatus.class, msg);
            // The receipt is parsed from the "push_msg_status" extra and applied by its send
            // number.
            modifyMsg(msgStatus.getSend_no(), msgStatus.getSend_status());
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b. A null value stays null, which concatenation then writes as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 消息投诉状态显示更新
     *
     * @param sendType
     */
    @SuppressLint("DefaultLocale")
    private void modifyMsg(String msgNo, int sendType) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            // The database update runs only when a row with this global id exists. The in-memory
            // list is updated either way.
            ComplaintMsgData tempMsg = dbUtil.findByWhere(ComplaintMsgData.class, "globalMsgId = '" + escapeSql(msgNo) + "'");
            if (tempMsg != null) {
                dbUtil.updateBySql(ComplaintMsgData.class, "send_status = " + sendType + " where globalMsgId = '" + escapeSql(msgNo) + "'");
            }
        }
        for (int i = 0; i < ctx.getItems().size(); i++) {
            ComplaintMsgData tmpData = ctx.getItems().get(i);
            // Matching ignores case. Every item with this global id gets the new status before a
            // single redraw.
            if (tmpData.getGlobalMsgId().equalsIgnoreCase(msgNo)) {
                tmpData.setSend_status(sendType);
            }
        }

        ctx.getAdapter().notifyDataSetChanged();

    }

    /**
     * 保存新交流消息
     *
     * @param entity
     */
    public static void saveComplaintMsgSafety(ComplaintMsgData entity, String globalMsgId) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        // The table check runs before any lookup or insert on it.
        dbUtil.checkTableExist(entity.getClass());
        String whereSrt = "globalMsgId = '" + escapeSql(globalMsgId) + "'";
        List<ComplaintMsgData> obj = dbUtil.findAllByWhereN(ComplaintMsgData.class, whereSrt);
        // With no stored row, the full entity is inserted. Otherwise the stored content and type
        // are copied onto the entity before the update, so the caller's object, which is also
        // shown on screen, carries the stored text. This keeps a message already rewritten to
        // system info as it is.
        if (StrUtil.listIsNull(obj)) {
            dbUtil.exeSqlInfo(SqlBuilder.buildInsertSql(entity));
        } else if (obj.size() > 0) {
            // Only the first row with this global id is used, even when several match.
            ComplaintMsgData msgData = obj.get(0);
            if (msgData != null) {
                entity.setContent(msgData.getContent());
                entity.setType(msgData.getType());
                dbUtil.update(entity, whereSrt);
            }
        }
    }
}
