/*
 * Acts as this module's singleton configuration object and is handed to a module registry through
 * the ModuleConfigInterface contract. Its storage hooks work on a DbUtil supplied by the caller:
 * createTable registers a table for each persisted data class, clearTable empties those tables,
 * and clearCoTable deletes only the rows whose gCoId matches one company id. The three storage
 * methods name the same classes in the same order, so a new persisted class must be added to all
 * three to be both created and later removed. QR scan results and request-type lookups are
 * forwarded to WqClientScanHander and RequestType, and the create and reset hooks do nothing.
 */
package com.sytevio.wq;

import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PunchNotifiData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.base.TalkBgData;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.contract.CsContractListData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcReplysData;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalReplyData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.DiscussRead;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.net.work.task.TaskRemindData;
import com.sytevio.wq.data.net.wq.notice.NoticeCategoryData;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.data.net.wq.notice.NoticeDetailData;
import com.sytevio.wq.data.net.wq.pk.PkData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.webo.WeBoCategoryData;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.data.net.wq.webo.WeBoSetData;
import com.sytevio.wq.data.worker.HolidaysData;
import com.sytevio.wq.impl.WqClientScanHander;
import com.sytevio.wq.modules.qr.QRScanData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimFileData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimInfoData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimModeData;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimProjectData;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;
import com.sytevio.wq.modules.work.consultingproject.data.NeedNum;
import com.sytevio.wq.modules.work.location.rt.RTLocationData;
import com.sytevio.wq.modules.work.punch.data.ImportantPeoplePunchData;
import com.sytevio.wq.modules.work.punch.data.NoPositionMan;
import com.sytevio.wq.modules.work.punch.data.NoPunchMan;
import com.sytevio.wq.modules.work.punch.data.PunchManage;
import com.sytevio.wq.modules.work.punch.data.PunchRankMsg;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;
import com.sytevio.wq.modules.work.punch.data.PunchReqMapData;
import com.sytevio.wq.modules.work.punch.data.PunchRuleDateList;
import com.sytevio.wq.modules.work.punch.data.PunchWorkdayMsgList;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.service.ModuleConfigInterface;
import com.sytevio.wq.service.RequestInterface;

/**
 * Holds no state of its own, since every method forwards either to the DbUtil passed in or to
 * another singleton, so one shared instance serves all callers.
 */
public class WqClientConfig implements ModuleConfigInterface {

    /**
     * Private, so the only instance is the one built by the lazy holder below, and outside code
     * must go through getInstance.
     */
    private WqClientConfig() {  // 创建单例

    }

    /**
     * Returns the same object on every call. The first call loads the holder class, and that is
     * when the instance is constructed.
     */
    public static WqClientConfig getInstance() {
        return WqClientConfig.WqClientLazyHolder.INSTANCE;
    }

    /**
     * The JVM initialises this nested class, and so builds INSTANCE, only on first access. Class
     * initialisation runs once under the JVM's own locking, so getInstance needs no
     * synchronisation.
     */
    private static class WqClientLazyHolder {
        private static final WqClientConfig INSTANCE = new WqClientConfig();
    }

    /**
     * Does nothing. Table setup for this module happens only through createTable.
     */
    @Override
    public void onCreateModule() {

    }

    /**
     * Also does nothing, so resetting the module leaves its tables and rows untouched. Stored data
     * is removed only by clearTable or clearCoTable.
     */
    @Override
    public void resetModule() {

    }

