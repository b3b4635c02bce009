/*
 * Sets a new password for the phone number passed in the intent. onClick rejects trimmed input
 * shorter than 6 characters. newPwd then applies a 20-character upper bound and the
 * CommonXUtil.isPassWord rule, hashes the text with MD5Util.md32, and sends it with the phone
 * number as a SET_NEW_PWD request. On success the phone number and the typed text are stored in
 * WPfCommon under user_account and user_pwd, and RegSuccessActivity is opened with type "2". The
 * static instance is set in onCreate and cleared in onDestroy.
 */
package com.sytevio.wq.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.RequestType;

/**
 * 设置新密码
 */
public class NewPwdActivity extends SharedDetailTitleActivity implements
				View.OnClickListener {
	private static NewPwdActivity instance;

	Button btn_next;
	EditText et_new_pwd;
	TextView tv_tips;
	/**
	 * Starts empty, but onCreate replaces it with the "phoneNumber" extra, which is null if that
	 * extra is missing.
	 */
	String phoneNumber = "";

	public static NewPwdActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		setContentView(R.layout.activity_new_pwd);

		sharedTitleView.initTopBanner("重置密码");

		// getExtras() is not null-checked, so a launch without extras throws here.
		phoneNumber = getIntent().getExtras().getString("phoneNumber");

		btn_next = (Button) findViewById(R.id.new_pwd_btn_next);
		et_new_pwd = (EditText) findViewById(R.id.new_pwd_et_new_pwd);
		StrUtil.etSelectionLast(et_new_pwd);// 调整光标位置
		tv_tips = (TextView) findViewById(R.id.new_pwd_tv_tips);
		// Echoes the verified phone number back to the user.
		tv_tips.setText("你的手机号:" + phoneNumber + ", 验证成功!");

		StrUtil.etSelectionLast(et_new_pwd);// 调整光标位置

		initMain();
	}

	private void initMain() {
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.new_pwd_btn_next) {

			// Length is measured after trimming, so "  12345  " counts as 5 characters and gets
			// the pwd_too_short dialog.
			if (!StrUtil.isEmptyOrNull(et_new_pwd.getText().toString().trim())
							&& et_new_pwd.getText().toString().trim().length() >= 6)
				newPwd();
			else
				DialogUtil.commonShowDialog(this,
								getString(R.string.pwd_too_short)).show();
		}
	}

	private void newPwd() {
		ServiceParams serviceParams = new ServiceParams(
						RequestType.SET_NEW_PWD.order(), "");

		serviceParams.put("phoneNo", phoneNumber);
		String pwd = et_new_pwd.getText().toString().trim();
		// Checks the text again with an upper bound: a 21-character password passes onClick but is
		// rejected below with tip_new_short.
		if(StrUtil.isEmptyOrNull(pwd)){
			DialogUtil.commonShowDialog(this,"密码不能为空！").show();
			return;
		}else if(pwd.length() >=6 && pwd.length() <=20 ){
			if(CommonXUtil.isPassWord(pwd)){
				// Keeps the unhashed text for the callback, because pwd is reassigned to the md32
				// digest, and that digest is what the request carries.
				final String plainPwd = pwd;
				pwd = MD5Util.md32(pwd);
				serviceParams.put("pwd",pwd );
				UserService.getDataFromServer(true, serviceParams,
								new ServiceRequester(this) {
									@Override
									public void onResult(ResultEx result) {
										if (result.isSuccess()) {
											// Saved only after the server confirms, under the same
											// keys for account and password.
											WPfCommon.getInstance().put("user_account", phoneNumber);
											WPfCommon.getInstance().put("user_pwd", plainPwd);
											Intent activity = new Intent(
															NewPwdActivity.this,
															RegSuccessActivity.class);
											activity.putExtra("type", "2");
											activity.putExtra("coName", "");
											startActivity(activity);
										}
									}
								});
			}else{
				DialogUtil.commonShowDialog(this,"密码要求6-20位，由数字、字母或特殊符号的两两组合的").show();
			}
		}else{
		 DialogUtil.commonShowDialog(this,
					getString(R.string.tip_new_short)).show();
	     return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer instance has taken it.
		if (instance == this) {
			instance = null;
		}
	}
}
