package com.sytevio.wq.modules.work.notice;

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

/** 公告: 列表 → 详情。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoticeTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    @Test
    public void aNoticeFromTheListOpensWithItsText() throws Exception {
        backend.answer("" + RequestType.GET_NOTICE_LIST.order(),
                "{\"ret\":\"0\",\"list\":[{\"id\":\"n1\",\"title\":\"放假通知\",\"summary\":\"国庆\"}]}");
        backend.answer("" + RequestType.GET_NOTICE_DETAIL.order(),
                "{\"ret\":\"0\",\"object\":{\"title\":\"放假通知\",\"content\":\"十月一日起放假七天\"}}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "放假通知");
        Activity details = Screens.next(list);
        assertTrue(details instanceof NoticeDetailsActivity);
        assertEquals("n1", Screens.sent(backend, "" + RequestType.GET_NOTICE_DETAIL.order()).get("noId"));
        Screens.await("the notice text", () -> Screens.texts(details.getWindow().getDecorView()).contains("十月一日起放假七天"));
    }
}
