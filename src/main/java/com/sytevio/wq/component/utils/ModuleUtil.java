/*
 * Static helpers that assemble title-bar popup menus, run a few launch-time jobs against the local
 * database and the server, and show confirmation dialogs before a file or link is forwarded. Every
 * helper reads shared state from the SytevioApplication singleton: the current company id, the
 * login user, the database helper and the pending forward held in transData. Server jobs follow
 * one pattern. A request of a given RequestType is sent, and only a successful, non-empty reply
 * replaces the locally cached rows, so a failed or empty reply leaves the old cache in place. The
 * forward dialogs read transData and can rewrite its media path or its extra text before the
 * caller's listener runs.
 */
package com.sytevio.wq.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.commonmodule.service.WorkItemProtocal;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.data.TitlePopQuickEnum;
import cn.dorbetec.contactmodule.member.activity.MemberAddActivity;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.OpenFileView;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.work.approval.ApprovalManData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.net.wq.notice.NoticeCategoryData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.worker.HolidaysData;
import com.sytevio.wq.modules.SplashActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.approval.ApprovalPreNewActivity;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.data.NeedNum;
import com.sytevio.wq.modules.work.project.ProjectNewActivity;
import com.sytevio.wq.modules.work.punch.PunchActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.task.TaskVoiceNewActivity;
import com.sytevio.wq.modules.wq.webo.WeBoAddActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every method works on the application singleton and on its arguments.
 */
public class ModuleUtil {

