package com.sytevio.wq.modules.work.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionHks;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.devicepatrol.AddPatrolLogActivity;
import com.sytevio.wq.modules.work.devicepatrol.DevicePatrolActivity;
import com.sytevio.wq.modules.work.devicepatrol.NoPatrolPointActivity;
import com.sytevio.wq.modules.work.devicepatrol.PatrolRecordWayActivity;
import com.sytevio.wq.modules.work.devicepatrol.company.CompanyDpActivity;
import com.sytevio.wq.modules.work.emergency.EmergencyAcitvity;
import com.sytevio.wq.modules.work.inspect.data.InspectAdd;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.inspect.view.choose.data.SaveChooseData;
import com.sytevio.wq.modules.work.emergency.EmergencyActionListActivity;
import com.sytevio.wq.modules.work.emergency.EmergencyActionTaskAddAcitvity;
import com.sytevio.wq.modules.work.emergency.EmergencyActionOnListActivity;
import com.sytevio.wq.modules.work.irregularities.company.IrregularCompanyActivity;
import com.sytevio.wq.modules.work.irregularities.project.IrregularitiesActivity;
import com.sytevio.wq.modules.work.irregularities.project.NewIrregularActivity;
import com.sytevio.wq.modules.work.patrol.PatrolListActivity;
import com.sytevio.wq.modules.work.patrol.PatrolRouterActivity;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintActivity;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureActivity;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;


import standin.BackendStandIn;

