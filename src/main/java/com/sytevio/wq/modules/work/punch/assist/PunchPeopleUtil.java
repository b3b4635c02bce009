/*
 * Caches the current member's attendance permissions in static fields backed by WPf preferences:
 * whether they are an attendance admin or a viewer, whether each role covers the whole company,
 * and which department ids each role covers. The judge methods ask the server for the role flags,
 * then store them in both preferences and memory. The get...Deps methods first fill the scope from
 * preferences, then refresh it from the server and pass the response on to the caller's requester.
 * The is... methods load their flag from preferences on first use, and reset drops everything so
 * the next read reloads. The picker helpers read these flags to limit contact and department
 * selection to the departments a limited admin or viewer covers.
 */
package com.sytevio.wq.modules.work.punch.assist;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.DepFilterEnum;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TitleView;
import com.sytevio.wq.data.PunchManageDep;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.PunchManEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.punch.data.PunchManage;

import java.util.List;

/**
 * 考勤权限（负责人、管理员、查看人）
 */
public class PunchPeopleUtil {

	/**
	 * Null means not loaded yet; isPunchAdmin fills it from the "is_punch_admin" preference.
	 */
	private static Integer adminJudge = null;
	/**
	 * Null until getPunchAdminDeps reads it from preferences or the server; isAdminCanAll treats
	 * null as false.
	 */
	private static Boolean adminCanAll = null;
	/**
	 * Comma-separated department ids a limited admin manages; empty means not loaded, which makes
	 * getPunchAdminDeps reload it from preferences.
	 */
	public static String adminDepList = "";
	private static Integer canSeeJudge = null;
	private static Boolean canSeeCanAll = null;
	public static String canSeeDepList = "";
	
	/**
	 * Returns every cached value to its unloaded state so the next is.../get... call reads
	 * preferences again.
	 */
	public static void reset() {
		adminJudge = null;
		adminCanAll = null;
		adminDepList = "";
		canSeeJudge = null;
		canSeeCanAll = null;
		canSeeDepList = "";
	}
	
	/**
	 * True only for a single entry of type ALL: [ALL] gives true, while [ALL, dept], an empty list
	 * and null give false.
	 */
	public static boolean judgeDepAll(List<PunchManageDep> deps) {
		return !StrUtil.listIsNull(deps) && deps.size() == 1 && deps.get(0).getType() == PunchManEnum.ALL.value();
	}
	
