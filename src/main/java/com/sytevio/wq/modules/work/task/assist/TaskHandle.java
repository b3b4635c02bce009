/*
 * Runs the actions a user can take on one task from any SharedTitleActivity: open its detail,
 * edit, restart, complete, delete, set a reminder, move it to another project, and remove a
 * participant. Each server action puts the task id and the task's own gCoId into ServiceParams and
 * sends them through UserService. On success, a matching *Success method checks which activity it
 * is running in to decide how to refresh. It either reloads the visible TaskListView at once or
 * flags a ModuleRefreshKey through ContactApplicationLogic.addRf so the list reloads later.
 * showEditPopup, taskopConfirm and deleteConfirm build the menus and confirmation dialogs that
 * lead to these requests.
 */
package com.sytevio.wq.modules.work.task.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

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
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.work.cowork.CoTaskActivity;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.project.ProjectMoveActivity;
import com.sytevio.wq.modules.work.project.fragment.ProjectTaskFragment;
import com.sytevio.wq.modules.work.task.TaskActivity;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;
import com.sytevio.wq.modules.work.task.TaskRemindActivity;
import com.sytevio.wq.modules.work.task.TaskSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers for task actions.
 */
public class TaskHandle {

	/**
	 * Only navigates: tkData goes to TaskDetailActivity through the shared startToActivity helper,
	 * and nothing is sent to the server.
	 */
	public static void startToProgress(final SharedTitleActivity ctx, TaskData tkData) {

		ctx.startToActivity(TaskDetailActivity.class, null, tkData);
	}

