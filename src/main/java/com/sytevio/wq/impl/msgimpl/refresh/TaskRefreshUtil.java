/*
 * Maps task notifications into a message-center record and a talk-list entry filled in place.
 * refresh takes a TaskData and uses the task id for id, cId and supId, with the warning text as
 * content. refreshFromProgress takes a task reply and loads the task from the local database for
 * title, avatar, icon and parent text. It derives content from the reply text or its first
 * attachment, and always ends by calling initSilence with the task prefix.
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
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.impl.msgimpl.WqClientMsgHandler;

import java.util.List;

/**
 * 任务刷新消息列表
 */
public class TaskRefreshUtil implements MsgRefreshProtocol {

    private static class TaskRefreshUtilHolder {
        // lazy loading
        private final static TaskRefreshUtil INSTANCE = new TaskRefreshUtil();
    }

    private TaskRefreshUtil() {

    }

    public static TaskRefreshUtil getInstance() {
        return TaskRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        // Only TaskData is accepted; other BaseData fails the cast.
        TaskData taskData = (TaskData) baseData;

        centerData.setId(taskData.getTkId());
        centerData.setcId(taskData.getTkId());
        centerData.setSupId(taskData.getTkId());
        centerData.setMid(taskData.getMdId());
        centerData.setContent(warnData.getWarn());
        centerData.setSupContent(taskData.getTitle());
        // Files are an empty JSON array string, and gmtCreate below is the task's mdDate.
        centerData.setFiles("[]");

        centerData.setGmtCreate(taskData.getMdDate());
        centerData.setItype(msgItype);

        // coId receives tType concatenated with an empty string, e.g. tType 2 becomes "2".
        talkListData.setCoId(taskData.gettType() + "");
        talkListData.setType(msgItype);
        talkListData.setBusiness_id(taskData.getTkId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setTitle(taskData.getTitle());
        talkListData.setAvatar(taskData.getPrinId());
        talkListData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());

        centerData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
    }

    public void refreshFromProgress(int msgItype, String gmsgId, final BaseData baseData, final MsgWarnData warnData,
                                    final MsgCenterData centerData, final TalkListData talkListData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        TaskProgress progress = (TaskProgress) baseData;
        // May return null when the task is not stored locally; the else branch then falls back to
        // the reply's task id for supId.
        TaskData taskData = dbUtil.findById(progress.getTkId(), TaskData.class);
        if (taskData != null) {
            if (StrUtil.notEmptyOrNull(taskData.getTitle())) {
                talkListData.setTitle(taskData.getTitle());
            }
            // Title and avatar are only overwritten by non-empty values, so earlier ones survive
            // blanks.
            if (StrUtil.notEmptyOrNull(taskData.getPrinId())) {
                talkListData.setAvatar(taskData.getPrinId());
            }
            centerData.setSupId(taskData.getTkId());
            // supIcon is the pics list's toString form and is set only when the list has entries.
            if (StrUtil.listNotNull(taskData.getPics())) {
                centerData.setSupIcon(taskData.getPics().toString());
            }
            centerData.setSupContent(taskData.getTitle());
        } else {
            centerData.setSupId(progress.getTkId());
        }

        // Parent id wins over dynamic id, e.g. parentId "p1" gives id "p1", and an empty one gives
        // the dynamic id.
        if (StrUtil.notEmptyOrNull(progress.getParentId())) {
            centerData.setId(progress.getParentId());
        } else {
            centerData.setId(progress.getDynamicId());
        }

        // cId is always the reply's task id, even when the task was found.
        centerData.setcId(progress.getTkId());
        centerData.setMid(progress.getMid());
        centerData.setFiles(progress.getFiles());

        // With files and no text, the first attachment's type picks the label, e.g. a picture
        // first gives [图片]; an empty parsed list leaves both contents unset.
        if (StrUtil.notEmptyOrNull(progress.getFiles()) && StrUtil.isEmptyOrNull(progress.getContent())) {
            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, progress.getFiles());
            if (StrUtil.listNotNull(temp)) {
                int type = temp.get(0).getType();
                String _content;
                if (type == AttachType.VOICE.value()) {
                    _content = "[语音]";
                } else if (type == AttachType.PICTURE.value()) {
                    _content = "[图片]";
                } else if (type == AttachType.VIDEO.value()) {
                    _content = "[视频]";
                } else if (type == AttachType.FILE.value()) {
                    _content = "[文件]";
                } else {
                    // Unrecognized attachment types show the same [文件] label as FILE.
                    _content = "[文件]";
                }
                talkListData.setContent(_content);
                centerData.setContent(_content);
            }
        } else {
            centerData.setContent(progress.getContent());
            talkListData.setContent(progress.getContent());
        }
        centerData.setGmtCreate(progress.getTime());
        centerData.setItype(msgItype);

        talkListData.setType(msgItype);
        talkListData.setMid(progress.getMid());
        talkListData.setBusiness_id(progress.getTkId());
        talkListData.setTime(TimeUtils.getLongTime());

        talkListData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());

        centerData.setBusiness_type(ModuleMsgBusinessType.TASK.value());

        // Unlike ProjectRefreshUtil.refreshFromProgress, this call runs for every msgItype, with
        // the TASK value plus a hyphen as prefix.
        WqClientMsgHandler.getInstance().initSilence(ModuleMsgBusinessType.TASK.value() + "-", progress.getTkId(), warnData);
    }
}