	/**
	 * 逗号分割的部门信息
	 * 
	 * @param deps
	 * @return
	 */
	public static String getDepIdsInfo(List<PunchManageDep> deps) {

		// Null unless the db util exists and deps is non-empty; entries with an empty did are
		// skipped, so dids "a", "", "b" give "a,b", and all-empty dids give "".
		String ret = null;

		StringBuffer sbInfo = new StringBuffer();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil && StrUtil.listNotNull(deps)) {

			for (PunchManageDep dep : deps) {
				if (StrUtil.notEmptyOrNull(dep.getDid())) {
					sbInfo.append(dep.getDid()).append(",");
				}
			}

			ret = sbInfo.toString();
			if (StrUtil.notEmptyOrNull(ret) && ret.endsWith(",")) {
				ret = ret.substring(0, ret.lastIndexOf(","));
			}
		}
		return ret;
	}
	
	/**
	 * 是否是考勤管理员
	 * 
	 * @return
	 */
	public static boolean isPunchAdmin() {
		// Lazy load; an unstored key yields the INIT value, which counts as not admin.
		if (adminJudge == null)
			adminJudge = WPf.getInstance().get("is_punch_admin", Integer.class,
					WorkEnum.PunchAdminEnum.INIT.value());
		// Only YES counts; INIT and any other value give false.
		return adminJudge != null && adminJudge == WorkEnum.PunchAdminEnum.YES.value();
	}
	
	public static void setPunchAdmin(Integer admin) {
		adminJudge = admin;
	}
	
	/**
	 * 管理员是否是公司管理员, true: 是管理员就有权限（总管理员）， false: 管理员的权限在部门内
	 * @return
	 */
	public static boolean isAdminCanAll() {
		return adminCanAll == null ? false : adminCanAll;
	}
	
	/**
	 * 考勤管理员管理部门信息
	 * @param ctx
	 * @param req
	 */
	public static void getPunchAdminDeps(SharedTitleActivity ctx, ServiceRequester req) {

		// Seeds the scope from preferences only when unset, so callers see the last known scope
		// before the server replies.
		if (adminCanAll == null)
			adminCanAll = WPf.getInstance().get("punchadmin_canall", Boolean.class, null);
		if (StrUtil.isEmptyOrNull(adminDepList))
			adminDepList = WPf.getInstance().get("punchadmin_deps", String.class, "");

		ServiceParams params = new ServiceParams(RequestType.PUNCH_ADMIN_DETAIL.order());
		params.put("memberId", ctx.getMid());
		
		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {

				// An all-company answer only sets the flag and keeps the previous adminDepList;
				// otherwise the ids are kept in memory and preferences. The flag is persisted in
				// both cases, but nothing is updated when the parsed list is empty.
				PunchManage data = result.getDataObject(PunchManage.class);
				if (null != data) {
					List<PunchManageDep> deps = JSON.parseArray(data.getDepartmentInfo(), PunchManageDep.class);
					if (StrUtil.listNotNull(deps)) {
						if (judgeDepAll(deps)) {
							adminCanAll = true;
						} else {
							adminCanAll = false;
							adminDepList = getDepIdsInfo(deps);
							WPf.getInstance().put("punchadmin_deps", adminDepList);
						}
						WPf.getInstance().put("punchadmin_canall", adminCanAll);

					}

					// The caller's requester is called only when the response held a PunchManage
					// object.
					if (null != req)
						req.onResult(result);
				}

			}
		});
	}
	
	/**
	 * 是否有查看人的权限
	 * 
	 * @return
	 */
	public static boolean isPunchCanSee() {
		// Same lazy load as isPunchAdmin, using the viewer key and enum.
		if (canSeeJudge == null)
			canSeeJudge = WPf.getInstance().get("is_punch_cansee",
					Integer.class, WorkEnum.PunchCanSeeEnum.INIT.value());
		return canSeeJudge != null && canSeeJudge == WorkEnum.PunchCanSeeEnum.YES.value();
	}
	
	
	public static void setPunchCanSee(Integer canSee) {
		canSeeJudge = canSee;
	}
	
	/**
	 * 查看人是否是公司管理员, true: 查看人就有权限（总管理员）， false: 查看人的权限在部门内
	 * @return
	 */
	public static boolean isCanSeeAll() {
		return canSeeCanAll == null ? false : canSeeCanAll;
	}
	
	/**
	 * 考勤查看人管理部门信息
	 * 
	 * @param ctx
	 * @param req
	 */
	public static void getPunchCanSeeDeps(SharedTitleActivity ctx, ServiceRequester req) {

		// Mirrors getPunchAdminDeps for the viewer role, using its own preference keys and request
		// type.
		if (canSeeCanAll == null)
			canSeeCanAll = WPf.getInstance().get("punchcansee_canall", Boolean.class, null);
		if (StrUtil.isEmptyOrNull(canSeeDepList))
			canSeeDepList = WPf.getInstance().get("punchcansee_deps", String.class, "");

		ServiceParams params = new ServiceParams(RequestType.PUNCH_ADMIN_RESULT_DETAIL.order());
		params.put("memberId", ctx.getMid());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {

				PunchManage data = result.getDataObject(PunchManage.class);
				if (null != data) {
					List<PunchManageDep> deps = JSON.parseArray(data.getDepartmentInfo(), PunchManageDep.class);
					if (StrUtil.listNotNull(deps)) {
						if (judgeDepAll(deps)) {
							canSeeCanAll = true;
						} else {
							canSeeCanAll = false;
							canSeeDepList = getDepIdsInfo(deps);
							WPf.getInstance().put("punchcansee_deps", canSeeDepList);
						}
						WPf.getInstance().put("punchcansee_canall", canSeeCanAll);

					}

					if (null != req)
						req.onResult(result);
				}

			}
		});
	}
	
	/**
	 * 判断所有用户是否有查看人的权限
	 */
	public static void judgePunchCansee() {

		// Runs only when a company id is set and judgeInEnterprise returns false.
		if (!StrUtil.isEmptyOrNull(SytevioApplication.getgMCoId()) && !cn.dorbetec.contactmodule.contact.ContactDataUtil.judgeInEnterprise()) {
			UserService.getDataFromServer(new ServiceParams(RequestType.PUNCH_CAN_SEE_REPORT.order()),
					new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					// A missing "ret" removes the preference, so the next lazy read falls back to
					// INIT; otherwise the value is persisted.
					JSONObject json = JSON.parseObject(result.getObject());
					Integer canSeeInt = json.getInteger("ret");
					if (canSeeInt == null) {
						WPf.getInstance().remove("is_punch_cansee");
					} else {
						WPf.getInstance().put("is_punch_cansee", canSeeInt, true);
					}
					// Setting null leaves canSeeJudge unloaded, so isPunchCanSee reloads it from
					// preferences and now gets INIT.
					setPunchCanSee(canSeeInt);

				}
			});
		}

	}
	
	/**
	 * 判断所有用户是否有考勤管理的权限
	 * 
	 * @param sharedTitleView
	 */
	public static void judgePunchAdmin(final TitleView sharedTitleView) {

		if (!StrUtil.isEmptyOrNull(SytevioApplication.getgMCoId()) && !cn.dorbetec.contactmodule.contact.ContactDataUtil.judgeInEnterprise()) {

			// Shows the "管理" button at once from the cached flag and remembers that it did, so the
			// callback can hide it if the server denies admin.
			final boolean shownFromCache = isPunchAdmin() && sharedTitleView != null;
			if (shownFromCache) {
				sharedTitleView.getTvRight().setText("管理");
				ViewUtils.showView(sharedTitleView.getTvRight());
			}

			UserService.getDataFromServer(new ServiceParams(RequestType.PUNCH_ADMIN_JUDGE.order()),
					new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					JSONObject json = JSON.parseObject(result.getObject());
					Integer adminInt = json.getInteger("ret");
					if (adminInt == null) {
						WPf.getInstance().remove("is_punch_admin");
					} else {
						WPf.getInstance().put("is_punch_admin", adminInt, true);
					}
					setPunchAdmin(adminInt);

					// After the refresh the button is shown for an admin; it is hidden only if the
					// cached flag had shown it, and is otherwise left unchanged.
					if (isPunchAdmin() && sharedTitleView != null) {
						sharedTitleView.getTvRight().setText("管理");
						ViewUtils.showView(sharedTitleView.getTvRight());
					} else if (shownFromCache) {
						ViewUtils.hideView(sharedTitleView.getTvRight());
					}
				}
			});

		}

	}
	
	/**
	 * 获取部门集合的格式化信息
	 * 
	 * @param deps
	 * @return
	 */
	public static String getDepNameInfo(List<PunchManageDep> deps) {

		// Returns the ALL label for an all-company list. Otherwise it joins department names from
		// the local db, skipping ids with no record or an empty name, so d1 "Sales" with d2
		// missing gives "Sales". Returns null when the db util is missing or the list is empty.
		String ret = null;

		StringBuffer sbInfo = new StringBuffer();
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (null != dbUtil) {

			if (judgeDepAll(deps)) {
				ret = PunchManEnum.ALL.str();
			} else if (StrUtil.listNotNull(deps)) {
				for (PunchManageDep dep : deps) {
					if (StrUtil.notEmptyOrNull(dep.getDid())) {
						DepartmentData data = ContactUtil.getDepartFromDb(dep.getDid());
						if (data != null && StrUtil.notEmptyOrNull(data.getDepartmentName())) {
							sbInfo.append(data.getDepartmentName()).append(",");
						}
					}
				}

				ret = sbInfo.toString();
				if (StrUtil.notEmptyOrNull(ret) && ret.endsWith(",")) {
					ret = ret.substring(0, ret.lastIndexOf(","));
				}
			}
		}
		return ret;
	}
	
	/**
	 * Opens the member picker with request code 300; a null intentData is replaced with a new one.
	 */
	public static void memChoose(SharedDetailTitleActivity ctx, ContactIntentData intentData) {
		
		if (intentData == null) {
			intentData = new ContactIntentData();
		}
		
		intentData.setPassType("punch");
		intentData.setAtTitle("选择考勤成员");
		intentData.setRuleSetting(true); // 有修改规则的权限
		// A limited admin picks members only inside PUNCH_MANAGER-filtered departments. Since a
		// null adminCanAll counts as false, an admin is treated as limited until getPunchAdminDeps
		// has loaded the flag.
		if (isPunchAdmin() && !isAdminCanAll()) {
			intentData.setWantAll(false);
			intentData.setOnlyDep(true);
			intentData.setDepRadio(false);
			intentData.setDepSelMan(true);
			intentData.setDepFilter(DepFilterEnum.PUNCH_MANAGER.value());
		} else {
			intentData.setWantAll(true);
		}
		intentData.setSelCoId(SytevioApplication.getgMCoId());
		intentData.setClickable(false);
		ContactUtil.chooseOthers(ctx, intentData, 300, true, false);
	}
	
	/**
	 * Same as the full overload with open set to false.
	 */
	public static void depChoose(SharedDetailTitleActivity ctx, ContactIntentData intentData, String coId, int re) {
		depChoose(ctx, intentData, coId, re,false);
	}
	
	/**
	 * intentData must be non-null. The department picker is single-select and covers the whole
	 * company for a super admin of coId or when open is true. Otherwise a limited viewer gets the
	 * PUNCH_CANSEE filter.
	 */
	public static void depChoose(SharedDetailTitleActivity ctx, ContactIntentData intentData, String coId, int re, boolean open) {
		intentData.setAtTitle("选择部门");
		intentData.setSelCoId(coId);
		intentData.setClickable(false);
		intentData.setOnlyDep(true);
		intentData.setDepRadio(true);
		if (ContactDataUtil.judgeSuperAdmin(coId) || open) {
			intentData.setWantAll(true);
		} else {
			if(isPunchCanSee() && !isCanSeeAll()) {
				intentData.setDepFilter(DepFilterEnum.PUNCH_CANSEE.value());
			} else {
				intentData.setWantAll(true);
			}
		}
		ContactUtil.chooseOthers(ctx, intentData, re, true);
	}
	
	/**
	 * Changes intentData only for a limited admin. With canSelMan true, the admin multi-selects
	 * departments with member picking; with canSelMan false, the admin picks a single department.
	 * In every other case intentData is left untouched.
	 */
	public static void adminPeopleChoose(ContactIntentData intentData, boolean canSelMan) {
		
		if (!isAdminCanAll() && isPunchAdmin()) {
			intentData.setOnlyDep(true);
			intentData.setDepRadio(canSelMan ? false : true);
			intentData.setDepFilter(DepFilterEnum.PUNCH_MANAGER.value());
			intentData.setDepSelMan(canSelMan);
		}
		
	}
}
