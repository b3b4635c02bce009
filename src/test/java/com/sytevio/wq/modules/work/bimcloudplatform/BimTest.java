package com.sytevio.wq.modules.work.bimcloudplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** BIM 云平台: 项目列表 → 项目的模型。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BimTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void aBimProjectOpensWithItsModels() throws Exception {
        backend.answer("" + RequestType.BIM_CLOUD_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"pjId\":\"b1\",\"pjName\":\"智慧园区\"},"
                + "{\"pjId\":\"b2\",\"pjName\":\"滨江大桥\"}]}");
        backend.answer("" + RequestType.BIM_CLOUD_PROJECT_DETAIL.order(), "{\"ret\":\"0\",\"object\":{\"pjId\":\"b1\",\"pjName\":\"智慧园区\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BimProjectActivity.class);
        intent.putExtra(SharedTitleActivity.KEY_TITLE, "BIM云平台");
        Activity list = Screens.start(intent);
        Screens.tap(list.getWindow().getDecorView(), "智慧园区");
        assertTrue(Screens.next(list) instanceof BimProjectDetailActivity);
        assertEquals("b1", Screens.sent(backend, "" + RequestType.BIM_CLOUD_MODE_LIST.order()).get("pjId"));
    }
}
