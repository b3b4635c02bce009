/*
 * Handles contact push messages: it saves the incoming MemberReqData locally, fills the
 * message-center entry, and flags the member refresh key. For the friend-apply-result and
 * friend-apply-ok types it also asks for a possible member sync. On approval it sends a first chat
 * message to the other party. talkListData is not used.
 */
package cn.dorbetec.contactmodule.msg.refresh;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.data.MemberReqData;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;

/**
 * @ClassName: MemberRefreshUtil
 * @Description: 通讯录刷新工具类
 */
public class MemberRefreshUtil implements MsgRefreshProtocol {

    private MemberRefreshUtil(){}
    private static class MemberRefreshUtilHolder {
        private static final MemberRefreshUtil INSTANCE = new MemberRefreshUtil();
    }
    public static MemberRefreshUtil getInstance() {
        return MemberRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData msgCenterData, TalkListData talkListData) {
        // Gets the shared database helper from the application singleton.
        SytevioDbUtil mcDbUtil = SytevioApplication.getInstance().getDbUtil();
        MemberReqData memberReqData = (MemberReqData) baseData;
        // The request time is stamped with the local clock, overwriting any value the payload
        // carried, before the record is saved.
        memberReqData.setReqTime(System.currentTimeMillis());
        // The save happens before the entry is filled, so the request stays stored even if a later
        // step throws.
        mcDbUtil.save(memberReqData);
        // The entry id here is the push message id gmsgId, not an id taken from the payload.
        msgCenterData.setId(gmsgId);
        msgCenterData.setMid(memberReqData.getMid());
        msgCenterData.setContent(warnData.getWarn());
        msgCenterData.setSupContent("好友申请");
        msgCenterData.setGmtCreate(TimeUtils.getLongTime());
        msgCenterData.setItype(msgItype);
        msgCenterData.setBusiness_type(MsgBusinessType.MC_MEMBER.value());

        // RefreshKey.MEMBER is recorded for every member message type, not only the two types
        // handled below.
        ContactApplicationLogic.addRf(RefreshKey.MEMBER);

        // Only these two types go on to the sync; every other type stops after the refresh flag.
        if(msgItype == ContactPushEnum.FRIEND_APPLY_FOR_RESULT.order() || msgItype == ContactPushEnum.FRIEND_APPLY_OK.order()){
            // 按需同步好友等数据
            ContactUtil.syncMembersMaybe();

            // 对方同意好友时，发送一条初始化消息
            if (msgItype == ContactPushEnum.FRIEND_APPLY_OK.order()) {
                // The greeting goes to msgCenterData.getMid(), which is the mid copied from the
                // request above.
                String addFriendSuccess = "我通过了你的好友验证请求，现在我们可以开始聊天了";
                ContactRouterUtil.router().buildFriendInitMsgToSend(msgCenterData.getMid(), addFriendSuccess);
            }
        }

    }
}
