package com.sytevio.wq.modules.work.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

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

    @Test
    public void aNoticeIsPublishedInTheChosenCategory() throws Exception {
        backend.answer("" + RequestType.GET_NOTICE_CATELOG.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"cId\":\"k1\",\"title\":\"行政通知\"},{\"cId\":\"k2\",\"title\":\"安全公告\"}]}");
        backend.answer("" + RequestType.PUBLISH_NOTICE.order(), "{\"ret\":\"0\",\"object\":{\"id\":\"n9\",\"title\":\"消防演练\"}}");
        SharedTitleActivity list = (SharedTitleActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        list.sharedTitleView.getButtonRight2().performClick();
        Screens.await("the categories", () -> Screens.texts(list.getWindow().getDecorView()).contains("安全公告"));
        list.sharedTitleView.getButtonRight().performClick();
        Activity publish = Screens.next(list);
        ((EditText) Screens.view(publish, R.id.etTitle)).setText("消防演练");
        ((EditText) Screens.view(publish, R.id.etContent)).setText("周五下午三点全员参加");
        Screens.tap(publish.getWindow().getDecorView(), "公告类别");
        Screens.tap(Screens.dialog(), "安全公告");
        Screens.tap(publish.getWindow().getDecorView(), "发布");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PUBLISH_NOTICE.order());
        assertEquals("消防演练", sent.get("title"));
        assertEquals("周五下午三点全员参加", sent.get("content"));
        assertEquals("k2", sent.get("clId"));
    }
}
