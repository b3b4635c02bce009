/*
 * Routes a decoded QR code to the screen for its type: patrol points open a new patrol record,
 * device-patrol points open a point record, and machine codes open the machine account scan
 * screen. Patrol access depends on the current worker project id held in ContactApplicationLogic.
 * When that id doesn't match, a server lookup of the project's managers chooses between the patrol
 * screen and the generic result screen of QRScanActivity. Each navigation finishes the scanning
 * activity, and a successful membership check stores the project id, so later scans of that
 * project skip the lookup.
 */
package com.sytevio.wq.modules.work.impl;

import android.content.Intent;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.qr.QRScanData;
import com.sytevio.wq.modules.work.data.ConstructionQrType;
import com.sytevio.wq.modules.work.devicepatrol.PatrolPointRecordActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.patrol.PatrolNewActivity;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;

public class ConstructionScanHander {

    private ConstructionScanHander(){}

    public static ConstructionScanHander getInstance(){
        return ConstructionScanHanderHolder.INSTANCE;
    }

    /**
     * 二维码解析回调处理返回值，返回true代表找到处理逻辑了，返回false代表找到但是不需要执行默认逻辑，返回空则代表继续执行默认逻辑
     */
    public Boolean qrReturnResult(SharedDetailTitleActivity activity, QRScanData qrScanData, String result) {
        // Stays true for every handled type, including patrol codes whose info is empty or
        // unparsable, which then do nothing; only the worker branch sets false, and only an
        // unknown type gives null.
        Boolean flag = true;
        if (qrScanData.getsType() == ConstructionQrType.PATROL.value()) {
            if (StrUtil.notEmptyOrNull(qrScanData.getInfo())) {
                PatrolPoint patrolPoint = PatrolPoint.fromString(PatrolPoint.class,qrScanData.getInfo());
                // A worker goes straight to the patrol screen, and the point's project becomes the
                // current worker project, with no membership check.
                if (patrolPoint != null && ContactApplicationLogic.isWoker()) {
                    ContactApplicationLogic.setgWorkerPjId(patrolPoint.getPjId());
                    this.toPatrolNew(activity,patrolPoint);
                    flag = false;
                } else {
                    if (patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPjId())) {
                        // Example: with current project "p1", a point of project "p1" opens the
                        // patrol screen at once, while a point of "p2", or any point when no
                        // current project is set, goes to the server check.
                        if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()) && StrUtil.notEmptyOrNull(patrolPoint.getPjId()) && ContactApplicationLogic.gWorkerPjId().equals(patrolPoint.getPjId())) {
                            flag = true;
                            if (flag) {
                                this.toPatrolNew(activity,patrolPoint);
                            } else {
                                flag = null;
                            }
                        } else {
                            // Asynchronous: qrReturnResult returns true before the lookup
                            // finishes, and any navigation happens later in the callback.
                            this.getIsPjMember(activity,patrolPoint,result);
                        }
                    }
                }
            }
        } else if (qrScanData.getsType() == ConstructionQrType.DEVICE_PATROL.value()) {
            if (StrUtil.notEmptyOrNull(qrScanData.getInfo())) {
                PatrolPoint patrolPoint = PatrolPoint.fromString(PatrolPoint.class,qrScanData.getInfo());
                // Device patrol has no membership lookup; a point from any project other than the
                // current worker project falls back to the generic result screen.
                if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()) && patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPjId()) && ContactApplicationLogic.gWorkerPjId().equals(patrolPoint.getPjId())) {
                    this.toDevicePatrol(activity,patrolPoint);
                }else{
                    QRScanActivity.toCommon(activity, result);
                }
            }
        }else if(qrScanData.getsType() == ConstructionQrType.MACHINE_DETAILS.value()){
            // Machine codes need a non-empty sId; when the info parses into MachineData, its id,
            // type and number travel as a CheckAccountData extra, otherwise the screen opens
            // without it.
            if(StrUtil.notEmptyOrNull(qrScanData.getsId())){
                Intent intent = new Intent(activity, MachineAccountQrSacnActivity.class);
                if(StrUtil.notEmptyOrNull(qrScanData.getInfo())){
                    MachineData machine = MachineData.fromString(MachineData.class,qrScanData.getInfo());
                    if(machine != null){
                        CheckAccountData checkAccountData = new CheckAccountData();
                        checkAccountData.setMachineId(machine.getMachineId());
                        checkAccountData.setType(machine.getType());
                        checkAccountData.setNumber(machine.getNumber());
                        intent.putExtra("checkAccountData",checkAccountData);
                    }
                }
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            flag = null;
        }
        return flag;
    }

    private void toPatrolNew(SharedDetailTitleActivity activity,PatrolPoint patrolPoint) {
        Intent intent = new Intent(activity, PatrolNewActivity.class);
        intent.putExtra("patrolPoint", patrolPoint);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Only the point id is carried into the DPData extra; the string extra "scan" is set alongside
     * it.
     */
    private void toDevicePatrol(SharedDetailTitleActivity activity,PatrolPoint patrolPoint) {
        DPData dpData = new DPData();
        dpData.setPointId(patrolPoint.getPointId());
        if (dpData != null) {
            Intent intent = new Intent(activity, PatrolPointRecordActivity.class);
            intent.putExtra("DPData", dpData);
            intent.putExtra("scan", "scan");
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Asks the server for the project's manager list and opens the patrol screen only when the
     * current user's mid appears in it as a memberId.
     */
    public void getIsPjMember(final SharedDetailTitleActivity activity, final PatrolPoint patrolPoint,final String result) {
        ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
        params.put("pjId", patrolPoint.getPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    WorkerProject wp = resultEx.getDataObject(WorkerProject.class);
                    if (wp != null && StrUtil.listNotNull(wp.getManList())) {
                        for (WorkerProjectMember m : wp.getManList()) {
                            // The first match stores the project id, navigates and returns, so the
                            // fallback below runs only when no member matched, the list was empty
                            // or the data object was null.
                            if (m != null && StrUtil.notEmptyOrNull(m.getMemberId()) && m.getMemberId().equals(activity.getMid())) {
                                ContactApplicationLogic.setgWorkerPjId(patrolPoint.getPjId());
                                toPatrolNew(activity, patrolPoint);
                                return;
                            }
                        }
                    }
                    // A result that isn't a success falls outside this block and opens no screen;
                    // a request error instead goes through onError to the generic screen.
                    QRScanActivity.toCommon(activity, result);
                }
            }

            @Override
            public void onError(Integer what) {
                super.onError(what);
                QRScanActivity.toCommon(activity, result);
            }
        });
    }

    private static class ConstructionScanHanderHolder {
        private static final ConstructionScanHander INSTANCE = new ConstructionScanHander();
    }
}
