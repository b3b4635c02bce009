/*
 * Routes contact-module push messages by their numeric type. globalMsgProgress acts directly on
 * join, sync, plug-setting and member-change notices. buildRefreshData picks one refresh helper to
 * fill the MsgCenterData and TalkListData records it is given. For join notices the handler builds
 * those two records itself, lets EnterpriseContactRefreshUtil fill them, then saves the center
 * record and updates the talk list. State is shared through the application's login user, the
 * WPfMid preference store, refresh keys registered with ContactApplicationLogic and EventBus
 * events, and most methods return null for a type or data class this module does not claim.
 */
package cn.dorbetec.contactmodule.msg;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.msg.MsgReceiver;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.data.MemberReqData;
import cn.dorbetec.contactmodule.msg.refresh.EnterpriseContactRefreshUtil;
import cn.dorbetec.contactmodule.msg.refresh.JoinMoreRefreshUtil;
import cn.dorbetec.contactmodule.msg.refresh.MemberRefreshUtil;
import cn.dorbetec.contactmodule.msg.refresh.OutMsgRefreshUtil;
import cn.dorbetec.contactmodule.msg.refresh.WorkerJoinMsgRefreshUtil;

import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.OutMsgData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.service.PushClsProtocal;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *   处理通信录的消息
 */
public class ContactMsgHandler {

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, and class
     * initialization makes that thread-safe without locking.
     */
    private static class ContactMsgHandlerHolder {
        private static final ContactMsgHandler INSTANCE = new ContactMsgHandler();
    }

    private ContactMsgHandler() {
    }

    public static ContactMsgHandler getInstance() {
        return ContactMsgHandlerHolder.INSTANCE;
    }

    /**
     * 处理全局信息
     */
    public Boolean globalMsgProgress(Context ctx, int msgItype, String gmsgId, String mid, String message, MsgWarnData warn) {
        // Stays null for any type outside the seven listed. It becomes true for the two join
        // types, which are fully processed here, and false for the other five after their side
        // effects run.
        Boolean handle = null;
        if (msgItype == ContactPushEnum.JOIN_COMPANY_CHECK.order()
                || msgItype == ContactPushEnum.JOIN_COMPANY.order()
                || msgItype == ContactPushEnum.SYS_FRIEND.order()
                || msgItype == ContactPushEnum.NEED_SYNC_CONTACT.order()
                || msgItype == ContactPushEnum.COMPANY_PLUG_ALL.order()
                || msgItype == ContactPushEnum.MEMBER_MODIFY.order()
                || msgItype == ContactPushEnum.DEPARTMENT_CONTACT_UPDATE.order()) {
            if (msgItype == ContactPushEnum.JOIN_COMPANY_CHECK.order()) {
                handle = true;
                getJoinCoCheck(msgItype, gmsgId, message, warn);
            } else if (msgItype == ContactPushEnum.JOIN_COMPANY.order()) {
                handle = true;
                getApplyContact(msgItype, gmsgId, message, warn);
            } else if (msgItype == ContactPushEnum.SYS_FRIEND.order()) {
                handle = false;
                ContactUtil.syncMembersMaybe();
            } else if (msgItype == ContactPushEnum.NEED_SYNC_CONTACT.order()) {
                handle = false;
                ContactUtil.syncContact(warn.getCoId());
            } else if (msgItype == ContactPushEnum.COMPANY_PLUG_ALL.order()) {
                handle = false;
                getInstance().changeRedFunction(message);
            } else if (msgItype == ContactPushEnum.MEMBER_MODIFY.order() ||
                    msgItype == ContactPushEnum.DEPARTMENT_CONTACT_UPDATE.order()) {
                handle = false;
                // The message body is parsed as an EnterpriseContact. If its mid matches the
                // logged-in user's mid (ignoring case), the user's company list is refetched
                // before the contact's group company is synced.
                EnterpriseContact tmpContact = BaseData.fromString(EnterpriseContact.class, message);
                if (tmpContact != null && tmpContact.getMid().equalsIgnoreCase(SytevioApplication.getInstance().getLoginUser().getMid())) {
                    ContactUtil.getCosFromNt();
                }
                if (tmpContact != null) {
                    ContactUtil.syncContact(tmpContact.getgCoId());
                }
            }
        }

        return handle;
    }

