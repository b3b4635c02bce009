/*
 * Maps an external-system notification (OutMsgData) onto a message-center entry, keyed by gmsgId
 * and tagged MC_OUT_MSG. It takes the content from the payload itself and ignores warnData and
 * talkListData.
 */
package cn.dorbetec.contactmodule.msg.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.OutMsgData;
import com.sytevio.wq.data.TalkListData;

/**
 * @ClassName: OutMsgRefreshUtil
 * @Description: 外部系统通知刷新
 */
public class OutMsgRefreshUtil implements MsgRefreshProtocol {

    private OutMsgRefreshUtil(){}
    private static class OutMsgRefreshUtilHolder {
        private static final OutMsgRefreshUtil INSTANCE = new OutMsgRefreshUtil();
    }
    public static OutMsgRefreshUtil getInstance() {
        return OutMsgRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData, TalkListData talkListData) {
        // baseData must be an OutMsgData, or the cast throws ClassCastException.
        OutMsgData outMsgData = (OutMsgData) baseData;
        msgCenterData.setId(gmsgId);
        msgCenterData.setMid(outMsgData.getFromId());
        msgCenterData.setContent(outMsgData.getContent());
        // These fields are reused for other meanings: the title goes into source, the click URL
        // into supContent, and the whole payload string into cId. Code that reads MC_OUT_MSG
        // entries must take them from those fields.
        msgCenterData.setSource(outMsgData.getTitle());
        msgCenterData.setSupContent(outMsgData.getClickUrl());
        msgCenterData.setGmtCreate(TimeUtils.getLongTime());
        msgCenterData.setItype(msgItype);
        msgCenterData.setcId(outMsgData.toString());

        msgCenterData.setBusiness_type(MsgBusinessType.MC_OUT_MSG.value());
    }
}
