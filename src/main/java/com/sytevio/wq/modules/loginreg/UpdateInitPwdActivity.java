/*
 * Lets the user replace an initial password before going on to the welcome screen. The button
 * handler trims both fields and rejects empty or mismatched input with a dialog. Otherwise it
 * calls modifyPwToNet, which sends only the MD5 hash to the server. On success it stores the new
 * password, marks the cached login user as having changed the password, closes itself and opens
 * WelcomeActivity. onCreate records the running activity in a static field so other screens can
 * reach it.
 */
package com.sytevio.wq.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.WelcomeActivity;

/**
 * 修改初始密码，成功后进入欢迎页
 */
public class UpdateInitPwdActivity extends SharedDetailTitleActivity {

	/**
	 * Holds the most recently created activity; getInstance returns null until onCreate has run at
	 * least once.
	 */
	private static UpdateInitPwdActivity instance = null;
	public static UpdateInitPwdActivity getInstance() {return instance;}

    private Button btn_next;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private String pwd1;
    private String pwd2;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_upadte_init_pwd);
        sharedTitleView.initTopBanner("修改初始密码");

        et_pwd1 = (EditText)findViewById(R.id.et_pwd1);
        et_pwd2 = (EditText)findViewById(R.id.et_pwd2);

        btn_next = (Button) findViewById(R.id.btn_next);

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Trimming makes input of only spaces count as empty, so the check below rejects
                // it, and surrounding spaces never reach the server.
                pwd1 = et_pwd1.getText().toString().trim();
                pwd2 = et_pwd2.getText().toString().trim();

                if (StrUtil.isEmptyOrNull(pwd1) || StrUtil.isEmptyOrNull(pwd2)) {
                    DialogUtil.commonShowDialog(UpdateInitPwdActivity.this, "请输入密码").show();
                    return;
                }

                // The comparison is case-sensitive after trimming: "abc " and "abc" match, but
                // "Abc" and "abc" do not.
                if (!pwd1.equals(pwd2)) {
                    DialogUtil.commonShowDialog(UpdateInitPwdActivity.this, "两次密码输入不一致").show();
                    return;
                }

                modifyPwToNet();

            }
        });
	}

	private void modifyPwToNet() {
        ServiceParams params = new ServiceParams(RequestType.MODIFY_PW_CONSTRAINT.order());
        // Only the hash of pwd1 is sent; pwd1 equals pwd2 here because the click handler returns
        // before this call otherwise.
        params.put("pwd", MD5Util.md32(pwd1));

        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {

                // A result that is not a success does nothing in this method.
                if (result.isSuccess()) {

                    WPfCommon.getInstance().put("user_pwd", pwd1);
                    L.toastShort("密码修改成功~");

                    // 修改新的密码状态
                    LoginUserData localUserData = SytevioApplication.getInstance().getLoginUser();
                    // Setting the flag to INEDIT_PWD means LoginHandler.loginSuccessDo, which
                    // opens this screen when the flag is NOTEDIT_PWD, routes this user onward next
                    // time instead.
                    localUserData.setPwdStatus("1");
                    localUserData.setIsModifypwd(
                            EnumData.LoginJoinIsModifyPwdEnum.INEDIT_PWD.value());
                    SytevioApplication.getInstance().setLoginUser(localUserData);
                    // Finishing this screen removes it from the back stack, so Back from the
                    // welcome page does not return here.
                    finish();

                    Intent intent = new Intent(UpdateInitPwdActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                }
            }
        });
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
}
