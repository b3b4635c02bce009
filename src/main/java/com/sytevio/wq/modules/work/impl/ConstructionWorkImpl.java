/*
 * Turns a tap on a construction work tile, chosen by its numeric id, into the launch of the
 * matching screen. The choice depends on whether the user is a worker and whether the app is in
 * project or company mode. Many routes open a screen at once. Others first ask the server for a
 * project id, membership or admin flag, and launch only from the async callback. Those callbacks
 * record their answers in static fields of ConstructionConfig and ContactApplicationLogic, which
 * the launched screens can read afterwards. projectListClick reopens the patrol, machine or
 * emergency screen after finishing any live instance of it.
 */
package com.sytevio.wq.modules.work.impl;

import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.change.PmListActivity;
import cn.dorbetec.commonmodule.component.PageErrorActivity;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.service.WorkItemProtocal;
import cn.dorbetec.commonmodule.service.WorkProtocal;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.common.UnderConstructionActivity;
import com.sytevio.wq.modules.work.data.ConstructionProjectEnumType;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.ConstructionWorkItemEnum;
import com.sytevio.wq.modules.work.devicepatrol.DevicePatrolActivity;
import com.sytevio.wq.modules.work.devicepatrol.company.CompanyDpActivity;
import com.sytevio.wq.modules.work.emergency.EmergencyAcitvity;
import com.sytevio.wq.modules.work.emergency.EmergencyActionOnListActivity;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyOpData;
import com.sytevio.wq.modules.work.inspect.InspectIndexActivity;
import com.sytevio.wq.modules.work.irregularities.company.IrregularCompanyActivity;
import com.sytevio.wq.modules.work.irregularities.project.IrregularitiesActivity;
import com.sytevio.wq.modules.work.ls.LaborSubcontractActivity;
import com.sytevio.wq.modules.work.mm.InspectMMWorkerActivity;
import com.sytevio.wq.modules.work.mm.MMBottomActivity;
import com.sytevio.wq.modules.work.mm.MMCompanyBottomActivity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMonitorActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorProjectActivity;
import com.sytevio.wq.modules.work.patrol.PatrolListActivity;
import com.sytevio.wq.modules.work.pi.BehavioralRecordBottomActivity;
import com.sytevio.wq.modules.work.pi.SafetyStarBottomActivity;
import com.sytevio.wq.modules.work.roster.company.PersonnelCompanyActivity;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.siteopen.company.SiteOpenCompanyActivity;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;
import com.sytevio.wq.modules.work.wifi.WifiBottomActivity;
import com.sytevio.wq.modules.work.workattendance.company.AttendanceCompanyActivity;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;

/**
 * Single implementation of WorkProtocal for the construction module; it holds no instance state of
 * its own, so every method reads and writes shared static configuration instead.
 */
public class ConstructionWorkImpl implements WorkProtocal {
    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ConstructionWorkImpl() {
    }

    /**
     * The JVM initializes this nested class only when it is first referenced, so INSTANCE is
     * created on the first getInstance call and only once, even with concurrent first callers.
     */
    private static class ConstructionWorkImplHolder {
        private static final ConstructionWorkImpl INSTANCE = new ConstructionWorkImpl();
    }

    public static ConstructionWorkImpl getInstance() {
        return ConstructionWorkImplHolder.INSTANCE;
    }


    /**
     * Looks up a work item by its plug number; the lookup is delegated entirely to
     * ConstructionWorkItemEnum.pulgNoOf, so an unknown number yields whatever that method returns
     * for no match.
     */
    @Override
    public WorkItemProtocal keyOfPlugNo(String plugNo) {
        return ConstructionWorkItemEnum.pulgNoOf(plugNo);
    }

