/*
 * Bridges the contact module to the main app by implementing its protocol: it opens app screens,
 * publishes meetings, injects locally built chat packets, builds search previews of non-text
 * messages, deletes chat history and applies company settings. The meeting and file-forward paths
 * share the selection holder kept by ContactApplicationLogic (getmAtData/setmAtData), reading it
 * and then resetting it to null once they are done. Server calls go through UserService, and
 * follow-up work runs in each ServiceRequester's onResult. The static screen instances of
 * TalkActivity, TalkDetailActivity and MemberActivity are finished after a meeting is created, so
 * they are not left under the new screen.
 */
package com.sytevio.wq.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactModuleProtocal;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.Link;
import cn.dorbetec.contactmodule.data.MsgShowData;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.params.DiscussDataParams;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.conversation.talk.TalkDetailActivity;
import com.sytevio.wq.modules.loginreg.NewCoActivity;
import com.sytevio.wq.modules.loginreg.RegSuccessActivity;
import com.sytevio.wq.modules.setting.SettingEnterpriseInfoActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.punch.assist.PunchRuleSetting;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakManListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerChangeProjectActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerSafetyTrainingActivity;
import com.sytevio.wq.modules.work.workermodule.data.Customer;
import com.sytevio.wq.modules.wq.OpenFileActivity;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter finds this implementation by the path string in the annotation, so callers that look it
 * up by path depend on that exact value.
 */
@Route(path = "/WqClient/ContactModuleProtocol")
public class ContactModuleProtocalImpl implements ContactModuleProtocal {

    /**
     * Performs no setup and keeps no state, so the other methods do not depend on this having run
     * first.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Delegates entirely to ModuleUtil, which fills the title popup for the given screen.
     */
    @Override
    public void initIndexPagePopData(final SharedTitleActivity ctx, TitlePopup titlePopup) {
        ModuleUtil.initIndexPagePopData(ctx, titlePopup);
    }

    /**
     * The listNotNull guard is evaluated first, so contains is never called when the static
     * PunchRuleSetting.ruledMans list fails that check; the result is then false.
     */
    @Override
    public boolean bPunchRuled(String packedMid) {
        return (StrUtil.listNotNull(PunchRuleSetting.ruledMans) && PunchRuleSetting.ruledMans
                .contains(packedMid));
    }

    /**
     * Passes every argument unchanged to the PunchUtil singleton, including force and the callback
     * that receives the result.
     */
    @Override
    public void getPunchDetail(long recordTime, boolean wantRuleDetail, ServiceRequester pcallBack, boolean force) {
        PunchUtil.getInstance().getPunchDetail(recordTime, wantRuleDetail, pcallBack, force);
    }

    /**
     * The "friend_id" extra is the key this class also uses in transFileClick to tell TalkActivity
     * which conversation to open.
     */
    @Override
    public void toTalk(SharedDetailTitleActivity ctx, String fmid) {
        Intent newIntent = new Intent(ctx, TalkActivity.class);
        newIntent.putExtra("friend_id", fmid);
        ctx.startActivity(newIntent);
    }

    @Override
    public void toDiscussActivity(SharedDetailTitleActivity ctx, int way) {
        // The mode is handed over through a static field on DiscussActivity, not an intent extra,
        // so it must be set before the start and stays set for later launches until overwritten.
        DiscussActivity.way = way;
        ctx.startToActivity(DiscussActivity.class, null, "");
    }

