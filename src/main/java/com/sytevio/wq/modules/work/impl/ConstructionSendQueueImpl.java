/*
 * Implements the send-queue callbacks for construction work requests through one shared instance.
 * A queued WaitSendData carries an itype and a serialized parameter string. queueGetParam rebuilds
 * the matching ServiceParams subclass from that string, and isUsedWeboFileParam marks which of
 * those types carry attachments. queueUploadAllFileSuccess writes the file URLs recorded for a
 * send id into those params. After a send, queueSendSuccess shows a toast and posts RefreshEvent
 * codes on the default EventBus, and queueSendError handles failures. Every callback dispatches
 * through a chain of instanceof or itype checks, and only the first matching branch runs.
 */
package com.sytevio.wq.modules.work.impl;

import cn.dorbetec.commonmodule.change.assist.CombineProEditParams;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachAssistUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.ConstructionUpAttachParams;
import com.sytevio.wq.modules.work.data.OpinionReply;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.devicepatrol.data.DPatrolLogAddParams;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyParams;
import com.sytevio.wq.modules.work.inspect.data.InspectAdd;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.data.InspectReplyParams;
import com.sytevio.wq.modules.work.inspect.data.OpinionReplyParams;
import com.sytevio.wq.modules.work.irregularities.project.data.AddViolationsParams;
import com.sytevio.wq.modules.work.ls.data.LaborCertificateParams;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineAddParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.violation.data.ViolationParams;
import com.sytevio.wq.modules.work.mm.machineaccount.acceptance.data.AcceptanceParams;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.data.AddNodesParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractInstallationAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractMaintenanceAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.data.ContractRentoutAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.disclosure.data.DisclosureParams;
import com.sytevio.wq.modules.work.mm.machineaccount.enterplan.data.EnterPlanParams;
import com.sytevio.wq.modules.work.mm.machineaccount.exit.data.ExitSiteAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inform.data.InformParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.RegularActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.CycleAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.RegularAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.data.MaintainParams;
import com.sytevio.wq.modules.work.mm.machineaccount.review.data.InstallReviwParams;
import com.sytevio.wq.modules.work.mm.machineaccount.specialplan.data.SpecialPlanParams;
import com.sytevio.wq.modules.work.mm.machineaccount.useregister.data.UseRegisterAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.wall.data.WallParams;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineWorkManAddParams;
import com.sytevio.wq.modules.work.monitor.data.DeviceParams;
import com.sytevio.wq.modules.work.patrol.data.PatrolLogAddParams;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralAddParams;
import com.sytevio.wq.modules.work.roster.project.data.AddBlacklistParams;
import com.sytevio.wq.service.SendQueueProtocal;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送队列
 */
public class ConstructionSendQueueImpl implements SendQueueProtocal {
    /**
     * Private, so the only instance is the one built by the holder class below.
     */
    private ConstructionSendQueueImpl() {
    }

    /**
     * Lazy holder: this nested class is not initialized until getInstance first reads INSTANCE, so
     * the queue object is not created when the outer class loads.
     */
    private static class ConstructionSendQueueImplHolder {
        private static final ConstructionSendQueueImpl INSTANCE = new ConstructionSendQueueImpl();
    }

    /**
     * The first call triggers class initialization of the holder, and the JVM runs that once, so
     * concurrent first callers all receive the same instance without explicit locking.
     */
    public static ConstructionSendQueueImpl getInstance(){
        return ConstructionSendQueueImplHolder.INSTANCE;
    }

