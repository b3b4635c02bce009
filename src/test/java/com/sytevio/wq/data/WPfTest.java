package com.sytevio.wq.data;

import com.sytevio.wq.SytevioApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = SytevioApplication.class)
public class WPfTest {

    @Before
    public void setUp() {
        login("m1");
        SytevioApplication.setgMCoId("c1");
        WPf.setInstance(null);
    }

    private static void login(String mid) {
        LoginUserData user = new LoginUserData();
        user.setMid(mid);
        SytevioApplication.getInstance().setLoginUser(user);
        WPf.setInstance(null);
        WPfMid.setInstance(null);
    }

    @Test
    public void storesTypedValues() {
        WPf wpf = WPf.getInstance();
        LoginUserData user = new LoginUserData();
        user.setMid("m9");
        wpf.put("s", "text");
        wpf.put("i", 3, true);
        wpf.put("o", user);
        wpf.put("l", Arrays.asList(user, user));
        WPf.setInstance(null);
        wpf = WPf.getInstance();

        assertEquals("text", wpf.get("s", String.class));
        assertEquals(3, (int) wpf.get("i", int.class, 0));
        assertEquals("m9", wpf.get("o", LoginUserData.class).getMid());
        assertEquals(2, wpf.getList("l", LoginUserData.class).size());
        assertEquals(Boolean.TRUE, wpf.get("missing", Boolean.class, true));
        wpf.remove("s");
        assertNull(wpf.get("s", String.class));
    }

    @Test
    public void scopesFollowCompanyAndUser() {
        WPf.getInstance().put("k", "co1");
        WPfMid.getInstance().put("k", "m1");
        WPfCommon.getInstance().put("k", "all");

        SytevioApplication.setgMCoId("c2");
        WPf.setInstance(null);
        assertNull(WPf.getInstance().get("k", String.class));
        assertEquals("m1", WPfMid.getInstance().get("k", String.class));

        login("m2");
        assertNull(WPfMid.getInstance().get("k", String.class));
        assertEquals("all", WPfCommon.getInstance().get("k", String.class));
    }
}