    /**
     * On the negative button the current screen closes and nothing is sent; on the positive button
     * any live OpenFileActivity is closed first, then the file goes to the chat. The dialog is
     * dismissed for every button, including ones the switch ignores.
     */
    @Override
    public void transFileConfirm(final SharedTitleActivity ctx, final SelData contact) {
        ModuleUtil.sendFileConfirm(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        ctx.finish();
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        if (null != OpenFileActivity.getInstance()) {
                            OpenFileActivity.getInstance().finish();
                        }
                        transFileClick(ctx, contact);

                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the chosen contact in the shared selection holder, creating the holder if none
     * exists, then reads the contact's id back from it to open the chat.
     */
    private void transFileClick(SharedTitleActivity ctx, SelData contact) {
        ContactIntentData returnData = ContactApplicationLogic.getInstance().getmAtData();
        if (returnData == null) {
            returnData = new ContactIntentData();
            ContactApplicationLogic.getInstance().setmAtData(returnData);
        }
        returnData.setAdminContact(contact);
        Intent newIntent = new Intent(ctx, TalkActivity.class);
        newIntent.putExtra("friend_id", returnData.getAdminContact().getsId());
        ctx.startActivity(newIntent);
        // The friend id already travels in the intent, so the holder can be reset right after
        // launch; this keeps the selection from leaking into a later pick.
        ContactApplicationLogic.getInstance().setmAtData(null);
        ctx.finish();
    }

    @Override
    public void toWorkerSafetyTraining(SharedTitleActivity ctx, String coId) {
        ctx.startToActivity(WorkerSafetyTrainingActivity.class, "", coId);
    }

    /**
     * Precondition: the shared selection holder must already be set by the contact picker. With
     * zero selected entries the method returns without sending anything.
     */
    @Override
    public void contactDiscussClick(final SharedDetailTitleActivity ctx) {
        final ContactIntentData intentData = ContactApplicationLogic.getInstance().getmAtData();
        if (intentData.size() == 0)
            return;

        // The publish request sets the company id from the selection's send company explicitly and
        // marks it as not already present. It sends member ids and adds department ids only when
        // at least one department was picked.
        final DiscussDataParams params = new DiscussDataParams(
                RequestType.PUBLISH_DISCUSS.order());
        params.setHasCoId(false);
        params.setmCoId(intentData.getSendCoId());
        params.setTmans(intentData.getParamMidStr("", false)); // 联系人
        if (intentData.getDepartMap().size() != 0) {
            params.setTdps(intentData.getParamDepIdStr()); // 部门
        }

        // On the result the server's DiscussData is patched locally: the creator becomes the
        // current user, and the member list is replaced with the selected ids, which leave out the
        // user.
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx, params.toString()) {
            @Override
            public void onResult(ResultEx resultEx) {
                DiscussData sendData = resultEx.getDataObject(DiscussData.class);
                sendData.setcId(ctx.getMid());
                sendData.settMans(intentData.getParamMidStr("", false));// 不加自己

                // Builds a conversation-list entry so the new meeting shows up in the message list
                // at once. Avatar rule: if manIds holds a comma it is a multi-member list and is
                // used whole, so "11,12,13" gives avatar "11,12,13"; a single id like "11" falls
                // back to the creator's id.
                TalkListData mData = new TalkListData();
                mData.setType(params.getItype());
                mData.setBusiness_id(sendData.getdId());
                mData.setTitle(DiscussShowHandle.getDiscussTitle(sendData));
                mData.setContent("发起了会议");
                mData.setMid(ctx.getMid());
                if (!StrUtil.isEmptyOrNull(sendData.getManIds())
                        && sendData.getManIds().contains(",")) {
                    String mids = sendData.getManIds().trim();
                    mData.setAvatar(mids);
                } else {
                    mData.setAvatar(sendData.getcId());
                }
                mData.setTime(TimeUtils.getLongTime());
                mData.setgCoId(sendData.getgCoId());
                mData.setCoId(sendData.getgCoId());
                mData.setLevel(MsgListLevelType.ONE.value());
                mData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
                // The entry is written only when the server returned a meeting id; with an empty
                // id the list is left untouched.
                if (StrUtil.notEmptyOrNull(mData.getBusiness_id())) {
                    TalkListUtil.getInstance().upadteTalkList(mData);
                }

                // Any live chat detail, chat or member screen is finished so the meeting progress
                // screen replaces them instead of stacking above them.
                if (TalkDetailActivity.getInstance() != null) {
                    TalkDetailActivity.getInstance().finish();
                }

                if (TalkActivity.getInstance() != null) {
                    TalkActivity.getInstance().finish();
                }

                if (MemberActivity.getInstanse() != null) {
                    MemberActivity.getInstanse().finish();
                }
                ctx.startToActivity(
                        DiscussProgressActivity.class,
                        DiscussShowHandle.getDiscussTitle(sendData),
                        sendData);

                ctx.finish();
                // Marks DISCUSS for refresh and resets the selection holder; both happen only
                // inside onResult, so if no result arrives the selection stays set.
                ContactApplicationLogic.addRf(ModuleRefreshKey.DISCUSS);
                ContactApplicationLogic.getInstance().setmAtData(null);

            }
        });
    }