    /**
     * Compares workId with each enum id in turn and takes the first branch that matches; an id
     * that matches no branch does nothing. Branches that call the server return before any screen
     * opens, because the launch happens later in the request callback.
     */
    @Override
    public void workClick(SharedTitleActivity ctx, int workId) {
        if (workId == ConstructionWorkItemEnum.INSPECT.getId()) {//安全巡检
            // checkAuthority returns true when access is denied (after it has already shown the
            // error page), so the screen opens only on false.
            if (!checkAuthority(ctx))
                ctx.startToActivity(InspectIndexActivity.class, ConstructionWorkItemEnum.INSPECT.getName());

        } else if (workId == ConstructionWorkItemEnum.PROJECT_MANAGE.getId()) {//项目管理
            ctx.startToActivity(PmListActivity.class);

        } else if (workId == ConstructionWorkItemEnum.EMERGENCY.getId()) {//应急
            judgeEmergencyStatus(ctx);

        } else if (workId == ConstructionWorkItemEnum.PATROL.getId()) {//工地巡查日志
            // Workers must have their project resolved on the server first; getRealWorkerPj stores
            // the project id and then opens PatrolListActivity itself.
            if (ContactApplicationLogic.isWoker())//工人
                getRealWorkerPj(ctx, ConstructionWorkItemEnum.PATROL.getId());
            else if (!checkAuthority(ctx))
                ctx.startToActivity(PatrolListActivity.class);

        } else if (workId == ConstructionWorkItemEnum.MACHINE_MANAGE.getId()) {//机械管理
            // Workers skip the admin check and go straight to the worker machine screen, whatever
            // the mode.
            if (ContactApplicationLogic.isWoker())//工人
                ctx.startToActivity(InspectMMWorkerActivity.class);
            else if (!checkAuthority(ctx)) {
                // In project mode the flags are set before the async admin query, so
                // MMBottomActivity, once the callback launches it, sees isInProject true and
                // isMMCompany false together with the fresh isMMAdmin value.
                if (ContactApplicationLogic.isProjectMode()) {//项目机械管理
                    ConstructionConfig.isInProject = true;
                    ConstructionConfig.isMMCompany = false;
                    getIsMachineAdmin(ctx);

                } else {//公司机械管理
                    // Company machine management never grants project admin rights, so isMMAdmin
                    // is cleared before the company screen opens. It would otherwise keep a value
                    // from an earlier project visit.
                    ConstructionConfig.isMMAdmin = false;
                    ConstructionConfig.isMMCompany = true;
                    ctx.startToActivity(MMCompanyBottomActivity.class, ConstructionWorkItemEnum.MACHINE_MANAGE.getName());
                }
            }
        } else if (workId == ConstructionWorkItemEnum.SAFETYSTAR.getId() ||
                workId == ConstructionWorkItemEnum.BEHAVIORALRECORD.getId()) {//安全之星,行为记录
            // Both items share one server query; getPiOp picks the screen from workId after it has
            // refreshed isPiAdmin.
            getPiOp(ctx, workId);
        } else if (workId == ConstructionWorkItemEnum.WIFI_QUESTION.getId()) {//WiFi问答
            // This and the later mode splits follow one pattern: project mode uses the p_-coded
            // helper and company mode the c_-coded helper. Each pair carries a different
            // Permission function code.
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toWifiQuestionProject(ctx);
            } else {//公司
                toWifiQuestionCompany(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.SERVICE_SUBCONTRACT.getId()) {//劳务分包
            toLs(ctx);
        } else if (workId == ConstructionWorkItemEnum.SITE_OPEN.getId()) {//现场开放
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toSiteOpenProject(ctx);
            } else {//公司
                toSiteOpenCompany(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.VISITOR_MANAGE.getId()) {//访客管理
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toVisitorListActivity(ctx);
            } else {//公司
                toVisitorListCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.DEVICE_PATROL.getId()) {//设备巡检
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toDevicePatrolActivity(ctx);
            } else {//公司
                toDevicePatrolCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.VIDEO_MONITOR.getId()) {//视频监控
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toVideoProjectActivity(ctx);
            } else {//公司
                toVideoCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.LIFT_MONITOR.getId()) {//升降机监控
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toLiftProjectActivity(ctx);
            } else {//公司
                toLiftCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.TC_MONITOR.getId()) {//塔吊监控
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toTcProjectActivity(ctx);
            } else {//公司
                toTcCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.ENV_MONITOR.getId()) {//环境监测
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toEnvProjectActivity(ctx);
            } else {//公司
                toEnvCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.VR_EDUCATION.getId() ||
                workId == ConstructionWorkItemEnum.FIELD_EDUCATION.getId() ||
                workId == ConstructionWorkItemEnum.SPRAY_SPRAY.getId() ||
                workId == ConstructionWorkItemEnum.JUNK_BANK.getId() ||
                workId == ConstructionWorkItemEnum.HYDROPOWER_MONITORING.getId() ||
                workId == ConstructionWorkItemEnum.FOUNDATION_MONITORING.getId() ||
                workId == ConstructionWorkItemEnum.CLIMBING_MONITORING.getId() ||
                workId == ConstructionWorkItemEnum.PERSON_LOCATION.getId()) {//VR实景教育,现场教育,智能喷淋,垃圾银行,水电监控,基坑监测,爬架监控,人员定位
            // All of these ids open the same placeholder screen, titled with the item's own name
            // looked up again through idOf.
            ctx.startToActivity(UnderConstructionActivity.class, ConstructionWorkItemEnum.idOf(workId).getName());
        } else if (workId == ConstructionWorkItemEnum.ATTENDANCE.getId()) {//劳工考勤
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toAttendanceProjectActivity(ctx);
            } else {//公司
                toAttendanceProjectCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.IRREGULARITIES.getId()) {//反常情况
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toIrregularitiesActivity(ctx);
            } else {//公司
                toIrregularitiesCompanyActivity(ctx);
            }
        } else if (workId == ConstructionWorkItemEnum.PERSONNELREGISTER.getId()) {//人员花名册
            if (ContactApplicationLogic.isProjectMode()) {//项目
                toPersonnelActivity(ctx);
            } else {//公司
                toPersonnelCompanyActivity(ctx);
            }
        }
    }

    /**
     * Company-level routes carry only a c_ function code. The project-level routes below add
     * funType = 2 with the matching p_ code. The company WiFi, site-open and visitor routes all
     * open SiteOpenCompanyActivity and differ only in the "itypeStr" extra.
     */
    @Permission(functionCode = "c_wifiEducation_browse", isShowNoPermissionPage = true)
    private void toWifiQuestionCompany(SharedTitleActivity ctx) {
        Bundle bundle = new Bundle();
        // The screen reads this request-type name to decide which records it loads, here the WiFi
        // record list.
        bundle.putString("itypeStr", ConstructionRequestType.WIFI_RECORD_LIST.strName());
        ctx.startToActivity(SiteOpenCompanyActivity.class, bundle);
    }

    @Permission(funType = 2, functionCode = "p_wifiEducation_browse", isShowNoPermissionPage = true)
    private void toWifiQuestionProject(SharedTitleActivity ctx) {
        ctx.startToActivity(WifiBottomActivity.class);
    }

    @Permission(functionCode = "c_SiteOpen_browse", isShowNoPermissionPage = true)//现场开放公司权限
    private void toSiteOpenCompany(SharedTitleActivity ctx) {
        Bundle bundle = new Bundle();
        // The same company screen is reused; this request type selects site-open counts rather
        // than visitor counts.
        bundle.putString("itypeStr", ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName());
        ctx.startToActivity(SiteOpenCompanyActivity.class, bundle);
    }

    @Permission(funType = 2, functionCode = "p_SiteOpen_browse", isShowNoPermissionPage = true)//现场开放项目权限
    private void toSiteOpenProject(SharedTitleActivity ctx) {
        ctx.startToActivity(InvitationListActivity.class);
    }

    @Permission(functionCode = "c_VisitorManage_browse", isShowNoPermissionPage = true)//访客公司权限
    private void toVisitorListCompanyActivity(SharedTitleActivity ctx) {
        Bundle bundle = new Bundle();
        // Visitor counts for the company view, selected through the same "itypeStr" key that the
        // site-open route uses.
        bundle.putString("itypeStr", ConstructionRequestType.SITEOPEN_FIND_COMPANY_VISIT_COUNT.strName());
        ctx.startToActivity(SiteOpenCompanyActivity.class, bundle);
    }

    @Permission(funType = 2, functionCode = "p_VisitorManage_browse", isShowNoPermissionPage = true)//访客项目权限
    private void toVisitorListActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(VisitorListActivity.class);
    }

