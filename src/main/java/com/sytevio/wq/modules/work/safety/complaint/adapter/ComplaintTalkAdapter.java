/*
 * Feeds complaint chat messages to the shared talk adapter and answers its questions about each
 * position: whether the message is marked as from the friend, which id to show for it, and what
 * attachment it carries. It also withdraws a message. After a two-minute check it asks the server,
 * then on success rewrites the message as a system notice in both the local database and the list.
 * Messages live in msgs, which setItems replaces before redrawing the list.
 */
package com.sytevio.wq.modules.work.safety.complaint.adapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.conversation.assist.CommonTalkAdapter;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉聊天的适配器
 */
public class ComplaintTalkAdapter extends CommonTalkAdapter<ComplaintMsgData> {

    /**
     * Null after the one-argument constructor until setItems supplies a list. Every position
     * lookup reads from it.
     */
    private ArrayList<ComplaintMsgData> msgs;
    /**
     * Id shown for friend messages, set through setContactMid.
     */
    private String contactMid;

    public ComplaintTalkAdapter(ComplaintDetailActivity context) {
        super(context);
    }

    @Override
    public List<ComplaintMsgData> getItems() {
        return msgs;
    }

    @Override
    public void setItems(ArrayList<ComplaintMsgData> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @Override
    protected String getCoId() {
        return null;
    }

    public ComplaintTalkAdapter(ComplaintDetailActivity complaintDetailActivity, ArrayList<ComplaintMsgData> msgs) {
        super(complaintDetailActivity);
        this.msgs = msgs;
    }

    public void setContactMid(String contactMid) {
        this.contactMid = contactMid;
    }

    @Override
    protected boolean showStatus() {
        return true; //true 发送状态显示，false 发送状态不显示
    }

    @Override
    protected boolean isFriend(int position) {
        ComplaintMsgData data = msgs.get(position);
        // A null entry counts as not from the friend.
        return data != null && data.getWho() == MsgSendPeopleEnum.FRIEND.value();
    }

    @Override
    protected String getMid(int position) {
        // Friend messages use contactMid, or an empty string when it is unset or empty. Other
        // messages use the activity's mid.
        return isFriend(position) ? StrUtil.notEmptyOrNull(contactMid) ? contactMid : "" : ctx.getMid();
    }

    @Override
    protected AttachmentData getAttData(int position) {
        ComplaintMsgData msg = msgs.get(position);
        AttachmentData attData = null;
        if (msg != null) {
            int type = msg.getType();
            // Image and voice messages build the attachment from the raw content, with the picture
            // ratio defaulting to 1 when absent and vs as the play time. Every other type parses
            // the content as a serialized AttachmentData. A null message logs an error and yields
            // null.
            if (type == MsgTypeEnum.IMAGE.value() || type == MsgTypeEnum.VOICE.value()) {
                String content = msg.getContent();
                float picRadio = 1;
                if (msg.getPicRadio() != null) {
                    picRadio = msg.getPicRadio().floatValue();
                }
                Integer vs = msg.getVs();
                attData = new AttachmentData(content, msg.getType());
                attData.setPicScale(picRadio);
                attData.setPlayTime(vs);
            } else {
                attData = AttachmentData.fromString(AttachmentData.class,
                        msg.getContent());
            }
        } else {
            L.e("消息为空");
        }
        return attData;
    }

    @Override
    protected void backMsgDo(final int position) {
        ComplaintMsgData complaintMsgData = (ComplaintMsgData) getItem(position);
        if (complaintMsgData != null) {
            Long sendTime = complaintMsgData.getSendTime();
            // 超过两分钟的消息不能撤回
            if (sendTime != null && System.currentTimeMillis() - sendTime > 2 * 60 * 1000L) {
                showBackDlg();
                return;
            }
            final String sendNo = complaintMsgData.getGlobalMsgId();
            final String contactMid = this.contactMid;
            // Asks the server to withdraw the message by its global id. If the request fails,
            // nothing changes locally.
            ServiceParams params = new ServiceParams(RequestType.COMPLAINT_BACK.order());
            params.put("sendNo", sendNo);
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        backMsgSuccess(position);
                    }
                }
            });
        }
    }

    @Override
    public void backMsgSuccess(int position) {
        ComplaintMsgData msgData = (ComplaintMsgData) getItem(position);
        if (msgData != null) {
            String str = ctx.getResources().getString(R.string.back_str);
            msgData.setContent(str);
            msgData.setType(MsgTypeEnum.SYSINFO.value());
            // Both values are escaped by doubling single quotes, so an id such as a'b is written
            // as 'a''b' in the WHERE text.
            String updateStr = "content='" + quoteSqlString(str) + "',type=" + MsgTypeEnum.SYSINFO.value();
            String upWhere = "globalMsgId='" + quoteSqlString(msgData.getGlobalMsgId()) + "'";
            ctx.getDbUtil().updateWhere(ComplaintMsgData.class, updateStr, upWhere);
            // Removing and re-inserting the same object keeps its position; the notify call then
            // redraws the list with the new content.
            getItems().remove(position);
            getItems().add(position, msgData);
            notifyDataSetChanged();
        }
    }

    private static String quoteSqlString(String value) {
        // Null stays null; otherwise, for example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }
}
