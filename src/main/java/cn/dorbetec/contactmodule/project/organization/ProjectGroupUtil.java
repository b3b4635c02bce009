/*
 * Static helpers for a project's department tree: they open the department add/edit screen,
 * confirm and send a delete request, download the department list into the local pm_dep table, and
 * query active project contacts by member type. Syncing sends the PM_MAN_DEP_LIST request, and
 * loadDepSuccess then clears every PmDep row and saves a virtual root for internal departments
 * ("-100", only when orgList has content) and one for partner units ("-101"). Top-level rows are
 * moved under the matching root, and RefreshEvent(148) is posted. A successful delete posts
 * RefreshEvent(147) instead. The app database is the only state these methods share.
 */
package cn.dorbetec.contactmodule.project.organization;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.project.organization.data.PmDepBase;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProjectGroupUtil {

	/**
	 * 添加子部门
	 * 
	 * @param ctx
	 * @param canEdit
	 *            是否可以编辑
	 * @param opPmDep
	 *            选中的部门
	 */
	public static void addChildDepartment(SharedTitleActivity ctx,
									   boolean canEdit, PmDep opPmDep) {
		// Adding and editing share one activity; the "PmType" extra (ADDCHILD = 2) selects the
		// mode, and the selected department is passed under "PmDep".
		Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
		intent.putExtra("canEdit", canEdit);
		intent.putExtra("PmDep", opPmDep);
		intent.putExtra("PmType",
				PmDep.enumPmType.ADDCHILD.value());
		ctx.startActivity(intent);
	}

	/**
	 * 编辑本部门或者查看此部门
	 * 
	 * @param ctx
	 * @param canEdit
	 * @param opPmDep
	 */
	public static void editOrDetails(SharedTitleActivity ctx, boolean canEdit,
									 PmDep opPmDep) {
		Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
		intent.putExtra("canEdit", canEdit);
		intent.putExtra("PmDep", opPmDep);
		// Same activity and extras as addChildDepartment; only PmType differs (EDIT = 3), and
		// canEdit is passed through unchanged.
		intent.putExtra("PmType", PmDep.enumPmType.EDIT.value());
		ctx.startActivity(intent);
	}

	/**
	 * 删除部门前的确认对话框
	 * 
	 * @param ctx
	 * @param opPmDep
	 */
	public static void deleteConfirm(SharedTitleActivity ctx,
									 final PmDep opPmDep) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				(DialogInterface dialog, int which) -> {
					// Only the positive button sends the delete; every button path ends by
					// dismissing the dialog.
					switch (which) {
						case Dialog.BUTTON_POSITIVE:
							deletePost(opPmDep);
							break;
						default:
							break;
					}
					dialog.dismiss();
				}, "确定要删除吗?");
		mDialog.show();
	}

	/**
	 * 服务请求---删除部门
	 * 
	 * @param opPmDep
	 */
	private static void deletePost(final PmDep opPmDep) {
		ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_DEP_DELETE.order());
		// If opPmDep is null or has an empty organizeId, the request still goes out but carries no
		// department parameters.
		if (opPmDep != null
				&& StrUtil.notEmptyOrNull(opPmDep.getOrganizeId())) {
			params.put("organizeId", opPmDep.getOrganizeId());
			// projectManType and pjId are optional; each is added only when present.
			if (opPmDep.getProjectManType() != null)
				params.put("projectManType", opPmDep.getProjectManType().intValue());
			if (StrUtil.notEmptyOrNull(opPmDep.getPjId()))
				params.put("pjId", opPmDep.getPjId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// A failed result is ignored; on success subscribers to RefreshEvent code 147 are
				// notified.
				if (result.isSuccess()) {
					EventBus.getDefault().post(new RefreshEvent(147));
				}
			}
		});
	}

	// 项目
	public static void syncProjectGroup(final String pjId) {
		// Same list request as the overload below, but without the member sync or any
		// pull-to-refresh handling.
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.PM_MAN_DEP_LIST.order(), Integer.MAX_VALUE);
		serviceParams.put("pjId", pjId);
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				loadDepSuccess(result, pjId);
			}

			@Override
			public void onError(Integer errCode) {
				// An error only reaches the base handler, so the local department table is left as
				// it was.
				super.onError(errCode);
			}
		});
	}


	/**
	 * 从服务器同步项目下的部门
	 *
	 * @param ctx
	 * @param pjId
	 */
	public static void syncProjectGroup(final SharedTitleActivity ctx,
										final String pjId, final PullToRefreshListView pullToRefreshListView) {
		// Project members are synced through ContactUtil before the department list is requested.
		ContactUtil.syncProjectMember(pjId);
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.PM_MAN_DEP_LIST.order(), Integer.MAX_VALUE);
		serviceParams.put("pjId", pjId);
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// The refresh indicator is stopped on both the success and error paths, before the
				// table is rebuilt.
				if (pullToRefreshListView != null) {
					loadComplete(ctx, pullToRefreshListView);
				}
				loadDepSuccess(result, pjId);
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				if (pullToRefreshListView != null) {
					loadComplete(ctx, pullToRefreshListView);
				}
			}
		});
	}

	/**
	 * 刷新部门组织成功后
	 * @param result
	 */
	private static void loadDepSuccess(ResultEx result, String pjId) {
		// When the payload can't be read as PmDepBase, nothing is cleared, saved or posted.
		PmDepBase pmDepBase = result.getDataObject(PmDepBase.class);
		if (pmDepBase != null) {

			//每次加载的时候先把部门清空再加载
			SytevioApplication.getInstance().getDbUtil().clear(PmDep.class);

			//加载内部员工成员
			if (StrUtil.notEmptyOrNull(pmDepBase.getOrgList())) {
				// Virtual internal root: organizeId "-100", no parent, status 1, with its name
				// taken from MEMBER; its key becomes "-100_" + pjId through getDpId.
				PmDep pmDep = new PmDep(pjId, PmDep.enumProjectManType.MEMBER.value(), false);
				pmDep.setOrganizeId("-100");
				pmDep.setParentId(null);
				pmDep.setStatus(1);
				SytevioApplication.getInstance().getDbUtil().save(pmDep, true);


				// orgList holds a JSON array string that is parsed straight into PmDep rows.
				List<PmDep> orgList = JSON.parseArray(pmDepBase.getOrgList(), PmDep.class);
				if (StrUtil.listNotNull(orgList)) {
					for (PmDep pm : orgList) {
						// Top-level rows (parentId null or "0") are hung under "-100" and tagged
						// MEMBER (2); nested rows keep their server parent and type. For example,
						// parentId "0" becomes "-100".
						if (pm.getParentId() == null || pm.getParentId().equalsIgnoreCase("0")) {
							pm.setParentId(pmDep.getOrganizeId());
							pm.setProjectManType(PmDep.enumProjectManType.MEMBER.value());
						}
						SytevioApplication.getInstance().getDbUtil().save(pm);
					}
				}
			}

			//将外部参建单位设置为虚拟部门,默认加到最后一个
			PmDep pmDep = new PmDep(pjId, PmDep.enumProjectManType.PARTNER.value(), false);
			// The partner root "-101" is saved on every successful load, even when teamOrgList has
			// no rows, so it comes after the internal root.
			pmDep.setOrganizeId("-101");
			pmDep.setParentId(null);
			pmDep.setStatus(1);
			SytevioApplication.getInstance().getDbUtil().save(pmDep, true);

			//加载外部参建单位成员
			List<PmDep> teamOrgList = JSON.parseArray(pmDepBase.getTeamOrgList(), PmDep.class);
			if (StrUtil.listNotNull(teamOrgList)) {
				for (PmDep pm : teamOrgList) {
					// Same reparenting as for internal rows, but onto "-101" and tagged PARTNER
					// (5).
					if (pm.getParentId() == null || pm.getParentId().equalsIgnoreCase("0")) {
						pm.setParentId(pmDep.getOrganizeId());
						pm.setProjectManType(PmDep.enumProjectManType.PARTNER.value());
					}
					SytevioApplication.getInstance().getDbUtil().save(pm);
				}
			}

			// Code 148 tells subscribers the department table has been rebuilt.
			EventBus.getDefault().post(new RefreshEvent(148));
		}
	}

	private static void loadComplete(final SharedTitleActivity ctx, PullToRefreshListView pullToRefreshListView) {
		// The title progress bar is hidden in a Runnable posted to the current thread's looper, so
		// it runs after the current message finishes.
		GlobalUtil.loadComplete(pullToRefreshListView, ctx, null, null);
		new Handler().post(new Runnable() {

			public void run() {
				ViewUtils.hideView(ctx.sharedTitleView.getPbTitle());
			}
		});
	}

	/**
	 * 根据部门类型查询当前项目下所有活跃成员
	 * @param pjId
	 * @return
	 */
	public static List<SelData> getAllMidsByPjId(String pjId, Integer depType) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		String perSql = null;
		// depType is unboxed for the comparison and must not be null. MEMBER selects contacts
		// whose projectMemberType is not 5, PARTNER selects those equal to 5, and both require
		// status 1 or 3.
		if (depType == PmDep.enumProjectManType.MEMBER.value()){
			perSql = "pjId = " + sqlValue(pjId) + " and projectMemberType !=5 and status in(1,3) ";
		}else if (depType == PmDep.enumProjectManType.PARTNER.value()){
			perSql = "pjId = " + sqlValue(pjId) + " and projectMemberType ==5 and status in(1,3) ";
		}
		// Any other depType leaves perSql null, and that null is passed as the where clause.
		List<EnterpriseContact> enCoList = dbUtil.findAllByWhereOrderByAsc(EnterpriseContact.class, perSql, GlobalUtil.getMemberOrder());
		// The result is never null; when nothing matches it is an empty list.
		List<SelData> selDatas = new ArrayList<>();
		if (StrUtil.listNotNull(enCoList)) {
			selDatas.addAll(enCoList);
		}
		return selDatas;
	}

	private static String sqlValue(String value) {
		// sqlEscapeString quotes the value and doubles embedded quotes (a'b becomes 'a''b');
		// String.valueOf first turns a null into the text "null".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
