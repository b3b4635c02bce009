/*
 * Implements the callbacks that a queue of persisted outgoing requests uses to rebuild, upload and
 * settle each queued item. queueGetParam turns a stored WaitSendData back into a typed parameter
 * object chosen by its request type. queueGetFileParam and queueUpOneFileSuccess build and finish
 * each attachment upload, and queueUploadAllFileSuccess folds the uploaded file URLs back into the
 * main parameters. queueSendSuccess and queueSendError then bring local database rows, talk lists
 * and screens in line with the server's answer. Every step dispatches by instanceof on the
 * parameter class, the first matching branch wins, and all shared state lives in the application's
 * database and singletons rather than in this class.
 */
package com.sytevio.wq.impl;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachAssistUtil;
import com.sytevio.wq.component.utils.ModulePushUtil;
import com.sytevio.wq.component.utils.ModuleSendUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.EnumDataTwo;
import com.sytevio.wq.data.net.loginreg.ObjIdData;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcParams;
import com.sytevio.wq.data.net.work.ReportReviewParam;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalParam;
import com.sytevio.wq.data.net.work.checkin.CheckInParams;
import com.sytevio.wq.data.net.work.checkin.CheckInRealParams;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.DiscussRead;
import com.sytevio.wq.data.net.work.discuss.params.DiscussDataParams;
import com.sytevio.wq.data.net.work.discuss.params.DiscussProgressParams;
import com.sytevio.wq.data.net.work.discuss.params.DiscussReadParams;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.project.param.CCProjectProgressParams;
import com.sytevio.wq.data.net.work.project.param.ProjectProgressParams;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.data.net.work.task.params.TaskDataParams;
import com.sytevio.wq.data.net.work.task.params.TaskProgressParams;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.data.net.wq.notice.params.NoticeParams;
import com.sytevio.wq.data.net.wq.pk.PkData;
import com.sytevio.wq.data.net.wq.pk.params.PkParams;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.params.TalkParams;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.params.WeboParams;
import com.sytevio.wq.data.param.UpAttachParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.data.sendfile.UpFileParamData;
import com.sytevio.wq.data.worker.VisitParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingParams;
import com.sytevio.wq.modules.work.approval.data.ApprovalTravelParams;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.param.NewContractParam;
import com.sytevio.wq.modules.work.consultingproject.param.NewCsProjectFileParam;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.ComplaintTalkParams;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgParams;
import com.sytevio.wq.modules.work.workermodule.data.BreakDataParam;
import com.sytevio.wq.service.SendQueueProtocal;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless implementation of the send-queue protocol; each callback reads or writes shared state
 * only through SytevioApplication's database helper, TalkListUtil, ContactApplicationLogic and the
 * default EventBus, so calls for different queue items do not interfere through fields here.
 */
public class WqClientSendQueueImpl implements SendQueueProtocal {


    /**
     * Private so the holder below is the only place an instance is created.
     */
    private WqClientSendQueueImpl() {

    }

    /**
     * Lazy holder idiom: the JVM initialises WqClientSendQueueImplHolder once, on the first call
     * here, so every caller shares one instance without explicit locking.
     */
    public static WqClientSendQueueImpl getInstance() {
        return WqClientSendQueueImplHolder.INSTANCE;
    }

    // 初始化静态内部类
    private static class WqClientSendQueueImplHolder {
        /**
         * Created during class initialisation of the holder, which happens on first access from
         * getInstance.
         */
        private static final WqClientSendQueueImpl INSTANCE = new WqClientSendQueueImpl();

    }


    /**
     * Settles a queued request the server accepted: per parameter type it deletes, re-keys or
     * updates local rows, refreshes talk lists and screens, and fills a PushData describing the
     * change. The PushData's msgType starts as the queued item's type and some branches replace
     * it. Unhandled parameter types make the method return null.
     */
    @Override
    public PushData queueSendSuccess(ServiceParams serviceParams, WaitSendData sendData, ResultEx resultEx) {
        // One database helper is used for every branch, so all local reads and writes go through
        // the application's shared instance.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

        PushData data = new PushData();
        // The queued request type also selects the sub-case for ProjectProgressParams below.
        int itype = sendData.getItype();

        // Default message type; the discuss-read, talk and complaint branches overwrite it with
        // their own push types.
        data.setMsgType(itype);

        // For a posted item, the locally saved copy (keyed by saveId) is removed and a fresh row
        // is built from the server id plus local content, so the stored item carries the server's
        // identifier.
        if (serviceParams instanceof WeboParams) {
            if (sendData.getSaveId() != null) {
                dbUtil.deleteById(WeBoData.class, sendData.getSaveId());
            }
            // The server answers with an object holding only the new id, which becomes the item's
            // dynamicId.
            ObjIdData id = resultEx.getDataObject(ObjIdData.class);
            WeboParams weboParams = (WeboParams) serviceParams;
            WeBoData wd = new WeBoData();
            wd.setDynamicId(id.getId());
            wd.setContent(sendData.getRealContent());
            // Attachments were uploaded under this queue item's gId, so the file and picture URLs
            // are looked up by it.
            wd.setFiles(AttachAssistUtil.getFileUrls(sendData.getgId()));
            wd.setPics(AttachAssistUtil.getPicUrls(sendData.getgId()));
            // Timestamp is the device clock in milliseconds as text, not a server time.
            wd.setTime("" + System.currentTimeMillis());
            wd.setReplyCnt("0");
            wd.setClId(weboParams.getClId());

            wd.setLocData(weboParams.getPointx(), weboParams.getPointy(), weboParams.getAddr(), weboParams.getAdName());

            wd.setMid(sendData.getMid());
            wd.setIsPublic(weboParams.getIsPub());
            dbUtil.save(wd, true);
            EventBus.getDefault().post(new RefreshEvent(2));   //刷新撒播界面
        } else if (serviceParams instanceof DiscussReadParams) {
            DiscussRead discussRead = resultEx.getDataObject(DiscussRead.class);
            // The pending read row is found by its globalId, which equals the queue item's saveId;
            // if no row exists nothing is updated and the push keeps the default type with no
            // message.
            DiscussProgress discussProgress = dbUtil.findByWhere(DiscussProgress.class, "globalId=" + sendData.getSaveId());
            if (discussProgress != null) {
                discussProgress.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
                // Read and reply ids come from the server so later operations on this read can
                // refer to it.
                discussProgress.setReadId(discussRead.getReadId());
                discussProgress.setRpId(discussRead.getRpId());
                dbUtil.update(discussProgress);
                // Replaces the default type so receivers treat the message as a discussion reply
                // change.
                data.setMsgType(DiscussPushEnum.REPLY_DISCUSS.order());
                data.setMessage(discussProgress.toString());
                ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);   //刷新session
            }
        } else if (serviceParams instanceof WcParams) {
            // Only the local pending copy is removed; no new row is saved for this type.
            if (sendData.getSaveId() != null) {
                dbUtil.deleteById(WcData.class, sendData.getSaveId());
            }
            EventBus.getDefault().post(new RefreshEvent(1));

        } else if (serviceParams instanceof VisitParams) {

            // The server id is needed only if the draft must be kept and linked below.
            ObjIdData id = resultEx.getDataObject(ObjIdData.class);
            VisitParams tmp = (VisitParams) serviceParams;
            if (tmp.getDraftId() != null) {

                // A draft whose ex1 is "-1" is kept and linked to the new server id rather than
                // deleted. Example: draft ex1 "-1", server id 88 gives a kept row with ex1 = 88;
                // any other draft is deleted.
                DraftData draftData = dbUtil.findById(tmp.getDraftId(), DraftData.class);
                if (draftData != null && "-1".equals(draftData.getEx1())) {
                    // The id value is written unquoted while the gId in the WHERE clause is quoted
                    // and escaped by sqlValue.
                    dbUtil.updateBySql(DraftData.class, "ex1 = " + id.getId()
                            + " WHERE gId= " + sqlValue(tmp.getDraftId()));
                } else {
                    dbUtil.deleteById(DraftData.class, tmp.getDraftId());
                }
            }
            EventBus.getDefault().post(new RefreshEvent(10));


        } else if (serviceParams instanceof CheckInRealParams) {
            CheckInRealParams tmp = (CheckInRealParams) serviceParams;
            if (tmp.getDraftId() != null) {
                // Once the check-in is sent, its draft, if any, is no longer needed.
                dbUtil.deleteById(DraftData.class, tmp.getDraftId());
            }
            EventBus.getDefault().post(new RefreshEvent(20));


        } else if (serviceParams instanceof BreakDataParam) {
            // Success feedback only; nothing local is stored for this type.
            L.toastShort("新建违规成功~");
            EventBus.getDefault().post(new RefreshEvent(56));   //刷新违规管理界面
        } else if (serviceParams instanceof TaskDataParams) {
            // The task key is marked for refresh before the branch decides between a new and an
            // edited task.
            ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);    //刷新消息界面

