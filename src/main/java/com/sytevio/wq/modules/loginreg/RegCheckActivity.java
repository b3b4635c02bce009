/*
 * Takes the verification code for the phone number and flow type passed in by RegActivity, checks
 * it with the server, and routes by type: registration opens RegPwdActivity, forgot-password opens
 * NewPwdActivity, bind and unbind update the app-wide bind flag and close the earlier screens, and
 * phone login either runs loginSuccess or opens RegPwdActivity. A Handler-driven countdown started
 * in onCreate unlocks a voice-code button after about a minute, and getVoiceCode then re-requests
 * the code with a voice flag. onClick gates checkCode on code length and getVoiceCode on the
 * countdown flag. A static instance reference is kept for other screens and cleared on destroy.
 */
package com.sytevio.wq.modules.loginreg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.setting.modify.BindPhoneActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;

public class RegCheckActivity extends SharedDetailTitleActivity {
    private EditText et_code;
    private TextView tv_show;
    private String phoneNumber;
    private String type;

    private TextView tvVoiceCode;
    private LinearLayout llVoiceCode; // 语音验证码
    private FrameLayout flVoiceCode;

    private static RegCheckActivity instance;

    public static RegCheckActivity getInstance() {
        return instance;
    }

    /**
     * Seconds left before a voice code may be requested; the runnable decrements it once per tick.
     */
    private int recLen = 60; // 设置倒计时60秒后
    /**
     * Becomes true only when the countdown reaches zero; it gates the voice-code click and adds
     * codeType to the request.
     */
    private boolean bVoiceCode = false;
    private Handler handler = new Handler();
    /**
     * Each run decrements recLen and reschedules itself one second later. Trace: the first run
     * after 1 s shows 59, the run at about 59 s shows 1, and the 60th run brings recLen to 0,
     * swaps the countdown text for the voice-code button and stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen > 0) {
                tvVoiceCode.setVisibility(View.VISIBLE);
                llVoiceCode.setVisibility(View.GONE);
                tvVoiceCode.setText("没收到短信？" + recLen + "秒后点此获取语音验证码");
                handler.postDelayed(this, 1000);
            } else {// 倒计时结束
                // Pins recLen at zero so any later run still lands in this branch.
                recLen = 0;
                bVoiceCode = true;
                handler.removeCallbacks(this);
                llVoiceCode.setVisibility(View.VISIBLE);
                tvVoiceCode.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.instance = this;

        super.setContentView(R.layout.activity_reg_check);
        // Both extras are required; phoneNumber is only displayed and resent, never edited here.
        this.phoneNumber = getIntent().getExtras().getString("phoneNumber");
        this.type = getIntent().getExtras().getString("type");
        this.sharedTitleView.initTopBanner("填写验证码");
        this.et_code = (EditText) this.findViewById(R.id.reg_check_et_code);
        StrUtil.etSelectionLast(this.et_code);
        this.tv_show = (TextView) this.findViewById(R.id.reg_check_tv_show);

        this.flVoiceCode = (FrameLayout) this.findViewById(R.id.flVoiceCode);
        this.tvVoiceCode = (TextView) this.findViewById(R.id.tvVoiceCode);
        this.llVoiceCode = (LinearLayout) this.findViewById(R.id.llVoiceCode);
        this.tv_show.setText(this.phoneNumber);

        // 非内网时显示语音验证码
        if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false)) {
            flVoiceCode.setVisibility(View.GONE);
        } else {
            flVoiceCode.setVisibility(View.VISIBLE);
        }

        if (CoConfig.want_callVocie)
            flVoiceCode.setVisibility(View.VISIBLE);

        ViewUtils.bindClickListenerOnViews(this, this, R.id.reg_check_btn_next, R.id.btnUnReceiveMsg,
                R.id.llVoiceCode);

        // Under isBgy the countdown is never started, so bVoiceCode stays false and the voice
        // button cannot fire.
        if (SytevioApplication.isBgy) {
            flVoiceCode.setVisibility(View.GONE);
        } else {
            handler.postDelayed(runnable, 1000);// 自动倒计时
        }
    }

    /**
     * Re-sends the code request for the current type with the stored number, adding codeType "2"
     * once the countdown has finished; both callbacks are empty, so neither a reply nor an error
     * is shown to the user.
     */
    private void getVoiceCode() {

        ServiceParams serviceParams = null;
        if (type.equals("1")) { // 注册

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE.order()), "");

        } else if (type.equals("2")) { // 忘记密码时

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE_FOR_FIND_PWD.order()),
                    "");

        } else if (type.equals("3")) { // 绑定手机号

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE_BINDPHONE.order()));

        } else if (type.equals("4")) { // 解绑手机号

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.UNBIND_PHONE_REQ.order()));

        } else if (type.equals("-1")) {// 手机号登录

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.LOGIN_PHONE.order()));

        }

        if (StrUtil.isEmptyOrNull(this.phoneNumber)) {
            L.toastShort("手机号码不能为空");
        } else if (this.phoneNumber.length() < 11) {
            L.toastShort("手机号码格式不正确");
        } else {

            if (bVoiceCode) {
                serviceParams.put("codeType", "2");// 语音验证码
            }

            serviceParams.put("phoneNo", phoneNumber);
            // pushType is read from PushConfig and sent with every voice-code request.
            serviceParams.put("pushType", String.valueOf(PushConfig.pushType));
            UserService.getDataFromServer(serviceParams, new ServiceRequester(RegCheckActivity.this) {
                @Override
                public void onResult(ResultEx pResult) {
                }

                public void onError(Integer STATE) {
                }
            });
        }
    }

    /**
     * Builds the check request for the type: bind ("3"), unbind ("4") and phone login ("-1") have
     * their own request kinds, and all other types, including "1" and "2", use
     * CHECK_VERIFICATION_CODE. Every branch sends the trimmed number and code; phone login also
     * sends app version, device model and OS version.
     */
    private void checkCode() {
        ServiceParams serviceParams;
        if (this.type.equals("3")) {// 绑定手机号
            serviceParams = new ServiceParams(Integer.valueOf(RequestType.CHECK_VERIFICATION_CODE_BINDPHONE.order()));
            serviceParams.put("phoneNo", this.phoneNumber.trim());
            serviceParams.put("checkCode", this.et_code.getText().toString().trim());
        } else if (this.type.equals("4")) {// 解绑手机号
            serviceParams = new ServiceParams(Integer.valueOf(RequestType.UNBIND_PHONE_CHECK_VERIFICATION_CODE.order()));
            serviceParams.put("phoneNo", this.phoneNumber.trim());
            serviceParams.put("checkCode", this.et_code.getText().toString().trim());
        } else if (this.type.equals("-1")) {// 手机号登录
            serviceParams = new ServiceParams(Integer.valueOf(RequestType.LOGIN_PHONE_CHECK.order()));
            serviceParams.put("phoneNo", this.phoneNumber.trim());
            serviceParams.put("checkCode", this.et_code.getText().toString().trim());
            serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
            serviceParams.put("model", DeviceUtil.getDeviceModel());
            serviceParams.put("sysVer", DeviceUtil.getOSVersion());

            // Without READ_PHONE_STATE the permission is requested and the request is still sent
            // at once, just without mobileId; the device id is added only when the permission was
            // already granted.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else
                serviceParams.put("mobileId", DeviceUtil.getIMEI());

        } else {
            serviceParams = new ServiceParams(Integer.valueOf(RequestType.CHECK_VERIFICATION_CODE.order()), "");
            serviceParams.put("phoneNo", this.phoneNumber.trim());
            serviceParams.put("checkCode", this.et_code.getText().toString().trim());
        }

        UserService.getDataFromServer(serviceParams, new ServiceRequester(RegCheckActivity.this) {
            @Override
            public void onResult(ResultEx pResult) {
                // A reply that is not a success leads to no action here.
                if (pResult.isSuccess()) {

                    if (type.equals("1")) {
                        Intent intent = new Intent(RegCheckActivity.this, RegPwdActivity.class);
                        intent.putExtra("phoneNumber", phoneNumber);
                        startActivity(intent);
                    } else if (type.equals("2")) {
                        Intent intent = new Intent(RegCheckActivity.this, NewPwdActivity.class);
                        intent.putExtra("phoneNumber", phoneNumber);
                        startActivity(intent);
                    } else if (type.equals("3")) {
                        L.toastShort("绑定手机号成功~");

                        // Sets the app-wide bind flag, then finishes the phone-entry and bind
                        // screens if they are still alive, and finally this one, so the user
                        // returns past all three.
                        SytevioApplication.getInstance().setBind(true);
                        if (RegActivity.getInstance() != null) {
                            RegActivity.getInstance().finish();
                        }
                        if (BindPhoneActivity.getInstance() != null) {
                            BindPhoneActivity.getInstance().finish();
                        }
                        finish();
                    } else if (type.equals("4")) {
                        L.toastShort("解除绑定成功~");

                        SytevioApplication.getInstance().setBind(false);
                        if (RegActivity.getInstance() != null) {
                            RegActivity.getInstance().finish();
                        }
                        if (BindPhoneActivity.getInstance() != null) {
                            BindPhoneActivity.getInstance().finish();
                        }
                        finish();
                    } else if (type.equals("-1")) {

                        // Saved as user_account, which RegActivity reads to pre-fill the number.
                        WPfCommon.getInstance().put("user_account", phoneNumber.trim());
                        LoginUserData mLoginUserData = pResult.getDataObject(LoginUserData.class);

                        // A non-null LoginUserData in the reply leads to loginSuccess; without it
                        // the number is passed to RegPwdActivity.
                        if (mLoginUserData != null) { // 老用户，直接登录
                            loginSuccess(pResult);

                        } else { // 新用户
                            Intent intent = new Intent(RegCheckActivity.this, RegPwdActivity.class);
                            intent.putExtra("phoneNumber", phoneNumber);
                            startActivity(intent);
                        }
                        // These screens are finished in both branches, after the next activity has
                        // been started.
                        if (RegActivity.getInstance() != null) {
                            RegActivity.getInstance().finish();
                        }
                        if (BindPhoneActivity.getInstance() != null) {
                            BindPhoneActivity.getInstance().finish();
                        }
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Sets up the signed-in session from the login reply: message configuration, company id and
     * login user, local tables, message center refresh and plug-in loading, then chooses the next
     * screen.
     */
    private void loginSuccess(ResultEx pResult) {

        RouterUtil.msgRouter().buildMsgConfig(this);

        boolean wantLoadPlug = true;
        // Parsed again from the reply; checkCode calls this only when the parse gave a non-null
        // object.
        LoginUserData loginUser = pResult.getDataObject(LoginUserData.class);

        // The company id and login user are set before DBHelper.createAllTable and the later
        // loaders run.
        SytevioApplication.setgMCoId(loginUser.getCoId());
        SytevioApplication.getInstance().setLoginUser(loginUser);

        DBHelper.createAllTable();

        TalkListUtil.getInstance().refreshMsgCenter("");

        if (wantLoadPlug) {
            String pjIds = null;
            // In project mode the worker's project id is passed to the plug-in fetch; otherwise
            // null is passed.
            if (ContactApplicationLogic.isProjectMode())
                pjIds = ContactApplicationLogic.gWorkerPjId();
            CoPlugUtil.getCompanyPlugAll(pjIds, true);
        }

        // A user whose isModifypwd equals NOTEDIT_PWD is sent to UpdateInitPwdActivity; a null or
        // any other value leads to fetching today's punch detail from the start of the day and
        // opening WelcomeActivity.
        if (loginUser.getIsModifypwd() != null
                && loginUser.getIsModifypwd() == EnumData.LoginJoinIsModifyPwdEnum.NOTEDIT_PWD.value()) {
            Intent intent = new Intent(RegCheckActivity.this, UpdateInitPwdActivity.class);
            startActivity(intent);
            this.finish();
        } else { // 已经登陆
            PunchUtil.getInstance().getPunchDetail(TimeUtils.getTimesMorning(), true, null, true);
            Intent intent = new Intent(RegCheckActivity.this, WelcomeActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.reg_check_btn_next) {
            // Codes shorter than 6 trimmed characters never reach the server: "12345" shows the
            // error dialog, "123456" calls checkCode.
            if (this.et_code.getText().toString().trim().length() >= 6) {
                this.checkCode();
            } else {
                DialogUtil.commonShowDialog(RegCheckActivity.this, getString(R.string.check_code_error)).show();
            }
        } else if (v.getId() == R.id.btnUnReceiveMsg) {
            startToActivity(UnReceiveMsgActivity.class);
        } else if (v.getId() == R.id.llVoiceCode) {
            // Taps before the countdown ends are ignored.
            if (bVoiceCode) // 倒计时完成
                getVoiceCode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first so no pending tick touches views after destruction; the handle
        // is cleared only if it still points here.
        handler.removeCallbacks(runnable);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