    /**
     * Adds the home page quick actions to the popup and attaches one listener that dispatches on
     * the TitleItem id, so every item must carry a TitlePopQuickEnum value the listener knows.
     */
    public static void initIndexPagePopData(final SharedTitleActivity ctx, TitlePopup titlePopup) {

        PlugConfig config = ContactApplicationLogic.getInstance().getPlugConfig();

        // Group chat, new task, attendance and approval items appear only when isBgy is off and a
        // company is selected, and each one also needs its plug switch in PlugConfig.
        if(!SytevioApplication.isBgy && StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId())) {
            // Group chat and new task are also hidden from enterprise external staff, while
            // attendance and approval are not.
            if(config.isMeeting() && !CommonXUtil.isEnterpriseExternalStaff())
                titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.DISCUSS.value(), "发起群聊", R.drawable.icon_group_chat));
            if(config.isTask() && !CommonXUtil.isEnterpriseExternalStaff())
                titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.TASK.value(), "新建任务", R.drawable.icon_new));
            if(config.isSign())
                titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.ADD_PUNCH.value(), "考勤打卡", R.drawable.icon_newkaoqing));
            if(config.isApprove())
                titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.ADD_APPROVAL.value(), "发起审批", R.drawable.icon_newshenpi));
        }

        // The scan item is added on every path, so the popup is never empty.
        titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.ADD_VISIT.value(), "扫一扫", R.drawable.icon_message_sys));

        if(!SytevioApplication.isBgy)
            titlePopup.addAction(new TitleItem(ctx, TitlePopQuickEnum.ALL_READED.value(), "全部已读", R.drawable.icon_qbyd));

        // The listener handles more ids than this method adds (TALK, ADD_FRIEND, WEBO, PROJECT,
        // TEST); those branches fire only if such items end up in this popup.
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {

                int quickId = item.id;

                // TALK and DISCUSS are tested by separate if statements outside the else-if chain
                // below, so a DISCUSS click still runs through the chain and matches nothing
                // there.
                if (quickId == TitlePopQuickEnum.TALK.value()) {
                    ContactUtil.chooseAdmin(ctx, "选择联系人", 0, null);
                }
                if (quickId == TitlePopQuickEnum.DISCUSS.value()) {
                    // 选择群聊的参与人

                    ContactIntentData intentData = new ContactIntentData();
                    intentData.setAtTitle(ctx.getString(R.string.title_choose_part_in));
                    intentData.setPassType("discuss");
                    // 判断是否是工作圈的成员
                    if (JoinStatusEnum.HAVE_JOIN.value().equals(SytevioApplication.getInstance().getLoginUser().getJoinStatus())) {
                        intentData.setSendCoId(SytevioApplication.getgMCoId());
                    } else {
                        intentData.setSendCoId(null);
                    }
                    // Request code 107 is what ctx receives in its activity result once
                    // participants are picked, so the handling code must test for the same number.
                    ContactUtil.chooseOthers(ctx, intentData, 107);
                }
                if (quickId == TitlePopQuickEnum.ADD_VISIT.value()) {
                    Intent intent = new Intent(ctx, QRScanActivity.class);
                    ctx.startActivity(intent);
                } else if (quickId == TitlePopQuickEnum.ADD_FRIEND.value()) {
                    ctx.startToActivity(MemberAddActivity.class);
                } else if (quickId == TitlePopQuickEnum.WEBO.value()) {
                    Intent intent = new Intent(ctx, WeBoAddActivity.class);
                    ctx.startActivity(intent);
                } else if (quickId == TitlePopQuickEnum.TASK.value()) {
                    // The task, project, punch and approval screens all receive the current
                    // company id as the third argument of startToActivity.
                    ctx.startToActivity(TaskVoiceNewActivity.class, null, SytevioApplication.getgMCoId());
                } else if (quickId == TitlePopQuickEnum.PROJECT.value()) {
                    ctx.startToActivity(ProjectNewActivity.class, null, SytevioApplication.getgMCoId());
                } else if (quickId == TitlePopQuickEnum.ADD_PUNCH.value()) {

                    ctx.startToActivity(PunchActivity.class, null, SytevioApplication.getgMCoId());

                } else if (quickId == TitlePopQuickEnum.ADD_APPROVAL.value()) { // 审批

                    ctx.startToActivity(ApprovalPreNewActivity.class, null, SytevioApplication.getgMCoId());

                } else if (quickId == TitlePopQuickEnum.ALL_READED.value()) {

                    SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                    // Loads level-one talk rows with status 1. Adding 0 makes SQLite compare
                    // sort_number and time as numbers, so "10" sorts above "9"; with text
                    // comparison it would sort below.
                    List<TalkListData> talkLists = dbUtil.findAllByWhereOrderByNoCo(TalkListData.class, "status = 1 and level = 1", " sort_number+0 DESC, time+0 DESC, id DESC");
                    if (StrUtil.listNotNull(talkLists)) {
                        for (TalkListData tmp : talkLists) {
                            // Each row is marked read with the flag false; afterwards a single
                            // local push asks the main list to move items back to the top order.
                            SyteVioActivity.readAllList(tmp, false);
                        }
                    }
                    // 对主界面工作区重新排序
                    ReceiveMsgUtil.pushLocalMsg(ctx, LocalPushType.LOCAL_LISTVIEW_TOP.order());

                } else if (quickId == TitlePopQuickEnum.TEST.value()) {

                    // The test screen is named by a string, so this class needs no compile-time
                    // reference to it.
                    ModuleUtil.startActivityByClassName(ctx, "com.sytevio.wq.modules.work.uitest.UiTestActivity");

                }
            }
        });

    }

    /**
     * Resolves the activity class by reflection. An unknown name prints the stack trace and starts
     * nothing, so callers get no signal of failure.
     */
    public static void startActivityByClassName(Activity activity, String className) {
        try {
            Class<?> clz = Class.forName(className);
            activity.startActivity(new Intent(activity, clz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The position passed to onclick follows the order added, so 0 is the first label and 1 the
     * second; reordering these lines changes what each position means to the caller.
     */
    public static void initLockPop(final SharedTitleActivity ctx, TitlePopup titlePopup,
                                   TitlePopup.OnItemOnClickListener onclick) {
        titlePopup.addAction(new TitleItem(ctx, "授权信息", null));
        titlePopup.addAction(new TitleItem(ctx, "实名制", null));
        titlePopup.setItemOnClickListener(onclick);
    }

    /**
     * Same position contract as initLockPop: 0, 1 and 2 map to the three labels in the order they
     * are added.
     */
    public static void initProjectPopData(final SharedTitleActivity ctx, TitlePopup titlePopup,
                                          TitlePopup.OnItemOnClickListener onclick) {

        titlePopup.addAction(new TitleItem(ctx, "新建项目", null));
        titlePopup.addAction(new TitleItem(ctx, "所有项目", null));
        titlePopup.addAction(new TitleItem(ctx, "已删除项目", null));

        titlePopup.setItemOnClickListener(onclick);

    }

    /**
     * Takes a plain Context rather than SharedTitleActivity; positions 0 and 1 follow the add
     * order.
     */
    public static void initPunchRankPopData(final Context ctx, TitlePopup titlePopup,
                                            TitlePopup.OnItemOnClickListener onItemClick) {

        titlePopup.addAction(new TitleItem(ctx, "分享", null));
        titlePopup.addAction(new TitleItem(ctx, "提醒设置", null));

        titlePopup.setItemOnClickListener(onItemClick);
    }

    public static void initSaleToolsPop(final SharedTitleActivity ctx, TitlePopup titlePopup,
                                        TitlePopup.OnItemOnClickListener onclick) {

        // These icons come from the app's own R class, not the contact module R used for the home
        // popup.
        titlePopup.addAction(new TitleItem(ctx, "新增套餐", com.sytevio.wq.R.drawable.icon_add_tc));
        titlePopup.addAction(new TitleItem(ctx, "新建品茗码", com.sytevio.wq.R.drawable.icon_add_pmm));

        titlePopup.setItemOnClickListener(onclick);

    }

    /**
     * Returns the next pxRpId above every discuss_progress row. Adding 0 makes the text column
     * compare as a number. With rows 3 to 7 it returns 8; an empty table gives 1; a missing
     * database helper gives 0.
     */
    public static Long getMaxpxRpId() {
        Long maxpxRpId = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null)
            maxpxRpId = dbUtil.findDbModelBySQL("select  ifnull(max(pxRpId+0) + 1,1) as maxpxRpId from discuss_progress").getLong("maxpxRpId");

        return maxpxRpId;
    }

    /**
     * Mirror of getMaxpxRpId for inserting below the lowest row: with rows 3 to 7 it returns 2; an
     * empty table gives 0; a missing database helper also gives 0.
     */
    public static Long getMinpxRpId() {
        Long minpxRpId = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null)
            minpxRpId = dbUtil.findDbModelBySQL("select  ifnull(min(pxRpId+0) -1,0) as minpxRpId from discuss_progress").getLong("minpxRpId");

        return minpxRpId;
    }

    /**
     * The default of 1 is applied before the +1, so an empty tb_talk yields 2, and a largest
     * globalMsgId of 41 yields 42. Without a database helper the result is 0.
     */
    public static Long getMaxSendNo() {
        Long maxSendNo = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            maxSendNo = dbUtil.findDbModelBySQL("select  ifnull(max(globalMsgId+0),1) as maxSendNo from tb_talk").getLong("maxSendNo") + 1;
        }

        return maxSendNo;
    }

    /**
     * Same arithmetic as getMaxSendNo but over tb_complaint_talk: empty gives 2, largest 41 gives
     * 42.
     */
    public static Long getComplaintMaxSendNo() {
        Long maxSendNo = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            maxSendNo = dbUtil.findDbModelBySQL("select  ifnull(max(globalMsgId+0),1) as maxSendNo from tb_complaint_talk").getLong("maxSendNo") + 1;
        }

        return maxSendNo;
    }

    /**
     * Same formula as getMaxpxRpId applied to tb_disclosure_talk: rows 3 to 7 give 8, an empty
     * table gives 1.
     */
    public static Long getSafeMaxpxRpId() {
        Long maxpxRpId = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null)
            maxpxRpId = dbUtil.findDbModelBySQL("select  ifnull(max(pxRpId+0) + 1,1) as maxpxRpId from tb_disclosure_talk").getLong("maxpxRpId");

        return maxpxRpId;
    }

    /**
     * Same formula as getMinpxRpId applied to tb_disclosure_talk: rows 3 to 7 give 2, an empty
     * table gives 0.
     */
    public static Long getSafeMinpxRpId() {
        Long minpxRpId = 0L;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null)
            minpxRpId = dbUtil.findDbModelBySQL("select  ifnull(min(pxRpId+0) -1,0) as minpxRpId from tb_disclosure_talk").getLong("minpxRpId");

        return minpxRpId;
    }

    /**
     * Collects member ids from approval entries in input order and skips null entries. It returns
     * null, not an empty list, when the database helper is absent or the input is null or empty,
     * so callers must null-check the result.
     */
    public static ArrayList<String> getMansListByApprovalManData(List<ApprovalManData> mans) {

        ArrayList<String> contacts = new ArrayList<String>();

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil == null) {
            return null;
        } else {

            if (!StrUtil.listNotNull(mans))
                return null;

            for (ApprovalManData man : mans) {
                if (man  != null) {
                    contacts.add(man.getMid());
                }
            }

        }
        return contacts;
    }

    /**
     * Decides whether the current year's holiday table must be fetched, based on the year stored
     * in preferences and on rows already in the database.
     */
    public static void initHolidays() {
        Integer year = WPf.getInstance().get("holidays_info_year", null);
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        int curYear = TimeUtils.getCurYear();
        if (dbUtil != null) {
            List<HolidaysData> holidayLists = dbUtil.findAllByWhereNoCo(
                    HolidaysData.class, "year = " + curYear);
            if (year != null) {
                // 同一年判断是不是已经存在
                if (year != curYear) {
                    year = null;
                }
            }

            // The server is called when the stored year is missing or stale, or when no row exists
            // for the current year, so a preference without rows still triggers a fetch.
            if (year == null || StrUtil.listIsNull(holidayLists)) {
                // 重新获取
                ModuleUtil.getHolidaysData(TimeUtils.getCurYear());
            }
        }
    }

    /**
     * 获取节假日数据
     */
    public static void getHolidaysData(final int year) {

        // The year goes to the server as a string parameter.
        ServiceParams params = new ServiceParams(RequestType.GET_HOLIDAYS.order());
        params.put("year", year + "");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {

                List<HolidaysData> holidayLists = resultEx.getDataArray(HolidaysData.class);
                // The year preference is written only when the reply has rows, so an empty reply
                // leaves initHolidays retrying on its next call.
                if (StrUtil.listNotNull(holidayLists)) {
                    WPf.getInstance().put("holidays_info_year", year);
                    SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                    dbUtil.saveAll(holidayLists);
                }
            }
        });
    }

    /**
     * Runs one updateWhere per local outbox table, eight in all.
     */
    public static void resetSendingStatus() {
        DbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            // 消息
            dbUtil.updateWhere(MsgData.class, "send_status = " + MsgSendStatusEnum.ERROR.value(), "send_status = "
                    + MsgSendStatusEnum.SENDING.value());

            // 投诉客户经理
            dbUtil.updateWhere(ComplaintMsgData.class, "send_status = " + MsgSendStatusEnum.ERROR.value(), "send_status = "
                    + MsgSendStatusEnum.SENDING.value());
            // 架构群聊的信息动态变化
            dbUtil.updateWhere(DiscussProgress.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value(),
                    "sendStatus = " + DataStatusEnum.SENDIND.value());

            // 安全交底
            dbUtil.updateWhere(SafeDisclosureMsgData.class,
                    "sendStatus = " + DataStatusEnum.SEND_ERROR.value(),
                    "sendStatus = " + DataStatusEnum.SENDIND.value());

            // 工作圈
            dbUtil.updateWhere(WeBoData.class,
                    "sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
                            + DataStatusEnum.SENDIND.value());

            dbUtil.updateWhere(WcData.class,
                    "sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
                            + DataStatusEnum.SENDIND.value());

            // 任务进度
            dbUtil.updateWhere(TaskProgress.class,
                    "sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
                            + DataStatusEnum.SENDIND.value());

            dbUtil.updateWhere(ProjectProgress.class,
                    "sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
                            + DataStatusEnum.SENDIND.value());

        }

    }

    /** 咨询代办 */
    public static void getNeedToMsg() {
        // Skips the fetch when no company is selected, when the plug config is missing, or when
        // the consult plug is off; the null check must come before isConsult to avoid a
        // NullPointerException.
        if (!StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId()) || SytevioApplication.getInstance().getPlugConfig() == null || !SytevioApplication.getInstance().getPlugConfig().isConsult()) {
            L.e("不拉取待办信息！");
            return;
        }

        if (CommonXUtil.isEnterpriseExternalStaff())
            return;

        ServiceParams params = new ServiceParams(RequestType.CS_NEED_TO_DATA.order());
        // The page size is Integer.MAX_VALUE so the count covers every pending item in one reply.
        params.setSize(Integer.MAX_VALUE);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    TalkListData mData = new TalkListData();
                    NeedNum numData = resultEx.getDataObject(NeedNum.class);
                    if (numData != null) {
                        // Builds a level-one conversation entry of the CS_NEEDTODO business type;
                        // only its level, type and content are set before it is merged into the
                        // talk list.
                        mData.setLevel(MsgListLevelType.ONE.value());
                        mData.setBusiness_type(MsgBusinessType.CS_NEEDTODO.value());
                        String content;
                        // The count is compared as a string, so only exactly "0" selects the
                        // nothing-pending text; any other value, "00" included, is inserted into
                        // the count message.
                        if (numData.getNum().equals("0")) {
                            content = "当前没有待办业务需要处理！";
                        } else {
                            content = "你有" + numData.getNum() + "条业务待办需要处理！";
                        }
                        mData.setContent(content);
                        // The talk list is updated first and the reorder push follows, so the list
                        // redraws with the new text already stored.
                        TalkListUtil.getInstance().upadteTalkListOne(mData, false);
                        ReceiveMsgUtil.pushLocalMsg(SytevioApplication.ctx, LocalPushType.LOCAL_LISTVIEW_TOP.order());
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
            }
        });
    }

    /** 工作圈分类数据初始化 */
    public static void getCategoryDb() {
        // Reads the cached work-circle categories and decides from that list whether to call
        // getCategoryDataFromNet.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {

            List<WeBoCategoryData> tmp = dbUtil.findAllByKeyASC(WeBoCategoryData.class);
            if (StrUtil.listNotNull(tmp)) {
                getCategoryDataFromNet();
            }
        }

    }

    public static void getCategoryDataFromNet() {

        ServiceParams cdParams = new ServiceParams(RequestType.WEBO_CATEGORY_LIST.order());

        UserService.getDataFromServer(cdParams, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {

                // Replacement happens only for a successful, non-empty reply; otherwise the
                // existing categories stay.
                if (resultEx.isSuccess()) {
                    List<WeBoCategoryData> tmpArr = resultEx.getDataArray(WeBoCategoryData.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                        // Only the current company's rows are deleted before saving, so other
                        // companies' categories stay cached. The company id is placed inside
                        // quotes in the where clause.
                        dbUtil.deleteByWhere(WeBoCategoryData.class,
                                "gCoId = '" + SytevioApplication.getgMCoId() + "'");
                        dbUtil.saveAll(tmpArr);
                    }
                }
            }

        });
    }

    /** 获取通知分类 */
    public static void getNCategoryDb() {
        // Same pattern as getCategoryDb, applied to notice categories.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            List<NoticeCategoryData> tmp = dbUtil.findAllByKeyASC(NoticeCategoryData.class);
            if (StrUtil.listNotNull(tmp)) {
                getNCategoryDataFromNet();
            }
        }
    }

    public static void getNCategoryDataFromNet() {
        ServiceParams cdParams = new ServiceParams(RequestType.GET_NOTICE_CATELOG.order());
        UserService.getDataFromServer(cdParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<NoticeCategoryData> tmpArr = resultEx.getDataArray(NoticeCategoryData.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                        // Same per-company delete-then-save as the work-circle categories, keyed
                        // on gCoId.
                        dbUtil.deleteByWhere(NoticeCategoryData.class, "gCoId = '" + SytevioApplication.getgMCoId() + "'");
                        dbUtil.saveAll(tmpArr);
                    }
                }
            }
        });
    }

    /**
     * 初始化 公司数据
     */
    public static void getLoginInfo(Activity ctx) {
        // With a logged-in user, the company list is fetched only when the contact module holds
        // none. Without a user the caller is replaced by SplashActivity.
        LoginUserData loginUser = SytevioApplication.getInstance().getLoginUser();
        if(loginUser != null) {
            if(StrUtil.listIsNull(ContactApplicationLogic.getInstance().getCos())) {
                ContactUtil.getCosFromNt();
            }
        } else {
            // toClass tells SplashActivity where to go: 1 when an account name is saved, 2 when
            // none is.
            if (StrUtil.notEmptyOrNull(WPfCommon.getInstance().get("user_account", String.class))) {
                Intent intent = new Intent(ctx, SplashActivity.class);
                intent.putExtra("toClass", 1);
                ctx.startActivity(intent);
                // finish removes the calling activity, so pressing back from the splash screen
                // does not return to it.
                ctx.finish();
            } else {
                Intent intent = new Intent(ctx, SplashActivity.class);
                intent.putExtra("toClass", 2);
                ctx.startActivity(intent);
                ctx.finish();
            }
        }
    }

    public static void inCommonDo() {
        NotificationHelper.clearNotificationById();
    }

    /** 发送文件前确认 */
    public static void sendFileConfirm(Activity ctx,
                                       DialogInterface.OnClickListener listener) {
        // Does nothing when no forward is pending. Otherwise isOuter picks the external-file
        // dialog or the internal-forward dialog, and both pass listener to the dialog for the
        // confirm action.
        if (SytevioApplication.transData != null) {

            if (SytevioApplication.transData.isOuter()) {
                outsideFileDialog(ctx, listener);
            } else {

                insideFileDialog(ctx, listener);
            }
        }
    }

    /**
     * Shows a preview of a link when the forwarded inside data is LinksData; otherwise shows the
     * recipient, either a contact or a group chat.
     */
    protected static void insideFileDialog(final Activity ctx, DialogInterface.OnClickListener listener) {

        LayoutInflater mInflater = LayoutInflater.from(ctx);

        BaseData insideData = SytevioApplication.transData.getInsideData();
        if (insideData != null && insideData instanceof LinksData) {
            View linkView = mInflater.inflate(com.sytevio.wq.R.layout.view_transpond_link, null);

            final ImageView ivIcon = (ImageView) linkView.findViewById(com.sytevio.wq.R.id.ivIcon);
            TextView tvName = (TextView) linkView.findViewById(com.sytevio.wq.R.id.tvName);
            final EditText etExtend = (EditText) linkView.findViewById(com.sytevio.wq.R.id.et_link_extend);
            // Every edit copies the whole text into transData as the extra message, so the value
            // is current when the confirm listener reads it; the null check covers transData being
            // cleared while the dialog is open.
            etExtend.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (SytevioApplication.transData != null) {
                        SytevioApplication.transData.setTransExtend(etExtend.getText().toString());
                    }
                }
            });

            LinksData linksData = (LinksData) insideData;

            // tvName is set in steps: title first, then content, or the url when content is empty.
            // For title "A", empty content and url "u", the label ends as "u". The title is still
            // used as the dialog heading.
            if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
                tvName.setText(linksData.getTitle());
            }

            if (StrUtil.isEmptyOrNull(linksData.getContent())) {
                if (StrUtil.notEmptyOrNull(linksData.getUrl())) {
                    tvName.setText(linksData.getUrl());
                }
            } else {
                tvName.setText(linksData.getContent());
            }

            // A link without an image shows a fixed placeholder drawable instead of loading a
            // remote image.
            if (StrUtil.isEmptyOrNull(linksData.getImage())) {
                ivIcon.setImageResource(com.sytevio.wq.R.drawable.bg_image_bigurl);
            } else {
                SytevioApplication.getInstance().getBitmapUtil().load(ivIcon, linksData.getImage(), null);
            }

            DialogUtil.initOpenFileDialog(ctx, listener, linksData.getTitle(), linkView).show();
        } else {
            View view = mInflater.inflate(com.sytevio.wq.R.layout.view_transpond, null);
            ImageView ivIcon = (ImageView) view.findViewById(com.sytevio.wq.R.id.ivIcon);
            TextView tvName = (TextView) view.findViewById(com.sytevio.wq.R.id.tvName);

            // Only SelData and DiscussData recipients fill the view; any other type, or null,
            // leaves the default layout. The dialog is shown either way.
            BaseData sendToData = SytevioApplication.transData.getSendToData();
            if (sendToData != null) {
                if (sendToData instanceof SelData) {
                    SelData contact = (SelData) sendToData;
                    if (StrUtil.notEmptyOrNull(contact.getmName())) {
                        tvName.setText(contact.getmName());
                    }
                    if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                        // Contact logos load as very small thumbnails, with the people icon from
                        // GlobalUtil as the fallback.
                        SytevioApplication.getInstance().getBitmapUtilLoadContact().load(ivIcon, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    } else {
                        ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
                    }
                } else if (sendToData instanceof DiscussData) {
                    DiscussData discussData = (DiscussData) sendToData;
                    tvName.setText(DiscussShowHandle.getDiscussTitle(discussData));
                    DiscussShowHandle.showIcon(ivIcon, discussData.getdId()); // 设置群聊图片
                }
            } else
                L.e("内部转发没有目的地");
            DialogUtil.initOpenFileDialog(ctx, listener, "确认发送给:", view).show();
        }

    }

    /**
     * Builds the confirmation for a file shared in from outside the app, using transData's media
     * for the name, size and optional preview.
     */
    protected static void outsideFileDialog(Activity ctx, DialogInterface.OnClickListener listener) {

        String tilte = ctx.getString(com.sytevio.wq.R.string.send_to_name);
        if (SytevioApplication.transData.getMediaData() != null) {
            String path = SytevioApplication.transData.getMediaData().getPath();
            // A MediaStore image reference is turned into a file path. The last path segment is
            // taken as the media row id, so ".../external/images/media/123" queries id "123". The
            // stored path is replaced only when a non-empty path comes back.
            if (path.contains("/external/images/media")) {
                File file = new File(path);
                String realPath = ModuleUtil.getPathFromUri(ctx, file.getName());
                if (StrUtil.notEmptyOrNull(realPath)) {
                    SytevioApplication.transData.getMediaData().setPath(realPath);
                }
            }

            String name = ctx.getString(com.sytevio.wq.R.string.path_name) + SytevioApplication.transData.getMediaData().getNameStr();
            String size = ctx.getString(com.sytevio.wq.R.string.size_name) + SytevioApplication.transData.getMediaData().getSizeStr();

            BaseData sentToData = SytevioApplication.transData.getSendToData();
            // The heading is the send-to prefix plus the recipient. A null recipient uses the
            // personal-files text, and a type other than EnterpriseContact or DiscussData leaves
            // the bare prefix.
            if (sentToData == null) {
                tilte = tilte + "我的文件";
            } else if (sentToData instanceof EnterpriseContact) {
                tilte = tilte + ((EnterpriseContact) sentToData).getmName();
            } else if (sentToData instanceof DiscussData) {
                tilte = tilte + DiscussShowHandle.getDiscussTitle((DiscussData) sentToData);
            }

            // Only image content passes its path to OpenFileView for a preview; other content
            // types pass null.
            if (SytevioApplication.transData.getContentType() == MsgTypeEnum.IMAGE.value()) {

                DialogUtil.initOpenFileDialog(ctx, listener, tilte, new OpenFileView(ctx, name, size, SytevioApplication.transData.getMediaData().getPath())).show();

            } else {
                DialogUtil.initOpenFileDialog(ctx, listener, tilte, new OpenFileView(ctx, name, size, null)).show();
            }
        } else {
            L.e("外部发送没有媒体文件，不能发送");
        }
    }

    /**
     * Looks up the _data column of one external image by its _id through Activity.managedQuery. A
     * null cursor yields an empty string, while a query with no matching row yields null, so
     * callers should check both.
     */
    public static String getPathFromUri(Activity ctx, String id) {
        String path = null;
        Uri mUri = Uri.parse("content://media/external/images/media");
        String selection = "_id=?";
        String[] selectionArgs = new String[]{id};

        Cursor cursor = ctx.managedQuery(mUri, null, selection, selectionArgs, "title");
        if (cursor == null) {
            path = "";
        } else if (cursor.moveToFirst()) {
            try {
                // Any exception while reading the column is printed and leaves path null.
                path = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Resolves a plug's display name. The WorkHander entry supplies a default, and a
     * CompanyPlugData entry for the current company and the same plug number overrides it, with
     * the first match winning. An empty plugNo gives "".
     */
    public static String initPlugName(String plugNo) {
        String s = "";
        if (StrUtil.isEmptyOrNull(plugNo)) {
            return s;
        }
        try {
            WorkItemProtocal itemProtocal = WorkHander.getInstance().keyOfPlugNo(plugNo);
            if (itemProtocal != null) {
                s = itemProtocal.getName();
            }

            List<CompanyPlugData> plugDatas = CoPlugUtil.getCompanyPlugs();
            if (StrUtil.listNotNull(plugDatas)) {
                for (CompanyPlugData tmp : plugDatas) {
                    // getCoId and getPlugNo are dereferenced directly. A null in either throws
                    // into the catch below, which returns whatever name was set before the
                    // exception.
                    if (tmp.getCoId().equals(SytevioApplication.getgMCoId())
                            && tmp.getPlugNo().equals(plugNo)) {
                        s = tmp.getPlugName();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    // 咨询项目文件分类标签
    public static void getCsFileCliassifyList() {
        // Each of the three consulting fetches below is skipped when no company is selected.
        if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId())) {
            ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_FILE_CLASSIFY_LIST.order());
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        List<FileTypeData> list = resultEx.getDataArray(FileTypeData.class);
                        if (StrUtil.listNotNull(list)) {
                            // The whole FileTypeData table is cleared, not just the current
                            // company's rows, and this happens only when the reply has rows.
                            SytevioApplication.getInstance().getDbUtil().clear(FileTypeData.class);
                            SytevioApplication.getInstance().getDbUtil().saveAll(list);
                        }
                    }
                }

                @Override
                public void onError(Integer errCode) {
                    super.onError(errCode);
                    // Errors are passed to the base handler first and then logged by code.
                    L.e(errCode.toString());
                }
            });

        }
    }

    // 初始化咨询项目分类标签数据
    public static void getConsultingProjectCliassifyList() {
        if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId())) {
            ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_CLASSIFY_LIST.order());
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        List<FileRootData> list = resultEx.getDataArray(FileRootData.class);
                        if (StrUtil.listNotNull(list)) {
                            // Reaches the database helper through the dbUtil field instead of
                            // getDbUtil and clears every FileRootData row before saving the reply.
                            SytevioApplication.getInstance().dbUtil.clear(FileRootData.class);
                            SytevioApplication.getInstance().dbUtil.saveAll(list);
                        }
                    }
                }
            });
        }

    }

    // 初始化招投标类型
    public static void getBiddingData() {
        if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId())) {
            ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_BIDING_DATA.order());
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        List<CustormBidingData> list = resultEx.getDataArray(CustormBidingData.class);
                        // Unlike the two fetches above, this one checks the database helper for
                        // null before clearing and saving the bidding types.
                        if (StrUtil.listNotNull(list) && SytevioApplication.getInstance().getDbUtil() != null) {
                            SytevioApplication.getInstance().getDbUtil().clear(CustormBidingData.class);
                            SytevioApplication.getInstance().getDbUtil().saveAll(list);
                        }
                    }
                }
            });
        }
    }
}
