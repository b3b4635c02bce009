/*
 * Maps discuss pushes onto the caller's message-center and conversation-list records, which both
 * methods tag DISCUSS. refresh handles changes to the discuss itself. It clears the icon on
 * membership changes and drops the cached detail response. When the logged-in user is the
 * principal of a discuss they left or were removed from, it also stores a local system progress
 * carrying the warn text. refreshFromProgress handles a single progress item and reloads the
 * stored discuss to fill title, avatar and icon. Both methods write the records in place; only the
 * lazily created singleton is shared.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.RcUtil;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;

public class DiscussRefreshUtil implements MsgRefreshProtocol {

    private static class DiscussRefreshUtilHolder {
        private static final DiscussRefreshUtil INSTANCE = new DiscussRefreshUtil();
    }

    private DiscussRefreshUtil() {
    }

    public static DiscussRefreshUtil getInstance() {
        return DiscussRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        DiscussData discussData = (DiscussData) baseData;

        // Membership pushes (add, delete, out, exit) clear the discuss icon; other types leave it
        // alone.
        if (msgItype == DiscussPushEnum.DISCUSS_ADD_MEM.order()
                || msgItype == DiscussPushEnum.DISCUSS_DELETE_MEM.order()
                || msgItype == DiscussPushEnum.DISCUSS_OUT_MEM.order()
                || msgItype == DiscussPushEnum.EXIT_DISCUSS.order())
            DiscussShowHandle.clearIcon(discussData.getdId());

        // Every discuss push removes the cached detail response for this dId, whatever its type.
        ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(discussData.getdId()));
        centerData.setId(discussData.getdId());
        centerData.setSupId(discussData.getdId());

        // The title is computed once and reused for supContent and the list title. An empty title
        // leaves the list title as passed in.
        String tmptitle = DiscussShowHandle.getDiscussTitle(discussData);
        centerData.setSupContent(tmptitle);
        centerData.setMid(discussData.getMdId());
        centerData.setContent(warnData.getWarn());
        centerData.setFiles("[]");
        centerData.setGmtCreate(discussData.getMdDate());
        centerData.setItype(msgItype);

        talkListData.setType(msgItype);
        talkListData.setBusiness_id(discussData.getdId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        if (StrUtil.notEmptyOrNull(tmptitle))
            talkListData.setTitle(tmptitle);

        // The avatar uses manIds when present and prinId otherwise; refreshFromProgress applies a
        // different rule.
        if ((StrUtil.notEmptyOrNull(discussData.getManIds())))
            talkListData.setAvatar(discussData.getManIds());
        else
            talkListData.setAvatar(discussData.getPrinId());
        talkListData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
        centerData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());

        // 处理离开会议的提示
        if (msgItype == DiscussPushEnum.DISCUSS_OUT_MEM.order()
                || msgItype == DiscussPushEnum.DISCUSS_DELETE_MEM.order()) {

            LoginUserData loginUserData = SytevioApplication.getInstance().getLoginUser();
            DiscussData discuss = (DiscussData) baseData;

            if (!StrUtil.notEmptyOrNull(discuss.getPrinId())) {
                return;
            }

            // The note is stored only when the logged-in user's mid equals the discuss prinId.
            if (loginUserData.getMid().equals(discuss.getPrinId())) {

                // Builds a system-type progress with no attachment, timed now and marked READ, so
                // the warn text is kept as a local progress entry for this discuss.
                DiscussProgress discussProgress = new DiscussProgress(AttachType.NONE.value());
                discussProgress.setLocusContent(null);
                discussProgress.setMid(loginUserData.getMid());
                discussProgress.setdId(discuss.getdId());
                discussProgress.setcDate(System.currentTimeMillis());
                // The sort id comes from ModuleUtil.getMaxpxRpId and is logged before use.
                Long maxPxId = ModuleUtil.getMaxpxRpId();
                L.e("新maxId == " + maxPxId);
                discussProgress.setPxRpId(maxPxId);
                discussProgress.setMsgType(-1);
                discussProgress.setContent(warnData.getWarn());
                discussProgress.setType(DynamicEnum.DYNAMIC_SYSTEM.value());
                discussProgress.setSendStatus(MsgSendStatusEnum.READ.value());
                SytevioApplication.getInstance().getDbUtil().save(discussProgress);

            }
        }

    }

    // 推送消息
    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                                    MsgCenterData centerData, TalkListData talkListData) {
        DiscussProgress progress = (DiscussProgress) baseData;
        // This is null when the discuss is not stored locally.
        DiscussData discussData = SytevioApplication.getInstance().getDbUtil()
                .findById(progress.getdId(),
                        DiscussData.class);
        // System-type progress also removes the cached detail response for the discuss.
        if (progress.getType() == DynamicEnum.DYNAMIC_SYSTEM.value()) {
            ServiceRequester.getReqCache().remove(RcUtil.getDiscussDetailKey(progress.getdId()));
        }
        if (discussData != null) {
            centerData.setSupId(discussData.getdId());
           // supIcon is set only when pics is not the literal empty list "[]"; otherwise it keeps
           // its incoming value.
           if (!"[]".equals(discussData.getPics()))
            centerData.setSupIcon(discussData.getPics());

            // Avatar rule: no manIds, or a single id without a comma, uses cId; e.g. "a,b" keeps
            // the manIds list.
            if ((StrUtil.isEmptyOrNull(discussData.getManIds()) || !discussData.getManIds().contains(",")))
                talkListData.setAvatar(discussData.getcId());
            else
                talkListData.setAvatar(discussData.getManIds());
            talkListData.setTitle(DiscussShowHandle.getDiscussTitle(discussData));
            DiscussShowHandle.buildShowData(discussData);
        } else {
            // Without a stored discuss, supId falls back to the progress dId. The title, avatar
            // and icon stay as passed in, and an error is logged.
            centerData.setSupId(progress.getdId());

            L.e("没有会议消息，需要重新加载--------------" + progress.getdId());
        }
        // The record is keyed by the progress rpId, while supId ties it to the discuss.
        centerData.setId(progress.getRpId());
        centerData.setMid(progress.getMid());
        centerData.setContent(progress.getContent());
        centerData.setFiles(progress.getFiles());
        centerData.setGmtCreate(progress.getcDate() + "");
        centerData.setItype(msgItype);

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getdId());
        talkListData.setTime(TimeUtils.getLongTime());
        // The list preview comes from DiscussHandle; the center record keeps the raw content set
        // above.
        String _content = DiscussHandle.getDiscussProgressNotice(progress);
        talkListData.setContent(_content);
        talkListData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
        centerData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
    }
}
