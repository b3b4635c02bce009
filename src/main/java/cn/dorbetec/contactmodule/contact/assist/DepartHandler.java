/*
 * Static helpers for department screens. Popup menus dispatch to edit, delete or add-child
 * actions. The delete, add and member calls send ServiceParams through UserService and set the
 * company id explicitly with setHasCoId(false) and setmCoId. On success, requests refresh state by
 * posting RefreshEvent(26) on EventBus, by resyncing contacts through pushChange, or both, and
 * some also finish the current activity. Deletes started from the menus pass through deleteConfirm
 * before deleteDepartment runs.
 */
package cn.dorbetec.contactmodule.contact.assist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.DepartmentModifyActivity;
import cn.dorbetec.contactmodule.contact.activity.DepartmentSecondActivity;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.DlgContentView;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartHandler {

	/**
	 * 显示修改部门弹出列表
	 */
	public static void showEditPopup(final SharedTitleActivity ctx, final DepartmentData departmentData) {

		// doClick switches on the ids 1 and 3, so these values must stay in step with its cases.
		ActionItem editAction = new ActionItem(1, "编辑", null);
		ActionItem deleteAction = new ActionItem(3, "删除", null);
		if (departmentData != null) {
			// The view is created before the dialog it belongs to, so a one-element array lets the
			// anonymous view reach that dialog later; every branch dismisses it.
			final Dialog[] dialogHolder = new Dialog[1];
			DlgContentView view = new DlgContentView(ctx) {

				@Override
				public void doClick(int id) {
					// Any id other than 1 or 3 only closes the dialog.
					switch (id) {

					case 1:
						DepartHandler.editDepartment(ctx, departmentData);
						dialogHolder[0].dismiss();
						break;
					case 3:
						deleteConfirm(ctx, departmentData);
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
			// Delete is added before edit, so it is listed first; the second list is passed empty.
			ops.add(deleteAction);
			ops.add(editAction);
			view.initWorkOpInfo(ops, changes);
			// The dialog title is the department name; when departmentData is null, no dialog is
			// shown at all.
			dialogHolder[0] = DialogUtil.initWorkOpDialog(ctx, null, view,
					departmentData.getDepartmentName());
			dialogHolder[0].show();
		}

	}

	/**
	 * 确认删除部门
	 */
	public static void deleteConfirm(final SharedTitleActivity ctx, final DepartmentData departmentData) {

		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					DepartHandler.deleteDepartment(ctx, departmentData);
					break;
				}
				// Every button dismisses the dialog, but only the positive button triggers the
				// delete.
				dialog.dismiss();
			}
		}, "确定要删除该部门吗?");
		mDialog.show();
	}

	/**
	 * Opens the create screen; with null depData no parentId extra is added, so the screen
	 * receives only the company id.
	 */
	public static void toAddDepartment(SharedTitleActivity ctx, DepartmentData depData, String coId) {

		Intent intent = new Intent(ctx, DepartmentModifyActivity.class);
		if (depData != null) {
			intent.putExtra("parentId", depData.getDepartmentId());
		}
		intent.putExtra("param_coid", coId);
		ctx.startActivity(intent);
	}


	/**
	 * 删除部门
	 */
	public static void deleteDepartment(final SharedTitleActivity ctx, final DepartmentData departmentData) {

		// Nothing is sent when the data or its department id is null.
		if (departmentData != null && departmentData.getDepartmentId() != null) {
			ServiceParams params = new ServiceParams(ContactRequestType.DELETE_DEPAERT.order());
			params.put("departmentId", departmentData.getDepartmentId());
			params.setHasCoId(false);
			params.setmCoId(departmentData.getCoId());

			UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						// The local row is removed only after the server reports success, keyed by
						// the same department id; a failed request leaves the local copy and the
						// screen unchanged.
						ctx.getDbUtil().deleteById(DepartmentData.class, departmentData.getDepartmentId());
						L.toastShort("部门删除成功");
						EventBus.getDefault().post(new RefreshEvent(26));
						// Only the department detail screen closes itself after a delete; other
						// callers stay open.
						if (ctx instanceof DepartmentSecondActivity) {
							ctx.finish();
						}
					}
				}
			});
		}
	}

	/**
	 * 编辑部门
	 */
	public static void editDepartment(SharedTitleActivity ctx, DepartmentData departmentData) {
		// departmentData must be non-null because its name is read without a check; the whole
		// object goes under "basedata", with onlyShow passed as false.
		Intent newIntent = new Intent(ctx, DepartmentSecondActivity.class);
		newIntent.putExtra("title", departmentData.getDepartmentName());
		newIntent.putExtra("basedata", departmentData);
		newIntent.putExtra("param_coid", departmentData.getCoId());
		newIntent.putExtra("onlyShow", false);
		ctx.startActivity(newIntent);
	}

	/**
	 * 新建部门
	 * 
	 * @param departName
	 *            部门名称
	 * @param paramMid
	 *            联系人
	 * @param parentId
	 *            父部门id（不传默认为企业）
	 */
	public static void addDepartment(final SharedTitleActivity ctx, final String departName, String paramMid,
			String parentId, final String coId) {

		// A null or empty name shows a toast and sends nothing.
		if (StrUtil.isEmptyOrNull(departName)) {
			L.toastShort("请输入部门名称");
		} else {
			ServiceParams params = new ServiceParams(ContactRequestType.ADD_DEPARTMENT.order());
			// mids and parentId are added only when non-empty, so a blank parentId leaves that
			// parameter out of the request.
			if (StrUtil.notEmptyOrNull(paramMid)) {
				params.put("mids", paramMid);
			}
			params.put("departmentName", departName);
			if (StrUtil.notEmptyOrNull(parentId)) {
				params.put("parentId", parentId);
			}
			params.setHasCoId(false);
			params.setmCoId(coId);
			// The requester is tagged with departName, and onResult compares getId() with it so
			// that only the response to this request acts.
			UserService.getDataFromServer(false, params, new ServiceRequester(ctx, departName) {

				@Override
				public void onResult(ResultEx result) {
					
					if (getId().equals(departName) && result.isSuccess()) {
						// On success, marks department data for refresh, resyncs the company's
						// contacts, notifies listeners and closes the form.
						ContactApplicationLogic.addRf(RefreshKey.DEPARTMENT);
						pushChange(ctx,coId);
						EventBus.getDefault().post(new RefreshEvent(26));
						ctx.finish();
					}
				}
			});
		}
	}

	/**
	 * With null departData, the global company id from SytevioApplication is used. Only the member
	 * ids are sent, and the caller's requester receives the result.
	 */
	public static void removeDepartMan(String mid, DepartmentData departData, ServiceRequester requester) {

		ServiceParams params = new ServiceParams(ContactRequestType.REMOVE_DEPARTMENT_MEM.order());
		params.put("mids", mid);
		params.setHasCoId(false);
		if (departData == null)
			params.setmCoId(SytevioApplication.getgMCoId());
		else
			params.setmCoId(departData.getCoId());
		UserService.getDataFromServer(false, params, requester);
	}

	/**
	 * departData must be non-null. onError is overridden to do nothing, and a success only resyncs
	 * contacts, with no EventBus event.
	 */
	public static void addDepartMan(final SharedTitleActivity ctx, String midStr, final DepartmentData departData) {
		ServiceParams params = new ServiceParams(ContactRequestType.ADD_DEPARTMENT_MEM.order());
		params.put("mids", midStr);
		params.put("departmentId", departData.getDepartmentId());
		params.setHasCoId(false);
		params.setmCoId(departData.getCoId());
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx, departData.getDepartmentId()) {

			@Override
			public void onError(Integer errCode) {
			}

			@Override
			public void onResult(ResultEx result) {

				// Uses the same id check as addDepartment, keyed here by department id.
				if (getId().equals(departData.getDepartmentId())) {
					if (result.isSuccess()) {
						pushChange(ctx, departData.getCoId());
					}
				}
			}
		});
	}

	/**
	 * 群发消息
	 */
	public static void sendAllMsg(final SharedTitleActivity ctx, List<EnterpriseContact> lsCache) {
		ContactRouterUtil.router().sendDiscussByContacts(ctx, lsCache);

	}

	/**
	 * Resyncs the contacts of coId through ContactUtil.syncContact; ctx is not read.
	 */
	public static void pushChange(final SharedTitleActivity ctx, String coId) {
		ContactUtil.syncContact(coId);
	}

	/**
	 * 处理部门 点击事件
	 */
	public static void initPopDep(final SharedTitleActivity ctx, TitlePopup titlePopup, final DepartmentData departmentData) {
		// The order of the items fixes the positions handled below: 0 adds a child department and
		// 1 deletes.
		titlePopup.addAction(new TitleItem(ctx, "添加子部门", null));
		titlePopup.addAction(new TitleItem(ctx, "删除", null));
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

			@Override
			public void onItemClick(TitleItem item, int position) {

				switch (position) {
				case 0:
					// Passes getgCoId as the company id, then finishes the current screen right
					// after starting the create screen.
					DepartHandler.toAddDepartment(ctx, departmentData, departmentData.getgCoId());
					ctx.finish();
					break;
				case 1:
					// Delete still asks for confirmation first.
					deleteConfirm(ctx, departmentData);
					break;
				}
			}
		});
	}
}