    private void getJoinCoCheck(int msgItype, String gmsgId, String message,
                                @NonNull MsgWarnData warn) {
        // Enterprise info, contact and member refresh keys are marked for any parsed join-check
        // notice, whoever joined.
        EnterpriseContact contact = BaseData.fromString(EnterpriseContact.class, message);
        if (contact != null) {
            ContactApplicationLogic.addRf(RefreshKey.ENTERPRISE_INFO);
            ContactApplicationLogic.addRf(RefreshKey.CONTACT);
            ContactApplicationLogic.addRf(RefreshKey.MEMBER);
            LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
            // Only when the current user is the one who joined does the code change the user's
            // join status, run the invite setup and create a message-center entry. For anyone else
            // it only syncs the warn company's contacts.
            if (contact.getMid().equalsIgnoreCase(userData.getMid())) {
                L.e("是自己才刷新企业信息这些");
                // Status 1 is the only case that triggers the company punch-ranking fetch.
                if (contact.getStatus() == 1) {
                    L.e("成功执行了打卡排行刷新！");
                    CoPlugUtil.getCompanyPunchOther(contact.getCoId());
                }
                CommonModuleUtil.initYaoqing();
                userData.setJoinStatus(JoinStatusEnum.HAVE_JOIN.value());

                // The updated user is stored back before RefreshEvent 39 is posted, so listeners
                // that read the login user see HAVE_JOIN.
                SytevioApplication.getInstance().setLoginUser(userData);
                EventBus.getDefault().post(new RefreshEvent(39));
                getJoinComanyMessage(msgItype, gmsgId, message, warn);
            } else {
                ContactUtil.syncContact(warn.getCoId());
            }
        }
    }

