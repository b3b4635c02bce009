/*
 * Handles construction-module push messages for the shared message service. It maps a business
 * type to its push entry and fills the message-center and talk-list records for inspection,
 * emergency, rectification, device-patrol and report pushes by delegating to a per-category
 * refresh helper. It also answers which business types belong to list levels one and two, and
 * posts a sticky refresh event for video-monitor pushes of the current project. Boolean hooks
 * return true for a handled category and null otherwise; none returns false.
 */
package com.sytevio.wq.modules.work.impl.msgimpl;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.data.ConstructionPushEnum;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.service.MsgReceiverProtocal;
import com.sytevio.wq.service.PushClsProtocal;

import org.greenrobot.eventbus.EventBus;

public class ConstructionMsgReceiverImpl implements MsgReceiverProtocal {

    private ConstructionMsgReceiverImpl(){}

    public static ConstructionMsgReceiverImpl getInstance(){
        return ConstructionMsgReceiverImplHolder.INSTANCE;
    }

    @Override
    public PushClsProtocal receiverGetBusinessPush(int businessType, MsgWarnData msgWarnData) {
        // The entry is returned only when it exists and names a target class through cls(); an
        // unknown type or an entry without a class gives null.
        PushClsProtocal pushEnum = ConstructionPushEnum.valueOf(businessType);
        if (pushEnum != null && pushEnum.cls() != null) {
            return pushEnum;
        } else {
            return null;
        }
    }

    /**
     * This hook and the other Boolean hooks with a bare return take no action and always return
     * null.
     */
    @Override
    public Boolean receiverGlobalMsgProgress(Context context, int msgType, String msg, String type, String subType, MsgWarnData msgWarnData) {
        return null;
    }

    @Override
    public Boolean receiverGetNewMessage(int msgItype, String pkId, PushClsProtocal pushType, BaseData receId, MsgWarnData msgWarnData) {
        return null;
    }

    @Override
    public Boolean receiverGetModifyMessage(int pushType, @NonNull BaseData pushData) {
        return null;
    }

    @Override
    public Boolean receiverGetDeleteMessage(int pushType, @NonNull BaseData pushData) {
        return null;
    }

