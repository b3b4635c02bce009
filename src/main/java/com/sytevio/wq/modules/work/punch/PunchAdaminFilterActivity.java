/*
 * Lets a chosen employee be assigned as attendance admin, with a scope of either all staff or a
 * set of departments, on top of CommonFilterActivity. The base class supplies param, empId, bAll,
 * scDpIds, mids and depList. view() loads the employee's current scope from PUNCH_ADMIN_DETAIL,
 * and save() sends the chosen scope to PUNCH_ADMIN_SET.
 */
package com.sytevio.wq.modules.work.punch;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PunchManageDep;
import com.sytevio.wq.data.enums.PunchManEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CommonFilterActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.punch.data.PunchManage;

import java.util.ArrayList;
import java.util.List;

/**
 * （考勤管理员选择）描述
 */

public class PunchAdaminFilterActivity extends CommonFilterActivity {

	@Override
	protected void initTitle() {
		// Set before super.initTitle so the base class can use it.
		title = "考勤管理员设置";
		super.initTitle();
	}

	@Override
	protected void contentView() {
		setContentView(R.layout.punch_manage_edit);

		ViewUtils.setTextView(this, R.id.tvAdminSel, "全体员工");
	}

	@Override
	protected void partInParam() {
		// Sets the picker to departments only, with multiple selection and an all option. When
		// param is null, getPartInParam() is called first and the rest applies only if param is
		// non-null afterwards.
		if (param != null) {
			param.setOnlyDep(true);
			param.setDepRadio(false);
			param.setWantAll(true);
		} else {
			getPartInParam().setOnlyDep(true);
			
			if(param != null){
				param.setDepRadio(false);
				param.setWantAll(true);
			}
		}
		if (param != null) {
			param.setTitle("管理范围");
		}
		
	}

	@Override
	protected void save() {
		ServiceParams params = new ServiceParams(
				RequestType.PUNCH_ADMIN_SET.order());
		// Saving needs a selected employee; otherwise a toast is shown and nothing is sent.
		if (StrUtil.isEmptyOrNull(empId)) {
			L.toastShort("请先选择考勤管理员!");
			return;
		}
		params.put("memberId", empId);
		// The all-staff scope sends only the type, while the department scope also sends the
		// selected department ids in dIds.
		if (bAll) {
			params.put("type", PunchManEnum.ALL.value() + "");
		} else {
			params.put("type", PunchManEnum.DEP.value() + "");
			params.put("dIds", scDpIds);
		}
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx resultEx) {
				finish();
			}
		});

	}

	@Override
	protected void view() {
		
		ServiceParams params = new ServiceParams(
				RequestType.PUNCH_ADMIN_DETAIL.order());
		// Without an employee there is nothing to load.
		if (StrUtil.isEmptyOrNull(empId)) {
			return;
		}
		params.put("memberId", empId);
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx resultEx) {
				
				PunchManage data = resultEx.getDataObject(
						PunchManage.class);

				if (data != null) {
					// 可管理的部门
					mids = new ArrayList<>();
					List<PunchManageDep> deps = JSON.parseArray(data.getDepartmentInfo(), PunchManageDep.class);
					if(StrUtil.listNotNull(deps)){
						// An all-staff scope fills the form and returns without a department
						// lookup. A non-empty partial scope collects the department ids into
						// scDpIds. An empty or unparsed list leaves scDpIds as it was.
						if (PunchPeopleUtil.judgeDepAll(deps)) {//全部员工
							initAll();
							initData();
							return;
						}else {
							//不是全部员工
							initNotAll();
							//全部部门的ids
							scDpIds = PunchPeopleUtil.getDepIdsInfo(deps);
						}
					}
					
					// The department details are looked up only when some ids are known.
					if(StrUtil.notEmptyOrNull(scDpIds)){
						depList = ContactDataUtil.getDepInfo(scDpIds);
					}
					initData();
					
				}
			}
		});

	}

}