    @Permission(functionCode = "c_DevicePatrol_browse", isShowNoPermissionPage = true)//设备巡检公司权限
    private void toDevicePatrolCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(CompanyDpActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_DevicePatrol_browse", isShowNoPermissionPage = true)//设备巡检项目权限
    private void toDevicePatrolActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(DevicePatrolActivity.class);
    }

    @Permission(functionCode = "c_Irregularities_browse", isShowNoPermissionPage = true)//反常公司权限
    private void toIrregularitiesCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(IrregularCompanyActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_Irregularities_browse", isShowNoPermissionPage = true)//反常项目权限
    private void toIrregularitiesActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(IrregularitiesActivity.class);
    }

    @Permission(functionCode = "c_Attendance_browse", isShowNoPermissionPage = true)//劳工考勤公司权限
    private void toAttendanceProjectCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(AttendanceCompanyActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_Attendance_browse", isShowNoPermissionPage = true)//劳工考勤项目权限
    private void toAttendanceProjectActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(AttendanceProjectActivity.class);
    }

    @Permission(functionCode = "c_Person_labor_register", isShowNoPermissionPage = true)//人员花名册公司权限
    private void toPersonnelCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(PersonnelCompanyActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_Person_labor_register", isShowNoPermissionPage = true)//人员花名册项目权限
    private void toPersonnelActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(PersonnelProjectActivity.class);
    }

