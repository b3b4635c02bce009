package com.sytevio.wq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.ConstructionContactActivity;

import com.sytevio.utils.MD5Util;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.MainActivity;
import com.sytevio.wq.modules.SplashActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.setting.GuideViewPager;
import com.sytevio.wq.modules.setting.SettingNewActivity;
import com.sytevio.wq.modules.work.MyWorkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;

import standin.BackendStandIn;

/**
 * Starts the program from its launcher against the backend stand-in and prints each screen it reaches:
 * first run (no saved login) → splash → guide → login; logs in with -Daccount/-Dpassword → welcome →
 * the four tabs. Answers: stubs/backend/start-answers.json (login), then -Danswers (default
 * stubs/backend/start-tabs.json: what the tabs show).
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Screens.RealTabActivity.class})
public class StartProgram {

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void startLogInAndShowTheFourTabs() throws Exception {
        BackendStandIn backend = Screens.backend("stubs/backend/start-answers.json");
        backend.loadAnswers(new File(System.getProperty("answers", "stubs/backend/start-tabs.json")));
        String account = System.getProperty("account", "13800000000");
        String password = System.getProperty("password", "123456");
        Screens.awaitModules();

        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        screen = Screens.next(screen);
        assertTrue(screen instanceof SplashActivity);
        screen = Screens.next(screen);
        assertTrue(screen instanceof GuideViewPager);
        ViewPager pager = Screens.view(screen, R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.tap(screen.getWindow().getDecorView(), screen.getString(R.string.guide_login));
        screen = Screens.next(screen);
        assertTrue(screen instanceof LoginActivity);

        System.out.println("log in as " + account);
        Screens.logIn(screen, account, password);
        screen = Screens.next(screen);
        assertTrue(screen instanceof WelcomeActivity);
        assertEquals(MD5Util.md32(MD5Util.md32(password)), Screens.sent(backend, "202").get("pwd"));
        assertEquals(account, Screens.sent(backend, "202").get("loginNo"));
        screen = Screens.next(screen);
        assertTrue(screen instanceof BottomMenuActivity);

        TabHost tabs = ((BottomMenuActivity) screen).getTabHost();
        Class<?>[] first = {SyteVioActivity.class, ConstructionContactActivity.class, MyWorkActivity.class,
                SettingNewActivity.class};
        String[] texts = new String[first.length];
        for (int i = 0; i < first.length; i++) {
            ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(tabs).getSpecByTag("" + i));
            System.out.print("tab " + i + Screens.texts(tab.getIndicatorAsView()) + ": ");
            Activity shown = Screens.start(tab.getContentAsIntent());
            assertTrue(first[i].isInstance(shown));
            texts[i] = Screens.texts(shown.getWindow().getDecorView());
        }
        assertNull(shadowOf(tabs).getSpecByTag("" + first.length));
        // what the stand-in gave: the companies (contacts tab) and the login user (me tab)
        assertTrue(texts[1].contains(ContactApplicationLogic.getInstance().getCos().get(0).getCoName()));
        assertTrue(texts[3].contains(SytevioApplication.getInstance().getLoginUser().getmName()));
    }
}
