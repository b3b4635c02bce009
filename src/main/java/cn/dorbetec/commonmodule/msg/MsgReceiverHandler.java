/*
 * Fans message-receiver callbacks out to business handlers that register themselves in a shared
 * static list, so callers deal with one MsgReceiverProtocal. Each query method asks the handlers
 * in registration order and returns the first non-null answer, so null means no handler decided.
 * The two void notifications reach every handler. The new, modify and delete message callbacks add
 * a default when the list passes the check but every handler returns null: the data is saved,
 * updated, or simply reported as handled with true.
 */
package cn.dorbetec.commonmodule.msg;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.service.MsgReceiverProtocal;
import com.sytevio.wq.service.PushClsProtocal;

import java.util.LinkedList;
import java.util.List;

public class MsgReceiverHandler implements MsgReceiverProtocal {
    private MsgReceiverHandler() {
    }

    /**
     * Lazy singleton: the holder class is initialized on the first call, and class initialization
     * creates the one instance exactly once.
     */
    public static MsgReceiverHandler getInstance() {
        return MsgReceiverHandlerHolder.INSTANCE;
    }

    /**
     * Kept in registration order, and that order decides which handler answers first; a handler
     * added twice is kept twice and asked twice.
     */
    private static List<MsgReceiverProtocal> msgHanders = new LinkedList<>();

    public static void registerMsgHandler(@NonNull MsgReceiverProtocal businessHandler) {
        // Re-creates the list if it was ever nulled, so registration still succeeds on a null
        // list.
        if (msgHanders == null) {
            msgHanders = new LinkedList<>();
        }
        L.e("注册消息接受协议" + businessHandler.toString());
        msgHanders.add(businessHandler);
    }

    public static List<MsgReceiverProtocal> getMsgHanders() {
        return msgHanders;
    }


    /**
     * Chain lookup: with handlers A then B, if A returns null and B returns false, the result is
     * false and any handlers after B are not asked. Returns null when the list fails
     * StrUtil.listNotNull or every handler returns null.
     */
    @Override
    public Boolean receiverGlobalMsgProgress(Context ctx, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal receiveProtocal : getMsgHanders()) {
                Boolean b = receiveProtocal.receiverGlobalMsgProgress(ctx, msgItype, gmsgId, mid, message, warn);
                if (b != null) {
                    return b;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first non-null push class any handler supplies for this type and warning, else
     * null.
     */
    @Override
    public PushClsProtocal receiverGetBusinessPush(int msgItype, MsgWarnData warn) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal receiveProtocal : getMsgHanders()) {
                PushClsProtocal protocal = receiveProtocal.receiverGetBusinessPush(msgItype, warn);
                if (protocal != null) {
                    return protocal;
                }
            }
        }

        return null;
    }

    @Override
    public Boolean receiverGetNewMessage(int msgItype, String gmsgId, PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverGetNewMessage(msgItype, gmsgId, pushType, baseData, warnData);
                if (b != null) {
                    return b;
                }
            }
            // Default for new messages when the list passes the check but no handler answered: the
            // data is stored through the application's DbUtil and reported as handled.
            SytevioApplication.getInstance().getDbUtil().save(baseData);
            return true;
        }
        return null;
    }

    @Override
    public Boolean receiverGetModifyMessage(int msgItype, @NonNull BaseData baseData) {

        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverGetModifyMessage(msgItype, baseData);
                if (b != null) {
                    return b;
                }
            }
            // Same default for modified messages, done as an update of the stored record instead
            // of a save.
            SytevioApplication.getInstance().getDbUtil().update(baseData);

            return true;
        }
        return null;
    }

    @Override
    public Boolean receiverGetDeleteMessage(int msgItype, @NonNull BaseData baseData) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverGetDeleteMessage(msgItype, baseData);
                if (b != null) {
                    return b;
                }
            }

            // Delete has no storage default: it only reports true, so nothing is removed here when
            // no handler answers.
            return true;
        }
        return null;
    }

    @Override
    public Boolean receiverBuildRefreshData(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverBuildRefreshData(msgItype, gmsgId, baseData, warn, centerData, talkListData);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Override
    public Boolean receiverOtherWantDoRefreshTalkList(int msgItype, MsgWarnData warnData) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverOtherWantDoRefreshTalkList(msgItype, warnData);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Notifications are not a chain: every registered handler is called in order and no result is
     * collected.
     */
    @Override
    public void receiverOtherExtraOpRefreshEnd(int businessType) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                config.receiverOtherExtraOpRefreshEnd(businessType);
            }
        }
    }

    @Override
    public void receiverSpecialMsgProgress(int msgItype, BaseData baseData, MsgWarnData warnData) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal receiveProtocal : getMsgHanders()) {
                receiveProtocal.receiverSpecialMsgProgress(msgItype, baseData, warnData);
            }
        }
    }

    /**
     * Null from either level check means no handler classified the business type, which is
     * distinct from a false answer.
     */
    @Override
    public Boolean receiverIsLevelOneType(int businessType) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverIsLevelOneType(businessType);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Override
    public Boolean receiverIsLevelTwoType(int businessType) {
        if (StrUtil.listNotNull(getMsgHanders())) {
            for (MsgReceiverProtocal config : getMsgHanders()) {
                Boolean b = config.receiverIsLevelTwoType(businessType);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static class MsgReceiverHandlerHolder {
        private static final MsgReceiverHandler INSTANCE = new MsgReceiverHandler();
    }


}
