package com.sytevio.wq.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * 推送消息的业务处理，各模块实现后登记到 MsgReceiverHandler；返回 null 表示不是本模块的消息
 */
public interface MsgReceiverProtocal {

    /** 全局消息（不带业务数据）的处理 */
    Boolean receiverGlobalMsgProgress(Context ctx, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn);

    /** 取推送类型 */
    PushClsProtocal receiverGetBusinessPush(int msgItype, MsgWarnData warn);

    Boolean receiverGetNewMessage(int msgItype, String gmsgId, PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData);

    Boolean receiverGetModifyMessage(int msgItype, @NonNull BaseData baseData);

    Boolean receiverGetDeleteMessage(int msgItype, @NonNull BaseData baseData);

    /** 生成消息中心和会话列表的数据 */
    Boolean receiverBuildRefreshData(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData);

    Boolean receiverOtherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData);

    void receiverOtherExtraOpRefreshEnd(int businessType);

    void receiverSpecialMsgProgress(int msgItype, BaseData baseData, MsgWarnData warnData);

    Boolean receiverIsLevelOneType(int businessType);

    Boolean receiverIsLevelTwoType(int businessType);

}
