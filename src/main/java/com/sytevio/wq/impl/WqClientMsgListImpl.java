package com.sytevio.wq.impl;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.text.Spanned;

import cn.dorbetec.commonmodule.msgcenter.MsgCenterActivity;
import cn.dorbetec.commonmodule.msgcenter.MsgListProtocal;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.assist.WqLVViewHolder;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.contact.activity.JoinMoreCheckActivity;
import cn.dorbetec.contactmodule.data.MsgShowData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.BusnissNeedToDoActivity;
import com.sytevio.wq.modules.work.notice.NoticeActivity;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.punch.PunchRankActivity;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;

import java.util.List;

/**
 * 客户端模块的消息列表处理：聊天、会议、消息中心、公告、考勤（打卡排行）、待办从一级列表直接打开，
 * 任务、项目、审批的二级消息打开详情（详情数据取 MiniDetailImpl 存的，没有时只带编号），
 * 待办的二级消息同样打开待办，加入申请打开审核（申请取消息中心存的原文）；
 * 其余返回 null 交给消息列表默认处理
 */
public class WqClientMsgListImpl implements MsgListProtocal {

    private WqClientMsgListImpl() {
    }

    public static WqClientMsgListImpl getInstance() {
        return WqClientMsgListImplHolder.INSTANCE;
    }

    private static class WqClientMsgListImplHolder {
        private static final WqClientMsgListImpl INSTANCE = new WqClientMsgListImpl();
    }

    /** 聊天一行显示的数据：内容为保存的最后一条消息（图片等已是 [图片] 之类的说明） */
    public static MsgShowData getTalkShowData(TalkListData data) {
        if (data == null) {
            return null;
        }
        return new MsgShowData(data.getMid(), data.getTitle(), data.getContent(), data.getTime(), null);
    }

    @Override
    public MsgShowData getShowData(TalkListData talkListData) {
        return null;
    }

    @Override
    public void otherSpecialOp(TalkListData talkListData, WqLVViewHolder holder, @NonNull MsgShowData showData) {
    }

    @Override
    public Boolean showLevelOneIcon(TalkListData talkListData, CommonImageView ivIcon) {
        if (talkListData.getBusiness_type() == ModuleMsgBusinessType.DISCUSS.value()) {
            // 新发起的会议还没有拼图记录：按会话行存的成员（avatar）记下
            if (DiscussShowHandle.getShowData(talkListData.getBusiness_id()) == null) {
                DiscussShowHandle.buildShowData(talkListData.getBusiness_id(), talkListData.getAvatar());
            }
            DiscussShowHandle.showIcon(ivIcon, talkListData.getBusiness_id());
            return true;
        }
        return null;
    }

    @Override
    public Boolean showLevelTwoIcon(TalkListData talkListData, WqLVViewHolder holder) {
        return null;
    }

    @Override
    public void filterTalklist(List<TalkListData> datas) {
    }

    @Override
    public Integer getNewMsgCount(@NonNull TalkListData talkListData) {
        if (isTalkBusiness(talkListData.getBusiness_type()) != null) {
            return talkListData.getCount() == null ? 0 : talkListData.getCount();
        }
        return null;
    }

    /** 聊天和会议的未读数、已读标记都在会话列表项上 */
    @Override
    public Boolean isTalkBusiness(int business_type) {
        if (business_type == ModuleMsgBusinessType.TALK.value() || business_type == ModuleMsgBusinessType.DISCUSS.value()) {
            return true;
        }
        return null;
    }

    @Override
    public String getNotInMsgCenterBusinessType() {
        return null;
    }

    /** 聊天、会议：markRead 为 true 时（已读的一行选了“标记为未读”）记一条未读，否则清零 */
    @Override
    public Boolean readAllList(TalkListData data, boolean markRead, boolean checkTalkList) {
        if (isTalkBusiness(data.getBusiness_type()) == null) {
            return null;
        }
        SytevioApplication.getInstance().getDbUtil().updateWhere(TalkListData.class, "count = " + (markRead ? 1 : 0),
                "id = " + DatabaseUtils.sqlEscapeString(data.getId()));
        return true;
    }

