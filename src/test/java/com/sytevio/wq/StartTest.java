package com.sytevio.wq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.setting.SettingGeneralActivity;
import com.sytevio.wq.modules.setting.SettingNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import standin.BackendStandIn;

/** The account jobs of the start: the login screen's refusal of empty fields, and logout from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Screens.RealTabActivity.class})
public class StartTest {

    private BackendStandIn backend;
    private Activity login;

    @Before
    public void loginScreen() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() throws Exception {
        Screens.logIn(login, "", "123456");
        assertEquals(login.getString(R.string.login_account_null), ShadowToast.getTextOfLatestToast());
        Thread.sleep(800); // the screen ignores a second press within 800 ms (TelephonyUtil.isFastDoubleClick, wall clock)
        Screens.logIn(login, "13800000000", "");
        assertEquals(login.getString(R.string.login_pwd_null), ShadowToast.getTextOfLatestToast());
        Screens.await("the login screen's own work", () -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"202".equals(req.fields.get("itype")));
        }
    }

    @Test
    public void logoutFromSettingsBringsTheLoginScreenBack() throws Exception {
        Screens.logIn(login, "13800000000", "123456");
        Activity welcome = Screens.next(login);
        assertTrue(welcome instanceof WelcomeActivity);
        BottomMenuActivity main = (BottomMenuActivity) Screens.next(welcome);
        ShadowTabHost.ShadowTabSpec me = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("3"));
        Activity settings = Screens.start(me.getContentAsIntent());
        assertTrue(settings instanceof SettingNewActivity);
        Screens.view(settings, R.id.trSetting).performClick();
        Activity general = Screens.next(settings);
        assertTrue(general instanceof SettingGeneralActivity);
        Screens.view(general, R.id.tablerow_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(10001).performClick();
        assertTrue(Screens.next(general) instanceof LoginActivity);
        assertNull(SytevioApplication.getInstance().getLoginUser());
        assertNull(WPfCommon.getInstance().get("login_user", String.class));
        Screens.await("the main screen to close", main::isFinishing);
    }
}
