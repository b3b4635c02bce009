/*
 * Collects a display name and password after the phone number has been verified, checks them and
 * registers the account. onCreate reads phoneNumber from the intent extras, so the activity must
 * be started with extras holding that key. The next button runs its checks in order: name present,
 * name format, password present, password length. It shows the first failing message in a dialog,
 * and only when all pass does register send the request. On success the account, the typed
 * password and a new-registration flag are saved to WPfCommon, and RegSuccessActivity opens with
 * type 4, where its LoginTask reads them back to log in.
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
import com.sytevio.utils.RegexUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.RequestType;

public class RegPwdActivity extends SharedDetailTitleActivity {

    Button btn_next;
    String coId, enterpriseName;
    EditText et_name, et_pwd;
    TextView tv_show;

    private static RegPwdActivity instance;// 单例对象

    public static RegPwdActivity getInstance() {
        return instance;
    }

    /**
     * Defaults to empty so the field is never null before onCreate fills it.
     */
    String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.instance = this;
        setContentView(R.layout.activity_reg_pwd);

        // getExtras returns null when the intent has no extras, so a launch without them fails
        // here.
        phoneNumber = getIntent().getExtras().getString("phoneNumber");

        sharedTitleView.initTopBanner("填写个人信息");

        et_name = (EditText) findViewById(R.id.reg_pwd_et_name);
        et_pwd = (EditText) findViewById(R.id.reg_pwd_et_pwd);
        StrUtil.etSelectionLast(et_name, et_pwd);
        tv_show = (TextView) findViewById(R.id.reg_pwd_tv_show);
        btn_next = (Button) findViewById(R.id.reg_pwd_btn_next);

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Every check works on the trimmed text, so a name of only spaces counts as empty
                // and gets the name_null dialog.
                if (!StrUtil.isEmptyOrNull(et_name.getText().toString().trim())) {

                    // Allows 2 to 20 characters drawn from CJK ideographs, ASCII letters, digits,
                    // underscore, dot, space and hyphen; "Tom.K" passes, while "A" or any name
                    // with "@" gets the name_error dialog.
                    if (RegexUtil.matchString(et_name.getText().toString().trim(),
                            "^[\\u4e00-\\u9fa5a-zA-Z_0-9. -]{2,20}$")) {

                        if (!StrUtil.isEmptyOrNull(et_pwd.getText().toString().trim())) {

                            // Length is measured after trimming, so "  12345 " counts as 5 and is
                            // rejected, while "abc123" passes with exactly 6.
                            if (et_pwd.getText().toString().trim().length() >= 6) {

                                register();
                            } else {
                                DialogUtil.commonShowDialog(
                                        RegPwdActivity.this,
                                        getString(R.string.pwd_too_short)).show();
                            }

                        } else {
                            DialogUtil.commonShowDialog(RegPwdActivity.this,
                                    getString(R.string.pwd_null)).show();
                        }

                    } else {
                        DialogUtil.commonShowDialog(RegPwdActivity.this,
                                getString(R.string.name_error)).show();
                    }

                } else {
                    DialogUtil.commonShowDialog(RegPwdActivity.this,
                            getString(R.string.name_null)).show();
                }
            }
        });

        tv_show.setText("你的手机号:" + phoneNumber + ", 验证成功!");
    }

    private void register() {

        // The second argument is where other requests in this module pass the member id; it is
        // empty here because the account does not exist yet.
        ServiceParams serviceParams = new ServiceParams(
                RequestType.REG_BY_PHONE_NO_NEW.order(), "");
        serviceParams.put("mName", et_name.getText().toString().trim());
        serviceParams.put("phoneNo", phoneNumber.trim());
        
        String pwd = et_pwd.getText().toString().trim();
  		// Only this hash goes to the server; the plain trimmed text is read again from et_pwd when
  		// saving to preferences after success.
  		pwd = MD5Util.md32(pwd);
  		
        serviceParams.put("pwd", pwd);

        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(
                this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()){
                    // key_new_reg marks a fresh registration, and user_account with user_pwd hold
                    // the credentials that RegSuccessActivity's LoginTask reads to log in
                    // automatically.
                    WPfCommon.getInstance().put("key_new_reg", true);
                    WPfCommon.getInstance().put("user_account", phoneNumber);
                    WPfCommon.getInstance().put("user_pwd", et_pwd.getText().toString().trim());
                    Intent intent = new Intent(RegPwdActivity.this, RegSuccessActivity.class);
                    intent.putExtra("type","4");
                    // Nothing is done here on failure; the page stays open so the user can edit
                    // and retry.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this copy, so a newer instance stays reachable.
        if (instance == this) instance = null;
    }
}