    /** 从会话列表删除这一行 */
    @Override
    public void removeTalkList(TalkListData data, boolean checkTalkList) {
        TalkListUtil.getInstance().deleteTalkList(data.getId());
    }

    @Override
    public Boolean levelOneItemClick(SharedTitleActivity ctx, TalkListData data) {
        int type = data.getBusiness_type();
        if (type == ModuleMsgBusinessType.TALK.value()) {
            Intent intent = new Intent(ctx, TalkActivity.class);
            intent.putExtra("friend_id", data.getBusiness_id());
            ctx.startActivity(intent);
        } else if (type == ModuleMsgBusinessType.DISCUSS.value()) {
            DiscussData discussData = new DiscussData();
            discussData.setdId(data.getBusiness_id());
            discussData.setgCoId(data.getCoId());
            Intent intent = new Intent(ctx, DiscussProgressActivity.class);
            intent.putExtra("basedata", discussData);
            ctx.startActivity(intent);
        } else if (type == MsgBusinessType.MSG_CENTER.value()) {
            ctx.startToActivity(MsgCenterActivity.class);
        } else if (type == ModuleMsgBusinessType.NOTICE.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(type);
            ctx.startToActivity(NoticeActivity.class);
        } else if (type == ModuleMsgBusinessType.PUNCH_RANK.value()) {
            TalkListUtil.getInstance().mcReadbBusinessType(type);
            ctx.startToActivity(PunchRankActivity.class, null, data.getCoId());
        } else if (type == MsgBusinessType.CS_NEEDTODO.value()) {
            ctx.startToActivity(BusnissNeedToDoActivity.class);
        } else {
            return null;
        }
        return true;
    }

    @Override
    public Boolean wantRefreshTalkList(RefreshEvent event) {
        return null;
    }

    @Override
    public String getLevelTwoDataWhere(int business_type) {
        return null;
    }

    @Override
    public void levelTwoItemClick(SharedTitleActivity ctx, TalkListData data) {
        int type = data.getBusiness_type();
        String id = data.getBusiness_id();
        if (type == ModuleMsgBusinessType.TASK.value()) {
            TaskData taskData = ctx.getDbUtil().findById(id, TaskData.class);
            if (taskData == null) {
                taskData = new TaskData();
                taskData.setTkId(id);
            }
            ctx.startToActivity(TaskDetailActivity.class, data.getTitle(), data.getCoId(), taskData);
        } else if (type == ModuleMsgBusinessType.PROJECT.value()) {
            ProjectData projectData = ctx.getDbUtil().findById(id, ProjectData.class);
            if (projectData == null) {
                projectData = new ProjectData();
                projectData.setProjectId(id);
            }
            ctx.startToActivity(ProjectDetailActivity.class, data.getTitle(), data.getCoId(), projectData);
        } else if (type == ModuleMsgBusinessType.APPROVAL.value()) {
            ApprovalData approvalData = ctx.getDbUtil().findById(id, ApprovalData.class);
            if (approvalData == null) {
                approvalData = new ApprovalData();
                approvalData.setaId(id);
            }
            ctx.startToActivity(ApprovalDetailActivity.class, data.getTitle(), data.getCoId(), approvalData);
        } else if (type == MsgBusinessType.CS_NEEDTODO.value()) {
            ctx.startToActivity(BusnissNeedToDoActivity.class);
        } else if (type == MsgBusinessType.JOIN_MORE.value()) {
            MsgCenterData centerData = ctx.getDbUtil().findByWhere(MsgCenterData.class,
                    "id = " + DatabaseUtils.sqlEscapeString(id) + " and business_type = " + type);
            if (centerData != null && StrUtil.notEmptyOrNull(centerData.getSource())) {
                ctx.startToActivity(JoinMoreCheckActivity.class,
                        JoinMoreData.fromString(JoinMoreData.class, centerData.getSource()));
            }
        }
    }

    @Override
    public Spanned getMsgCenterCellContent(SharedTitleActivity ctx, MsgCenterData data) {
        return null;
    }

    @Override
    public void msgCenterItemClick(SharedTitleActivity ctx, MsgCenterData data) {
    }
}