    /**
     * Returns the static PunchPeopleUtil.adminDepList field as it currently stands, without
     * loading it.
     */
    @Override
    public String getAdminDepList() {
        return PunchPeopleUtil.adminDepList;
    }

    /**
     * Hands off to XUtil with the contact and context in swapped argument order.
     */
    @Override
    public void toWbZone(final Context ctx, final EnterpriseContact contact) {
        XUtil.intoWbZone(contact, ctx);
    }

    /**
     * Resets the PunchUtil singleton so earlier punch data is dropped.
     */
    @Override
    public void initPunch() {
        PunchUtil.getInstance().reset();
    }

    /**
     * Joins the contacts' ids and names into parallel comma-separated strings, skipping the
     * current user by case-insensitive id match. Example: [me, (11,"Li"), (12,"Wang")] gives
     * "11,12" and "Li,Wang". The separator check uses only midBuffer, so both strings stay aligned
     * entry for entry.
     */
    @Override
    public void sendDiscussByContacts(final SharedTitleActivity ctx, List<EnterpriseContact> contacts) {
        if (contacts != null && contacts.size() > 0) {
            StringBuilder midBuffer = new StringBuilder();
            StringBuilder nameBuffer = new StringBuilder();
            for (EnterpriseContact tmpContact : contacts) {
                if (!tmpContact.getMid().equalsIgnoreCase(ctx.getMid())) {
                    if (midBuffer.length() == 0) {
                        midBuffer.append(tmpContact.getMid());
                        nameBuffer.append(tmpContact.getmName());

                    } else {
                        midBuffer.append(",").append(tmpContact.getMid());
                        nameBuffer.append(",").append(tmpContact.getmName());
                    }
                }
            }
            final String paramMidStr = midBuffer.toString();
            final String paramNameStr = nameBuffer.toString();

            final DiscussDataParams params = new DiscussDataParams(
                    RequestType.PUBLISH_DISCUSS.order());
            params.setTmans(paramMidStr);
            // Unlike contactDiscussClick, no company id is put on the request, and the entry's
            // group company comes from the app-wide SytevioApplication.getgMCoId instead of the
            // response. Only chat screens are closed here, not the member screen.
            UserService.getDataFromServer(null, params, new ServiceRequester(ctx, params.toString()) {

                @Override
                public void onResult(ResultEx resultEx) {
                    DiscussData sendData = resultEx.getDataObject(DiscussData.class);
                    sendData.setcId(ctx.getMid());
                    // The server result is overwritten with the locally joined id and name
                    // strings, so both list the same members in the same order.
                    sendData.settMans(paramMidStr);// 不加自己
                    sendData.settManNames(paramNameStr);// 不加自己
                    TalkListData mData = new TalkListData();
                    mData.setType(params.getItype());
                    mData.setBusiness_id(sendData.getdId());
                    mData.setTitle(DiscussShowHandle.getDiscussTitle(sendData));
                    mData.setContent("发起了会议");
                    mData.setMid(ctx.getMid());
                    if (!StrUtil.isEmptyOrNull(sendData.getManIds())
                            && sendData.getManIds().contains(",")) {
                        String mids = sendData.getManIds().trim();
                        mData.setAvatar(mids);
                    } else {
                        mData.setAvatar(sendData.getcId());
                    }
                    mData.setTime(TimeUtils.getLongTime());
                    mData.setgCoId(SytevioApplication.getgMCoId());
                    mData.setLevel(MsgListLevelType.ONE.value());
                    mData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
                    if (StrUtil.notEmptyOrNull(mData.getBusiness_id())) {
                        TalkListUtil.getInstance().upadteTalkList(mData);
                    }

                    if (TalkDetailActivity.getInstance() != null) {
                        TalkDetailActivity.getInstance().finish();
                    }

                    if (TalkActivity.getInstance() != null) {
                        TalkActivity.getInstance().finish();
                    }
                    ctx.startToActivity(
                            DiscussProgressActivity.class,
                            DiscussShowHandle.getDiscussTitle(sendData),
                            sendData);
                    ctx.finish();
                }
            });

        } else {
            // A null or empty list shows a toast and sends no request.
            L.toastLong("没有成员，不能发消息");
        }
    }