            // A non-null server task means a task was created; null is treated as an edit, which
            // reuses the task id already in the parameters.
            TaskData taskData = resultEx.getDataObject(TaskData.class);
            TaskDataParams taskDataParams = (TaskDataParams) serviceParams;

            TalkListData mData = new TalkListData();
            mData.setType(taskDataParams.getItype());
            if (taskData != null) {
                mData.setBusiness_id(taskData.getTkId());
                mData.setTitle(taskDataParams.getTitle());
                mData.setContent("启动了任务");


                Integer bType;
                // Category depends on whether the principal is the sender, compared
                // case-insensitively; getPrin must be non-null here because it is dereferenced
                // directly.
                if (taskDataParams.getPrin().equalsIgnoreCase(sendData.getMid())) {
                    bType = EnumData.TaskBtypeEnum.TK_BTYPE_MYPRIN.value();
                } else {
                    bType = EnumData.TaskBtypeEnum.TK_BTYPE_MYGIVE.value();
                }

                // Local copy of the new task: creation time is the device clock, the id is the
                // server's tkId, status starts as normal, and attachments come from this queue
                // item's gId.
                TaskData tkData = new TaskData(System.currentTimeMillis(), taskDataParams.getbDate(),
                        taskDataParams.geteDate(),
                        taskDataParams.getTitle(), taskDataParams.getContent(), taskDataParams.getTmans(),
                        AttachAssistUtil.getFileUrls(sendData.getgId()),
                        taskDataParams.getPrin(), sendData.getMid(), EnumData.TaskStatusEnum.TK_STATE_NORMAL.value(),
                        taskDataParams.getVb(), taskDataParams.getIsSms(), taskData.getTkId(),
                        bType, taskDataParams.getPjId(), taskDataParams.gettType());

                tkData.setPrId(taskDataParams.getPrId());
                dbUtil.save(tkData, true);
                // The push message carries the serialised local task so receivers can show it
                // without a reload.
                data.setMessage(tkData.toString());
            } else {
                mData.setBusiness_id(taskDataParams.getTkId());
                mData.setTitle(taskDataParams.getTitle());
                mData.setContent("编辑了任务");
            }

