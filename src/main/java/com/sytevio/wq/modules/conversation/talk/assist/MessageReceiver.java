/*
 * Handles the chat screen's broadcasts: message-rewrite notices, newly arrived messages, delivery
 * refreshes and peer status updates, keeping the local database and the activity's in-memory list
 * in step. Each branch first changes the stored row through the app's database utility, then
 * patches the matching MsgData objects in ctx.getItems(), and finally calls notifyDataSetChanged
 * on the activity's adapter so the list redraws. New messages are saved through saveMsgSafety and,
 * when they belong to the open conversation, are reported back as READ with SendMsgStatus. All SQL
 * values go through quoteSql before being joined into where clauses.
 */
package com.sytevio.wq.modules.conversation.talk.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.AbsListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.db.sqlite.SqlBuilder;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;

import java.util.List;

/**
 * Bound to a single TalkActivity whose items, adapter, business id and database are read and
 * changed directly; ctx is dereferenced in every branch of onReceive.
 */
public class MessageReceiver extends BroadcastReceiver {

    private TalkActivity ctx;

    public MessageReceiver(TalkActivity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Message broadcast: the "612" title marks a rewrite of an existing message into a system
        // notice, and any other title carries a new message.
        if ("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            // ALWAYS_SCROLL makes the list jump to the newest row when the adapter changes, so it
            // is used only if the user is already at the bottom; otherwise scrolling is disabled
            // to keep their position.
            if (ctx.isbBottom()) {
                ctx.getPlTalk().getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {
                ctx.getPlTalk().getRefreshableView()
                        .setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
            String title = intent.getStringExtra("title");
            // title is checked for emptiness first so equalsIgnoreCase is never called on null.
            if (StrUtil.notEmptyOrNull(title) && title.equalsIgnoreCase("612")) {

                SytevioDbUtil db = SytevioApplication.getInstance().getDbUtil();
                String message = intent.getStringExtra("message");
                // Read from the "bNetBack" extra, defaulting to false; it picks which column
                // identifies the message to rewrite and which side it is shown from.
                boolean bNetFriend = intent.getBooleanExtra("bNetBack", false);
                MsgData tempMsg = MsgData.fromString(MsgData.class,
                        message);
                if (db != null) {
                    // false: the row whose globalMsgId equals the sendNo is turned into a SYSINFO
                    // message shown on the friend side.
                    if (!bNetFriend) {
                        MsgData data = db
                                .findByWhere(
                                        MsgData.class,
                                        "globalMsgId = "
                                                + quoteSql(tempMsg.getSendNo()));
                        if (data != null) {
                            data.setContent(tempMsg.getContent());
                            data.setType(MsgTypeEnum.SYSINFO.value());
                            data.setWho(MsgSendPeopleEnum.FRIEND.value());
                            db.update(data, "globalMsgId =" + quoteSql(tempMsg.getSendNo()));
                        }
                    } else {
                        // true: the row is matched by is_time_show instead of globalMsgId and
                        // shown on the ME side.
                        MsgData data = db
                                .findByWhere(
                                        MsgData.class,
                                        " is_time_show = "
                                                + quoteSql(tempMsg.getSendNo()));
                        if (data != null) {
                            data.setContent(tempMsg.getContent());
                            data.setType(MsgTypeEnum.SYSINFO.value());
                            data.setWho(MsgSendPeopleEnum.ME.value());
                            db.update(data, "is_time_show =" + quoteSql(tempMsg.getSendNo()));
                        }
                    }
                }

                // Applies the same rewrite to the already loaded list, so the screen matches the
                // database without reloading.
                if (!bNetFriend) {
                    for (int i = 0; i < ctx.getItems().size(); i++) {
                        if (ctx.getItems().get(i).getGlobalMsgId()
                                .equalsIgnoreCase(tempMsg.getSendNo())) {
                            ctx.getItems().get(i)
                                    .setContent(tempMsg.getContent());
                            ctx.getItems().get(i).setType(MsgTypeEnum.SYSINFO.value());
                            ctx.getItems().get(i)
                                    .setWho(MsgSendPeopleEnum.FRIEND.value());
                        }

                    }
                } else {
                    for (int i = 0; i < ctx.getItems().size(); i++) {
                        if (ctx.getItems().get(i).getIs_time_show()
                                .equalsIgnoreCase(tempMsg.getSendNo())) {
                            ctx.getItems().get(i)
                                    .setContent(tempMsg.getContent());
                            ctx.getItems().get(i).setType(MsgTypeEnum.SYSINFO.value());
                            ctx.getItems().get(i)
                                    .setWho(MsgSendPeopleEnum.ME.value());
                        }

                    }
                }

                ctx.getAdapter().notifyDataSetChanged();

            } else {

                // Unlike the rewrite branch, this flag comes from the "bNetFriend" extra and
                // defaults to true, so a missing extra treats the message as coming from the
                // friend.
                boolean bNetFriend = intent.getBooleanExtra("bNetFriend", true);
                String message = intent.getStringExtra("message");
                String global_msgid = intent.getStringExtra("key_globalmsgid");
                MsgData temp = MsgData.fromString(MsgData.class,
                        message);
                // An incoming message is stored as already delivered.
                temp.setSend_status(MsgSendStatusEnum.SUCCEED.value());
                if (bNetFriend) {
                    temp.setWho(MsgSendPeopleEnum.FRIEND.value());
                } else {
                    temp.setWho(MsgSendPeopleEnum.ME.value());
                }

                // Both ids get the broadcast's key, so later lookups by globalMsgId (modifyMsg,
                // saveMsgSafety) and by sendNo find the same message.
                temp.setGlobalMsgId(global_msgid);
                temp.setSendNo(global_msgid);

                if (temp.getType() == MsgTypeEnum.VOICE.value()) {
                    temp.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());
                }

                // ---------------------------------------------------
                // 消息来源
                if (null != temp) {
                    // readed becomes 0 when the sender is the conversation currently open and 1
                    // otherwise; it is left untouched if either id is empty.
                    if (StrUtil.notEmptyOrNull(temp.getFriend_id())) {
                        if (null != ctx
                                && StrUtil.notEmptyOrNull(ctx.getBusinessId())) {
                            if (ctx.getBusinessId().equals(temp.getFriend_id())) {
                                temp.setReaded(0);
                            } else {
                                temp.setReaded(1);
                            }
                        }
                    }
                }
                // ------------------------------------------------------
                if (!bNetFriend) {
                    // For bNetFriend false the two ids are swapped, so friend_id then holds the
                    // value that arrived as me_id and can be compared with the open conversation.
                    String tmpFriend_id = temp.getFriend_id();
                    String tmpMe_id = temp.getMe_id();
                    temp.setMe_id(tmpFriend_id);
                    temp.setFriend_id(tmpMe_id);

                    if (null != temp) {
                        if (StrUtil.notEmptyOrNull(temp.getFriend_id())) {
                            if (null != ctx
                                    && StrUtil.notEmptyOrNull(ctx.getBusinessId())) {
                                if (ctx.getBusinessId().equals(
                                        temp.getFriend_id())) {
                                    ctx.addToMsgs(temp,ctx.getItems());
                                    ctx.getAdapter().notifyDataSetChanged();
                                }
                                // When both the swapped friend id and the business id are
                                // non-empty, this returns whether or not they matched, so the
                                // message is shown (on a match) but saveMsgSafety below is not
                                // reached.
                                return;
                            }
                        }
                    }
                }

                // Insert-or-update by globalMsgId, so a repeated broadcast for the same key does
                // not create a second row.
                saveMsgSafety(temp, global_msgid);
                StringBuffer sb = new StringBuffer();
                // ifnull gives 1 on an empty tb_talk; otherwise the largest id, which after the
                // insert above is normally the new row, is copied onto temp so the in-memory
                // object carries a database id.
                sb.append("select  ifnull(max(id),1) as max_id from tb_talk");
                int max_id = ctx.getDbUtil().findDbModelBySQL(sb.toString()).getInt(
                        "max_id");
                temp.setId(max_id);

                // Message for the conversation on screen: non-voice messages are reported READ to
                // the sender, then the message is appended and the peer is told it was read.
                if (ctx.getBusinessId().equals(temp.getFriend_id())) {
                    // 正在聊天窗体的消息
                    if (temp.getType() != MsgTypeEnum.VOICE.value()) {
                        SendMsgStatus sendMsgStatus = new SendMsgStatus(
                                new MsgStatus(temp.getGlobalMsgId(),
                                        MsgSendStatusEnum.READ.value(), temp
                                        .getFriend_id()));
                        sendMsgStatus.execute("");
                    }

                    ctx.addToMsgs(temp, ctx.getItems());
                    ctx.getAdapter().notifyDataSetChanged();
                    TalkSendUtil.sendMsgIsRead2(temp.getFriend_id());

                } else if (!bNetFriend) {
                    // Reached for bNetFriend false only when the earlier block did not return,
                    // i.e. the swapped friend id or the business id was empty; it reports READ and
                    // shows the message just like the open-conversation case.
                    if (temp.getType() != MsgTypeEnum.VOICE.value()) {
                        SendMsgStatus sendMsgStatus = new SendMsgStatus(
                                new MsgStatus(temp.getGlobalMsgId(),
                                        MsgSendStatusEnum.READ.value(), temp
                                        .getFriend_id()));
                        sendMsgStatus.execute("");
                    }

                    ctx.addToMsgs(temp, ctx.getItems());
                    ctx.getAdapter().notifyDataSetChanged();
                    TalkSendUtil.sendMsgIsRead2(temp.getFriend_id());

                }

            }
        }
        // 发送消息是否已送达
        else if ("msg_is_read_or_arried_type".equals(intent.getAction())) {
            // Status values were already written to the items elsewhere, so only a redraw is
            // needed.
            ctx.getAdapter().notifyDataSetChanged();
        } else if ("com.sytevio.wq.gobal.MESSAGE_STATUS_RECEIVED_ACTION".equals(intent.getAction())) {
            // 接受消息对方发送的消息
            String msg = intent.getStringExtra("push_msg_status");
            // The payload is JSON of a MsgStatus; its send_no is matched against globalMsgId in
            // modifyMsg.
            MsgStatus msgStatus = MsgStatus.fromString(
                    MsgStatus.class, msg);
            modifyMsg(msgStatus.getSend_no(), msgStatus.getSend_status());
        }
    }

    /**
     * 按 globalMsgId 判断消息是否重复
     * @param entity
     * @param globalMsgId
     */
    public static void saveMsgSafety(MsgData entity, String globalMsgId) {
        // Static so callers outside this receiver can save messages; the table is created if
        // needed before querying it.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        dbUtil.checkTableExist(entity.getClass());

        String whereSrt = "globalMsgId = " + quoteSql(globalMsgId);
        List<MsgData> obj = dbUtil.findAllByWhereN(
                MsgData.class, whereSrt);

        // No stored row: insert the message as is.
        if (StrUtil.listIsNull(obj)) {
            dbUtil.exeSqlInfo(SqlBuilder.buildInsertSql(entity));
        } else if (obj.size() > 0) {
            // Existing row: its content and type replace the incoming ones before the update, so
            // an earlier rewrite such as a SYSINFO notice is kept rather than overwritten by a
            // resent original.
            MsgData msgData = obj.get(0);
            if (msgData != null) {
                entity.setContent(msgData.getContent());
                entity.setType(msgData.getType());
                dbUtil.update(entity, whereSrt);
            }
        }
    }


    /**
     * Sets send_status for one message, matched by globalMsgId, in the database and in the loaded
     * list.
     */
    private void modifyMsg(String msgNo, int sendType) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

        if (dbUtil != null) {
            MsgData tempMsg = dbUtil.findByWhere(MsgData.class,
                    "globalMsgId = " + quoteSql(msgNo));
            // The update runs only if a row exists, so an unknown msgNo changes nothing in the
            // database.
            if (tempMsg != null) {
                dbUtil.updateBySql(
                        MsgData.class,
                        "send_status = " + sendType + " where "
                                + "globalMsgId = " + quoteSql(msgNo));
            }
        }

        // Matching is case-insensitive here while the SQL match uses the database's own
        // comparison.
        for (int i = 0; i < ctx.getItems().size(); i++) {
            MsgData tmpData = ctx.getItems().get(i);
            if (tmpData.getGlobalMsgId().equalsIgnoreCase(msgNo)) {
                tmpData.setSend_status(sendType);
            }
        }
        ctx.getAdapter().notifyDataSetChanged();

    }

    /**
     * String.valueOf turns null into the text "null"; sqlEscapeString wraps the value in single
     * quotes and doubles inner quotes, e.g. a'b becomes 'a''b'.
     */
    private static String quoteSql(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
