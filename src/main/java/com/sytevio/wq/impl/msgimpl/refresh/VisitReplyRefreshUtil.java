/*
 * Fills only the message-center record for a comment or like on a visit; warnData and talkListData
 * are not written. The parent Visit is looked up by the reply's parentId to supply parent id, icon
 * and text. A like message shows a fixed label instead of the reply text.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.net.work.VisitReplysData;
import com.sytevio.wq.modules.work.crm.data.Visit;

/**
 * 走访评论/赞 消息刷新
 */
public class VisitReplyRefreshUtil implements MsgRefreshProtocol {

    private static class VisitReplyRefreshUtilHolder {
        // lazy loading
        private final static VisitReplyRefreshUtil INSTANCE = new VisitReplyRefreshUtil();
    }

    private VisitReplyRefreshUtil() {

    }

    public static VisitReplyRefreshUtil getInstance() {
        return VisitReplyRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, final BaseData baseData,
                        final MsgWarnData warnData, final MsgCenterData centerData, final TalkListData talkListData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        VisitReplysData replysData = (VisitReplysData) baseData;

        Visit[] wcDatas = new Visit[1];
        // The visit may be absent locally; supId then falls back to the reply's parentId.
        wcDatas[0] = dbUtil.findById(replysData.getParentId(), Visit.class);
        if (replysData != null) {
            if (wcDatas[0] != null) {
                centerData.setSupId(wcDatas[0].getMsgId());
                // supIcon is skipped only for the exact string "[]"; any other value, null
                // included, is copied.
                if (!"[]".equals(wcDatas[0].getPics())) {
                    centerData.setSupIcon(wcDatas[0].getPics());
                }
                centerData.setSupContent(wcDatas[0].getContent());
            } else {
                centerData.setSupId(replysData.getParentId());
            }
        }
        // Unlike task and project replies, id is always the dynamic id, with no parentId
        // preference.
        centerData.setId(replysData.getDynamicId());
        centerData.setMid(replysData.getMid());
        // For VISIT_ZAN the content becomes [赞] whatever the reply text is.
        if (msgItype == PushType.VISIT_ZAN.order()) {
            centerData.setContent("[赞]");
        } else {
            centerData.setContent(replysData.getContent());
        }
        centerData.setGmtCreate(replysData.getTime());

        centerData.setItype(msgItype);
        centerData.setBusiness_type(ModuleMsgBusinessType.MC_VISIT.value());
    }
}
