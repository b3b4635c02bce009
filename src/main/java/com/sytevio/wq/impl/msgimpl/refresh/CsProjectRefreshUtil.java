/*
 * Maps consulting-project push payloads onto two caller-supplied records, written in place: a
 * message-center entry (MsgCenterData) and a conversation-list entry (TalkListData). refresh
 * handles pushes whose payload is the project itself, and it keys both records by the project id.
 * refreshFromProgress handles progress items and reloads the stored project from the local
 * database. For two push types it also rewrites the stored project's target and picks a finer
 * business type. The only shared state is the single instance, created on first use by the holder
 * class.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.impl.msgimpl.WqClientMsgHandler;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;

import java.util.List;

public class CsProjectRefreshUtil implements MsgRefreshProtocol {

    /**
     * Holder idiom: the JVM initialises this nested class, and so INSTANCE, only when getInstance
     * first touches it.
     */
    private static class CsProjectRefreshUtilHolder {
        private static final CsProjectRefreshUtil INSTANCE = new CsProjectRefreshUtil();
    }

    private CsProjectRefreshUtil() {
    }

    public static CsProjectRefreshUtil getInstance() {
        return CsProjectRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        // baseData must be a CsFtChaXunData; any other type makes this cast throw
        // ClassCastException.
        CsFtChaXunData chaXunData = (CsFtChaXunData) baseData;
        // The project id serves as record id, conversation id and parent id, so all three keys
        // point at the project.
        centerData.setId(chaXunData.getPjId());
        centerData.setcId(chaXunData.getPjId());
        centerData.setSupId(chaXunData.getPjId());
        centerData.setSupContent(chaXunData.getTitle());
        centerData.setContent(warnData.getWarn());
        centerData.setMid(chaXunData.getAvatar());
        centerData.setContent(warnData.getWarn());
        // An empty JSON-style list, the same text form that refreshFromProgress parses with
        // BaseData.fromList.
        centerData.setFiles("[]");
        // Creation time is left null here, while refreshFromProgress stamps the progress time.
        centerData.setGmtCreate(null);
        centerData.setItype(msgItype);
        centerData.setgCoId(chaXunData.getCoId());
        centerData.setCoId(chaXunData.getCoId());

        talkListData.setType(msgItype);
        talkListData.setBusiness_id(chaXunData.getPjId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setTitle(chaXunData.getTitle());
        talkListData.setAvatar(chaXunData.getAvatar());

        talkListData.setgCoId(chaXunData.getCoId());
        talkListData.setCoId(chaXunData.getCoId());

        // Project-level pushes always get the plain CS_PROJECT business type and list level TWO;
        // refreshFromProgress may choose a narrower type.
        talkListData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        centerData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
    }

    // 推送消息
    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        CsProjectProgress progress = (CsProjectProgress) baseData;
        // This can be null when the project is not stored locally; both branches below handle that
        // case.
        CsFtChaXunData projectData = dbUtil.findById(progress.getPjId(), CsFtChaXunData.class);
        // Only comment replies and plan submissions set the title, keys, business type and level,
        // or touch the stored project. For any other type, those fields keep whatever the caller
        // passed in.
        if (msgItype == ProjectPushEnum.CS_PROJECT_COMMUNICAT_REPLY.order() || msgItype == ProjectPushEnum.CS_PLAN_SUBMIT.order()) {
            if (projectData != null) {
                if (StrUtil.notEmptyOrNull(projectData.getTitle())) {
                    talkListData.setTitle(projectData.getTitle());
                }
                // Copies the progress target into the stored project, which is saved below, so the
                // local project carries the latest target.
                projectData.setTarget(progress.getTarget());
                centerData.setSupId(projectData.getPjId());
                centerData.setcId(projectData.getPjId());
                //更新projectData
                SytevioApplication.getInstance().getDbUtil().update(projectData);
            }  else {
                // Without a stored project, the keys fall back to the progress's project id and
                // the list title is left unchanged.
                centerData.setSupId(progress.getPjId());
                centerData.setcId(progress.getPjId());
            }
            // The target chooses the business type: 2 or 3 gives CS_PROJECT_RECORD and 6 gives
            // CS_PROJECT_PLAN. Any other value, e.g. 4, falls through to CS_PROJECT.
            if(progress.getTarget() == 2 || progress.getTarget() == 3) {
                talkListData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT_RECORD.value());
                centerData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT_RECORD.value());
            } else if (progress.getTarget() == 6) {
                talkListData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT_PLAN.value());
                centerData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT_PLAN.value());
            }else {
                talkListData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
                centerData.setBusiness_type(ModuleMsgBusinessType.CS_PROJECT.value());
            }
            talkListData.setLevel(MsgListLevelType.TWO.value());
            WqClientMsgHandler.getInstance().initSilence(ModuleMsgBusinessType.CS_PROJECT.value() + "", progress.getPjId(), warnData);
        }

        // A non-empty parentId takes precedence over dynamicId as the record id.
        if (StrUtil.notEmptyOrNull(progress.getParentId())) {
            centerData.setId(progress.getParentId());
        } else {
            centerData.setId(progress.getDynamicId());
        }
        centerData.setMid(progress.getMid());
        centerData.setFiles(progress.getFiles());
        centerData.setGmtCreate(String.valueOf(progress.getTime()));
        centerData.setItype(msgItype);

        String _content;
        // Placeholder text is used only when there are files and no text. If the files string
        // parses to an empty list, neither content field is set at all.
        if (StrUtil.notEmptyOrNull(progress.getFiles()) && StrUtil.isEmptyOrNull(progress.getContent())) {
            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, progress.getFiles());
            if (StrUtil.listNotNull(temp)) {
                // Only the first attachment's type decides the label, e.g. a voice clip followed
                // by pictures gets the voice label.
                int type = temp.get(0).getType();
                if (type == AttachType.VOICE.value()) {
                    _content = "[语音]";
                } else if (type == AttachType.PICTURE.value()) {
                    _content = "[图片]";
                } else if (type == AttachType.VIDEO.value()) {
                    _content = "[视频]";
                } else if (type == AttachType.FILE.value()) {
                    _content = "[文件]";
                } else {
                    // Types other than the four known ones get the same label as FILE.
                    _content = "[文件]";
                }
                talkListData.setContent(_content);
                centerData.setContent(_content);
            }
        } else {
            // Reached when there is text or there are no files; the raw content is copied even
            // when it is empty or null.
            centerData.setContent(progress.getContent());
            talkListData.setContent(progress.getContent());
        }

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getPjId());
        talkListData.setTime(TimeUtils.getLongTime());
    }
}
