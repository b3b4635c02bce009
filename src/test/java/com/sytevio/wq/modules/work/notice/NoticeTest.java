package com.sytevio.wq.modules.work.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.picture.PicturePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 公告: 列表 → 详情; 发布 (类别, 范围) 后回到列表, 新公告在列表中。 */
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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void aNoticeFromTheListOpensWithItsText() throws Exception {
        backend.answer("" + RequestType.GET_NOTICE_LIST.order(),
                "{\"ret\":\"0\",\"list\":[{\"id\":\"n1\",\"title\":\"放假通知\",\"summary\":\"国庆\"},"
                        + "{\"id\":\"n2\",\"title\":\"停电通知\",\"summary\":\"周三\"}]}");
        backend.answer("" + RequestType.GET_NOTICE_DETAIL.order(),
                "{\"ret\":\"0\",\"object\":{\"title\":\"放假通知\",\"content\":\"十月一日起放假七天\","
                        + "\"files\":\"[{\\\"url\\\":\\\"p1\\\"},{\\\"url\\\":\\\"p2\\\"}]\"}}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "放假通知");
        Activity details = Screens.next(list);
        assertTrue(details instanceof NoticeDetailsActivity);
        assertEquals("n1", Screens.sent(backend, "" + RequestType.GET_NOTICE_DETAIL.order()).get("noId"));
        Screens.await("the notice text", () -> Screens.texts(details.getWindow().getDecorView()).contains("十月一日起放假七天"));
        assertEquals("a notice's blank lines", "", Screens.blankLines((ViewGroup) Screens.view(details, R.id.notice_details_tv_title).getParent()));
        Screens.tapIcon(details.getWindow().getDecorView(), R.id.notice_details_iv_pic);
        Activity picture = Screens.next(details);
        assertTrue(picture instanceof PicturePagerActivity);
        assertEquals("[p1, p2]", String.valueOf(picture.getIntent().getStringArrayListExtra(PictureUtil.KEY_PATHS)));
        assertEquals("opens on the first", 0, picture.getIntent().getIntExtra(PictureUtil.KEY_POSITION, -1));
    }

    @Test
    public void aNoticeIsPublishedInTheChosenCategory() throws Exception {
        backend.answer("" + RequestType.GET_NOTICE_CATELOG.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"cId\":\"k1\",\"title\":\"行政通知\"},{\"cId\":\"k2\",\"title\":\"安全公告\"}]}");
        backend.answer("" + RequestType.PUBLISH_NOTICE.order(), "{\"ret\":\"0\",\"object\":{\"id\":\"n9\",\"title\":\"消防演练\"}}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right2);
        Screens.await("the categories", () -> Screens.texts(list.getWindow().getDecorView()).contains("安全公告"));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right2);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity publish = Screens.next(list);
        Screens.type(publish, R.id.etTitle, "消防演练");
        Screens.type(publish, R.id.etContent, "周五下午三点全员参加");
        Screens.tap(publish.getWindow().getDecorView(), "公告类别");
        Screens.tap(Screens.dialog(), "安全公告");
        Screens.tap(publish.getWindow().getDecorView(), "发布范围");
        Activity scope = Screens.next(publish);
        Screens.tap(scope.getWindow().getDecorView(), "全部同事");
        Screens.tap(scope.getWindow().getDecorView(), "完成");
        shadowOf(publish).receiveResult(scope.getIntent(), shadowOf(scope).getResultCode(), shadowOf(scope).getResultIntent());
        Screens.awaitText(publish, "全公司");
        Screens.tap(publish.getWindow().getDecorView(), "发布");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PUBLISH_NOTICE.order());
        assertEquals("消防演练", sent.get("title"));
        assertEquals("周五下午三点全员参加", sent.get("content"));
        assertEquals("k2", sent.get("clId"));
        assertEquals("the whole company", "1", sent.get("pubScope"));
        Screens.awaitText(list, "消防演练");
    }

    /** 目录 → a category → back to 目录 → all notices: the list asks for every category again (no clId). */
    @Test
    public void theAllNoticesViewAfterACategoryIsNotFiltered() throws Exception {
        backend.answer("" + RequestType.GET_NOTICE_CATELOG.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"cId\":\"k1\",\"title\":\"行政通知\"},{\"cId\":\"k2\",\"title\":\"安全公告\"}]}");
        backend.answer("" + RequestType.GET_NOTICE_LIST.order(),
                "{\"ret\":\"0\",\"list\":[{\"id\":\"1\",\"title\":\"放假通知\"},{\"id\":\"2\",\"title\":\"停电通知\"}]}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right2);
        Screens.await("the categories", () -> Screens.texts(list.getWindow().getDecorView()).contains("安全公告"));
        backend.clear();
        Screens.tap(list.getWindow().getDecorView(), "安全公告");
        assertEquals("k2", Screens.sent(backend, "" + RequestType.GET_NOTICE_LIST.order()).get("clId"));
        Screens.awaitText(list, "停电通知");
        list.onBackPressed();
        Screens.await("the categories again", () -> Screens.texts(list.getWindow().getDecorView()).contains("行政通知"));
        backend.clear();
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right2);
        assertEquals(null, Screens.sent(backend, "" + RequestType.GET_NOTICE_LIST.order()).get("clId"));
        Screens.awaitText(list, "放假通知");
    }
}
