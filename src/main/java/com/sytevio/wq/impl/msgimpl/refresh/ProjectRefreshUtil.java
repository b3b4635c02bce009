/*
 * Maps project notifications into a message-center record and a talk-list entry, both supplied by
 * the caller and filled in place. refresh handles a project or a CC project object directly, and
 * the two cases differ only in business type. refreshFromProgress handles a reply on a project: it
 * looks the project up in the local database by the reply's project id and takes title and parent
 * ids from it when found. It then derives display text from the reply's text or first attachment,
 * and for plain project replies also calls initSilence.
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
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.impl.msgimpl.WqClientMsgHandler;

import java.util.List;

/**
 * 项目刷新列表
 */
public class ProjectRefreshUtil implements MsgRefreshProtocol {

    /**
     * Lazily created singleton: the JVM initializes this holder once, on the first getInstance
     * call.
     */
    private static class ProjectRefreshUtilHolder {
        // lazy loading
        private final static ProjectRefreshUtil INSTANCE = new ProjectRefreshUtil();
    }

    private ProjectRefreshUtil() {

    }

    public static ProjectRefreshUtil getInstance() {
        return ProjectRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        // CCProjectData is tested first; any other BaseData is cast to ProjectData, so a
        // non-project object throws ClassCastException.
        if (baseData instanceof CCProjectData) {
            CCProjectData projectData = (CCProjectData) baseData;
            // id, cId and supId all take the project id, so the record and its parent reference
            // resolve to the same project.
            centerData.setId(projectData.getProjectId());
            centerData.setcId(projectData.getProjectId());
            centerData.setSupId(projectData.getProjectId());
            centerData.setSupContent(projectData.getProjectTitle());
            centerData.setContent(warnData.getWarn());
            centerData.setMid(projectData.getMdId());
            centerData.setContent(warnData.getWarn());
            // Files are stored as an empty JSON array string instead of being left unset.
            centerData.setFiles("[]");
            // gmtCreate comes from the project's mdDate, while the talk-list time below is the
            // current time at refresh.
            centerData.setGmtCreate(projectData.getMdDate());
            centerData.setItype(msgItype);

            talkListData.setType(msgItype);
            talkListData.setBusiness_id(projectData.getProjectId());
            talkListData.setContent(warnData.getWarn());
            talkListData.setTime(TimeUtils.getLongTime());
            talkListData.setTitle(projectData.getProjectTitle());
            talkListData.setAvatar(projectData.getPrinId());
            // This business type, and the matching one on centerData, is all that separates the CC
            // branch from the plain project branch below.
            talkListData.setBusiness_type(ModuleMsgBusinessType.CC_PROJECT.value());
            talkListData.setLevel(MsgListLevelType.TWO.value());

            centerData.setBusiness_type(ModuleMsgBusinessType.CC_PROJECT.value());
        } else {
            ProjectData projectData = (ProjectData) baseData;
            centerData.setId(projectData.getProjectId());
            centerData.setcId(projectData.getProjectId());
            centerData.setSupId(projectData.getProjectId());
            centerData.setSupContent(projectData.getProjectTitle());
            centerData.setContent(warnData.getWarn());
            centerData.setMid(projectData.getMdId());
            centerData.setContent(warnData.getWarn());
            centerData.setFiles("[]");
            centerData.setGmtCreate(projectData.getMdDate());
            centerData.setItype(msgItype);

            talkListData.setType(msgItype);
            talkListData.setBusiness_id(projectData.getProjectId());
            talkListData.setContent(warnData.getWarn());
            talkListData.setTime(TimeUtils.getLongTime());
            talkListData.setTitle(projectData.getProjectTitle());
            talkListData.setAvatar(projectData.getPrinId());
            talkListData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());
            talkListData.setLevel(MsgListLevelType.TWO.value());

            centerData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());
        }
    }

    public void refreshFromProgress(int msgItype, String gmsgId, final BaseData baseData, final MsgWarnData warnData,
                                    final MsgCenterData centerData, final TalkListData talkListData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        ProjectProgress progress = (ProjectProgress) baseData;
        // Both lookups use the same project id; msgItype decides which result is consulted, and
        // either may be null when the project is not stored locally.
        ProjectData projectData = dbUtil.findById(progress.getPjId(), ProjectData.class);
        CCProjectData ccprojectData = dbUtil.findById(progress.getPjId(), CCProjectData.class);

        // For a msgItype that is neither PROJECT_REPLY nor CC_PROJECT_REPLY, title, supId, cId,
        // level and business type are left as the caller passed them.
        if (msgItype == ProjectPushEnum.PROJECT_REPLY.order()) {// 项目回复
            if (projectData != null) {
                // The title is overwritten only by a non-empty project title, so an existing title
                // survives a blank one.
                if (StrUtil.notEmptyOrNull(projectData.getProjectTitle())) {
                    talkListData.setTitle(projectData.getProjectTitle());
                }
                centerData.setSupId(projectData.getProjectId());
                centerData.setcId(projectData.getProjectId());
            } else {
                // Without a local project, the raw project id from the reply still fills supId and
                // cId.
                centerData.setSupId(progress.getPjId());
                centerData.setcId(progress.getPjId());
            }

            talkListData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());
            talkListData.setLevel(MsgListLevelType.TWO.value());

            centerData.setBusiness_type(ModuleMsgBusinessType.PROJECT.value());

            // Passes a key prefix made of the CS_PROJECT value plus a hyphen, the project id and
            // warnData to initSilence; only PROJECT_REPLY reaches this call.
            WqClientMsgHandler.getInstance().initSilence(ModuleMsgBusinessType.CS_PROJECT.value() + "-", progress.getPjId(), warnData);
        } else if (msgItype == ProjectPushEnum.CC_PROJECT_REPLY.order()) {// 抄送项目的回复
            if (ccprojectData != null) {
                if (StrUtil.notEmptyOrNull(ccprojectData.getProjectTitle())) {
                    talkListData.setTitle(ccprojectData.getProjectTitle());
                }
                centerData.setSupId(ccprojectData.getProjectId());
                centerData.setcId(ccprojectData.getProjectId());
            } else {
                centerData.setSupId(progress.getPjId());
                centerData.setcId(progress.getPjId());
            }

            talkListData.setBusiness_type(ModuleMsgBusinessType.CC_PROJECT.value());
            talkListData.setLevel(MsgListLevelType.TWO.value());

            centerData.setBusiness_type(ModuleMsgBusinessType.CC_PROJECT.value());
        }

        // A reply with a parent is keyed by that parent, otherwise by its own dynamic id; e.g.
        // parentId "p1" and dynamicId "d9" give id "p1", while an empty parentId gives "d9".
        if (StrUtil.notEmptyOrNull(progress.getParentId())) {
            centerData.setId(progress.getParentId());
        } else {
            centerData.setId(progress.getDynamicId());
        }

        centerData.setMid(progress.getMid());
        centerData.setFiles(progress.getFiles());
        centerData.setGmtCreate(progress.getTime());
        centerData.setItype(msgItype);

        // A placeholder replaces the text only when there are files and no text; if the file JSON
        // parses to an empty list, neither content field is set.
        if (StrUtil.notEmptyOrNull(progress.getFiles()) && StrUtil.isEmptyOrNull(progress.getContent())) {
            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, progress.getFiles());
            if (StrUtil.listNotNull(temp)) {
                // Only the first attachment decides the label, so a voice clip followed by a
                // picture shows [语音].
                int type = temp.get(0).getType();
                String _content;
                if (type == AttachType.VOICE.value()) {
                    _content = "[语音]";
                } else if (type == AttachType.PICTURE.value()) {
                    _content = "[图片]";
                } else if (type == AttachType.VIDEO.value()) {
                    _content = "[视频]";
                } else if (type == AttachType.FILE.value()) {
                    // FILE and any unrecognized type both yield the [文件] label.
                    _content = "[文件]";
                } else {
                    _content = "[文件]";
                }
                talkListData.setContent(_content);
                centerData.setContent(_content);
            }
        } else {
            // Reached when there are no files or when text exists; the text, possibly empty, is
            // copied as is.
            centerData.setContent(progress.getContent());
            talkListData.setContent(progress.getContent());
        }

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getPjId());
        talkListData.setTime(TimeUtils.getLongTime());
    }
}
