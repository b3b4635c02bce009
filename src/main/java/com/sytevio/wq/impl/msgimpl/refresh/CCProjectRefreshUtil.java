package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * 抄送项目刷新列表：抄送项目（CCProjectData）的消息按 CC_PROJECT 记，填法与项目相同
 */
public class CCProjectRefreshUtil implements MsgRefreshProtocol {

    private static class CCProjectRefreshUtilHolder {
        private final static CCProjectRefreshUtil INSTANCE = new CCProjectRefreshUtil();
    }

    private CCProjectRefreshUtil() {
    }

    public static CCProjectRefreshUtil getInstance() {
        return CCProjectRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
                        MsgCenterData centerData, TalkListData talkListData) {
        ProjectRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warnData, centerData, talkListData);
    }
}
