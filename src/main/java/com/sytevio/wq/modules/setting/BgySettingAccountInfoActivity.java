/*
 * Account security screen: shows the user's login name and offers password change, phone binding
 * and logout. SytevioApplication.isBip picks the row label and which rows are clickable. The user
 * profile is fetched again on every onResume, and its reply both fills the name row and supplies
 * the extras for the bind-phone screen. Logout goes through a managed dialog with id 1006, whose
 * confirm action comes back to onClick as id 10001.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.modules.setting.modify.BindPhoneActivity;
import com.sytevio.wq.modules.setting.modify.ModifyPwActivity;

public class BgySettingAccountInfoActivity extends SharedDetailTitleActivity {

	private TextView tvAccount;
	private TextView tvUsername;
	private TextView tvChangePwd;
	private TextView tvChangePwdTips;
	
	/**
	 * Kept as an explicit Activity reference for intents and view helpers.
	 */
	private BgySettingAccountInfoActivity ctx;
	
	/**
	 * Null until the first profile request succeeds.
	 */
	private UserInfoData infoData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_activity_setting_accountinfo);
        ctx = this;
        // Called before initView, which branches on SytevioApplication.isBip.
        SytevioApplication.initBipTag();
		initView();
	}

	private void initView() {
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		tvChangePwd = (TextView) findViewById(R.id.tvChangePwd);
		tvChangePwdTips = (TextView) findViewById(R.id.tvChangePwdTips);
		// In BIP mode the password and account rows are not bound, so tapping them does nothing.
		// Only the exit row stays clickable.
		if (SytevioApplication.isBip) {
			tvAccount.setText("账号");
			tvChangePwdTips.setVisibility(View.VISIBLE);
			ViewUtils.hideViews(ctx, R.id.ivChangePwd);
		} else {
			tvAccount.setText("手机号");
			tvChangePwdTips.setVisibility(View.GONE);
			ViewUtils.showViews(ctx, R.id.ivAccount);
			ViewUtils.bindClickListenerOnViews(this, this, R.id.trChangePwd, R.id.trAccount);
		}
		ViewUtils.bindClickListenerOnViews(this, this, R.id.tablerow_exit);
	}
	
	private void initData() {
		getUserInfoFromNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on resume refreshes the name after returning from BindPhoneActivity or
		// ModifyPwActivity.
		initData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v.getId() == R.id.trChangePwd) { // 修改密码
			startToActivity(ModifyPwActivity.class, getString(R.string.setting_change_pw));
		} else if (v.getId() == R.id.trAccount) { // 修改绑定手机号
			Intent intent = new Intent(ctx, BindPhoneActivity.class);
			// The tap is ignored until the profile has loaded, because the bind screen needs the
			// bind status and mobile number.
			if (infoData == null) {
				return;
			}
			intent.putExtra("type", infoData.getBindStatus());
			intent.putExtra("bindPhone", infoData.getMobile());
			startActivity(intent);
		} else if (v.getId() == R.id.tablerow_exit) {
			// 退出登录对话框
			showDialog(1006);
		} else if (v.getId() == 10001) { // 确认退出
			// Id 10001 is the confirm action of the logout dialog, which was built with this
			// activity as its listener.
			SettingGeneralActivity.logout(ctx);
		}
	}
	
	/**
	 * 从网络获取用户资料
	 */
	private void getUserInfoFromNet() {
		ServiceParams params = new ServiceParams(ContactRequestType.GET_USER_INFO.order());
		UserService.getDataFromServer(params, new ServiceRequester(this) {
			
			@Override
			public void onResult(ResultEx resultEx) {
				if(resultEx.isSuccess()){
					// A successful reply with no data object would make setUserInfoView fail on
					// infoData.getMobile().
					infoData = resultEx.getDataObject(UserInfoData.class);
					setUserInfoView();
				}
			}
		});
	}
	
	/**
	 * 设置资料界面
	 */
	private void setUserInfoView() {
        String mobile = infoData.getMobile();
        // BIP priority: the stored "user_account" preference, then the mobile number, then mNo.
        // For example, with an empty account, mobile "" and mNo "A7", the row shows "A7".
        if (SytevioApplication.isBip) {
            String account = WPfCommon.getInstance().get("user_account",String.class , "");
            if (StrUtil.notEmptyOrNull(account)) {
                mobile = account;
            }
            //如果账号为空,使用用户编号
            if (StrUtil.isEmptyOrNull(mobile)) {
                mobile = infoData.getmNo();
            }
        }
        if (StrUtil.notEmptyOrNull(mobile)) {
            ViewUtils.setTextView(this, R.id.tv_username, mobile);
        } else {
            ViewUtils.setTextView(this, R.id.tv_username, "");
    	}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1006) {
			// Activity caches managed dialogs by id, so this is built on the first
			// showDialog(1006).
			return DialogUtil.iniLogoutDialog(this, this);
		}
		return super.onCreateDialog(id);
	}
}
