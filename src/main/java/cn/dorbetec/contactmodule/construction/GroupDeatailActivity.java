/*
 * Shows one organization as a grid of members and also works as a member picker when
 * ContactApplicationLogic holds selection data. The integer extra "type" picks the kind: 4 company
 * contact list, 1 department, 2 project, 3 worker group. Each onResume parses the "object" JSON
 * extra and sends two requests. One sets canEdit and redraws the title bar; the other is a detail
 * request that fills opId, rewrites object, rebuilds items and calls refresh. The
 * delete-permission check needs both opId and canEdit, so whichever of those replies arrives
 * second sends it. In picker mode, taps add or remove ids in the shared selection and confirm
 * finishes with RESULT_OK; otherwise the title button opens a QR popup or an edit menu whose
 * entries onClick matches by view id.
 */
package cn.dorbetec.contactmodule.construction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.commonmodule.component.view.GroupQrPopView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.data.DialogData;
import com.sytevio.utils.dialog.SharedFullScreenDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 组织详情 ( 通讯录 部门  项目 工人队伍)
 */
public class GroupDeatailActivity extends SharedDetailTitleActivity {
	private ScrollerGridView gvMem;
	private PartInGridadapter gvAdapter;
	/**
	 * Points at this activity so the anonymous adapter and request callbacks can reach it.
	 */
	private GroupDeatailActivity ctx;

	/**
	 * Members shown in the grid; each detail callback replaces it with a new list and refresh
	 * hands it to the adapter.
	 */
	private List<SelData> items = new ArrayList<SelData>();
	private GridView gridView;

	/**
	 * Set from the IS_CAN_OP reply; it stays false until that reply arrives, so the title button
	 * starts as the QR icon.
	 */
	private Boolean canEdit = false;
	/**
	 * Set from the IS_CAN_DELETE reply; it decides whether the edit menu lists the delete entry.
	 */
	private Boolean canDelete = false;

	/**
	 * Member count shown in the title; it keeps its last value when a reply brings no members.
	 */
	private int count = 0;
	/**
	 * Organization kind from the intent. It is only assigned when the extra is non-zero; at 0,
	 * getData loads nothing.
	 */
	private int type;
	/**
	 * Object parsed from the object string by getData; the QR popup is only shown while this is
	 * non-null.
	 */
	private Object obj;

