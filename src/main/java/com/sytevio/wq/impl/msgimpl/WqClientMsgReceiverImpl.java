package com.sytevio.wq.impl.msgimpl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.push.DisclosurePushEnum;
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.enums.push.WeboPushEnum;
import com.sytevio.wq.service.MsgReceiverProtocal;
import com.sytevio.wq.service.PushClsProtocal;

/**
 * 客户端模块（聊天、任务、会议、项目、同事圈、交底等）的推送处理，具体逻辑在 WqClientMsgHandler；
 * 返回 null 表示不是本模块的消息
 */
public class WqClientMsgReceiverImpl implements MsgReceiverProtocal {

    private WqClientMsgReceiverImpl() {
    }

    public static WqClientMsgReceiverImpl getInstance() {
        return WqClientMsgReceiverImplHolder.INSTANCE;
    }

    private static class WqClientMsgReceiverImplHolder {
        private static final WqClientMsgReceiverImpl INSTANCE = new WqClientMsgReceiverImpl();
    }

    @Override
    public Boolean receiverGlobalMsgProgress(Context ctx, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        return WqClientMsgHandler.getInstance().globalMsgProgress(ctx, msgItype, gmsgId, mid, message, warn);
    }

    /**
     * 按本模块各推送枚举查推送类型；没有数据类（cls 为空）的类型当作不是业务推送
     */
    @Override
    public PushClsProtocal receiverGetBusinessPush(int msgItype, MsgWarnData warn) {
        PushClsProtocal[] types = {PushType.valueOf(msgItype), TaskPushEnum.valueOf(msgItype),
                DiscussPushEnum.valueOf(msgItype), ProjectPushEnum.valueOf(msgItype),
                WeboPushEnum.valueOf(msgItype), DisclosurePushEnum.valueOf(msgItype)};
        for (PushClsProtocal type : types) {
            if (type != null && type.cls() != null) {
                return type;
            }
        }
        return null;
    }

    @Override
    public Boolean receiverGetNewMessage(int msgItype, String gmsgId, PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData) {
        return WqClientMsgHandler.getInstance().getNewMessage(msgItype, gmsgId, pushType, baseData, warnData);
    }

    @Override
    public Boolean receiverGetModifyMessage(int msgItype, @NonNull BaseData baseData) {
        return WqClientMsgHandler.getInstance().getModifyMessage(msgItype, baseData);
    }

    @Override
    public Boolean receiverGetDeleteMessage(int msgItype, @NonNull BaseData baseData) {
        return WqClientMsgHandler.getInstance().getDeleteMessage(msgItype, baseData);
    }

    @Override
    public Boolean receiverBuildRefreshData(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {
        return WqClientMsgHandler.getInstance().buildRefreshData(msgItype, gmsgId, baseData, warn, centerData, talkListData);
    }

    @Override
    public Boolean receiverOtherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData) {
        return WqClientMsgHandler.getInstance().otherWantDoRefreshTalkList(msgItype, warnData);
    }

    @Override
    public void receiverOtherExtraOpRefreshEnd(int businessType) {
        WqClientMsgHandler.getInstance().otherExtraOpRefreshEnd(businessType);
    }

    @Override
    public void receiverSpecialMsgProgress(int msgItype, BaseData baseData, MsgWarnData warnData) {
    }

    @Override
    public Boolean receiverIsLevelOneType(int businessType) {
        return WqClientMsgHandler.getInstance().isLevelOneType(businessType);
    }

    @Override
    public Boolean receiverIsLevelTwoType(int businessType) {
        return WqClientMsgHandler.getInstance().isLevelTwoType(businessType);
    }
}
