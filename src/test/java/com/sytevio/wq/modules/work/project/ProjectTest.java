package com.sytevio.wq.modules.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 协作项目: 列表 → 项目详情 (动态, 成员)。 */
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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    /** The project list, titled 项目. */
    private static Activity projectList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class);
        intent.putExtra("title", "项目");
        return Screens.start(intent);
    }

    @Test
    public void aProjectFromTheListOpensWithItsDynamics() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(),
                "{\"ret\":\"0\",\"list\":[{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"status\":1}]}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        assertTrue(Screens.next(list) instanceof ProjectDetailActivity);
        assertEquals("pj1", Screens.sent(backend, "" + RequestType.PROJECT_REPLY_LIST.order()).get("pjId"));
    }

    /** A dynamics row (cell_webo) is taller than the default window: the user scrolls to the second. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void theProjectListAndAProjectsDynamicsAreShown() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_REPLY_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"rpId\":\"r1\",\"pjId\":\"pj2\",\"mid\":\"m2\",\"content\":\"基坑开挖完成\",\"gCoId\":\"c1\"},"
                + "{\"rpId\":\"r2\",\"pjId\":\"pj2\",\"mid\":\"m3\",\"content\":\"底板浇筑开始\",\"gCoId\":\"c1\"}]}");
        Activity list = projectList();
        Screens.await("both projects", () -> Screens.texts(list.getWindow().getDecorView()).contains("新办公楼"));
        Screens.tap(list.getWindow().getDecorView(), "地下车库");
        Activity detail = Screens.next(list);
        Screens.await("the dynamics", () -> Screens.texts(detail.getWindow().getDecorView()).contains("基坑开挖完成")
                && Screens.texts(detail.getWindow().getDecorView()).contains("底板浇筑开始"));
        assertEquals("pj2", Screens.sent(backend, "" + RequestType.PROJECT_REPLY_LIST.order()).get("pjId"));
    }

    /** The dynamics page's "+" opens the post screen; what is typed goes out as the project's new dynamic. */
    @Test
    public void aNewDynamicIsPostedFromTheProjectsPlus() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_REPLY.order(), "{\"ret\":\"0\",\"object\":{\"dynamicId\":\"r9\",\"pjId\":\"pj1\",\"content\":\"主体封顶\"}}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        Activity detail = Screens.next(list);
        Screens.tapIcon(detail.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity add = Screens.next(detail);
        assertTrue(add instanceof ProjectProgressNewActivity);
        Screens.type(add, R.id.et_content, "主体封顶");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PROJECT_REPLY.order());
        assertEquals("pj1", sent.get("pjId"));
        assertEquals("主体封顶", sent.get("content"));
    }

    @Test
    public void theSearchBoxFindsProjectsByTitle() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"一号办公楼\",\"gCoId\":\"c1\",\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"二号办公楼\",\"gCoId\":\"c1\",\"status\":1}]}");
        Activity list = projectList();
        Screens.awaitText(list, "一号办公楼");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        assertTrue(search instanceof ProjectSearchActivity);
        backend.clear();
        Screens.type(search, R.id.search_bar_btn_et_input, "办公楼");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        assertEquals("办公楼", Screens.sent(backend, "" + RequestType.PROJECT_LIST.order()).get("title"));
        Screens.awaitText(search, "一号办公楼");
        Screens.awaitText(search, "二号办公楼");
    }

    /** 成员 page: the principal and the member strip; the strip opens the list of every member. */
    @Test
    public void aProjectsMembersShowOnItsMembersPage() throws Exception {
        Screens.colleague("m2", "c1", "王五");
        Screens.colleague("m3", "c1", "赵六");
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"prinId\":\"m2\",\"visibleType\":1,\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"prinId\":\"m3\",\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_MAN_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"member_id\":\"m2\"},{\"member_id\":\"m3\"}]}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        Activity detail = Screens.next(list);
        Screens.tap(detail.getWindow().getDecorView(), "成员");
        Screens.awaitText(detail, "2人");
        assertEquals("pj1", Screens.sent(backend, "" + RequestType.PROJECT_MAN_LIST.order()).get("pjId"));
        String texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("负责人 | 王五"));
        Screens.tap(detail.getWindow().getDecorView(), "项目成员");
        Activity members = Screens.next(detail);
        assertTrue(members instanceof PartInContactActivity);
        Screens.await("both members", () -> Screens.texts(members.getWindow().getDecorView()).contains("王五")
                && Screens.texts(members.getWindow().getDecorView()).contains("赵六"));
    }
}