            // Project screens are flagged only when the task belongs to a project, i.e. pjId is
            // non-empty.
            if (StrUtil.notEmptyOrNull(taskDataParams.getPjId())) {
                ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);    //刷新我的工作界面里面项目
                ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_DYNAMIC);
                ContactApplicationLogic.addRf(ModuleRefreshKey.CC_PROJECT_TASK);
                ContactApplicationLogic.addRf(ModuleRefreshKey.CC_PROJECT_DYNAMIC);
            }

            // These fields are set for both the create and the edit case before the talk list is
            // updated.
            mData.setMid(sendData.getMid());
            // The avatar field receives the request's member id.
            mData.setAvatar(serviceParams.getMid());
            mData.setTime(TimeUtils.getLongTime());
            mData.setBusiness_type(ModuleMsgBusinessType.TASK.value());
            mData.setLevel(MsgListLevelType.TWO.value());
            // Both talk-list updates receive the same entry.
            TalkListUtil.getInstance().upadteTalkList(mData);
            TalkListUtil.getInstance().upadteTalkListOne(mData);


            EventBus.getDefault().post(new RefreshEvent(28));    //刷新工作界面
            L.toastShort("任务发布成功");

        } else if (serviceParams instanceof TaskProgressParams) {  // 任务进展

            if (sendData.getSaveId() != null) {
                // The locally saved pending progress row is removed; the server's version is saved
                // in its place below.
                dbUtil.deleteById(TaskProgress.class, sendData.getSaveId());
            }

            TaskProgressParams taskProgressParams = (TaskProgressParams) serviceParams;
            // The server object is completed with local values (content, attachments, location)
            // before it is stored; a null server object is not handled here.
            TaskProgress progress = resultEx.getDataObject(TaskProgress.class);
            progress.setTime("" + System.currentTimeMillis());
            progress.setContent(sendData.getRealContent());
            progress.setFiles(AttachAssistUtil.getFileUrls(sendData.getgId()));
            progress.setPics(AttachAssistUtil.getPicUrls(sendData.getgId()));
            progress.setMid(serviceParams.getMid());
            progress.setUpMid(taskProgressParams.getUpMid());
            progress.setTkId(taskProgressParams.getTkId());
            progress.setLocData(taskProgressParams.getPointx(), taskProgressParams.getPointy(), taskProgressParams.getAddr(),
                    taskProgressParams.getAdName());
            ContactApplicationLogic.addRf(ModuleRefreshKey.CC_PROJECT_DYNAMIC);   //刷新项目动态界面
            ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_DYNAMIC);
            // Saved only after every field above is filled, so the stored row matches the pushed
            // message.
            dbUtil.save(progress, true);
            data.setMessage(progress.toString());

        } else if (serviceParams instanceof ApprovalApplyParams || serviceParams instanceof ApprovalCostParams
                || serviceParams instanceof ApprovalPurchaseParams || serviceParams instanceof ApprovalTeamBuildingParams
                || serviceParams instanceof ApprovalEntertainParams || serviceParams instanceof ApprovalTravelParams) {

            // All six approval form types share this handling; the check on request type adds a
            // status refresh for updates.
            EventBus.getDefault().post(new RefreshEvent(22));               //刷新审批列表
            // Only updates of an approval's people flag the approval status for refresh.
            if (serviceParams.getItype() == RequestType.APPROVAL_MAN_UPDATE.order())
                ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_STATUS);
            L.toastShort("新增报销单成功~");

        } else if (serviceParams instanceof ApprovalParam) {

            // A non-null server answer means a new approval was created and is stored locally;
            // otherwise only the talk list entry is written, without business id, title or
            // content.
            ApprovalData taskData = resultEx.getDataObject(ApprovalData.class);
            ApprovalParam taskDataParams = (ApprovalParam) serviceParams;

            TalkListData mData = new TalkListData();
            mData.setType(taskDataParams.getItype());
            if (taskData != null) {
                mData.setBusiness_id(taskData.getaId());
                mData.setTitle(taskDataParams.getTitle());
                mData.setContent("我发起了审批");

                mData.setCoId(taskDataParams.getmCoId());
                // Local approval built from the server id, the request's fields and the current
                // device time.
                ApprovalData apData = new ApprovalData(taskData.getaId(), taskDataParams.getTitle(), taskDataParams.getContent(),
                        System.currentTimeMillis(), 1, taskDataParams.getMid(), taskDataParams.getaType(), taskDataParams.getmCoId(),
                        1);
                apData.setdStatus(1);
                dbUtil.save(apData, true);
                data.setMessage(apData.toString());
                // Punch-type approvals also refresh the punch screen.
                if (apData.getaType() == WorkEnum.ApprovalTypeEnum.PUNCH.value())
                    EventBus.getDefault().post(new RefreshEvent(23));   //打卡重新刷新
            }

            // Runs whether or not the server returned data.
            mData.setMid(sendData.getMid());
            mData.setAvatar(serviceParams.getMid());
            mData.setTime(TimeUtils.getLongTime());
            mData.setBusiness_type(ModuleMsgBusinessType.APPROVAL.value());
            mData.setLevel(MsgListLevelType.TWO.value());
            TalkListUtil.getInstance().upadteTalkList(mData);
            TalkListUtil.getInstance().upadteTalkListOne(mData);
            EventBus.getDefault().post(new RefreshEvent(22));    //刷新审批界面
            if (serviceParams.getItype() == RequestType.APPROVAL_MAN_UPDATE.order())
                ContactApplicationLogic.addRf(ModuleRefreshKey.APPROVAL_STATUS);
        } else if (serviceParams instanceof DiscussDataParams) {
            // Only logged; the push keeps the default type and no message.
            L.i("DiscussDataParams");

        } else if (serviceParams instanceof SafeDisclosureMsgParams) {

            // The server object is filled from the request by ModuleSendUtil with a succeeded
            // status, then written over the local row with the same globalId.
            SafeDisclosureMsgData discussProgress = resultEx.getDataObject(SafeDisclosureMsgData.class);
            SafeDisclosureMsgParams discussProgressParams = (SafeDisclosureMsgParams) serviceParams;
            ModuleSendUtil.getSaveSafeDisclosureMsg(discussProgress, discussProgressParams, MsgSendStatusEnum.SUCCEED.value());

            // The message is taken before the update; the same object is used for both, so the
            // push matches what is stored.
            data.setMessage(discussProgress.toString());
            dbUtil.update(discussProgress, "globalId=" + discussProgress.getGlobalId());
            ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);
        } else if (serviceParams instanceof DiscussProgressParams) {

            // Same pattern as the safety branch above: fill from the request, mark succeeded,
            // update by globalId.
            DiscussProgress discussProgress = resultEx.getDataObject(DiscussProgress.class);
            DiscussProgressParams discussProgressParams = (DiscussProgressParams) serviceParams;
            ModuleSendUtil.getSaveProgress(discussProgress, discussProgressParams, MsgSendStatusEnum.SUCCEED.value());

            data.setMessage(discussProgress.toString());
            dbUtil.update(discussProgress, "globalId=" + discussProgress.getGlobalId());
            ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);   //刷新session

        } else if (serviceParams instanceof ProjectProgressParams) {

            // Three sub-cases share this parameter class and are told apart by the queued request
            // type: consulting project reply, consulting contract dynamic, and a plain project
            // progress.
            if (itype == RequestType.CS_PROJECT_REPLY.order()) {


                CsProjectProgress sendedProgress = resultEx.getDataObject(CsProjectProgress.class);
                // With no server object there is no dynamicId to store, so the push is returned
                // early with no message and the local row is left as it is.
                if (sendedProgress == null) {
                    L.e("发送动态数据错误");
                    return data;
                }

                String prId = ((ProjectProgressParams) serviceParams).getPrId();
                CsProjectProgress savedProgress;
                // A non-empty prId marks a child progress under an existing parent, which
                // ModuleSendUtil updates with the new dynamicId. Otherwise the top-level row,
                // stored under saveId (the error path matches that value as dynamicId), is read,
                // deleted and re-saved with the server's dynamicId and a success status.
                if (StrUtil.notEmptyOrNull(prId)) {
                    savedProgress = dbUtil.findById(prId, CsProjectProgress.class);
                    savedProgress = ModuleSendUtil.updateCsClildProgress(sendData, sendedProgress.getDynamicId(), savedProgress);
                } else {
                    // The row must be read before the delete on the next line, or nothing would be
                    // left to re-save.
                    savedProgress = dbUtil.findById(sendData.getSaveId(), CsProjectProgress.class);
                    dbUtil.deleteById(CsProjectProgress.class, sendData.getSaveId());
                    if (savedProgress != null) {
                        savedProgress.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
                        savedProgress.setDynamicId(sendedProgress.getDynamicId());
                        dbUtil.save(savedProgress);
                    }
                }

                if (savedProgress != null) {
                    data.setMessage(savedProgress.toString());
                } else {
                    // Reached when no local row was found; the push then has no message.
                    L.e("错误啦，需要更改");
                }
            } else if (itype == RequestType.CS_CONTRACT_DYNAMIC.order()) {


                // Contract dynamics follow the same steps as the consulting reply above, using
                // their own table.
                CsContractProgressData sendedProgress = resultEx.getDataObject(CsContractProgressData.class);
                if (sendedProgress == null) {
                    L.e("发送动态数据错误");
                    return data;
                }

                String prId = ((ProjectProgressParams) serviceParams).getPrId();
                CsContractProgressData savedProgress;
                if (StrUtil.notEmptyOrNull(prId)) {
                    savedProgress = dbUtil.findById(prId, CsContractProgressData.class);
                    savedProgress = ModuleSendUtil.updateCsClildProgress(sendData, sendedProgress.getDynamicId(), savedProgress);
                } else {
                    savedProgress = dbUtil.findById(sendData.getSaveId(), CsContractProgressData.class);
                    dbUtil.deleteById(CsContractProgressData.class, sendData.getSaveId());
                    if (savedProgress != null) {
                        savedProgress.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
                        savedProgress.setDynamicId(sendedProgress.getDynamicId());
                        // Contract dynamics also take the contract id assigned by the server.
                        savedProgress.setContractId(sendedProgress.getContractId());
                        dbUtil.save(savedProgress);
                    }
                }

                if (savedProgress != null) {
                    data.setMessage(savedProgress.toString());
                } else {
                    L.e("错误啦，需要更改");
                }
                // Posted whether or not a local row was found.
                EventBus.getDefault().post(new RefreshEvent(51));   //刷新合同动态
            } else {
                // Any other request type is handled as a plain project progress with the same
                // read, delete and re-save steps.
                ProjectProgress sendedProgress = resultEx.getDataObject(ProjectProgress.class);
                L.e("普通项目进展");
                if (sendedProgress == null) {
                    L.e("发送动态数据错误");
                    return data;
                }

                String prId = ((ProjectProgressParams) serviceParams).getPrId();
                ProjectProgress savedProgress;
                // As above, a non-empty prId means a child progress updated through
                // ModuleSendUtil.
                if (StrUtil.notEmptyOrNull(prId)) {
                    savedProgress = dbUtil.findById(prId, ProjectProgress.class);
                    savedProgress = ModuleSendUtil.updateClildProgress(sendData, sendedProgress.getDynamicId(), savedProgress);
                } else {
                    savedProgress = dbUtil.findById(sendData.getSaveId(), ProjectProgress.class);
                    dbUtil.deleteById(ProjectProgress.class, sendData.getSaveId());
                    if (savedProgress != null) {
                        savedProgress.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
                        savedProgress.setDynamicId(sendedProgress.getDynamicId());
                        dbUtil.save(savedProgress);
                    }
                }

                if (savedProgress != null) {
                    data.setMessage(savedProgress.toString());
                } else {
                    L.e("错误啦，需要更改");
                }
            }
            L.e("完成更新！");
        } else if (serviceParams instanceof PkParams) {
            // The server's PK item is marked as not yet voted and only pushed; nothing is stored
            // locally.
            PkData pkData = resultEx.getDataObject(PkData.class);
            pkData.setHasVote(EnumData.HasVoteEnum.NOVOTE.value());
            data.setMessage(pkData.toString());

        } else if (serviceParams instanceof NoticeParams) {

            // A local notice row is saved from the server id plus local content, and the notice
            // talk-list entry is refreshed.
            NoticeParams noticeParams = (NoticeParams) serviceParams;
            NoticeData noticeData = resultEx.getDataObject(NoticeData.class);
            // Uploaded attachments of this queue item are parsed into typed entries to pick a
            // cover image.
            List<UpFileParamData> fileData = UpFileParamData.fromList(UpFileParamData.class,
                    AttachAssistUtil.getFileUrls(sendData.getgId()));

            // 取第一张图片作为封面
            String fileUrl = "";
            if (StrUtil.listNotNull(fileData)) {
                for (UpFileParamData tmpData : fileData) {
                    // Types are compared as text, so the picture enum value is turned into a
                    // string first; the first matching entry wins, and with no picture the cover
                    // stays an empty string.
                    if (tmpData.getType().equalsIgnoreCase(AttachType.PICTURE.value() + "")) {
                        fileUrl = tmpData.getUrl();
                        break;
                    }
                }
            }

            // The summary is the parameters' content cut by StrUtil.subStr with length 30; the
            // time is the queue item's creation time.
            NoticeData noticeData1 = new NoticeData(noticeData.getId(), sendData.getContent(), StrUtil.subStr(noticeParams.getContent(),
                    30), fileUrl, sendData.getGmtCreate());
            // The message is serialised before the receive type, send number and company id are
            // set, so the push does not carry those three fields.
            data.setMessage(noticeData1.toString());
            noticeData1.setReceiveType(EnumDataTwo.receiveType.receive.value());
            noticeData1.setSendNo(null);
            noticeData1.setgCoId(serviceParams.getmCoId());
            dbUtil.save(noticeData1);
            TalkListData mData = new TalkListData();
            mData.setBusiness_type(ModuleMsgBusinessType.NOTICE.value());
            mData.setContent(noticeData1.getTitle());
            // The talk-list entry carries only the business type and the notice title.
            TalkListUtil.getInstance().upadteTalkListOne(mData);
        } else if (serviceParams instanceof TalkParams) {

            TalkParams talkParams = (TalkParams) serviceParams;
            // The server answers with the send number and send time; the message itself is rebuilt
            // from the JSON held in the parameters' content.
            MsgData msgData = resultEx.getDataObject(MsgData.class);
            String sendNo = msgData.getSendNo();
            Long sendTime = msgData.getSendTime();
            MsgData msgData1 = MsgData.fromString(MsgData.class, talkParams.getContent());

            // The server send number serves as both the global message id and the send number.
            msgData1.setGlobalMsgId(sendNo);
            msgData1.setSend_status(MsgSendStatusEnum.SUCCEED.value());
            msgData1.setSendTime(sendTime);
            msgData1.setSendNo(sendNo);
            msgData1.setContent(msgData1.getContent());

            // The message in the parameters has me_id and friend_id the other way round from the
            // local table (the error path's query uses the same swap), so they are exchanged
            // before the row is updated.
            String friendId = msgData1.getMe_id();
            msgData1.setMe_id(msgData1.getFriend_id());
            msgData1.setFriend_id(friendId);
            // The picture shown for a sent message is the logged-in user's logo.
            msgData1.setPic(SytevioApplication.getInstance().getLoginUser().getmLogo());
            // Updates the existing local row by its id, quoted and escaped by sqlValue.
            dbUtil.update(msgData1, "id= " + sqlValue(msgData1.getId()));
            data.setMsgType(PushType.TALK_STATE_MODIFY.order());
            data.setMessage(msgData1.toString());
            ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);   //刷新session
        } else if (serviceParams instanceof ComplaintTalkParams) {

            // Same steps as the talk branch above, using the complaint message table.
            ComplaintTalkParams talkParams = (ComplaintTalkParams) serviceParams;
            ComplaintMsgData msgData = resultEx.getDataObject(ComplaintMsgData.class);
            String sendNo = msgData.getSendNo();
            Long sendTime = msgData.getSendTime();
            ComplaintMsgData msgData1 = ComplaintMsgData.fromString(ComplaintMsgData.class, talkParams.getContent());
            msgData1.setGlobalMsgId(sendNo);
            msgData1.setSend_status(MsgSendStatusEnum.SUCCEED.value());
            msgData1.setSendTime(sendTime);
            msgData1.setSendNo(sendNo);
            msgData1.setExtendId(msgData1.getExtendId());
            msgData1.setContent(msgData1.getContent());
            // Same me_id/friend_id exchange as for talk messages.
            String friendId = msgData1.getMe_id();
            msgData1.setMe_id(msgData1.getFriend_id());
            msgData1.setFriend_id(friendId);
            msgData1.setPic(SytevioApplication.getInstance().getLoginUser().getmLogo());
            dbUtil.update(msgData1, "id= " + sqlValue(msgData1.getId()));
            data.setMsgType(4052);
            data.setMessage(msgData1.toString());
            ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);   //刷新安全事件session

        } else if (serviceParams instanceof UpAttachParams) {

            // Attachment-only uploads need no local rows; the request type chooses which screen is
            // refreshed or which toast is shown.
            int upType = serviceParams.getItype();
            if (upType == RequestType.FILE_ADD.order()) {
                EventBus.getDefault().post(new RefreshEvent(18));   //刷新附件列表
            } else if (upType == RequestType.WEBO_PHOTO_SET.order() || upType == RequestType.WC_SET_PHOTO.order()) {
                L.toastShort("相册背景,设置成功~");
            } else if (upType == RequestType.MODIFY_USER_INFO.order()) {
                //头像更新成功后刷新
                EventBus.getDefault().post(new RefreshEvent(74));
            } else if (upType == RequestType.PROJECT_UP_FILE_ADD.order() || upType == RequestType.TASK_UP_FILE_ADD.order()
                    || upType == RequestType.CUSTOMTER_UP_FILE_ADD.order()) {
                // Project, task and customer attachment uploads share one refresh key and one
                // event.
                ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_ATTACH);
                EventBus.getDefault().post(new RefreshEvent(7));
            }
        } else if (serviceParams instanceof NewCsProjectFileParam || serviceParams instanceof ReportReviewParam) {
            EventBus.getDefault().post(new RefreshEvent(40));
        } else if (serviceParams instanceof NewContractParam) {
            // A new contract refreshes the contract screen; any other contract request passes the
            // server's list text to subscribers in a Bundle under "addFileList".
            if (sendData.getItype() == RequestType.CS_NEW_CONTRACT.order()) {
                EventBus.getDefault().post(new RefreshEvent(49));   //刷新合同界面
            } else {
                String list = resultEx.getList();
                Bundle bundle = new Bundle();
                bundle.putString("addFileList", list);
                EventBus.getDefault().post(new RefreshEvent(50, bundle));
            }
        } else {
            // Unhandled parameter types produce no push.
            data = null;
        }

        return data;
    }

    /**
     * Quotes a value for SQL: String.valueOf turns null into the text "null", then sqlEscapeString
     * doubles single quotes and wraps the result in quotes, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Removes every trace of a queue item: its id from the set of ids being sent, its queue row,
     * and all pending upload rows whose sendId matches.
     */
    private void doDel(WaitSendData sendData) {
        // Boxing with Integer.valueOf makes the call match remove(Object), so on a List it removes
        // the id value rather than the element at that index.
        SytevioApplication.getInstance().getgSendingIds().remove(Integer.valueOf(sendData.getgId()));
        SytevioApplication.getInstance().getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
        SytevioApplication.getInstance().getDbUtil().deleteByWhere(WaitUpFileData.class, "sendId = " + sendData.getgId());
    }

    /**
     * Marks the local copy of a failed request as failed, or saves it as a draft, and returns a
     * PushData whose type identifies the failure; unhandled parameter types return null.
     */
    @Override
    public PushData queueSendError(ServiceParams sParams, WaitSendData sendData) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        int itype = sendData.getItype();
        PushData pushData = new PushData();
        // All three project-progress variants report the same error type but mark rows in
        // different tables, chosen by the queued request type as in the success path.
        if (sParams instanceof ProjectProgressParams) {
            if (itype == RequestType.CS_PROJECT_REPLY.order()) {
                pushData.setMsgType(EnumData.SendErrorType.PROJECT_PROGRESS.value());

                if (sendData.getSaveId() != null) {
                    // The pending row is matched by dynamicId equal to saveId, which is the key
                    // the success path later replaces with the server's id.
                    dbUtil.updateBySql(CsProjectProgress.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value() +
                            " WHERE dynamicId= " + sendData.getSaveId());
                }
            } else if (itype == RequestType.CS_CONTRACT_DYNAMIC.order()) {
                pushData.setMsgType(EnumData.SendErrorType.PROJECT_PROGRESS.value());

                if (sendData.getSaveId() != null) {
                    dbUtil.updateBySql(CsContractProgressData.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value() +
                            " WHERE dynamicId= " + sendData.getSaveId());
                }
            } else {
                pushData.setMsgType(EnumData.SendErrorType.PROJECT_PROGRESS.value());

                if (sendData.getSaveId() != null) {
                    dbUtil.updateBySql(ProjectProgress.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value() +
                            " WHERE dynamicId= " + sendData.getSaveId());
                }
            }
        } else if (sParams instanceof TaskProgressParams) {
            pushData.setMsgType(EnumData.SendErrorType.TASKP_ROGRESS.value());

            if (sendData.getSaveId() != null) {
                dbUtil.updateBySql(TaskProgress.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value() +
                        " WHERE dynamicId= " + sendData.getSaveId());
            }
        } else if (sParams instanceof BreakDataParam) {
            L.e("BreakDataParam");
        } else if (sParams instanceof TaskDataParams) {
            // A failed task is not kept as failed: its queue row and any locally saved task are
            // deleted.
            pushData.setMsgType(EnumData.SendErrorType.TASK.value());
            dbUtil.deleteById(WaitSendData.class, sendData.getgId());
            if (sendData.getSaveId() != null) {
                dbUtil.deleteById(TaskData.class, sendData.getSaveId());
            }

        } else if (sParams instanceof WeboParams) {
            pushData.setMsgType(EnumData.SendErrorType.WEBO.value());

            if (sendData.getSaveId() != null) {
                // This table's failed state uses the message status enum rather than the data
                // status enum used for the progress tables.
                dbUtil.updateBySql(WeBoData.class, "sendStatus = " + MsgSendStatusEnum.ERROR.value() +
                        " WHERE dynamicId= " + sendData.getSaveId());
            }

        } else if (sParams instanceof DiscussReadParams) {
            // Mirrors the success path: the read row is found by globalId = saveId and only
            // updated if it exists.
            DiscussProgress discussProgress = dbUtil.findByWhere(DiscussProgress.class, "globalId=" + sendData.getSaveId());
            if (discussProgress != null) {
                discussProgress.setSendStatus(MsgSendStatusEnum.ERROR.value());
                dbUtil.update(discussProgress);
                pushData.setMsgType(DiscussPushEnum.REPLY_DISCUSS.order());
                pushData.setMessage(discussProgress.toString());
                ContactApplicationLogic.addRf(ModuleRefreshKey.TALK_STATE);   //刷新session
            }
        } else if (sParams instanceof WcParams) {
            pushData.setMsgType(EnumData.SendErrorType.WORK_CENTER.value());
            if (sendData.getSaveId() != null) {
                dbUtil.updateBySql(WcData.class, "sendStatus = " + DataStatusEnum.SEND_ERROR.value() +
                        " WHERE dynamicId= " + sendData.getSaveId());
            }
        } else if (sParams instanceof TalkParams) {
            // The failed message is moved to the end of its conversation: its send time becomes
            // one more than the latest send time there. Example: latest 1500 gives 1501.
            TalkParams talkParams = (TalkParams) sParams;
            MsgData msgData = MsgData.fromString(MsgData.class, talkParams.getContent());
            msgData.setSend_status(MsgSendStatusEnum.ERROR.value());
            // The ids are swapped in the query to match the table's orientation, as in the success
            // path.
            String meAndfriend = "me_id = " + sqlValue(msgData.getFriend_id()) + " and friend_id = "
                    + sqlValue(msgData.getMe_id());
            Long lastSendTime = ModulePushUtil.getLastSendTime(meAndfriend);
            lastSendTime = lastSendTime + 1;
            // The new send time is written as a quoted string literal.
            dbUtil.updateBySql(MsgData.class, "send_status=" + MsgSendStatusEnum.ERROR.value() + " , sendTime = '" + lastSendTime + "'" +
                    " WHERE id= " + sqlValue(msgData.getId()));
            pushData.setMsgType(PushType.TALK_STATE_MODIFY.order());
            pushData.setMessage(msgData.toString());
        } else if (sParams instanceof ComplaintTalkParams) {
            ComplaintTalkParams talkParams = (ComplaintTalkParams) sParams;
            // Same steps as the talk case, also restricted to the same extendId.
            ComplaintMsgData msgData = ComplaintMsgData.fromString(ComplaintMsgData.class, talkParams.getContent());
            msgData.setSend_status(MsgSendStatusEnum.ERROR.value());
            String meAndfriend = "extendId = " + sqlValue(msgData.getExtendId()) + " and me_id = " + sqlValue(msgData.getFriend_id())
                    + " and friend_id = " + sqlValue(msgData.getMe_id());
            Long lastSendTime = ModulePushUtil.getLastComplaintSendTime(meAndfriend);
            lastSendTime = lastSendTime + 1;
            dbUtil.updateBySql(ComplaintMsgData.class, "send_status=" + MsgSendStatusEnum.ERROR.value() + " , sendTime = '" + lastSendTime + "'" +
                    " WHERE id= " + sqlValue(msgData.getId()));
            pushData.setMsgType(PushType.SAFETY_COMPLAINT_PUSH.order());
            pushData.setMessage(msgData.toString());
        } else if (sParams instanceof DiscussProgressParams) {
            // A fresh object is filled from the request by ModuleSendUtil only to obtain its
            // globalId and a message; the local row is then marked failed by that globalId.
            DiscussProgress discussProgress = new DiscussProgress();
            DiscussProgressParams discussProgressParams = (DiscussProgressParams) sParams;

            ModuleSendUtil.getSaveProgress(discussProgress, discussProgressParams, MsgSendStatusEnum.ERROR.value());

            dbUtil.updateBySql(DiscussProgress.class, "sendStatus = " + MsgSendStatusEnum.ERROR.value() +
                    " WHERE globalId= " + discussProgress.getGlobalId());
            pushData.setMsgType(RequestType.REPLY_DISCUSS.order());
            pushData.setMessage(discussProgress.toString());
        } else if (sParams instanceof SafeDisclosureMsgParams) {
            // Same pattern as the discussion progress case above, for safety disclosure messages.
            SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
            SafeDisclosureMsgParams discussProgressParams = (SafeDisclosureMsgParams) sParams;

            ModuleSendUtil.getSaveSafeDisclosureMsg(discussProgress, discussProgressParams, MsgSendStatusEnum.ERROR.value());

            dbUtil.updateBySql(SafeDisclosureMsgData.class, "sendStatus = " + MsgSendStatusEnum.ERROR.value() +
                    " WHERE globalId= " + discussProgress.getGlobalId());
            pushData.setMsgType(RequestType.REPLY_DISCUSS.order());
            pushData.setMessage(discussProgress.toString());
        } else if (sParams instanceof VisitParams) {
            // Failed visits and check-ins become drafts; their push is returned with no type or
            // message set.
            sendErrorSaveDraft((VisitParams) sParams, dbUtil);
        } else if (sParams instanceof CheckInRealParams) {
            sendErrorSaveCheckDraft((CheckInRealParams) sParams, dbUtil);
        } else {
            pushData = null;
        }

        return pushData;

    }

    /**
     * Rebuilds the typed parameters of a queued item from its stored JSON, choosing the class by
     * request type; several types share a class (CS_PROJECT_REPLY and CS_CONTRACT_DYNAMIC both
     * give ProjectProgressParams), and an unknown type returns null.
     */
    @Override
    public ServiceParams queueGetParam(WaitSendData sendData) {
        ServiceParams params = null;
        if (sendData.getItype() == RequestType.WEBO_ADD.order()) {
            params = WeboParams.fromString(WeboParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.DISCUSS_READ_ADD.order()) {
            params = DiscussReadParams.fromString(DiscussReadParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.WC_ADD.order()) {
            params = WcParams.fromString(WcParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.VISIT_ADD.order()) {
            params = VisitParams.fromString(VisitParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.CHECKIN_ADD.order()) {
            params = CheckInRealParams.fromString(CheckInRealParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.PUBLISH_TASK.order()
                || sendData.getItype() == RequestType.MODIFY_TASK.order()) {
            params = TaskDataParams.fromString(TaskDataParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.ADD_TASK_PROGRESS.order()) {
            params = TaskProgressParams.fromString(TaskProgressParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.PUBLISH_DISCUSS.order()
                || sendData.getItype() == RequestType.EDIT_DISCUSS.order()) {
            params = DiscussDataParams.fromString(DiscussDataParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.PK_ADD.order()) {
            params = PkParams.fromString(PkParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.PUBLISH_NOTICE.order()) {
            params = NoticeParams.fromString(NoticeParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.PROJECT_REPLY.order()) {
            params = ProjectProgressParams.fromString(ProjectProgressParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.CS_PROJECT_REPLY.order()
                || sendData.getItype() == RequestType.CS_CONTRACT_DYNAMIC.order()) {
            params = ProjectProgressParams.fromString(ProjectProgressParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.CC_PROJECT_REPLY.order()) {
            params = ProjectProgressParams.fromString(ProjectProgressParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.REPORT_REVIEW.order()) {
            // fromString is called through ProjectProgressParams, but the class argument decides
            // the type produced, so the result is a ReportReviewParam.
            params = ProjectProgressParams.fromString(ReportReviewParam.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.TALK.order()) {
            params = TalkParams.fromString(TalkParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.CC_PROJECT_UP_FILE_ADD.order()
                || sendData.getItype() == RequestType.PROJECT_UP_FILE_ADD.order()
                || sendData.getItype() == RequestType.TASK_UP_FILE_ADD.order()
                || sendData.getItype() == RequestType.CUSTOMTER_UP_FILE_ADD.order()
                || sendData.getItype() == RequestType.FILE_ADD.order()
                || sendData.getItype() == RequestType.WEBO_PHOTO_SET.order()
                || sendData.getItype() == RequestType.WC_SET_PHOTO.order()
                || sendData.getItype() == RequestType.MODIFY_USER_INFO.order()
                || sendData.getItype() == RequestType.CHECKIN_UP_FILE.order()) {
            // Every attachment-only request type, including profile and photo settings, is read as
            // UpAttachParams.
            params = UpAttachParams.fromString(UpAttachParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.REPLY_DISCUSS.order()) {
            params = DiscussProgressParams.fromString(DiscussProgressParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.DISCLOSURE_REPLY.order()) {
            params = SafeDisclosureMsgParams.fromString(SafeDisclosureMsgParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_ADD.order()) {
            params = ApprovalParam.fromString(ApprovalParam.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.ADD_CS_PROJECT_RECORD.order()) {
            params = NewCsProjectFileParam.fromString(NewCsProjectFileParam.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.CS_NEW_CONTRACT.order()
                || sendData.getItype() == RequestType.CS_CONTRACT_FILE_EDIT.order()) {
            params = NewContractParam.fromString(NewContractParam.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.WORKER_BREAK_NEW.order()) {
            params = BreakDataParam.fromString(BreakDataParam.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_APPLY_NEW.order()) {
            params = ApprovalApplyParams.fromString(ApprovalApplyParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_COST_NEW.order()) {
            params = ApprovalCostParams.fromString(ApprovalCostParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_TEAMBUILDING_NEW.order()) {
            params = ApprovalTeamBuildingParams.fromString(ApprovalTeamBuildingParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_ENTERTAIN_NEW.order()) {
            params = ApprovalEntertainParams.fromString(ApprovalEntertainParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_PURCHASE_NEW.order()) {
            params = ApprovalPurchaseParams.fromString(ApprovalPurchaseParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.APPROVAL_TRAVEL_NEW.order()) {
            params = ApprovalTravelParams.fromString(ApprovalTravelParams.class, sendData.getParams());
        } else if (sendData.getItype() == RequestType.COMPLAINT_MESSAGE.order()) {
            params = ComplaintTalkParams.fromString(ComplaintTalkParams.class, sendData.getParams());
        }
        return params;
    }

    /**
     * Sends the push as a broadcast limited by setPackage to this app's own package; nothing is
     * sent when the push has no message type.
     */
    private void sendStateBroadcast(PushData pushData) {
        Intent newIntent = new Intent();
        newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
        newIntent.setPackage(SytevioApplication.ctx.getPackageName());
        newIntent.putExtra("pushdata", pushData);

        if (pushData.getMsgType() != null) {
            SytevioApplication.ctx.sendBroadcast(newIntent);
        }
    }

    /**
     * Delegates to isWeboUpFile, so the answer is true or null, never false.
     */
    @Override
    public Boolean isUsedWeboFileParam(ServiceParams sParams) {
        return isWeboUpFile(sParams);
    }

    /**
     * Builds the request for uploading one attachment of a queued item: the upload request type
     * comes from the parameter class, or from its fileIType for message types, plus playTime for
     * voice or video and a default fileType. Returns null when no upload request applies.
     */
    @Override
    public ServiceParams queueGetFileParam(ServiceParams sParams, WaitUpFileData upFileData) throws IOException {
        ServiceParams params = null;
        boolean bProjectAttach = false;
        if (sParams instanceof DiscussDataParams) {
            params = new ServiceParams(RequestType.DISCUSS_UP_FILE.order());
        } else if (sParams instanceof TaskDataParams || sParams instanceof TaskProgressParams) {
            params = new ServiceParams(RequestType.TASK_UP_FILE.order());
            // upFileData may be null in this check, but a non-null upFileData is required further
            // down whenever params is built.
            if (upFileData != null && upFileData.getPlayTime() != null) {
                params.put("playTime", String.valueOf(upFileData.getPlayTime()));
            }
        } else if (sParams instanceof PkParams) {
            params = new ServiceParams(RequestType.PK_UP_FILE.order());
        } else if (sParams instanceof NoticeParams) {
            params = new ServiceParams(RequestType.NOTICE_UP_FILE.order());
        } else if (sParams instanceof CCProjectProgressParams) {
            // CCProjectProgressParams is tested before ProjectProgressParams, so objects that pass
            // both checks take this branch and get no playTime.
            params = new ServiceParams(RequestType.PROJECT_UP_FILE.order());
        } else if (sParams instanceof ProjectProgressParams) {
            params = new ServiceParams(RequestType.PROJECT_UP_FILE.order());
            if (upFileData != null && upFileData.getPlayTime() != null) {
                params.put("playTime", String.valueOf(upFileData.getPlayTime()));
            }

        } else if (sParams instanceof TalkParams) {
            TalkParams tmp = (TalkParams) sParams;
            // Message types upload with the request type stored in the parameters; without one, no
            // upload request is built.
            if (sParams.getFileIType() != null) {
                params = new ServiceParams(sParams.getFileIType());
                if (tmp.getPlayTime() != null) {
                    params.put("playTime", String.valueOf(tmp.getPlayTime()));
                }
            }
        } else if (sParams instanceof ComplaintTalkParams) {
            ComplaintTalkParams tmp = (ComplaintTalkParams) sParams;
            if (sParams.getFileIType() != null) {
                params = new ServiceParams(sParams.getFileIType());
                if (tmp.getPlayTime() != null) {
                    params.put("playTime", String.valueOf(tmp.getPlayTime()));
                }
            }
        } else if (sParams instanceof SafeDisclosureMsgParams) {
            SafeDisclosureMsgParams tmp = (SafeDisclosureMsgParams) sParams;
            if (sParams.getFileIType() != null) {
                params = new ServiceParams(sParams.getFileIType());
                if (tmp.getPlayTime() != null) {
                    params.put("playTime", String.valueOf(tmp.getPlayTime()));
                }
            }
        } else if (sParams instanceof UpAttachParams) {
            // Marks a plain attachment upload so the project upload types below default to the
            // file type rather than picture. Example: UpAttachParams with PROJECT_UP_FILE gets
            // FILE, while ProjectProgressParams with the same type gets PICTURE.
            bProjectAttach = true;
            if (sParams.getFileIType() != null) {
                params = new ServiceParams(sParams.getFileIType());
            }
        } else if (sParams instanceof DiscussProgressParams) {
            DiscussProgressParams tmp = (DiscussProgressParams) sParams;
            if (sParams.getFileIType() != null) {
                params = new ServiceParams(sParams.getFileIType());
                if (tmp.getPlayTime() != null) {
                    params.put("playTime", String.valueOf(tmp.getPlayTime()));
                }
            }

        }


        // The default is applied only when the pending file has no type of its own; upFileData is
        // dereferenced here, so it must be non-null once params exists.
        if (params != null && upFileData.getType() == null) {
            // Voice, video and file upload types get matching fileType values; everything else
            // falls to picture.
            if (params.getItype() == RequestType.TALK_UP_VOICE.order()
                    || params.getItype() == RequestType.DISCUSS_UP_VOICE.order()) {
                params.put("fileType", "" + AttachType.VOICE.value());
            } else if (params.getItype() == RequestType.TALK_UP_VIDEO.order()
                    || params.getItype() == RequestType.DISCUSS_UP_VIDEO.order()) {
                params.put("fileType", "" + AttachType.VIDEO.value());
            } else if (params.getItype() == RequestType.TALK_UPLOAD_FILE.order()
                    || params.getItype() == RequestType.DISCUSS_UPLOAD_FILE.order()
                    || (params.getItype() == RequestType.PROJECT_UP_FILE.order() && bProjectAttach)
                    || (params.getItype() == RequestType.CC_PROJECT_UP_FILE.order() && bProjectAttach)) {
                params.put("fileType", "" + AttachType.FILE.value());
            } else {
                params.put("fileType", "" + AttachType.PICTURE.value());
            }
        }
        return params;
    }

    /**
     * Applies one finished upload to the queued request: message types rewrite the message content
     * in their parameters, and discussion and disclosure types add local path and play time to
     * fileData.
     */
    @Override
    public void queueUpOneFileSuccess(ServiceParams sParams, AttachmentData fileData, String uploadFileId) {

        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (sParams instanceof TalkParams) {
            TalkParams talkParams = (TalkParams) sParams;
            MsgData msgData = MsgData.fromString(MsgData.class, talkParams.getContent());

            // fileIType is compared as an int, so it must be non-null here. Files and videos
            // replace the content with the serialised attachment (without download flags), while
            // other uploads replace it with the bare URL.
            if (RequestType.TALK_UPLOAD_FILE.order() == talkParams.getFileIType()
                    || RequestType.TALK_UP_VIDEO.order() == talkParams.getFileIType()) {
                if (RequestType.TALK_UP_VIDEO.order() == talkParams.getFileIType()) {
                    fileData.setPlayTime(talkParams.getPlayTime());
                }
                fileData.setAutoDownload(null);
                fileData.setDownloadType(null);
                msgData.setContent(fileData.toString());
            } else {
                // Only TALK_UP_FILE also writes the URL into the stored message row right away.
                if (RequestType.TALK_UP_FILE.order() == talkParams.getFileIType()) {
                    dbUtil.updateBySql(MsgData.class, "content = " + sqlValue(fileData.getUrl()) +
                            " WHERE id= " + sqlValue(msgData.getId()));
                }
                // The rewritten message is put back into the parameters so the final send carries
                // the uploaded content.
                msgData.setContent(fileData.getUrl());
            }
            ((TalkParams) sParams).setContent(msgData.toString());
        } else if (sParams instanceof ComplaintTalkParams) {
            ComplaintTalkParams talkParams = (ComplaintTalkParams) sParams;
            ComplaintMsgData msgData = ComplaintMsgData.fromString(ComplaintMsgData.class, talkParams.getContent());

            // Same rules as the talk case above, for complaint messages.
            if (RequestType.TALK_UPLOAD_FILE.order() == talkParams.getFileIType()
                    || RequestType.TALK_UP_VIDEO.order() == talkParams.getFileIType()) {
                if (RequestType.TALK_UP_VIDEO.order() == talkParams.getFileIType()) {
                    fileData.setPlayTime(talkParams.getPlayTime());
                }
                fileData.setAutoDownload(null);
                fileData.setDownloadType(null);
                msgData.setContent(fileData.toString());
            } else {
                if (RequestType.TALK_UP_FILE.order() == talkParams.getFileIType()) {
                    dbUtil.updateBySql(ComplaintMsgData.class, "content = " + sqlValue(fileData.getUrl()) +
                            " WHERE id= " + sqlValue(msgData.getId()));
                }
                msgData.setContent(fileData.getUrl());
            }
            ((ComplaintTalkParams) sParams).setContent(msgData.toString());
        } else if (sParams instanceof DiscussProgressParams) {
            // The pending upload row supplies the local file path; if it is missing, fileData is
            // left unchanged.
            WaitUpFileData tmp = dbUtil.findById(uploadFileId, WaitUpFileData.class);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(tmp.getPath()))
                    fileData.setLoaclUrl(tmp.getPath());

                DiscussProgressParams params = (DiscussProgressParams) sParams;
                if (params.getPlayTime() != null) {
                    fileData.setPlayTime(params.getPlayTime());
                }
            }
        } else if (sParams instanceof SafeDisclosureMsgParams) {
            WaitUpFileData tmp = dbUtil.findById(uploadFileId, WaitUpFileData.class);
            if (tmp != null) {
                if (StrUtil.notEmptyOrNull(tmp.getPath()))
                    fileData.setLoaclUrl(tmp.getPath());

                SafeDisclosureMsgParams params = (SafeDisclosureMsgParams) sParams;
                if (params.getPlayTime() != null) {
                    fileData.setPlayTime(params.getPlayTime());
                }
            }
        }
    }

    /**
     * Called once every attachment of queue item sendId is uploaded; merges the uploaded URLs into
     * the request in the form each type expects and returns it, or null for unhandled types.
     */
    @Override
    public ServiceParams queueUploadAllFileSuccess(int sendId, ServiceParams sParams) {
        ServiceParams params = null;
        // Comma-separated URLs of this queue item's uploaded files.
        String fileIds = AttachAssistUtil.getFileUrl(sendId);
        if (sParams instanceof TaskDataParams) {
            TaskDataParams td = (TaskDataParams) sParams;
            // Existing file ids are appended after the new URLs. Example: new "u1,u2" and existing
            // "f9" give "u1,u2,f9".
            if (StrUtil.notEmptyOrNull(td.getFiIds()))
                fileIds += "," + td.getFiIds();
            td.put("fileUrls", fileIds);
            params = td;
        } else if (sParams instanceof ApprovalApplyParams) {
            ApprovalApplyParams params1 = (ApprovalApplyParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            // URLs are only set when some exist, so existing URLs on the form stay when nothing
            // was uploaded.
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof ApprovalCostParams) {
            ApprovalCostParams params1 = (ApprovalCostParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof ApprovalPurchaseParams) {
            ApprovalPurchaseParams params1 = (ApprovalPurchaseParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof ApprovalTeamBuildingParams) {
            ApprovalTeamBuildingParams params1 = (ApprovalTeamBuildingParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof ApprovalEntertainParams) {
            ApprovalEntertainParams params1 = (ApprovalEntertainParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof ApprovalTravelParams) {
            ApprovalTravelParams params1 = (ApprovalTravelParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                params1.setUrls(fileUrls);
            params = params1;
        } else if (sParams instanceof DiscussDataParams) {
            DiscussDataParams dp = (DiscussDataParams) sParams;
            // Same merge as for tasks, but stored with setFiIds rather than as a request
            // parameter.
            if (StrUtil.notEmptyOrNull(dp.getFiIds())) {
                fileIds += "," + dp.getFiIds();
            }
            dp.setFiIds(fileIds);
            params = dp;
        } else if (sParams instanceof PkParams) {
            PkParams pk = (PkParams) sParams;
            pk.setFileId(fileIds);
            params = pk;
        } else if (sParams instanceof NoticeParams) {
            NoticeParams notice = (NoticeParams) sParams;
            notice.put("fileUrls", fileIds);
            params = notice;
        } else if (sParams instanceof TalkParams) {
            // Message content was already rewritten per file in queueUpOneFileSuccess, so the
            // parameters are returned unchanged.
            params = sParams;
        } else if (sParams instanceof ComplaintTalkParams) {
            params = sParams;
        } else if (sParams instanceof UpAttachParams) {
            UpAttachParams params1 = (UpAttachParams) sParams;
            params = params1;
            // The same URL list is also placed under the key each request type reads: mLogo for
            // profile updates, fileUrl for photo settings.
            if (StrUtil.notEmptyOrNull(fileIds))
                params1.setFiIds(fileIds);
            if (params1.getItype() == RequestType.MODIFY_USER_INFO.order()) {
                params1.put("mLogo", fileIds);
            }
            if (params1.getItype() == RequestType.WEBO_PHOTO_SET.order() || params1.getItype() == RequestType.WC_SET_PHOTO.order())
                params1.put("fileUrl", fileIds);
            if (params1.getItype() == RequestType.CHECKIN_UP_FILE.order()) {
                // Check-in uploads also publish the URLs to subscribers through an event.
                EventBus.getDefault().post(new RefreshEvent(20075, fileIds));
            }
        } else if (sParams instanceof NewCsProjectFileParam) {
            NewCsProjectFileParam param = (NewCsProjectFileParam) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                param.setFiUrls(fileUrls);
            params = param;
        } else if (sParams instanceof NewContractParam) {
            NewContractParam param = (NewContractParam) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                param.put("urls", fileUrls);
            params = param;
        } else if (sParams instanceof BreakDataParam) {
            BreakDataParam param = (BreakDataParam) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                param.setUrls(fileUrls);
            params = param;
        } else if (sParams instanceof ReportReviewParam) {
            ReportReviewParam param = (ReportReviewParam) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls))
                param.setFiUrls(fileUrls);
            params = param;
        } else if (sParams instanceof CheckInRealParams) {
            CheckInRealParams params1 = (CheckInRealParams) sParams;
            params = params1;
            // Each uploaded file's key is matched against fields declared on the runtime class of
            // the parameters: a match receives the URL directly, any other key becomes a request
            // parameter. getDeclaredField does not see inherited fields, so those names go to put.
            Map<String, String> map = AttachAssistUtil.getFileUrlMap(sendId);

            // 有同名字段时直接写入字段，否则作为请求参数
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                try {
                    Field field = params.getClass().getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(params, entry.getValue());
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // A missing field or a failed access both fall back to sending the value as a
                    // plain parameter.
                    params1.put(entry.getKey(), entry.getValue());
                }
            }

        }
        return params;
    }

    /**
     * Saves a failed visit as a visit draft whose title is the record time and address and whose
     * body is the serialised parameters, so it can be resent later.
     */
    private void sendErrorSaveDraft(VisitParams sParams, SytevioDbUtil dbUtil) {
        if (sParams != null) {
            String time = null, addr = null;
            if (sParams.getRecordDate() != null) {
                // The time part is formatted from the record date only when one is set.
                time = TimeUtils.getDateMDHMFromLong(sParams.getRecordDate());
            }
            if (StrUtil.notEmptyOrNull(sParams.getAddr())) {
                addr = sParams.getAddr();
            }

            String title = time + "   " + addr;
            String contentStr = "拜访记录发送失败，已存为草稿";

            // Storing the parameters' text form lets the draft be sent again with the same
            // request.
            DraftData draftData = new DraftData(DraftData.DraftType.VISIST.value(), title, contentStr, String.valueOf(sParams.getCustomerId()),
                    sParams.toString());
            dbUtil.save(draftData);
        }
        // The visit screen is refreshed even when no draft was saved.
        EventBus.getDefault().post(new RefreshEvent(10));
    }

    /**
     * Same as the visit draft, for check-ins: title from sign time and address, no customer id.
     */
    private void sendErrorSaveCheckDraft(CheckInRealParams sParams, SytevioDbUtil dbUtil) {
        if (sParams != null) {
            String time = null, addr = null;
            if (sParams.getSignDate() != null) {
                time = TimeUtils.getDateMDHMFromLong(sParams.getSignDate());
            }
            if (StrUtil.notEmptyOrNull(sParams.getAddr())) {
                addr = sParams.getAddr();
            }

            String title = time + "   " + addr;
            String contentStr = "签到记录发送失败，已存为草稿";

            DraftData draftData = new DraftData(DraftData.DraftType.CHECKIN.value(), title, contentStr, null, sParams.toString());
            dbUtil.save(draftData);
        }
        // Posted whether or not a draft was saved.
        EventBus.getDefault().post(new RefreshEvent(20));
    }

    /**
     * Returns true for the listed parameter types and null for all others, never false, so callers
     * must handle a null answer.
     */
    private Boolean isWeboUpFile(ServiceParams sParams) {
        Boolean rtn = null;
        if (sParams instanceof WeboParams || sParams instanceof WcParams || sParams instanceof VisitParams
                || sParams instanceof CheckInParams || sParams instanceof CheckInRealParams || sParams instanceof DiscussReadParams
                || sParams instanceof NewCsProjectFileParam || sParams instanceof NewContractParam || sParams instanceof ApprovalApplyParams
                || sParams instanceof ApprovalCostParams || sParams instanceof ApprovalPurchaseParams
                || sParams instanceof ApprovalTeamBuildingParams || sParams instanceof ApprovalEntertainParams
                || sParams instanceof ApprovalTravelParams || sParams instanceof ApprovalParam || sParams instanceof BreakDataParam
                || sParams instanceof ReportReviewParam) {
            rtn = true;
        }
        return rtn;
    }
}
