/*
 * Dispatches every message-list callback to business modules registered in one shared static list,
 * so list screens can talk to a single object. Methods that return a value ask each registered
 * module in registration order and return the first non-null answer, or null so the caller falls
 * back to its own default. Void methods forward the call to every module. getNewMsgCount adds a
 * built-in unread-count fallback, and levelOneItemClick routes three HB types itself before asking
 * the modules. Modules must be registered before dispatch, because each answer depends on what the
 * list holds at call time.
 */
package cn.dorbetec.commonmodule.msgcenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spanned;

import cn.dorbetec.commonmodule.hb.HbMsgActivity;
import cn.dorbetec.commonmodule.hb.notifi.NotificationComeHbActivity;
import cn.dorbetec.commonmodule.hb.notifi.NotificationRemoveHbActivity;
import cn.dorbetec.commonmodule.msg.MsgReceiverHandler;
import cn.dorbetec.commonmodule.msgcenter.assist.WqLVViewHolder;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.data.MsgShowData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MsgListHandler implements MsgListProtocal {

    private MsgListHandler() {
    }

    /**
     * Holder-class idiom: INSTANCE is built the first time getInstance touches the holder, and JVM
     * class initialization makes that happen once, even across threads.
     */
    private static class MsgListHandlerHolder {
        private static final MsgListHandler INSTANCE = new MsgListHandler();
    }

    public static MsgListHandler getInstance() {
        return MsgListHandlerHolder.INSTANCE;
    }

    /**
     * Static, so registrations are shared by the whole process and the singleton itself keeps no
     * state. Insertion order is precedence order for the first-non-null methods. Nothing checks
     * for duplicates, so a module registered twice gets void callbacks twice.
     */
    private static List<MsgListProtocal> msgListHanders = new LinkedList<MsgListProtocal>();

    public static void registerMsgListHandler(@NonNull MsgListProtocal businessHandler) {
        if (msgListHanders == null)
            msgListHanders = new LinkedList<MsgListProtocal>();
        L.e("注册消息列表协议"+businessHandler.toString());
        msgListHanders.add(businessHandler);
    }

    /**
     * Returns the live list rather than a copy, so anything a caller adds or removes changes later
     * dispatch.
     */
    public static List<MsgListProtocal> getMsgListHanders() {
        return msgListHanders;
    }

    @Override
    public MsgShowData getShowData(TalkListData talkListData) {
        // Example: with modules A then B registered, if A returns null for this item then B's
        // answer is used, and if both return null the caller renders the item itself.
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                MsgShowData showData = msgListProtocal.getShowData(talkListData);
                if (showData != null)
                    return showData;
            }
        }
        return null;
    }

    @Override
    public void otherSpecialOp(TalkListData talkListData, WqLVViewHolder holder, @NonNull MsgShowData showData) {
        // Every module gets the same holder, so each one must check the item's type before it
        // changes views, or it will alter rows that belong to other modules.
        if (StrUtil.listNotNull(getMsgListHanders()))
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                msgListProtocal.otherSpecialOp(talkListData, holder, showData);
            }
    }

    @Override
    public Boolean showLevelOneIcon(TalkListData talkListData, CommonImageView ivIcon) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Boolean show = msgListProtocal.showLevelOneIcon(talkListData, ivIcon);
                if (show != null)
                    return show;
            }
        }
        return null;
    }

    @Override
    public Boolean showLevelTwoIcon(TalkListData talkListData, WqLVViewHolder holder) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Boolean show = msgListProtocal.showLevelTwoIcon(talkListData, holder);
                if (show != null)
                    return show;
            }
        }
        return null;
    }

    @Override
    public void filterTalklist(List<TalkListData> datas) {
        // Modules change the same list in place, one after another, so each later module sees the
        // list as the earlier ones left it.
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                msgListProtocal.filterTalklist(datas);
            }
        }
    }

    @Override
    public Integer getNewMsgCount(@NonNull TalkListData talkListData) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Integer count = msgListProtocal.getNewMsgCount(talkListData);
                if (count != null)
                    return count;
                }
            }

        // This fallback runs only when no module returned a count, including when the registry is
        // empty. Level-one types count unread messages across the whole business type (business id
        // null), and level-two types count per business id. Types that are neither give null.
        if (isLevelOneType(talkListData.getBusiness_type())) {
            return TalkListUtil.getInstance().msgListUnReadCount(talkListData.getBusiness_type(), null);
        } else if (isLevelTwoType(talkListData.getBusiness_type())) {
            return TalkListUtil.getInstance().msgListUnReadCount(talkListData.getBusiness_type(), talkListData.getBusiness_id());
        }

        return null;
    }

    private boolean isLevelOneType(int business_type) {
        // MsgReceiverHandler can answer null for a type it does not know, and null is treated as
        // false so getNewMsgCount can test a plain boolean.
        Boolean receiverIsLevelOne = MsgReceiverHandler.getInstance().receiverIsLevelOneType(business_type);
        return  receiverIsLevelOne != null && receiverIsLevelOne;
    }

    private boolean isLevelTwoType(int business_type) {
        Boolean receiverIsLevelTwo = MsgReceiverHandler.getInstance().receiverIsLevelTwoType(business_type);
        return  receiverIsLevelTwo != null && receiverIsLevelTwo;
    }

    @Override
    public Boolean isTalkBusiness(int business_type) {
        if (StrUtil.listNotNull(getMsgListHanders()))
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Boolean isTBusiness = msgListProtocal.isTalkBusiness(business_type);
                if (isTBusiness != null)
                    return isTBusiness;
            }
        return null;
    }

    @Override
    public String getNotInMsgCenterBusinessType() {
        // Example: modules returning "3", null and "5,7" give "3,5,7". Empty answers are skipped,
        // so no stray commas appear. If no module gives a usable answer the result is an empty
        // string, while a registry rejected by listNotNull gives null.
        String notInMsgCenterBusinessType = null;
        if (StrUtil.listNotNull(getMsgListHanders())) {
            StringBuilder sb = new StringBuilder();
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                String temp = msgListProtocal.getNotInMsgCenterBusinessType();
                if (StrUtil.notEmptyOrNull(temp)) {
                    if (sb.length() == 0)
                        sb.append(temp);
                    else
                        sb.append(",").append(temp);
                }
            }
            notInMsgCenterBusinessType = sb.toString();
        }
        return notInMsgCenterBusinessType;
    }

    @Override
    public Boolean readAllList(TalkListData data, boolean markRead, boolean checkTalkList) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Boolean readAllList = msgListProtocal.readAllList(data, markRead, checkTalkList);
                if (readAllList != null)
                    return readAllList;
            }
        }
        return null;
    }

    @Override
    public void removeTalkList(TalkListData data, boolean checkTalkList) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                msgListProtocal.removeTalkList(data, checkTalkList);
            }
        }
    }

    @Override
    public Boolean levelOneItemClick(SharedTitleActivity ctx, TalkListData data) {
        // All routing, including the HB screens, happens only when StrUtil.listNotNull accepts the
        // registry; otherwise the click is left unhandled and null is returned.
        if (StrUtil.listNotNull(getMsgListHanders())) {
            // These three HB types are opened here before any module is asked, so no module can
            // override those screens, and each returns true.
            if (data.getBusiness_type() == MsgBusinessType.HB_MSG.value()) {
                ctx.startToActivity(HbMsgActivity.class);
                return true;
            } else if (data.getBusiness_type() == MsgBusinessType.HB_REMOVE_MSG.value()) {
                ctx.startToActivity(NotificationRemoveHbActivity.class);
                return true;
            } else if (data.getBusiness_type() == MsgBusinessType.HB_COME_MSG.value()) {
                ctx.startToActivity(NotificationComeHbActivity.class);
                return true;
            } else {
                for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                    Boolean levelOneItemClick = msgListProtocal.levelOneItemClick(ctx, data);
                    if (levelOneItemClick != null) {
                        return levelOneItemClick;
                    }
                }
                // When no module claims the click, MsgListActivity opens with the business type
                // under the "KEY_BASE_INT" extra, and the method still returns null.
                Intent intent = new Intent(ctx, MsgListActivity.class);
                intent.putExtra("KEY_BASE_INT", data.getBusiness_type());
                ctx.startActivity(intent);
            }
        }
        return null;
    }

    @Override
    public Boolean wantRefreshTalkList(RefreshEvent event) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                // The first module giving a non-null answer decides whether the talk list
                // refreshes for this event, and later modules are not asked.
                Boolean received = msgListProtocal.wantRefreshTalkList(event);
                if (received != null)
                    return received;
            }
        }
        return null;
    }

    @Override
    public String getLevelTwoDataWhere(int business_type) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                String where = msgListProtocal.getLevelTwoDataWhere(business_type);
                // The test is against null only, so a module returning an empty string still ends
                // the search and that empty condition is used.
                if (where != null)
                    return where;
            }
        }
        return null;
    }

    @Override
    public void levelTwoItemClick(SharedTitleActivity ctx, TalkListData data) {
        if (StrUtil.listNotNull(getMsgListHanders())) {
            // Every module receives the click and nothing stops after the first one acts, so each
            // must ignore items of other business types.
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                msgListProtocal.levelTwoItemClick(ctx,data);
            }
        }
    }

    @Override
    public Spanned getMsgCenterCellContent(SharedTitleActivity ctx,MsgCenterData data){
        if (StrUtil.listNotNull(getMsgListHanders())) {
            for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                Spanned spanContent = msgListProtocal.getMsgCenterCellContent(ctx,data);
                // The first non-null styled text wins, and null tells the caller to build the cell
                // content itself.
                if (spanContent != null)
                    return spanContent;
                }
            }
        return null;
    }

    @Override
    public void msgCenterItemClick(SharedTitleActivity ctx,MsgCenterData data){
            if (StrUtil.listNotNull(getMsgListHanders())) {
                // Broadcast like levelTwoItemClick: no module can keep the others from also
                // reacting to the same message-center click.
                for (MsgListProtocal msgListProtocal : getMsgListHanders()) {
                        msgListProtocal.msgCenterItemClick(ctx,data);
                    }
                }
    }

}