    @Permission(functionCode = "c_EnvMonitor_browse", isShowNoPermissionPage = true)//环境监测公司权限
    private void toEnvCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(EnvMainActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_EnvMonitor_browse", isShowNoPermissionPage = true)//环境监测项目权限
    private void toEnvProjectActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(EnvProjectActivity.class);
    }

    @Permission(functionCode = "c_LiftMonitor_browse", isShowNoPermissionPage = true)//升降机监控公司权限
    private void toLiftCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(LiftMainActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_LiftMonitor_browse", isShowNoPermissionPage = true)//升降机监控项目权限
    private void toLiftProjectActivity(SharedTitleActivity ctx) {
        // The project lift and tower-crane routes share DeviceMonitorActivity; the "CONSTANT_TYPE"
        // int from DeviceEnum tells the screen which device kind to show.
        Bundle bundle = new Bundle();
        bundle.putInt("CONSTANT_TYPE", DeviceEnum.LIFT.value());
        ctx.startToActivity(DeviceMonitorActivity.class, bundle);
    }

    @Permission(functionCode = "c_tcMonitor_browse", isShowNoPermissionPage = true)//塔吊监控公司权限
    private void toTcCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(TCMainActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_tcMonitor_browse", isShowNoPermissionPage = true)//塔吊监控项目权限
    private void toTcProjectActivity(SharedTitleActivity ctx) {
        Bundle bundle = new Bundle();
        // Same screen as the project lift route, but passing the tower-crane device value.
        bundle.putInt("CONSTANT_TYPE", DeviceEnum.TOWERCRANE.value());
        ctx.startToActivity(DeviceMonitorActivity.class, bundle);
    }

    @Permission(functionCode = "c_VideoMonitor_browse", isShowNoPermissionPage = true)//视频监控公司权限
    private void toVideoCompanyActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(VideoMonitorMainActivity.class);
    }

    @Permission(funType = 2, functionCode = "p_VideoMonitor_browse", isShowNoPermissionPage = true)//视频监控项目权限
    private void toVideoProjectActivity(SharedTitleActivity ctx) {
        ctx.startToActivity(VideoMonitorProjectActivity.class);
    }

    /**
     * Returns true to mean "blocked". A block happens only in company mode when
     * ContactDataUtil.judgeCanAdmin rejects the current company id. Example: company mode with an
     * admin user gives false and the caller proceeds; project mode always gives false without
     * asking judgeCanAdmin.
     */
    public boolean checkAuthority(SharedTitleActivity ctx) {
        boolean authority = false;
        if (!ContactApplicationLogic.isProjectMode() && !ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())) {
            // The error page is opened here, so callers only need to skip their own launch when
            // true is returned.
            noAuthority(ctx);
            authority = true;
        }
        return authority;
    }

    /**
     * Refreshes ConstructionConfig.isPiAdmin without navigating: passing a null context and -1
     * makes the callback skip the launch step.
     */
    public static void getPiOp() {
        getPiOp(null, -1);
    }

