package com.sytevio.wq.modules.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 协作项目: 列表 → 项目详情 (动态)。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProjectTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    @Test
    public void aProjectFromTheListOpensWithItsDynamics() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(),
                "{\"ret\":\"0\",\"list\":[{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"status\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class);
        intent.putExtra("title", "项目");
        Activity list = Screens.start(intent);
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        assertTrue(Screens.next(list) instanceof ProjectDetailActivity);
        assertEquals("pj1", Screens.sent(backend, "" + RequestType.PROJECT_REPLY_LIST.order()).get("pjId"));
    }
}