	/**
	 * 重启
	 * @param tkData
	 */
	public static void restartTask(final SharedTitleActivity ctx, final TaskData tkData) {
		// A null task does nothing at all: no dialog appears and no request is sent.
		if (null != tkData) {
			
			// The progress dialog is shown before the request goes out and is dismissed either on
			// a successful result or in onError.
			final Dialog dialog = DialogUtil.commonImgMsgDialog(ctx, R.drawable.icon_chongqirenwu, "\u91cd\u542f\u4efb\u52a1");
			dialog.show();
			
			ServiceParams params = new ServiceParams(RequestType.TASK_RESTART.order());
			params.put("tkId", tkData.getTkId());
			// The company id sent is the task's own gCoId, set explicitly after setHasCoId(false).
			params.setHasCoId(false);
			params.setmCoId(tkData.getgCoId());
			UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {

					if (result.isSuccess()) {
						dialog.dismiss();
						TaskData resultData = result.getDataObject(TaskData.class);
						
						// Success handling runs only when the returned task id matches the local
						// one. The local tkData, not resultData, is what gets passed on and
						// changed.
						if (resultData.getTkId().equals(tkData.getTkId())) {
							restartSuccess(ctx, tkData);
						}
					}
				}
				
				@Override
				public void onError(Integer errCode) {
					super.onError(errCode);
					
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 成功重启
	 */
	private static void restartSuccess(final SharedTitleActivity ctx, final TaskData tkData) {

		// Picks the refresh path by the concrete activity type. An activity that matches none of
		// these branches gets no refresh.
		if (ctx instanceof TaskActivity) {
			changeSuccess(ctx, tkData,
					EnumData.TaskStatusEnum.TK_STATE_NORMAL.value(),
					null, null);
		} else if (ctx instanceof ProjectDetailActivity) {
			changeSuccess(ctx, tkData, EnumData.TaskStatusEnum.TK_STATE_NORMAL.value(),
					null, null);
			// 修改项目内部任务状态
			((ProjectDetailActivity) ctx).editTaskSuccess();
		} else if (ctx instanceof TaskDetailActivity) {
			
			// On the detail screen the local object is set to normal and pushed back to the
			// screen, so it shows the restart without a refetch. A RefreshEvent goes out on the
			// default EventBus, and both task modules are flagged for a later reload.
			tkData.setStatus(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
			((TaskDetailActivity) ctx).setTaskData(tkData);
			EventBus.getDefault().post(new RefreshEvent(16));
			changeSuccess(ctx, tkData,
					EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value(),
					null, null);
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
		}else if(ctx instanceof CoTaskActivity){
			((CoTaskActivity) ctx).getData(null, null);
		}else if(ctx instanceof TaskSearchActivity){
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			// The search screen gets the new status on the shared object before refresh() is
			// called.
			tkData.setStatus(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
			((TaskSearchActivity) ctx).refresh();
		}
	}

	/**
	 * 完成任务
	 * @param tkData
	 */
	public static void completeTask(final SharedTitleActivity ctx, final TaskData tkData) {
		// Follows the same flow as restartTask, with a TASK_COMPLETE request in place of
		// TASK_RESTART.
		if (null != tkData) {
			
			final Dialog dialog = DialogUtil.commonImgMsgDialog(ctx, R.drawable.icon_wanchengrenwu, "\u5b8c\u6210\u4efb\u52a1");
			dialog.show();
			
			ServiceParams params = new ServiceParams(RequestType.TASK_COMPLETE.order());
			params.put("tkId", tkData.getTkId());
			params.setHasCoId(false);
			params.setmCoId(tkData.getgCoId());
			UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						dialog.dismiss();
						TaskData taskData = result
								.getDataObject(TaskData.class);
						if (taskData.getTkId().equals(tkData.getTkId())) {
							completeTaskSuccess(ctx, tkData);
						}
					}
				}
				
				@Override
				public void onError(Integer errCode) {
					super.onError(errCode);
					
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 成功完成任务
	 */
	private static void completeTaskSuccess(final SharedTitleActivity ctx, final TaskData tkData) {

		if (ctx instanceof TaskActivity) {
			changeSuccess(ctx, tkData, EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value(),
					null, null);
		} else if (ctx instanceof ProjectDetailActivity) {
			changeSuccess(ctx, tkData, EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value(),
					null, null);
			// 修改项目内部任务状态
			((ProjectDetailActivity) ctx).editTaskSuccess();
		} else if (ctx instanceof TaskDetailActivity) {
			// The new status depends on who completes the task. If the current user's mid equals
			// prinId, the status becomes COMPLETE; otherwise it becomes CHECK. For example, with
			// mid "a" and prinId "b", the task ends up in TK_STATE_CHECK.
			if (ctx.getMid().equals(tkData.getPrinId())) {
				tkData.setStatus(EnumData.TaskStatusEnum.TK_STATE_COMPLETE
						.value());
			} else {
				tkData.setStatus(EnumData.TaskStatusEnum.TK_STATE_CHECK
						.value());
			}
			((TaskDetailActivity) ctx).setTaskData(tkData);
			EventBus.getDefault().post(new RefreshEvent(16));
			changeSuccess(ctx, tkData, EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value(),
					null, null);
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
		}else if(ctx instanceof CoTaskActivity){
			((CoTaskActivity) ctx).getData(null, null);
		}else if(ctx instanceof TaskSearchActivity){
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			tkData.setStatus(EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value());
			((TaskSearchActivity) ctx).refresh();
		}
	}

	/**
	 * 编辑任务
	 * @param ctx
	 * @param taskData
	 */
	public static void modifyTask(final SharedTitleActivity ctx, final TaskData taskData) {
		// On the detail screen this only switches the pager to page index 3. Elsewhere it marks
		// the task with setModifyPj(true) and starts TaskDetailActivity for a result with request
		// code 110, passing the title and the whole task as "basedata".
		if (ctx instanceof TaskDetailActivity) {
			((TaskDetailActivity) ctx).getDetailPager().setCurrentItem(3);
		} else {
			taskData.setModifyPj(true);
			Intent newIntent = new Intent(ctx, TaskDetailActivity.class);
			newIntent.putExtra("title", taskData.getTitle());
			newIntent.putExtra("basedata", taskData);
			ctx.startActivityForResult(newIntent, 110);
		}
	}

	/**
	 * 删除任务
	 * @param tkData
	 */
	private static void deleteTask(final SharedTitleActivity ctx, final TaskData tkData) {
		// Both the task and its id must be non-null, or no request is sent.
		if (null != tkData && tkData.getTkId() != null) {
			ServiceParams params = new ServiceParams(RequestType.DELETE_TASK.order());
			params.put("tkId", tkData.getTkId().toString());
			params.setHasCoId(false);
			params.setmCoId(tkData.getgCoId());
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						deleteTaskSuccess(ctx, tkData);
					}
				}
			});
		}
	}

	/**
	 * 成功删除任务
	 */
	private static void deleteTaskSuccess(final SharedTitleActivity ctx, TaskData tkData) {
		// The talk list entry keyed by the task id and the local database row are removed first,
		// before any list refresh below.
		TalkListUtil.getInstance().deleteTalkList(tkData.getTkId());
		L.toastShort("\u5220\u9664\u6210\u529f");
		ctx.getDbUtil().delete(tkData);

		if (ctx instanceof TaskActivity) {
			if (getTaskListView(ctx) != null) {
				// TaskActivity reloads after a 1000 ms delay, posted on the current thread's
				// looper. The list view is looked up again inside run() rather than captured.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getTaskListView(ctx).getRefeshData();
					}
				}, 1000) ;
			} else {
				// With no list view to reload, the refresh is deferred by flagging the module.
				ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			}
		} else if (ctx instanceof ProjectDetailActivity) {
			if (getTaskListView(ctx) != null) {
				getTaskListView(ctx).getRefeshData();
			} else {
				ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
			}
			((ProjectDetailActivity) ctx).deleteTaskSuccess();
		} else if (ctx instanceof TaskDetailActivity) {
			// The detail screen closes itself because its task no longer exists, and both task
			// modules are flagged for reload.
			ctx.finish();
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
		} else if (ctx instanceof CoTaskActivity){
			CoTaskActivity tmp = (CoTaskActivity) ctx;
			tmp.getData(null, null);
		}
	}

	/**
	 * 删除确认
	 * @param ctx
	 * @param taskData
	 */
	public static void deleteConfirm(final SharedTitleActivity ctx, final TaskData taskData) {
		
		DialogInterface.OnClickListener dialogOk = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button starts the delete; every button dismisses the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					deleteTask(ctx, taskData);
					break;
				}
				dialog.dismiss();
			}
		};
		
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, dialogOk, "\u786e\u5b9a\u8981\u5220\u9664\u5417?");
		mDialog.show();
	}

	/**
	 * Grants edit rights on the first check that passes: the user is an admin of the task's gCoId,
	 * is its creator (cId), or is its principal (prinId). If none pass, it recurses into the
	 * parent task loaded from the local database by prId. It returns false for a null task or a
	 * parent missing from the database. Example: no direct match, but prId "p1" refers to a stored
	 * parent whose prinId equals mid, so the result is true.
	 */
	public static boolean canEdit(final SharedTitleActivity ctx, 
			TaskData task) {
		boolean z = false;
		if (task != null) {
			if (ContactDataUtil.judgeCanAdmin((task.getgCoId()))) {
				z = true;
			} else if (StrUtil.notEmptyOrNull(task.getcId())
					&& ctx.getMid().equals(task.getcId())) {
				z = true;
			} else if (StrUtil.notEmptyOrNull(task.getPrinId())
					&& ctx.getMid().equals(task.getPrinId())) {
				z = true;
			} else if (StrUtil.notEmptyOrNull(task.getPrId())) {
				TaskData parentData = ctx.getDbUtil().findById(task.getPrId(), TaskData.class);
				if (parentData != null) {
					z = canEdit(ctx, parentData);
				} 
			}
		}
		return z;
	}

	/**
	 * Same chain as canEdit but without the admin check. It compares ids ignoring case and takes
	 * the user and database from SytevioApplication instead of an activity.
	 */
	public static boolean canEditDetail(TaskData task) {
		
		boolean z = false;
		
		String midStr = SytevioApplication.getInstance().getLoginUser().getMid();
		if (StrUtil.notEmptyOrNull(task.getcId())
				&& midStr.equalsIgnoreCase(task.getcId())) {
			z = true;
		} else if (StrUtil.notEmptyOrNull(task.getPrinId())
				&& midStr.equalsIgnoreCase(task.getPrinId())) {
			z = true;
		} else if (StrUtil.notEmptyOrNull(task.getPrId())) {
			TaskData parentData = SytevioApplication.getInstance().getDbUtil().findById(task.getPrId(),
					TaskData.class);
			if (parentData != null) {
				z = canEditDetail(parentData);
			}
		}
		return z;
	}

	public static void showEditPopup(final SharedTitleActivity ctx,
			final TaskData tkData, final Integer channel, final Integer groupIndx) {
		
		if (null != tkData) {
			// The numeric ids are what doClick switches on: 1 edit, 2 complete, 3 delete
			// confirmation, 7 reminder, 26 move.
			ActionItem editAc = new ActionItem(1,
					"\u7f16\u8f91", null);
			ActionItem deleteAc = new ActionItem(3,
					"\u5220\u9664", null);
			ActionItem remindAc = new ActionItem(7,
					"\u63d0\u9192", null);
			ActionItem moveAc = new ActionItem(26,
					"\u79fb\u5230", null);
			ActionItem restartAc = new ActionItem(4,
					"\u91cd\u542f", null);
			ActionItem completeAc = new ActionItem(2,
					"\u5b8c\u6210", null);

			// The dialog is created after the view that must dismiss it, and an anonymous class
			// can capture only final locals, so a one-element array holds it.
			final Dialog[] dialogHolder = new Dialog[1];
			/*
			 * 对话框布局事件处理
			 */
			DlgContentView view = new DlgContentView(ctx) {

				@Override
				public void doClick(int actionId) {
					switch (actionId) {
					case 1:
						modifyTask(ctx, tkData);
						dialogHolder[0].dismiss();
						break;
					case 2:
						completeTask(ctx, tkData);
						dialogHolder[0].dismiss();
						break;
					case 3:
						deleteConfirm(ctx, tkData);
						dialogHolder[0].dismiss();
						break;
					case 7:
						remindDo(ctx, tkData);
						dialogHolder[0].dismiss();
						break;
					case 26:
						moveTask(ctx, tkData);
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

			ops.add(deleteAc);
			ops.add(remindAc);
			ops.add(editAc);

			// Move is offered only when the task has a company id, because moveTask hands gCoId to
			// ProjectMoveActivity.
			if (StrUtil.notEmptyOrNull(tkData.getgCoId())) {
				ops.add(moveAc);
			}

			// Status changes are offered only for a null or default-type channel. A normal task
			// gets complete and a completed task gets restart; any other status gets neither.
			if (channel == null
					|| channel.intValue() == EnumData.TaskTypeEnum.TK_TYPE_DEFAULT
							.value()) {

				if (tkData.getStatus().intValue() == EnumData.TaskStatusEnum.TK_STATE_NORMAL.value()) {
					changes.add(completeAc);
				} else if (tkData.getStatus().intValue() == EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value()) {
					changes.add(restartAc);
				}
			}
			view.initWorkOpInfo(ops, changes);

			// Assigned before show so doClick can dismiss this popup through dialogHolder.
			dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view,
					tkData.getTitle());
			dialogHolder[0].show();
		}

	}

	private static void moveTask(SharedTitleActivity ctx, TaskData tkData) {
		ctx.startToActivity(ProjectMoveActivity.class, null, tkData.getgCoId(), tkData);
	}

	public static void showDeletePartInPopup(final SharedTitleActivity ctx,
			final SelData selData, final TaskData pjData) {
		// The popup appears only when selData is non-null and canEdit allows it for this task;
		// otherwise nothing happens.
		if (selData != null) {
			if (canEdit(ctx, pjData)) {
				final Dialog[] dialogHolder = new Dialog[1];
				DlgContentView view = new DlgContentView(ctx) {

					@Override
					public void doClick(int actionId) {
						switch (actionId) {
						case 25: {
							// For WorkerData the member id is copied into sId, so the request
							// below reads it from there.
							if (selData instanceof WorkerData) {
								selData.setsId(((WorkerData) selData).getMid());
							}
							removeProjectMan(ctx, selData.getsId(), pjData);
							dialogHolder[0].dismiss();
						}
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
			}
		}
	}

	protected static void removeProjectMan(final SharedTitleActivity ctx, final String mid, final TaskData tkData) {
		ServiceParams params = new ServiceParams(RequestType.TASK_MAN_DELETE.order());
		params.put("tmans", mid);
		params.put("tkId", tkData.getTkId());
		params.setHasCoId(false);
		params.setmCoId(tkData.getgCoId());
		// The requester is tagged with tkId + "tmp2", and onResult acts only when getId() matches
		// that same string.
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx, tkData.getTkId() + "tmp2") {

			@Override
			public void onResult(ResultEx result) {
				if (getId().equals(tkData.getTkId() + "tmp2")) {
					if (result.isSuccess()) {
						L.toastShort("\u5220\u9664\u6210\u529f");
						ContactApplicationLogic.addRf(ModuleRefreshKey.TASK_MEM);
						// Only PartInContactActivity updates its list at once; other screens rely
						// on the TASK_MEM flag.
						if (ctx instanceof PartInContactActivity) {
							((PartInContactActivity) ctx).removePartInSuccess(mid);
						}
					}
				}
			}

			@Override
			public void onError(Integer errCode) {

			}
		});
	}

	/**
	 * 重启确认 完成确认
	 * @param ctx
	 * @param taskData
	 * @param restart true-重启，false-完成
	 */
	public static void taskopConfirm(final SharedTitleActivity ctx, final TaskData taskData, final boolean restart) {
		// Uses the same confirm pattern as deleteConfirm; the restart flag chooses between
		// restartTask and completeTask.
		DialogInterface.OnClickListener dialogOk = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if (restart) {
						restartTask(ctx, taskData);
					} else {
						completeTask(ctx, taskData);
					}
					break;
				}
				dialog.dismiss();
			}
		};

		// The prompt text is chosen by the restart flag.
		String tmp = restart ? "\u786e\u5b9a\u8981\u91cd\u542f\u4efb\u52a1\u5417?" : 
			"\u786e\u5b9a\u5b8c\u6210\u4efb\u52a1\u5417?";
		
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, dialogOk, tmp);
		mDialog.show();
	}

	private static void remindDo(SharedTitleActivity ctx, TaskData tkData) {

		Intent intent = new Intent(ctx, TaskRemindActivity.class);
		// TaskRemindActivity receives only the task id, under "key_tkid", not the whole task.
		intent.putExtra("key_tkid", tkData.getTkId());
		ctx.startActivity(intent);
	}

	/**
	 * Reloads the visible list directly when one exists. Otherwise it flags both TASK and
	 * PROJECT_TASK for a later reload.
	 */
	private static void changeSuccess(final SharedTitleActivity ctx, TaskData tkData,
			Integer status, Integer tFromIndex, Integer tToIndex) {
		if (getTaskListView(ctx) != null) {
			getTaskListView(ctx).getRefeshData();
		} else {
			ContactApplicationLogic.addRf(ModuleRefreshKey.TASK);
			ContactApplicationLogic.addRf(ModuleRefreshKey.PROJECT_TASK);
		}
	}


	/**
	 * Finds the list to reload: TaskActivity's own, or the one inside ProjectDetailActivity's task
	 * fragment cast to ProjectTaskFragment. It returns null for other activities or when no
	 * fragment exists, and callers read null as "defer the refresh".
	 */
	private static TaskListView getTaskListView(final SharedTitleActivity ctx) {
		TaskListView taskListView = null;
		if (ctx instanceof TaskActivity) {
			taskListView = ((TaskActivity) ctx).getTaskListView();
		} else if (ctx instanceof ProjectDetailActivity) {
			ProjectDetailActivity detailActivity = (ProjectDetailActivity) ctx;
			if (detailActivity.getTaskFragment() != null) {
				ProjectTaskFragment taskFragment = (ProjectTaskFragment) detailActivity.getTaskFragment();
				if (taskFragment != null) {
					taskListView = taskFragment.getTaskListView();
				}
			}
		}
		return taskListView;

	}
}
