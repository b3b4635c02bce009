/*
 * Static helpers for consulting projects: edit-permission checks, the action popups shown for a
 * project or a member, and the server requests that start, restart, archive, complete or delete a
 * project or remove a participant. A popup's click handler calls one helper and dismisses the
 * dialog. Restart, archive, complete and delete choose their request type by the calling
 * activity's class, and on success hand off to changeSuccess. changeSuccess updates or deletes the
 * local DB row, flags refresh and closes non-list screens. The calling activity serves as dialog
 * owner, requester context and the screen that is finished.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.R;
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
import com.sytevio.wq.modules.work.consultingproject.ConsultationProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsReportProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsSerachProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.detail.DetailData;

import java.util.ArrayList;
import java.util.List;

public class CsProjectHandle {
	
	/**
	 * Grants editing when the company check on gCoId passes, or when the current member id equals
	 * a non-empty prinId or, failing that, a non-empty cId. Null data is never editable. The empty
	 * branches only lead on to return true; for example mid "7", prinId empty and cId "7" matches
	 * the second test and returns true.
	 */
	public static boolean canEdit(final SharedTitleActivity ctx, DetailData chaXunData) {
		
		if(chaXunData == null) {
			return false;
		} 
		if(ContactDataUtil.judgeCanAdmin(chaXunData.getgCoId())){
			return true;
		}
		if(StrUtil.notEmptyOrNull(chaXunData.getPrinId()) && ctx.getMid().equals(chaXunData.getPrinId())) {
		}else if(StrUtil.notEmptyOrNull(chaXunData.getcId()) && ctx.getMid().equals(chaXunData.getcId())) {
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Applies the same rule as canEdit to the list row type instead of the detail type.
	 */
	public static boolean canEditList(final SharedTitleActivity ctx, CsFtChaXunData chaXunData) {
		
		if(chaXunData == null) {
			return false;
		} 
		if(ContactDataUtil.judgeCanAdmin(chaXunData.getgCoId())){
			return true;
		}
		if(StrUtil.notEmptyOrNull(chaXunData.getPrinId()) && ctx.getMid().equals(chaXunData.getPrinId())) {
		}else if(StrUtil.notEmptyOrNull(chaXunData.getcId()) && ctx.getMid().equals(chaXunData.getcId())) {
		} else {
			return false;
		}
		return true;
	}
	
	
	
	
	/**
	 * 显示修改、完成项目等popup
	 * @param ctx 
	 * @param chaXunData
	 * @param superMan
	 */
	public static void showEditPopup(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData, boolean superMan) {
		if(chaXunData == null) {
			return;
		} 
		// These numeric ids are the values doClick switches on, so changing one means changing its
		// case too.
		ActionItem editAction = new ActionItem(1, "编辑", null);
		ActionItem completeAction = new ActionItem(2, "完成", null);
		ActionItem saveAction = new ActionItem(10, "存档", null);//保存
		ActionItem restartAction = new ActionItem(4, "重启", null);
		ActionItem deleteAction = new ActionItem(3, "删除", null);
		
		// The view is built before the dialog exists, so the anonymous handler reaches the dialog
		// through this one-slot array, which is filled before show.
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 1:
					modifyProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				case 2:
					completeProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				case 4:
					restartProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
					case 10:
					saveProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				case 3:
					deleteConfirm(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
				}
			}
		};
		
		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();
		
		// Delete and edit are always offered; the status-change group depends on the project's
		// status.
		ops.add(deleteAction);
		ops.add(editAction);
		
		// An archived project gets no status changes. Otherwise superMan adds archive, and a
		// finished project offers restart while any other status offers complete; a finished
		// project for a superMan thus shows archive and restart.
		if(chaXunData.getStatus()!=EnumData.CsProjectStatusEnum.SAVE.getValue()) {
			if(superMan) {
				changes.add(saveAction);
			}
			if(chaXunData.getStatus()==EnumData.CsProjectStatusEnum.FINISH.getValue()) {
				changes.add(restartAction);
			} else {
					changes.add(completeAction);	
		    }
		}
		 
		
		view.initWorkOpInfo(ops, changes);
		// The dialog is stored in the holder before show, so any click after display finds it set.
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, chaXunData.getTitle());
		dialogHolder[0].show();
	}
	/**
	 * 显示修改、完成项目等popup
	 * @param ctx 
	 * @param chaXunData
	 * @param superMan
	 */
	public static void showReportProjectEditPopup(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData, boolean superMan) {
		if(chaXunData == null) {
			return;
		} 
		ActionItem startAction = new ActionItem(1, "启动", null);
		ActionItem deleteAction = new ActionItem(3, "删除", null);
		
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {
			@Override
			public void doClick(int actionId) {
				switch (actionId) {
				case 1:
					startReportProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				case 3:
					deleteConfirm(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
					case 10:
					saveProject(ctx, chaXunData);
					dialogHolder[0].dismiss();
					break;
				default:
					dialogHolder[0].dismiss();
				}
			}
		};
		
		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();
		
		 
		// Only start and delete are offered here; the change group stays empty.
		ops.add(startAction);
		ops.add(deleteAction);
		 
		
		
		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, chaXunData.getTitle());
		dialogHolder[0].show();
	}
	/**
	 * Sends the project's coId rather than gCoId, and does no null check, so chaXunData must be
	 * non-null. On success the result is RESULT_OK so the opener can react, and the screen closes
	 * unless it is the list activity.
	 */
	public static void startReportProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		ServiceParams params = new ServiceParams(RequestType.START_CS_REPORT_PROJECT.order());
		params.setmCoId(chaXunData.getCoId());
		params.put("pjId", chaXunData.getPjId());
		
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx){
			@Override
			public void onResult(ResultEx result) {
				
				if(result.isSuccess()) {
					L.toastLong("启动成功");
					ctx.setResult(Activity.RESULT_OK);
					if(!(ctx instanceof ConsultationProjectActivity)){
						ctx.finish();
					}
					
				}
			}
		});
		
	}
	public static void restartProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		if(chaXunData == null) {
			return;
		}
		
		ServiceParams params = null;
		// Only these three activity types get a request; any other caller just logs an error and
		// sends nothing.
		if(ctx instanceof ConsultationProjectActivity ||
				ctx instanceof CsProjectDetailActivity ||
					ctx instanceof CsSerachProjectActivity){
			params = new ServiceParams(RequestType.RESTART_CS_PROJECT.order());
		}
		
		if(params==null) {
			L.e("错误");
		} else {
			
			params.put("pjId", chaXunData.getPjId());
			// The company id comes from the project's gCoId, as in the other status requests.
			params.setHasCoId(false);
			params.setmCoId(chaXunData.getgCoId());
			
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx){
				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()) {
						CsFtChaXunData tmpData = result.getDataObject(CsFtChaXunData.class);
						// The change is applied only when the returned project has the same pjId,
						// compared ignoring case.
						if(tmpData.getPjId().equalsIgnoreCase(chaXunData.getPjId())) {
							// GOGOING is the status written back after a restart.
							changeSuccess(ctx, chaXunData, EnumData.CsProjectStatusEnum.GOGOING.getValue());
							L.toastLong(R.string.tip_project_restart_success);
						}
					} 
					
				}
			});
		}
		
	}
	public static void saveProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		if(chaXunData == null) {
			return;
		}
		
		ServiceParams params = null;
		// Unlike restart and complete, the report-detail activity may also archive.
		if(ctx instanceof ConsultationProjectActivity ||
				ctx instanceof CsProjectDetailActivity ||
					ctx instanceof CsSerachProjectActivity ||
					ctx instanceof CsReportProjectDetailActivity){
			params = new ServiceParams(RequestType.SAVE_CS_PROJECT.order());
		}
		
		if(params==null) {
			L.e("错误");
		} else {
			
			params.put("pjId", chaXunData.getPjId());
			params.setHasCoId(false);
			params.setmCoId(chaXunData.getgCoId());
			
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx){
				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()) {
						CsFtChaXunData tmpData = result.getDataObject(CsFtChaXunData.class);
						if(tmpData.getPjId().equalsIgnoreCase(chaXunData.getPjId())) {
							changeSuccess(ctx, chaXunData, EnumData.CsProjectStatusEnum.SAVE.getValue());
							L.toastLong(R.string.tip_project_save_success);
						}
					} 
					
				}
			});
		}
		
	}
	
	/**
	 * 完成项目
	 * @param ctx
	 * @param chaXunData
	 */
	public static void completeProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		
		if(chaXunData == null) {
			return;
		}
		ServiceParams params = null;
		// Same three caller types as restart; the report-detail activity cannot complete a
		// project.
		if(ctx instanceof ConsultationProjectActivity ||
				ctx instanceof CsProjectDetailActivity ||
					ctx instanceof CsSerachProjectActivity){
			params = new ServiceParams(RequestType.COMPLETE_CS_PROJECT.order());
		}
		
		if(params==null) {
			L.e("错误");
		} else {
			
			params.put("pjId", chaXunData.getPjId());
			params.setHasCoId(false);
			params.setmCoId(chaXunData.getgCoId());
			
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx){
				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()) {
						CsFtChaXunData tmpData = result.getDataObject(CsFtChaXunData.class);
						if(tmpData.getPjId().equalsIgnoreCase(chaXunData.getPjId())) {
							changeSuccess(ctx, chaXunData, EnumData.CsProjectStatusEnum.FINISH.getValue());
							if(!(ctx instanceof ConsultationProjectActivity)){
								ctx.finish();
							}
							
							L.toastLong(R.string.tip_project_complete_success);
						}
					}
					
				}
			});
		}
		
		
	}
	
	
	
	/**
	 * 删除确认框
	 * @param ctx
	 * @param chaXunData
	 */
	public static void deleteConfirm(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		
		// Only the positive button deletes; every button dismisses the dialog.
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					deleteProject(ctx, chaXunData);
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}
	
	protected static void deleteProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		// A null pjId stops here because it keys both the request and the talk-list cleanup.
		if(chaXunData==null || chaXunData.getPjId()==null) {
			return;
		}
		ServiceParams params = null;
		// Only the list and project-detail activities can delete; other callers log an error.
		if(ctx instanceof ConsultationProjectActivity || ctx instanceof CsProjectDetailActivity){
			params = new ServiceParams(RequestType.DEL_CS_PROJECT.order());
		}
		
		if(params==null) {
			L.e("错误");
		} else {
			
			params.put("pjId", chaXunData.getPjId().toString());
			params.setHasCoId(false);
			params.setmCoId(chaXunData.getgCoId());
			
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx){
				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()) {
						// Clears the talk list keyed by pjId, then passes a null status so
						// changeSuccess removes the DB row.
						delProjectWqListDo(chaXunData.getPjId().toString());
						changeSuccess(ctx, chaXunData, null);
						L.toastShort("删除成功");
						
						// Flags CS_PROJECT for refresh and closes non-list screens after a 500 ms
						// delay on a Handler bound to the current thread's Looper.
						new Handler().postDelayed(new Runnable(){

			                @Override
			                public void run() {
			                	ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT);
			        			if(!(ctx instanceof ConsultationProjectActivity)){
			        				ctx.finish();
			        			}
			                }
			                
			            }, 500);
						
					}
				}
			});
		}
	}
 
	
	/**
	 * 状态修改、删除成功需要处理后续动作
	 * @param ctx
	 * @param chaXunData
	 * @param status 新状态，为null表示已删除
	 */
	protected static void  changeSuccess(SharedTitleActivity ctx, CsFtChaXunData chaXunData, Integer status) {
		// A null status means deleted, and the row is removed from the local DB; otherwise the new
		// status is stored and the row updated. The list reloads its fragment, and detail
		// activities mark CS_PROJECT for refresh. The search activity marks refresh and sets the
		// status in memory only, with no DB write. ctx.finish() runs for every type except the
		// list activity, including unmatched types.
		if(ctx instanceof ConsultationProjectActivity){
			if(status==null){
				ctx.getDbUtil().delete(chaXunData);
			} else {
				chaXunData.setStatus(status);
				ctx.getDbUtil().update(chaXunData);
			}
			((ConsultationProjectActivity)ctx).getChaXunFt().initData(null, null);
		} else if(ctx instanceof CsProjectDetailActivity || ctx instanceof CsReportProjectDetailActivity){
			if(status==null){
				ctx.getDbUtil().delete(chaXunData);
			} else {
				chaXunData.setStatus(status);
				ctx.getDbUtil().update(chaXunData);
			}
			ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT);
			
		} else if(ctx instanceof CsSerachProjectActivity){
			ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT);
			// For the search activity the value is only set in memory, so a null status from a
			// delete is stored as null.
			chaXunData.setStatus(status);
		} 		
		if(!(ctx instanceof ConsultationProjectActivity)){
			ctx.finish();
		}
	}
	
	protected static void modifyProject(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData) {
		// Inside the detail activity it switches the pager to index 4. Elsewhere it opens that
		// activity with target "5" and request code 508, passing the row as basedata and gCoId as
		// param_coid.
		if(ctx instanceof CsProjectDetailActivity) {
			((CsProjectDetailActivity) ctx).getDetailPager().setCurrentItem(4);
		} else {
			Intent newIntent = new Intent(ctx, CsProjectDetailActivity.class);
			newIntent.putExtra("title", chaXunData.getTitle());
			newIntent.putExtra("basedata", chaXunData);
			
			newIntent.putExtra("param_coid", chaXunData.getgCoId());
			
			newIntent.putExtra("target", "5");
			ctx.startActivityForResult(newIntent, 508);
		}
		
	}
	
	/**
	 * One confirmation for both operations: the flag picks the prompt text and whether the
	 * positive button restarts or completes.
	 */
	public static void projectopConfirm(final SharedTitleActivity ctx, final CsFtChaXunData chaXunData, final boolean restart) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					if(restart) {
						restartProject(ctx, chaXunData);	
					} else {
						completeProject(ctx, chaXunData);	
					}
					break;
				}
				dialog.dismiss();
			}
		}, restart?"确定要重启项目吗?":"确定完成项目吗?");
		mDialog.show();
	}
	
	protected static void delProjectWqListDo(String pjId){
		TalkListUtil.getInstance().deleteTalkList(pjId);
	}
	
	/**
	 * Uses a requester without an activity, and the success branch does nothing, so callers see no
	 * outcome.
	 */
	public static void addProjectPartInMan(final String pjId, String mans) {
		ServiceParams params = new ServiceParams(RequestType.ADD_PROJEC_PARTIN_MAN.order());
		params.put("pjId", pjId);
		params.put("mans", mans);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if(result.isSuccess()) {
				}
			
			}
		});
	}
	
	/**
	 * 删除项目成员
	 * 
	 * @param ctx
	 * @param selData
	 * @param chaXunData
	 */
	public static void showDeletePartInPopup(final SharedTitleActivity ctx, final SelData selData, final DetailData chaXunData) {
		// canEdit also returns false for null detail data, so nothing is shown without edit
		// rights.
		if (selData == null ) {
			return;
		}
		
		if(!canEdit(ctx, chaXunData)){
			return;
		}
		
		final Dialog[] dialogHolder = new Dialog[1];
		DlgContentView view = new DlgContentView(ctx) {

			@Override
			public void doClick(int actionId) {

				switch (actionId) {
				case 25:
					// The selected member's sId is sent as mans and also handed back as mid for
					// removal from the participant list.
					removeProjectMan(ctx, chaXunData.getPjId(), selData.getsId() , selData.getsId());
					dialogHolder[0].dismiss();

					break;
				default:
					dialogHolder[0].dismiss();
				}
			}
		};

		List<ActionItem> ops = new ArrayList<ActionItem>();
		List<ActionItem> changes = new ArrayList<ActionItem>();

		// The label is the remove-prefix string followed by the member's name.
		ActionItem deletPartInActionItem = new ActionItem(25, ctx
				.getString(R.string.remove_people_pre)+selData.getmName(), null);
		
		ops.add(deletPartInActionItem);
		view.initWorkOpInfo(ops, changes);
		dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view, null);
		dialogHolder[0].show();

	}
	
	/**
	 * On success flags CS_PROJECT_MAN for refresh and, when called from the participant activity,
	 * tells it to drop mid from its list.
	 */
	private static void removeProjectMan(final SharedTitleActivity ctx, final String pjId, String mans, final String mid){
		
		ServiceParams params = new ServiceParams(RequestType.DEL_PROJEC_PARTIN_MAN.order());
		params.put("pjId", pjId);
		params.put("mans", mans);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx, RequestType.DEL_PROJEC_PARTIN_MAN.strName()) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					ContactApplicationLogic.addRf(ModuleRefreshKey.CS_PROJECT_MAN);
					if (ctx instanceof PartInContactActivity){
						((PartInContactActivity) ctx).removePartInSuccess(mid);
					}
					L.toastShort("删除成功");
				}
			}

			@Override
			public void onError(Integer errCode) {

			}
		});
		
		
	}
	

}
