/*
 * Maps safety-disclosure pushes onto the caller's message-center and conversation-list records,
 * and both methods tag them DISCLOSURE_PUSH at level TWO. refresh takes the disclosure itself and
 * keys by its disclosureId. refreshFromProgress takes a single disclosure message and looks up the
 * stored disclosure to fill the title and avatar. For system messages it first drops the cached
 * detail response. Only the lazily created singleton is shared.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.RcUtil;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

public class DisclosurePushDataRefreshUtil implements MsgRefreshProtocol {

    private static class DisclosurePushDataRefreshUtilHolder {
        private static final DisclosurePushDataRefreshUtil INSTANCE = new DisclosurePushDataRefreshUtil();
    }

    private DisclosurePushDataRefreshUtil() {
    }

    public static DisclosurePushDataRefreshUtil getInstance() {
        return DisclosurePushDataRefreshUtilHolder.INSTANCE;
    }



    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                        MsgCenterData centerData, TalkListData talkListData) {
        SafeDisclosureData discussData = (SafeDisclosureData) baseData;

        talkListData.setType(msgItype);
        talkListData.setBusiness_id(discussData.getDisclosureId());

        // Empty or null content falls back to a fixed default notice text.
        if (StrUtil.notEmptyOrNull(discussData.getContent()))
            talkListData.setContent(discussData.getContent());
        else
            talkListData.setContent("新的交底消息");

        // String concatenation turns gmtCreate into text; the same value is reused for the center
        // record below.
        talkListData.setTime(discussData.getGmtCreate() + "");
        talkListData.setTitle(discussData.getTitle());
        // manIds is the avatar source when present; otherwise memberId is used.
        if ((StrUtil.notEmptyOrNull(discussData.getManIds()))) {
            talkListData.setAvatar(discussData.getManIds());
        } else {
            talkListData.setAvatar(discussData.getMemberId());
        }
        talkListData.setBusiness_type(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        centerData.setBusiness_type(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());

        centerData.setId(discussData.getDisclosureId());
        centerData.setSupId(discussData.getDisclosureId());
        centerData.setcId(discussData.getDisclosureId());
        // The message-center content is the warn text, not the disclosure content used in the list
        // entry.
        centerData.setContent(warnData.getWarn());
        centerData.setFiles("[]");
        centerData.setGmtCreate(discussData.getGmtCreate() + "");
        centerData.setItype(msgItype);
    }

    // 推送消息
    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                                    MsgCenterData centerData, TalkListData talkListData) {
        // baseData must be a SafeDisclosureMsgData; the lookup returns null when the disclosure is
        // not stored locally.
        SafeDisclosureMsgData progress = (SafeDisclosureMsgData) baseData;
        SafeDisclosureData discussData = SytevioApplication.getInstance().getDbUtil()
                .findById(progress.getDisclosureId(),
                        SafeDisclosureData.class);
        // System-type messages remove the cached detail response under this disclosure's key, so
        // the next detail load is not served from that cache entry.
        if (progress.getType() == DynamicEnum.DYNAMIC_SYSTEM.value()) {
            ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(progress.getDisclosureId()));
        }
        if (discussData != null) {
            centerData.setSupId(discussData.getDisclosureId());

            // Avatar rule: no manIds, or manIds without a comma (a single id), uses memberId; e.g.
            // "a,b" keeps the list.
            if ((StrUtil.isEmptyOrNull(discussData.getManIds()) || !discussData.getManIds().contains(",")))
                talkListData.setAvatar(discussData.getMemberId());
            else
                talkListData.setAvatar(discussData.getManIds());
            talkListData.setTitle(DiscussShowHandle.getDiscussTitle(discussData));
            DiscussShowHandle.buildShowData(discussData);
        } else {
            // With no local disclosure, supId falls back to the message's disclosureId, the title
            // and avatar stay as passed in, and an error is logged.
            centerData.setSupId(progress.getDisclosureId());

            L.e("没有会议消息，需要重新加载--------------" + progress.getDisclosureId());
        }
        // The record is keyed by the message's replyId, while supId carries the disclosure.
        centerData.setId(progress.getReplyId());
        centerData.setMid(progress.getMid());
        centerData.setContent(progress.getContent());
        centerData.setFiles(progress.getFiles());
        centerData.setGmtCreate(progress.getGmtCreate() + "");
        centerData.setItype(msgItype);

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getDisclosureId());
        talkListData.setTime(TimeUtils.getLongTime());
        // The list preview text comes from DiscussHandle, whereas the center record keeps the raw
        // content set above.
        String _content = DiscussHandle.getSafeDisclosureMsgNotice(progress);
        talkListData.setContent(_content);
        talkListData.setBusiness_type(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        centerData.setBusiness_type(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());
    }
}
