/*
 * Lets the user either change an existing password or set a first one, with the mode fixed in
 * onCreate from CommonXUtil.isPwdSeted() and stored in the field flag. The mode picks the title
 * and whether the old-password field and the tips view are shown. The right title button runs
 * judgePw, which checks the inputs in a fixed order and shows the first failing message in a
 * dialog. Only when every check passes does modifyPwToNet send MD5 hashes of both passwords. A
 * successful reply stores the new password, marks the cached login user's password status as "1"
 * and closes the screen.
 */
package com.sytevio.wq.modules.setting.modify;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.EditTextWithClear;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.SharedModifySettingActivity;

/**
 * @note 密码修改/确定第一次的单独修改
 */
public class ModifyPwActivity extends SharedModifySettingActivity {

	private EditTextWithClear etOldPw;
	private EditTextWithClear etNewPw;
	private EditTextWithClear etNewRepeatPw;

	/**
	 * True when a password is already set (change mode), false for first-time setting; initView
	 * and judgePw both branch on it.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pw);

		// Must run before initView, because initView reads flag to choose which fields to show.
		flag = CommonXUtil.isPwdSeted();
		if (flag)
			sharedTitleView.initTopBanner("修改密码");
		else
			sharedTitleView.initTopBanner("独立密码");

		initView();
		initData();
	}

	private void initView() {
		etOldPw = (EditTextWithClear) this.findViewById(R.id.et_current_pw);
		etNewPw = (EditTextWithClear) this.findViewById(R.id.et_new_pw);
		etNewRepeatPw = (EditTextWithClear) this.findViewById(R.id.et_new_repeat_pw);
		// Change mode shows the old-password field and hides the tips; first-set mode hides the
		// old field and shows the tips instead.
		if (flag) {
			etOldPw.setVisibility(View.VISIBLE);
			etOldPw.setHint("原密码");
			etNewPw.setHint("新密码");
			etNewRepeatPw.setHint("确认新密码");
			ViewUtils.hideViews(this, R.id.tvTips);
		} else {
			etOldPw.setVisibility(View.GONE);
			etNewPw.setHint("输入独立密码");
			etNewRepeatPw.setHint("再输一次");
			ViewUtils.showViews(this, R.id.tvTips);
		}
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the right title button starts validation; every other click is left to the
		// superclass.
		if (v == sharedTitleView.getButtonStringRight()) {
			judgePw();
		}
	}

	/**
	 * 验证输入的密码是否符合条件
	 * 
	 * @return
	 */
	private boolean judgePw() {
		// This local shadows the mode field, which is reached as this.flag below; onClick ignores
		// the returned value.
		boolean flag = false;
		String oldString = etOldPw.getInputText();
		String newString = etNewPw.getInputText();
		String newRepString = etNewRepeatPw.getInputText();

		// The old password is required only in change mode; in first-set mode an empty old field
		// passes and is still hashed and sent.
		if (oldString.length() <= 0 && this.flag) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, getString(R.string.tip_old_short)).show();
		} else if (newString.equals("") || newString == null) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, getString(R.string.tip_new_not_empty)).show();
		} else if (newString.length() < 6 || newString.length() > 20) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, getString(R.string.tip_new_short)).show();
		} else if (newRepString.equals("") || newRepString == null) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, getString(R.string.tip_repeat_not_empty)).show();
		} else if (!newRepString.equals(newString)) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, getString(R.string.tip_repeat_not_equal)).show();
		} else if (!CommonXUtil.isPassWord(newString)) {
			DialogUtil.commonShowDialog(ModifyPwActivity.this, "密码要求6-20位，由数字、字母或特殊符号的两两组合的").show();
		} else {
			modifyPwToNet(oldString, newString);
			// True here only means the request was sent; the server reply is handled
			// asynchronously in modifyPwToNet.
			flag = true;
		}
		return flag;
	}

	/**
	 * 修改密码至服务端
	 * @param oldPw
	 * @param newPw
	 */
	private void modifyPwToNet(final String oldPw, final String newPw) {
		ServiceParams params = new ServiceParams(RequestType.MODIFY_PW.order());
		// Both values are hashed with MD5Util.md32 before sending, so no plain password goes into
		// the request parameters.
		params.put("oldPwd", MD5Util.md32(oldPw));
		params.put("pwd", MD5Util.md32(newPw));
		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx resultEx) {
				// On failure nothing happens here and the screen stays open for another try.
				if (resultEx.isSuccess()) {
					L.toastShort("密码修改成功~");
					// 保存新的密码
					WPfCommon.getInstance().put("user_pwd", newPw);

					LoginUserData data = SytevioApplication.getInstance().getLoginUser();
					// The updated user object is written back through setLoginUser so the new
					// password status is kept in the application instance.
					data.setPwdStatus("1");
					SytevioApplication.getInstance().setLoginUser(data);

					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