    /**
     * Posts the PI_BEHAVIORAL_CAN_OP request and, on success, stores the returned flag in
     * ConstructionConfig.isPiAdmin. When ctx is set and workId names Safety Star or Behavioral
     * Record, the matching screen opens next. If the request fails, neither the flag changes nor a
     * screen opens.
     */
    public static void getPiOp(final SharedTitleActivity ctx, final int workId) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.PI_BEHAVIORAL_CAN_OP.order());
        // A stored worker project id scopes the question to that project; without one the request
        // goes out with no pjId.
        if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()))//工人的话,针对项目
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData piOpData = result.getDataObject(OpData.class);
                    // A null payload leaves the previous isPiAdmin value untouched, yet the screen
                    // below still opens.
                    if (null != piOpData)
                        ConstructionConfig.isPiAdmin = piOpData.isFlag();
                    // Both checks are needed: the no-arg overload passes null and -1, and any
                    // other workId matches neither branch, so nothing launches.
                    if (null != ctx && workId != -1) {
                        if (workId == ConstructionWorkItemEnum.SAFETYSTAR.getId()) {
                            ctx.startToActivity(SafetyStarBottomActivity.class);
                        } else if (workId == ConstructionWorkItemEnum.BEHAVIORALRECORD.getId()) {
                            ctx.startToActivity(BehavioralRecordBottomActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles a selection in the project list for three module types. Each branch finishes any
     * live instance of its target screen first, so re-entering shows a fresh screen for the newly
     * chosen project instead of stacking a second copy. Other module types are ignored.
     */
    @Override
    public void projectListClick(SharedTitleActivity ctx, int moduleType) {
        if (moduleType == ConstructionProjectEnumType.PATROL.value()) {
            if (PatrolListActivity.getInstance() != null)
                PatrolListActivity.getInstance().finish();
            ctx.startToActivity(PatrolListActivity.class);

        } else if (moduleType == ConstructionProjectEnumType.MM_BOTTOME.value()) {
            if (MMBottomActivity.getInstance() != null)
                MMBottomActivity.getInstance().finish();
            ctx.startToActivity(MMBottomActivity.class);

        } else if (moduleType == ConstructionProjectEnumType.EMERGENCY.value()) {
            if (EmergencyAcitvity.getInstance() != null)
                EmergencyAcitvity.getInstance().finish();
            // For emergency the old screen is closed, but the new target is chosen by the server
            // status check, so it may be either emergency screen.
            judgeEmergencyStatus(ctx);
        }
    }

    private void getWorkerPjForLabor(final SharedTitleActivity ctx) {
        ServiceParams params = new ServiceParams(ContactRequestType.LABOR_GET_PJID.order());
        params.setHasCoId(true);
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    WorkerProject workerProject = resultEx.getDataObject(WorkerProject.class);
                    if (null != workerProject && StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                        ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
                        ConstructionConfig.gWorkerPjName = workerProject.getTitle();
                        toLs(ctx);
                    } else noAuthority(ctx);
                }
            }

            @Override
            public void onError(final Integer errCode) {

            }
        });
    }

    /**
     * Opens PageErrorActivity with a fixed message telling the user they have no permission and
     * should contact an administrator. It goes through a plain Intent because the page takes its
     * text from the "errorMsg" extra.
     */
    public void noAuthority(SharedTitleActivity ctx) {
        Intent intent = new Intent(ctx, PageErrorActivity.class);
        intent.putExtra("errorMsg", "你暂无权限使用，请联系管理员。");
        ctx.startActivity(intent);
    }

    /**
     * Workers first resolve their project through getRealWorkerPj, which then opens
     * LaborSubcontractActivity. Everyone else opens it at once for the current company id, with a
     * null second argument.
     */
    private void toLs(final SharedTitleActivity ctx) {
        if (ContactApplicationLogic.isWoker())//工人跳项目
            getRealWorkerPj(ctx, ConstructionWorkItemEnum.SERVICE_SUBCONTRACT.getId());
        else //其它跳公司
            ctx.startToActivity(LaborSubcontractActivity.class, null, SytevioApplication.getgMCoId());
    }

    private void toPatrol(final SharedTitleActivity ctx, WorkerProject workerProject) {
        ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
        ctx.startToActivity(PatrolListActivity.class);
    }

    private void toMM(final SharedTitleActivity ctx, WorkerProject workerProject) {
        ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
        //判断是否有机械管理权
        getIsPjMember(ctx);
    }

    /**
     * Asks whether the user is a machine admin for the project in
     * ContactApplicationLogic.gWorkerPjId and stores the answer in ConstructionConfig.isMMAdmin
     * before opening MMBottomActivity. The screen therefore opens only after a successful reply
     * with a non-null payload.
     */
    private void getIsMachineAdmin(final SharedTitleActivity ctx) {
        ServiceParams sParams = new ServiceParams(ConstructionRequestType.IS_MACHINE_ADMIN.order());
        // The project id comes from shared state, so the caller must have set gWorkerPjId (project
        // mode or a resolved worker project) before this runs.
        sParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(sParams, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if (null != opData) {
                        // The flag is written before the launch so the new screen reads the fresh
                        // value.
                        ConstructionConfig.isMMAdmin = opData.isFlag();
                        ctx.startToActivity(MMBottomActivity.class
                                , ConstructionWorkItemEnum.MACHINE_MANAGE.getName());
                    }
                }
            }
        });
    }

    /**
     * Checks project membership for the stored project id. Members go on to the admin query and
     * the project machine screen. Non-members get the company machine screen with admin rights
     * cleared.
     */
    private void getIsPjMember(final SharedTitleActivity ctx) {
        ServiceParams params = new ServiceParams(ContactRequestType.IS_PROJECT_MEMBER.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if (null != opData) {
                        ConstructionConfig.isInProject = opData.isFlag();
                        // isInProject and isMMCompany are kept as opposites. Example: a flag of
                        // false gives isInProject=false and isMMCompany=true, taking the company
                        // branch.
                        ConstructionConfig.isMMCompany = !ConstructionConfig.isInProject;

                        if (ConstructionConfig.isInProject) {
                            getIsMachineAdmin(ctx);
                        } else {
                            ConstructionConfig.isMMAdmin = false;
                            ctx.startToActivity(MMCompanyBottomActivity.class
                                    , ConstructionWorkItemEnum.MACHINE_MANAGE.getName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs a stored project id. Without one it sends the user to the no-project error page and
     * makes no request. With one it asks the server for the emergency status and opens one of two
     * emergency screens from the answer.
     */
    private void judgeEmergencyStatus(final SharedTitleActivity ctx) {
        final String pjId = ContactApplicationLogic.gWorkerPjId();
        // StrUtil.isEmptyOrNull treats both null and "" as missing, so either case stops here.
        if (StrUtil.isEmptyOrNull(pjId)) {//无项目ID，返回错误页面
            CommonModuleUtil.toErrorNoPjId(ctx);
        } else {
            EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_STATUS.order());
            UserService.getDataFromServer(params, new ServiceRequester() {

                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        EmergencyOpData opData = result.getDataObject(EmergencyOpData.class);
                        // A successful reply with no payload opens nothing, so the tap has no
                        // visible effect.
                        if (null == opData)
                            return;
                        // A true flag opens the action-on list screen; false opens the main
                        // emergency screen.
                        if (opData.isFlag()) {
                            ctx.startToActivity(EmergencyActionOnListActivity.class);
                        } else {
                            ctx.startToActivity(EmergencyAcitvity.class);
                        }
                    }
                }
            });
        }
    }

    /**
     * Resolves the worker's project through LABOR_GET_PJID, sent with the company id. A usable
     * project id is stored both in ContactApplicationLogic and, as the full WorkerProject object,
     * in WPf under CommonHks.worker_project. Then the screen chosen by type opens. Only the PATROL
     * and SERVICE_SUBCONTRACT ids lead anywhere; other types just store the project.
     */
    public static void getRealWorkerPj(final SharedTitleActivity ctx, final int type) {
        ServiceParams params = new ServiceParams(ContactRequestType.LABOR_GET_PJID.order());
        params.setHasCoId(true);
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    WorkerProject workerProject = result.getDataObject(WorkerProject.class);
                    // A missing payload or an empty project id counts as "no project" and goes to
                    // the no-project error page instead of any module screen.
                    if (null != workerProject && StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                        ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
                        // The whole project object is kept in addition to its id, under the
                        // worker_project key.
                        WPf.getInstance().put(CommonHks.worker_project, workerProject);
                        if (type == ConstructionWorkItemEnum.PATROL.getId()) {
                            ctx.startToActivity(PatrolListActivity.class);
                        } else if (type == ConstructionWorkItemEnum.SERVICE_SUBCONTRACT.getId()) {
                            // Opens the same labor screen and company-id argument as the
                            // non-worker branch in toLs, but only after the worker's project id
                            // has been stored.
                            ctx.startToActivity(LaborSubcontractActivity.class, null, SytevioApplication.getgMCoId());
                        }
                    } else CommonModuleUtil.toErrorNoPjId(ctx);
                }
            }

            @Override
            public void onError(final Integer errCode) {

            }
        });
    }
}
