/*
 * Static helpers that run project operations from any project screen: they build popup menus of
 * actions, ask for confirmation, send the server request and then refresh whichever activity
 * called them. A typical path is showEditPopup, then an action id, then modifyProject,
 * completeProject, restartProject or one of the confirm dialogs, then the request, then
 * changeSuccess or copySuccess. Most request helpers pick the cross-company (CC) or ordinary
 * request type from the concrete class of the calling activity, and some also check the project
 * class. The class keeps no state of its own; results are pushed into the calling activity, its
 * database helper, a refresh key or an EventBus event.
 */
package com.sytevio.wq.modules.work.project.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.param.ProjectDataParams;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.work.ccproject.CCProjectActivity;
import com.sytevio.wq.modules.work.ccproject.CCProjectDetailActivity;
import com.sytevio.wq.modules.work.ccproject.CCProjectModifyActivity;
import com.sytevio.wq.modules.work.cowork.CoProjectActivity;
import com.sytevio.wq.modules.work.project.ProjectActivity;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.project.ProjectMoveActivity;
import com.sytevio.wq.modules.work.project.ProjectSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectHandle {
	
	/**
	 * Grants editing if the user can administer the project's company (gCoId), or if the
	 * activity's member id equals the project's principal or creator id (case-sensitive match). A
	 * null project can never be edited.
	 */
	public static boolean canEdit(SharedTitleActivity ctx, ProjectData projectData) {

		if (projectData == null) {
			return false;
		}
		boolean flag = false;
		if (ContactDataUtil.judgeCanAdmin(projectData.getgCoId())) {
			flag = true;
		} else if ((StrUtil.notEmptyOrNull(projectData.getPrinId()) && ctx.getMid().equals(projectData.getPrinId()))
				|| (StrUtil.notEmptyOrNull(projectData.getCreateId()) && ctx.getMid().equals(projectData.getCreateId()))) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Unlike canEdit, this skips the company-admin check, reads the member id from the logged-in
	 * user and compares ids case-insensitively. The project must not be null, because it is
	 * dereferenced without a check.
	 */
	public static boolean canEditDetail(ProjectData projectData) {
		boolean flag = false;
		SytevioApplication app = SytevioApplication.getInstance();
		String midStr = app.getLoginUser().getMid();
		if ((StrUtil.notEmptyOrNull(projectData.getPrinId()) && midStr.equalsIgnoreCase(projectData.getPrinId()))
				|| (StrUtil.notEmptyOrNull(projectData.getCreateId()) && midStr.equalsIgnoreCase(projectData
						.getCreateId()))) {
			flag = true;
		}
		return flag;

	}
	
	/**
	 * Builds a two-row operation dialog for one project. Each ActionItem id (1 edit, 3 delete, 19
	 * copy, 2 complete, 4 restart) is the value doClick switches on. It shows nothing for a null
	 * project.
	 */
	public static void showEditPopup(final SharedTitleActivity ctx, final ProjectData pjData) {

		if (pjData == null) {
			return;
		}

		final ActionItem editAction = new ActionItem(1, "编辑", null);
		final ActionItem deleteAction = new ActionItem(3, "删除", null);
		final ActionItem copyAction = new ActionItem(19, "复制", null);

		final ActionItem completeAction = new ActionItem(2, "完成", null);
		final ActionItem restartAction = new ActionItem(4, "重启", null);

		// A one-element array lets the anonymous view close the dialog that is only created
		// further down. This works because clicks can arrive only after the dialog is assigned and
		// shown.
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx){
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 1:
					modifyProject(ctx, pjData);
					dialogHolder[0].dismiss();
					break;
				case 2:
					completeProject(ctx, pjData);
					dialogHolder[0].dismiss();
					break;
				case 4:
					restartProject(ctx, pjData);
					dialogHolder[0].dismiss();
					break;
				case 3:
					deleteConfirm(ctx, pjData);
					dialogHolder[0].dismiss();
					break;
				case 19:
					copyConfirm(ctx, pjData);
					dialogHolder[0].dismiss();
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();

		// Example: a completed project with a non-empty gCoId gets ops [delete, edit, copy] and
		// changes [restart]. An open project with no company id gets ops [delete, edit] and
		// changes [complete].
		ops.add(deleteAction);
		ops.add(editAction);
		if(StrUtil.notEmptyOrNull(pjData.getgCoId())){
			ops.add(copyAction);
		}
		// Complete and restart are mutually exclusive. Exactly one of them is offered, depending
		// on whether the status equals the complete enum value.
		if (pjData.getStatus() == EnumData.ProjectStatusEnum.PJ_STATE_COMPLETE.value()) {
			changes.add(restartAction);
		} else {
			changes.add(completeAction);
		}

		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, pjData.getProjectTitle());
		dialogHolder[0].show();
		return;
	}
	
	/**
	 * Gives a task two ways to move into the given project. Id 27 moves the task straight under
	 * the project after a confirmation. Id 28 opens ProjectMoveActivity so a parent task can be
	 * picked there.
	 */
	public static void showMovePopup(final SharedTitleActivity ctx, final TaskData tkData, final ProjectData pjData) {

		if (pjData == null || tkData == null) {
			return;
		}

		final ActionItem movepAction = new ActionItem(27, "移动到该项目", null);
		final ActionItem moveptAction = new ActionItem(28, "移动到该项目任务下", null);
		
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx){
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 27:
					moveConfirm(ctx, tkData.getTkId(), pjData.getProjectId(), null, tkData.getgCoId());
					dialogHolder[0].dismiss();
					break;
				case 28:
					// Passes the task, its company id and the target project id as extras. The
					// parent-task choice and the move itself happen in that activity.
					Intent newIntent = new Intent(ctx, ProjectMoveActivity.class);
					newIntent.putExtra("basedata", tkData);
					newIntent.putExtra("param_coid", tkData.getgCoId());
					newIntent.putExtra("pjId", pjData.getProjectId());
					ctx.startActivity(newIntent);
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();

		ops.add(movepAction);
		ops.add(moveptAction);
		
		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, pjData.getProjectTitle());
		dialogHolder[0].show();
		return;
	}
	
	/**
	 * Asks for confirmation, then calls moveProject only on the positive button. The dialog is
	 * dismissed whichever button is pressed.
	 */
	public static void moveConfirm(final SharedTitleActivity ctx, final String tkId, final String tpjId, final String tTkId, final String coId) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					moveProject(ctx, tkId, tpjId, tTkId, coId);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定移动到该项目下?");
		mDialog.show();
	}
	
	/**
	 * Both the task id and the target project id are required, otherwise no request is sent.
	 * parentId is added only when a target task is given, so the task is placed under the project
	 * root otherwise.
	 */
	public static void moveProject(final SharedTitleActivity ctx, String ftkId, final String tpjId, String tTkId, final String coId) {

		if (StrUtil.isEmptyOrNull(ftkId) || StrUtil.isEmptyOrNull(tpjId)) {
			return;
		}

		ServiceParams params = new ServiceParams(RequestType.TASK_MOVE.order());
		params.put("tkId", ftkId);
		params.put("pjId", tpjId);
		if (StrUtil.notEmptyOrNull(tTkId)) {
			params.put("parentId", tTkId);
		}
		params.setHasCoId(false);
		params.setmCoId(coId);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {

				// On success it opens the target project's detail, using a ProjectData that
				// carries only the project id and company id.
				if (result.isSuccess()) {
					ProjectData projectData = new ProjectData();
					projectData.setProjectId(tpjId);
					projectData.setgCoId(coId);
					ctx.startToActivity(ProjectDetailActivity.class, null, coId, projectData);
				}
			}
		});
	}

	/**
	 * Opens the CC or the ordinary detail screen depending on which list activity called it. For
	 * any other activity it does nothing.
	 */
	public static void startToProgress(SharedTitleActivity ctx, ProjectData tkData) {
		if (ctx instanceof CCProjectActivity) {
			ctx.startToActivity(CCProjectDetailActivity.class, null, tkData.getgCoId(), tkData);
			return;
		}
		if (ctx instanceof ProjectActivity) {
			ctx.startToActivity(ProjectDetailActivity.class, null, tkData.getgCoId(), tkData);
			return;
		}
	}
	
	
	/**
	 * The request type depends on the calling activity: CC list/detail screens use CC_PROJECT_COPY
	 * and ordinary list/detail screens use PROJECT_COPY. Any other caller is logged and ignored.
	 * pcType comes from copyConfirm's button choice.
	 */
	protected static void copyProject(final SharedTitleActivity ctx, final ProjectData projectData, int pcType) {
		ProjectDataParams params = null;
		if ((ctx instanceof CCProjectActivity) || (ctx instanceof CCProjectDetailActivity)) {
			params = new ProjectDataParams(RequestType.CC_PROJECT_COPY.order());
			params.put("pcType", String.valueOf(pcType));
		} else if ((ctx instanceof ProjectActivity) || (ctx instanceof ProjectDetailActivity)) {
			params = new ProjectDataParams(RequestType.PROJECT_COPY.order());
			params.put("pcType", String.valueOf(pcType));
		}
		if (params == null) {
			L.e("错误");
			return;
		}
		params.setProjectId(projectData.getProjectId());

		params.setHasCoId(false);
		params.setmCoId(projectData.getgCoId());
		
		UserService.getDataFromServer(params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					copySuccess(ctx);
					L.toastShort("复制项目成功");
				}
			}
		});
	}
	
	/**
	 * Marks the project module for refresh. A list screen then reloads its data. A detail screen
	 * goes through detailChangeSuccess with the non-null value 12, so it posts the refresh event
	 * and stays open.
	 */
	protected static void copySuccess(final SharedTitleActivity ctx) {
		ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
		if (ctx instanceof ProjectActivity) {
			ProjectActivity pjAc = (ProjectActivity) ctx;
			pjAc.getRefeshData();
		} else if (ctx instanceof ProjectDetailActivity) {
			detailChangeSuccess(ctx, null, 12);
		}
	}

	/**
	 * The CC restart request is chosen when the activity is a CC screen or when the project itself
	 * is a CCProjectData. The ordinary request is chosen for the four ordinary project screens.
	 * Any other caller is logged and skipped.
	 */
	public static void restartProject(final SharedTitleActivity ctx, final ProjectData projectData) {

		if (projectData == null) {
			return;
		}

		ServiceParams params = null;

		if ((ctx instanceof CCProjectActivity) || (ctx instanceof CCProjectDetailActivity)
				|| (projectData instanceof CCProjectData)) {
			params = new ServiceParams(RequestType.CC_PROJECT_RESTART.order());
		} else if ((ctx instanceof ProjectActivity) || (ctx instanceof ProjectDetailActivity)
				|| (ctx instanceof ProjectSearchActivity) || (ctx instanceof CoProjectActivity)) {
			params = new ServiceParams(RequestType.PROJECT_RESTART.order());
		}

		if (params == null) {
			L.e("错误");
			return;
		}
		params.put("pjId", projectData.getProjectId());
		params.setHasCoId(false);
		params.setmCoId(projectData.getgCoId());
		
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {

				// Applies the normal status locally only if the project the server returns has the
				// same id (case-insensitive) as the one requested.
				if (result.isSuccess()) {
					ProjectData tmpData = result.getDataObject(ProjectData.class);
					if (tmpData.getProjectId().equalsIgnoreCase(projectData.getProjectId())) {
						changeSuccess(ctx, projectData, EnumData.ProjectStatusEnum.PJ_STATE_NORMAL.value());
						L.toastLong(R.string.tip_project_restart_success);
					}
				}
			}
		});
	}

	/**
	 * Mirrors restartProject, but sends the finish request and on success sets the complete status
	 * instead of the normal one.
	 */
	public static void completeProject(final SharedTitleActivity ctx, final ProjectData projectData) {

		if (projectData == null) {
			return;
		}

		ServiceParams params = null;
		if ((ctx instanceof CCProjectActivity) || (ctx instanceof CCProjectDetailActivity)
				|| (projectData instanceof CCProjectData)) {
			params = new ServiceParams(RequestType.CC_PROJECT_FINISH.order());
		} else if ((ctx instanceof ProjectActivity) || (ctx instanceof ProjectDetailActivity)
				|| (ctx instanceof ProjectSearchActivity) || (ctx instanceof CoProjectActivity)) {
			params = new ServiceParams(RequestType.PROJECT_FINISH.order());
		}

		if (params == null) {
			L.e("错误");
			return;
		}
		
		params.put("pjId", projectData.getProjectId());
		
		params.setHasCoId(false);
		params.setmCoId(projectData.getgCoId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {

				if (result.isSuccess()) {
					ProjectData tmpData = result.getDataObject(ProjectData.class);
					if (tmpData.getProjectId().equalsIgnoreCase(projectData.getProjectId())) {
						changeSuccess(ctx, projectData, EnumData.ProjectStatusEnum.PJ_STATE_COMPLETE.value());
						L.toastLong(R.string.tip_project_complete_success);
					}
				}
			}
		});
	}

	/**
	 * Asks for confirmation, then calls deleteProject only on the positive button. The dialog is
	 * dismissed either way.
	 */
	public static void deleteConfirm(final SharedTitleActivity ctx, final ProjectData projectData) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deleteProject(ctx, projectData);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	/**
	 * Both buttons copy the project: the positive button sends pcType 2 and the negative button
	 * sends pcType 1. Any other dismissal sends no request.
	 */
	public static void copyConfirm(final SharedTitleActivity ctx, final ProjectData projectData) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					copyProject(ctx, projectData, 2);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					copyProject(ctx, projectData, 1);
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "复制项目时，任务负责人是否保留?", "改为我负责", "保留");
		mDialog.show();
	}
	
	/**
	 * Removes the talk list entry keyed by the project id, so a deleted project leaves no
	 * conversation entry behind.
	 */
	protected static void delProjectWqListDo(final String pjId) {
		TalkListUtil.getInstance().deleteTalkList(pjId);
	}
	
	/**
	 * Shows a single "remove member" action, but only when canEdit allows it for this user and
	 * project. The item label is the prefix string followed by the member's name.
	 */
	public static void showDeletePartInPopup(final SharedTitleActivity ctx, final SelData selData, final ProjectData pjData) {

		if (selData == null) {
			return;
		}
		
		if(!canEdit(ctx, pjData)){
			return;
		}

		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx){
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 25:
					// For WorkerData the member id is copied into sId first, so removeProjectMan
					// always receives the id taken from getMid.
					if(selData instanceof WorkerData){
						selData.setsId(((WorkerData)selData).getMid());
					}
					removeProjectMan(ctx, selData.getsId(), pjData);
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
					break;
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();

		ActionItem deletPartInActionItem = new ActionItem(25, ctx.getString(R.string.remove_people_pre)
				+ selData.getmName(), null);

		ops.add(deletPartInActionItem);

		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
		dialogHolder[0].show();
		return;
	
		
	}
	
	/**
	 * The request type follows the project class (CCProjectData or not) rather than the activity.
	 * The requester is tagged with the PROJECT_MAN_DELETE name, and onResult acts only when that
	 * tag matches.
	 */
	private static void removeProjectMan(final SharedTitleActivity ctx, final String mid,ProjectData pjData) {
		ServiceParams params = null;
		if(pjData instanceof CCProjectData){
			params = new ServiceParams(RequestType.CC_PROJECT_MAN_DELETE.order());
		}else{
			params = new ServiceParams(RequestType.PROJECT_MAN_DELETE.order());
			
		}
		params.put("pjmans", mid);
		params.put("pjId", pjData.getProjectId());
		params.setHasCoId(false);
		params.setmCoId(pjData.getgCoId());
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx, RequestType.PROJECT_MAN_DELETE.strName()) {
			@Override
			public void onResult(ResultEx result) {

				if (getId().equals(RequestType.PROJECT_MAN_DELETE.strName())) {
					if (result.isSuccess()) {
						// Marks project members for refresh and, if the caller is the participant
						// screen, removes the member from its list by id.
						ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_MEM);
						if (ctx instanceof PartInContactActivity) {
							((PartInContactActivity) ctx).removePartInSuccess(mid);
						}
						L.toastShort("删除成功");
					}
				}
			}
			@Override
			public void onError(Integer errCode) {

			}
		});
	}
	
	/**
	 * A project or project id of null sends nothing. The deletion request depends on the caller:
	 * CC screens or the ordinary list, detail and co-project screens. Other callers are logged and
	 * skipped.
	 */
	protected static void deleteProject(final SharedTitleActivity ctx, final ProjectData projectData) {

		if (projectData == null || projectData.getProjectId() == null) {
			return;
		}

		ServiceParams params = null;

		if ((ctx instanceof CCProjectActivity) || (ctx instanceof CCProjectDetailActivity)) {
			params = new ServiceParams(RequestType.CC_PROJECT_DELETE.order());
		} else if ((ctx instanceof ProjectActivity) || (ctx instanceof ProjectDetailActivity)
				|| (ctx instanceof CoProjectActivity)) {
			params = new ServiceParams(RequestType.PROJECT_DELETE.order());
		} 

		if (params == null) {
			L.e("错误");
			return;
		}

		params.put("pjId", projectData.getProjectId().toString());
		params.setHasCoId(false);
		params.setmCoId(projectData.getgCoId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				// After a server-side delete, the talk list entry is removed first, and then
				// changeSuccess runs with a null status to mark deletion.
				if (result.isSuccess()) {
					delProjectWqListDo(projectData.getProjectId().toString());
					changeSuccess(ctx, projectData, null);
					L.toastShort("删除成功");
				}
			}
		});
	}

	// a null status means the project was deleted
	protected static void changeSuccess(SharedTitleActivity ctx, ProjectData pjData, Integer status) {

		// On the list screen, a deletion removes the local DB row, while a status change updates
		// it. The list then reloads from page 1. The PROJECT refresh key is set only when the
		// screen's bAll flag is on.
		if (ctx instanceof ProjectActivity) {
			if (status == null) {
				ctx.getDbUtil().delete(pjData);
			} else {
				pjData.setStatus(status);
				ctx.getDbUtil().update(pjData);
			}
			((ProjectActivity) ctx).pageIndex = 1;
			((ProjectActivity) ctx).getData();
			if (((ProjectActivity) ctx).bAll) {
				ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
			}
		} else if (ctx instanceof ProjectDetailActivity) {
			// On the detail screen the held project's status is overwritten, with null on
			// deletion. detailChangeSuccess then decides whether the screen closes.
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
			((ProjectDetailActivity)ctx).pjData.setStatus(status);
			detailChangeSuccess(ctx, pjData, status);
		} else if (ctx instanceof CoProjectActivity) {
			((CoProjectActivity) ctx).getData();
		} else if (ctx instanceof ProjectSearchActivity) {
			// The search screen updates the passed project's status in place and refreshes its own
			// view. Other activity types get no local update here.
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT);
			pjData.setStatus(status);
			((ProjectSearchActivity) ctx).refresh();
		}
	}

	/**
	 * CC screens open the CC modify activity with request code 202. The detail screen just
	 * switches its pager to page 4. Every other caller flags the project for modification and
	 * opens the detail activity for result 202.
	 */
	protected static void modifyProject(SharedTitleActivity ctx, ProjectData projectData) {
		if ((ctx instanceof CCProjectActivity) || (ctx instanceof CCProjectDetailActivity)) {
			ctx.startToActivityForResult(CCProjectModifyActivity.class, projectData.getProjectTitle(), projectData,
					202);
			return;
		} else if (ctx instanceof ProjectDetailActivity) {
			((ProjectDetailActivity) ctx).getDetailPager().setCurrentItem(4);
			return;
		}
		projectData.setModifyPj(true);
		Intent newIntent = new Intent(ctx, ProjectDetailActivity.class);
		newIntent.putExtra("title", projectData.getProjectTitle());
		newIntent.putExtra("basedata", projectData);
		newIntent.putExtra("param_coid", projectData.getgCoId());
		ctx.startActivityForResult(newIntent, 202);
	}

	/**
	 * Always posts RefreshEvent(9) so other screens can reload. It finishes the activity only when
	 * status is null, which is the deletion case.
	 */
	protected static void detailChangeSuccess(SharedTitleActivity ctx, ProjectData pjData, Integer status) {
		EventBus.getDefault().post(new RefreshEvent(9));
		
		if (status == null) {
			ctx.finish();
		}
	}

	/**
	 * One confirmation dialog covers both actions: the restart flag selects both the prompt text
	 * and whether restartProject or completeProject runs on the positive button.
	 */
	public static void projectopConfirm(final SharedTitleActivity ctx, final ProjectData pjData, final boolean restart) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if (restart) {
						restartProject(ctx, pjData);
					} else {
						completeProject(ctx, pjData);
					}
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, restart ? "确定要重启项目吗?" : "确定完成项目吗?");
		mDialog.show();
	}

}
