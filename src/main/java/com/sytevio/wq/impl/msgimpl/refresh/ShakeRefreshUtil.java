/*
 * Turns a SharkData message into message-center and talk-list data when its bt is the approval or
 * task kind. For both kinds it looks up the referenced record in the local database as an
 * ApprovalData; for any other bt the method writes nothing. Approval and task results differ only
 * in business type, and in the approval branch copying aType into the read flag.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.SharkData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.net.work.approval.ApprovalData;

/**
 * 摇一摇消息刷新
 */
public class ShakeRefreshUtil implements MsgRefreshProtocol {

    private static class ShakeRefreshUtilHolder {
        // lazy loading
        private final static ShakeRefreshUtil INSTANCE = new ShakeRefreshUtil();
    }

    private ShakeRefreshUtil() {

    }

    public static ShakeRefreshUtil getInstance() {
        return ShakeRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        SharkData progress = (SharkData) baseData;
        if (progress.getBt() == SharkData.sharkType.APPROVAL.value() || progress.getBt() == SharkData.sharkType.TASK.value()) {
            // The task kind is also loaded as ApprovalData, keyed by bId.
            ApprovalData taskData = dbUtil.findById(progress.getbId(), ApprovalData.class);

            // When the record is found, title and avatar are taken only if non-empty and supId is
            // the record's aId; otherwise supId falls back to bId.
            if (taskData != null) {
                if (StrUtil.notEmptyOrNull(taskData.getTitle())) {
                    talkListData.setTitle(taskData.getTitle());
                }

                if (StrUtil.notEmptyOrNull(taskData.getcId())) {
                    talkListData.setAvatar(taskData.getcId());
                }

                centerData.setSupId(taskData.getaId());
                centerData.setSupContent(taskData.getTitle());
            } else {
                centerData.setSupId(progress.getbId());
            }

            centerData.setId(progress.getbId());
            centerData.setMid(progress.getMid());
            centerData.setContent(progress.getContent());
            // cDate is converted with String.valueOf, so a value of 12345 is stored as "12345".
            centerData.setGmtCreate(String.valueOf(progress.getcDate()));
            centerData.setItype(msgItype);

            talkListData.setType(msgItype);
            talkListData.setMid(progress.getMid());
            talkListData.setBusiness_id(progress.getbId());
            talkListData.setContent(progress.getContent());
            // The list time is the refresh moment, not cDate.
            talkListData.setTime(TimeUtils.getLongTime());
            if (progress.getBt() == SharkData.sharkType.APPROVAL.value()) {
                talkListData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());
                talkListData.setLevel(MsgListLevelType.TWO.value());
                centerData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());
                // Only approvals set the read flag from aType; task entries keep whatever value
                // the caller's object held.
                talkListData.setReaded(progress.getaType());
            } else if (progress.getBt() == SharkData.sharkType.TASK.value()) {
                talkListData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
                talkListData.setLevel(MsgListLevelType.TWO.value());
                centerData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
            }
        }
    }
}
