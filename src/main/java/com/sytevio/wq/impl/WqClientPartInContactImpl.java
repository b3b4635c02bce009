/*
 * Backs the participant-list screen with a lazily created singleton that picks its behaviour from
 * the runtime type of the entity data: long-press removal, principal markers on names, the add
 * button and row clicks. Each protocol method returns null, or a null listener, when the entity
 * type is not one it handles. For safety-disclosure entities, the add button opens a group picker
 * with request code 100. onActivityResult, seeing the same code, joins the picked group ids and
 * worker mids into comma-separated strings and sends an add request. Removal of a disclosure
 * member goes through a confirm dialog, then a remove request. Both requests post RefreshEvent(72)
 * when they return.
 */
package com.sytevio.wq.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.contact.partin.PartInProtocal;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.detail.DetailData;
import com.sytevio.wq.modules.work.crm.data.CustomerManage;
import com.sytevio.wq.modules.work.file.data.DocAuthority;
import com.sytevio.wq.modules.work.project.assist.ProjectHandle;
import com.sytevio.wq.modules.work.safety.data.CommonData;
import com.sytevio.wq.modules.work.safety.data.GroupChooseData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.disclosure.GroupSelectListActivity;
import com.sytevio.wq.modules.work.task.assist.TaskHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WqClientPartInContactImpl implements PartInProtocal {

	/**
	 * Private so the holder below creates the only instance.
	 */
	private WqClientPartInContactImpl() {

	}

	/**
	 * The nested holder class is initialised on the first getInstance call, so INSTANCE is built
	 * lazily and exactly once under the JVM's class-initialisation locking.
	 */
	private static class WqClientPartInImplHolder {
		private static final WqClientPartInContactImpl INSTANCE = new WqClientPartInContactImpl();
	}

	public static WqClientPartInContactImpl getInstance() {
		return WqClientPartInImplHolder.INSTANCE;
	}

	/**
	 * Returns true whenever paramData is one of the listed types, even when an edit check fails
	 * and no popup appears; returns null for any other type. mid is the pressed contact's sId and
	 * is the member id handed to the generic popup and to the disclosure removal request.
	 */
	@Override
	public Boolean itemLongClick(final PartInContactActivity ctx, SelData selData, BaseData paramData) {
		final String mid = selData.getsId();
		Boolean result = null;
		if (paramData instanceof DiscussData) {
			result = true;
			DiscussHandle.showDeletePartInPopup(ctx, selData, (DiscussData) paramData);
		} else if (paramData instanceof ProjectData) {
			result = true;
			ProjectHandle.showDeletePartInPopup(ctx, selData, (ProjectData) paramData);
		} else if (paramData instanceof DetailData) {
			result = true;
			// Without edit rights nothing is shown, but result is already true, so the press still
			// counts as handled.
			if (CsProjectHandle.canEdit(ctx, (DetailData) paramData)) {
				CsProjectHandle.showDeletePartInPopup(ctx, selData, (DetailData) paramData);
			}
		} else if (paramData instanceof CsContractData) {
			result = true;
			if (CsContractShowDetailHandle.canEdit((CsContractData) paramData, ctx)) {
				L.e("移除操作！");
				CsContractHandle.showDeletePartInPopup(ctx, selData, (CsContractData) paramData);
			}
		} else if (paramData instanceof TaskData) {
			result = true;
			TaskHandle.showDeletePartInPopup(ctx, selData, (TaskData) paramData);
		} else if (paramData instanceof CustomerManage) {
			result = true;
			// Refuses to remove the last remaining contact of a customer.
			if (ctx.onlyOneContact()) {
				L.toastShort("不能全部移除");
			} else {
				PartInContactActivity.showDeletePartInPopup(ctx, selData, mid);
			}
		} else if (paramData instanceof WorkerData) {
			result = true;
			PartInContactActivity.showDeletePartInPopup(ctx, selData, mid);
		} else if (paramData instanceof SafeDisclosureData) {
			result = true;
			deleteSafeDisclosureManConfirm(ctx, mid, (SafeDisclosureData) paramData);
		} else if (paramData instanceof DocAuthority) {
			result = true;
			// The last-contact guard applies only when the visible title contains one of two
			// keywords. Because && binds tighter than ||, the test reads (non-empty and contains
			// first) or (non-empty and contains second). Any other title removes without the
			// guard.
			String title = ctx.sharedTitleView.getTextViewTitle().getText().toString();
			if (StrUtil.notEmptyOrNull(title) && title.contains("管理员") || StrUtil.notEmptyOrNull(title) && title.contains("考勤人员")) {
				if (ctx.onlyOneContact()) {
					L.toastShort("不能全部移除");
				} else {
					PartInContactActivity.showDeletePartInPopup(ctx, selData, mid);

				}
			} else {
				PartInContactActivity.showDeletePartInPopup(ctx, selData, mid);
			}
		}
		return result;
	}

	/**
	 * 删除交底人
	 */
	private void deleteSafeDisclosureManConfirm(final PartInContactActivity ctx, final String mid, final SafeDisclosureData disclosureData) {
		// Only the positive button triggers deleteMember; every button, positive or not, dismisses
		// the dialog.
		Dialog dialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:// 确定
					deleteMember(ctx, disclosureData, mid);
					break;
				}
				dialog.dismiss();
			}

		}, "删除交底成员");
		dialog.show();
	}

	/**
	 * disclosureId and man are added only when non-empty, so the request can go out without
	 * either. On result, the activity drops mid from its list locally and RefreshEvent(72) is
	 * posted for other listeners.
	 */
	private void deleteMember(final PartInContactActivity ctx, SafeDisclosureData disclosureData, final String mid) {
		ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_MEMBER_REMOVE.order());
		if (disclosureData != null && StrUtil.notEmptyOrNull(disclosureData.getDisclosureId())) {
			params.put("disclosureId", disclosureData.getDisclosureId());
		}
		if (StrUtil.notEmptyOrNull(mid)) {
			params.put("man", mid);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				L.toastShort("删除交底成员成功~");
				ctx.removePartInSuccess(mid);
				EventBus.getDefault().post(new RefreshEvent(72));
			}

		});
	}

	/**
	 * Marks the principal's name for discussion, project and task entities and returns true;
	 * returns null for other types without touching the view.
	 */
	@Override
	public Boolean showOthers(PartInContactActivity ctx, TextView tvContactName, SelData contact, BaseData paramData) {
		if (paramData instanceof DiscussData) {
			setDiscussPrinView(ctx, tvContactName, contact, paramData);
		} else if (paramData instanceof ProjectData) {
			setProjectPrinPrinView(ctx, tvContactName, contact, paramData);
		} else if (paramData instanceof TaskData) {
			setTaskPrinPrinView(ctx, tvContactName, contact, paramData);
		} else {
			return null;
		}
		return true;
	}

	private void setDiscussPrinView(PartInContactActivity ctx, TextView tvContactName, SelData contact, BaseData paramData) {
		// The contact id is compared case-insensitively with the principal id. A match gets the
		// d_prin drawable; otherwise any compound drawables left on the TextView are cleared.
		if (contact.getsId().equalsIgnoreCase(((DiscussData) paramData).getPrinId())) {
			ctx.addAdminView(tvContactName, R.drawable.d_prin);
		} else {
			tvContactName.setCompoundDrawables(null, null, null, null);
		}
	}

	private void setProjectPrinPrinView(PartInContactActivity ctx, TextView tvContactName, SelData contact, BaseData paramData) {
		if (contact.getsId().equalsIgnoreCase(((ProjectData) paramData).getPrinId())) {
			// Unlike discussions, project and task principals are marked with a null drawable.
			ctx.addAdminView(tvContactName, null);
		} else {
			tvContactName.setCompoundDrawables(null, null, null, null);
		}
	}

	private void setTaskPrinPrinView(PartInContactActivity ctx, TextView tvContactName, SelData contact, BaseData paramData) {
		if (contact.getsId().equalsIgnoreCase(((TaskData) paramData).getPrinId())) {
			ctx.addAdminView(tvContactName, null);
		} else {
			tvContactName.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Acts only for SafeDisclosureData with RESULT_OK and request code 100, the code getAddClick
	 * starts the picker with. It returns true then even if the extras are missing and no request
	 * is sent, and null in every other case.
	 */
	@Override
	public Boolean onActivityResult(int requestCode, int resultCode, Intent data, BaseData paramData) {
		Boolean result = null;
		if (paramData instanceof SafeDisclosureData) {
			if (resultCode == Activity.RESULT_OK && requestCode == 100) {
				if (data != null && data.getExtras() != null) {
					// productModeData is a JSON array of GroupChooseData. Entries that are null or
					// have an empty gId are skipped. Example: gIds "g1", null, "g2" give "g1,g2".
					String modeDataList = data.getExtras().getString("productModeData");
					String groups = "";
					if (StrUtil.notEmptyOrNull(modeDataList)) {
						List<GroupChooseData> datas = JSON.parseArray(modeDataList, GroupChooseData.class);
						if (StrUtil.listNotNull(datas)) {
							for (GroupChooseData groupChooseData : datas) {
								if (groupChooseData != null && StrUtil.notEmptyOrNull(groupChooseData.getgId())) {
									if (StrUtil.isEmptyOrNull(groups)) {
										groups = groupChooseData.getgId();
									} else {
										groups += "," + groupChooseData.getgId();
									}
								}
							}
						}
					}
					String selDataListStr = data.getExtras().getString("selDataList");
					String selDatasStr = "";
					if (StrUtil.notEmptyOrNull(selDataListStr)) {
						List<WorkerData> selDataList = JSON.parseArray(selDataListStr, WorkerData.class);
						if (StrUtil.listNotNull(selDataList)) {
							for (WorkerData selData : selDataList) {
								// Both sides are wrapped in commas so a mid is not matched inside
								// a longer one. Example: with selDatasStr "112", mid "12" gives
								// ",112," vs ",12,", which does not match, so it becomes "112,12".
								// A second "12" is then skipped as a duplicate.
								if (selData != null && StrUtil.notEmptyOrNull(selData.getMid()) && !("," + selDatasStr + ",").contains("," + selData.getMid() + ",")) {
									if (StrUtil.isEmptyOrNull(selDatasStr)) {
										selDatasStr = selData.getMid();
									} else {
										selDatasStr += "," + selData.getMid();
									}
								}
							}
						}
					}
					// 新增人员
					editMember(groups, selDatasStr, (SafeDisclosureData) paramData);
				}
				result = true;
			}
		}

		return result;
	}

	/**
	 * groups and mans may be empty strings when nothing was picked. Unlike removal, success only
	 * posts RefreshEvent(72) and does not update the activity's list directly.
	 */
	private void editMember(String groups, String selDataStr, SafeDisclosureData paramData) {
		ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_MEMBER_ADD.order());
		params.put("disclosureId", paramData.getDisclosureId());
		params.put("groups", groups);
		params.put("mans", selDataStr);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				L.toastShort("新增交底成员成功~");
				EventBus.getDefault().post(new RefreshEvent(72));
			}

		});
	}

	/**
	 * Builds a listener only for SafeDisclosureData entities; every other entity gets null.
	 */
	@Override
	public View.OnClickListener getAddClick(final SharedTitleActivity ctx, final PartInParam param, final Integer reqCode) {
		View.OnClickListener listener = null;
		if (param.getEntityData() instanceof SafeDisclosureData) {
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Preselected mids are copied in first. Department keys are resolved through
					// ContactUtil, and keys with no stored department are skipped.
					ContactIntentData intentData = new ContactIntentData();
					if (StrUtil.listNotNull(param.getPartIns())) {
						intentData.getSelMids().addAll(param.getPartIns());
					}
					if (StrUtil.listNotNull(param.getDeparts())) {
						DepartmentData departmentData = null;
						String relKey = null;
						for (String str : param.getDeparts()) {
							relKey = ContactUtil.getRealKey(str);
							departmentData = ContactUtil.getDepartFromDb(relKey);
							if (departmentData != null) {
								intentData.add(relKey, SelTypeEnum.SEL_DEP.getType(), departmentData);
							}
						}
					}
					if (param.isOnlyCo()) {
						intentData.setSelCoId(param.getCoId());
					}
					intentData.setWantAll(param.isWantAll());
					// paramStr is taken after the selections, company and wantAll are set but
					// before the department options and title, and is passed to partInAddClick
					// when an add interface is present.
					String paramStr = intentData.getParamMidStr("", false);
					if (param.getAddInterface() != null) {
						param.getAddInterface().partInAddClick(paramStr);
					}
					intentData.setOnlyDep(param.isOnlyDep());
					intentData.setDepRadio(param.isDepRadio());
					intentData.setDepFilter(param.getDepFilter());
					intentData.setDepSelMan(param.isDelSelMan());
					intentData.setAtTitle(param.getTitle());

					// The picker receives CommonData carrying pjId from gWorkerPjId. Request code
					// 100 must stay in step with the check in onActivityResult.
					Map<String, String> map = new HashMap<String, String>();
					map.put("pjId", ContactApplicationLogic.gWorkerPjId());
					CommonData commonData = new CommonData("选择班组", ContactRequestType.WORKER_GROUP_SYNC.order(), map);
					Intent intent = new Intent(ctx, GroupSelectListActivity.class);
					intent.putExtra("commonData", commonData);
					intent.putExtra("canSelect", true);
					ctx.startActivityForResult(intent, 100);
				}
			};
		}
		return listener;
	}

	/**
	 * A listener exists only when param is non-null, wantOthItemClick is set and the entity is a
	 * discussion. Adapter items are cast to String and used as mids to look up the SelData for the
	 * current coId, which is passed to itemAdminClick with true.
	 */
	@Override
	public AdapterView.OnItemClickListener getOnItemClick(final PartInContactActivity ctx, PartInParam param) {
		AdapterView.OnItemClickListener listener = null;
		if (param != null && param.isWantOthItemClick()) {
			if (param.getEntityData() instanceof DiscussData) {
				listener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						SelData tmpObj = ContactUtil.getCMByMid(((String) parent.getItemAtPosition(position)), ctx.getCoIdParam());
						ctx.getContactView().itemAdminClick(tmpObj, true);
					}
				};
			}
		}
		return listener;
	}
}