/**
 * 安全: 易检 (列表, 点一条的评论图标 → 评论 → 回复; "+" 新增检查; 更多 → 筛选的确定/重置; 草稿箱 → 删除/发送; 统计 → 综合统计 →
 * 切换项目), 违规行为 (列表与总数, "+" 记录违规), 设备巡检 (记录列表, 扫巡检点 → 一键整改 / 添加巡检记录), 巡更 (线路 → 进入 → 开始巡更,
 * 保存日志后巡更点刷新; 记录里删除自己的日志), 安全交底与投诉列表, 一键应急 (确认、输入登录密码后启动; 应急措施)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SafetyJobsTest {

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

    private Activity open(Class<?> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void anInspectionIsRepliedFromItsRow() throws Exception {
        backend.answer("3702", "{\"ret\":\"0\",\"list\":[{\"inspectId\":\"i1\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"脚手架未挂安全网\",\"gmtCreate\":1765800000000},"
                + "{\"inspectId\":\"i2\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"配电箱未上锁\",\"pTitle\":\"一号楼\",\"gmtCreate\":1765800000000,\"replyList\":\"["
                + "{\\\"replyId\\\":\\\"r1\\\",\\\"inspectId\\\":\\\"i2\\\",\\\"mid\\\":\\\"m3\\\",\\\"content\\\":\\\"已通知电工\\\"},"
                + "{\\\"replyId\\\":\\\"r2\\\",\\\"inspectId\\\":\\\"i2\\\",\\\"mid\\\":\\\"m1\\\",\\\"content\\\":\\\"今天上锁\\\"}]\","
                + "\"praiseList\":\"[{\\\"mid\\\":\\\"m3\\\",\\\"mName\\\":\\\"王工\\\"},{\\\"mid\\\":\\\"m1\\\",\\\"mName\\\":\\\"张工\\\"}]\"}]}");
        Activity screen = open(InspectIndexActivity.class);
        assertEquals("p1", Screens.sent(backend, "3702").get("pjId"));
        Screens.await("both records", () -> Screens.texts(decor(screen)).contains("脚手架未挂安全网") && Screens.texts(decor(screen)).contains("配电箱未上锁"));
        Screens.await("both replies", () -> Screens.texts(decor(screen)).contains("已通知电工") && Screens.texts(decor(screen)).contains("今天上锁"));
        View row = row(screen, R.id.mPullToRefreshListView, "配电箱未上锁");
        assertEquals("a record's blank lines", "", Screens.blankLines((ViewGroup) row));
        assertTrue("the likes", Screens.texts(row).contains("王工"));
        assertEquals("the likes' and replies' blank lines", "", Screens.blankLines((ViewGroup) row.findViewById(R.id.ll_reply)));
        Screens.tapIcon(row, R.id.webo_item_tv_reply_cnt);
        Screens.tap(row, "评论");
        Activity reply = Screens.next(screen);
        Screens.type(reply, R.id.et_content, "已挂网");
        Screens.tap(decor(reply), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "3705");
        assertEquals("i2", sent.get("inspectId"));
        assertEquals("已挂网", sent.get("content"));
    }

    /** The row of the screen's list that shows this text. */
    private static View row(Activity screen, int list, String text) {
        return Screens.row(((PullToRefreshListView) Screens.view(screen, list)).getRefreshableView(), text);
    }

    @Test
    public void aNewInspectionIsSentWithItemRectifierAndPlace() throws Exception {
        backend.answer("3719", "{\"ret\":\"0\",\"list\":[{\"itemId\":\"a\",\"name\":\"安全防护\",\"sourceType\":1,"
                + "\"items\":\"[{\\\"itemId\\\":\\\"a1\\\",\\\"name\\\":\\\"临边防护\\\"},{\\\"itemId\\\":\\\"a2\\\",\\\"name\\\":\\\"洞口防护\\\"}]\"},"
                + "{\"itemId\":\"b\",\"name\":\"施工用电\",\"sourceType\":1}]}");
        backend.answer("3726", "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号工地\",\"mid\":\"m2\"}}");
        Screens.loggedIn("m1", "c1", "3", "p1"); // the login caches the inspection items
        Screens.await("the cached items", () -> !InspectItemBase.getInspectItems().isEmpty());
        Activity index = open(InspectIndexActivity.class);
        Screens.tapIcon(decor(index), R.id.ivAdd);
        Activity screen = Screens.next(index);
        Screens.await("the project", () -> Screens.texts(decor(screen)).contains("一号工地"));
        Screens.tap(decor(screen), "检查项");
        Screens.tap(Screens.dialog(), "确定");
        Screens.await("the item", () -> Screens.texts(decor(screen)).contains("安全防护/临边防护"));
        Screens.tap(decor(screen), "整改期限");
        Activity deadlines = Screens.next(screen);
        Screens.tap(decor(deadlines), "7天");
        shadowOf(screen).receiveResult(deadlines.getIntent(), shadowOf(deadlines).getResultCode(), shadowOf(deadlines).getResultIntent());
        Screens.type(screen, R.id.etPosition, "3号楼5层");
        Screens.type(screen, R.id.etContent, "临边未设防护");
        Screens.tap(decor(screen), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "3701");
        assertEquals("7", sent.get("day"));
        assertEquals("a1", sent.get("itemId"));
        assertEquals("m2", sent.get("memberId"));
        assertEquals("3号楼5层", sent.get("position"));
        assertEquals("临边未设防护", sent.get("inspectComment"));
    }

    @Test
    public void aNewInspectionWithoutDescriptionOrPictureIsNotQueued() throws Exception {
        backend.answer("3719", "{\"ret\":\"0\",\"list\":[{\"itemId\":\"a\",\"name\":\"安全防护\",\"sourceType\":1,"
                + "\"items\":\"[{\\\"itemId\\\":\\\"a1\\\",\\\"name\\\":\\\"临边防护\\\"},{\\\"itemId\\\":\\\"a2\\\",\\\"name\\\":\\\"洞口防护\\\"}]\"},"
                + "{\"itemId\":\"b\",\"name\":\"施工用电\",\"sourceType\":1}]}");
        backend.answer("3726", "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号工地\",\"mid\":\"m2\"}}");
        Screens.loggedIn("m1", "c1", "3", "p1");
        Screens.await("the cached items", () -> !InspectItemBase.getInspectItems().isEmpty());
        Activity index = open(InspectIndexActivity.class);
        Screens.tapIcon(decor(index), R.id.ivAdd);
        Activity screen = Screens.next(index);
        Screens.await("the project", () -> Screens.texts(decor(screen)).contains("一号工地"));
        Screens.tap(decor(screen), "检查项");
        Screens.tap(Screens.dialog(), "确定");
        Screens.type(screen, R.id.etPosition, "3号楼5层");
        Screens.tap(decor(screen), "发送");
        assertEquals("请填写描述或者上传图片~", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing queued", SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).isEmpty());
    }

    @Test
    public void inspectionsAreFilteredByTypeAndOrderAndTheFilterIsReset() throws Exception {
        String all = "{\"ret\":\"0\",\"list\":[{\"inspectId\":\"i1\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"脚手架未挂安全网\",\"gmtCreate\":1765800000000},"
                + "{\"inspectId\":\"i2\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"配电箱未上锁\",\"gmtCreate\":1765800000000}]}";
        backend.answer("3702", all);
        Activity screen = open(InspectIndexActivity.class);
        Screens.await("both records", () -> Screens.texts(decor(screen)).contains("脚手架未挂安全网") && Screens.texts(decor(screen)).contains("配电箱未上锁"));
        backend.answer("3702", "{\"ret\":\"0\",\"list\":[{\"inspectId\":\"i3\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"塔吊限位失灵\",\"gmtCreate\":1765800000000},"
                + "{\"inspectId\":\"i4\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"电梯门未关\",\"gmtCreate\":1765800000000}]}");
        Screens.tap(decor(screen), "更多");
        Screens.tap(popup(), "周检");
        Screens.tap(popup(), "按创建时间升序");
        Screens.tap(popup(), "确定");
        Screens.await("the weekly records", () -> Screens.texts(decor(screen)).contains("塔吊限位失灵") && Screens.texts(decor(screen)).contains("电梯门未关"));
        Map<String, String> sent = Screens.sent(backend, "3702");
        assertEquals("2", sent.get("inspectTypes"));
        assertEquals("2", sent.get("orderByDate"));

        backend.answer("3702", all);
        Screens.tap(decor(screen), "更多");
        Screens.tap(popup(), "重置");
        Screens.await("the unfiltered list", () -> Screens.texts(decor(screen)).contains("配电箱未上锁") && !Screens.texts(decor(screen)).contains("塔吊限位失灵"));
        sent = Screens.sent(backend, "3702");
        assertEquals(null, sent.get("inspectTypes"));
        assertEquals(null, sent.get("orderByDate"));
    }

    @Test
    public void aSavedOrderIsKeptWhenOtherFiltersAreChosen() throws Exception {
        SaveChooseData saved = new SaveChooseData();
        saved.setsOrder("2");
        WPf.getInstance().put(ConstructionHks.savechooseData, saved);
        backend.answer("3702", "{\"ret\":\"0\",\"list\":[{\"inspectId\":\"i1\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"脚手架未挂安全网\",\"gmtCreate\":1765800000000},"
                + "{\"inspectId\":\"i2\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"配电箱未上锁\",\"gmtCreate\":1765800000000}]}");
        Activity screen = open(InspectIndexActivity.class);
        assertEquals("2", Screens.sent(backend, "3702").get("orderByDate"));
        Screens.tap(decor(screen), "全部记录");
        Screens.tap(popup(), "我发起的");
        Screens.await("the list again", () -> listRequests() == 2);
        assertEquals("1", Screens.sent(backend, "3702").get("type"));
        assertEquals("2", Screens.sent(backend, "3702").get("orderByDate"));
        Screens.tap(decor(screen), "更多");
        Screens.tap(popup(), "确定");
        Screens.await("the list again", () -> listRequests() == 3);
        assertEquals("2", Screens.sent(backend, "3702").get("orderByDate"));
    }

    /** How many inspection list requests (3702) were sent so far. */
    private int listRequests() {
        int n = 0;
        for (BackendStandIn.Req req : backend.requests()) {
            if ("3702".equals(req.fields.get("itype"))) {
                n++;
            }
        }
        return n;
    }

    /** The pop-up shown last. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** An inspection draft of the current company, as the new inspection's 存草稿 saves it. */
    private static void draft(String pjTitle, String comment) {
        InspectAdd add = new InspectAdd(3701);
        add.setInspectType("1");
        add.setDay("1");
        add.setPjId("p1");
        add.setInspectComment(comment);
        SytevioApplication.getInstance().getDbUtil().save(new DraftData(DraftData.DraftType.INSPECT.value(), "日检", pjTitle, null, add.toString()));
    }

    @Test
    public void aDraftIsDeletedAndAnotherSentFromTheDraftBox() throws Exception {
        draft("一号工地", "临边未设防护");
        draft("二号工地", "洞口未封闭");
        Activity index = open(InspectIndexActivity.class);
        Screens.tap(decor(index), "您有2条检查记录未上传，请及时处理");
        Activity drafts = Screens.next(index);
        Screens.await("both drafts", () -> Screens.texts(decor(drafts)).contains("一号工地") && Screens.texts(decor(drafts)).contains("二号工地"));
        Screens.tap(decor(drafts), "一号工地");
        Activity reopened = Screens.next(drafts);
        Screens.awaitText(reopened, "临边未设防护");
        Screens.tapIcon(row(drafts, R.id.base_list_pl, "一号工地"), R.id.cbChoose);
        Screens.tap(decor(drafts), "删除");
        Screens.await("the other draft alone", () -> !Screens.texts(decor(drafts)).contains("一号工地") && Screens.texts(decor(drafts)).contains("二号工地"));
        Screens.tapIcon(row(drafts, R.id.base_list_pl, "二号工地"), R.id.cbChoose);
        Screens.tap(decor(drafts), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "3701");
        assertEquals("洞口未封闭", sent.get("inspectComment"));
        assertEquals("p1", sent.get("pjId"));
    }

    @Test
    public void aDraftIsDeletedAfterAnotherWasSent() throws Exception {
        draft("一号工地", "临边未设防护");
        draft("二号工地", "洞口未封闭");
        Activity index = open(InspectIndexActivity.class);
        Screens.tap(decor(index), "您有2条检查记录未上传，请及时处理");
        Activity drafts = Screens.next(index);
        Screens.await("both drafts", () -> Screens.texts(decor(drafts)).contains("一号工地") && Screens.texts(decor(drafts)).contains("二号工地"));
        Screens.tapIcon(row(drafts, R.id.base_list_pl, "一号工地"), R.id.cbChoose);
        Screens.tap(decor(drafts), "发送");
        Screens.tapIcon(row(drafts, R.id.base_list_pl, "二号工地"), R.id.cbChoose);
        Screens.tap(decor(drafts), "删除");
        Screens.await("the deleted draft gone", () -> !Screens.texts(decor(drafts)).contains("二号工地"));
    }

    /** A company summary answer (3714) whose items are these two names with their counts. */
    private static String summary(String first, int firstCount, String second, int secondCount) {
        return "{\"ret\":\"0\",\"object\":{\"finishCount\":3,\"normalCount\":2,\"firstDanger\":1,\"secondDanger\":1,\"threeDanger\":3,\"sum\":5,\"rank\":2,"
                + "\"inspectItemsList\":\"[{\\\"itemId\\\":\\\"a\\\",\\\"name\\\":\\\"" + first + "\\\",\\\"count\\\":" + firstCount + "},"
                + "{\\\"itemId\\\":\\\"b\\\",\\\"name\\\":\\\"" + second + "\\\",\\\"count\\\":" + secondCount + "}]\"}}";
    }

    @Test
    public void aCompanySummaryItemShowsItsCountInEachProject() throws Exception {
        backend.answer("3709", "{\"ret\":\"0\",\"object\":{\"finishCount\":1,\"normalCount\":1,\"firstDanger\":0,\"secondDanger\":1,\"threeDanger\":1,\"rankPercent\":\"50\"}}");
        backend.answer("3759", "{\"ret\":\"0\",\"object\":{\"flag\":false}}");
        backend.answer("3714", summary("安全防护", 3, "施工用电", 2));
        backend.answer("3716", "{\"ret\":\"0\",\"list\":[{\"nId\":\"n1\",\"pTitle\":\"一号工地\",\"count\":\"2\"},{\"nId\":\"n2\",\"pTitle\":\"二号工地\",\"count\":\"1\"}]}");
        Activity index = open(InspectIndexActivity.class);
        Screens.tap(decor(index), "统计");
        Activity sum = Screens.next(index);
        Screens.tap(decor(sum), "综合统计");
        Screens.awaitText(sum, "安全防护");
        Screens.tap(decor(sum), "安全防护");
        Activity details = Screens.next(sum);
        Screens.awaitText(details, "二号工地");
        assertEquals("a", Screens.sent(backend, "3716").get("items"));
        assertEquals(" | 一号工地 | 2", Screens.texts(Screens.row(Screens.view(details, R.id.recycleview_newde), "一号工地")));
    }

    @Test
    public void theCompanySummarySwitchesToAnotherProject() throws Exception {
        backend.answer("3709", "{\"ret\":\"0\",\"object\":{\"finishCount\":1,\"normalCount\":1,\"firstDanger\":0,\"secondDanger\":1,\"threeDanger\":1,\"rankPercent\":\"50\"}}");
        backend.answer("3759", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("3717", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"projectTitle\":\"一号工地\"},{\"pjId\":\"p2\",\"projectTitle\":\"二号工地\"}]}");
        backend.answer("3714", summary("安全防护", 3, "施工用电", 2));
        Activity index = open(InspectIndexActivity.class);
        Screens.tap(decor(index), "统计");
        Activity sum = Screens.next(index);
        Screens.tap(decor(sum), "综合统计");
        Screens.await("the first project's items", () -> Screens.texts(decor(sum)).contains("一号工地") && Screens.texts(decor(sum)).contains("安全防护"));
        assertEquals("p1", Screens.sent(backend, "3714").get("pjId"));
        Screens.tap(decor(sum), "切换项目");
        Activity projects = Screens.next(sum);
        backend.answer("3714", summary("机械设备", 4, "消防设施", 1));
        Screens.tap(decor(projects), "二号工地");
        shadowOf(sum).receiveResult(projects.getIntent(), Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        Screens.await("the second project's items", () -> Screens.texts(decor(sum)).contains("二号工地") && Screens.texts(decor(sum)).contains("机械设备"));
        assertEquals("p2", Screens.sent(backend, "3714").get("pjId"));
        Screens.tap(decor(sum), "二号工地");
        Activity status = Screens.next(sum);
        Screens.awaitText(status, "整改人");
        View list = Screens.view(status, R.id.mRecyclerView);
        assertEquals("检查情况's list is as wide as the screen", decor(status).getWidth(), list.getWidth());
        assertEquals("the project's header shows no blank lines", "", Screens.blankLines((ViewGroup) list, "整改人"));
    }

    /** 综合统计 → 切换项目 with a full page of 15 projects: scrolled to the end, it asks for page 2 and lists its projects after page 1's, once. */
    @Test
    public void theProjectPickerAsksForTheNextPageAtItsEnd() throws Exception {
        backend.answer("3709", "{\"ret\":\"0\",\"object\":{\"finishCount\":1,\"normalCount\":1,\"firstDanger\":0,\"secondDanger\":1,\"threeDanger\":1,\"rankPercent\":\"50\"}}");
        backend.answer("3759", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        StringBuilder projects = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            projects.append(i == 1 ? "" : ",").append("{\"pjId\":\"p" + i + "\",\"projectTitle\":\"工地" + i + "\"}");
        }
        backend.answer("3717", "{\"ret\":\"0\",\"list\":[" + projects + "]}");
        backend.answer("3714", summary("安全防护", 3, "施工用电", 2));
        Activity index = open(InspectIndexActivity.class);
        Screens.tap(decor(index), "统计");
        Activity sum = Screens.next(index);
        Screens.tap(decor(sum), "综合统计");
        Screens.awaitText(sum, "安全防护");
        Screens.tap(decor(sum), "切换项目");
        Activity picker = Screens.next(sum);
        Screens.awaitText(picker, "工地1");
        ListView list = ((PullToRefreshListView) Screens.view(picker, R.id.base_list_pl)).getRefreshableView();
        backend.answer("3717", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"q1\",\"projectTitle\":\"次页工地1\"},{\"pjId\":\"q2\",\"projectTitle\":\"次页工地2\"}]}");
        backend.clear();
        for (int i = 0; i < 10 && !Screens.texts(list).contains("工地15"); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, "3717").get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        Screens.awaitText(picker, "次页工地2");
        assertEquals(17, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void anOwnPatrolLogIsDeletedFromItsRow() throws Exception {
        backend.answer("3301", "{\"ret\":\"0\",\"list\":[{\"noteId\":\"n1\",\"memberId\":\"m1\",\"pointName\":\"东门\",\"note\":\"门锁完好\",\"cTime\":1765800000000},"
                + "{\"noteId\":\"n2\",\"memberId\":\"m2\",\"pointName\":\"仓库\",\"note\":\"无异常\",\"cTime\":1765800000000}]}");
        Activity screen = open(PatrolListActivity.class);
        Screens.await("both logs", () -> Screens.texts(decor(screen)).contains("门锁完好") && Screens.texts(decor(screen)).contains("无异常"));
        Screens.tap(row(screen, R.id.base_list_pl, "门锁完好"), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("n1", Screens.sent(backend, "3305").get("noteId"));
        Screens.await("the other log alone", () -> !Screens.texts(decor(screen)).contains("门锁完好") && Screens.texts(decor(screen)).contains("无异常"));
    }

    @Test
    public void violationsListWithTheirTotalAndOpenTheNewRecord() throws Exception {
        SytevioApplication.permissionProject.add("p_Irregularities_maintain");
        backend.answer("31082", "{\"ret\":\"0\",\"total\":\"7\",\"list\":[{\"vio_id\":5,\"workerName\":\"张三\",\"vio_comment\":\"未戴安全帽\"},"
                + "{\"vio_id\":6,\"workerName\":\"李四\",\"vio_comment\":\"高处作业未系安全带\"}]}");
        Activity screen = open(IrregularitiesActivity.class);
        Screens.await("both violations", () -> Screens.texts(decor(screen)).contains("未戴安全帽") && Screens.texts(decor(screen)).contains("高处作业未系安全带"));
        assertEquals("7", ((TextView) Screens.view(screen, R.id.tv_Irregularities)).getText().toString());
        assertEquals("p1", Screens.sent(backend, "31082").get("pjId"));
        Screens.tapIcon(decor(screen), R.id.tv_Add);
        assertTrue(Screens.next(screen) instanceof NewIrregularActivity);
        SytevioApplication.permissionProject.clear();
    }

    /** 违规行为 (company) → 记录分布 → 上月, then 全部 before 上月's records come: 上月's late records do not replace 全部's. */
    @Test
    public void theCompanysRecordDistributionShowsThePeriodPickedLast() throws Exception {
        backend.answer("31086", "{\"ret\":\"0\",\"list\":[{\"violationTypeName\":\"未戴安全帽\",\"num\":3},{\"violationTypeName\":\"吸烟\",\"num\":1}]}");
        Activity screen = open(IrregularCompanyActivity.class);
        Screens.awaitText(screen, "未戴安全帽");
        CompletableFuture<Void> lastMonth = backend.hold("31086");
        backend.answer("31086", "{\"ret\":\"0\",\"list\":[{\"violationTypeName\":\"违章动火\",\"num\":2},{\"violationTypeName\":\"未系安全带\",\"num\":5}]}");
        backend.clear();
        Screens.tap(decor(screen), "记录分布");
        Screens.tap(Screens.dialog(), "上月");
        Screens.sent(backend, "31086");
        backend.hold("31086").complete(null);
        backend.answer("31086", "{\"ret\":\"0\",\"list\":[{\"violationTypeName\":\"高处抛物\",\"num\":7},{\"violationTypeName\":\"酒后作业\",\"num\":1}]}");
        Screens.tap(decor(screen), "记录分布");
        Screens.tap(Screens.dialog(), "全部");
        Screens.awaitText(screen, "高处抛物");
        lastMonth.complete(null);
        Screens.answersLand();
        String shown = Screens.texts(decor(screen));
        assertTrue(shown, shown.contains("全部") && shown.contains("高处抛物") && !shown.contains("违章动火"));
    }

    /** 违规行为 → "+" → 记录违规行为: the photo grid's "+" opens the camera. */
    @Test
    public void aNewViolationsPhotoIsTakenWithTheCamera() throws Exception {
        SytevioApplication.permissionProject.add("p_Irregularities_maintain");
        Activity screen = open(IrregularitiesActivity.class);
        Screens.tapIcon(decor(screen), R.id.tv_Add);
        SytevioApplication.permissionProject.clear();
        Activity record = Screens.next(screen);
        GridView pictures = (GridView) ((ViewGroup) Screens.view(record, R.id.lin_addIrregular)).getChildAt(0);
        Screens.tapIcon(pictures, pictures.getCount() - 1); // the "+" cell
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(record).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void devicePatrolListsTheNotesAndAScannedPointIsRectifiedOrLogged() throws Exception {
        backend.answer("30103", "{\"ret\":\"0\",\"list\":[{\"noteId\":\"n1\",\"createId\":\"m2\",\"pointName\":\"配电箱\",\"note\":\"漏电保护失效\",\"noteStatus\":2,\"status\":1,\"createDate\":1765800000000},"
                + "{\"noteId\":\"n2\",\"createId\":\"m2\",\"pointName\":\"1号塔吊\",\"note\":\"限位正常\",\"noteStatus\":1,\"status\":1}]}");
        Activity screen = open(DevicePatrolActivity.class);
        Screens.await("both notes with their points", () -> Screens.texts(decor(screen)).contains("配电箱")
                && Screens.texts(decor(screen)).contains("漏电保护失效") && Screens.texts(decor(screen)).contains("1号塔吊"));
        assertEquals("p1", Screens.sent(backend, "30103").get("pjId"));
        View issue = Screens.row((ViewGroup) screen.findViewById(android.R.id.list), "漏电保护失效");
        assertTrue(Screens.texts(issue).contains(TimeUtils.getDateMDHMFromLong(1765800000000L)));

        Screens.tapIcon(decor(screen), R.id.ivDpSkan);
        QRScanActivity scan = (QRScanActivity) Screens.next(screen);
        backend.answer("2200", "{\"ret\":\"0\",\"object\":{\"sType\":10,\"info\":\"{\\\"pjId\\\":\\\"p1\\\",\\\"pointId\\\":\\\"pt1\\\"}\"}}");
        backend.answer("30110", "{\"ret\":\"0\",\"object\":{\"pointId\":\"pt1\",\"pointName\":\"配电箱\",\"position\":\"二层东侧\",\"content\":\"检查漏电保护器\"}}");
        backend.answer("30116", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        scan.scanResult("http://qr.example/s?id=9");
        Activity records = Screens.next(scan);
        assertEquals("pt1", Screens.sent(backend, "30116").get("pointId"));
        Screens.await("the point's notes", () -> Screens.texts(decor(records)).contains("漏电保护失效"));
        Screens.tap(decor(records), "一键整改");
        assertEquals("n1", Screens.sent(backend, "30114").get("noteIds"));
        backend.answer("30101", "{\"ret\":\"0\",\"list\":[{\"demandDetailId\":\"d1\",\"comment\":\"漏电保护器动作正常\",\"status\":1},"
                + "{\"demandDetailId\":\"d2\",\"comment\":\"箱门上锁\",\"status\":2}]}");
        Screens.tap(decor(records), "添加巡检记录");
        Activity log = Screens.next(records);
        assertTrue(log instanceof AddPatrolLogActivity);
        Screens.tap(decor(log), "巡检点");
        Activity point = Screens.next(log);
        Screens.awaitText(point, "检查漏电保护器");
        assertEquals("pt1", Screens.sent(backend, "30110").get("pointId"));
        point.onBackPressed();
        Screens.awaitText(log, "箱门上锁");
        Screens.type(log, R.id.editDpAdddec, "箱门未锁");
        takePhoto(log, R.id.llDpAddPicture);
        backend.answer("5002", "{\"ret\":\"0\",\"object\":{\"endPoint\":\"oss\",\"bucket\":\"b\"}}");
        backend.answer("5000", "{\"ret\":\"0\",\"object\":{\"policyInf\":\"{}\",\"fileList\":\"[{\\\"fileKey\\\":\\\"k1\\\",\\\"fileUuid\\\":\\\"u1\\\"}]\"}}");
        Screens.tap(decor(log), "提交");
        Screens.runStartedService();
        assertEquals(JSON.parseArray("[{\"demandId\":\"d1\",\"status\":1},{\"demandId\":\"d2\",\"status\":2}]"),
                JSON.parseArray(Screens.sent(backend, "30102").get("pointStatus")));

        TalkListData due = new TalkListData(); // a device-patrol push, as DevicePatrolRefreshUtil keeps it
        due.setBusiness_type(ConstructionMsgBusinessType.DEVICE_PATROL.value());
        due.setBusiness_id("n3");
        due.setTitle("今日有巡检点未巡检");
        due.setContent("今日有巡检点未巡检");
        due.setPjId("p1");
        due.setLevel(MsgListLevelType.TWO.value());
        TalkListUtil.getInstance().upadteTalkList(due);
        backend.answer("30113", "{\"ret\":\"0\",\"list\":[{\"areaName\":\"一号楼\",\"sum\":\"2\",\"pointList\":\"[{\\\"pointId\\\":\\\"pt1\\\",\\\"name\\\":\\\"配电箱\\\",\\\"position\\\":\\\"二层东侧\\\"},"
                + "{\\\"pointId\\\":\\\"pt2\\\",\\\"name\\\":\\\"1号塔吊\\\",\\\"position\\\":\\\"北侧\\\",\\\"deviceDateTime\\\":\\\"12-15 09:00\\\"}]\"},"
                + "{\"areaName\":\"二号楼\",\"sum\":\"2\"}]}");
        Activity messages = open(SyteVioActivity.class);
        Screens.tap(decor(messages), "设备巡检");
        Activity today = Screens.next(messages);
        assertTrue(today instanceof NoPatrolPointActivity);
        Screens.await("both areas", () -> Screens.texts(decor(today)).contains("一号楼") && Screens.texts(decor(today)).contains("二号楼"));
        ViewGroup areas = Screens.view(today, R.id.mDpRecyclerView1);
        assertEquals("an area's blank lines", "", Screens.blankLines(areas, "一号楼"));
        assertEquals("an area's blank lines", "", Screens.blankLines(areas, "二号楼"));
        Screens.awaitText(today, "最后巡检：12-15 09:00");
        ViewGroup points = Screens.row(areas, "一号楼").findViewById(R.id.mDpRecyclerView2);
        assertEquals("a point's blank lines", "", Screens.blankLines(points, "配电箱"));
        assertEquals("a point's blank lines", "", Screens.blankLines(points, "1号塔吊"));
    }

    /** 消息 → 设备巡检 with a full page of 15 areas: scrolled to the end, the next page's areas follow the first page's, which stay listed. */
    @Test
    public void devicePatrolAreasOfTheNextPageFollowTheFirstPage() throws Exception {
        TalkListData due = new TalkListData();
        due.setBusiness_type(ConstructionMsgBusinessType.DEVICE_PATROL.value());
        due.setBusiness_id("n3");
        due.setTitle("今日有巡检点未巡检");
        due.setContent("今日有巡检点未巡检");
        due.setPjId("p1");
        due.setLevel(MsgListLevelType.TWO.value());
        TalkListUtil.getInstance().upadteTalkList(due);
        StringBuilder areas = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            areas.append(i == 1 ? "" : ",").append("{\"areaName\":\"区域" + i + "\",\"sum\":\"1\"}");
        }
        backend.answer("30113", "{\"ret\":\"0\",\"list\":[" + areas + "]}");
        Activity messages = open(SyteVioActivity.class);
        Screens.tap(decor(messages), "设备巡检");
        Activity today = Screens.next(messages);
        Screens.awaitText(today, "区域1");
        ViewGroup list = Screens.view(today, R.id.mDpRecyclerView1);
        backend.answer("30113", "{\"ret\":\"0\",\"list\":[{\"areaName\":\"次页区域1\",\"sum\":\"1\"},{\"areaName\":\"次页区域2\",\"sum\":\"1\"}]}");
        backend.clear();
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, "30113").get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        Screens.awaitText(today, "次页区域2");
        for (int i = 0; i < 10 && !(Screens.texts(list) + " |").contains("| 区域1 |"); i++) {
            Screens.drag(list, 0.2f);
        }
        String shown = Screens.texts(list) + " |";
        assertTrue(shown, shown.contains("| 区域1 |") && shown.contains("| 区域2 |"));
    }

    /** 巡检记录 → 按巡检员 → 王五: a point of his line to patrol daily (days 1) shows its unmet days, though the line after it asks every 7 days. */
    @Test
    public void anInspectorsPointShowsTheMessageOfItsOwnLine() throws Exception {
        backend.answer("30111", "{\"ret\":\"0\",\"list\":[{\"memberId\":\"m2\",\"memberName\":\"王五\",\"sum\":\"2\",\"routeSum\":\"2\"},"
                + "{\"memberId\":\"m3\",\"memberName\":\"赵六\",\"sum\":\"1\",\"routeSum\":\"1\"}]}");
        backend.answer("30112", "{\"ret\":\"0\",\"list\":[{\"name\":\"东线\",\"days\":\"1\",\"times\":\"2\",\"pointList\":"
                + "\"[{\\\"pointId\\\":\\\"pt1\\\",\\\"name\\\":\\\"配电箱\\\",\\\"position\\\":\\\"二层东侧\\\",\\\"noSatisfyDays\\\":\\\"3\\\",\\\"spaceDays\\\":\\\"5\\\",\\\"deviceStatus\\\":\\\"2\\\"}]\"},"
                + "{\"name\":\"西线\",\"days\":\"7\",\"times\":\"1\",\"pointList\":\"[]\"}]}");
        Activity way = open(PatrolRecordWayActivity.class);
        Screens.tap(decor(way), "按巡检员");
        Screens.tap(decor(way), "王五");
        Activity record = Screens.next(way);
        assertEquals("m2", Screens.sent(backend, "30112").get("memberId"));
        Screens.awaitText(record, "配电箱");
        assertTrue(Screens.texts(decor(record)), Screens.texts(decor(record)).contains("未满足要求3天"));
    }

    /** 添加巡检记录 outside a project: the rectifier picked under 需要整改 shows on the form. */
    @Test
    public void aPatrolLogOutsideAProjectTakesItsRectifier() throws Exception {
        Screens.loggedIn("m1", "c1", "3", null);
        backend.answer("3758", "{\"ret\":\"0\",\"object\":{\"projectManList\":[{\"mid\":\"m2\",\"mName\":\"张安全\"},{\"mid\":\"m3\",\"mName\":\"李电工\"}]}}");
        Activity log = open(AddPatrolLogActivity.class);
        Screens.tap(decor(log), "需要整改");
        Screens.tap(decor(log), "整改人");
        Activity people = Screens.next(log);
        Screens.awaitText(people, "李电工");
        Screens.tap(decor(people), "李电工");
        shadowOf(log).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        Screens.awaitText(log, "李电工");
    }

    @Test
    public void briefingsListAndOpenTheirTalk() throws Exception {
        backend.answer("3900", "{\"ret\":\"0\",\"list\":[{\"disclosureId\":\"d1\",\"title\":\"脚手架搭设交底\",\"gmtCreate\":\"1765800000000\"},"
                + "{\"disclosureId\":\"d2\",\"title\":\"临电交底\",\"gmtCreate\":\"1765800000000\",\"memberId\":\"m1\",\"status\":1,\"manIds\":\"m1,m2\"}]}");
        Activity screen = open(SafeDisclosureActivity.class);
        Screens.await("both briefings", () -> Screens.texts(decor(screen)).contains("脚手架搭设交底") && Screens.texts(decor(screen)).contains("临电交底"));
        assertEquals("p1", Screens.sent(backend, "3900").get("pjId"));
        Screens.tap(decor(screen), "临电交底");
        Activity talk = Screens.next(screen);
        assertTrue(talk instanceof SafeDisclosureTalkActivity);

        // the title's icon → 交底信息: the members (three once the details land) and the "+"
        backend.answer("3911", "{\"ret\":\"0\",\"object\":{\"disclosureId\":\"d2\",\"title\":\"临电交底\",\"memberId\":\"m1\",\"status\":1,\"manIds\":\"m1,m2,m3\"}}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"gId\":\"g1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"name\":\"钢筋班\"}]}");
        worker("w5", "王五", "m5", "g1");
        worker("w6", "赵六", "m6", "g1");
        Screens.tapIcon(decor(talk), R.id.topbanner_button_right);
        Activity setting = Screens.next(talk);
        assertEquals("d2", Screens.sent(backend, "3911").get("disclosureId"));
        Screens.awaitText(setting, "交底成员 | 3人");
        ViewGroup strip = Screens.view(setting, R.id.ll_part_in);
        assertEquals("three members and the +", 4, strip.getChildCount());

        // "+" → 选择班组 → 木工班's arrow → 王五 → 完成, then 完成: the worker is added to the briefing
        Screens.tapIconIn(strip, strip.getChildCount() - 1);
        Activity teams = Screens.next(setting);
        Screens.await("both crews", () -> Screens.texts(decor(teams)).contains("木工班") && Screens.texts(decor(teams)).contains("钢筋班"));
        Screens.tapIcon(row(teams, R.id.base_list_pl, "木工班"), R.id.ivArrow);
        Activity workers = Screens.next(teams);
        Screens.tap(decor(workers), "王五");
        Screens.tap(decor(workers), "完成");
        shadowOf(teams).receiveResult(workers.getIntent(), Activity.RESULT_OK, shadowOf(workers).getResultIntent());
        Screens.tap(decor(teams), "完成");
        shadowOf(setting).receiveResult(teams.getIntent(), Activity.RESULT_OK, shadowOf(teams).getResultIntent());
        Map<String, String> sent = Screens.sent(backend, "3908");
        assertEquals("d2", sent.get("disclosureId"));
        assertEquals("m5", sent.get("mans"));

        // one's own running briefing: 结束交底 ends it
        Screens.tap(decor(setting), "结束交底");
        assertEquals("d2", Screens.sent(backend, "3907").get("disclosureId"));
    }

    /** A worker of the project's crew gId in the local worker list, as the worker sync keeps it. */
    private static void worker(String wkId, String name, String mid, String gId) {
        WorkerData worker = new WorkerData();
        worker.setWk_id(wkId + "|p1");
        worker.setWkId(wkId);
        worker.setName(name);
        worker.setMid(mid);
        worker.setgId(gId);
        worker.setPjId("p1");
        SytevioApplication.getInstance().getDbUtil().save(worker);
    }

    /** 企业的设备巡检: an answer with the question categories but no summary still shows both charts. */
    @Test
    public void theCompanyDevicePatrolChartsShowWithoutASummary() throws Exception {
        backend.answer("30117", "{\"ret\":\"0\",\"list\":[{\"itemName\":\"用电安全\",\"typeQuestionPercent\":\"60\"},"
                + "{\"itemName\":\"机械设备\",\"typeQuestionPercent\":\"40\"}]}");
        Activity screen = open(CompanyDpActivity.class);
        Screens.await("both categories", () -> Screens.texts(decor(screen)).contains("用电安全") && Screens.texts(decor(screen)).contains("机械设备"));
        assertTrue(Screens.texts(decor(screen)).contains("未实施的项目"));
    }

    @Test
    public void complaintsListTheProjects() throws Exception {
        backend.answer("3951", "{\"ret\":\"0\",\"list\":[{\"title\":\"工棚漏水\",\"gmtModify\":\"1765800000000\",\"status\":\"1\"},"
                + "{\"title\":\"夜间噪声\",\"gmtModify\":\"1765800000000\",\"status\":\"1\"}]}");
        Activity screen = open(ComplaintActivity.class);
        Screens.await("both complaints in progress", () -> Screens.texts(decor(screen)).contains("工棚漏水")
                && Screens.texts(decor(screen)).contains("夜间噪声") && Screens.texts(decor(screen)).contains("进行中"));
        assertEquals("p1", Screens.sent(backend, "3951").get("pjId"));
    }

    /** 安全投诉 → a complaint whose safety officer (sm1) is not the user (m1): its chat opens with that officer. */
    @Test
    public void aComplaintOpensItsChatWithItsSafetyOfficer() throws Exception {
        backend.answer("3951", "{\"ret\":\"0\",\"list\":[{\"title\":\"工棚漏水\",\"gmtModify\":\"1765800000000\",\"status\":\"1\",\"safetyMemberId\":\"sm1\",\"memberId\":\"w3\"},"
                + "{\"title\":\"夜间噪声\",\"gmtModify\":\"1765800000000\",\"status\":\"1\",\"safetyMemberId\":\"m1\",\"memberId\":\"w4\"}]}");
        Activity screen = open(ComplaintActivity.class);
        Screens.tap(decor(screen), "工棚漏水");
        Activity chat = Screens.next(screen);
        assertTrue(chat instanceof ComplaintDetailActivity);
        assertEquals("sm1", chat.getIntent().getStringExtra("friend_id"));
    }

    @Test
    public void aBriefingIsSentWithItsTextToTheChosenTeams() throws Exception {
        SytevioApplication.setTeamRoleId(LoginUserData.teamRoleType.LEADER.value());
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"gId\":\"g1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"name\":\"钢筋班\"}]}");
        Activity screen = open(SafeDisclosureActivity.class);
        Screens.tapIcon(decor(screen), R.id.topbanner_button_right);
        Activity apply = Screens.next(screen);
        Screens.type(apply, R.id.tv_title, "脚手架搭设交底");
        Screens.type(apply, R.id.tv_content, "立杆间距不大于1.5米");
        Screens.tap(decor(apply), "下一步");
        Activity teams = Screens.next(apply);
        assertEquals("p1", Screens.sent(backend, "3051").get("pjId"));
        Screens.tap(decor(teams), "木工班");
        Screens.tap(decor(teams), "钢筋班");
        Screens.tap(decor(teams), "完成");
        shadowOf(apply).receiveResult(teams.getIntent(), Activity.RESULT_OK, shadowOf(teams).getResultIntent());
        Map<String, String> sent = Screens.sent(backend, "3901");
        assertEquals("脚手架搭设交底", sent.get("title"));
        assertEquals("立杆间距不大于1.5米", sent.get("content"));
        assertEquals("g1,g2", sent.get("groups"));
    }

    @Test
    public void aComplaintIsSentToTheProjectsSafetyOfficer() throws Exception {
        SytevioApplication.setTeamRoleId(LoginUserData.teamRoleType.LEADER.value());
        backend.answer("3955", "{\"ret\":\"0\",\"object\":{\"memberId\":\"m7\"}}");
        Activity screen = open(ComplaintActivity.class);
        Screens.tapIcon(decor(screen), R.id.topbanner_button_right);
        Activity apply = Screens.next(screen);
        Screens.sent(backend, "3955");
        Screens.answersLand(); // the safety officer
        Screens.type(apply, R.id.tv_title_content, "工棚漏水");
        Screens.tap(decor(apply), "发送");
        Map<String, String> sent = Screens.sent(backend, "3950");
        assertEquals("工棚漏水", sent.get("safetyComplaintTitle"));
        assertEquals("m7", sent.get("safetyMemberId"));
        assertEquals("p1", sent.get("pjId"));
    }

    private Activity startEmergency() throws Exception {
        backend.answer("4137", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        Activity screen = open(EmergencyAcitvity.class);
        Screens.tapIcon(decor(screen), R.id.ivStart);
        Screens.tap(Screens.dialog(), "确定");
        Screens.await("the password dialog", () -> Screens.texts(Screens.dialog()).contains("请输入登陆密码"));
        Screens.type(Screens.dialog(), "123456");
        Screens.tap(Screens.dialog(), "确定");
        return screen;
    }

    @Test
    public void emergencyStartsAfterThePasswordIsChecked() throws Exception {
        Activity screen = startEmergency();
        assertEquals(MD5Util.md32("123456"), Screens.sent(backend, "309").get("pwd"));
        Screens.sent(backend, "4132");
        Screens.colleague("m2", "c1", "张安全");
        Screens.colleague("m3", "c1", "李电工");
        backend.answer("4135", "{\"ret\":\"0\",\"list\":[{\"memberId\":\"m2\",\"status\":1},{\"memberId\":\"m3\",\"status\":0}]}");
        Activity on = Screens.next(screen);
        assertTrue(on instanceof EmergencyActionOnListActivity);
        ViewGroup list = Screens.view(on, R.id.mRecyclerView);
        Screens.await("the notified people", () -> Screens.texts(list).contains("张安全"));
        for (String name : new String[] {"张安全", "李电工"}) {
            Screens.wholeRow(list, name);
        }
    }

    @Test
    public void emergencyWithAWrongPasswordDoesNotStart() throws Exception {
        backend.answer("309", "{\"ret\":\"-210\",\"msg\":\"密码错误\"}");
        startEmergency();
        Screens.await("the wrong password toast", () -> "登陆密码错误~".equals(ShadowToast.getTextOfLatestToast()));
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue("no start request", !"4132".equals(req.fields.get("itype")));
        }
    }

    @Test
    public void emergencyMeasuresListWithTheirAddButton() throws Exception {
        backend.answer("4139", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("4125", "{\"ret\":\"0\",\"list\":[{\"measuresId\":\"a1\",\"comment\":\"疏散人员\"},{\"measuresId\":\"a2\",\"comment\":\"切断电源\"}]}");
        Activity screen = open(EmergencyAcitvity.class);
        Screens.await("the operator's mark", Screens.view(screen, R.id.ivManager)::isShown);
        Screens.tap(decor(screen), "应急措施");
        EmergencyActionListActivity list = (EmergencyActionListActivity) Screens.next(screen);
        Screens.await("both measures", () -> Screens.texts(decor(list)).contains("疏散人员") && Screens.texts(decor(list)).contains("切断电源"));
        assertEquals("应急措施", ((TextView) Screens.view(list, R.id.topbanner_text_title)).getText().toString());
        Screens.tapIcon(decor(list), R.id.topbanner_button_right);
        Activity add = Screens.next(list);
        assertTrue(add instanceof EmergencyActionTaskAddAcitvity);
        Screens.type(add, R.id.etContent, "设置警戒区");
        Screens.tap(decor(add), "保存");
        assertEquals("设置警戒区", Screens.sent(backend, "4126").get("comment"));
    }

    /** 应急措施 → 短信通知名单: the typed message is saved with the numbers. */
    @Test
    public void theSmsNoticeIsSavedWithItsText() throws Exception {
        backend.answer("4139", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("4131", "{\"ret\":\"0\",\"object\":{\"comment\":\"请撤离\",\"phoneList\":\"[{\\\"phone\\\":\\\"13800000001\\\"},{\\\"phone\\\":\\\"13800000002\\\"}]\"}}");
        Activity screen = open(EmergencyAcitvity.class);
        Screens.await("the operator's mark", Screens.view(screen, R.id.ivManager)::isShown);
        Screens.tap(decor(screen), "应急措施");
        Activity list = Screens.next(screen);
        Screens.tap(decor(list), "短信通知名单");
        Activity notice = Screens.next(list);
        Screens.awaitText(notice, "13800000002");
        Screens.type(notice, R.id.etContent, "塔吊倾覆 请撤离");
        Screens.tap(decor(notice), "保存");
        Map<String, String> sent = Screens.sent(backend, "4129");
        assertEquals("塔吊倾覆 请撤离", sent.get("comment"));
        assertEquals("13800000001,13800000002", sent.get("phones"));
    }

    @Test
    public void guardPatrolPointsReloadAfterASavedLog() throws Exception {
        backend.answer("3303", "{\"ret\":\"0\",\"list\":[{\"pointId\":\"pt1\",\"pointName\":\"东门\",\"success\":1},"
                + "{\"pointId\":\"pt2\",\"pointName\":\"仓库\",\"success\":0}]}");
        backend.answer("3302", "{\"ret\":\"0\",\"list\":[{\"routeId\":\"r0\",\"routeName\":\"夜班线路\",\"success\":1},"
                + "{\"routeId\":\"r1\",\"routeName\":\"白班线路\",\"success\":0}]}");
        Activity routes = open(PatrolRouterActivity.class);
        Screens.await("both routes", () -> Screens.texts(decor(routes)).contains("夜班线路") && Screens.texts(decor(routes)).contains("白班线路"));
        Screens.tap(decor(routes), "进入");
        Activity points = Screens.next(routes);
        assertEquals("r1", Screens.sent(backend, "3303").get("routeId"));
        backend.answer("3304", "{\"ret\":\"0\",\"object\":{\"pointId\":\"pt2\",\"pointName\":\"仓库\",\"pointDemandList\":"
                + "\"[{\\\"demandDetailId\\\":\\\"31\\\",\\\"comment\\\":\\\"门窗关好\\\"},{\\\"demandDetailId\\\":\\\"32\\\",\\\"comment\\\":\\\"灭火器在位\\\",\\\"status\\\":2}]\"}}");
        Screens.tap(decor(points), "开始巡更");
        Activity log = Screens.next(points);
        Screens.awaitText(log, "灭火器在位");
        Screens.touch(Screens.row((ViewGroup) Screens.view(log, R.id.mRecyclerView), "灭火器在位").findViewById(R.id.cbChoose));
        Screens.type(log, R.id.editText, "门锁完好");
        takePhoto(log, R.id.llPicture);

        backend.answer("3303", "{\"ret\":\"0\",\"list\":[{\"pointId\":\"pt1\",\"pointName\":\"东门\",\"success\":1},"
                + "{\"pointId\":\"pt2\",\"pointName\":\"仓库\",\"success\":1}]}");
        backend.answer("5002", "{\"ret\":\"0\",\"object\":{\"endPoint\":\"oss\",\"bucket\":\"b\"}}");
        backend.answer("5000", "{\"ret\":\"0\",\"object\":{\"policyInf\":\"{}\",\"fileList\":\"[{\\\"fileKey\\\":\\\"k1\\\",\\\"fileUuid\\\":\\\"u1\\\"}]\"}}");
        Screens.tap(decor(log), "保存");
        Screens.runStartedService();
        assertEquals("门锁完好", Screens.sent(backend, "3300").get("note"));
        assertEquals(JSON.parseArray("[{\"demandDetailId\":\"31\",\"status\":1},{\"demandDetailId\":\"32\",\"status\":1}]"),
                JSON.parseArray(Screens.sent(backend, "3300").get("pointStatus")));
        assertEquals("1", Screens.sent(backend, "3300").get("noteStatus"));
        Screens.await("the reloaded points", () -> !Screens.texts(decor(points)).contains("开始巡更"));
    }

    /** 巡更日志: a photo taken, 返回 then 取消 to keep editing, and another photo taken: the first photo is still in the grid. */
    @Test
    public void aGuardPatrolLogKeepsItsPhotosWhenLeavingIsCancelled() throws Exception {
        backend.answer("3302", "{\"ret\":\"0\",\"list\":[{\"routeId\":\"r1\",\"routeName\":\"白班线路\",\"success\":0}]}");
        backend.answer("3303", "{\"ret\":\"0\",\"list\":[{\"pointId\":\"pt2\",\"pointName\":\"仓库\",\"success\":0}]}");
        Activity routes = open(PatrolRouterActivity.class);
        Screens.tap(decor(routes), "进入");
        Activity points = Screens.next(routes);
        Screens.tap(decor(points), "开始巡更");
        Activity log = Screens.next(points);
        int shown = takePhoto(log, R.id.llPicture);
        Screens.tapIcon(decor(log), R.id.topbanner_button_left);
        Screens.tap(Screens.dialog(), "取消");
        Thread.sleep(1000); // photo file names are stamped to the second (StrUtil.getPhotoFileName, wall clock)
        assertEquals(shown + 1, takePhoto(log, R.id.llPicture));
    }

    /** The "+" cell of the log's photos (the grid in the frame of that id), the camera's shot and its confirmation; gives the cells the grid then shows. */
    private static int takePhoto(Activity log, int frame) throws Exception {
        GridView pictures = (GridView) ((ViewGroup) Screens.view(log, frame)).getChildAt(0);
        Screens.tapIcon(pictures, pictures.getCount() - 1); // the "+" cell
        Intent camera = shadowOf(log).getNextStartedActivityForResult().intent;
        OutputStream out = log.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        out.write(new byte[]{1, 2, 3});
        out.close();
        shadowOf(log).receiveResult(camera, Activity.RESULT_OK, null);
        Intent confirm = shadowOf(log).getNextStartedActivityForResult().intent;
        shadowOf(log).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        return pictures.getCount();
    }

    /** Two own briefing messages that failed to send: 撤回 on the first removes it from the phone, so the talk opened again shows only the second. */
    @Test
    public void aFailedBriefingMessageWithdrawnIsGoneWhenTheTalkOpensAgain() throws Exception {
        unsentBriefingMessage(1, "请戴好安全帽");
        unsentBriefingMessage(2, "请系好安全带");
        backend.answer("3900", "{\"ret\":\"0\",\"list\":[{\"disclosureId\":\"d1\",\"title\":\"脚手架搭设交底\",\"gmtCreate\":\"1765800000000\"},"
                + "{\"disclosureId\":\"d2\",\"title\":\"临电交底\",\"gmtCreate\":\"1765800000000\",\"memberId\":\"m1\",\"status\":1,\"manIds\":\"m1,m2\"}]}");
        Activity screen = open(SafeDisclosureActivity.class);
        Screens.tap(decor(screen), "临电交底");
        Activity talk = Screens.next(screen);
        Screens.awaitText(talk, "请系好安全带");
        Screens.longPress(decor(talk), "请戴好安全帽");
        Screens.tap(Screens.dialog(), "撤回");
        talk.finish();

        Screens.tap(decor(screen), "临电交底");
        Activity again = Screens.next(screen);
        Screens.awaitText(again, "请系好安全带");
        assertFalse(Screens.texts(decor(again)).contains("请戴好安全帽"));
    }

    /** An own text message of briefing d2 kept on the phone after its send failed: it has no replyId yet. */
    private static void unsentBriefingMessage(int globalId, String content) {
        SafeDisclosureMsgData message = new SafeDisclosureMsgData();
        message.setGlobalId(globalId);
        message.setDisclosureId("d2");
        message.setMid("m1");
        message.setContent(content);
        message.setPxRpId((long) globalId);
        message.setSendStatus(MsgSendStatusEnum.ERROR.value());
        SytevioApplication.getInstance().getDbUtil().save(message);
    }

    /** 木工班 ticked, the team list pulled to refresh, then 木工班 and 钢筋班 ticked: the briefing goes to each team once. */
    @Test
    public void aTeamTickedAgainAfterARefreshIsSentOnce() throws Exception {
        SytevioApplication.setTeamRoleId(LoginUserData.teamRoleType.LEADER.value());
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"gId\":\"g1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"name\":\"钢筋班\"}]}");
        Activity screen = open(SafeDisclosureActivity.class);
        Screens.tapIcon(decor(screen), R.id.topbanner_button_right);
        Activity apply = Screens.next(screen);
        Screens.type(apply, R.id.tv_title, "脚手架搭设交底");
        Screens.type(apply, R.id.tv_content, "立杆间距不大于1.5米");
        Screens.tap(decor(apply), "下一步");
        Activity teams = Screens.next(apply);
        Screens.tap(decor(teams), "木工班");
        backend.clear();
        Screens.drag(((PullToRefreshListView) Screens.view(teams, R.id.base_list_pl)).getRefreshableView(), 0.15f);
        Screens.sent(backend, "3051");
        Screens.answersLand();
        Screens.tap(decor(teams), "木工班");
        Screens.tap(decor(teams), "钢筋班");
        Screens.tap(decor(teams), "完成");
        shadowOf(apply).receiveResult(teams.getIntent(), Activity.RESULT_OK, shadowOf(teams).getResultIntent());
        assertEquals("g1,g2", Screens.sent(backend, "3901").get("groups"));
    }
}
