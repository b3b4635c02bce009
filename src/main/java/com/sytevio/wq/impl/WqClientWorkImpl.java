/*
 * Turns a tapped work-item id into navigation for the work area, acting as the shared singleton
 * behind WorkProtocal. workClick compares the id against each WorkItemEnum entry in turn. It then
 * starts the matching screen, sometimes with the current company id or a title as extras, and for
 * some items first clears a red-dot flag in WPf and queues an ENTERPRISE_INFO refresh.
 * Project-bound items (worker, danger source, safety disclosure and complaint) need a stored
 * WorkerProject with a non-empty pjId. With one, a private to* helper records its pjId through
 * ContactApplicationLogic and opens the screen; otherwise control passes to
 * CommonModuleUtil.getWorkerPj with the same workId. projectListClick is a second entry point,
 * keyed by ToChangeProjectEnumType values rather than work-item ids.
 */
package com.sytevio.wq.impl;

import android.content.Intent;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.commonmodule.service.WorkItemProtocal;
import cn.dorbetec.commonmodule.service.WorkProtocal;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.work.approval.ApprovalActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectActivity;
import com.sytevio.wq.modules.work.ccproject.CCProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.ConsultationProjectActivity;
import com.sytevio.wq.modules.work.crm.CustomerListActivity;
import com.sytevio.wq.modules.work.crm.LinkManListActivity;
import com.sytevio.wq.modules.work.crm.SaleListActivity;
import com.sytevio.wq.modules.work.crm.SaleToolsActivity;
import com.sytevio.wq.modules.work.crm.VisitListActivity;
import com.sytevio.wq.modules.work.danger.DangerMainActivity;
import com.sytevio.wq.modules.work.file.FileActivity;
import com.sytevio.wq.modules.work.location.TrajectoryLocationActivity;
import com.sytevio.wq.modules.work.notice.NoticeActivity;
import com.sytevio.wq.modules.work.project.ProjectActivity;
import com.sytevio.wq.modules.work.punch.PunchActivity;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureActivity;
import com.sytevio.wq.modules.work.safetyeducation.SafetyEducationListActivity;
import com.sytevio.wq.modules.work.task.TaskActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBottomActivity;
import com.sytevio.wq.modules.wq.webo.WeBoActivity;
import com.sytevio.wq.modules.wq.worksum.WorkSumAc;

public class WqClientWorkImpl implements WorkProtocal  {


	/**
	 * Private so that the holder's INSTANCE is the only object; callers go through getInstance.
	 */
	private WqClientWorkImpl() {
	}

	/**
	 * The JVM initialises this nested class once, on the first getInstance call, so INSTANCE is
	 * created lazily and every call returns the same object.
	 */
	private static class WqClientWorkImplHolder {
		private final static WqClientWorkImpl INSTANCE = new WqClientWorkImpl();
	}

	public static WqClientWorkImpl getInstance() {
		return WqClientWorkImplHolder.INSTANCE;
	}

	/**
	 * Delegates plug-number lookup to WorkItemEnum, so the result is whatever item that enum maps
	 * the number to.
	 */
	@Override
	public WorkItemProtocal keyOfPlugNo(String plugNo) {
		return WorkItemEnum.pulgNoOf(plugNo);
	}