    /**
     * Passes each persisted class object to DbUtil.CreatTable, one call per class, with no schema
     * text given here. Keep this list matched with clearTable and clearCoTable, which walk the
     * same classes.
     */
    @Override
    public void createTable(DbUtil db) {
        db.CreatTable(MsgData.class);
        db.CreatTable(ComplaintData.class);
        db.CreatTable(ComplaintMsgData.class);
        // 公告
        db.CreatTable(NoticeData.class);
        db.CreatTable(NoticeDetailData.class);

        // 微博
        db.CreatTable(WeBoData.class);
        db.CreatTable(WeBoReplysData.class);

        // 协同
        db.CreatTable(TaskData.class);
        db.CreatTable(TaskProgress.class);

        // 讨论
        db.CreatTable(DiscussData.class);
        db.CreatTable(DiscussProgress.class);
        // 项目

        db.CreatTable(CCProjectData.class);

        db.CreatTable(ProjectData.class);
        db.CreatTable(ProjectProgress.class);
        db.CreatTable(PkData.class);
        db.CreatTable(NoticeCategoryData.class);
        db.CreatTable(WeBoCategoryData.class);
        db.CreatTable(TalkBgData.class);
        db.CreatTable(TaskRemindData.class);
        db.CreatTable(WeBoSetData.class);
        // 微吧
        db.CreatTable(WcData.class);
        db.CreatTable(WcReplysData.class);
        db.CreatTable(DiscussRead.class);
        db.CreatTable(ApprovalData.class);
        db.CreatTable(ApprovalReplyData.class);

        // 打卡
        db.CreatTable(PunchRule.class);
        db.CreatTable(RTLocationData.class);
        db.CreatTable(PunchNotifiData.class);

        db.CreatTable(HolidaysData.class);
        db.CreatTable(FileTypeData.class);
        db.CreatTable(FileRootData.class);
        db.CreatTable(CsProjectProgress.class);
        db.CreatTable(NeedNum.class);
        db.CreatTable(CsContractData.class);
        db.CreatTable(CsContractListData.class);
        db.CreatTable(CsContractProgressData.class);
        db.CreatTable(PunchRecord.class);
        db.CreatTable(PunchManage.class);
        db.CreatTable(NoPunchMan.class);
        db.CreatTable(NoPositionMan.class);

        db.CreatTable(PunchReqMapData.class);
        db.CreatTable(PunchRankMsg.class);
        db.CreatTable(PunchRuleDateList.class);
        db.CreatTable(PunchWorkdayMsgList.class);
        db.CreatTable(CommonSaiXuanData.class);
        db.CreatTable(CsFtChaXunData.class);
        // 模型云
        db.CreatTable(BimModeData.class);
        db.CreatTable(BimFileData.class);
        db.CreatTable(BimProjectData.class);
        db.CreatTable(BimInfoData.class);
        // The heading above covers the Bim classes only by placement. The entries from here on
        // come from the punch and safety data packages.
        db.CreatTable(ImportantPeoplePunchData.class);
        db.CreatTable(ComplaintMsgData.class);
        db.CreatTable(ComplaintData.class);

        db.CreatTable(SafeDisclosureData.class);
        db.CreatTable(SafeDisclosureMsgData.class);


    }

    /**
     * Empties every table that createTable registers by calling DbUtil.clear once per class.
     * Unlike clearCoTable it takes no filter, so rows of every gCoId are removed.
     */
    @Override
    public void clearTable(DbUtil db) {
        db.clear(MsgData.class);
        db.clear(ComplaintData.class);
        db.clear(ComplaintMsgData.class);
        db.clear(NoticeData.class);
        db.clear(NoticeDetailData.class);

        db.clear(WeBoData.class);
        db.clear(WeBoReplysData.class);

        db.clear(TaskData.class);
        db.clear(TaskProgress.class);

        db.clear(DiscussData.class);
        db.clear(DiscussProgress.class);

        db.clear(CCProjectData.class);

        db.clear(ProjectData.class);
        db.clear(ProjectProgress.class);
        db.clear(PkData.class);
        db.clear(NoticeCategoryData.class);
        db.clear(WeBoCategoryData.class);
        db.clear(TalkBgData.class);
        db.clear(TaskRemindData.class);
        db.clear(WeBoSetData.class);

        db.clear(WcData.class);
        db.clear(WcReplysData.class);
        db.clear(DiscussRead.class);
        db.clear(ApprovalData.class);
        db.clear(ApprovalReplyData.class);

        db.clear(PunchRule.class);
        db.clear(RTLocationData.class);
        db.clear(PunchNotifiData.class);

        db.clear(HolidaysData.class);
        db.clear(FileTypeData.class);
        db.clear(FileRootData.class);
        db.clear(CsProjectProgress.class);
        db.clear(NeedNum.class);
        db.clear(CsContractData.class);
        db.clear(CsContractListData.class);
        db.clear(CsContractProgressData.class);
        db.clear(PunchRecord.class);
        db.clear(PunchManage.class);
        db.clear(NoPunchMan.class);
        db.clear(NoPositionMan.class);
        db.clear(PunchReqMapData.class);
        db.clear(PunchRankMsg.class);
        db.clear(PunchRuleDateList.class);
        db.clear(PunchWorkdayMsgList.class);
        db.clear(CommonSaiXuanData.class);
        db.clear(CsFtChaXunData.class);
        // 模型云
        db.clear(BimModeData.class);
        db.clear(BimFileData.class);
        db.clear(BimProjectData.class);
        db.clear(BimInfoData.class);
        db.clear(ImportantPeoplePunchData.class);
        db.clear(ComplaintMsgData.class);
        db.clear(ComplaintData.class);
        db.clear(SafeDisclosureData.class);
        db.clear(SafeDisclosureMsgData.class);



    }

