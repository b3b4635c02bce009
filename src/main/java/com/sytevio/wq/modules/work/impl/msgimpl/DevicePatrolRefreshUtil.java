/*
 * Fills the message-center record and talk-list row for a device-patrol push from its DpReplyData
 * body and warning text, using the note id as the record's id and supId and as the talk row's coId
 * and business id.
 */
package com.sytevio.wq.modules.work.impl.msgimpl;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;

public class DevicePatrolRefreshUtil implements MsgRefreshProtocol{


    private DevicePatrolRefreshUtil(){}

    public static DevicePatrolRefreshUtil getInstance(){
        return EmergencyRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int pushCode, String pushK, BaseData pushData, MsgWarnData warnData, MsgCenterData msgInfo,
                        TalkListData talkData) {
        // The body must be a DpReplyData, or the cast throws ClassCastException before any field
        // is set.
        DpReplyData dpReplyData = (DpReplyData) pushData;
        msgInfo.setId(dpReplyData.getNoteId());
        msgInfo.setSupId(dpReplyData.getNoteId());
        msgInfo.setcId(dpReplyData.getCreateId());
        msgInfo.setMid(dpReplyData.getCreateId());
        msgInfo.setContent(warnData.getWarn());
        // Files is set to an empty JSON array string, so the record carries no attachments.
        msgInfo.setFiles("[]");
        // String concatenation turns the creation time into text; for example, 1700000000000
        // becomes "1700000000000".
        msgInfo.setGmtCreate(dpReplyData.getGmtCreate() + "");
        msgInfo.setItype(pushCode);

        //setTalkListModel
        talkData.setCoId(dpReplyData.getNoteId());
        talkData.setType(pushCode);
        talkData.setBusiness_id(dpReplyData.getNoteId());
        talkData.setContent(warnData.getWarn());
        talkData.setContent(warnData.getWarn());

        // The push's own creation time is preferred; an empty or null one falls back to the
        // current time from TimeUtils.
        if (StrUtil.notEmptyOrNull(warnData.getGmtCreate())) {
            talkData.setTime(warnData.getGmtCreate());
        } else {
            talkData.setTime(TimeUtils.getLongTime());
        }

        talkData.setTitle(warnData.getWarn());
        talkData.setAvatar(dpReplyData.getCreateId());
        talkData.setBusiness_type(ConstructionMsgBusinessType.DEVICE_PATROL.value());
        // Rows are always filed under list level two with the DEVICE_PATROL business type.
        talkData.setLevel(MsgListLevelType.TWO.value());

        msgInfo.setBusiness_type(ConstructionMsgBusinessType.DEVICE_PATROL.value());
    }

    private static class EmergencyRefreshUtilHolder{
        private static final DevicePatrolRefreshUtil INSTANCE = new DevicePatrolRefreshUtil();
    }
}
