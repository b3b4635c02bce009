/*
 * Static helpers used across the app to re-login with saved credentials, build a project popup
 * menu, look up a department name, sync task reminders and start reminder and real-time services.
 * Other helpers send queued messages, load the worker's team role, update a filter grid selection,
 * open a ZoneActivity in one of its two modes, fill random test objects and check an amount. Most
 * of them share state through the SytevioApplication singleton, its database utility and the
 * WPfCommon preference store rather than through fields of this class. Server calls go through
 * UserService, and their results arrive later in ServiceRequester.onResult callbacks.
 */
package com.sytevio.wq.component.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.receiver.RemindServiceBroadcastReciever;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.work.task.TaskRemindData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.conversation.talk.assist.SendMsgStatus;
import com.sytevio.wq.modules.loginreg.PrivateActivity;
import com.sytevio.wq.modules.loginreg.assist.LoginHandler;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.location.rt.RTService;
import com.sytevio.wq.modules.work.safety.assist.SendComplainStatus;
import com.sytevio.wq.modules.wq.webo.ZoneActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 杂记
 *
 */
public class XUtil {
	
	static Dialog dlg = null;

	/**
	 * 改变服务器地址
	 */
	public static void changeServer(Activity activity) {
		Intent intent = new Intent(activity, PrivateActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 重新登陆
	 */
	public static void reLogin(final SharedTitleActivity ctx) {
		// The account is read once and captured, so the login callback passes the same account to
		// LoginHandler even if the preference changes meanwhile.
		final String edStr = WPfCommon.getInstance().get("user_account", String.class);
		String wqVer = DeviceUtil.getVersionName(ctx);
		ServiceParams serviceParams = new ServiceParams(RequestType.LOGIN.order());
		serviceParams.put("loginNo", edStr);
		serviceParams.put("wqVer", wqVer);// 版本在这里更新
		serviceParams.put("model", DeviceUtil.getDeviceModel());
		serviceParams.put("sysVer", DeviceUtil.getOSVersion());

		String pwd = WPfCommon.getInstance().get("user_pwd", String.class, "");
		// The stored plain password is hashed twice with 32-character MD5 before sending; a
		// missing password hashes the empty string.
		pwd = MD5Util.md32(MD5Util.md32(pwd));

		serviceParams.put("pwd", pwd);
		// 增加权限申请
		int permissionCheck = ContextCompat.checkSelfPermission(ctx,Manifest.permission.READ_PHONE_STATE);
		// Requesting the permission does not block: the login request below is still sent at once,
		// just without mobileId, and the grant result is delivered to the activity with request
		// code 1.
		if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(ctx,new String[]{Manifest.permission.READ_PHONE_STATE},1);
		}else{
			serviceParams.put("mobileId", DeviceUtil.getIMEI());
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A failed login is ignored here, so the user stays in the current state with no
				// feedback from this method.
				if (result.isSuccess()) {
					LoginUserData loginUser = result.getDataObject(LoginUserData.class);
					LoginHandler.loginSuccess(ctx, loginUser, edStr);
				}
			}
		});
	}

	public static void initCsProjectPopData(SharedTitleActivity ctx, final TitlePopup titlePopup, TitlePopup.OnItemOnClickListener onclick) {
		// The numeric ids (1, 4, 5, 2, 3) identify each action independently of the order they are
		// added, which is the order shown.
		titlePopup.addAction(new TitleItem(ctx, 1, "新建项目", R.drawable.icon_xjxm));
		titlePopup.addAction(new TitleItem(ctx, 4, "新建合同", R.drawable.icon_xinjianhetong));
		titlePopup.addAction(new TitleItem(ctx, 5, "项目报备", R.drawable.icon_xiangmubaobei));
		titlePopup.addAction(new TitleItem(ctx, 2, "上传资料", R.drawable.icon_sczl));
		// The permission management entry, id 3, is added only when the current company id passes
		// the super-admin check.
		if (ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())) {
			titlePopup.addAction(new TitleItem(ctx, 3, "权限管理", R.drawable.icon_zxxmsz));
		}
		titlePopup.setItemOnClickListener(onclick);

	}

	public static String getDepNameById(String dpId) {
		// Returns the empty string when the database utility is missing, no department matches
		// dpId, or its name is empty or null.
		String ret = "";
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			DepartmentData departmentData = dbUtil.findById(dpId, DepartmentData.class);
			if (departmentData != null && StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
				ret = departmentData.getDepartmentName();
			}
		}
		return ret;
	}


	public static void getTaskRemind(final Context ctx) {
		ServiceParams serviceParams = new ServiceParams(RequestType.TASK_REMIND_LIST.order());

		UserService.getDataFromServer(serviceParams, new ServiceRequester("" + RequestType.TASK_REMIND_LIST.order()) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<TaskRemindData> tmpDatas = result.getDataArray(TaskRemindData.class);

					// Each reminder is stored locally, then the schedule broadcast is sent even
					// when the list was empty, so the receiver always re-reads the stored
					// reminders after a successful sync.
					if (StrUtil.listNotNull(tmpDatas)) {
						for (TaskRemindData taskData : tmpDatas) {
							RemindData remindData = RemindData.fromString(RemindData.class, taskData.getRemind());
							if (remindData != null) {
								TimeUtils.getDateHMFromLong(remindData.getRmDate());
							}
							SytevioApplication.getInstance().getDbUtil().save(taskData);
						}

					}
					callScheduleService(ctx);
				}
			}
		});
	}


	/***
	 * 调用scheduleservice
	 * */
	public static void callScheduleService(Context ctx) {
		Intent intent = new Intent(ctx, RemindServiceBroadcastReciever.class);
		ctx.sendBroadcast(intent, null);
	}

	/**
	 * 启动实时监控服务
	 */
	public static void callRTService(Context ctx) {

		// The service is started only when no instance has registered itself, which avoids a
		// second startService while it is running.
		RTService rtService = RTService.getInstance();
		if (null == rtService) {
			Intent intent = new Intent(ctx, RTService.class);
			ctx.startService(intent);
		}

	}

	/**
	 * 立即发送
	 */
	public static void sendNow(WaitSendData msg) {
		try {
			// The queued item's params string is parsed back into a MsgStatus and handed to the
			// send task; any parse or start failure goes to the shared exception handler instead
			// of the caller.
			MsgStatus msgStatus = MsgStatus.fromString(MsgStatus.class, msg.getParams());
			SendMsgStatus sendMsgStatus = new SendMsgStatus(msgStatus);
			sendMsgStatus.execute("");

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	/**
	 * 立即发送
	 */
	public static void sendComplainNow(WaitSendData msg) {
		try {
			MsgStatus msgStatus = MsgStatus.fromString(MsgStatus.class, msg.getParams());
			SendComplainStatus sendMsgStatus = new SendComplainStatus(msgStatus);
			sendMsgStatus.execute("");

		} catch (Exception e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	public static void getWorkerPj() {

		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT.order());
		params.setHasCoId(true);

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {

				if (result.isSuccess()) {
					WorkerProject workerProject = result.getDataObject(WorkerProject.class);
					// The team role is updated only when the response holds a project with a
					// non-empty id; a missing role then resets it to 0.
					if (workerProject != null && StrUtil.notEmptyOrNull(workerProject.getPjId())) {

						if (workerProject.getTeamRoleId() != null) {
							SytevioApplication.setTeamRoleId(workerProject.getTeamRoleId());
						} else {
							SytevioApplication.setTeamRoleId(0);
						}
					}
				}

			}
		});

	}

	public static void setCommonViewfromSelect(String scDpIds, String dpName, boolean isMoreSelect, boolean isMore, Integer i, Integer size, boolean isHave, List<CommonSaiXuanData> datas, CommonSaixuanView view) {

		// Marks the entry whose type id equals scDpIds as checked; in single-select mode every
		// other entry is unchecked, while multi-select leaves them as they were.
		boolean found = false;
		view.textView.setText(dpName);
		for (CommonSaiXuanData data : datas) {
			if (data.getTypeId().equals(scDpIds)) {

				data.setbCheck(true);
				found = true;
			} else {
				if (!isMoreSelect) {
					data.setbCheck(false);
				}
			}

		}
		// A new id on a full grid of 9 drops the first entry before appending, so the grid stays
		// at 9; with 5 entries it just grows to 6.
		if (datas.size() == 9 && found == false) {
			datas.remove(0);
			if (isMoreSelect) {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if (isMore && !(i == null ? size == null : i.equals(size))) {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			} else {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}
		} else if (found == false) {
			if (isMoreSelect) {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			} else if (isMore && !(i == null ? size == null : i.equals(size))) {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, false));
			} else {
				datas.add(new CommonSaiXuanData(dpName, scDpIds, true));
			}

		}
		// In single-select mode the selected id list is cleared first, so it ends up holding only
		// scDpIds; multi-select appends to the ids already chosen.
		if (!isMoreSelect) {
			view.typeDatas.clear();
		}
		if (isMoreSelect) {
			view.typeDatas.add(scDpIds);
		} else if (isMore && i == size) {
			view.typeDatas.add(scDpIds);
		} else {
			view.typeDatas.add(scDpIds);
		}

		ViewUtils.showView(view.getGvContent());
		view.getAdapter().setItem(datas);
	}
	
	/**
	 * zone导航
	 * */
	public static void iconClickZone(final Context ctx, CommonImageView ivIcon, final String mid, final String coId) {
		// The contact is looked up at click time, so it reflects the contact data present when the
		// icon is tapped, and nothing opens if no contact matches.
		ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EnterpriseContact contact = ContactUtil.getContactByMid(mid, coId);
				if(contact != null){
					XUtil.intoWbZone(contact, ctx);
				}
			}
		});
	}
	
	/**
	 * workCenter导航
	 * */
	public static void iconClickWorkCenter(final Context ctx, CommonImageView ivIcon, final String mid) {
		ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (StrUtil.notEmptyOrNull(mid)) {
					XUtil.intoWcZone(ctx, mid);
				}
			}
		});
	}
	
	/**
	 * 进入zone空间,只需要传入mid,coId是当前coId
	 * */
	public static void intoZone(final Context ctx, String mid){
		// Uses the current global company id for the lookup, so contacts from other companies are
		// not found.
		EnterpriseContact contact = ContactUtil.getContactByMid(mid, SytevioApplication.getgMCoId());
		if(contact != null){
			XUtil.intoWbZone(contact, ctx);
		}
	}
	
	/**
	 * 进入workCenter，只需要传入mid
	 * */
	public static void intoWorkCenter(final Context ctx, String mid){
		if(StrUtil.isEmptyOrNull(mid)){//mid为空则不进入
			return;
		}
		XUtil.intoWcZone(ctx, mid);
	}
	
	public static void intoWbZone(EnterpriseContact contact, Context ctx){
		Intent newIntent = new Intent(ctx, ZoneActivity.class);
		newIntent.putExtra("contact", contact);
		// WEBO mode carries the whole contact, while work-center mode only carries the mid under
		// KEY_BASE_STRING.
		newIntent.putExtra("ZONE_MODE", ZoneActivity.ZONE_MODE.WEBO);
		ctx.startActivity(newIntent);
	}
	
	private static void intoWcZone(Context ctx, String mid){
		Intent newIntent = new Intent(ctx, ZoneActivity.class);
		newIntent.putExtra("KEY_BASE_STRING", mid);
		newIntent.putExtra("ZONE_MODE", ZoneActivity.ZONE_MODE.WORK_CENTER);
		ctx.startActivity(newIntent);
	}
	
	/**
	 * 随机生成一组类对象
	 */
	public static ArrayList randomObj(Class myClass) {
		return randomObj(myClass, -1, -1);
	}

	/**
	 * 随机生成一组类对象，数量上限为count
	 */
	public static ArrayList randomObjCount(Class myClass, int count) {
		return randomObj(myClass, count, -1);
	}

	/**
	 * 随机生成一组类对象，成员取值范围为[0~bound)
	 */
	public static ArrayList randomObjBound(Class myClass, int bound) {
		return randomObj(myClass, -1, bound);
	}

	/**
	 * 随机生成一组类对象，数量上限为count，成员取值范围为[0~bound)
	 */
	public static ArrayList randomObj(Class myClass, int count, int bound) {
		ArrayList list = new ArrayList();
		// -1 stands for "use the default" of 100 for both the count limit and the value bound.
		if (count == -1)
			count = 100;
		if (bound == -1)
			bound = 100;
		// The loop test draws a fresh random limit below count on every pass, so the number of
		// objects produced is random and stays below count.
		for (int i = 0; i < new Random().nextInt(count); i++) {
			try {
				// Needs an accessible no-argument constructor; a failure is caught per item, so
				// that item is skipped and the loop continues.
				Object obj = myClass.newInstance();
				// Only fields declared directly on myClass are filled, not inherited ones.
				Field[] fields = myClass.getDeclaredFields();
				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					// For a class type the generic type string reads "class " plus the full name,
					// so only the boxed String, Integer, Long and Boolean fields match; primitive
					// fields such as int print as "int" and are left at their defaults.
					String type = field.getGenericType().toString();
					if (type.equals("class java.lang.String")) { // 如果type是类类型，则前面包含"class "，后面跟类名
						field.setAccessible(true);
						field.set(obj, new Random().nextInt(bound) + "");
					}
					if (type.equals("class java.lang.Integer")) {
						field.setAccessible(true);
						field.set(obj, new Random().nextInt(bound));
					}
					if (type.equals("class java.lang.Long")) {
						field.setAccessible(true);
						// Long fields get a past time: now minus a random number of minutes below
						// bound * 100, e.g. with bound 100 up to 9999 minutes earlier.
						field.set(obj, new Date().getTime() - new Random().nextInt(bound * 100) * 60000L);
					}
					if (type.equals("class java.lang.Boolean")) {
						field.setAccessible(true);
						field.set(obj, new Random().nextBoolean());
					}
				}
				list.add(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 判断输入的资金长度
	 */
	public static void moneyLenth(TextView tv,Double money){
		// 99999999 is the largest eight-digit integer part, so 100000000 is rejected, the user is
		// warned and the field is emptied, while 99999999.5 still passes.
		if(money > 99999999){
			 L.toastShort("金额不能超过八位~");
			tv.setText("");
		}
	}
}
