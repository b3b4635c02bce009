package com.sytevio.wq.modules.work.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.danger.data.DangerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 危险源 (项目): 重大危险源列表 → 详情。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DangerTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", "p1");
    }

    @Test
    public void majorDangerSourcesOfTheProjectOpenTheirDetails() throws Exception {
        backend.answer("" + RequestType.DANGER_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"sourceId\":\"s1\",\"name\":\"基坑开挖\",\"content\":\"深基坑\"}]}");
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DangerMainActivity.class));
        Screens.view(main, R.id.ll_develop).performClick();
        Activity list = Screens.next(main);
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.DANGER_LIST.order());
        assertEquals("p1", sent.get("pjId"));
        assertEquals("" + DangerData.typeDanger.DEVELOP.value(), sent.get("dangerSourceType"));
        Screens.tap(list.getWindow().getDecorView(), "基坑开挖");
        assertTrue(Screens.next(list) instanceof DangerDetailsActivity);
        assertEquals("s1", Screens.sent(backend, "" + RequestType.DANGER_DETAILS.order()).get("dangerSourceId"));
    }
}
