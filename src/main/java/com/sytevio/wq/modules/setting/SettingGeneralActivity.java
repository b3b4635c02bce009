/*
 * Runs the general settings screen: a screenshot-sharing toggle, links to sub-setting screens, a
 * font size picker, clearing chat records, resetting all local data, and logout. onCreate calls
 * initView to bind the rows and build the dialogs, then initData to sync the checkbox from stored
 * preferences. Every click, including the dialogs' buttons, goes through onClick, which dispatches
 * on the view id. The static dataInit, clearRecord and logout helpers take any
 * SharedTitleActivity, so other screens can run the same actions, and they share state through the
 * WPf, WPfCommon and WPfMid preference stores.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.msgcenter.MiniDetailUtil;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.BitmapInit;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.http.okserver.download.DownloadManager;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.FontSizeType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.setting.notify.SettingNewNotifyActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;

public class SettingGeneralActivity extends SharedDetailTitleActivity {

	/**
	 * Both dialogs are built once in initView and reused; onClick only shows or dismisses them, so
	 * they must exist before any click arrives.
	 */
	private Dialog clearDbDialog;// 清除数据
	private Dialog clearRecordDialog;// 清除聊天记录

	private Dialog fontSizeDialog;// 字体大小

	/**
	 * Holds this activity for the anonymous font dialog listener and for the logout(ctx) call.
	 */
	private SettingGeneralActivity ctx;
	
	/**
	 * 截屏分享 
	 */
	private CheckBox cbShot;

	/**
	 * initView must run before initData, because initData sets cbShot, which is assigned in
	 * initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_general);
		sharedTitleView.initTopBanner("设置");
		ctx = this;
		initView();
        initData();
	}

	private void initView() {
		
		cbShot = (CheckBox) findViewById(R.id.cbShot);
		
		// Every state change is written to "shot_set" in WPfCommon; setChecked with an unchanged
		// value does not notify again, so the listener does not recurse.
		cbShot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					cbShot.setChecked(true);
					WPfCommon.getInstance().put("shot_set", true);
				}else{
					cbShot.setChecked(false);
					WPfCommon.getInstance().put("shot_set", false);
				}
			}
		});
		
		// These dialogs get this activity as their click listener, so their button ids (100896,
		// 100895) come back through onClick.
		clearRecordDialog = DialogUtil.initClearRecordDialog(this, this);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.talkSetting, R.id.tablerow_clear_record,
				R.id.tablerow_notify_type, R.id.tablerow_setting_data_init, 
				R.id.tablerow_font_size,R.id.tablerow_exit,R.id.tablerow_about,R.id.tablerow_shot);

		clearDbDialog = DialogUtil.initClearDbDialog(this, this);
		
		// When setting_share is on, the screenshot row is hidden, but the checkbox is still loaded
		// from preferences.
		if(CoConfig.setting_share){
			ViewUtils.hideViews(this, R.id.tablerow_shot);
		}

		// 字体
		initFont();
	}

	/**
	 * Reads the stored int under "font_size" (NORMAL's value if unset) and maps it back to a
	 * FontSizeType; the label is left unchanged when that lookup gives null.
	 */
	private void initFont() {
		FontSizeType fontSizeType = FontSizeType.valueOf(WPf.getInstance().get(
				"font_size", Integer.class, FontSizeType.NORMAL.value()));
		if (fontSizeType != null) {
			ViewUtils.setTextView(this, R.id.tv_font_size, "" + fontSizeType.strName());
		}
		
	}
	
	private void initData(){
		
		// Defaults to false when "shot_set" was never stored; setChecked here fires the listener,
		// which writes the same value back.
		boolean bool = WPfCommon.getInstance().get("shot_set", Boolean.class, false);
		if(bool){
			cbShot.setChecked(true);
		}else{
			cbShot.setChecked(false);
		}
	}

	/**
	 * Id 1006 is the logout confirmation shown by the exit row through showDialog; other ids go to
	 * the default handling.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1006) {
			return DialogUtil.iniLogoutDialog(this, this);
		} else {
			return super.onCreateDialog(id);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 100896 closes the clear-record dialog first, then deletes the records.
		if (v.getId() == 100896) {
			clearRecordDialog.dismiss();
			clearRecord(SettingGeneralActivity.this);
		}else if(v.getId() == R.id.talkSetting){
			startToActivity(SettingTalkActivity.class, "聊天设置");
		} else if (v.getId() == R.id.tablerow_clear_record) {
			clearRecordDialog.show();
		} else if (v.getId() == R.id.tablerow_notify_type) {
			startToActivity(SettingNewNotifyActivity.class, "新消息提醒");
		}else if (v.getId() == R.id.tablerow_font_size) {
			fontSizeClick();
		} else if(v.getId() == R.id.tablerow_shot){
			
			// The row click flips the checkbox and stores the new value; the checkbox listener
			// also stores it, with the same result.
			if(cbShot.isChecked()){
				cbShot.setChecked(false);
				WPfCommon.getInstance().put("shot_set", false);
			}else{
				cbShot.setChecked(true);
				WPfCommon.getInstance().put("shot_set", true);
			}
		} else if (v.getId() == R.id.tablerow_setting_data_init) {
			clearDbDialog.show();
		} else if (v.getId() == 100895) {
			clearDbDialog.dismiss();
			dataInit(SettingGeneralActivity.this);
		} else if (v.getId() == R.id.tablerow_about) {
			startToActivity(SettingAboutActivity.class, "关于");
		} else if (v.getId() == R.id.tablerow_exit) {
			showDialog(1006);
		} else if (v.getId() == 10001) {
			logout(ctx);
		}
	}

	private void fontSizeClick() {

		// The order of items is the index the dialog hands back in the title's tag, so it must
		// match the switch cases 0 to 4 below.
		String[] items = { FontSizeType.SMALL.strName(),
				FontSizeType.NORMAL.strName(), FontSizeType.BIG.strName(),
				FontSizeType.VERY_BIG.strName(),
				FontSizeType.VERY_VERY_BIG.strName() };

		FontSizeType fontSizeType = FontSizeType.valueOf(WPf.getInstance().get("font_size", Integer.class,
				FontSizeType.NORMAL.value()));
		
		fontSizeDialog = DialogUtil.initLongCheckedClickDialog(ctx, "字体大小",
				items, fontSizeType.strName(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
						fontSizeDialog.dismiss();
						// Starts from NORMAL, so a tag outside 0 to 4 applies the normal size.
						int fontSize = FontSizeType.NORMAL.value();
						float proSize = FontSizeType.NORMAL.portion();
						switch ((Integer)textView.getTag()) {
							case 0:
								fontSize = FontSizeType.SMALL.value();
								proSize = FontSizeType.SMALL.portion();
								break;
							case 1:
								fontSize = FontSizeType.NORMAL.value();
								proSize = FontSizeType.NORMAL.portion();
								break;
							case 2:
								fontSize = FontSizeType.BIG.value();
								proSize = FontSizeType.BIG.portion();
								break;
							case 3:
								fontSize = FontSizeType.VERY_BIG.value();
								proSize = FontSizeType.VERY_BIG.portion();
								break;
							case 4:
								fontSize = FontSizeType.VERY_VERY_BIG.value();
								proSize = FontSizeType.VERY_VERY_BIG.portion();
								break;
						}
						
						// Example: picking the third item gives tag 2, so BIG.value() is stored
						// under "font_size" in WPf, and BIG.portion() is applied app-wide and
						// stored as "font_protion" in WPfMid; the label is then refreshed and
						// BottomMenuActivity is brought up with SINGLE_TOP.
						SytevioApplication.setProSize(proSize);
						
						WPf.getInstance().put("font_size", fontSize);
						
						WPfMid.getInstance().put("font_protion", proSize);
						
						initFont();
						Intent intent = new Intent(SettingGeneralActivity.this, BottomMenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						SettingGeneralActivity.this.startActivity(intent);
					}
				});
		fontSizeDialog.show();
		
		
		
	}

	/**
	 * Wipes local state (notifications, contacts, message centre, downloads, database tables,
	 * caches, module messages, preference singletons, bitmap errors) and then reloads the bottom
	 * bar, tags, holidays, punch state and full contacts.
	 */
	public static void dataInit(SharedTitleActivity ctx) {
		NotificationHelper.clearNotificationById();
		// The app category list is fetched from the network only when isBgy is false.
		if (!SytevioApplication.isBgy) {
			ModuleUtil.getCategoryDataFromNet();// 获取应用分类
		}
		
		ContactDataUtil.initWorkerMember();

		CommonXUtil.removeCoDownloadContact();// 清除本地同步的云文件联系人数据

		MiniDetailUtil.clearReqList();// 清除消息中心

		DownloadManager.getInstance().clearTask();

		DBHelper.clearAllTable();// 首先清空dao 表

		// 清空联系人缓存
		ContactApplicationLogic.getInstance().getContactCache().evictAll();

		TalkListUtil.getInstance().refreshMsgCenter(null);

		// 重置模块消息
		ModuleHandler.getModules().resetModule();

		ContactDataUtil.refreshBottom(ctx);
		
		ContactDataUtil.getTagList();
		
		ModuleUtil.initHolidays();

		PunchUtil.getInstance().reset();

		// The null check covers a WPf store with no object cache, so the reset does not fail
		// there.
		if (WPf.getInstance().getCachedObjs() != null) {
			WPf.getInstance().getCachedObjs().evictAll();
		}
		// 需要删除复位实例
		WPf.setInstance(null);
		WPfMid.setInstance(null);

		BitmapInit.getInstance().getErrList().clear();
		ctx.getBitmapUtil().clearCache();

		L.toastShort(R.string.tip_clear_db_finish);

		// Contacts are reloaded last, after the tables and caches above have been emptied.
		ContactUtil.getFullContacts(ctx);
	}

	public static void clearRecord(SharedTitleActivity context) {
		// Deletes every MsgData row through the activity's db util, then marks the whole message
		// centre read so no unread counts are left for the deleted messages.
		context.getDbUtil().clear(MsgData.class);
		readDo();
		L.toastShort(R.string.tip_clear_record_finish);
	}

	public static void readDo() {
		TalkListUtil.getInstance().mcRead("readAll");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Clears project and role keys, keeps the user's encrypt key in WPfCommon, then sends an
	 * unbind request for the push client id and logs out locally without waiting for the reply.
	 */
	public static void logout(final SharedTitleActivity ctx) {

		WPf.getInstance().remove(CommonHks.worker_project);
		WPf.getInstance().remove("teamRoleId");
		// 清除isConstruction
		WPf.getInstance().remove("isConstruction");

		WPfCommon.getInstance().put("lastkk--k--k", ctx.getLoginUser().getEncryptKey());

		ServiceParams params = new ServiceParams(
				ComponentRequestType.CLEAN_GETUI_CLIENTID.order());
		params.put("mFlag", "");
		
		// mobileId is sent only when READ_PHONE_STATE is already granted; otherwise the permission
		// is requested with code 1 and this request goes out without it.
		int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE);
		if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(ctx, new String[] {
					android.Manifest.permission.READ_PHONE_STATE
			}, 1);
		} else {
			// 设备imei
			params.put("mobileId", DeviceUtil.getIMEI());
		}
		
		params.put("pushType", String.valueOf(PushConfig.pushType));

		UserService.getDataFromServer(params,
				new ServiceRequester(ctx) {

					@Override
					public void onResult(ResultEx result) {
						// Only a successful reply resets isLogout; a failed reply changes nothing,
						// and the local logout below runs in either case.
						if (result.isSuccess()) {
							SytevioApplication.isLogout = false;
							if(L.D){
								L.e("退出成功");
							}
						}
					}
				});

		NotificationHelper.clearNotificationById();

		logoutDo(ctx);
	}

	/**
	 * Resets contact data and starts LoginActivity, then 200 ms later finishes the
	 * BottomMenuActivity and SettingNewActivity instances (if any) and the calling activity, so
	 * the login screen is started before the screens beneath it close.
	 */
	public static void logoutDo(final SharedTitleActivity ctx) {
		ContactApplicationLogic.getInstance().resetAppData();
		Intent intent = new Intent(ctx, LoginActivity.class);
		ctx.startActivity(intent);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (BottomMenuActivity.getInstance() != null) {
					BottomMenuActivity.getInstance().finish();
				}
				
				if(SettingNewActivity.getInstance() != null){
					SettingNewActivity.getInstance().finish();
				}

				ctx.finish();
			}
		}, 200);
	}

}