    /**
     * Removes one company's rows from each table that createTable registers and leaves other
     * companies' rows in place. Each delete filters on gCoId, so every persisted class listed here
     * needs that column.
     */
    @Override
    public void clearCoTable(DbUtil db, String coId) {
        // 转义单引号，防止拼接到条件语句中出错
        coId = coId == null ? null : coId.replace("'", "''");
        // Each condition is built by string concatenation, which is why the quote escaping above
        // matters. For example, coId a'b becomes a''b and gives gCoId='a''b', which SQL reads as
        // the literal a'b. A null coId stays null and concatenates as the text null, so the
        // condition becomes gCoId='null'.
        db.deleteByWhere(MsgData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ComplaintData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ComplaintMsgData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NoticeData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NoticeDetailData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(WeBoData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(WeBoReplysData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(TaskData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(TaskProgress.class, "gCoId='" + coId + "'");
        db.deleteByWhere(DiscussData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(DiscussProgress.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CCProjectData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ProjectData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ProjectProgress.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PkData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NoticeCategoryData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(WeBoCategoryData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(TalkBgData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(TaskRemindData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(WeBoSetData.class, "gCoId='" + coId + "'");

        db.deleteByWhere(WcData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(WcReplysData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(DiscussRead.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ApprovalData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ApprovalReplyData.class, "gCoId='" + coId + "'");

        db.deleteByWhere(PunchRule.class, "gCoId='" + coId + "'");
        db.deleteByWhere(RTLocationData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchNotifiData.class, "gCoId='" + coId + "'");

        db.deleteByWhere(HolidaysData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(FileTypeData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(FileRootData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CsProjectProgress.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NeedNum.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CsContractData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CsContractListData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CsContractProgressData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchRecord.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchManage.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NoPunchMan.class, "gCoId='" + coId + "'");
        db.deleteByWhere(NoPositionMan.class, "gCoId='" + coId + "'");

        db.deleteByWhere(PunchReqMapData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchRankMsg.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchRuleDateList.class, "gCoId='" + coId + "'");
        db.deleteByWhere(PunchWorkdayMsgList.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CommonSaiXuanData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(CsFtChaXunData.class, "gCoId='" + coId + "'");

        // 模型云
        db.deleteByWhere(BimModeData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(BimFileData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(BimProjectData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(BimInfoData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ImportantPeoplePunchData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ComplaintMsgData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(ComplaintData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(SafeDisclosureData.class, "gCoId='" + coId + "'");
        db.deleteByWhere(SafeDisclosureMsgData.class, "gCoId='" + coId + "'");

    }

    /**
     * Hands QR scan handling to the WqClientScanHander singleton and returns its Boolean
     * unchanged, so the meaning of true, false or null is decided there.
     */
    @Override
    public Boolean qrReturnResult(SharedDetailTitleActivity sharedDetailTitleActivity, QRScanData qrScanData, String sourceResult) {
        return WqClientScanHander.getInstance().qrReturnResult(sharedDetailTitleActivity, qrScanData, sourceResult);
    }

    /**
     * Turns an integer type code into request details by calling RequestType.valueOf(int) and
     * returns that value directly as the RequestInterface. What an unknown code yields is decided
     * inside RequestType.
     */
    @Override
    public RequestInterface getRequestInfo(int type) {
        return RequestType.valueOf(type);
    }

}
