/*
 * Turns a JoinMoreData payload into both a message-center entry and a conversation-list row,
 * linked by the payload id. refresh first clears the payload's status, then stores its string form
 * as the entry's source. It then fills talkListData with that same id, the warning as title, and a
 * second-level list position. Both records are tagged with the JOIN_MORE business type.
 */
package cn.dorbetec.contactmodule.msg.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

import java.util.Date;

/**
 * @ClassName: JoinMoreRefreshUtil
 * @Description: 邀请多名刷新工具类
 */
public class JoinMoreRefreshUtil implements MsgRefreshProtocol {
    private JoinMoreRefreshUtil(){}
    /**
     * The holder loads lazily on the first getInstance call, so the single instance is created
     * once.
     */
    private static class JoinMoreRefreshUtilHolder {
        private static final JoinMoreRefreshUtil INSTANCE = new JoinMoreRefreshUtil();
    }
    public static JoinMoreRefreshUtil getInstance() {
        return JoinMoreRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData, TalkListData talkListData) {
        JoinMoreData joinMoreData = (JoinMoreData) baseData;
        // Status is nulled on the caller's own object before it becomes the source string below,
        // and it stays null after refresh returns.
        joinMoreData.setStatus(null);
        // The payload id serves as both the entry id and its parent id.
        msgCenterData.setId(joinMoreData.getId());
        msgCenterData.setSupId(joinMoreData.getId());
        msgCenterData.setSource(joinMoreData.toString());
        msgCenterData.setMid(joinMoreData.getMid());
        msgCenterData.setContent(warnData.getWarn());
        msgCenterData.setFiles("[]");
        msgCenterData.setGmtCreate(new Date().getTime() + "");
        msgCenterData.setItype(msgItype);

        talkListData.setCoId(joinMoreData.getCoId());
        talkListData.setType(msgItype);
        // This reads the id set on msgCenterData above, so it must stay after that assignment; it
        // makes the row point at the same id as the entry.
        talkListData.setBusiness_id(msgCenterData.getId());
        // The row content is the current time formatted by getDateMDHMChinese, while the title
        // carries the warning and the avatar uses the payload mid.
        talkListData.setContent(TimeUtils.getDateMDHMChinese(new Date().getTime()+""));
        talkListData.setTime(TimeUtils.getLongTime());
        talkListData.setTitle(warnData.getWarn());
        talkListData.setAvatar(joinMoreData.getMid());
        talkListData.setBusiness_type(MsgBusinessType.JOIN_MORE.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());

        msgCenterData.setBusiness_type(MsgBusinessType.JOIN_MORE.value());
    }
}
