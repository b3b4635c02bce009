package cn.dorbetec.commonmodule.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.CoAddActivity;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.loginreg.NewCoActivity;
import com.sytevio.wq.modules.work.MyWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.BackendStandIn;

/** 组织切换 (企业/项目) 与项目管理 (列表、筛选、详情、状态变更)。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChangeCoProjectTest {

    private static final String PROJECTS = "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号楼\",\"coId\":\"c1\"},"
            + "{\"pjId\":\"p2\",\"title\":\"二号楼\",\"coId\":\"c1\"}]}";

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
        ContactApplicationLogic.getInstance().getCos().get(0).setStatus("1");
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Activity open(Class<?> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String itype(ContactRequestType type) {
        return "" + type.order();
    }

    @Test
    public void aWorkMemberPicksAProjectAndTheAppSwitchesToIt() throws Exception {
        backend.answer(itype(ContactRequestType.BGY_WORKER_PROJECT_LIST), PROJECTS);
        backend.answer("" + ComponentRequestType.COMPANY_PLUG_ALL.order(), "{\"ret\":\"0\",\"list\":[{\"menus\":[{\"categoryNo\":\"k1\","
                + "\"categoryName\":\"协同办公\",\"coId\":\"c1\",\"pjId\":\"p2\",\"plugs\":[{\"plugNo\":\"notice\",\"plugName\":\"通知公告\","
                + "\"coId\":\"c1\",\"pjId\":\"p2\",\"showPlug\":1},{\"plugNo\":\"inspect\",\"plugName\":\"安全易检\",\"coId\":\"c1\",\"pjId\":\"p2\",\"showPlug\":1}]}]}]}");
        Activity screen = open(ChangeCoProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "二号楼");
        assertEquals("p2", Screens.sent(backend, itype(ContactRequestType.WORKER_LASTPROJECTID)).get("lastProjectId"));
        Screens.await("the switch to p2", () -> "p2".equals(ContactApplicationLogic.gWorkerPjId()));
        assertTrue(ContactApplicationLogic.isProjectMode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void companiesListAndAPendingOneOffersToCancelTheApplication() throws Exception {
        WPfMid.getInstance().put("key_usertype", 0);
        String cos = "[{\"coId\":\"c1\",\"coName\":\"甲公司\",\"coNo\":\"N1\",\"status\":\"1\",\"roleId\":\"3\"},"
                + "{\"coId\":\"c2\",\"coName\":\"乙公司\",\"coNo\":\"N2\",\"status\":\"1\",\"roleId\":\"1\"},"
                + "{\"coId\":\"c3\",\"coName\":\"丙公司\",\"coNo\":\"N3\",\"status\":\"2\"}]";
        backend.answer(itype(ContactRequestType.FIND_ALL_CO_INFO), "{\"ret\":\"0\",\"list\":" + cos + "}");
        // 登录时取到的企业即这份列表
        ContactApplicationLogic.getInstance().setCos(JSON.parseArray(cos, CompanyInfoData.class));
        Activity screen = open(ChangeCoProjectActivity.class);
        Screens.awaitText(screen, "丙公司");
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(screen, R.id.vLine).getParent()));
        ViewGroup companies = Screens.view(screen, R.id.mRecyclerView);
        ImageView tick = Screens.row(companies, "甲公司").findViewById(R.id.coCheck);
        assertTrue("甲公司's tick shows an image", tick.isShown() && tick.getDrawable() != null && tick.getWidth() > 0);
        ImageView pending = Screens.row(companies, "丙公司").findViewById(R.id.iv_status_right);
        assertTrue("丙公司's pending mark shows an image", pending.isShown() && pending.getDrawable() != null && pending.getWidth() > 0);

        Screens.tap(screen.getWindow().getDecorView(), "丙公司");
        Screens.tap(Screens.dialog(), "取消申请");
        Map<String, String> cancel = Screens.sent(backend, itype(ContactRequestType.CANCEL_APPLY));
        assertEquals("c3", cancel.get("mCoId"));
        assertEquals("N3", cancel.get("coNo"));
        assertEquals("c1", SytevioApplication.getgMCoId());

        // a finger's pull from the top of the two companies asks for them again (356); the same pull on the list scrolled down asks for nothing
        View list = ((ChangeCoProjectActivity) screen).companyFt.mRecyclerView;
        StringBuilder more = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            more.append(",{\"coId\":\"d" + i + "\",\"coName\":\"公司" + i + "\",\"status\":\"1\"}");
        }
        backend.answer(itype(ContactRequestType.FIND_ALL_CO_INFO), "{\"ret\":\"0\",\"list\":" + cos.replace("]", more + "]") + "}");
        backend.clear();
        Screens.drag(list, 0.15f);
        Screens.sent(backend, itype(ContactRequestType.FIND_ALL_CO_INFO));
        Screens.awaitText(screen, "公司3");
        Screens.drag(list, -0.2f);
        backend.clear();
        Screens.drag(list, 0.15f);
        Screens.answersLand();
        assertEquals(0, backend.requests().size());

        // dragged up to the end of that full page, the list asks for page 2 and shows its rows after page 1's
        backend.answer(itype(ContactRequestType.FIND_ALL_CO_INFO), "{\"ret\":\"0\",\"list\":[{\"coId\":\"e1\",\"coName\":\"次页公司1\",\"status\":\"1\"},"
                + "{\"coId\":\"e2\",\"coName\":\"次页公司2\",\"status\":\"1\"}]}");
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, itype(ContactRequestType.FIND_ALL_CO_INFO)).get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        String rows = Screens.texts(list);
        assertTrue(rows, rows.contains("公司12") && rows.indexOf("公司12") < rows.indexOf("次页公司1"));

        Screens.tap(screen.getWindow().getDecorView(), "次页公司2");
        assertEquals("e2", SytevioApplication.getgMCoId());
        assertTrue(screen.isFinishing());
    }

    /** 我的企业: below the companies, 加入企业 opens the search by company number and 创建企业 the new company form. */
    @Test
    public void myCompaniesFooterJoinsOrCreatesACompany() throws Exception {
        String cos = "[{\"coId\":\"c1\",\"coName\":\"甲公司\",\"status\":\"1\"},{\"coId\":\"c2\",\"coName\":\"乙公司\",\"status\":\"1\"}]";
        backend.answer(itype(ContactRequestType.FIND_ALL_CO_INFO), "{\"ret\":\"0\",\"list\":" + cos + "}");
        ContactApplicationLogic.getInstance().setCos(JSON.parseArray(cos, CompanyInfoData.class));
        Activity screen = open(ChangeCoActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "加入企业");
        assertTrue(Screens.next(screen) instanceof CoAddActivity);
        Screens.tap(screen.getWindow().getDecorView(), "创建企业");
        assertTrue(Screens.next(screen) instanceof NewCoActivity);
    }

    /** 我的企业 for a user in no company: the server's empty list leaves the screen up, and 加入企业 below opens the search by company number. */
    @Test
    public void aUserWithoutCompaniesStillJoinsOne() throws Exception {
        backend.answer(itype(ContactRequestType.FIND_ALL_CO_INFO), "{\"ret\":\"0\",\"list\":[]}");
        ContactApplicationLogic.getInstance().setCos(null);
        Activity screen = open(ChangeCoActivity.class);
        Screens.sent(backend, itype(ContactRequestType.FIND_ALL_CO_INFO));
        Screens.answersLand();
        Screens.tap(screen.getWindow().getDecorView(), "加入企业");
        assertTrue(Screens.next(screen) instanceof CoAddActivity);
    }

    /** A work member's switcher (项目模式 only): "+" offers 加入项目, which opens the join-project screen. */
    @Test
    public void aWorkMembersPlusJoinsAProject() throws Exception {
        backend.answer(itype(ContactRequestType.BGY_WORKER_PROJECT_LIST), PROJECTS);
        Activity screen = open(ChangeCoProjectActivity.class);
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入项目");
        assertTrue(Screens.next(screen) instanceof ProjectAddActivity);
    }

    /** 工作 → 切换企业 → "+" → 加入企业: the search by company number, which looks the typed number up (103 coNo) and opens the company found. */
    @Test
    public void theWorkTabsSwitcherPlusJoinsACompany() throws Exception {
        WPfMid.getInstance().put("key_usertype", 0);
        backend.answer("103", "{\"ret\":\"0\",\"list\":[{\"coId\":\"c9\",\"coNo\":\"888\",\"coName\":\"远方建设\"},"
                + "{\"coId\":\"c8\",\"coNo\":\"8888\",\"coName\":\"远方劳务\"}]}");
        backend.answer("106", "{\"ret\":\"0\",\"object\":{\"mName\":\"王管理\"}}");
        Activity tab = open(MyWorkActivity.class);
        Screens.tap(tab.getWindow().getDecorView(), "切换企业");
        Activity screen = Screens.next(tab);
        assertTrue(screen instanceof ChangeCoProjectActivity);
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入企业");
        Activity add = Screens.next(screen);
        assertTrue(add instanceof CoAddActivity);
        Screens.tap(add.getWindow().getDecorView(), "请输入" + add.getString(R.string.co_co_wq_str));
        Activity choose = Screens.next(add);
        Screens.type(choose, R.id.et_shared_search, "888");
        ((EditText) Screens.view(choose, R.id.et_shared_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("888", Screens.sent(backend, "103").get("coNo"));
        Screens.awaitText(Screens.next(choose), "远方建设");
    }

    @Test
    public void theProjectListOpensAProjectsDetails() throws Exception {
        backend.answer(itype(ContactRequestType.PM_LIST_SEARCH), PROJECTS);
        Activity list = open(PmListActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "一号楼");
        assertEquals("" + WorkerProject.enumType.ON_CONSTRUCTION.value(), Screens.sent(backend, itype(ContactRequestType.PM_LIST_SEARCH)).get("type"));
        Activity details = Screens.next(list);
        assertTrue(details instanceof PmDetailsAcitvity);
        assertEquals("p1", Screens.sent(backend, itype(ContactRequestType.PM_DETAILS)).get("pjId"));
    }

    /** 项目管理 → 筛选 → 项目名称 → 确定: the list is asked again for the typed name (PM_LIST_SEARCH title). */
    @Test
    public void theProjectListIsFilteredByName() throws Exception {
        backend.answer(itype(ContactRequestType.PM_LIST_SEARCH), PROJECTS);
        Activity list = open(PmListActivity.class);
        Screens.awaitText(list, "一号楼 | 二号楼");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter, "项目名称");
        Screens.type(Screens.dialog(), "二号楼");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(filter, "确定");
        Screens.await("the list asked for 二号楼", () -> backend.requests().stream().anyMatch(req -> itype(ContactRequestType.PM_LIST_SEARCH)
                .equals(req.fields.get("itype")) && "二号楼".equals(req.fields.get("title"))));
    }

    /** 项目管理 → 一号楼 → 更多: 详细资料里选定项目类型与发薪银行、写下备注后保存, 项目编辑连同这些资料排队发出; 项目成员 → 项目管理员 → "+" 选王工确定, 发出项目管理员名单; 项目成员一栏列出人数与成员, "+" 选两人确定, 发出项目成员名单; 手机窗口里 12 个参建各方之下的 "+" 随页面滚动可及, 添加参建各方后发出。 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aProjectsMoreDetailsAreSaved() throws Exception {
        Screens.colleague("m2", "c1", "王工");
        Screens.colleague("m5", "c1", "陈工");
        StringBuilder partners = new StringBuilder(); // 12 参建各方 (type 5)
        for (int i = 1; i <= 12; i++) {
            partners.append(",{\"mid\":\"t" + i + "\",\"mName\":\"伙伴" + i + "\",\"coId\":\"c1\",\"pjId\":\"p1\",\"type\":5,\"status\":1}");
        }
        backend.answer(itype(ContactRequestType.PM_MEMBERS), "{\"ret\":\"0\",\"list\":[{\"mid\":\"m3\",\"mName\":\"李工\",\"coId\":\"c1\","
                + "\"pjId\":\"p1\",\"type\":2,\"status\":1},{\"mid\":\"m4\",\"mName\":\"赵工\",\"coId\":\"c1\",\"pjId\":\"p1\",\"type\":2,\"status\":1}" + partners + "]}");
        backend.answer(itype(ContactRequestType.PM_LIST_SEARCH), PROJECTS);
        backend.answer(itype(ContactRequestType.PM_DETAILS), "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号楼\",\"coId\":\"c1\"}}");
        backend.answer(itype(ContactRequestType.IS_CAN_OP), "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer(itype(ContactRequestType.PM_BANKS), "{\"ret\":\"0\",\"list\":[{\"bankId\":\"b1\",\"name\":\"工商银行\",\"branchName\":\"城西支行\"},"
                + "{\"bankId\":\"b2\",\"name\":\"建设银行\",\"branchName\":\"城东支行\"}]}");
        Activity list = open(PmListActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "一号楼");
        Activity project = Screens.next(list);
        Screens.awaitText(project, "项目详情 | 保存"); // the right to edit (IS_CAN_OP) has come: 更多 opens editable
        Screens.tap(project.getWindow().getDecorView(), "更多");
        Activity more = Screens.next(project);
        Screens.answersLand(); // the payroll banks (PM_BANKS) that 发薪银行 lists
        Screens.tap(more.getWindow().getDecorView(), "项目类型");
        Screens.tap(Screens.dialog(), "市政项目");
        Screens.tap(more.getWindow().getDecorView(), "发薪银行");
        Screens.tap(Screens.dialog(), "建设银行(城东支行)");
        Screens.type(more, R.id.etRemark, "二期另签");
        Screens.tap(more.getWindow().getDecorView(), "保存");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(ContactRequestType.PM_EDIT.order(), queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("\"projectType\":2") && queued.getParams().contains("\"bankId\":\"b2\"")
                && queued.getParams().contains("二期另签"));

        Screens.tap(project.getWindow().getDecorView(), "项目成员");
        Screens.tap(project.getWindow().getDecorView(), "项目管理员");
        Activity managers = Screens.next(project);
        Screens.tapIcon(managers.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity picker = Screens.next(managers);
        Activity colleagues = Screens.next(picker);
        ListView rows = ((PullToRefreshListView) Screens.view(colleagues, R.id.lv_contact)).getRefreshableView();
        CheckBox tick = Screens.row(rows, "王工").findViewById(R.id.cb_contact);
        Screens.touch(tick); // a finger on 王工's tick box, by the index bar
        Screens.await("王工 ticked", tick::isChecked);
        backend.answer(itype(ContactRequestType.PM_MEMBERS), "{\"ret\":\"0\",\"list\":[{\"mid\":\"m2\",\"mName\":\"王工\",\"coId\":\"c1\",\"pjId\":\"p1\",\"type\":1,\"status\":1},"
                + "{\"mid\":\"m3\",\"mName\":\"李工\",\"coId\":\"c1\",\"pjId\":\"p1\",\"type\":2,\"status\":1},{\"mid\":\"m4\",\"mName\":\"赵工\",\"coId\":\"c1\","
                + "\"pjId\":\"p1\",\"type\":2,\"status\":1}" + partners + "]}"); // the sync after the edit: the server has 王工 as 项目管理员 (type 1)
        Screens.tap(colleagues.getWindow().getDecorView(), "确定");
        shadowOf(picker).receiveResult(colleagues.getIntent(), shadowOf(colleagues).getResultCode(), shadowOf(colleagues).getResultIntent());
        shadowOf(managers).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(project).receiveResult(managers.getIntent(), shadowOf(managers).getResultCode(), shadowOf(managers).getResultIntent());
        Map<String, String> sent = Screens.sent(backend, itype(ContactRequestType.PM_MAN_EDIT));
        assertEquals("" + ProjectRoleTypeEnum.MANAGER.value(), sent.get("projectManType"));
        assertEquals("m2", sent.get("mIds"));
        Screens.await("the sync's PM_MEMBERS", () -> backend.requests().stream().filter(req -> itype(ContactRequestType.PM_MEMBERS).equals(req.fields.get("itype"))).count() >= 2);
        Screens.answersLand();
        Screens.awaitText(project, "项目管理员 | 王工");

        // 项目成员: its count and its members' pictures, then "+" → 王工 and 陈工 → 确定 sends the members (projectManType 2)
        Screens.awaitText(project, "项目成员 | 2人");
        LinearLayout members = Screens.view(project, R.id.ll_part_in);
        assertEquals("m3 m4 add", members.getChildAt(0).getTag() + " " + members.getChildAt(1).getTag() + " " + members.getChildAt(2).getTag());
        Screens.tapIconIn(members, 2);
        picker = Screens.next(project);
        colleagues = Screens.next(picker);
        rows = ((PullToRefreshListView) Screens.view(colleagues, R.id.lv_contact)).getRefreshableView();
        for (String name : new String[] {"王工", "陈工"}) {
            CheckBox box = Screens.row(rows, name).findViewById(R.id.cb_contact);
            Screens.touch(box);
            Screens.await(name + " ticked", box::isChecked);
        }
        Screens.tap(colleagues.getWindow().getDecorView(), "确定");
        shadowOf(picker).receiveResult(colleagues.getIntent(), shadowOf(colleagues).getResultCode(), shadowOf(colleagues).getResultIntent());
        shadowOf(project).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.await("the members sent", () -> backend.requests().stream().anyMatch(req -> itype(ContactRequestType.PM_MAN_EDIT).equals(req.fields.get("itype"))
                && ("" + ProjectRoleTypeEnum.JOINER.value()).equals(req.fields.get("projectManType"))
                && Arrays.asList(req.fields.get("mIds").split(",")).containsAll(Arrays.asList("m2", "m5"))));

        // 参建各方 on a phone, 12 partners: the page scrolls to the grid's "+" (Screens.tapIcon scrolls it into the window) and a finger taps it → 添加参建各方 → 姓名, 手机号 → 确定 sends the partner
        GridView grid = Screens.view(project, R.id.gvPartner);
        Screens.await("the partners", () -> grid.getCount() == 14);
        Screens.tapIcon(grid, 12);
        Activity partner = Screens.next(project);
        Screens.tap(partner.getWindow().getDecorView(), "姓名");
        Screens.type(Screens.dialog(), "周工");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(partner.getWindow().getDecorView(), "手机号");
        Screens.type(Screens.dialog(), "13800000000");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(partner.getWindow().getDecorView(), "确定");
        Map<String, String> added = Screens.sent(backend, itype(ContactRequestType.PM_MAN_ADD_PARTNER));
        assertEquals("p1 周工 13800000000", added.get("pjId") + " " + added.get("mName") + " " + added.get("phoneNo"));
    }

    /** 项目管理 → 一号楼, then the phone is turned: the details show again and 保存 still queues the project's edit. */
    @Test
    public void aProjectsDetailsAreSavedAfterThePhoneTurns() throws Exception {
        backend.answer(itype(ContactRequestType.PM_LIST_SEARCH), PROJECTS);
        backend.answer(itype(ContactRequestType.PM_DETAILS), "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号楼\",\"coId\":\"c1\"}}");
        backend.answer(itype(ContactRequestType.IS_CAN_OP), "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        Activity list = open(PmListActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "一号楼");
        ActivityController<PmDetailsAcitvity> turned = Robolectric.buildActivity(PmDetailsAcitvity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        Screens.awaitText(turned.get(), "项目详情 | 保存");
        Screens.answersLand();
        Activity project = turned.recreate().get();
        Screens.awaitText(project, "项目详情 | 保存");
        Screens.awaitText(project, "一号楼");
        Screens.tap(project.getWindow().getDecorView(), "保存");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(ContactRequestType.PM_EDIT.order(), queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("\"pjId\":\"p1\""));
    }

    @Test
    public void finishingSendsTheNewStatusAndDeletingItsOwnRequest() throws Exception {
        backend.answer(itype(ContactRequestType.PM_LIST_SEARCH), PROJECTS);
        Activity list = open(PmListActivity.class);
        Screens.longPress(list.getWindow().getDecorView(), "一号楼");
        Screens.tap(Screens.dialog(), "竣工");
        Map<String, String> finish = Screens.sent(backend, itype(ContactRequestType.PM_CHANGE_STATUS));
        assertEquals("" + WorkerProject.enumActionType.FINISH.value(), finish.get("type"));
        assertEquals("p1", finish.get("pjId"));

        Screens.longPress(list.getWindow().getDecorView(), "二号楼");
        Screens.tap(Screens.dialog(), "删除");
        Map<String, String> delete = Screens.sent(backend, itype(ContactRequestType.PM_DELETE));
        assertEquals("p2", delete.get("pjId"));
        assertFalse(delete.containsKey("type"));
    }

    @Test
    public void aNewProjectIsQueuedWithItsNameAndNeedsOne() throws Exception {
        Activity form = open(PmProjectNewAcitvity.class);
        Screens.tap(form.getWindow().getDecorView(), "保存");
        assertEquals("请填写项目名称~", ShadowToast.getTextOfLatestToast());
        assertTrue(SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).isEmpty());

        form = open(PmProjectNewAcitvity.class);
        Screens.tap(form.getWindow().getDecorView(), "项目名称");
        Screens.type(Screens.dialog(), "三号楼");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "保存");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(ContactRequestType.PM_ADD.order(), queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("三号楼"));
        assertTrue(form.isFinishing());
    }
}
