/*
 * Adapts disclosure chat messages to CommonTalkAdapter by supplying the sender id, the company id,
 * the status display and the recall steps. A long press on another member's avatar adds an
 * @-mention of them to the talk screen's input. Recalling a message sent within two minutes is
 * passed to the talk screen's deleteContent. When a recall succeeds, the row is rewritten as a
 * system notice, saved to the local database by replyId and put back at the same position.
 */
package com.sytevio.wq.modules.work.safety.disclosure.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.conversation.assist.CommonTalkAdapter;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：交底消息adapter
 */
public class SafeDisclosureMsgAdapter extends CommonTalkAdapter<SafeDisclosureMsgData> {

    /**
     * The talk screen as its concrete type, used for its disclosure data and mention state; ctx is
     * the base class's own reference.
     */
    private SafeDisclosureTalkActivity dctx;
    /**
     * The list passed in, held by reference; setItems replaces it and redraws.
     */
    private List<SafeDisclosureMsgData> items;

    public SafeDisclosureMsgAdapter(SafeDisclosureTalkActivity ctx, List<SafeDisclosureMsgData> progresses) {
        super(ctx);
        this.dctx = ctx;
        this.items = progresses;
    }

    @Override
    public List<SafeDisclosureMsgData> getItems() {
        return items;
    }

    @Override
    public void setItems(ArrayList<SafeDisclosureMsgData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected String getMid(int position) {
        SafeDisclosureMsgData data = (SafeDisclosureMsgData) getItem(position);
        // Returns an empty string when no item exists at the position.
        return data != null ? data.getMid() : "";
    }

    @Override
    protected boolean isFriend(int position) {
        SafeDisclosureMsgData data = (SafeDisclosureMsgData) getItem(position);
        // True only when the message has a non-empty sender id that differs from the current
        // user's id, compared without case.
        return !(data == null || !StrUtil.notEmptyOrNull(data.getMid())) && !data.getMid().equalsIgnoreCase(ctx.getMid());
    }

    @Override
    protected String getCoId() {
        return dctx.getSafeDisclosureData().getgCoId();
    }

    @Override
    protected boolean showStatus() {
        // Hides the per-message status display.
        return false;
    }

    @Override
    protected void iconLongClick(final int position, final String mid, ImageView ivAvatar) {
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (isFriend(position)) {// 如果是自己发的消息，则头像不能点击
                    // Recomputes the mention id string from the current selection before the new
                    // id is added.
                    dctx.paramMid = ctx.getSelectData().getParamMidStr("", false);
                    // The mention is inserted only when add reports the id as newly added, so the
                    // same person is not mentioned twice in a row.
                    if (ctx.getSelectData().getSelMids().add(mid)) {
                        dctx.setChoosePeople(ContactUtil.atReslut(ctx.getEtInput(), dctx.getSafeDisclosureData().getgCoId(), dctx.paramMid, dctx.getChoosePeople()));
                    }
                }

                return true;
            }
        });
    }

    @Override
    protected AttachmentData getAttData(int position) {
        AttachmentData data = null;
        SafeDisclosureMsgData msgData = (SafeDisclosureMsgData) getItem(position);
        // Uses the first attachment only and falls back to the local path when it has no URL.
        // Returns null and logs when there are no files.
        List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, msgData.getFiles());
        if (StrUtil.listNotNull(gFiles) && gFiles.get(0) != null) {
            data = gFiles.get(0);
            if (StrUtil.isEmptyOrNull(data.getUrl())) {
                data.setUrl(data.getLoaclUrl());
            }
        } else {
            L.e("数据错误，注意排查");
        }

        return data;
    }

    /**
     * 撤回
     *
     * @param position
     */
    @Override
    protected void backMsgDo(int position) {
        SafeDisclosureMsgData tmpData = (SafeDisclosureMsgData) getItem(position);
        if (tmpData != null) {
            // Example: a message created 150000 ms ago exceeds 120000 ms and shows the dialog,
            // while one created 60000 ms ago is deleted. A missing gmtCreate also leads to
            // deletion.
            if (tmpData.getGmtCreate() != null && (System.currentTimeMillis() - tmpData.getGmtCreate()) > (2 * 60 * 1000)) {
                showBackDlg();
            } else {
                dctx.deleteContent(position);
            }
        }
    }

    /**
     * 撤回的时候对数据库和本地数据进行更新
     *
     * @param position
     */
    @Override
    public void backMsgSuccess(int position) {
        SafeDisclosureMsgData tmpData = (SafeDisclosureMsgData) getItem(position);
        if (tmpData != null) {
            ctx.setSended(true);
            String str;
            // The text is chosen by the original sender before setMid below overwrites it: recall
            // text for the user's own message, delete text otherwise.
            if (tmpData.getMid().equalsIgnoreCase(ctx.getMid())) {
                str = ctx.getResources().getString(R.string.back_str);
            } else {
                str = ctx.getResources().getString(R.string.delete_str);
            }
            tmpData.setContent(str);
            tmpData.setType(DynamicEnum.DYNAMIC_SYSTEM.value());
            tmpData.setFiles("");
            tmpData.setMsgType(DiscussProgress.DiscussMsgType.NORMAL.value());

            // From here the notice counts as the current user's, so isFriend returns false for it.
            tmpData.setMid(ctx.getMid());
            tmpData.setFiles("");
            tmpData.setPics("");
            tmpData.setAttach("");
            tmpData.setLink("");
            tmpData.setAttachType(AttachType.NONE.value());

            // 这里更新前提是要知道是那一条数据被撤回(条件)
            ctx.getDbUtil().update(tmpData, "replyId='" + tmpData.getReplyId() + "'");

            // Replacing in place keeps the notice at the recalled message's position.
            getItems().remove(position);
            getItems().add(position, tmpData);

            notifyDataSetChanged();
        }
    }
}
