package com.sytevio.wq.modules.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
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

/** 协作项目: 列表 → 项目详情 (动态及其评论, 成员的转交与添加, 附件上传)。 */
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

    @Test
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

    /** A dynamic shows both its replies (the second with a voice of 5 seconds), each row no taller than what it shows, the dynamic within a phone's list; a tap on one opens the reply box; what is typed goes out as a reply to that dynamic. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDynamicIsCommentedFromItsReplies() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_REPLY_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"rpId\":\"r1\",\"pjId\":\"pj1\",\"mid\":\"m2\",\"content\":\"基坑开挖完成\",\"gCoId\":\"c1\",\"childReplys\":\"["
                + "{\\\"rpId\\\":\\\"r3\\\",\\\"prId\\\":\\\"r1\\\",\\\"mid\\\":\\\"m3\\\",\\\"content\\\":\\\"收到\\\"},"
                + "{\\\"rpId\\\":\\\"r4\\\",\\\"prId\\\":\\\"r1\\\",\\\"mid\\\":\\\"m1\\\",\\\"content\\\":\\\"好的\\\",\\\"files\\\":\\\"[{\\\\\\\"name\\\\\\\":\\\\\\\"v1.amr\\\\\\\",\\\\\\\"type\\\\\\\":2,\\\\\\\"playTime\\\\\\\":5}]\\\"}]\"},"
                + "{\"rpId\":\"r2\",\"pjId\":\"pj1\",\"mid\":\"m3\",\"content\":\"底板浇筑开始\",\"gCoId\":\"c1\"}]}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        Activity detail = Screens.next(list);
        Screens.awaitText(detail, "收到");
        Screens.awaitText(detail, "好的");
        Screens.awaitText(detail, "5''");
        ListView dynamics = ((PullToRefreshListView) Screens.view(detail, R.id.lv_project_progress)).getRefreshableView();
        View dynamic = null;
        for (int i = 0; i < dynamics.getChildCount(); i++) {
            dynamic = Screens.texts(dynamics.getChildAt(i)).contains("收到") ? dynamics.getChildAt(i) : dynamic;
        }
        assertTrue("the dynamic is " + dynamic.getHeight() + " px high", dynamic.getHeight() <= dynamics.getHeight());
        ViewGroup replies = dynamic.findViewById(R.id.lvlv_reply);
        for (int i = 0; i < replies.getChildCount(); i++) {
            assertEquals("a reply's blank lines", "", Screens.blankLines((ViewGroup) replies.getChildAt(i)));
        }
        Screens.tap(detail.getWindow().getDecorView(), "收到");
        Activity reply = Screens.next(detail);
        assertTrue(reply instanceof ProjectProgressNewActivity);
        Screens.type(reply, R.id.et_content, "明天验槽");
        Screens.tap(reply.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PROJECT_REPLY.order());
        assertEquals("r1", sent.get("prId"));
        assertEquals("明天验槽", sent.get("content"));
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

    /**
     * 新办公楼's 成员 page, opened by 张三 (m1), its creator and principal; members 张三 and 王五, colleague 赵六 (sIds sm1..sm3);
     * the project as the server gives it back after a change: principal prinId.
     */
    private Activity membersPage(String prinId) throws Exception {
        for (String[] c : new String[][] {{"m1", "张三"}, {"m2", "王五"}, {"m3", "赵六"}}) {
            EnterpriseContact contact = new EnterpriseContact();
            contact.setMid(c[0]);
            contact.setsId("s" + c[0]);
            contact.setCoId("c1");
            contact.setmName(c[1]);
            contact.setStatus(1);
            contact.setContact_id(c[0] + "|c1");
            SytevioApplication.getInstance().getDbUtil().save(contact, true);
        }
        ContactApplicationLogic.getInstance().getCos().get(0).setStatus("1");
        String project = "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"prinId\":\"%s\",\"createId\":\"m1\",\"visibleType\":1,\"status\":1}";
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":[" + String.format(project, "m1") + ","
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"prinId\":\"m3\",\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_MAN_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"member_id\":\"m1\"},{\"member_id\":\"m2\"}]}");
        backend.answer("" + RequestType.PROJECT_MAN_TRANSFER.order(), "{\"ret\":\"0\",\"object\":" + String.format(project, prinId) + "}");
        backend.answer("" + RequestType.PROJECT_MAN_ADD.order(), "{\"ret\":\"0\",\"object\":" + String.format(project, prinId) + "}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        Activity detail = Screens.next(list);
        Screens.tap(detail.getWindow().getDecorView(), "成员");
        Screens.awaitText(detail, "负责人 | 张三");
        Screens.awaitText(detail, "2人");
        return detail;
    }

    /** 负责人 → 王五 in the picker: the project goes to him (PROJECT_MAN_TRANSFER with his sId) and 负责人 shows him. */
    @Test
    public void theProjectIsHandedToAColleagueAsItsPrincipal() throws Exception {
        Activity detail = membersPage("m2");
        Screens.tap(detail.getWindow().getDecorView(), "负责人");
        Activity pick = Screens.next(detail);
        Screens.tap(pick.getWindow().getDecorView(), "王五");
        shadowOf(detail).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PROJECT_MAN_TRANSFER.order());
        assertEquals("pj1", sent.get("pjId"));
        assertEquals("sm2", sent.get("prin"));
        Screens.awaitText(detail, "负责人 | 王五");
    }

    /** The member strip's "+" → 赵六 → 确定: he is added (PROJECT_MAN_ADD) and the page counts three members. */
    @Test
    public void aColleagueIsAddedToTheProjectsMembers() throws Exception {
        Activity detail = membersPage("m1");
        ViewGroup strip = Screens.view(detail, R.id.ll_part_in);
        Screens.tapIconIn(strip, strip.getChildCount() - 1);
        Activity pick = Screens.next(detail);
        Screens.tap(pick.getWindow().getDecorView(), "赵六");
        Screens.tap(pick.getWindow().getDecorView(), "确定");
        backend.answer("" + RequestType.PROJECT_MAN_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"member_id\":\"m1\"},{\"member_id\":\"m2\"},{\"member_id\":\"m3\"}]}");
        shadowOf(detail).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PROJECT_MAN_ADD.order());
        assertEquals("pj1", sent.get("pjId"));
        assertEquals("sm3", sent.get("pjmans"));
        Screens.awaitText(detail, "3人");
    }

    /** 附件 → "+" → 本地文件: the picked file goes up with the project (PROJECT_UP_FILE_ADD of a PROJECT_UP_FILE) and its row joins the list. */
    @Test
    public void aFileFromThePhoneIsUploadedToTheProjectsAttachments() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c1\",\"visibleType\":1,\"status\":1},"
                + "{\"projectId\":\"2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c1\",\"visibleType\":1,\"status\":1}]}");
        backend.answer("" + RequestType.PROJECT_MAN_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"member_id\":\"m1\"},{\"member_id\":\"m2\"}]}");
        backend.answer("" + RequestType.GET_PROJECT_ATTACHMENT.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"tf_id\":\"f1\",\"name\":\"施工图纸.pdf\",\"type\":3},{\"tf_id\":\"f2\",\"name\":\"验收资料.doc\",\"type\":3}]}");
        Activity list = projectList();
        Screens.tap(list.getWindow().getDecorView(), "新办公楼");
        Activity detail = Screens.next(list);
        Screens.uploadToTheAttachments(detail, backend, RequestType.GET_PROJECT_ATTACHMENT.order());
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.PROJECT_UP_FILE_ADD.order());
        assertEquals("" + RequestType.PROJECT_UP_FILE.order(), sent.get("fileIType"));
        assertEquals("1", sent.get("pjId"));
        assertEquals("u1", sent.get("fiIds"));
        Screens.awaitText(detail, "进度计划.txt");
    }

    /** 15 projects, then scrolling to the end: page 2 fails; scrolling again asks for page 2 again, and its projects show. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        String query = "" + RequestType.PROJECT_LIST.order();
        StringBuilder pjs = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            pjs.append(i == 1 ? "" : ",").append("{\"projectId\":\"pj" + i + "\",\"projectTitle\":\"项目" + i + "\",\"gCoId\":\"c1\",\"status\":1}");
        }
        backend.answer(query, "{\"ret\":\"0\",\"list\":[" + pjs + "]}");
        Activity screen = projectList();
        Screens.awaitText(screen, "项目1");
        ListView list = ((PullToRefreshListView) Screens.view(screen, R.id.lvDiscuss)).getRefreshableView();
        backend.answer(query, "{\"ret\":\"-1\",\"msg\":\"服务器繁忙\"}");
        backend.clear();
        for (int i = 0; i < 10 && backend.requests().isEmpty(); i++) {
            Screens.drag(list, -0.2f);
            Screens.answersLand();
        }
        assertEquals("2", Screens.sent(backend, query).get("page"));
        backend.answer(query, "{\"ret\":\"0\",\"list\":[{\"projectId\":\"pk1\",\"projectTitle\":\"次页项目1\",\"gCoId\":\"c1\",\"status\":1},"
                + "{\"projectId\":\"pk2\",\"projectTitle\":\"次页项目2\",\"gCoId\":\"c1\",\"status\":1}]}");
        backend.clear();
        for (int i = 0; i < 10 && backend.requests().isEmpty(); i++) {
            Screens.drag(list, -0.2f);
            Screens.answersLand();
        }
        assertEquals("2", Screens.sent(backend, query).get("page"));
        for (int i = 0; i < 10 && !Screens.texts(list).contains("次页项目2"); i++) {
            Screens.drag(list, -0.2f);
            Screens.answersLand();
        }
        assertTrue("the second page shows", Screens.texts(list).contains("次页项目1"));
    }
}
