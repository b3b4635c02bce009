/*
 * Collects a phone number and asks the server to send a verification code for the flow chosen by
 * the "type" intent extra, then passes the number and type on to RegCheckActivity. onCreate reads
 * the type, sets the title, and runs initView then initMain, which show or hide sections by type
 * and route clicks to onClick. The Next click is gated by the can_next flag and leads to reg(),
 * which picks the request kind from the type, checks the number locally and calls UserService. A
 * static instance reference lets the code-check screen finish this screen once a flow completes.
 */
package com.sytevio.wq.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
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
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.global.GlobalConstants;
import com.sytevio.wq.modules.html.WebViewActivity;

public class RegActivity extends SharedDetailTitleActivity {

    private Button btn_next;
    private Button btn_law;
    private EditText et_phone;
    private CheckBox cb_sure;
    /**
     * Gates the Next action: initMain sets it true, and the checkbox listener then mirrors the
     * checked state, so Next works until the box is unchecked.
     */
    private boolean can_next = false;
    private String type = "";

    LinearLayout llLaw;
    private LinearLayout llQQLogin;

    private TextView reg_tv_tips;

    /**
     * Static handle read by RegCheckActivity to finish this screen; set in onCreate and cleared in
     * onDestroy.
     */
    private static RegActivity instance;

    public static RegActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reg);

        this.instance = this;
        // The extras must carry "type"; every later branch compares it with "1", "2", "3" or "-1".
        this.type = getIntent().getExtras().getString("type");
        // For type "3" the phone-number title is always used; for other types isBgy selects the
        // password-recovery title.
        if (SytevioApplication.isBgy && !type.equals("3")) {
            this.sharedTitleView.initTopBanner("找回密码");
        } else {
            this.sharedTitleView.initTopBanner("填写手机号");
        }

        this.initView();
        this.initMain();

    }

    private void initView() {
        this.btn_next = (Button) this.findViewById(R.id.reg_btn_next);
        this.reg_tv_tips = (TextView) findViewById(R.id.reg_tv_tips);
        this.btn_law = (Button) this.findViewById(R.id.reg_btn_law);
        this.et_phone = (EditText) this.findViewById(R.id.reg_et_phone);
        this.llQQLogin = (LinearLayout) findViewById(R.id.llQQLogin);
        // 如果不是绑定手机号，自动填充上次的手机号
        String userAccount = WPfCommon.getInstance().get("user_account",
                String.class);
        if (!StrUtil.isEmptyOrNull(userAccount) && !type.equals("3")) {
            // Only a stored account that passes isMobile is pre-filled, so a non-phone login name
            // leaves the field empty.
            if (StrUtil.isMobile(userAccount))
                et_phone.setText(userAccount);
        }

        this.cb_sure = (CheckBox) this.findViewById(R.id.reg_cb_sure);

        // Moves the cursor to the end of any pre-filled number.
        StrUtil.etSelectionLast(this.et_phone);

        llLaw = (LinearLayout) findViewById(R.id.llLaw);
        // Phone login ("-1") hides the agreement row.
        if (StrUtil.notEmptyOrNull(type) && type.equals("-1")) {
            llLaw.setVisibility(View.GONE);
        }

        // Forgot-password ("2") hides the agreement row and the blank spacer as well.
        if (StrUtil.notEmptyOrNull(type) && type.equals("2")) {
            llLaw.setVisibility(View.GONE);
            ViewUtils.hideViews(this, R.id.blank);
        }

        if (SytevioApplication.isBgy && !type.equals("3")) {
            reg_tv_tips.setVisibility(View.VISIBLE);
        }

    }

    private void initMain() {

        // The llQQLogin row is hidden for every type; the type "3" branch hides it again together
        // with the agreement row.
        ViewUtils.hideViews(this, R.id.llQQLogin);
        if (type.equals("3")) {
            llLaw.setVisibility(View.GONE);
            llQQLogin.setVisibility(View.GONE);
        }
        this.llQQLogin.setOnClickListener(this);
        this.btn_next.setOnClickListener(this);
        this.btn_law.setOnClickListener(this);
        this.can_next = true;
        this.cb_sure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RegActivity.this.can_next = isChecked;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.reg_btn_law) {
            // The terms page opens only when CoConfig.use_law is false; otherwise the tap does
            // nothing.
            if (!CoConfig.use_law) {
                Intent intent = new Intent(RegActivity.this, WebViewActivity.class);
                intent.putExtra("WebViewData", new WebViewData("使用条款和隐私政策", GlobalConstants.LAW_URL));
                intent.putExtra("bHideMore", true);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.reg_btn_next) {
            if (this.can_next) {
                reg();
            } else {
                // Reached only after the agreement box has been unchecked.
                DialogUtil.commonShowDialog(RegActivity.this, getString(R.string.reg_law)).show();
            }
        } else if (v.getId() == R.id.llQQLogin) {

        }
    }

    /**
     * Picks the request kind from type, validates the trimmed number, and on a reply or a
     * send-limit error opens the code screen with the same number and type.
     */
    private void reg() {
        ServiceParams serviceParams = null;
        if (this.type.equals("1")) { // 注册

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE.order()), "");

        } else if (this.type.equals("2")) { // 忘记密码时

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE_FOR_FIND_PWD.order()),
                    "");

        } else if (this.type.equals("3")) { // 绑定手机号

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.GET_VERIFICATION_CODE_BINDPHONE.order()));

        } else if (type.equals("-1")) { // 手机号登录

            serviceParams = new ServiceParams(Integer.valueOf(RequestType.LOGIN_PHONE.order()));

        }

        final String phoneNo = this.et_phone.getText().toString().trim();
        if (StrUtil.isEmptyOrNull(phoneNo)) {
            L.toastShort("手机号码不能为空");
        } else if (phoneNo.length() < 11) {
            L.toastShort("手机号码格式不正确");
        } else {
            serviceParams.put("phoneNo", phoneNo);
            UserService.getDataFromServer(serviceParams, new ServiceRequester(RegActivity.this) {

                @Override
                public void onResult(ResultEx pResult) {
                    Intent intent = new Intent(RegActivity.this, RegCheckActivity.class);
                    // The number that was requested is sent, not the field's current text.
                    intent.putExtra("phoneNumber", phoneNo);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

                @Override
                public void onError(Integer STATE) {
                    // A send-limit error still moves on to code entry, the same as a reply; any
                    // other error code goes to the default ServiceRequester handling.
                    if (STATE == ErrorCodeType.AUTH_MOBILE_SEND_LIMIT.order()) {
                        Intent intent = new Intent(RegActivity.this, RegCheckActivity.class);
                        intent.putExtra("phoneNumber", phoneNo);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else {
                        super.onError(STATE);
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause for page-session tracking.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points at this object, so destroying an older
        // instance does not wipe a newer one.
        if (instance == this) instance = null;
    }
}
