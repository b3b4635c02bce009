/*
 * Supplies the one-to-one chat list with its MsgData rows and the per-row details that
 * CommonTalkAdapter asks for: sender side, member id, attachment and status display. It also
 * recalls messages: backMsgDo checks the two-minute limit and sends the recall request, and on
 * success backMsgSuccess rewrites the row into a system notice in both the database and the list.
 */
package com.sytevio.wq.modules.conversation.talk.assist;

import android.database.DatabaseUtils;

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
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.conversation.assist.CommonTalkAdapter;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;

import java.util.ArrayList;
import java.util.List;

public class TalkListViewAdapter extends CommonTalkAdapter<MsgData> {

    /**
     * Shared with the activity; the one-argument constructor leaves it null until setItems is
     * called.
     */
    private ArrayList<MsgData> msgs;
    /**
     * Member id shown for friend rows and used as the recipient of recall requests.
     */
    private String contactMid;

    public TalkListViewAdapter(TalkActivity context) {
        super(context);
    }


    @Override
    public List<MsgData> getItems() {
        return msgs;
    }

    @Override
    public void setItems(ArrayList<MsgData> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @Override
    protected String getCoId() {
        return null;
    }

    public TalkListViewAdapter(TalkActivity context, ArrayList<MsgData> msgs) {
        super(context);
        this.msgs = msgs;
    }

    public void setContactMid(String contactMid) {
        this.contactMid = contactMid;
    }

    @Override
    protected boolean showStatus() {
        return true;
    }

    @Override
    protected boolean isFriend(int position) {
        MsgData data = msgs.get(position);
        return data != null && data.getWho() == MsgSendPeopleEnum.FRIEND.value();
    }

    @Override
    protected String getMid(int position) {
        // Friend rows use contactMid, falling back to "" when it is unset; own rows use
        // ctx.getMid().
        return isFriend(position) ? (StrUtil.notEmptyOrNull(contactMid) ? contactMid : "") : ctx.getMid();
    }

    @Override
    protected AttachmentData getAttData(int position) {

        MsgData msg = msgs.get(position);

        AttachmentData data;
        if (null != msg) {

            // Image and voice messages keep the file path in content, so the attachment is built
            // from the row's own fields; other types store the attachment as serialized text in
            // content.
            if (msg.getType() == MsgTypeEnum.IMAGE.value() || msg.getType() == MsgTypeEnum.VOICE.value()) {
                String path = msg.getContent();
                // A missing picture ratio defaults to 1.
                float picRadio = 1;
                if (msg.getPicRadio() != null)
                    picRadio = msg.getPicRadio();
                Integer vs = msg.getVs();
                data = new AttachmentData(path, msg.getType());
                data.setPicScale(picRadio);
                data.setPlayTime(vs);
            } else {
                data = AttachmentData.fromString(
                        AttachmentData.class, msg.getContent());
            }

        } else {
            L.e("消息为空");
            data = null;
        }
        return data;
    }

    // 撤回消息
    @Override
    protected void backMsgDo(final int position) {


        MsgData msgData = (MsgData) getItem(position);

        if (msgData != null) {
            // Messages older than 2 * 60 * 1000 = 120000 ms cannot be recalled: one sent 150000 ms
            // ago shows the dialog and stops here. A null sendTime skips the check.
            if (msgData.getSendTime() != null
                    && System.currentTimeMillis() - msgData.getSendTime() > 2 * 60 * 1000) {
                showBackDlg();
                return;
            }


            String sendNo = msgData.getGlobalMsgId();

            String toMan = contactMid;
            String isTimeShow = msgData.getIs_time_show();
            ServiceParams params = new ServiceParams(
                    RequestType.TALK_BACK.order());

            // sendNos joins both keys with a comma, e.g. "g1,t1".
            params.put("sendNos", (sendNo + "," + isTimeShow).toString());
            params.put("toMan", toMan);

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        // Only a successful reply changes the row; failures leave it as it was.
                        TalkListViewAdapter.this.backMsgSuccess(position);
                    }
                }
            });
        }
    }


    @Override
    public void backMsgSuccess(int position) {
        MsgData msgData = (MsgData) getItem(position);
        if (msgData != null) {
            String str = ctx.getResources().getString(R.string.back_str);
            msgData.setContent(str);
            msgData.setType(MsgTypeEnum.SYSINFO.value());
            // Content and type are written in one update matched by globalMsgId, mirroring the
            // in-memory change above.
            String updateStr = "content=" + quoteSql(str) + ",type=" + MsgTypeEnum.SYSINFO.value();
            String upWhere = "globalMsgId=" + quoteSql(msgData.getGlobalMsgId());

            ctx.getDbUtil().updateWhere(MsgData.class, updateStr, upWhere);

            // Removing and re-adding at the same index keeps the row's position in the list.
            getItems().remove(position);
            getItems().add(position, msgData);
            notifyDataSetChanged();
        }
    }

    private static String quoteSql(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
