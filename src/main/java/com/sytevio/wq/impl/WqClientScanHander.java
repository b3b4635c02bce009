/*
 * Turns a decoded QR scan into an action chosen by its sType through a lazily created singleton. A
 * company code runs two chained requests, company by number and then its admin, and ends on the
 * admin detail screen. A user code runs a member search and opens the first match. Discussion
 * codes open the discussion screen directly, and company-join codes pass the raw scan text plus
 * the login mid to QRScanActivity.toCommon. Department- and group-join codes parse the info field,
 * open the join screen and finish the scanning activity.
 */
package com.sytevio.wq.impl;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.contactmodule.contact.AdminDetailActivity;
import cn.dorbetec.contactmodule.contact.activity.JoinGroupActivity;
import cn.dorbetec.contactmodule.contact.data.AdminInfoData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.WqClientQrType;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.qr.QRScanData;

import java.util.List;

public class WqClientScanHander {

	private WqClientScanHander() {

	}

	/**
	 * The holder class defers creation of INSTANCE to the first getInstance call and runs it once
	 * under class-initialisation locking.
	 */
	private static class WqClientScanHanderHolder {
		private static final WqClientScanHander INSTANCE = new WqClientScanHander();
	}

	public static WqClientScanHander getInstance() {
		return WqClientScanHanderHolder.INSTANCE;
	}

	/**
	 * Returns true for any recognised type even when nothing opens, such as empty info, a failed
	 * parse or no logged-in user; returns null for an unknown type.
	 */
	public Boolean qrReturnResult(SharedDetailTitleActivity ctx, QRScanData data, String sourceResult) {
		Boolean returned = true;
		if (data.getsType() == WqClientQrType.CO.value()) {
			findCoInfo(ctx, data.getsId());
		} else if (data.getsType() == WqClientQrType.DISCUSS.value()) {
			// Only the discussion id and company id are filled in before the screen opens.
			DiscussData discussData = new DiscussData();
			discussData.setdId(data.getsId());
			discussData.setgCoId(data.getCoId());
			Intent intent = new Intent(ctx, DiscussProgressActivity.class);
			intent.putExtra("basedata", discussData);
			ctx.startActivity(intent);
		} else if (data.getsType() == WqClientQrType.UER.value()) {
			addMember(ctx, data.getsId());
		} else if (data.getsType() == WqClientQrType.CP_JOIN.value()) {
			// Appends the login mid to the raw scanned text, e.g. "abc" with mid "42" becomes
			// "abc&mid=42". Nothing happens when the text is empty or no user mid is available.
			if (StrUtil.notEmptyOrNull(sourceResult)) {
				LoginUserData userData = SytevioApplication.getInstance().getLoginUser();
				if (userData != null && StrUtil.notEmptyOrNull(userData.getMid())) {
					QRScanActivity.toCommon(ctx, sourceResult + "&mid=" + userData.getMid());
				}
			}
		} else if (data.getsType() == WqClientQrType.DP_JOIN.value()) {
			if (StrUtil.notEmptyOrNull(data.getInfo())) {
				// Info is parsed into a DepartmentData. On success the join screen gets it with
				// the type and msg, and ctx is finished after launch.
				DepartmentData departmentData = DepartmentData.fromString(DepartmentData.class, data.getInfo());
				if (departmentData != null) {
					Intent intent = new Intent(ctx, JoinGroupActivity.class);
					intent.putExtra("basedata", departmentData);
					intent.putExtra("type", WqClientQrType.DP_JOIN.value());
					intent.putExtra("msg", data.getMsg());
					ctx.startActivity(intent);
					ctx.finish();
				}
			}
		} else if (data.getsType() == WqClientQrType.GP_JOIN.value()) {
			if (StrUtil.notEmptyOrNull(data.getInfo())) {
				// Same flow as the department case, but info is parsed as a WorkerGroup.
				WorkerGroup workerGroup = WorkerGroup.fromString(WorkerGroup.class, data.getInfo());
				if (workerGroup != null) {
					Intent intent = new Intent(ctx, JoinGroupActivity.class);
					intent.putExtra("basedata", workerGroup);
					intent.putExtra("type", WqClientQrType.GP_JOIN.value());
					intent.putExtra("msg", data.getMsg());
					ctx.startActivity(intent);
					ctx.finish();
				}
			}
		} else {
			returned = null;
		}
		return returned;
	}

	/**
	 * 搜索成员并打开成员详情
	 */
	private void addMember(final Activity ctx, String lastText) {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FRIEND_SEARCH.order());
		serviceParams.put("keyword", lastText);
		serviceParams.setHasCoId(false);
		UserService.getDataFromServer(false, serviceParams, true, new ServiceRequester(ctx, serviceParams.toString()) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<MemberData> list = result.getDataArray(MemberData.class);
					if (StrUtil.listNotNull(list)) {
						MemberData data = list.get(0);
						if (data != null) {
							Intent newIntent = new Intent(ctx, MemberDetailActivity.class);
							newIntent.putExtra("KEY_BASE_DATA", data);
							newIntent.putExtra("KEY_BASE_BOOLEAN", true);
							ctx.startActivity(newIntent);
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
	 * 按公司编号查询公司信息
	 */
	private void findCoInfo(final Activity ctx, final String coId) {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FIND_BY_CONAME.order());
		serviceParams.put("coNo", coId);
		serviceParams.setHasCoId(false);
		UserService.getDataFromServer(false, serviceParams, false, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<CompanyInfoData> list = result.getDataArray(CompanyInfoData.class);
					if (StrUtil.listNotNull(list)) {
						final CompanyInfoData item = list.get(0);
						findCoAdminInfo(ctx, item);
					}
				}
			}

		});
	}

	/**
	 * 请求管理员信息并跳转到管理员详情
	 */
	private void findCoAdminInfo(final Activity ctx, final CompanyInfoData item) {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FIND_ADMIN_INFO.order(), "");
		serviceParams.put("coId", item.getCoId());
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					AdminInfoData adminInfo = result.getDataObject(AdminInfoData.class);
					Intent newIntent = new Intent(ctx, AdminDetailActivity.class);
					newIntent.putExtra("admin_info", adminInfo);
					newIntent.putExtra("co_info", item);
					ctx.startActivity(newIntent);
				}
			}

		});
	}

}
