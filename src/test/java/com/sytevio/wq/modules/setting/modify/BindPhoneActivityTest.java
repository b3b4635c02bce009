package com.sytevio.wq.modules.setting.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.loginreg.RegActivity;
import com.sytevio.wq.modules.loginreg.RegCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/**
 * 已绑定手机号：解绑请求给绑定的号码发验证码（UNBIND_PHONE_REQ），成功后到验证码页（类型 4）校验；
 * 更换手机号给新号码发验证码（GET_VERIFICATION_CODE_BINDPHONE），校验（CHECK_VERIFICATION_CODE_BINDPHONE）后绑定
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindPhoneActivityTest {

    private BackendStandIn backend;
    private BindPhoneActivity screen;

    @Before
    public void bound() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        start.putExtra("type", 1);
        start.putExtra("bindPhone", "13800000001");
        screen = (BindPhoneActivity) Screens.start(start);
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void unbindSendsCodeThenOpensTheCheck() throws Exception {
        Screens.tap(screen.getWindow().getDecorView(), "解除绑定");

        final Intent[] next = new Intent[1];
        Screens.await("the code check", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(RegCheckActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("4", next[0].getStringExtra("type"));
        assertEquals("13800000001", next[0].getStringExtra("phoneNumber"));
        boolean sent = false;
        for (BackendStandIn.Req req : backend.requests()) {
            sent |= "316".equals(req.fields.get("itype")) && "13800000001".equals(req.fields.get("phoneNo"));
        }
        assertTrue(sent);
    }

    @Test
    public void changeSendsACodeToTheNewNumberAndBindsItOnItsCheck() throws Exception {
        Screens.tap(screen.getWindow().getDecorView(), "更换手机号");
        Activity reg = Screens.next(screen);
        assertTrue(reg instanceof RegActivity);
        Screens.type(reg, R.id.reg_et_phone, "13800000002");
        Screens.tap(reg.getWindow().getDecorView(), "下一步");
        Activity check = Screens.next(reg);
        assertEquals("13800000002", Screens.sent(backend, "" + RequestType.GET_VERIFICATION_CODE_BINDPHONE.order()).get("phoneNo"));

        Screens.type(check, R.id.reg_check_et_code, "123456");
        Screens.tap(check.getWindow().getDecorView(), "下一步");
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.CHECK_VERIFICATION_CODE_BINDPHONE.order());
        assertEquals("13800000002", sent.get("phoneNo"));
        assertEquals("123456", sent.get("checkCode"));
        Screens.await("the bind screens to close", () -> check.isFinishing() && reg.isFinishing() && screen.isFinishing());
    }
}