    /**
     * Reacts to a successful send by the concrete params class: usually a toast plus one or more
     * RefreshEvent posts. Reply types carry the parsed server result in the event, and a project
     * edit starts a follow-up details request. The returned PushData has only msgType set, copied
     * from the queued itype. It is returned only when some branch matched; an unrecognized params
     * type yields null.
     */
    @Override
    public PushData queueSendSuccess(ServiceParams serviceParams, WaitSendData sendData, ResultEx resultEx) {
        // Fetched up front, but only the InspectAdd branch uses it, to delete a draft row.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        // Built before the dispatch; the final else replaces it with null, so a non-null return
        // means a branch below handled these params.
        PushData data = new PushData();
        data.setMsgType(sendData.getItype());
        // Branches are tested in order with instanceof, so a params object that is an instance of
        // several listed classes is handled by the earliest one only.
        if (serviceParams instanceof LaborWorkerParams) {
            L.toastShort("新增或编辑工人成功~");
            // Worker data is reloaded through ContactDataUtil with the application context before
            // the refresh event is posted.
            ContactDataUtil.initWorkerData(SytevioApplication.ctx);
            EventBus.getDefault().post(new RefreshEvent(69));
        } else if (serviceParams instanceof LaborCertificateParams) {
            EventBus.getDefault().post(new RefreshEvent(70));
            L.toastShort("新增或编辑工人资格证书成功~");
        } else if (serviceParams instanceof InspectAdd) {
            InspectAdd tmp = (InspectAdd) serviceParams;
            L.toastShort("新建检查成功~");
            // When the params carry a draft id, the DraftData row with that id is deleted after
            // the successful send, and code 54 is posted only in that case. Codes 52 and 55 below
            // are posted whether or not a draft id was present.
            if (tmp.getDraftId() != null) {
                dbUtil.deleteById(DraftData.class, tmp.getDraftId());
                EventBus.getDefault().post(new RefreshEvent(54));
            }
            EventBus.getDefault().post(new RefreshEvent(52));
            EventBus.getDefault().post(new RefreshEvent(55));

        } else if (serviceParams instanceof ViolationParams){
            L.toastShort("新增违章成功~");
            EventBus.getDefault().post(new RefreshEvent(64));
        }else if (serviceParams instanceof EnterPlanParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof SpecialPlanParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof InstallReviwParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof DisclosureParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof MaintainParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof AddNodesParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof InformParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof AcceptanceParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof ExitSiteAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof WallParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof UseRegisterAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof CycleAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof RegularAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof ContractInstallationAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof ContractMaintenanceAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof ContractRentoutAddParams){
            L.toastShort("新增或编辑节点成功~");
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof BehavioralAddParams) {
            L.toastShort("添加行为成功~");
            EventBus.getDefault().post(new RefreshEvent(10071));
        } else if (serviceParams instanceof DPatrolLogAddParams) {
            L.toastShort("新增巡检记录成功~");
            EventBus.getDefault().post(new RefreshEvent(10073));
        }else if (serviceParams instanceof DpReplyParams) {
            // Reply branches show no toast. The server response is parsed into the reply class and
            // passed as the payload of the RefreshEvent.
            DpReplyData reply = resultEx.getDataObject(DpReplyData.class);
            EventBus.getDefault().post(new RefreshEvent(10074, reply));
        }else if (serviceParams instanceof MachineAddParams) {
            L.toastShort("新增或编辑设备成功~");
            EventBus.getDefault().post(new RefreshEvent(61));
        }else if (serviceParams instanceof MachineWorkManAddParams) {
            L.toastShort("新增或编辑人员成功~");
            EventBus.getDefault().post(new RefreshEvent(62));
        }else if (serviceParams instanceof InspectReplyParams) {
            InspectReply reply = resultEx.getDataObject(InspectReply.class);
            EventBus.getDefault().post(new RefreshEvent(53, reply));
        }else if (serviceParams instanceof OpinionReplyParams) {
            // Posts the parsed reply under code 63, then code 60, the same code the node branches
            // use.
            OpinionReply reply = resultEx.getDataObject(OpinionReply.class);
            EventBus.getDefault().post(new RefreshEvent(63, reply));
            EventBus.getDefault().post(new RefreshEvent(60));
        }else if (serviceParams instanceof PatrolLogAddParams) {
            L.toastShort("添加巡更日志成功！");
            EventBus.getDefault().post(new RefreshEvent(44));
        }else if (serviceParams instanceof CombineProEditParams) {
            // Only a project edit triggers a follow-up fetch. Any other itype that reaches this
            // branch, such as PM_ADD mapped in queueGetParam, only posts code 67.
            if (serviceParams.getItype() == ContactRequestType.PM_EDIT.order()) {
                // Builds a details request for the same project id that was just edited.
                ServiceParams params = new ServiceParams(ContactRequestType.PM_DETAILS.order());
                String pjId = ((CombineProEditParams) serviceParams).getPjId();
                params.put("pjId", pjId);
                // The request is asynchronous: this method can return data before onResult runs,
                // so the toast and code 67 for an edit arrive later.
                UserService.getDataFromServer(params, new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx resultEx) {
                        // On a failed request or a null project nothing is done, so no toast, no
                        // save and no code 67 are produced for that edit.
                        if (resultEx.isSuccess()) {
                            WorkerProject workerProject = resultEx.getDataObject(WorkerProject.class);
                            if (workerProject != null) {
                                // Drops the cached entry for this project before the freshly
                                // fetched copy is saved to the database.
                                ContactUtil.getProjectMaps().remove(pjId);
                                workerProject.setPjSaveType(1); // 本地更新最新
                                SytevioApplication.getInstance().getDbUtil().save(workerProject, true);
                                L.toastShort("编辑项目成功！");
                                EventBus.getDefault().post(new RefreshEvent(67));
                            }
                        }
                    }
                });
                // Runs right after the details request is dispatched, without waiting for its
                // result or depending on its success.
                ContactUtil.syncProjectMember(pjId);
            } else {
                EventBus.getDefault().post(new RefreshEvent(67));

            }
        }
        else if (serviceParams instanceof AddViolationsParams) {
            L.toastShort("新增违规行为成功~");
            EventBus.getDefault().post(new RefreshEvent(10080));
        }
        else if (sendData.getItype() == ConstructionRequestType.MONITOR_DEVICE_EDIT.order()) {
            /** 编辑设备 */
            L.toastShort("保存成功");
            EventBus.getDefault().post(new RefreshEvent(10077));
        }
        else if (serviceParams instanceof AddBlacklistParams) {
            L.toastShort("加入黑名单成功~");
            EventBus.getDefault().post(new RefreshEvent(10081));

        }
        else {
            // Unrecognized params: the PushData built above is discarded and null is returned.
            data = null;
        }
        return data;
    }

    /**
     * Only an InspectAdd failure is logged and returns a PushData, and that object has no fields
     * set. Every other params type returns null.
     */
    @Override
    public PushData queueSendError(ServiceParams sParams, WaitSendData sendData) {
        PushData pushData = new PushData();
        if (sParams instanceof InspectAdd) {
            L.e("InspectAdd");
        } else {
            pushData = null;
        }
        return pushData;
    }

    /**
     * Rebuilds the typed params for a queued item from its stored string. The itype is compared
     * against one or two request-type orders per branch, and the matching class's fromString
     * deserializes sendData.getParams().
     */
    @Override
    public ServiceParams queueGetParam(WaitSendData sendData) {
        // Stays null when the itype matches no branch, and that null is returned.
        ServiceParams params = null;
        // Add and update itypes usually share one class. For example, an item queued with
        // EXIT_SITE_UPDATE is read back as ExitSiteAddParams, exactly like one queued with
        // EXIT_SITE_ADD.
        if (sendData.getItype() == ConstructionRequestType.PATROL_LOG_ADD.order()) {
            params = PatrolLogAddParams.fromString(PatrolLogAddParams.class, sendData.getParams());
        } else if (sendData.getItype() == ConstructionRequestType.EXIT_SITE_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.EXIT_SITE_UPDATE.order()){
            params = ExitSiteAddParams.fromString(ExitSiteAddParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.WALL_INSTALL_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.WALL_INSTALL_EDIT.order()){
            params = WallParams.fromString(WallParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSPECT_REGULAR_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.INSPECT_REGULAR_UPDATE.order()){
            params = RegularAddParams.fromString(RegularAddParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSPECT_CYCLE_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.INSPECT_CYCLE_UPDATE.order()){
            params = CycleAddParams.fromString(CycleAddParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.USE_REGISTER_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.USE_REGISTER_UPDATE.order()){
            params = UseRegisterAddParams.fromString(UseRegisterAddParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.MACHINE_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.MACHINE_UPDATE.order()){
            params = MachineAddParams.fromString(MachineAddParams.class,sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSPECT_ADD.order()) {
            params = InspectAdd.fromString(InspectAdd.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSPECT_REPLY.order()) {
            params = InspectAdd.fromString(InspectReplyParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.DEVICEPATROL_ADD_REPLY_PATROL_NOTE.order()) {
            params = InspectAdd.fromString(DpReplyParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.OPINION_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.OPINION_REPLY_ADD.order()){
            params = OpinionReplyParams.fromString(OpinionReplyParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.ENTERPLAN_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.ENTERPLAN_EDIT.order()){
            params = EnterPlanParams.fromString(EnterPlanParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.SPECIAL_PLAN_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.SPECIAL_PLAN_EDIT.order()){
            params = SpecialPlanParams.fromString(SpecialPlanParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSTALL_REVIEW_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.INSTALL_REVIEW_EDIT.order()){
            params = InstallReviwParams.fromString(InstallReviwParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.DISCLOSURE_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.DISCLOSURE_EDIT.order()){
            params = DisclosureParams.fromString(DisclosureParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.VIOLATION_NEW.order()){
            params = ViolationParams.fromString(ViolationParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INFORM_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.INFORM_EDIT.order()){
            params = InformParams.fromString(InformParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INFORM_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.INFORM_EDIT.order()){
            params = InformParams.fromString(InformParams.class, sendData.getParams());
        }
        else if (sendData.getItype() == ConstructionRequestType.MACHINE_MAN_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.MACHINE_MAN_UPDATE.order()){
            params = MachineWorkManAddParams.fromString(MachineWorkManAddParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.MAINTAIN_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.MAINTAIN_EDIT.order()){
            params = MaintainParams.fromString(MaintainParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.INSTALLATION_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.INSTALLATION_UPDATE.order()){
            params = ContractInstallationAddParams.fromString(ContractInstallationAddParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.MAINTENANCE_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.MAINTENANCE_UPDATE.order()){
            params = ContractMaintenanceAddParams.fromString(ContractMaintenanceAddParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.ADD_FESTIVALL_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.ADD_FESTIVALL_EDIT.order()){
            params = AddNodesParams.fromString(AddNodesParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.RENT_OUT_ADD.order() ||
                sendData.getItype() == ConstructionRequestType.RENT_OUT_UPDATE.order()){
            params = ContractRentoutAddParams.fromString(ContractRentoutAddParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.ACCEPTANCE_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.ACCEPTANCE_EDIT.order()){
            params = AcceptanceParams.fromString(AcceptanceParams.class, sendData.getParams());
        }else if (sendData.getItype() == ContactRequestType.PM_EDIT.order()){
            params = CombineProEditParams.fromString(CombineProEditParams.class, sendData.getParams());
        }else if (sendData.getItype() == ContactRequestType.PM_ADD.order()){
            params = CombineProEditParams.fromString(CombineProEditParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.LABOR_WORKER_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.LABOR_WORKER_EDIT.order()){
            params = LaborWorkerParams.fromString(LaborWorkerParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.LABOR_CERTIFICATE_NEW.order() ||
                sendData.getItype() == ConstructionRequestType.LABOR_CERTIFICATE_EDIT.order()){
            params = LaborCertificateParams.fromString(LaborCertificateParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.PI_BEHAVIORAL_ADD.order()) {
            // Behavior, device patrol and device edit items each map a single itype to their
            // class.
            params = BehavioralAddParams.fromString(BehavioralAddParams.class, sendData.getParams());
        } else if (sendData.getItype() == ConstructionRequestType.DEVICEPATROL_ADD_PATROL_NOTE.order()) {
            /** 新增巡检记录 */
            params = DPatrolLogAddParams.fromString(DPatrolLogAddParams.class, sendData.getParams());
        }else if (sendData.getItype() == ConstructionRequestType.MONITOR_DEVICE_EDIT.order()) {
            /** 编辑设备 */
            params = DeviceParams.fromString(DeviceParams.class, sendData.getParams());
        }
        else if (sendData.getItype() == 9999) {
            /** 附件批量上传 */
            params = ConstructionUpAttachParams.fromString(
                    ConstructionUpAttachParams.class, sendData.getParams());
        }
        else if (sendData.getItype() == ConstructionRequestType.NEWVIOLATIONS.order()){
            // Violation records and blacklist entries map one itype each. Their classes match the
            // last class branches in queueSendSuccess.
            params = AddViolationsParams.fromString(AddViolationsParams.class, sendData.getParams());
        }

        else if (sendData.getItype() == ConstructionRequestType.ADD_BLACKLIST.order()){
            params = AddBlacklistParams.fromString(AddBlacklistParams.class, sendData.getParams());
        }


        // The result is the newly deserialized object, or null if nothing matched. The literal
        // itype 9999 maps to ConstructionUpAttachParams, and queueUploadAllFileSuccess checks the
        // same literal on those params.
        return params;
    }

    /**
     * Lists the params types treated as carrying attachments; ConstructionUpAttachParams is not
     * among them. The method returns Boolean.TRUE for a listed type and null, never false,
     * otherwise. A caller that unboxes the result to a boolean must check for null first, or
     * unboxing throws NullPointerException.
     */
    @Override
    public Boolean isUsedWeboFileParam(ServiceParams sParams) {
        boolean result = sParams instanceof PatrolLogAddParams
                || sParams instanceof ExitSiteAddParams
                || sParams instanceof WallParams
                || sParams instanceof RegularAddParams || sParams instanceof CycleAddParams || sParams instanceof UseRegisterAddParams
                || sParams instanceof MachineAddParams || sParams instanceof InspectAdd
                || sParams instanceof EnterPlanParams
                || sParams instanceof SpecialPlanParams
                || sParams instanceof InstallReviwParams || sParams instanceof DisclosureParams
                || sParams instanceof ViolationParams
                || sParams instanceof InformParams
                || sParams instanceof AcceptanceParams
                || sParams instanceof MachineWorkManAddParams
                || sParams instanceof MaintainParams || sParams instanceof AddNodesParams
                || sParams instanceof ContractInstallationAddParams || sParams instanceof ContractMaintenanceAddParams
                || sParams instanceof ContractRentoutAddParams
                || sParams instanceof LaborWorkerParams
                || sParams instanceof LaborCertificateParams
                || sParams instanceof CombineProEditParams
                || sParams instanceof InspectReplyParams
                || sParams instanceof DpReplyParams
                || sParams instanceof OpinionReplyParams
                || sParams instanceof BehavioralAddParams
                || sParams instanceof DPatrolLogAddParams
                || sParams instanceof DeviceParams
                || sParams instanceof AddViolationsParams
                || sParams instanceof AddBlacklistParams;

        if (result) {
            return true;
        } else {
            return null;
        }
    }

    /**
     * Supplies the request used to upload files. Only ConstructionUpAttachParams with a non-null
     * fileIType get one: a new ServiceParams built from that fileIType. All other params get null.
     */
    @Override
    public ServiceParams queueGetFileParam(ServiceParams sParams, WaitUpFileData upFileData) {
        ServiceParams params = null;
        if (sParams instanceof ConstructionUpAttachParams
                && sParams.getFileIType() != null) {
            params = new ServiceParams(sParams.getFileIType());
        }
        return params;
    }

    /**
     * Takes no action per uploaded file. This class reads the uploaded file results only in
     * queueUploadAllFileSuccess, through AttachAssistUtil keyed by send id.
     */
    @Override
    public void queueUpOneFileSuccess(ServiceParams sParams,
                                      AttachmentData fileData, String uploadFileId) {
    }

    /**
     * Once all files for a send id are uploaded, copies their URLs into the params by class. Some
     * branches read one string with getFileUrl and pass it to a setter. Others read a map with
     * getFileUrlMap and put every entry as its own key. The same object passed in is mutated and
     * returned. Unlisted types get null, as does ConstructionUpAttachParams with itype 9999.
     */
    @Override
    public ServiceParams queueUploadAllFileSuccess(int sendId, ServiceParams sParams) {
        // Stays null for types not listed below, so they get no URLs and the method returns null
        // for them.
        ServiceParams params = null;
        // Single-string pattern with a guard: the URL string for this send id is written only when
        // it is neither empty nor null. When no files were recorded, any earlier value in the
        // params is kept.
        if(sParams instanceof EnterPlanParams){
            String fileUrls;
            // A reference cast, not a copy. The setter below changes sParams itself.
            params = (EnterPlanParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((EnterPlanParams) params).setFileUrls(fileUrls);
            }
        }else if(sParams instanceof SpecialPlanParams){
            String fileUrls;
            params = (SpecialPlanParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((SpecialPlanParams) params).setFileUrls(fileUrls);
            }
        }else if(sParams instanceof InstallReviwParams){
            // Map pattern: each entry from getFileUrlMap(sendId) is put into the params under its
            // own key, so one send can fill several attachment fields. An empty map leaves the
            // params unchanged.
            params = (InstallReviwParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            L.i("map==>" + map);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((InstallReviwParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if(sParams instanceof DisclosureParams){
            // Disclosure, maintenance and node params use setUrls rather than setFileUrls, with
            // the same non-empty guard.
            String fileUrls;
            params = (DisclosureParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((DisclosureParams) params).setUrls(fileUrls);
            }
        }else if(sParams instanceof MaintainParams){
            String fileUrls;
            params = (MaintainParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((MaintainParams) params).setUrls(fileUrls);
            }
        }else if(sParams instanceof AddNodesParams){
            String fileUrls;
            params = (AddNodesParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((AddNodesParams) params).setUrls(fileUrls);
            }
        }else if(sParams instanceof ViolationParams){
            String fileUrls;
            params = (ViolationParams) sParams;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((ViolationParams) params).setFileUrls(fileUrls);
            }
        }else if(sParams instanceof InformParams){
            params = (InformParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            L.i("map==>" + map);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((InformParams) params).put(entry.getKey(),entry.getValue());
            }
        }
        else if(sParams instanceof MachineWorkManAddParams){
            // Same map pattern without logging. Every entry becomes a separate parameter on the
            // machine worker params.
            params = (MachineWorkManAddParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                ((MachineWorkManAddParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if(sParams instanceof ContractInstallationAddParams){
            params = (ContractInstallationAddParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                ((ContractInstallationAddParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if(sParams instanceof ContractMaintenanceAddParams){
            params = (ContractMaintenanceAddParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                ((ContractMaintenanceAddParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if(sParams instanceof ContractRentoutAddParams){
            params = (ContractRentoutAddParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                ((ContractRentoutAddParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if(sParams instanceof AcceptanceParams){
            params = (AcceptanceParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            L.i("map==>" + map);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((AcceptanceParams) params).put(entry.getKey(),entry.getValue());
            }
        }
        else if(sParams instanceof CombineProEditParams){
            // Project add and edit params take their attachments as map entries, so several file
            // fields can be set in one send.
            params = (CombineProEditParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((CombineProEditParams) params).put(entry.getKey(),entry.getValue());
            }
        }
        else if(sParams instanceof LaborWorkerParams){
            // The whole URL string becomes the worker photo, and only when it is non-empty.
            params = (LaborWorkerParams) sParams;
            String fileUrls;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((LaborWorkerParams) params).setWorkerPhoto(fileUrls);
            }
        }else if(sParams instanceof LaborCertificateParams){
            params = (LaborCertificateParams) sParams;
            Map<String,String> map = AttachAssistUtil.getFileUrlMap(sendId);
            L.i("map==>" + map);
            for(Map.Entry<String, String> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                ((LaborCertificateParams) params).put(entry.getKey(),entry.getValue());
            }
        }else if (sParams instanceof PatrolLogAddParams){
            // Patrol logs use setUrls with the non-empty guard. The params are logged afterwards.
            params = (PatrolLogAddParams) sParams;
            String fileUrls;
            fileUrls = AttachAssistUtil.getFileUrl(sendId);
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                ((PatrolLogAddParams) params).setUrls(fileUrls);
            }
            L.i("params==>"+params);
        } else if (sParams instanceof ExitSiteAddParams || sParams instanceof CycleAddParams || sParams instanceof UseRegisterAddParams) {
            // One branch serves three classes through the shared WorkProjectParams type, and the
            // cast throws ClassCastException for any of them that is not one. From here on, most
            // single-string branches set the value even when it is empty or null, replacing
            // whatever was there.
            params = (WorkProjectParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((WorkProjectParams) params).setFileUrls(fileUrls);
        } else if (sParams instanceof BehavioralAddParams) {
            // Behavior and device patrol params receive the URL string unconditionally.
            params = (BehavioralAddParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((BehavioralAddParams) params).setFileUrls(fileUrls);
        } else if (sParams instanceof DPatrolLogAddParams) {
            params = (DPatrolLogAddParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((DPatrolLogAddParams) params).setFileUrls(fileUrls);
        }else if (sParams instanceof WallParams) {
            // Wall params store the URL string as the attached acceptance file, set
            // unconditionally.
            params = (WallParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((WallParams) params).setAttachedAcceptanceFile(fileUrls);
        }else if (sParams instanceof RegularAddParams){
            params = (RegularAddParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            // The type is compared as text with the decimal string of DRIVER_CHECK.value(). A
            // match stores the URLs as running-record files. Any other type, including an empty or
            // null one, stores them as ordinary file URLs. Both setters run even when the URL
            // string is empty.
            if (StrUtil.notEmptyOrNull(((RegularAddParams) params).getType()) && ((RegularAddParams) params).getType().equals("" + RegularActivity.enumCheckType.DRIVER_CHECK.value()))
                ((RegularAddParams) params).setRunningRecordFiles(fileUrls);
            else
                ((RegularAddParams) params).setFileUrls(fileUrls);
        }else if (sParams instanceof MachineAddParams){
            params = (MachineAddParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);

            // Nothing is written when the URL string is empty. Otherwise a machine type equal to
            // the string value of QZJ, SJJ or TSJ gets lifting-performance files, and every other
            // type gets general machine files.
            if (StrUtil.notEmptyOrNull(fileUrls)) {
                if ((!((MachineAddParams) params).getMachineType().equals(String.valueOf(MachineClassData.typeEnum.QZJ.value())))
                        && (!((MachineAddParams) params).getMachineType().equals(String.valueOf(MachineClassData.typeEnum.SJJ.value())))
                        && (!((MachineAddParams) params).getMachineType().equals(String.valueOf(MachineClassData.typeEnum.TSJ.value())))) {
                    ((MachineAddParams) params).setMachineFiles(fileUrls);
                }else {
                    ((MachineAddParams) params).setLiftingPerformanceFiles(fileUrls);
                }
            }

            L.i("params==>"+params);
        }else if (sParams instanceof ConstructionUpAttachParams) {
            // For this class, the string from getFileUrl is treated as file ids rather than URLs.
            String fileIds = AttachAssistUtil.getFileUrl(sendId);
            params = (ConstructionUpAttachParams) sParams;
            // With itype 9999 the ids go to subscribers under code 10076, and null is returned
            // instead of the params. Any other itype returns the params unchanged, with nothing
            // written into them.
            if (((ConstructionUpAttachParams) params).getItype() == 9999) {
                EventBus.getDefault().post(new RefreshEvent(10076, fileIds));// 只是生成fileIds
                params = null;

            }
        }else if (sParams instanceof DeviceParams) {
            // Device edits store the URL string as setup capability, set unconditionally.
            params = (DeviceParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((DeviceParams) params).setSetupCapability(fileUrls);
        } else if (sParams instanceof AddViolationsParams) {
            // Violation records and blacklist entries set their file URLs unconditionally, even
            // when the string is empty.
            params = (AddViolationsParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((AddViolationsParams) params).setFileUrls(fileUrls);
        }
        else if (sParams instanceof AddBlacklistParams) {
            params = (AddBlacklistParams) sParams;
            String fileUrls = AttachAssistUtil.getFileUrl(sendId);
            ((AddBlacklistParams) params).setFileUrls(fileUrls);
        }
        // Either the same object that was passed in, now carrying its URLs, or null for unlisted
        // types and the 9999 attachment case.
        return params;
    }
}
