package com.sytevio.wq.modules.work.mm;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.AssistantIndexActivity;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineAddActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineSearchActivity;
import com.sytevio.wq.modules.work.mm.assistant.violation.ViolationActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintain.MaintenanceActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorDetailsActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.MMCompanyAccountActivity;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountIndexActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.ContractAddActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.enterplan.EnterPlanActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.measure.MeasureActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionReplyNewActivity;
import com.sytevio.wq.modules.work.mm.personmanage.MachineManAddActivity;
import com.sytevio.wq.modules.work.mm.personmanage.MachineWorkerManAddActivity;
import com.sytevio.wq.modules.work.mm.personmanage.PersonmanageIndexActivity;
import com.sytevio.wq.modules.work.mm.sumreport.SumReportIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import standin.BackendStandIn;

/** 机械管理: 首页 (项目 / 公司)、设备清单、设备台账 (各节点), 维修保养, 日常检查, 监控报警。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MachineJobsTest {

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

    @Test
    public void projectDashboardShowsMachineTotals() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4090", "{\"ret\":\"0\",\"object\":{\"allCount\":\"12\","
                + "\"machineSum\":\"{\\\"sum\\\":8,\\\"isSelfFalseSum\\\":3,\\\"isSelfTrueSum\\\":5}\"}}");
        Activity screen = open(AssistantIndexActivity.class);
        awaitText(screen, "租赁量（台）：3   |   自有量（台）：5");
        awaitText(screen, "维修保养");
        Map<String, String> sent = Screens.sent(backend, "4090");
        assertEquals("2", sent.get("type"));
        assertEquals("p1", sent.get("pjId"));
    }

    @Test
    public void companyDashboardAsksForCompanyTotals() throws Exception {
        ConstructionConfig.isMMCompany = true;
        Activity screen = open(AssistantIndexActivity.class);
        awaitText(screen, "重要节点督导计划");
        Map<String, String> sent = Screens.sent(backend, "4090");
        assertEquals("1", sent.get("type"));
        assertFalse(sent.containsKey("pjId"));
        ConstructionConfig.isMMCompany = false;
    }

    @Test
    public void inventoryOpensFromTheDashboardAndSwitchesToTheMachinesThatLeft() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4174", "{\"ret\":\"0\",\"list\":[{\"type\":1,\"sum\":2,\"machineChild\":[{\"machineId\":\"a\",\"number\":\"1\"}]},"
                + "{\"type\":9,\"sum\":1}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "设备总数（台）：");
        Activity screen = Screens.next(dashboard);
        assertTrue(screen instanceof MachineListActivity);
        awaitText(screen, "塔式起重机(2)");
        awaitText(screen, "其它(1)");
        Map<String, String> sent = Screens.sent(backend, "4174");
        assertEquals("p1", sent.get("pjId"));
        assertEquals("1", sent.get("isUse"));
        Screens.tap(screen.getWindow().getDecorView(), "退场");
        Screens.await("the machines that left asked for", () -> "2".equals(last("4174").get("isUse")));
    }

    @Test
    public void theInventorySearchFindsMachinesByModel() throws Exception {
        ConstructionConfig.isMMCompany = false;
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "设备总数（台）：");
        Activity list = Screens.next(dashboard);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        assertTrue(search instanceof MachineSearchActivity);
        backend.answer("4080", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\",\"machineName\":\"QTZ80塔吊\",\"projectName\":\"一号工地\"},"
                + "{\"machineId\":\"b\",\"number\":\"2\",\"machineName\":\"QTZ80施工升降机\",\"projectName\":\"一号工地\"}]}");
        Screens.type(search, R.id.search_bar_btn_et_input, "QTZ80");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        awaitText(search, "QTZ80塔吊");
        awaitText(search, "QTZ80施工升降机");
        Map<String, String> sent = last("4080");
        assertEquals("QTZ80", sent.get("specifications"));
        assertEquals("p1", sent.get("pjId"));
    }

    /** 设备 → 塔式起重机 → 1#: a long-press on the machine's QR code saves it as a picture. */
    @Test
    public void aMachinesQrCodeIsSavedByALongPress() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4174", "{\"ret\":\"0\",\"list\":[{\"type\":1,\"sum\":2,\"machineChild\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]},"
                + "{\"type\":9,\"sum\":1}]}");
        backend.answer("4173", "{\"ret\":\"0\",\"object\":{\"machineId\":\"a\",\"type\":1,\"number\":\"1\"}}");
        backend.answer("4189", "{\"ret\":\"0\",\"object\":\"http://h/machine?machineId=a\"}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "设备总数（台）：");
        Activity list = Screens.next(dashboard);
        Screens.tap(list.getWindow().getDecorView(), "塔式起重机(2)");
        Screens.tap(list.getWindow().getDecorView(), "1#");
        Activity machine = Screens.next(list);
        assertTrue(machine instanceof MachineAddActivity);
        assertEquals("a", Screens.sent(backend, "4189").get("machineId"));
        Screens.longPress(machine.getWindow().getDecorView(), R.id.ivQR);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(PathUtil.getWQPath()).listFiles((dir, name) -> name.endsWith("_.png")).length);
    }

    /** 设备 → 塔式起重机 opened, then 退场: the machines that left show their types closed, no grid opened unasked. */
    @Test
    public void theMachinesThatLeftShowClosedAfterARowWasOpened() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4174", "{\"ret\":\"0\",\"list\":[{\"type\":1,\"sum\":2,\"machineChild\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]},"
                + "{\"type\":9,\"sum\":1}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "设备总数（台）：");
        Activity list = Screens.next(dashboard);
        Screens.tap(list.getWindow().getDecorView(), "塔式起重机(2)");
        awaitText(list, "1#");
        backend.answer("4174", "{\"ret\":\"0\",\"list\":[{\"type\":1,\"sum\":1,\"machineChild\":[{\"machineId\":\"c\",\"number\":\"5\"}]},"
                + "{\"type\":2,\"sum\":1,\"machineChild\":[{\"machineId\":\"d\",\"number\":\"6\"}]}]}");
        Screens.tap(list.getWindow().getDecorView(), "退场");
        awaitText(list, "塔式起重机(1)");
        awaitText(list, "施工升降机(1)");
        assertFalse(Screens.texts(list.getWindow().getDecorView()), Screens.texts(list.getWindow().getDecorView()).contains("5#"));
    }

    /** 台账 → 安拆合同 on a phone: the 检查意见 tab shows the step's review comments; 详情 brings back the form, scrolled to its last row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aContractStepsReviewCommentsOpenFromItsTab() throws Exception {
        backend.answer("4156", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]}");
        backend.answer("4157", "{\"ret\":\"0\",\"list\":[{\"nodeName\":\"计划进场\",\"nodeType\":1,\"machineId\":\"a\",\"date\":1765800000000},"
                + "{\"nodeName\":\"安拆合同\",\"nodeType\":16,\"machineId\":\"a\",\"sourceId\":\"s1\",\"date\":1765800000000}]}");
        backend.answer("4163", "{\"ret\":\"0\",\"list\":[{\"replyId\":\"o1\",\"createId\":\"m1\",\"content\":\"合同缺少盖章\",\"gmtCreate\":1765800000000},"
                + "{\"replyId\":\"o2\",\"createId\":\"m1\",\"content\":\"安拆单位资质过期\",\"gmtCreate\":1765800000000}]}");
        Activity ledger = open(MachineAccountIndexActivity.class);
        Screens.tap(ledger.getWindow().getDecorView(), "安拆合同");
        Activity contract = Screens.next(ledger);
        assertTrue(contract instanceof ContractAddActivity);
        Screens.tap(contract.getWindow().getDecorView(), "检查意见");
        awaitText(contract, "合同缺少盖章");
        awaitText(contract, "安拆单位资质过期");
        ViewGroup rows = ((PullToRefreshListView) Screens.view(contract, R.id.mPullToRefreshListView)).getRefreshableView();
        assertEquals("", Screens.blankLines(rows, "合同缺少盖章"));
        Map<String, String> sent = last("4163");
        assertEquals("s1", sent.get("sourceId"));
        assertEquals("16", sent.get("type"));
        Screens.tap(contract.getWindow().getDecorView(), "详情");
        Screens.tap(contract.getWindow().getDecorView(), contract.getString(R.string.label_contract_signDate));
    }

    /** 台账 → 垂直度测量 (a step with many rows): the 检查意见 tab shows the step's review comments, and 添加意见 under them sends a new one for the step. */
    @Test
    public void aStepsReviewCommentsOpenFromItsTabAndANewOneIsAdded() throws Exception {
        backend.answer("4156", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]}");
        backend.answer("4157", "{\"ret\":\"0\",\"list\":[{\"nodeName\":\"垂直度测量\",\"nodeType\":7,\"machineId\":\"a\",\"sourceId\":\"s1\",\"date\":1765800000000},"
                + "{\"nodeName\":\"安拆合同\",\"nodeType\":16,\"machineId\":\"a\",\"date\":1765800000000}]}");
        backend.answer("4163", "{\"ret\":\"0\",\"list\":[{\"replyId\":\"o1\",\"createId\":\"m1\",\"content\":\"塔身垂直度超差\",\"gmtCreate\":1765800000000},"
                + "{\"replyId\":\"o2\",\"createId\":\"m1\",\"content\":\"测量点未标注\",\"gmtCreate\":1765800000000}]}");
        Activity ledger = open(MachineAccountIndexActivity.class);
        Screens.tap(ledger.getWindow().getDecorView(), "垂直度测量");
        Activity step = Screens.next(ledger);
        assertTrue(step instanceof MeasureActivity);
        Screens.tap(step.getWindow().getDecorView(), "检查意见");
        awaitText(step, "塔身垂直度超差");
        awaitText(step, "测量点未标注");
        assertEquals("s1", last("4163").get("sourceId"));
        Screens.tap(step.getWindow().getDecorView(), "添加意见");
        Activity add = Screens.next(step);
        assertTrue(add instanceof OpinionReplyNewActivity);
        Screens.type(add, R.id.et_content, "已复测并校正");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "4100");
        assertEquals("a", sent.get("machineId"));
        assertEquals("s1", sent.get("sourceId"));
        assertEquals("7", sent.get("type"));
        assertEquals("已复测并校正", sent.get("content"));
    }

    /** 台账 → 垂直度测量 (as admin): a 前后偏差 typed in its dialog is saved with 确定 as the number typed. */
    @Test
    public void aMeasuredDeviationIsSavedAsTyped() throws Exception {
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4156", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]}");
        backend.answer("4157", "{\"ret\":\"0\",\"list\":[{\"nodeName\":\"垂直度测量\",\"nodeType\":7,\"machineId\":\"a\",\"sourceId\":\"s1\",\"date\":1765800000000},"
                + "{\"nodeName\":\"安拆合同\",\"nodeType\":16,\"machineId\":\"a\",\"date\":1765800000000}]}");
        Activity ledger = open(MachineAccountIndexActivity.class);
        Screens.tap(ledger.getWindow().getDecorView(), "垂直度测量");
        Activity step = Screens.next(ledger);
        assertTrue(step instanceof MeasureActivity);
        Screens.tap(step.getWindow().getDecorView(), "前后偏差");
        Screens.type(Screens.dialog(), R.id.etRefuseReason, "5");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(step.getWindow().getDecorView(), "确定");
        Map<String, String> sent = Screens.sent(backend, "4180");
        assertEquals("5", sent.get("forwardDeviation"));
        assertEquals("s1", sent.get("measureId"));
        ConstructionConfig.isMMAdmin = false;
    }

    /** 台账 → a 安拆合同 step not yet filled in (as admin): 合同类型 switched to 租赁合同 and back to 安拆合同, the 合同签订时间 row shows its date again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aContractsSignDateShowsAgainWhenItsTypeIsSwitchedBack() throws Exception {
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4156", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]}");
        backend.answer("4157", "{\"ret\":\"0\",\"list\":[{\"nodeName\":\"计划进场\",\"nodeType\":1,\"machineId\":\"a\",\"sourceId\":\"s1\",\"date\":1765800000000},"
                + "{\"nodeName\":\"安拆合同\",\"nodeType\":16,\"machineId\":\"a\",\"date\":1765800000000}]}");
        Activity ledger = open(MachineAccountIndexActivity.class);
        Screens.tap(ledger.getWindow().getDecorView(), "安拆合同");
        Activity contract = Screens.next(ledger);
        assertTrue(contract instanceof ContractAddActivity);
        String today = TimeUtils.getDateYMDChineseFromLong(TimeUtils.getDayStart());
        awaitText(contract, today);
        Screens.tap(contract.getWindow().getDecorView(), "安拆合同");
        Screens.tap(Screens.dialog(), "租赁合同");
        Screens.tap(contract.getWindow().getDecorView(), "租赁合同");
        Screens.tap(Screens.dialog(), "安拆合同");
        assertTrue(Screens.view(contract, R.id.tvSignDate).isShown());
        assertEquals(today, ((TextView) Screens.view(contract, R.id.tvSignDate)).getText().toString());
        ConstructionConfig.isMMAdmin = false;
    }

    /** 公司 人员管理 → 按项目部, the company having no project list yet: the rows of 按岗位类型 leave the list. */
    @Test
    public void theProjectTabDropsTheTypeRowsWhenNoProjectsCome() throws Exception {
        ConstructionConfig.isMMCompany = true;
        backend.answer("4088", "{\"ret\":\"0\",\"object\":{\"allCount\":5,\"manTypes\":\"[{\\\"name\\\":\\\"司机\\\",\\\"type\\\":2,\\\"typeId\\\":1,\\\"count\\\":3},"
                + "{\\\"name\\\":\\\"信号工\\\",\\\"type\\\":2,\\\"typeId\\\":2,\\\"count\\\":2}]\"}}");
        backend.answer("4092", "{\"ret\":\"0\",\"object\":{}}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "人员管理");
        Activity men = Screens.next(dashboard);
        awaitText(men, "司机（3）");
        Screens.tap(men.getWindow().getDecorView(), "按项目部");
        Screens.sent(backend, "4092");
        Screens.await("the type rows gone", () -> !Screens.texts(men.getWindow().getDecorView()).contains("信号工（2）"));
        ConstructionConfig.isMMCompany = false;
    }

    /** 人员管理 → a leaders' class → 编辑 (as admin): a member picked with "+" goes out with the class's leader and members on 提交. */
    @Test
    public void aLeadersClassGetsAMemberAndIsSubmitted() throws Exception {
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4088", "{\"ret\":\"0\",\"object\":{\"allCount\":3,\"manTypes\":\"[{\\\"name\\\":\\\"班组长\\\",\\\"type\\\":1,\\\"typeId\\\":1,\\\"count\\\":2},"
                + "{\\\"name\\\":\\\"司机\\\",\\\"type\\\":2,\\\"typeId\\\":3,\\\"count\\\":1}]\"}}");
        backend.answer("4087", "{\"ret\":\"0\",\"list\":[{\"manId\":\"x1\",\"sId\":\"a\",\"mName\":\"张三\",\"type\":1,\"managerType\":1},"
                + "{\"manId\":\"x2\",\"sId\":\"b\",\"mName\":\"李四\",\"type\":1,\"managerType\":0}]}");
        backend.answer("3726", "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"manList\":[{\"memberId\":\"c\",\"mName\":\"王五\"},{\"memberId\":\"d\",\"mName\":\"赵六\"}]}}");
        Activity classes = open(PersonmanageIndexActivity.class);
        Screens.tap(classes.getWindow().getDecorView(), "班组长（2）");
        Activity detail = Screens.next(classes);
        awaitText(detail, "李四");
        Screens.tapIcon(detail.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity edit = Screens.next(detail);
        assertTrue(edit instanceof MachineManAddActivity);
        AdapterView<?> members = Screens.view(edit, R.id.sc_member);
        Screens.await("the + image", () -> members.getChildCount() > 1 && ((ImageView) members.getChildAt(1).findViewById(R.id.ivMemIcon)).getDrawable() != null);
        Screens.tapIcon(members, 1); // the "+" cell after 李四
        Activity pick = Screens.next(edit);
        Screens.tap(pick.getWindow().getDecorView(), "王五");
        shadowOf(edit).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Screens.tap(edit.getWindow().getDecorView(), "提交");
        Map<String, String> sent = Screens.sent(backend, "4084");
        assertEquals("b,c", sent.get("mIds"));
        assertEquals("a", sent.get("memberId"));
        assertEquals("1", sent.get("typeId"));
        ConstructionConfig.isMMAdmin = false;
    }

    /** 人员管理 → a class of workers → "+" (as admin): the worker picked from the project's workers is added on 提交 through the send queue. */
    @Test
    public void aWorkerIsAddedToAMachineMenClass() throws Exception {
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4088", "{\"ret\":\"0\",\"object\":{\"allCount\":3,\"manTypes\":\"[{\\\"name\\\":\\\"班组长\\\",\\\"type\\\":1,\\\"typeId\\\":1,\\\"count\\\":2},"
                + "{\\\"name\\\":\\\"司机\\\",\\\"type\\\":2,\\\"typeId\\\":3,\\\"count\\\":2}]\"}}");
        backend.answer("4087", "{\"ret\":\"0\",\"list\":[{\"manId\":\"x3\",\"sId\":\"e\",\"mName\":\"孙七\",\"type\":0},"
                + "{\"manId\":\"x4\",\"sId\":\"f\",\"mName\":\"周八\",\"type\":0}]}");
        backend.answer("3010", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"name\":\"王五\",\"mid\":\"m5\",\"pjId\":\"p1\",\"status\":1},"
                + "{\"wkId\":\"w2\",\"name\":\"赵六\",\"mid\":\"m6\",\"pjId\":\"p1\",\"status\":1}]}");
        Activity classes = open(PersonmanageIndexActivity.class);
        Screens.tap(classes.getWindow().getDecorView(), "司机（2）");
        Activity detail = Screens.next(classes);
        awaitText(detail, "周八");
        AdapterView<?> drivers = Screens.view(detail, R.id.sc_depart);
        Screens.await("the + image", () -> drivers.getChildCount() > 2 && ((ImageView) drivers.getChildAt(2).findViewById(R.id.ivMemIcon)).getDrawable() != null);
        Screens.tapIcon(drivers, 2); // the "+" cell after the two drivers
        Activity add = Screens.next(detail);
        assertTrue(add instanceof MachineWorkerManAddActivity);
        Screens.await("the project's workers", () -> SytevioApplication.getInstance().getDbUtil().findAll(WorkerData.class).size() == 2);
        AdapterView<?> worker = Screens.view(add, R.id.sc_member);
        Screens.await("the + image", () -> worker.getChildCount() > 0 && ((ImageView) worker.getChildAt(0).findViewById(R.id.ivMemIcon)).getDrawable() != null);
        Screens.tapIcon(worker, 0);
        Activity pick = Screens.next(add);
        Screens.tap(pick.getWindow().getDecorView(), "赵六");
        shadowOf(add).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Screens.tap(add.getWindow().getDecorView(), "提交");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "4083");
        assertEquals("w2", sent.get("wkId"));
        assertEquals("3", sent.get("typeId"));
        assertEquals("2", sent.get("type"));
        ConstructionConfig.isMMAdmin = false;
    }

    /** 公司 人员管理 → 司机 → a project's row opened by finger: each of its people shows in the row's grid, and the second opens its 详情. */
    @Test
    public void aCompanyClassesProjectRowShowsAllItsPeople() throws Exception {
        ConstructionConfig.isMMCompany = true;
        backend.answer("4088", "{\"ret\":\"0\",\"object\":{\"allCount\":5,\"manTypes\":\"[{\\\"name\\\":\\\"司机\\\",\\\"type\\\":2,\\\"typeId\\\":1,\\\"count\\\":3},"
                + "{\\\"name\\\":\\\"信号工\\\",\\\"type\\\":2,\\\"typeId\\\":2,\\\"count\\\":2}]\"}}");
        backend.answer("4092", "{\"ret\":\"0\",\"object\":{\"projectList\":\"[{\\\"pjId\\\":\\\"q1\\\",\\\"title\\\":\\\"项目1部\\\",\\\"count\\\":1},"
                + "{\\\"pjId\\\":\\\"q2\\\",\\\"title\\\":\\\"项目2部\\\",\\\"count\\\":2}]\"}}");
        backend.answer("4087", "{\"ret\":\"0\",\"list\":[{\"manId\":\"x1\",\"mName\":\"王师傅\",\"type\":0},{\"manId\":\"x2\",\"mName\":\"赵师傅\",\"type\":0}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "人员管理");
        Activity men = Screens.next(dashboard);
        Screens.tap(men.getWindow().getDecorView(), "司机（3）");
        Activity projects = Screens.next(men);
        Screens.tap(projects.getWindow().getDecorView(), "项目2部（2）");
        Map<String, String> sent = Screens.sent(backend, "4087");
        assertEquals("q2", sent.get("pjId"));
        assertEquals("1", sent.get("typeId"));
        awaitText(projects, "王师傅");
        ViewGroup rows = ((PullToRefreshListView) Screens.view(projects, R.id.base_list_pl)).getRefreshableView();
        ViewGroup people = Screens.row(rows, "项目2部").findViewById(R.id.mGridView);
        Screens.tap(Screens.wholeRow(people, "赵师傅"), "赵师傅");
        assertTrue(Screens.next(projects) instanceof MachineWorkerManAddActivity);
        ConstructionConfig.isMMCompany = false;
    }

    /** 人员管理 "+": the violator, reason and day chosen, what was typed goes out with them through the send queue. */
    @Test
    public void aViolationIsRecordedWithManReasonDayAndText() throws Exception {
        ConstructionConfig.isMMCompany = false;
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4087", "{\"ret\":\"0\",\"list\":[{\"manId\":\"a\",\"wkId\":\"w1\",\"mName\":\"张三\"},{\"manId\":\"b\",\"wkId\":\"w2\",\"mName\":\"李四\"}]}");
        backend.answer("4114", "{\"ret\":\"0\",\"list\":[{\"id\":\"r1\",\"reason\":\"无证操作\"},{\"id\":\"r2\",\"reason\":\"超载吊装\"}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "人员管理");
        Activity men = Screens.next(dashboard);
        Screens.tapIcon(men.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity add = Screens.next(men);
        assertTrue(add instanceof ViolationActivity);
        AdapterView<?> violators = Screens.view(add, R.id.sc_violation_man);
        Screens.await("the + image", () -> ((ImageView) violators.getChildAt(0).findViewById(R.id.ivMemIcon)).getDrawable() != null);
        Screens.tapIcon(violators, 0); // the "+" cell
        Activity pick = Screens.next(add);
        Screens.tap(pick.getWindow().getDecorView(), "李四");
        shadowOf(add).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Screens.tap(add.getWindow().getDecorView(), "违章原因");
        Activity reasons = Screens.next(add);
        Screens.tap(reasons.getWindow().getDecorView(), "超载吊装");
        shadowOf(add).receiveResult(reasons.getIntent(), Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        Screens.tap(add.getWindow().getDecorView(), "违章时间");
        Screens.tap(Screens.dialog(), "确定");
        Screens.type(add, R.id.edit_violation_content, "未持证操作塔吊");
        Screens.tap(add.getWindow().getDecorView(), "确定");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "4007");
        assertEquals("w2", sent.get("wkIds"));
        assertEquals("r2", sent.get("pReason"));
        assertEquals("未持证操作塔吊", sent.get("pContent"));
        ConstructionConfig.isMMAdmin = false;
    }

    /** 公司首页 → 电子台账检查记录: each check record's row shows its site, machine and date, and no blank line. */
    @Test
    public void checkRecordsOpenFromTheCompanyDashboard() throws Exception {
        ConstructionConfig.isMMCompany = true;
        backend.answer("4161", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"type\":1,\"number\":\"3\",\"projectName\":\"一号工地\",\"gmtCreate\":1765800000000},"
                + "{\"machineId\":\"b\",\"type\":2,\"number\":\"5\",\"projectName\":\"二号工地\",\"gmtCreate\":1765800000000}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "电子台账检查记录");
        Activity screen = Screens.next(dashboard);
        awaitText(screen, "一号工地 | 3# | 塔式起重机 | 12-15");
        awaitText(screen, "二号工地 | 5# | 施工升降机 | 12-15");
        ViewGroup rows = ((PullToRefreshListView) Screens.view(screen, R.id.base_list_pl)).getRefreshableView();
        assertEquals("", Screens.blankLines(rows, "一号工地"));
        ConstructionConfig.isMMCompany = false;
    }

    /** 建筑起重管理合规检查 → 逾期 → 逾期未传维保记录 while the first bottom tab's list is still on its way: the late list does not take the tab's rows. */
    @Test
    public void anOverdueTabKeepsItsRowsWhenTheOtherTabsListComesLate() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4107", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"type\":1,\"number\":\"1\"},{\"machineId\":\"b\",\"type\":1,\"number\":\"2\"}]}");
        backend.answer("4102", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"c\",\"type\":2,\"number\":\"5\"},{\"machineId\":\"d\",\"type\":2,\"number\":\"6\"}]}");
        java.util.concurrent.CompletableFuture<Void> late = backend.hold("4107");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "建筑起重管理合规检查");
        Activity screen = Screens.next(dashboard);
        Screens.tap(screen.getWindow().getDecorView(), "逾期");
        Screens.tap(screen.getWindow().getDecorView(), "逾期未传维保记录");
        awaitText(screen, "施工升降机 5#");
        awaitText(screen, "施工升降机 6#");
        late.complete(null);
        Screens.answersLand();
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("施工升降机 6#"));
        assertFalse(shown, shown.contains("塔式起重机 1#"));
    }

    /** 租赁管理 with three leased machines → 确定: each machine's fees go out, numbered by its row. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void everyLeasedMachinesFeesAreSent() throws Exception {
        ConstructionConfig.isMMCompany = false;
        String fees = "[{\\\"dismantlingCost\\\":%d},{\\\"dismantlingCost\\\":%d},{\\\"dismantlingCost\\\":%d}]";
        backend.answer("4196", "{\"ret\":\"0\",\"list\":["
                + "{\"machineName\":\"塔吊A\",\"cost\":6,\"rentalEquipmentChild\":\"" + String.format(fees, 1, 2, 3) + "\"},"
                + "{\"machineName\":\"塔吊B\",\"cost\":15,\"rentalEquipmentChild\":\"" + String.format(fees, 4, 5, 6) + "\"},"
                + "{\"machineName\":\"升降机C\",\"cost\":24,\"rentalEquipmentChild\":\"" + String.format(fees, 7, 8, 9) + "\"}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "租赁管理");
        Activity screen = Screens.next(dashboard);
        awaitText(screen, "升降机C");
        Screens.tap(screen.getWindow().getDecorView(), "确定");
        java.util.List<com.alibaba.fastjson.JSONObject> sent = com.alibaba.fastjson.JSON.parseArray(
                Screens.sent(backend, "4198").get("cumulativeSum"), com.alibaba.fastjson.JSONObject.class);
        assertEquals(3, sent.size());
        assertEquals("1", sent.get(0).getString("type"));
        assertTrue(sent.get(0).getString("machineCost"), sent.get(0).getString("machineCost").contains("\"leaseCost\":2"));
        assertEquals("3", sent.get(2).getString("type"));
        assertTrue(sent.get(2).getString("machineCost"), sent.get(2).getString("machineCost").contains("\"leaseCost\":8"));
    }

    /** 人员管理 "+": of two violators picked, the one taken off in delete mode is not sent. */
    @Test
    public void aViolatorTakenOffIsNotSent() throws Exception {
        ConstructionConfig.isMMCompany = false;
        ConstructionConfig.isMMAdmin = true;
        backend.answer("4087", "{\"ret\":\"0\",\"list\":[{\"manId\":\"a\",\"wkId\":\"w1\",\"mName\":\"张三\"},{\"manId\":\"b\",\"wkId\":\"w2\",\"mName\":\"李四\"}]}");
        backend.answer("4114", "{\"ret\":\"0\",\"list\":[{\"id\":\"r1\",\"reason\":\"无证操作\"},{\"id\":\"r2\",\"reason\":\"超载吊装\"}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "人员管理");
        Activity men = Screens.next(dashboard);
        Screens.tapIcon(men.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity add = Screens.next(men);
        AdapterView<?> violators = Screens.view(add, R.id.sc_violation_man);
        String[] picked = {"李四", "张三"};
        for (int i = 0; i < picked.length; i++) {
            int plus = i; // the "+" cell comes after the ones picked
            Screens.await("the + image", () -> violators.getChildCount() > plus && ((ImageView) violators.getChildAt(plus).findViewById(R.id.ivMemIcon)).getDrawable() != null);
            Screens.tapIcon(violators, plus);
            Activity pick = Screens.next(add);
            Screens.tap(pick.getWindow().getDecorView(), picked[i]);
            shadowOf(add).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        }
        Screens.await("both violators", () -> violators.getChildCount() == 4);
        Screens.tapIcon(violators, 3); // the "-" cell: delete mode
        Screens.tapIcon(violators, 0); // 李四 taken off
        Screens.tap(add.getWindow().getDecorView(), "违章原因");
        Activity reasons = Screens.next(add);
        Screens.tap(reasons.getWindow().getDecorView(), "无证操作");
        shadowOf(add).receiveResult(reasons.getIntent(), Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        Screens.tap(add.getWindow().getDecorView(), "违章时间");
        Screens.tap(Screens.dialog(), "确定");
        Screens.type(add, R.id.edit_violation_content, "无证开塔吊");
        Screens.tap(add.getWindow().getDecorView(), "确定");
        Screens.runStartedService();
        assertEquals("w1", Screens.sent(backend, "4007").get("wkIds"));
        ConstructionConfig.isMMAdmin = false;
    }

    private Map<String, String> last(String itype) {
        Map<String, String> found = null;
        for (BackendStandIn.Req req : backend.requests()) {
            if (itype.equals(req.fields.get("itype"))) {
                found = req.fields;
            }
        }
        return found;
    }

    /** 公司台账页的随机抽查: 换一台 再抽一台, 确定 打开该设备的台账扫码页。 */
    @Test
    @Config(shadows = Screens.RealTabActivity.class)
    public void spotCheckDrawsAnotherMachineAndOpensItsLedger() throws Exception {
        backend.answer("4166", "{\"ret\":\"0\",\"object\":{\"machineId\":\"a\",\"type\":1,\"number\":\"3\",\"projectName\":\"一号工地\"}}");
        Activity screen = tab(MMCompanyBottomActivity.class, 2);
        assertTrue(screen instanceof MMCompanyAccountActivity);
        awaitText(screen, "一号工地 | 塔式起重机 3#");
        backend.answer("4166", "{\"ret\":\"0\",\"object\":{\"machineId\":\"b\",\"type\":2,\"number\":\"5\",\"projectName\":\"二号工地\"}}");
        Screens.tap(screen.getWindow().getDecorView(), "换一台");
        awaitText(screen, "二号工地 | 施工升降机 5#");
        Screens.tap(screen.getWindow().getDecorView(), "确定");
        Activity ledger = Screens.next(screen);
        assertTrue(ledger instanceof MachineAccountQrSacnActivity);
        assertEquals("b", ((CheckAccountData) ledger.getIntent().getSerializableExtra("checkAccountData")).getMachineId());
    }

    /** 报表页: 每个报表名打开其网页, 带项目与登录者。 */
    @Test
    @Config(shadows = Screens.RealTabActivity.class)
    public void reportsOpenTheirPagesForTheProject() throws Exception {
        ConstructionConfig.isMMCompany = false;
        Activity screen = tab(MMBottomActivity.class, 3);
        assertTrue(screen instanceof SumReportIndexActivity);
        awaitText(screen, "项目检查汇总表");
        Screens.tap(screen.getWindow().getDecorView(), "在用设备清单");
        WebViewData page = (WebViewData) shadowOf(screen).getNextStartedActivity().getSerializableExtra("WebViewData");
        assertEquals("在用设备清单", page.getTitle());
        assertTrue(page.getUrl(), page.getUrl().endsWith("/machine/findInUseMachineDetail.htm?companyOrProject=2&pjId=p1&mid=m1&mCoId=c1"));
    }

    private Activity tab(Class<? extends TabActivity> host, int tag) {
        TabActivity menu = (TabActivity) open(host);
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(menu.getTabHost()).getSpecByTag("" + tag));
        return Screens.start(spec.getContentAsIntent());
    }

    /** 公司的重要节点督导计划: 安装、加节、拆卸 各取其节点, 本月页先显示。 */
    @Test
    public void keyStepsSwitchBetweenInstallingAddingAndRemoving() throws Exception {
        ConstructionConfig.isMMCompany = true;
        backend.answer("4194", "{\"ret\":\"0\",\"list\":[{\"projectTitle\":\"一号工地\",\"voList\":\"[{\\\"machineName\\\":\\\"塔式起重机\\\"}]\"},"
                + "{\"projectTitle\":\"二号工地\",\"voList\":\"[{\\\"machineName\\\":\\\"施工升降机\\\"}]\"}]}");
        backend.answer("4160", "{\"ret\":\"0\",\"list\":[{\"projectName\":\"三号工地\",\"addFestivalList\":\"[{\\\"machineName\\\":\\\"塔式起重机\\\"}]\"},"
                + "{\"projectName\":\"四号工地\",\"addFestivalList\":\"[{\\\"machineName\\\":\\\"塔式起重机\\\"}]\"}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "重要节点督导计划");
        Activity screen = Screens.next(dashboard);
        awaitText(screen, "一号工地");
        awaitText(screen, "二号工地");
        assertEquals("1", Screens.sent(backend, "4194").get("type"));
        Screens.tap(screen.getWindow().getDecorView(), "加节");
        awaitText(screen, "三号工地");
        awaitText(screen, "四号工地");
        assertEquals("1", Screens.sent(backend, "4160").get("monthType"));
        Screens.tap(screen.getWindow().getDecorView(), "拆卸");
        Screens.await("the removals asked for", () -> "2".equals(last("4194").get("type")));
        ConstructionConfig.isMMCompany = false;
    }

    @Test
    public void ledgerListsTheMachinesStepsAndOpensOne() throws Exception {
        backend.answer("4156", "{\"ret\":\"0\",\"list\":[{\"machineId\":\"a\",\"number\":\"1\"},{\"machineId\":\"b\",\"number\":\"2\"}]}");
        backend.answer("4157", "{\"ret\":\"0\",\"list\":[{\"nodeName\":\"计划进场\",\"nodeType\":1,\"machineId\":\"a\",\"date\":1765800000000},"
                + "{\"nodeName\":\"安拆合同\",\"nodeType\":2,\"machineId\":\"a\",\"date\":1765800000000}]}");
        Activity screen = open(MachineAccountIndexActivity.class);
        awaitText(screen, "1# | 2# | 设备详情");
        awaitText(screen, "计划进场");
        awaitText(screen, "安拆合同");
        assertEquals("a", Screens.sent(backend, "4157").get("machineId"));
        Screens.tap(screen.getWindow().getDecorView(), "计划进场");
        assertTrue(Screens.next(screen) instanceof EnterPlanActivity);
    }

    @Test
    public void maintenanceOpensFromTheDashboardWithItsRecords() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4082", "{\"ret\":\"0\",\"object\":{\"currentCount\":3,\"count\":20,\"outCurrentCount\":1,\"outCount\":2}}");
        backend.answer("4081", "{\"ret\":\"0\",\"list\":[{\"id\":\"r1\",\"machineId\":\"a\",\"type\":1,\"number\":\"1\",\"date\":1765800000000},"
                + "{\"id\":\"r2\",\"machineId\":\"b\",\"type\":2,\"number\":\"3\",\"date\":1765800000000}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "维修保养");
        Activity screen = Screens.next(dashboard);
        assertTrue(screen instanceof MaintenanceActivity);
        awaitText(screen, "本月已维保3次，总共维保20次");
        awaitText(screen, "1# | 维修保养 | 塔式起重机");
        awaitText(screen, "3# | 维修保养 | 施工升降机");
        assertEquals("p1", Screens.sent(backend, "4081").get("pjId"));
    }

    /** 维修保养: a record without a type shows no machine class, not the class of the record above it. */
    @Test
    public void aMaintenanceRecordWithoutATypeShowsNoOtherMachinesClass() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4081", "{\"ret\":\"0\",\"list\":[{\"id\":\"r1\",\"machineId\":\"a\",\"type\":1,\"number\":\"1\",\"date\":1765800000000},"
                + "{\"id\":\"r2\",\"machineId\":\"b\",\"number\":\"3\",\"date\":1765800000000}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "维修保养");
        Activity screen = Screens.next(dashboard);
        awaitText(screen, "1# | 维修保养 | 塔式起重机");
        awaitText(screen, "3# | 维修保养");
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertFalse(shown, shown.contains("3# | 维修保养 | 塔式起重机"));
    }

    /** 公司首页 → 设备总数 (在用设备): on 总量 and on 项目, opening a second row closes the first one's list. */
    @Test
    public void onlineMachinesShowOnlyTheOpenedRowsList() throws Exception {
        ConstructionConfig.isMMCompany = true;
        backend.answer("4190", "{\"ret\":\"0\",\"object\":{\"companyName\":\"华建集团\",\"sum\":3,\"machineList\":" + JSON.toJSONString(
                "[{\"machineName\":\"塔式起重机\",\"type\":1,\"sum\":2,\"machineProjectList\":\"[{\\\"projectName\\\":\\\"一号工地\\\",\\\"sum\\\":\\\"2\\\",\\\"pjId\\\":\\\"1\\\"}]\"},"
                + "{\"machineName\":\"施工升降机\",\"type\":2,\"sum\":1,\"machineProjectList\":\"[{\\\"projectName\\\":\\\"二号工地\\\",\\\"sum\\\":\\\"1\\\",\\\"pjId\\\":\\\"2\\\"}]\"}]") + "}}");
        backend.answer("4192", "{\"ret\":\"0\",\"object\":{\"companyName\":\"华建集团\",\"sum\":3,\"machineProjectList\":" + JSON.toJSONString(
                "[{\"projectName\":\"三号工地\",\"sum\":\"2\",\"pjId\":3,\"machineList\":\"[{\\\"machineName\\\":\\\"物料提升机\\\",\\\"sum\\\":\\\"2\\\",\\\"type\\\":\\\"3\\\"}]\"},"
                + "{\"projectName\":\"四号工地\",\"sum\":\"1\",\"pjId\":4,\"machineList\":\"[{\\\"machineName\\\":\\\"高处作业吊篮\\\",\\\"sum\\\":\\\"1\\\",\\\"type\\\":\\\"4\\\"}]\"}]") + "}}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "设备总数（台）：");
        Activity screen = Screens.next(dashboard);
        Screens.tap(screen.getWindow().getDecorView(), "塔式起重机(2)");
        awaitText(screen, "一号工地（2）");
        Screens.tap(screen.getWindow().getDecorView(), "施工升降机(1)");
        awaitText(screen, "二号工地（1）");
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertFalse(shown, shown.contains("一号工地（2）"));
        Screens.tap(screen.getWindow().getDecorView(), "项目");
        Screens.tap(screen.getWindow().getDecorView(), "三号工地(2)");
        awaitText(screen, "物料提升机（2）");
        Screens.tap(screen.getWindow().getDecorView(), "四号工地(1)");
        awaitText(screen, "高处作业吊篮（1）");
        shown = Screens.texts(screen.getWindow().getDecorView());
        assertFalse(shown, shown.contains("物料提升机（2）"));
        ConstructionConfig.isMMCompany = false;
    }

    @Test
    public void sensorAlarmsCountByKindAndOpen() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("4109", "{\"ret\":\"0\",\"object\":{\"onLines\":5,\"offLines\":1,\"warn\":2,\"police\":3}}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "监控报警");
        Activity screen = Screens.next(dashboard);
        awaitText(screen, "在线（5台） | 离线（1台） | 提醒（2次） | 报警（3次）");
        assertEquals("p1", Screens.sent(backend, "4109").get("pjId"));
        Screens.tap(screen.getWindow().getDecorView(), "报警（3次）");
        assertTrue(Screens.next(screen) instanceof MonitorDetailsActivity);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void dailyMachineInspectionsListTheMachineRecords() throws Exception {
        ConstructionConfig.isMMCompany = false;
        backend.answer("3702", "{\"ret\":\"0\",\"list\":[{\"inspectId\":\"i1\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"塔吊限位失灵\",\"gmtCreate\":1765800000000},"
                + "{\"inspectId\":\"i2\",\"mid\":\"m2\",\"createId\":\"m2\",\"comment\":\"升降机门锁松动\",\"gmtCreate\":1765800000000}]}");
        Activity dashboard = open(AssistantIndexActivity.class);
        Screens.tap(dashboard.getWindow().getDecorView(), "日常检查");
        Activity screen = Screens.next(dashboard);
        assertTrue(screen instanceof InspectMMActivity);
        awaitText(screen, "塔吊限位失灵");
        awaitText(screen, "升降机门锁松动");
        Map<String, String> sent = Screens.sent(backend, "3702");
        assertEquals("2", sent.get("mSourceType"));
        assertEquals("p1", sent.get("pjId"));
    }
}
