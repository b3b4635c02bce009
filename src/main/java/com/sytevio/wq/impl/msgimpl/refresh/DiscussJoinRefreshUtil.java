/*
 * Fills only the message-center record for a discuss join push, tagged MC_DISCUSS, and leaves
 * talkListData untouched. The join id becomes the record id and the discuss id becomes the parent
 * id.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.net.work.discuss.DiscussJoinData;

public class DiscussJoinRefreshUtil implements MsgRefreshProtocol {

    private static class DiscussJoinRefreshUtilHolder {
        private static final DiscussJoinRefreshUtil INSTANCE = new DiscussJoinRefreshUtil();
    }

    private DiscussJoinRefreshUtil() {
    }

    public static DiscussJoinRefreshUtil getInstance() {
        return DiscussJoinRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                        MsgCenterData centerData, TalkListData talkListData) {
        // baseData must be a DiscussJoinData, or this cast throws ClassCastException.
        DiscussJoinData joinData = (DiscussJoinData) baseData;
        centerData.setId(joinData.getjId());
        centerData.setSupId(joinData.getdId());
        centerData.setMid(joinData.getMid());
        centerData.setContent(warnData.getWarn());
        centerData.setSupContent(joinData.getTitle());
        // The creation time is the current time, not a time taken from the payload.
        centerData.setGmtCreate(TimeUtils.getLongTime());
        centerData.setItype(msgItype);
        centerData.setBusiness_type(ModuleMsgBusinessType.MC_DISCUSS.value());
    }
}
