package com.sytevio.wq.modules.loginreg.email;

import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;

/**
 * 邮箱验证。"type"：1 邮箱找回密码（EMAIL_SEND_CODE、EMAIL_CHECK_CODE、EMAIL_UPDATE_PWD），
 * 2 绑定或更换邮箱，3 解绑（"bindEmail" 当前邮箱；EMAIL_SEND_CODE_BIND、EMAIL_CHECK_CODE_BIND）
 */
public class EmailInputActivity extends SharedDetailTitleActivity {

    public static final int TYPE_FIND_PWD = 1;
    public static final int TYPE_BIND = 2;
    public static final int TYPE_UNBIND = 3;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", TYPE_FIND_PWD);
        sharedTitleView.initTopBanner(type == TYPE_FIND_PWD ? "邮箱找回密码" : type == TYPE_BIND ? "绑定邮箱" : "解除绑定邮箱");
        setContentView(R.layout.activity_email_input);
        if (type != TYPE_FIND_PWD) {
            ViewUtils.hideViews(this, R.id.etEmailPwd);
        }
        if (type == TYPE_UNBIND) {
            ViewUtils.setTextView(this, R.id.etEmail, getIntent().getStringExtra("bindEmail"));
            ViewUtils.disableIds(this, R.id.etEmail);
        }
        ViewUtils.bindClickListenerOnViews(this, this, R.id.btnEmailCode, R.id.btnEmailOk);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        String email = ViewUtils.getTextView(this, R.id.etEmail);
        if (v.getId() == R.id.btnEmailCode) {
            if (StrUtil.isEmptyOrNull(email) || !email.contains("@")) {
                L.toastShort("邮箱格式不正确");
                return;
            }
            ServiceParams params = new ServiceParams(type == TYPE_FIND_PWD ? RequestType.EMAIL_SEND_CODE.order()
                    : RequestType.EMAIL_SEND_CODE_BIND.order(), "");
            params.put("email", email);
            putOp(params);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        L.toastShort("验证码已发送到邮箱");
                    }
                }
            });
        } else if (v.getId() == R.id.btnEmailOk) {
            check(email);
        }
    }

    /** 绑定与解绑共用验证码接口，op 区分：1 绑定，2 解绑 */
    private void putOp(ServiceParams params) {
        if (type != TYPE_FIND_PWD) {
            params.put("op", type == TYPE_BIND ? "1" : "2");
        }
    }

    private void check(final String email) {
        String code = ViewUtils.getTextView(this, R.id.etEmailCode);
        if (StrUtil.isEmptyOrNull(email) || StrUtil.isEmptyOrNull(code)) {
            L.toastShort("请输入邮箱和验证码");
            return;
        }
        ServiceParams params = new ServiceParams(type == TYPE_FIND_PWD ? RequestType.EMAIL_CHECK_CODE.order()
                : RequestType.EMAIL_CHECK_CODE_BIND.order(), "");
        params.put("email", email);
        params.put("checkCode", code);
        putOp(params);
        if (type == TYPE_FIND_PWD) {
            String pwd = ViewUtils.getTextView(this, R.id.etEmailPwd);
            if (StrUtil.isEmptyOrNull(pwd) || pwd.length() < 6 || pwd.length() > 20 || !CommonXUtil.isPassWord(pwd)) {
                L.toastShort("密码要求6-20位，由数字、字母或特殊符号的两两组合的");
                return;
            }
            final String md5Pwd = MD5Util.md32(pwd);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        updatePwd(email, md5Pwd);
                    }
                }
            });
            return;
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort(type == TYPE_BIND ? "绑定邮箱成功~" : "解除绑定成功~");
                    SytevioApplication.getInstance().setBind(true);
                    if (EmailBindActivity.getInstance() != null) {
                        EmailBindActivity.getInstance().finish();
                    }
                    finish();
                }
            }
        });
    }

    private void updatePwd(String email, String md5Pwd) {
        ServiceParams params = new ServiceParams(RequestType.EMAIL_UPDATE_PWD.order(), "");
        params.put("email", email);
        params.put("pwd", md5Pwd);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("密码已重置，请重新登录");
                    finish();
                }
            }
        });
    }
}
