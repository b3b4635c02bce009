package com.sytevio.wq.modules.work.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.danger.data.DangerData;

import org.junit.After;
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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void majorDangerSourcesOfTheProjectOpenTheirDetails() throws Exception {
        backend.answer("" + RequestType.DANGER_DETAILS.order(), "{\"ret\":\"0\",\"object\":{\"sourceId\":\"s1\",\"name\":\"基坑开挖\","
                + "\"content\":\"基坑深度超过五米\",\"groupList\":\"[{\\\"groupName\\\":\\\"木工班\\\"},{\\\"groupName\\\":\\\"钢筋班\\\"}]\"}}");
        backend.answer("" + RequestType.DANGER_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"sourceId\":\"s1\",\"name\":\"基坑开挖\",\"content\":\"深基坑\"},"
                + "{\"sourceId\":\"s2\",\"name\":\"塔吊安装\",\"content\":\"起重吊装\"}]}");
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DangerMainActivity.class));
        Screens.tap(main.getWindow().getDecorView(), "重大危险源");
        Activity list = Screens.next(main);
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.DANGER_LIST.order());
        assertEquals("p1", sent.get("pjId"));
        assertEquals("" + DangerData.typeDanger.DEVELOP.value(), sent.get("dangerSourceType"));
        Screens.tap(list.getWindow().getDecorView(), "基坑开挖");
        Activity details = Screens.next(list);
        assertTrue(details instanceof DangerDetailsActivity);
        assertEquals("s1", Screens.sent(backend, "" + RequestType.DANGER_DETAILS.order()).get("dangerSourceId"));
        Screens.awaitText(details, "基坑深度超过五米");
        Screens.awaitText(details, "发送范围:木工班,钢筋班");
        assertEquals("a danger source's blank lines", "", Screens.blankLines((ViewGroup) Screens.view(details, R.id.notice_details_tv_title).getParent()));
    }
}