    private void getJoinComanyMessage(int msgItype, String gmsgId, String message,
                                      @NonNull MsgWarnData warn) {
        // The company list is always refetched. The contact sync runs only when a current company
        // id is set (getgMCoId not empty or null).
        ContactUtil.getCosFromNt();
        if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId())) {
            ContactUtil.syncContact(warn.getCoId());
        }
        joinCompanyRefresh(msgItype, gmsgId, message, warn);
    }

    private void getApplyContact(int msgItype, String gmsgId, String message,
                                 @NonNull MsgWarnData warn) {

        // Join applications mark only the contact refresh key, then share the same message-center
        // path as join checks.
        ContactApplicationLogic.addRf(RefreshKey.CONTACT);

        joinCompanyRefresh(msgItype, gmsgId, message, warn);
    }

    private void joinCompanyRefresh(int msgItype, String gmsgId, String message,
                                    MsgWarnData warnData) {

        // The talk-list entry starts with only the warn company id, and the refresh helper fills
        // both it and centerData. The order matters: the center content must be filled before
        // getContent is read, and the record is saved before the talk list is updated.
        MsgCenterData centerData = MsgReceiver.buildMsgCenterData(msgItype, gmsgId, warnData);
        TalkListData talkListData = new TalkListData();
        talkListData.setCoId(warnData.getCoId());
        EnterpriseContact contact = BaseData.fromString(EnterpriseContact.class, message);

        EnterpriseContactRefreshUtil.getInstance().refresh(msgItype, gmsgId, contact, warnData, centerData, talkListData);

        TalkListUtil.getInstance().refreshMsgCenter(centerData.getContent());

        SytevioApplication.getInstance().getDbUtil().save(centerData, true);

        TalkListUtil.getInstance().upadteTalkListOne(talkListData);
    }

    private void changeRedFunction(String message) {
        // The message is expected to be a JSON array of CompanyPlugData. Each plug is tested
        // against the three attendance keys, and only the key whose name equals the plug's plugNo
        // is written.
        List<CompanyPlugData> lists = JSONObject.parseArray(message, CompanyPlugData.class);
        if (StrUtil.listNotNull(lists)) {
            for (CompanyPlugData plugData : lists) {
                configureMessage("close_atte_praise", plugData);
                configureMessage("close_atte_time", plugData);
                configureMessage("close_atte_rank", plugData);
            }
        }

    }

    /**
     * Builds a preference key from a fixed prefix plus the plug's company id. Example: plugNo
     * "close_atte_rank", coId "c1", func_count 2 stores true under "key_sr_open" + "c1". A count
     * of 0 or null stores false. The "red_packet" and "my_wallet" cases only log and build no key.
     */
    private void configureMessage(String str, CompanyPlugData plugData) {
        String strKey = null;
        switch (str) {
            case "red_packet":
                L.e("----");
                break;
            case "my_wallet":
                L.e("----");
                break;
            case "close_atte_praise"://精勤奖
                strKey = "key_sz_open" + plugData.getCoId();
                break;
            case "close_atte_time"://全勤奖
                strKey = "key_st_open" + plugData.getCoId();
                break;
            case "close_atte_rank"://考勤排行榜
                strKey = "key_sr_open" + plugData.getCoId();
                break;
        }
        if (plugData.getPlugNo().equals(str)) {
            if (plugData.getFunc_count() != null && plugData.getFunc_count() > 0) {
                WPfMid.getInstance().put(strKey, true);
                L.e("put" + strKey + "true");
            } else if (plugData.getFunc_count() == null || plugData.getFunc_count() == 0) {
                WPfMid.getInstance().put(strKey, false);
                L.e("put" + strKey + "false");
            }
        }
    }

    /**
     * Returns true for the three HB types and CS_NEEDTODO, and null otherwise, never false.
     */
    public Boolean isLevelOneType(int business_type) {
        Boolean isLevelOne = null;
        if (business_type == MsgBusinessType.HB_MSG.value()
                || business_type == MsgBusinessType.HB_REMOVE_MSG.value()
                || business_type == MsgBusinessType.HB_COME_MSG.value()
                || business_type == MsgBusinessType.CS_NEEDTODO.value()) {
            isLevelOne = true;
        }
        return isLevelOne;
    }

    /**
     * Only CS_NEEDTODO qualifies, so that type counts as both level one and level two.
     */
    public Boolean isLevelTwoType(int business_type) {
        Boolean isLevelTwo = null;
        if (business_type == MsgBusinessType.CS_NEEDTODO.value()) {
            isLevelTwo = true;

        }
        return isLevelTwo;
    }

    /**
     * 获取新的消息
     */
    public Boolean getNewMessage(int msgItype, String gmsgId,
                                 PushClsProtocal pushType, BaseData baseData, MsgWarnData warnData) {
        // Claims only MemberReqData payloads and does no other work; every other payload gives
        // null.
        Boolean handle = null;
        if (baseData instanceof MemberReqData) {
            handle = true;
        }

        return handle;
    }

    /**
     * Returns null when the payload is null or the database helper is unavailable. Otherwise it
     * returns true for company-info or contact payloads and null for any other class.
     */
    public Boolean getModifyMessage(int msgType, @NonNull BaseData baseData) {
        Boolean hadel = null;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

        if (baseData != null && dbUtil != null) {
            String msgCoId = baseData.getgCoId();
            if (baseData instanceof CompanyInfoData) {
                hadel = true;
                LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
                // Company name and logo are copied onto the login user only when the message's
                // group company id equals the current company id.
                if (StrUtil.notEmptyOrNull(msgCoId)
                        && userData != null
                        && msgCoId.equals(SytevioApplication.getgMCoId())) {
                    userData.setCoName(((CompanyInfoData) baseData).getCoName());
                    userData.setCoLogo(((CompanyInfoData) baseData).getCoLogo());
                }
            } else if (baseData instanceof EnterpriseContact) {
                hadel = true;
                EnterpriseContact tmp = (EnterpriseContact) baseData;
                // The message's group company id, when present, overrides the contact's own coId
                // before the key is built. Example: mid "m7" and coId "c3" give contact_id
                // "m7|c3", and the contact is then saved.
                if (StrUtil.notEmptyOrNull(msgCoId)) {
                    tmp.setCoId(msgCoId);
                }
                tmp.setContact_id(tmp.getMid() + "|" + tmp.getCoId());
                dbUtil.save(tmp);
            }
        }

        return hadel;
    }

    /**
     * Always returns false, whatever the type or payload.
     */
    public Boolean getDeleteMessage(int msgType, BaseData baseData) {

        return false;
    }

    /**
     * 构建刷新数据
     */
    public Boolean buildRefreshData(int msgItype, String gmsgId, BaseData baseData,
                                    MsgWarnData warn, MsgCenterData centerData, TalkListData talkListData) {

        // Checks run in a fixed order (out notice, worker, contact, join-more) and the first match
        // wins. The result is null only when no group matches. A contact type whose payload is
        // neither EnterpriseContact nor MemberReqData still returns true with nothing refreshed.
        Boolean builded = true;
        // The out-notice branch also needs an OutMsgData payload. Otherwise the later checks are
        // tried.
        if (isOutMsg(msgItype) && baseData instanceof OutMsgData) {
            OutMsgRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isWorkerMsg(msgItype)) {
            WorkerJoinMsgRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
        } else if (isContactMsg(msgItype)) {
            if (baseData instanceof EnterpriseContact) {
                EnterpriseContactRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            } else if (baseData instanceof MemberReqData) {
                MemberRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);
            }
        } else if (isJoinMoreMsg(msgItype)) {
            // Only this branch of the method saves the center record and updates the talk list. It
            // falls back to the current company id when the warn carries no company.
            JoinMoreRefreshUtil.getInstance().refresh(msgItype, gmsgId, baseData, warn, centerData, talkListData);

            if (StrUtil.isEmptyOrNull(warn.getCoId())) {
                talkListData.setgCoId(SytevioApplication.getgMCoId());
            }
            SytevioApplication.getInstance().getDbUtil().save(centerData, true);
            TalkListUtil.getInstance().upadteTalkList(talkListData);
        } else {
            builded = null;
        }

        return builded;
    }

    /**
     * The event is posted sticky, so EventBus also delivers RefreshEvent 3 to subscribers that
     * register after the member refresh ends.
     */
    public void otherExtraOpRefreshEnd(int business_type) {
        if (business_type == MsgBusinessType.MC_MEMBER.value()) {
            //更新成员的时候
            EventBus.getDefault().postSticky(new RefreshEvent(3));
        }
    }

    /**
     * 联系人模块需要处理的消息
     */
    private boolean isContactMsg(int msgType) {
        // JOIN_COMPANY_CHECK and JOIN_COMPANY appear here as well as in globalMsgProgress, so they
        // are routed by both paths.
        return (msgType == ContactPushEnum.JOIN_COMPANY_CHECK.order()
                || msgType == ContactPushEnum.JOIN_COMPANY.order()
                || msgType == ContactPushEnum.FRIEND_REQ.order()
                || msgType == ContactPushEnum.FRIEND_ALL.order()
                || msgType == ContactPushEnum.FRIEND_APPLY_FOR.order()
                || msgType == ContactPushEnum.FRIEND_APPLY_OK.order()
                || msgType == ContactPushEnum.FRIEND_APPLY_FOR_RESULT.order());
    }

    private boolean isOutMsg(int msgType) {
        return msgType == ContactPushEnum.PUBLISH_OUT_NOTIFY.order();
    }

    private boolean isJoinMoreMsg(int msgType) {
        return msgType == ContactPushEnum.JOIN_SUB_CO.order()
                || msgType == ContactPushEnum.JOIN_SUB_CO_CHECK.order()
                || msgType == ContactPushEnum.INSPECT_JOIN_PROJECT_CHECK.order()
                || msgType == ContactPushEnum.INSPECT_JOIN_PROJECT_CHECK_RET.order()
                || msgType == ContactPushEnum.JOIN_GROUP.order()
                || msgType == ContactPushEnum.JOIN_GROUP_CHECK.order();
    }

    /**
     * 只用于workerModule的刷新
     */
    private boolean isWorkerMsg(int msgType) {
        return msgType == ContactPushEnum.WORKER_JOIN_REQ.order()
                || msgType == ContactPushEnum.WORKER_JOIN_MSG.order()
                || msgType == ContactPushEnum.WORKER_EXIT_MSG.order();
    }

    /**
     * 是否为加入审核类的更多消息
     */
    public boolean isJoinCheckMoreMsg(int msgType) {
        // Every type here also appears in isJoinMoreMsg: it picks out the check and check-result
        // members of that group.
        return msgType == ContactPushEnum.JOIN_SUB_CO_CHECK.order()
                || msgType == ContactPushEnum.INSPECT_JOIN_PROJECT_CHECK_RET.order()
                || msgType == ContactPushEnum.JOIN_GROUP_CHECK.order();
    }
}
