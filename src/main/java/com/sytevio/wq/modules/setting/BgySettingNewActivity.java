/*
 * "Me" tab screen: a header with the user's avatar and name, rows leading to profile, account
 * security, notifications, QR code and About, and a clear-data row. onCreate builds the rows, the
 * add-button popup from ModuleUtil and the clear-database confirm dialog. onClick routes each row,
 * and the dialog's confirm id 100895, to the matching activity or action. The header is refilled
 * on every onResume, so profile edits show on return.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.setting.notify.SettingNewNotifyActivity;

/**
 * <p>
 * 描述 ：新版设置界面
 * </p>
 * 
 */
public class BgySettingNewActivity extends SharedTitleActivity {

	/**
	 * Returned by getInstance. It is not assigned in this class.
	 */
	private static BgySettingNewActivity instance;
	public static BgySettingNewActivity getInstance() {
		return instance;
	}
	
	private ImageView ivHead;
	private TextView tvName;
	private TextView tvNo;
	private Dialog clearDbDialog;
	private TitlePopup titlePopup = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_activity_setting_new);
		// Lets this screen receive push notifications through the shared title activity.
		setbReceivePushNotification(true);
		// The right banner button is the add icon, and its clicks reach onClick as
		// topbanner_button_right.
		sharedTitleView.initTopBanner("我", Integer.valueOf(R.drawable.title_btn_add));
		initView();
		initData();
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
			//加载Popup的数据列表
			ModuleUtil.initIndexPagePopData(this, titlePopup);

		// Created once with this as listener. Its confirm button arrives in onClick as id 100895.
		clearDbDialog = DialogUtil.initClearDbDialog(this, this);
	}

	private void initView() {
		ivHead = (ImageView) findViewById(R.id.ivHead);
		tvName = (TextView) findViewById(R.id.tvName);
		tvNo = (TextView) findViewById(R.id.tvNo);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.trUserInfo, R.id.trFriendsCircle,
				R.id.trAcount, R.id.trMsgTips, R.id.trClearCache, R.id.trQrCode, R.id.trAbout);
	}
	
	private void initUserInfo() {

		LoginUserData userInfo = getLoginUser();
		if (userInfo != null) {
			String avatar = userInfo.getmLogo();
			if(ivHead != null) {
				// With a logo URL the very-small thumbnail is loaded. With an empty one, the
				// default person image is shown.
				if(StrUtil.notEmptyOrNull(avatar)) {
					getBitmapUtil().load(ivHead, avatar, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				} else {
					ivHead.setImageResource(GlobalUtil.getPeopleRes(this));
				}
			}
			String name = getLoginUser().getmName();
			if (StrUtil.notEmptyOrNull(name)) {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(name);
			} else {
				// An empty name hides the line rather than leaving a blank gap.
				tvName.setVisibility(View.GONE);
			}
			tvNo.setText("查看和修改个人资料");
		}
	}
	
	private void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == 100895) {// 包含的清除数据库事件
			clearDbDialog.dismiss();
			// The dialog is dismissed before the data reset runs.
			SettingGeneralActivity.dataInit(this);
			
		} else if (v.getId() == R.id.trClearCache) {
			clearDbDialog.show();
		} else if (v.getId() == R.id.topbanner_button_right){
			titlePopup.show(v);
		} else if (v.getId() == R.id.trAcount) {
			startToActivity(BgySettingAccountInfoActivity.class, "账号安全");
		} else if (v.getId() == R.id.trMsgTips) {
			startToActivity(SettingNewNotifyActivity.class, "新消息提醒");
		} else if (v.getId() == R.id.trQrCode) {
			startToActivity(BgyDownloadQrCodeActivity.class, "下载二维码");
		} else if (v.getId() == R.id.trAbout) {
			startToActivity(BgySettingAboutActivity.class, "关于");
		} else if (v.getId() == R.id.trUserInfo) {
			startToActivity(BgySettingUserInfoActivity.class, "个人资料");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs after onCreate and on each return, so the header matches the current login user.
		initUserInfo();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
