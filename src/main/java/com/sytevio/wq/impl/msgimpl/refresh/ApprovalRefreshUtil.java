package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalReplyData;

/**
 * 审批刷新列表：发起、处理（ApprovalData）和评论（ApprovalReplyData，parentId 是审批编号），都记在审批上
 */
public class ApprovalRefreshUtil implements MsgRefreshProtocol {

    private static class ApprovalRefreshUtilHolder {
        private final static ApprovalRefreshUtil INSTANCE = new ApprovalRefreshUtil();
    }

    private ApprovalRefreshUtil() {
    }

    public static ApprovalRefreshUtil getInstance() {
        return ApprovalRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                        MsgCenterData centerData, TalkListData talkListData) {
        ApprovalData approval = (ApprovalData) baseData;
        centerData.setId(approval.getaId());
        centerData.setcId(approval.getaId());
        centerData.setSupId(approval.getaId());
        centerData.setSupContent(approval.getTitle());
        centerData.setContent(warnData.getWarn());
        centerData.setMid(approval.getcId());
        centerData.setFiles(StrUtil.notEmptyOrNull(approval.getFiles()) ? approval.getFiles() : "[]");
        centerData.setGmtCreate(String.valueOf(approval.getbDate()));
        centerData.setItype(msgItype);
        centerData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());

        talkListData.setType(msgItype);
        talkListData.setBusiness_id(approval.getaId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setTitle(approval.getTitle());
        talkListData.setAvatar(approval.getcId());
        talkListData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
    }

    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                                    MsgCenterData centerData, TalkListData talkListData) {
        ApprovalReplyData reply = (ApprovalReplyData) baseData;
        ApprovalData approval = SytevioApplication.getInstance().getDbUtil().findById(reply.getParentId(), ApprovalData.class);
        if (approval != null && StrUtil.notEmptyOrNull(approval.getTitle())) {
            talkListData.setTitle(approval.getTitle());
        }
        centerData.setId(reply.getDynamicId());
        centerData.setcId(reply.getParentId());
        centerData.setSupId(reply.getParentId());
        centerData.setContent(reply.getContent());
        centerData.setMid(reply.getMid());
        centerData.setFiles("[]");
        centerData.setGmtCreate(reply.getTime());
        centerData.setItype(msgItype);
        centerData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());

        talkListData.setType(msgItype);
        talkListData.setMid(reply.getMid());
        talkListData.setBusiness_id(reply.getParentId());
        talkListData.setContent(reply.getContent());
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
    }
}