	private Dialog dynamicDialog;
	private String paramMid;
	/**
	 * True when the picker chooses exactly one admin, so a single tap sets the admin and closes
	 * the screen.
	 */
	private boolean bSelectAdmin = false;
	/**
	 * Organization name taken in getData; refresh appends the member count to it.
	 */
	private String title = "";
	private GroupQrPopView groupQrPopView;
	/**
	 * JSON text from the intent, replaced after each detail reply by the reply's toString, so the
	 * next onResume and GroupAddActivity read that instead.
	 */
	private String object;
	/**
	 * Condition fragment ending in " and " that is passed to the search screen; it is set only for
	 * a department with an id or a worker group with a gId.
	 */
	private String whereSerachString;
	private String opId = "";// 对操作id的封装
	private String opIdEx = ""; // 工人队伍中封装项目id

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.group_detail);
		// Company id later read through getCoIdParam when setPartIn runs after a pick.
		coIdParam = SytevioApplication.getgMCoId();
        if (getIntent().getExtras() != null && StrUtil.notEmptyOrNull(getIntent().getExtras().getString("object"))) {
            object = getIntent().getExtras().getString("object");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("type") != 0) {
            type = getIntent().getExtras().getInt("type");
        }
		ctx = this;
        sharedTitleView.initTopBanner("组织详情");
		// Runs here with canEdit still false; each permission reply calls it again.
		initOpTitle();
		// Runs after initOpTitle, so the search icon is shown even in picker mode, where
		// initOpTitle hid it.
		ViewUtils.showView(sharedTitleView.getIvSer());
		// Ids already selected when the screen opens; setCheck locks them when the selection may
		// not drop entries.
		if (getSelectData() != null)
			paramMid = getSelectData().getParamMidStr("", false);
		initgvMem();
	}

	/**
	 * Sets up the title bar for the current mode and reruns whenever a permission reply changes
	 * canEdit. In picker mode it shows a confirm button, which it hides for a single admin pick
	 * (isAdmin with maxMan 1) because a tap already finishes. Outside picker mode the right button
	 * shows the QR icon without edit rights, or the edit icon with them; in that case it also
	 * requests the delete check, except for the company list (type 4).
	 */
	private void initOpTitle() {
		if (getSelectData() != null) {
			sharedTitleView.initTopBanner(getSelectData().getAtTitle(), "确定");
			ViewUtils.hideView(sharedTitleView.getIvSer());
			if (getSelectData().isAdmin() && getSelectData().getMaxMan() != null && getSelectData().getMaxMan() == 1) {
				bSelectAdmin = true;
				ViewUtils.hideView(sharedTitleView.getButtonStringRight());
			}
		} else {
            if (!canEdit) {
                sharedTitleView.getButtonRight().setImageResource(R.drawable.icon_huierweima);
            } else {
                sharedTitleView.getButtonRight().setImageResource(R.drawable.topbar_bianji);
                if (type != 4) {
                    getCanDeleteOperation();
                }
            }
			sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
		}
	}

	private void initgvMem() {
		gvMem = (ScrollerGridView) findViewById(R.id.sc_depart);
		gvMem.setAdapter(getGvAdapter());
		gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getSelectData() != null) {
					// The check box is read from the row's tag; a hidden box, as setCheck leaves
					// it in admin mode, still lets the tap through.
					CheckBox box = ((PartInGridadapter.MemViewHolder) view.getTag()).cbChoose;
					// 可见但不可用的选择框不响应点击
					if (box.getVisibility() != View.VISIBLE || box.isEnabled()) {
						onSelectItemClick(position);
					}
				} else {
					onCommonItenClick(position);
				}
			}
		});
	}

	/**
	 * Finishes with RESULT_OK in picker mode so the caller reads the shared selection, otherwise
	 * with RESULT_CANCELED.
	 */
	protected void buttonSureClick() {
		if (getSelectData() != null) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	protected void onSelectItemClick(int position) {
		if (position < items.size()) {

			SelData contact = items.get(position);
			if (contact != null) {
				// Admin pick looks the id up among the current company's contacts, then among
				// workers, stores the result as admin (null if neither knows the id) and closes at
				// once.
				if (bSelectAdmin) {
					SelData tmpObj = ContactUtil.getCMByMid(contact.getsId(), SytevioApplication.getgMCoId());
					if (tmpObj == null)
						tmpObj = WorkerData.getWkById(contact.getsId());

					getSelectData().setAdminContact(tmpObj);
					buttonSureClick();
					return;
				}
				// A second tap on a checked member removes its id from the selection and unchecks
				// it.
				boolean isChecked = contact.getChecked();
				if (isChecked) {
					getSelectData().remove(contact.getsId(), SelTypeEnum.SEL_CONTACT.getType());
					contact.setChecked(false);
				} else {
					// Refuses a new pick once the selected count equals maxMan; with maxMan 3 and
					// three ids already chosen, only the toast appears.
					if (getSelectData().getMaxMan() != null
							&& getSelectData().getSelMids().size() == getSelectData().getMaxMan()) {
						L.toastShort("最多只能选" + getSelectData().getMaxMan() + "个人");
						return;
					}
					// Worker-group members are cast to WorkerData; a worker without a mid cannot
					// be picked.
					if (type == 3 && getSelectData() != null) {
						WorkerData workerData = (WorkerData) contact;
						if (StrUtil.isEmptyOrNull(workerData.getMid())) {
							L.toastShort("该工人无法选中~");
							return;
						}
						getSelectData().add(workerData.getsId(), SelTypeEnum.SEL_CONTACT.getType(), null);
						contact.setChecked(true);

					} else {
						getSelectData().add(contact.getsId(), SelTypeEnum.SEL_CONTACT.getType(), null);
						contact.setChecked(true);
					}
				}
				// setPartIn runs after every change, then the adapter redraws so setCheck re-reads
				// the selection for each cell.
				ContactUtil.setPartIn(ctx, getCoIdParam());
				getGvAdapter().notifyDataSetChanged();
			}
		}
	}

	/**
	 * Outside picker mode a member cell opens through ContactViewUtil.selClick; position
	 * items.size()+1 toggles the adapter's delete display, and any other position is ignored.
	 */
	protected void onCommonItenClick(int position) {
		if (position < items.size()) {
			SelData contact = items.get(position);
			if (contact != null)
				ContactViewUtil.selClick(ctx, contact);
		} else if (position == (items.size() + 1)) {
			getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
		}
	}

	/**
	 * Builds the adapter once and overrides setCheck to draw each cell's check box from the shared
	 * selection; the add cell, delete button and admin label are switched off.
	 */
	private PartInGridadapter getGvAdapter() {
		if (gvAdapter == null) {
			gvAdapter = new PartInGridadapter(this, null, true) {
				@Override
				public void setCheck(PartInGridadapter.MemViewHolder holder, final SelData contact) {
					if (GroupDeatailActivity.this.ctx.getSelectData() != null
							&& !GroupDeatailActivity.this.ctx.getSelectData().isAdmin()) {
						ViewUtils.showView(holder.cbChoose);
						// A member whose id is already in the selection is shown checked and also
						// marked checked on the data object, which onSelectItemClick reads.
						if (ContactApplicationLogic.getInstance().getmAtData().contains(contact.getsId())) {
							holder.cbChoose.setChecked(true);
							contact.setChecked(true);
						} else {
							holder.cbChoose.setChecked(false);
						}

						if (!ContactApplicationLogic.getInstance().getmAtData().isCanDelete()) {
							// Both sides are wrapped in commas so one id cannot match part of
							// another. With paramMid "12,34", id "3" gives ",3,", which ",12,34,"
							// does not contain; id "34" matches, so its box is disabled.
							if (StrUtil.notEmptyOrNull(paramMid) && ("," + paramMid + ",").contains("," + contact.getsId() + ",")) {
								holder.cbChoose.setEnabled(false);
							} else {
								holder.cbChoose.setEnabled(true);
							}
						} else {
							holder.cbChoose.setEnabled(true);
						}
					} else {
						// Outside picker mode, or when picking an admin, the box is unchecked and
						// hidden.
						holder.cbChoose.setChecked(false);
						ViewUtils.hideView(holder.cbChoose);
					}
				}
			};
			gvAdapter.setbCanAdd(false);
			gvAdapter.setbBtDel(false);
			gvAdapter.setbShowAdminLabel(false);
		}
		return gvAdapter;
	}

	/**
	 * Shared selection data held by ContactApplicationLogic; a non-null value is what puts this
	 * screen in picker mode.
	 */
	public ContactIntentData getSelectData() {
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	/**
	 * Clears the grid, parses object by type, takes the name as title and starts the matching
	 * detail load. An empty object or an unknown type leaves the grid empty.
	 */
	public void getData() {
		getGvAdapter().setContacts(null);
        if (StrUtil.notEmptyOrNull(object)) {
            if (type == 4) {// 通讯录
                List<DepartmentData> departmentDataList = new ArrayList<DepartmentData>();
				obj = JSON.parseObject(object, CompanyInfoData.class);
                if (obj != null) {
					CompanyInfoData companyInfoData = (CompanyInfoData) obj;
                    if (companyInfoData != null) {
                        if (StrUtil.notEmptyOrNull(companyInfoData.getCoName())) {
                            title = companyInfoData.getCoName();
                        }
                        DepartmentData departmentData = new DepartmentData();
                        // The company list passes a blank DepartmentData, so no departmentId or
                        // search filter is sent and the reply never sets opId.
                        getDetailsDep(departmentData);
                    }
                }
            } else if (type == 1) {// 通讯录部门
                List<EnterpriseContact> employeeList = new ArrayList<EnterpriseContact>();
                obj = JSON.parseObject(object, DepartmentData.class);
                if (obj != null) {
					DepartmentData departmentData = (DepartmentData) obj;
                    if (departmentData != null) {
                        if (StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
                            title = departmentData.getDepartmentName();
                        }
                        getDetailsDep(departmentData);
                    }
                }
            } else if (type == 2) {// 项目
                List<WorkerProjectMember> manList = new ArrayList<WorkerProjectMember>();
                obj = JSON.parseObject(object, WorkerProject.class);
                if (obj != null) {
                    WorkerProject workerProject = (WorkerProject) obj;
                    if (workerProject != null) {
                        if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
                            title = workerProject.getTitle();
                        }
                        getDetailsWorkProject(workerProject);
                    }
                }
            } else if (type == 3) {// 工人队伍
                List<WorkerData> workerList = new ArrayList<WorkerData>();
                obj = JSON.parseObject(object, WorkerGroup.class);
                if (obj != null) {
                    WorkerGroup workerGroup = (WorkerGroup) obj;
                    if (workerGroup != null) {
                        if (StrUtil.notEmptyOrNull(workerGroup.getName())) {
                            title = workerGroup.getName();
                        }
                        getDetailsWorkGroup(workerGroup);
                    }
                }
            }
        }
    }

    /**
     * Appends the count unless ContactApplicationLogic.isWoker() is true, so title "工程部" with five
     * items becomes "工程部（5）". Only the detail callbacks call it, and only with a non-empty list;
     * an empty reply leaves the grid as getData cleared it.
     */
    public void refresh() {
		if (StrUtil.notEmptyOrNull(title)) {
			if (StrUtil.listNotNull(items)) {
				count = items.size();
			}
			if (!ContactApplicationLogic.isWoker()) {
				title = title + "（" + count + "）";
			}
            sharedTitleView.initTopBanner(title);
		}
		getGvAdapter().setContacts(items);
	}

	/**
	 * Builds the edit menu: QR and edit always appear, add organization only for types 1, 2 and 4,
	 * and delete only when canDelete is true. The ids 100891 to 100894 are what onClick's switch
	 * matches, so both places must change together.
	 */
	private Dialog initGroupEditDialog(Context ctx, View.OnClickListener onClickListener, int type, boolean canDelete) {
		SharedFullScreenDialog dialog = new SharedFullScreenDialog(ctx);
		DialogData data0 = new DialogData(Integer.valueOf(100894), "二维码", onClickListener, null);
		DialogData data1 = new DialogData(Integer.valueOf(100893), "编辑", onClickListener, null);
		DialogData data2 = new DialogData(Integer.valueOf(100892), "添加组织", onClickListener,
				null);
		DialogData data3 = new DialogData(Integer.valueOf(100891), "删除", onClickListener, null);
		List<DialogData> datas = new ArrayList<DialogData>();
		datas.add(data0);
		datas.add(data1);
		if (type == 1 || type == 2 || type == 4) {
			datas.add(data2);
		}
		if (canDelete) {
			datas.add(data3);
		}

		data0.setTitleColor(ctx.getResources().getColor(R.color.black));
		data1.setTitleColor(ctx.getResources().getColor(R.color.black));
		data2.setTitleColor(ctx.getResources().getColor(R.color.black));
		data3.setTitleColor(ctx.getResources().getColor(R.color.black));

		dialog.setCancelable(true);
		dialog.setDialogButton(datas);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Without edit rights the right button shows the QR popup directly; with them it opens the
		// edit menu and keeps it in dynamicDialog.
		if (v == sharedTitleView.getButtonRight()) {
			if (!canEdit) {
                clickQrInfo(v);
            } else {
				dynamicDialog = initGroupEditDialog(ctx, this, type, canDelete);
				dynamicDialog.show();
			}
		}

		// Worker groups search workers and every other type searches contacts; the filter is added
		// only when a detail load has set it.
		if (v == sharedTitleView.getIvSer()) {
            if (type == 3) {// 工人队伍
                Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
                intent.putExtra("search_type", SearchEnum.S_WORKER.value());
                if (StrUtil.notEmptyOrNull(whereSerachString)) {
                    intent.putExtra("whereSerachString", whereSerachString);
                }
                startActivity(intent);
            } else {
				Intent intent = new Intent(this, SyteVioSearchActivity.class);
				intent.putExtra("search_type", SearchEnum.S_CONTACT.value());
				if (StrUtil.notEmptyOrNull(whereSerachString)) {
					intent.putExtra("whereSerachString", whereSerachString);
				}
				startActivity(intent);
			}
		}

		if (v == sharedTitleView.getButtonStringRight()) {
			buttonSureClick();
		}

		// Menu entries come back here through their view ids; each case dismisses dynamicDialog,
		// which the right button created before showing the menu.
		switch (v.getId()) {
		case 100891:
			deleteOperation();
			dynamicDialog.dismiss();
			break;
		case 100892:// 添加组织
			editOrAdd(false);
			dynamicDialog.dismiss();
			break;
		case 100893:
			editOrAdd(true);
			dynamicDialog.dismiss();
			break;
		case 100894:
			// The QR popup is anchored to the window's content view rather than to the tapped menu
			// entry.
			View view = this.getWindow().getDecorView().findViewById(android.R.id.content);
			clickQrInfo(view); // 组织二维码点击
			dynamicDialog.dismiss();
			break;
        }
	}

	/**
	 * Sends the delete request with opId keyed by type, plus opIdEx as pjId for a worker group.
	 * type is always sent, and with an empty opId no id is added. On success it posts
	 * RefreshEvent(58) on the EventBus and closes this screen.
	 */
	public void deleteOperation() {
		ServiceParams params = new ServiceParams(ContactRequestType.DELETE_OPERATION.order());
		if (StrUtil.notEmptyOrNull(opId)) {
            if (type == 1) {// 部门
                params.put("departmentId", opId);
            } else if (type == 2) {// 项目
                params.put("pjId", opId);
            } else if (type == 3) {// 工人队伍
				params.put("gId", opId);
				if (StrUtil.notEmptyOrNull(opIdEx)) {
					params.put("pjId", opIdEx);
				}
			}

		}
		params.put("type", type);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					EventBus.getDefault().post(new RefreshEvent(58));
					L.toastShort("删除成功~");
					GroupDeatailActivity.this.ctx.finish();
				}
			}
		});
	}

	/**
	 * Deletes a department using the department's own coId, set through setmCoId with
	 * setHasCoId(false). On success it removes the local DepartmentData row by id before closing.
	 */
	public void deleteDepartment(final DepartmentData departmentData) {
		if (departmentData != null && departmentData.getDepartmentId() != null) {
			ServiceParams params = new ServiceParams(ContactRequestType.DELETE_DEPAERT.order());
			params.put("departmentId", departmentData.getDepartmentId());
			params.setHasCoId(false);
			params.setmCoId(departmentData.getCoId());
			UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						GroupDeatailActivity.this.ctx.getDbUtil().deleteById(DepartmentData.class, departmentData.getDepartmentId());
						L.toastShort("部门删除成功");
						GroupDeatailActivity.this.ctx.finish();
					}
				}
			});
		}
	}

	/* 添加或编辑组织 isEdit 为真表示编辑状态 为假表示添加 */
	private void editOrAdd(boolean isEdit) {
		// Passes the current object, which the detail reply may already have replaced, together
		// with type and the edit flag.
		Intent intent = new Intent(this, GroupAddActivity.class);
		intent.putExtra("object", object);
		intent.putExtra("type", type);
		intent.putExtra("isEdit", isEdit);
		startActivity(intent);
	}

	/**
	 * Needs obj from getData; the popup's dismiss callback closes the instance held in
	 * groupQrPopView.
	 */
	private void clickQrInfo(View v) {
		if (obj != null) {
			groupQrPopView = new GroupQrPopView(ctx, obj) {
				@Override
				public void GuideOnDismissListener() {
					GroupDeatailActivity.this.groupQrPopView.dismiss();
				}
			};
			groupQrPopView.showPopView(v);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so changes made in GroupAddActivity are fetched
		// again.
		getData();
	}

	// 工人队伍
	public void getDetailsWorkGroup(final WorkerGroup workerGroup) {

		ContactDataUtil.initWorkerData(ctx,true);
		ServiceParams params = new ServiceParams(ContactRequestType.WORKERGROUP_DETAILS.order());
		if (StrUtil.notEmptyOrNull(workerGroup.getgId())) {
			params.put("gId", workerGroup.getgId());
			this.whereSerachString = " gId = '" + workerGroup.getgId() + "' and ";
		}
		// The permission request goes out before the detail request, but their replies may arrive
		// in either order.
		getDetailsWorkGroupOp(workerGroup);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WorkerGroup tmp = result.getDataObject(WorkerGroup.class);
					if (tmp != null) {
						if (StrUtil.notEmptyOrNull(tmp.getgId())) {
							// opId comes from the reply's gId, while opIdEx comes from the group
							// passed in.
							opId = tmp.getgId();
						}
						// 项目id取自传入的工人队伍
						if (workerGroup != null && StrUtil.notEmptyOrNull(workerGroup.getPjId())) {
							opIdEx = workerGroup.getPjId();
						}
						if (canEdit) {
							getCanDeleteOperation();
						}
                        // Copies the passed group's project id onto the rewritten object, so later
                        // loads, permission checks and deletes can still send pjId.
                        tmp.setPjId(workerGroup.getPjId());
						object = tmp.toString();

						if (StrUtil.listNotNull(tmp.getWorkerList())) {
							List<SelData> selDataList = new ArrayList<SelData>();

							for (WorkerData workerData : tmp.getWorkerList()) {
								workerData.setmNo(workerData.getMid());
								selDataList.add(workerData);
							}
							items = new ArrayList<SelData>();
							items.addAll(selDataList);
							refresh();
						}
					}
				}
			}
		});
	}

	// 项目
	public void getDetailsWorkProject(WorkerProject workerProject) {
		// Loads project members; opId becomes the reply's pjId and each WorkerProjectMember goes
		// into the grid unchanged.
		ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
		if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
			params.put("pjId", workerProject.getPjId());
		}
		getDetailsWorkProjectOp(workerProject);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WorkerProject tmp = result.getDataObject(WorkerProject.class);
					if (tmp != null) {
						if (StrUtil.notEmptyOrNull(tmp.getPjId())) {
							opId = tmp.getPjId();
						}
						if (canEdit) {
							getCanDeleteOperation();
						}
						object = tmp.toString();

						if (StrUtil.listNotNull(tmp.getManList())) {
							List<SelData> selDataList = new ArrayList<SelData>();
							for (WorkerProjectMember member : tmp.getManList()) {
								selDataList.add(member);
							}
							items = new ArrayList<SelData>();
							items.addAll(selDataList);
							refresh();
						}
					}
				}
			}
		});
	}

	public void getDetailsDep(final DepartmentData departmentData) {
		ServiceParams params = new ServiceParams(ContactRequestType.DEPARTMENT_DETAILS.order());
		if (StrUtil.notEmptyOrNull(departmentData.getDepartmentId())) {
			params.put("departmentId", departmentData.getDepartmentId());
			this.whereSerachString = " department_id = '" + departmentData.getDepartmentId() + "' and ";
		}
		getDetailsDepOp(departmentData);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					DepartmentData tmp = result.getDataObject(DepartmentData.class);
					if (tmp != null) {
						// opId and object are updated only when the passed department has an id,
						// so for the company list both stay as they were.
						if (StrUtil.notEmptyOrNull(departmentData.getDepartmentId())) {
							opId = departmentData.getDepartmentId();
							if (canEdit) {
								getCanDeleteOperation();
							}
							object = tmp.toString();
						}

						if (StrUtil.listNotNull(tmp.getEmployeeList())) {
							List<SelData> selDataList = new ArrayList<SelData>();
							for (EnterpriseContact member : tmp.getEmployeeList()) {
								// Uses the locally stored contact for each member's mid and
								// company when one exists, otherwise the member from the reply.
								EnterpriseContact dbContact = ContactUtil.getContactByMid(member.getMid(), member.getCoId());
								if (dbContact != null) {
									selDataList.add(dbContact);
								} else {
									selDataList.add(member);
								}
							}
							items = new ArrayList<SelData>();
							items.addAll(selDataList);
							refresh();
						}
					}
				}
			}
		});
	}

	// 工人队伍的权限操作
	public void getDetailsWorkGroupOp(WorkerGroup workerGroup) {
		// Asks whether the user may operate on this worker group, sending gId and pjId when
		// present. The reply sets canEdit and reruns initOpTitle, which swaps the title icon and,
		// with canEdit true, asks about deletion.
		ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
		if (StrUtil.notEmptyOrNull(workerGroup.getgId())) {
			params.put("gId", workerGroup.getgId());
		}
		if (StrUtil.notEmptyOrNull(workerGroup.getPjId())) {
			params.put("pjId", workerGroup.getPjId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					OpData opData = result.getDataObject(OpData.class);
					if (opData != null) {
						canEdit = opData.isFlag();
						initOpTitle();
					}
				}

			}
		});
	}

	// 通讯录或部门的权限操作
	public void getDetailsDepOp(final DepartmentData departmentData) {
		// Same permission check keyed by departmentId; for the company list no id is sent.
		ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
		if (StrUtil.notEmptyOrNull(departmentData.getDepartmentId())) {
			params.put("departmentId", departmentData.getDepartmentId());
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					OpData opData = result.getDataObject(OpData.class);
					if (opData != null) {
						canEdit = opData.isFlag();
						initOpTitle();
					}
				}

			}
		});
	}

	// 项目的权限操作
	public void getDetailsWorkProjectOp(final WorkerProject workerProject) {
		// Same permission check keyed by the project's pjId.
		ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
		if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
			params.put("pjId", workerProject.getPjId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					OpData opData = result.getDataObject(OpData.class);
					if (opData != null) {
						canEdit = opData.isFlag();
						initOpTitle();
					}
				}

			}
		});
	}
	// 是否可删除
	public void getCanDeleteOperation() {
		ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_DELETE.order());
		// This relies on opId. If the permission answer comes before the detail answer, the
		// detail callback sends this request once opId is filled.
		if (StrUtil.notEmptyOrNull(opId)) {
            if (type == 1) {// 部门
                params.put("departmentId", opId);
            } else if (type == 2) {// 项目
                params.put("pjId", opId);
            } else if (type == 3) {// 工人队伍
				params.put("gId", opId);
				if (StrUtil.notEmptyOrNull(opIdEx)) {
					params.put("pjId", opIdEx);
				}
			}
		} else {
			// Without opId nothing is sent and canDelete keeps its previous value.
			return;
		}

		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					OpData opData = result.getDataObject(OpData.class);
					if (opData != null) {
						// canDelete is only read the next time the edit menu is built.
						canDelete = opData.isFlag();
					}
				}
			}
		});
	}
}
