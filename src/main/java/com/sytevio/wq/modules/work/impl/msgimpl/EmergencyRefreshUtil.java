/*
 * Fills the message-center record and talk-list row for an emergency push from its EmergencyData
 * body and warning text, keyed by the emergency id.
 */
package com.sytevio.wq.modules.work.impl.msgimpl;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyData;

public class EmergencyRefreshUtil implements MsgRefreshProtocol{

    private EmergencyRefreshUtil(){}

    public static EmergencyRefreshUtil getInstance(){
        return EmergencyRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int pushCode, String pushK, BaseData pushData, MsgWarnData warnData, MsgCenterData msgInfo,
                        TalkListData talkData) {
        // The body must be an EmergencyData; any other class throws ClassCastException.
        EmergencyData emergencyData = (EmergencyData) pushData;
        msgInfo.setId(emergencyData.getEmergencyId());
        msgInfo.setSupId(emergencyData.getEmergencyId());
        msgInfo.setcId(emergencyData.getCreateId());
        msgInfo.setMid(emergencyData.getCreateId());
        msgInfo.setContent(warnData.getWarn());
        msgInfo.setFiles("[]");
        msgInfo.setGmtCreate(emergencyData.getGmtCreate() + "");
        msgInfo.setItype(pushCode);

        //setTalkListModel
        talkData.setCoId(emergencyData.getgCoId());
        talkData.setType(pushCode);
        // The business id is the emergency id, while the coId set just above comes from gCoId
        // instead.
        talkData.setBusiness_id(emergencyData.getEmergencyId());
        talkData.setContent(warnData.getWarn());
        // The row time is always the current time, not the push's gmtCreate, which only the
        // message-center record receives.
        talkData.setTime(TimeUtils.getLongTime());
        talkData.setTitle(warnData.getWarn());
        talkData.setAvatar(emergencyData.getCreateId());
        talkData.setBusiness_type(ConstructionMsgBusinessType.EMERGENCY.value());
        // Emergency rows go to list level two, matching the level-two business type in
        // ConstructionMsgReceiverImpl.
        talkData.setLevel(MsgListLevelType.TWO.value());

        msgInfo.setBusiness_type(ConstructionMsgBusinessType.EMERGENCY.value());
    }

    private static class EmergencyRefreshUtilHolder{
        private static final EmergencyRefreshUtil INSTANCE = new EmergencyRefreshUtil();
    }
}