    /**
     * Forwards the registration type and company name as extras, then closes the current screen.
     */
    @Override
    public void toRegSuccess(SharedTitleActivity ctx, String type, String coName) {
        Intent intent = new Intent(ctx, RegSuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("coName", coName);
        ctx.startActivity(intent);
        ctx.finish();
    }

    /**
     * 开发者客服功能
     */
    @Override
    public void buildKfMsgToSend(Context ctx, String friend_id) {
        int send_no = new Random().nextInt(100000);
        String me_id = SytevioApplication.getInstance().getLoginUser().getMid();

        StringBuilder sbTeam = new StringBuilder();

        sbTeam.append("601").append("|");
        sbTeam.append(me_id).append("|");
        sbTeam.append(send_no).append("||");

        MsgData msgData = new MsgData(friend_id, me_id, "", "",
                ctx.getString(R.string.co_team_say_str),
                TimeUtils.getLongTime(), 0, 0);

        sbTeam.append(JSON.toJSONString(msgData));

        // The resource text is concatenated into the warn JSON without escaping, so it must not
        // contain double quotes or backslashes.
        sbTeam.append("||{\"warn\":\"" + ctx.getString(R.string.co_wqteam_str)
                + "给你发了一条信息\",\"warnType\":")
                .append(1).append("")
                .append("}");

        ReceiveMsgUtil.pushMsg(sbTeam.toString(), true);
    }

    /**
     * 处理非文本消息
     */
    @Override
    public boolean toConfigureTalkContent(final SharedTitleActivity ctx, TalkListData data, String searchString) {
        String content;
        MsgData tmp = ctx.getDbUtil().findTopByWhere(MsgData.class,
                "friend_id = '" + escapeSqlString(data.getBusiness_id()) + "'");
        if (tmp != null) {
            // 链接

            if (tmp.getType() == MsgTypeEnum.LINK.value()) {
                try {
                    LinksData linksData = JSON.parseObject(tmp.getContent(), LinksData.class);
                    // A link gets a preview whenever it parses to an object, even if its title is
                    // null. The other two types also require a non-empty name or message.
                    if (linksData != null) {
                        content = "[链接]" + linksData.getTitle();
                        if (!content.contains(searchString)) {
                            return true;
                        } else {
                            data.setContent(content);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            // 红包
            else if (tmp.getType() == MsgTypeEnum.RED_PACKET.value()) {
                try {
                    RedPacketData redPacketData = JSON.parseObject(tmp.getContent(),
                            RedPacketData.class);
                    if (redPacketData != null && StrUtil.notEmptyOrNull(redPacketData.getEnvMsg())) {
                        content = "[红包]" + redPacketData.getEnvMsg();
                        if (!content.contains(searchString)) {
                            return true;
                        } else {
                            data.setContent(content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 个人名片
            else if (tmp.getType() == MsgTypeEnum.BUSINESS_CARD.value()) {
                try {
                    BusinessCardData cardData = JSON.parseObject(
                            tmp.getContent(), BusinessCardData.class);
                    if (cardData != null && StrUtil.notEmptyOrNull(cardData.getmName())) {
                        content = "[个人名片]" + cardData.getmName();
                        if (!content.contains(searchString)) {
                            return true;
                        } else {
                            data.setContent(content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 没有找到记录
            L.e("搜索出来的内容为空：" + data.getContent());

        }

        return false;
    }

    /**
     * Creates a customer named after the link. The group company, links and member fields are
     * cleared on both objects, and the status is set to 1. The link is sent as a one-element JSON
     * array string, and the current user as the only member.
     */
    @Override
    public void newCustomter(final SharedTitleActivity ctx, Link link) {
        Customer customer = new Customer(link.getLinkName(), null, null);
        link.setgCoId(null);
        ServiceParams params = new ServiceParams(RequestType.CUSTOMTER_ADD.order());
        customer.setgCoId(null);
        customer.setLinks(null);
        customer.setMids(null);
        customer.setBusiStatus(1);
        params.put("customer", customer.toString());
        params.put("linkMans", "[" + link.toString() + "]");
        params.put("mids", SytevioApplication.getInstance().getLoginUser().getMid());

        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                // The refresh event is posted and the screen closed only when the server reports
                // success; a failure leaves the user on the form.
                if (result.isSuccess()) {
                    EventBus.getDefault()
                            .post(new RefreshEvent(21));
                    ctx.finish();
                }
            }
        });
    }

    /**
     * Deletes both the stored messages and the conversation-list row for the friend, so no empty
     * conversation entry remains.
     */
    @Override
    public void clearFirendData(String fmid) {
        SytevioApplication.getInstance().getDbUtil()
                .deleteByWhere(MsgData.class, "friend_id='" + escapeSqlString(fmid) + "'");
        SytevioApplication.getInstance().getDbUtil().deleteByWhere(TalkListData.class,
                "business_id = '" + escapeSqlString(fmid) + "'");

    }

    /**
     * Escapes a value for a single-quoted SQL literal by doubling each single quote. Null returns
     * null, and concatenating that yields the text null inside the quotes.
     */
    private static String escapeSqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sends the add-friend greeting with the same packet layout as buildKfMsgToSend but warnType
     * 0. It returns without sending when either id is empty, when both ids are equal, or when any
     * message with this friend is already stored. The header built before those checks is then
     * simply discarded.
     */
    @Override
    public void buildFriendInitMsgToSend(String friend_id, String addFriendSuccess) {
        int send_no = new Random().nextInt(100000);

        StringBuilder sbTeam = new StringBuilder();

        sbTeam.append("601").append("|");
        sbTeam.append(SytevioApplication.getInstance().getLoginUser().getMid()).append("|");
        sbTeam.append(String.valueOf(send_no)).append("||");
        String me_id = SytevioApplication.getInstance().getLoginUser().getMid();

        if (StrUtil.isEmptyOrNull(friend_id) || StrUtil.isEmptyOrNull(me_id)
                || friend_id.equals(me_id)) {
            return;
        }

        // Any stored message with this friend, whether from a co-worker or an earlier chat, means
        // a conversation exists, and that suppresses the greeting.
        MsgData bCoWorker = SytevioApplication.getInstance().getDbUtil()
                .findByWhere(MsgData.class, "friend_id='" + escapeSqlString(friend_id) + "'");

        if (bCoWorker != null) {
            // 已经同事或者是有聊天记录的好友，加好友成功时不需要再提示消息
            if (L.D) {
                L.i("创建了聊天的同事加好友 --- 不提示 我通过了你的好友验证请求，现在我们可以开始聊天了");
            }
            return;
        }

        MsgData msgData = new MsgData(friend_id, me_id, "", "", addFriendSuccess,
                TimeUtils.getLongTime(), 0, 0);

        sbTeam.append(JSON.toJSONString(msgData));

        // addFriendSuccess is used both as the message body and inside the unescaped warn JSON, so
        // it must not contain double quotes.
        sbTeam.append("||{\"warn\":\"" + addFriendSuccess + "给你发了一条信息\",\"warnType\":")
                .append(0).append("")
                .append("}");

        ReceiveMsgUtil.pushMsg(sbTeam.toString(), true);
    }

    /**
     * Copies three nullable company settings and stores 0 for each missing one, so a value from
     * the previously selected company never carries over after a switch.
     */
    @Override
    public void changCoModifyModuleConfig(CompanyInfoData toCpData) {
        if (null != toCpData.getTeamRoleId()) {
            SytevioApplication.setTeamRoleId(toCpData.getTeamRoleId());
        } else {
            SytevioApplication.setTeamRoleId(0);
        }
        if (null != toCpData.getIsConstruction()) {
            ContactApplicationLogic.setIsConstruction(toCpData.getIsConstruction());
        } else {
            ContactApplicationLogic.setIsConstruction(0);
        }
        if (null != toCpData.getIsGeneralApproval()) {
            WPf.getInstance().put("isGeneralApproval", toCpData.getIsGeneralApproval());
        } else {
            WPf.getInstance().put("isGeneralApproval", Integer.valueOf(0));
        }
    }

    /**
     * Reports the company change with a login identifier chosen by login way: the QQ open id, the
     * WeChat open id, or otherwise the account name. When login_way is absent the default 0 goes
     * through the same comparisons. getLoginNo makes the same choice, so the two must change
     * together.
     */
    @Override
    public void reporteChangeLog(String coId) {
        ServiceParams serviceParams = new ServiceParams(RequestType.REPORTE_LOG.order());
        serviceParams.put("mCoId", coId);
        Integer loginWay = WPfCommon.getInstance().get("login_way", Integer.class, 0);
        if (loginWay.intValue() == EnumData.LoginWayTypeEnum.QQ.value().intValue()) {
            serviceParams.put("loginNo", WPfCommon.getInstance().get("qq_login_open_id", String.class));
        } else if (loginWay.intValue() == EnumData.LoginWayTypeEnum.WX.value().intValue()) {
            serviceParams.put("loginNo", WPfCommon.getInstance().get("wx_login_open_id", String.class));
        } else {
            serviceParams.put("loginNo", WPfCommon.getInstance().get("user_account", String.class));
        }

        // The callback is empty, so the response is ignored and nothing is shown to the user.
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
            }
        });
    }

    /**
     * The type extra is added only when given. A non-null requestCode starts the screen for a
     * result, which then comes back to ctx; with no code the screen is started plainly.
     */
    @Override
    public void toWorkerChangeProjectActivity(SharedDetailTitleActivity ctx, Integer type, Integer requestCode) {
        Intent newIntent = new Intent(ctx, WorkerChangeProjectActivity.class);
        if (null != type) {
            newIntent.putExtra("type", type);
        }
        if (null != requestCode) {
            ctx.startActivityForResult(newIntent, requestCode);
        } else {
            ctx.startActivity(newIntent);
        }

    }

    /**
     * Passes the current user's id and an empty source company name to the new-company screen.
     */
    @Override
    public void toNewCoCommon(SharedDetailTitleActivity ctx) {
        Intent intent = new Intent(ctx, NewCoActivity.class);
        intent.putExtra("Mid", ctx.getMid());
        intent.putExtra("from_co_name", "");
        ctx.startActivity(intent);
    }

    @Override
    public void toWelComeActivity(SharedDetailTitleActivity ctx) {
        ctx.startToActivity(WelcomeActivity.class);
    }

    /**
     * Opens the enterprise info screen for coId with the fixed title "企业信息".
     */
    @Override
    public void toCoDetailActivity(SharedTitleActivity ctx, String coId) {
        ctx.startToActivity(SettingEnterpriseInfoActivity.class, "企业信息", coId);
    }

    /**
     * Returns the stored identifier for the current login way, using the same three-way choice as
     * reporteChangeLog; the value is null if the chosen key was never stored.
     */
    @Override
    public String getLoginNo() {
        String loginNo;
        Integer loginWay = WPfCommon.getInstance().get("login_way", Integer.class, 0);
        if (loginWay.intValue() == EnumData.LoginWayTypeEnum.QQ.value().intValue()) {
            loginNo = WPfCommon.getInstance().get("qq_login_open_id", String.class);
        } else if (loginWay.intValue() == EnumData.LoginWayTypeEnum.WX.value().intValue()) {
            loginNo = WPfCommon.getInstance().get("wx_login_open_id", String.class);
        } else {
            loginNo = WPfCommon.getInstance().get("user_account", String.class);
        }
        return loginNo;
    }

    /**
     * Takes the display text from WqClientMsgListImpl's show data and returns "" rather than null
     * when there is no data or its content is empty.
     */
    @Override
    public String talkMsgType(TalkListData talkListData) {
        String content = "";
        MsgShowData msgShowData = WqClientMsgListImpl.getTalkShowData(talkListData);
        if (null != msgShowData && StrUtil.notEmptyOrNull(msgShowData.get_content())) {
            content = msgShowData.get_content();
        }
        return content;
    }

    /**
     * Hands the worker record to the screen under the "basedata" extra key.
     */
    @Override
    public void toWorkerBreakManListActivity(SharedDetailTitleActivity ctx, WorkerData workerData) {
        Intent intent = new Intent(ctx, WorkerBreakManListActivity.class);
        intent.putExtra("basedata", workerData);
        ctx.startActivity(intent);
    }

}