    /**
     * Fills centerData and talkListData in place from the push; receId is the decoded push body
     * and must be of the class the matching helper casts it to, such as EmergencyData for
     * emergencies.
     */
    @Override
    public Boolean receiverBuildRefreshData(int msgItype, String pkId, BaseData receId, MsgWarnData msgWarnData, MsgCenterData centerData, TalkListData talkListData) {
        Boolean flag = false;

        // Categories are tested in this order and the first match wins; the predicates compare
        // msgItype against ConstructionPushEnum order codes, not business-type values.
        if(isEmergencyMsg(msgItype)){
            EmergencyRefreshUtil.getInstance().refresh(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            flag = true;
        }else if(isInspectMsg(msgItype)){
            // An inspection push whose body is neither InspectData nor InspectReply/ZanData fills
            // nothing but is still reported as handled.
            if(receId instanceof InspectData){
                InspectRefreshUtil.getInstance().refresh(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            }else if(receId instanceof InspectReply || receId instanceof ZanData){
                InspectRefreshUtil.getInstance().refreshFromProgress(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            }
            flag = true;
        }else if(isRectificationTaskMsg(msgItype)){
            RectificationTaskRefreshUtil.getInstance().refresh(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            flag = true;
        }else if(isDevicePatrolMsg(msgItype)){
            DevicePatrolRefreshUtil.getInstance().refresh(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            flag = true;
        }else if(isReportMsg(msgItype)){
            ReportCatelogRefreshUtil.getInstance().refresh(msgItype,pkId,receId,msgWarnData,centerData,talkListData);
            flag = true;
        }
        // Maps false to null, so an unmatched type returns null rather than false.
        return flag ? true : null;
    }

    @Override
    public Boolean receiverOtherWantDoRefreshTalkList(int msgItype, MsgWarnData msgWarnData) {
        return null;
    }

    @Override
    public void receiverOtherExtraOpRefreshEnd(int pushType) {
    }

    @Override
    public void receiverSpecialMsgProgress(int msgType, BaseData buss, MsgWarnData warnData) {
        if (msgType == ConstructionPushEnum.VIDEO_MONITOR.order()) {
            // Fires only in project mode and when the push's project id equals the current worker
            // project id, ignoring case; warnData must be non-null.
            if (ContactApplicationLogic.isProjectMode() && warnData.getPjId() != null && warnData.getPjId().equalsIgnoreCase(ContactApplicationLogic.gWorkerPjId())) {
                if (L.D) {
                    L.e("发送当前界面视频消息");
                }
                RefreshEvent refreshEvent = new RefreshEvent(155);
                // EventBus keeps a sticky post, so a subscriber that registers after the push
                // still receives the latest event of this class.
                EventBus.getDefault().postSticky(refreshEvent);
            }
        }
    }

    private static class ConstructionMsgReceiverImplHolder {
        private static final ConstructionMsgReceiverImpl INSTANCE = new ConstructionMsgReceiverImpl();
    }

    /**
     * Ten business types count as level one: inspection add, emergency, rectification task, device
     * patrol, punch, daily report and the TC, lift, video and ENV monitors; anything else returns
     * null.
     */
    @Override
    public Boolean receiverIsLevelOneType(int businessType) {
        if(businessType == ConstructionMsgBusinessType.INSPECT_ADD.value() ||
                businessType == ConstructionMsgBusinessType.EMERGENCY.value() ||
                businessType == ConstructionMsgBusinessType.RECTIFICATION_TASK.value() ||
                businessType == ConstructionMsgBusinessType.DEVICE_PATROL.value() ||
                businessType == ConstructionMsgBusinessType.PUNCH_MONITOR.value() ||
                businessType == ConstructionMsgBusinessType.DAILY_REPORT.value() ||
                businessType == ConstructionMsgBusinessType.TC_MONITOR.value() ||
                businessType == ConstructionMsgBusinessType.LIFT_MONITOR.value() ||
                businessType == ConstructionMsgBusinessType.VIDEO_MONITOR.value() ||
                businessType == ConstructionMsgBusinessType.ENV_MONITOR.value()){
            return true;
        }else{
            return null;
        }
    }

    /**
     * Only inspection add and emergency are level two, a subset of the level-one list.
     */
    @Override
    public Boolean receiverIsLevelTwoType(int businessType) {
        if(businessType == ConstructionMsgBusinessType.INSPECT_ADD.value() ||
                businessType == ConstructionMsgBusinessType.EMERGENCY.value()){
            return true;
        }else{
            return null;
        }
    }

    private boolean isInspectMsg(int itype){
        if(itype == ConstructionPushEnum.INSPECT_ADD.order() ||
                itype == ConstructionPushEnum.INSPECT_READ.order() ||
                itype == ConstructionPushEnum.INSPECT_REPLY.order() ||
                itype == ConstructionPushEnum.INSPECT_FINISH.order() ||
                itype == ConstructionPushEnum.INSPECT_ZAN.order()){
            return true;
        }
        return false;
    }

    private boolean isEmergencyMsg(int itype){
        if(itype == ConstructionPushEnum.EMERGENCY_START.order()){
            return true;
        }
        return false;
    }

    private boolean isRectificationTaskMsg(int itype){
        if(itype == ConstructionPushEnum.RECTIFICATION_TASK_START.order()){
            return true;
        }
        return false;
    }

    private boolean isDevicePatrolMsg(int itype){
        if(itype == ConstructionPushEnum.DEVICE_PATROL_START.order()){
            return true;
        }
        return false;
    }

    /**
     * Six push codes share the report helper: punch notification, daily report and the TC, lift,
     * video and ENV monitor codes.
     */
    private boolean isReportMsg(int itype){
        if(itype == ConstructionPushEnum.PUNCH_NOTIFICATION.order() ||
                itype == ConstructionPushEnum.DAILY_REPORT.order() ||
                itype == ConstructionPushEnum.TC_MONITOR.order() ||
                itype == ConstructionPushEnum.LIFT_MONITOR.order() ||
                itype == ConstructionPushEnum.VIDEO_MONITOR.order() ||
                itype == ConstructionPushEnum.ENV_MONITOR.order()){
            return true;
        }
        return false;
    }
}
