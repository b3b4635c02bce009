/*
 * Shows one department: its direct child departments in the inherited list, its members in a grid
 * placed in the list header, and a footer button that asks for confirmation and then calls
 * DepartHandler.sendAllMsg for every member. The screen has two modes, chosen by getSelectData.
 * When the shared selection held by ContactApplicationLogic is present and onlyShow is false, grid
 * taps toggle contacts in that selection. Otherwise taps open a contact's details, add members or
 * delete them, and admins can rename the department. onCreateDo builds the views, loads them from
 * the local database through initData, and handles results from the rename screen (request 1) and
 * the member picker (request 3) in onActivityResult.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.ModifySingleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DepartmentSecondActivity extends DepartmentActivity {

	private View headView;
	private TextView tvDepart;
	private ScrollerGridView gvMem;
	private PartInGridadapter gvAdapter;
	private Button btSend;
	private TextView tvDepartName;

	private DepartmentSecondActivity ctx;
	private DepartmentData departmentData;

	private TextView tvChild;

	/**
	 * Members shown in the grid. Grid positions 0 to size-1 map to this list, and the next two
	 * positions are the add and delete-toggle cells used by onCommonItenClick.
	 */
	private List<EnterpriseContact> contactsInDep;

	private TitlePopup titlePopup = null;

	/**
	 * Comma-separated member ids taken before a pick starts. setCheck disables checkboxes for
	 * these ids, and onActivityResult passes them to chooseManReslut.
	 */
	private String paramMid;
	/**
	 * When true, getSelectData returns null, so the screen stays in browse mode even if a shared
	 * selection exists.
	 */
	private boolean onlyShow = false;

	@Override
	protected void onCreateDo() {
		ctx = this;
		// Nothing is built unless the parameter is a DepartmentData.
		if (dataParam instanceof DepartmentData) {
			this.departmentData = (DepartmentData) dataParam;
			if (null != departmentData) {
				sharedTitleView.initTopBanner(departmentData.getDepartmentName());
			}
			// Read before initView, because initView already calls getSelectData, which depends on
			// this flag.
			onlyShow = this.getIntent().getBooleanExtra("onlyShow", false);
			initView();
			initData();
			initgvMem();
			// Runs after init, so it overrides the visibility and enabled state that initView set
			// for admins.
			if (onlyShow) {
				ViewUtils.hideViews(this.sharedTitleView.getButtonRight(), this.btSend);
				ViewUtils.disableIds(headView, R.id.tr_department_name);
			}
		}
	}

	@Override
	public ContactIntentData getSelectData() {
		return this.onlyShow ? null : ContactApplicationLogic.getInstance().getmAtData();
	}

	protected void initView() {
		super.initView();

		if (null != departmentData) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			headView = inflater.inflate(R.layout.view_departsecond_header, null);
			/** 脚部的发起会议的界面 */
			View endView = inflater.inflate(R.layout.view_depart_button, null);
			btSend = (Button) endView.findViewById(R.id.bt_depart_sendmsg);
			/** 添加头部显示的内容 */
			plDepartment.getRefreshableView().addHeaderView(headView);
			plDepartment.getRefreshableView().addFooterView(endView);

			gvMem = (ScrollerGridView) headView.findViewById(R.id.sc_depart);
			tvDepart = (TextView) headView.findViewById(R.id.tv_hnh);
			tvChild = (TextView) headView.findViewById(R.id.tv_child);
			tvDepartName = (TextView) headView.findViewById(R.id.tv_depart_name);
			ViewUtils.setTextView(tvDepartName, departmentData.getDepartmentName());

			// Only admins who are browsing get the title popup and a clickable department-name
			// row. In every other case titlePopup stays null.
			if (ContactDataUtil.judgeCanAdmin(this.getCoIdParam()) && null == getSelectData()) {
				titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				DepartHandler.initPopDep(ctx, titlePopup, departmentData);
				ViewUtils.enableIds(headView, R.id.tr_department_name);
				ViewUtils.bindClickListenerOnViews(headView, this, R.id.tr_department_name);
			} else {
				ViewUtils.disableIds(headView, R.id.tr_department_name);
			}
			ViewUtils.bindClickListenerOnViews(this, btSend);
			// Records the ids of an existing selection so setCheck can lock them.
			if (null != ContactApplicationLogic.getInstance().getmAtData())
				paramMid = ContactApplicationLogic.getInstance().getmAtData().getParamMidStr("", false);
		}
	}

	private void initgvMem() {
		gvMem.setAdapter(getGvAdapter());
		gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In selection mode, a checkbox that is visible but disabled marks a locked
				// member, so the tap is ignored.
				if (null != getSelectData()) {
					PartInGridadapter.MemViewHolder mHolder = (PartInGridadapter.MemViewHolder) view.getTag();
					CheckBox cbChoose = mHolder.cbChoose;
					if (cbChoose.getVisibility() == View.VISIBLE && !cbChoose.isEnabled()) {
						return;
					}
					onSelectItemClick(position);
				} else {
					onCommonItenClick(position);
				}
			}
		});
	}

	private PartInGridadapter getGvAdapter() {
		if (gvAdapter == null) {
			gvAdapter = new PartInGridadapter(this, null) {

				@Override
				public void setCheck(MemViewHolder holder, SelData contact) {
					// Checkboxes appear only for a non-admin selection. A box is checked when the
					// selection contains the contact's sId. When deletion is not allowed, ids
					// listed in paramMid are locked. Both sides are wrapped in commas so matches
					// are exact: with paramMid "a,b", sId "b" finds ",b," in ",a,b,", but sId "a1"
					// does not match "a".
					if (null != ctx.getSelectData() && !ctx.getSelectData().isAdmin()) {
						ViewUtils.showView(holder.cbChoose);
						if (ContactApplicationLogic.getInstance().getmAtData().contains(contact.getsId())) {
							holder.cbChoose.setChecked(true);
							contact.setChecked(true);
						} else {
							holder.cbChoose.setChecked(false);
						}
						if (!ContactApplicationLogic.getInstance().getmAtData().isCanDelete()) {
							if (StrUtil.notEmptyOrNull(paramMid) && ("," + paramMid + ",").contains("," + contact.getsId() + ",")) {
								holder.cbChoose.setEnabled(false);
							} else {
								holder.cbChoose.setEnabled(true);
							}
						} else {
							holder.cbChoose.setEnabled(true);
						}
					} else {
						holder.cbChoose.setChecked(false);
						ViewUtils.hideView(holder.cbChoose);
					}
				}
			};
		}
		return gvAdapter;
	}

	@Override
	protected void initStartToView() {
		// Without a selection, the selection views are always hidden.
		if (null != getSelectData()) {
			ViewUtils.hideView(this.sharedTitleView.getButtonRight());
			sharedTitleView.initTopBanner(getSelectData().getAtTitle());
			if (!getSelectData().isAdmin() && !getSelectData().isDepRadio()) {
				showSelView();
			} else {
				hideSelView();
			}
			// A department-only pick removes the member grid header and shows checkboxes on the
			// child list, so only departments can be chosen.
			if (getSelectData().isOnlyDep() && !getSelectData().isDepSelMan()) {
				plDepartment.getRefreshableView().removeHeaderView(headView);
				getAdapter().setShowCheck(true);
			} else {
				// 不显示选择框了
				if (!getSelectData().isCanSelDep()) {
					getAdapter().setShowCheck(false);
				}
			}
		} else {
			hideSelView();
		}
	}

	protected void initData() {
		if (null != departmentData) {
			if (null != getSelectData()) {
				sharedTitleView.initTopBanner(getSelectData().getAtTitle());
			} else {
				if (ContactDataUtil.judgeCanAdmin(this.getCoIdParam())) {
					// Only admins get the icon button on the title, which opens titlePopup through
					// titleRightDo.
					sharedTitleView.initTopBanner("部门详情", R.drawable.selector_btn_details);
				} else {
					sharedTitleView.initTopBanner("部门详情");
				}
			}
			setDepartmentData();
			initStartToView();
		}
	}

	@Override
	public void setDepartmentData() {

		// Pull-to-refresh is turned off because the data comes from the local database here.
		plDepartment.setMode(PullToRefreshBase.Mode.DISABLED);
		// Direct children only: active departments of this company whose parentId is this
		// department, sorted by orderNum.
		departments = this.getDbUtil().findAllByWhereN(DepartmentData.class,
				"status = 1 and coId = '" + this.getCoIdParam() + "' AND parentId='" + departmentData.getDepartmentId()
						+ "'",
				"orderNum");

		String depWhere = "";
		// An id containing "NODEP" stands for the unassigned group, so its members are the
		// contacts with a null department_id.
		if (departmentData.getDepartmentId().contains("NODEP")) {
			// 未分配部门的情况
			depWhere = " and department_id IS NULL";
		} else {
			depWhere = " and department_id = '" + departmentData.getDepartmentId() + "' ";
		}

		// The contact query joins the selection's filters, the company id and the department
		// clause built above.
		String query = ContactDataUtil.getContactWhere(this.getSelectData(), this.getCoIdParam(), depWhere);
		contactsInDep = this.getDbUtil().findAllByWhereN(EnterpriseContact.class, query, GlobalUtil.getDepContactOrder());
		getGvAdapter().setContacts(contactsInDep);
		setDepartView();
	}

	public void setDepartView() {
		// The send button shows only when there are members and no selection is active. With no
		// members, the grid and its label stay visible only to an admin who is browsing.
		if (StrUtil.listNotNull(contactsInDep)) {
			if (null == getSelectData()) {
				ViewUtils.showView(btSend);
			} else {
				ViewUtils.hideView(btSend);
			}
		} else {
			ViewUtils.hideView(btSend);
			//此处应该判断是否有管理权限
			if (!ContactDataUtil.judgeCanAdmin(this.getCoIdParam()) || null != getSelectData()) {
				ViewUtils.hideViews(tvDepart, gvMem);
			}
		}

		if (StrUtil.listIsNull(departments)) {
			ViewUtils.hideView(tvChild);
		} else {
			ViewUtils.showView(tvChild);
			getAdapter().setItems(departments);
		}
	}

	@Override
	public void onClickDo(View v) {
		super.onClickDo(v);
		if (v.getId() == R.id.tr_department_name) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", getString(R.string.department_title));
			map.put("name", tvDepartName.getText().toString());
			map.put("depart", "depart");
			startToActivityForResult(ModifySingleActivity.class, map, 1);
		}  else if (v == btSend) {
			// Only the positive button sends to all members. The dialog is dismissed after any
			// button.
			Dialog mDialog = DialogUtil.initCommonDialog(ctx, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							DepartHandler.sendAllMsg(ctx, contactsInDep);
							break;
						default:
							break;
					}
					dialog.dismiss();
				}
			}, "确定要发起会议吗?");
			mDialog.show();
		}
	}

	@Override
	protected void titleRightDo(View v) {
		titlePopup.show(v);
	}

	@Override
	protected void getDepSuccess(List<DepartmentData> tmp) {

		// The list is rebuilt in place from the server result. Only entries whose parentId equals
		// this department's id, ignoring case, are kept, and entries with an empty parentId are
		// skipped.
		if (departments == null) {
			departments = new ArrayList<DepartmentData>();
		} else {
			departments.clear();
		}

		for (DepartmentData depData : tmp) {
			if (StrUtil.notEmptyOrNull(depData.getParentId())
					&& depData.getParentId().equalsIgnoreCase(departmentData.getDepartmentId())) {
				departments.add(depData);
			}
		}

		// Views are shown when children exist but are not hidden here when there are none.
		if (departments.size() != 0)
			ViewUtils.showViews(tvChild, plDepartment);

		getAdapter().setItems(departments);
	}

	protected void changeSingle(final String name) {
		// The label and cache change only after the server accepts the update, which runs
		// asynchronously.
		// 服务器端修改名称
		if (null != departmentData) {
			// On success the header label, the department cache and listeners of RefreshEvent all
			// receive the new name.
			ServiceParams params = new ServiceParams(ContactRequestType.MODIFY_DEPARTMENT.order());

			params.put("departmentId", departmentData.getDepartmentId());
			params.put("departmentName", name);

			UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
				@Override
				public void onResult(ResultEx response) {
					if (response.isSuccess()) {
						tvDepartName.setText(name);
						EventBus.getDefault().post(new RefreshEvent(26));
						ContactUtil.refeshDepCache(departmentData.getDepartmentId(), departmentData.getCoId(), name);
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3) {
				// The member picker returned. The grid reloads from the selection, and
				// chooseManReslut compares it with paramMid to find ids to add. The server is
				// called only when that result is not empty.
				contactsInDep = getSelectData().getParamContacts(null, this.getCoIdParam());
				getGvAdapter().setContacts(contactsInDep);
				String addMid = ContactUtil.chooseManReslut(paramMid);
				if (StrUtil.notEmptyOrNull(addMid) && null != departmentData) {
					DepartHandler.addDepartMan(ctx, addMid, departmentData);
				}
			} else if (requestCode == 1) {
				// The rename screen returns the edited text under "name".
				String name = data.getStringExtra("name");
				changeSingle(name);
			}
		} else {
			// A cancelled pick clears the shared selection, so getSelectData returns null again
			// and the screen goes back to browse mode.
			if (requestCode == 3)
				ContactApplicationLogic.getInstance().setmAtData(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击选择的时候
	 */
	protected void onSelectItemClick(int position) {

		// Positions past the member list, such as the add and delete cells, do nothing in
		// selection mode.
		if (position < contactsInDep.size()) {
			EnterpriseContact contact = contactsInDep.get(position);
			if (contact != null) {
				// An admin selection takes a single contact and confirms at once.
				if (getSelectData().isAdmin()) {
					getSelectData().setAdminContact(contact);
					buttonSureClick();
				} else {
					boolean isChecked = contact.getChecked();
					if (isChecked) {
						getSelectData().remove(contact.getMid(), SelTypeEnum.SEL_CONTACT.getType());
						contact.setChecked(false);
					} else {
						// Rule-setting picks refuse contacts that already have a rule and skip the
						// size limit. Other picks stop at maxMan: with maxMan 3 and 3 ids already
						// selected, the tap only shows the toast.
						if (ctx.getSelectData().isRuleSetting()) {
							if (ContactRouterUtil.router().bPunchRuled(contact.getsId())) {
								L.toastShort("该员工已被设置规则");
								return;
							}
						} else {
							if (null != getSelectData().getMaxMan()) {
								if (getSelectData().getSelMids().size() == getSelectData().getMaxMan()) {
									L.toastShort("最多只能选" + getSelectData().getMaxMan() + "个人");
									return;
								}
							}
						}
						getSelectData().add(contact.getMid(), SelTypeEnum.SEL_CONTACT.getType(), null);
						contact.setChecked(true);
					}
					// Updates the selection display, then redraws the grid so setCheck applies the
					// new checked state.
					ContactUtil.setPartIn(this, this.getCoIdParam());
					getGvAdapter().notifyDataSetChanged();	
				}
			}
		}
	}

	protected void onCommonItenClick(int position) {
		// With 4 members, positions 0 to 3 act on a contact, position 4 opens the picker, and
		// position 5 switches delete mode.
		if (position < contactsInDep.size()) {
			EnterpriseContact contact = contactsInDep.get(position);
			if (contact != null) {
				if (getGvAdapter().isShowDelete()) {
					removeDepMan(contact);
				} else {
					clickToDetail(contact);
				}
			}
		} else if (position == contactsInDep.size()) { // 点击加号图标
			chooseOthters();
		} else if (position == contactsInDep.size() + 1) { // 切换删除图标
			getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
		}
	}

	protected void removeDepMan(final EnterpriseContact contact) {
		// The requester is tagged with the department id, and the callback acts only if that tag
		// still matches this department.
		DepartHandler.removeDepartMan(contact.getMid(), departmentData, new ServiceRequester(ctx,
				departmentData.getDepartmentId()) {
			@Override
			public void onResult(ResultEx response) {
				if (this.getId().equals(departmentData.getDepartmentId())) {
					if (response.isSuccess()) {
						contactsInDep.remove(contact);
						getGvAdapter().setContacts(contactsInDep);
						DepartHandler.pushChange(ctx, departmentData.getCoId());
						L.toastShort("删除成功");
						EventBus.getDefault().post(new RefreshEvent(26));
					}
				}
			}
		});
	}

	protected void clickToDetail(EnterpriseContact contact) {
		// onlyShow is passed on so the detail screen keeps browse mode.
		Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
		newIntent.putExtra("contact", contact);
		newIntent.putExtra("contact_no_talk", false);
		newIntent.putExtra("param_coid", this.getCoIdParam());
		newIntent.putExtra("onlyShow", onlyShow);
		ctx.startActivity(newIntent);
	}
	/**
	 * 选择向部门添加人员
	 */
	private void chooseOthters() {
		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle("添加成员");
		intentData.setCanDelete(false);
		intentData.setEContacts(contactsInDep);
		// Stores the current member ids before the picker opens. The request-3 result compares
		// against this value to find the new members.
		paramMid = intentData.getParamMidStr("", false);
		intentData.setSelCoId(this.getCoIdParam());
		ContactUtil.chooseOthers(ctx, intentData, 3, false, false);
		EventBus.getDefault().post(new RefreshEvent(26));
	}
}