	/**
	 * The checks form one if/else chain, so the first matching id wins and an id that matches no
	 * entry does nothing. A branch uses startToActivity when its parameters suffice and builds an
	 * Intent by hand when other extras are needed.
	 */
	@Override
	public void workClick(SharedTitleActivity activity, int workId) {
		if (workId == WorkItemEnum.NOTICE.getId()) {
			activity.startToActivity(NoticeActivity.class);

		} else if (workId == WorkItemEnum.WORK_SUM.getId()) {
			activity.startToActivity(WorkSumAc.class);

		}else if(WorkItemEnum.CUSTOMER.getId() == workId){
			Intent intent=new Intent(activity, CustomerListActivity.class);
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			activity.startActivity(intent);

		}else if(WorkItemEnum.CUSTOMER_VISIT.getId() == workId){
			Intent intent=new Intent(activity, VisitListActivity.class);
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			// Clearing the flag in WPf and queueing the ENTERPRISE_INFO refresh is how each
			// red-dot item in this method drops its marker; WEBO and APPROVAL do the same with
			// their own keys.
			WPf.getInstance().put("key_customer_visit", false);
			ContactApplicationLogic.addRf(ModuleRefreshKey.ENTERPRISE_INFO);//去除小红点
			activity.startActivity(intent);

		} else if (WorkItemEnum.SALETOOLS.getId() == workId) {
			activity.startToActivity(SaleToolsActivity.class);

		} else if (WorkItemEnum.TASK.getId() == workId) {
			activity.startToActivity(TaskActivity.class, WorkItemEnum.TASK.getName(), SytevioApplication.getgMCoId());

		} else if (workId == WorkItemEnum.PROJECT.getId()) {
			Intent intent=new Intent(activity, ProjectActivity.class);
			intent.putExtra("title", WorkItemEnum.PROJECT.getName());
			activity.startActivity(intent);

		} else if (workId == WorkItemEnum.WEBO.getId()) {

			Intent intent = new Intent(activity, WeBoActivity.class);
			// Passes the NORMAL list type with the company id; unlike the visit and approval
			// branches, the red-dot cleanup here runs after startActivity.
			intent.putExtra("type", EnumData.WeboListTypeEnum.NORMAL.value());
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			activity.startActivity(intent);
			WPf.getInstance().put("key_red_dot_webo", false);
			ContactApplicationLogic.addRf(ModuleRefreshKey.ENTERPRISE_INFO);//去除小红点
		} else if (workId == WorkItemEnum.DISCUSS.getId()) {
			activity.startToActivity(DiscussActivity.class, WorkItemEnum.DISCUSS.getName(), SytevioApplication.getgMCoId());

		} else if (workId == WorkItemEnum.CCPROJECT.getId()) {
			Intent intent=new Intent(activity, CCProjectActivity.class);
			intent.putExtra("title", WorkItemEnum.CCPROJECT.getName());
			activity.startActivity(intent);

		} else if (workId == WorkItemEnum.CHECK_IN.getId()) {
			// Null goes in the slot where TASK and DISCUSS pass their name, so only the company id
			// is supplied.
			activity.startToActivity(PunchActivity.class, null, SytevioApplication.getgMCoId());

		} else if (workId == WorkItemEnum.FILE.getId()) {
			Intent intent2 = new Intent(activity, FileActivity.class);
			// Opens company documents with both selection extras false, whereas addCompanyFile in
			// the component protocol sets key_is_select_file to true.
			intent2.putExtra("type", DocumentFileType.COMPANY.value());
			intent2.putExtra("bChooseMode",false);
			intent2.putExtra("key_is_select_file",false);
			activity.startActivity(intent2);

		} else if (workId == WorkItemEnum.APPROVAL.getId()) {
			ContactApplicationLogic.addRf(ModuleRefreshKey.ENTERPRISE_INFO);//去除小红点
			WPf.getInstance().put("key_approcal_dot", false);//去除小红点
			activity.startToActivity(ApprovalActivity.class, null, SytevioApplication.getgMCoId());

		} else if (workId == WorkItemEnum.TRAJECTORY.getId()) {
			activity.startToActivity(TrajectoryLocationActivity.class);

		} else if (workId == WorkItemEnum.CSPROJECT.getId()) {
			activity.startToActivity(ConsultationProjectActivity.class, null, SytevioApplication.getgMCoId());

		}else if(workId==WorkItemEnum.PERSON.getId()){
			// A stored project counts only when it is non-null and has a non-empty pjId; a null
			// project or one without a pjId sends control to getWorkerPj instead of toWorker. A
			// found project is written back under the same key before navigating.
			WorkerProject project = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
			if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
				WPf.getInstance().put(CommonHks.worker_project, project);
				toWorker(activity, project);
			} else {
				CommonModuleUtil.getWorkerPj(activity, workId);
			}

		}else if(workId==WorkItemEnum.LINKMAN.getId()){
			activity.startToActivity(LinkManListActivity.class, null, SytevioApplication.getgMCoId());

		}else if(workId==WorkItemEnum.SALE.getId()){
			activity.startToActivity(SaleListActivity.class);

		}else if(workId==WorkItemEnum.BIMCOULDPLATFORM.getId()){
			activity.startToActivity(BimProjectActivity.class,WorkItemEnum.BIMCOULDPLATFORM.getName());

		}else if (workId==WorkItemEnum.DANGER_SOURCE.getId()){
			//危险源
			WorkerProject project = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
			// Same project gate as PERSON, leading to toDanger.
			if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
				WPf.getInstance().put(CommonHks.worker_project, project);
				toDanger(activity, project);
			} else {
				CommonModuleUtil.getWorkerPj(activity, workId);
			}
		} else if(workId==WorkItemEnum.SAFETY_EDUCATION.getId()){
			//安全教育
			Intent intent = new Intent(activity, SafetyEducationListActivity.class);
			// No project check and no extras, unlike the other safety items.
			activity.startActivity(intent);
		} else if(workId==WorkItemEnum.SAFETY_DISCLOSURE.getId()){
			//安全交底
			WorkerProject project = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
			// Same gate as PERSON; the fallback receives this item's workId.
			if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
				WPf.getInstance().put(CommonHks.worker_project, project);
				toDisclosure(activity, project);
			} else {
				CommonModuleUtil.getWorkerPj(activity, workId);
			}
		} else if(workId==WorkItemEnum.SAFETY_COMPLAINT.getId()) {
			//安全投诉
			WorkerProject project = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
			if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
				WPf.getInstance().put(CommonHks.worker_project, project);
				toComplain(activity, project);
			} else {
				CommonModuleUtil.getWorkerPj(activity, workId);
			}
		}
	}

	/**
	 * Only two moduleType values are handled; any other value does nothing. For WORKER_BOTTOM,
	 * worker data is initialised with the false flag before the screen starts.
	 */
	@Override
	public void projectListClick(SharedTitleActivity ctx, int moduleType) {
		if (moduleType==ToChangeProjectEnumType.WORKER_BOTTOM.value()){
            ContactDataUtil.initWorkerData(ctx,false);
			// A running WorkerBottomActivity is finished before the new screen starts; getInstance
			// is checked because it returns null when none exists.
			if (WorkerBottomActivity.getInstance()!=null){
				WorkerBottomActivity.getInstance().finish();
			}

			ctx.startToActivity(WorkerBottomActivity.class);
		}else if(moduleType == ToChangeProjectEnumType.DANGER.value()){
			if (WorkerBottomActivity.getInstance()!=null){
				WorkerBottomActivity.getInstance().finish();
			}
			ctx.startToActivity(DangerMainActivity.class);
		}
	}

	/**
	 * Order matters here: the global pjId is stored first, then worker data is initialised, then
	 * the bottom screen opens.
	 */
	private void toWorker(SharedTitleActivity activity, WorkerProject project) {
		ContactApplicationLogic.setgWorkerPjId(project.getPjId());
		ContactDataUtil.initWorkerData(activity);
		activity.startToActivity(WorkerBottomActivity.class);
	}

	/**
	 * Unlike toWorker, only the id is stored before DangerMainActivity starts; worker data is not
	 * initialised here.
	 */
	private void toDanger(SharedTitleActivity activity, WorkerProject project) {
		ContactApplicationLogic.setgWorkerPjId(project.getPjId());
		activity.startToActivity(DangerMainActivity.class);
	}

	/**
	 * toDisclosure and toComplain differ only in target screen; both set the global pjId first and
	 * pass no extras.
	 */
	private void toDisclosure(SharedTitleActivity activity,WorkerProject project){
		ContactApplicationLogic.setgWorkerPjId(project.getPjId());
		Intent intent = new Intent(activity, SafeDisclosureActivity.class);
		activity.startActivity(intent);
	}

	private void toComplain(SharedTitleActivity activity,WorkerProject project){
		ContactApplicationLogic.setgWorkerPjId(project.getPjId());
		Intent intent = new Intent(activity, ComplaintActivity.class);
		activity.startActivity(intent);
	}

}
