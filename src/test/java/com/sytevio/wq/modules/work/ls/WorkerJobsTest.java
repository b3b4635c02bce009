package com.sytevio.wq.modules.work.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.wq.Screens;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralAddActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralListActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralEventData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.BehavioralSumListActivity;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.wifi.record.WifiRecordListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerIndexActivity;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorDetailsActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 劳务与现场: 劳务分包 (公司展开出正常的班组), 人员花名册 (管理人员按单位分组), 工人看板 (在场人数、异常人数), 工人违规记录, 负向行为记录 (扣分) 与新增行为, 安全之星排名, WiFi 答题记录, 现场开放邀请 (点开开放页), 访客 (统计与近期预约)。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WorkerJobsTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", "p1");
    }

    private static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void labourCompanyOpensToItsWorkingTeams() throws Exception {
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"count\":\"12\",\"cId\":\"lc1\",\"gId\":\"g1\",\"status\":1},"
                + "{\"name\":\"已解散班\",\"cId\":\"lc1\",\"gId\":\"g2\",\"status\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaborSubcontractActivity.class);
        Activity screen = Screens.start(intent);
        Screens.tap(decor(screen), "鸿达劳务");
        Screens.await("the team", () -> Screens.texts(decor(screen)).contains("木工班(12)"));
        assertTrue(!Screens.texts(decor(screen)).contains("已解散班"));
        assertEquals("p1", Screens.sent(backend, "4510").get("pjId"));
    }

    @Test
    public void rosterListsTheProjectManagersByParty() throws Exception {
        backend.answer("7002", "{\"ret\":\"0\",\"object\":{\"partA\":[{\"member_name\":\"李经理\",\"position_name\":\"项目经理\",\"source\":\"1\"}],"
                + "\"construction\":[],\"supervision\":[]}}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.await("the manager", () -> Screens.texts(decor(screen)).contains("李经理"));
        assertTrue(Screens.texts(decor(screen)).contains("(1)"));
        assertEquals("p1", Screens.sent(backend, "7002").get("pjId"));
    }

    @Test
    public void workersDashboardShowsTurnoutAndExceptions() throws Exception {
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"20\",\"cId\":\"lc1\"}]}");
        backend.answer("3012", "{\"ret\":\"0\",\"object\":{\"ageCount\":\"3\",\"allCount\":\"5\",\"trainCount\":\"2\"}}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.await("the turnout", () -> Screens.texts(decor(screen)).contains("20人"));
        Screens.await("the exceptions: training, all, over age", () -> Screens.texts(decor(screen)).contains("2 | 5 | 3"));
        assertEquals("p1", Screens.sent(backend, "3030").get("pjId"));
    }

    @Test
    public void negativeBehaviourRecordsShowTheLostScore() throws Exception {
        backend.answer("4632", "{\"ret\":\"0\",\"list\":[{\"workerName\":\"王五\",\"status\":2,\"scoreNumber\":3,\"gmtDate\":1765800000000,\"event\":\"高空抛物\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", 2);
        Activity screen = Screens.start(intent);
        Screens.await("the record", () -> Screens.texts(decor(screen)).contains("王五"));
        assertTrue(Screens.texts(decor(screen)).contains("-3分"));
        assertEquals("2", Screens.sent(backend, "4632").get("type"));
    }

    @Test
    public void aNewBehaviourRecordIsSentWithWorkerEventAndScore() throws Exception {
        ConstructionConfig.isPiAdmin = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", 2);
        Activity list = Screens.start(intent);
        list.findViewById(R.id.topbanner_button_right).performClick();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加负向行为");
        Activity add = Screens.next(list);
        assertTrue(add instanceof BehavioralAddActivity);
        Screens.tap(decor(add), "点击选择人员");
        WorkerData worker = new WorkerData();
        worker.setWkId("w1");
        worker.setgId("g1");
        worker.setName("王五");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("WorkerData", worker));
        Screens.tap(decor(add), "点击选择事件");
        BehavioralEventData event = new BehavioralEventData();
        event.setEventId("e1");
        event.setEvent("高空抛物");
        event.setScoreNumber("3");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("productModeData", event));
        Screens.await("the choices", () -> Screens.texts(decor(add)).contains("王五") && Screens.texts(decor(add)).contains("高空抛物"));
        Screens.tap(decor(add), "提交");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "4630");
        assertEquals("w1", sent.get("wkId"));
        assertEquals("e1", sent.get("eventId"));
        assertEquals("3", sent.get("number"));
        assertEquals("2", sent.get("type"));
        ConstructionConfig.isPiAdmin = false;
    }

    @Test
    public void wifiEducationListsTheAnswerRecords() throws Exception {
        backend.answer("4770", "{\"ret\":\"0\",\"list\":[{\"wifiName\":\"工地WiFi\",\"answerCorrectNumber\":8,\"answerNumber\":10,"
                + "\"answerQuestionDate\":1765800000000}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WifiRecordListActivity.class));
        Screens.await("the record", () -> Screens.texts(decor(screen)).contains("答题:(8/10)"));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), Screens.sent(backend, "4770").get("year"));
    }

    @Test
    public void siteOpenInvitationOpensItsPage() throws Exception {
        backend.answer("30001", "{\"ret\":\"0\",\"list\":[{\"openId\":\"o1\",\"title\":\"工地开放日\",\"openUrl\":\"http://open.example/o1\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InvitationListActivity.class));
        Screens.tap(decor(screen), "工地开放日");
        Activity page = Screens.next(screen);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://open.example/o1", ((WebViewData) page.getIntent().getSerializableExtra("WebViewData")).getUrl());
        assertEquals("p1", Screens.sent(backend, "30001").get("pjId"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void workerViolationsListTheirRecords() throws Exception {
        backend.answer("3071", "{\"ret\":\"0\",\"list\":[{\"vioId\":\"v1\",\"mid\":\"m1\",\"vioComment\":\"未戴安全帽\",\"vioPunish\":\"罚款50元\","
                + "\"workerList\":\"[{\\\"worker_Name\\\":\\\"张三\\\"}]\"},{\"vioId\":\"v2\",\"mid\":\"m2\",\"vioComment\":\"高空抛物\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerBreakListActivity.class));
        Screens.await("both records", () -> Screens.texts(decor(screen)).contains("张三 | 未戴安全帽 | 罚款50元 | 删除")
                && Screens.texts(decor(screen)).contains("高空抛物"));
        assertEquals(1, Screens.texts(decor(screen)).split("删除", -1).length - 1);
        assertEquals("p1", Screens.sent(backend, "3071").get("pjId"));
    }

    @Test
    public void safetyStarsRankTheWorkers() throws Exception {
        backend.answer("4601", "{\"ret\":\"0\",\"list\":[{\"workerName\":\"王五\",\"groupName\":\"木工班\",\"ticketNumber\":5,\"isAssessmentQualification\":1},"
                + "{\"workerName\":\"李四\",\"groupName\":\"钢筋班\",\"ticketNumber\":3,\"isAssessmentQualification\":1}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BehavioralSumListActivity.class)
                .putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value()));
        Screens.await("both workers", () -> Screens.texts(decor(screen)).contains("王五 | 木工班 | 5点券")
                && Screens.texts(decor(screen)).contains("李四 | 钢筋班 | 3点券"));
        assertEquals("p1", Screens.sent(backend, "4601").get("pjId"));
    }

    @Test
    public void visitorsShowTheirCountsAndRecentBookings() throws Exception {
        backend.answer("30009", "{\"ret\":\"0\",\"object\":{\"awaitingTrialCount\":2,\"appointmentCount\":5,\"comeToVisitCount\":9},"
                + "\"list\":[{\"name\":\"赵监理\",\"sex\":1,\"visitDate\":1765800000000},{\"name\":\"钱设计\",\"sex\":2,\"visitDate\":1765800000000}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class));
        Screens.await("counts and bookings", () -> Screens.texts(decor(screen)).contains("2 | 待审预约 | 5 | 预约中 | 9 | 已到访")
                && Screens.texts(decor(screen)).contains("赵监理") && Screens.texts(decor(screen)).contains("钱设计"));
        assertEquals("p1", Screens.sent(backend, "30009").get("pjId"));
        Screens.tap(decor(screen), "预约中");
        Activity details = Screens.next(screen);
        assertTrue(details instanceof VisitorDetailsActivity);
        assertEquals(1, details.getIntent().getIntExtra("tabIndex", -1));
    }
}
