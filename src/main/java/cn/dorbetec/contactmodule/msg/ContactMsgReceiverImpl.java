/*
 * Implements MsgReceiverProtocal for the contact module as a lazily created singleton, passing
 * most callbacks straight to ContactMsgHandler with the same arguments. Only
 * receiverGetBusinessPush has logic of its own, mapping the type through ContactPushEnum. The
 * talk-list query returns null and the special-message hook does nothing.
 */
package cn.dorbetec.contactmodule.msg;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.dorbetec.contactmodule.data.ContactPushEnum;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.service.MsgReceiverProtocal;
import com.sytevio.wq.service.PushClsProtocal;

public class ContactMsgReceiverImpl implements MsgReceiverProtocal {

    private ContactMsgReceiverImpl() {
    }

    /**
     * Class-loading holder: the single instance is created on the first getInstance call, with
     * thread safety from class initialization.
     */
    private static class ContactMsgReceiverImplHolder {
        private static final ContactMsgReceiverImpl INSTANCE = new ContactMsgReceiverImpl();
    }

    public static final ContactMsgReceiverImpl getInstance() {
        return ContactMsgReceiverImplHolder.INSTANCE;
    }

    @Override
    public Boolean receiverGlobalMsgProgress(Context ctx, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        return ContactMsgHandler.getInstance().globalMsgProgress(ctx, msgItype, gmsgId, mid, message, warn);
    }

    @Override
    public PushClsProtocal receiverGetBusinessPush(int msgItype, MsgWarnData warn) {
        // A type whose enum entry has no data class is reported as null, the same as a type with
        // no entry. So only types tied to a payload class are returned as business pushes.
        ContactPushEnum pushType = ContactPushEnum.valueOf(msgItype);
        if (pushType != null && pushType.cls() == null) {
            pushType = null;
        }
        return pushType;
    }

    @Override
    public Boolean receiverGetNewMessage(int msgItype, String gmsgId,
                                         PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData) {
        return ContactMsgHandler.getInstance().getNewMessage(msgItype, gmsgId, pushType, baseData, warnData);
    }

    @Override
    public Boolean receiverGetModifyMessage(int msgItype, @NonNull BaseData baseData) {
        return ContactMsgHandler.getInstance().getModifyMessage(msgItype, baseData);
    }

    @Override
    public Boolean receiverGetDeleteMessage(int msgItype, @NonNull BaseData baseData) {
        return ContactMsgHandler.getInstance().getDeleteMessage(msgItype, baseData);
    }

    @Override
    public Boolean receiverBuildRefreshData(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {
        return ContactMsgHandler.getInstance().buildRefreshData(msgItype, gmsgId, baseData, warn, centerData, talkListData);
    }

    @Override
    public Boolean receiverOtherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData) {
        // Always null: the contact module makes no talk-list refresh request of its own here.
        return null;
    }

    @Override
    public void receiverOtherExtraOpRefreshEnd(int businessType) {
        ContactMsgHandler.getInstance().otherExtraOpRefreshEnd(businessType);
    }

    /**
     * Intentionally empty; no special-message handling runs for contact types.
     */
    @Override
    public void receiverSpecialMsgProgress(int msgItype, BaseData baseData, MsgWarnData warnData) {

    }

    @Override
    public Boolean receiverIsLevelOneType(int businessType) {
        return ContactMsgHandler.getInstance().isLevelOneType(businessType);
    }

    @Override
    public Boolean receiverIsLevelTwoType(int businessType) {
        return ContactMsgHandler.getInstance().isLevelTwoType(businessType);
    }
}
