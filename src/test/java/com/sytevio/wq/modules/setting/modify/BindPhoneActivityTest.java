package com.sytevio.wq.modules.setting.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.modules.loginreg.RegCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/**
 * 解绑手机：请求给绑定的号码发验证码（UNBIND_PHONE_REQ），成功后到验证码页（类型 4）校验
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindPhoneActivityTest {

    @Test
    public void unbindSendsCodeThenOpensTheCheck() throws Exception {
        final BackendStandIn backend = Screens.backend("stubs/backend/start-answers.json");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        start.putExtra("type", 1);
        start.putExtra("bindPhone", "13800000001");
        final BindPhoneActivity screen = (BindPhoneActivity) Screens.start(start);

        screen.findViewById(R.id.btnBindRemove).performClick();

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
}
