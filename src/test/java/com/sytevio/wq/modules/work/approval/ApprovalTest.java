package com.sytevio.wq.modules.work.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole;
import com.sytevio.wq.modules.work.punch.PunchRecordDetailActivity;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import standin.BackendStandIn;

/** 审批: 列表 (员工看我的, 管理员看待审) → 按类型取详情; 发起报销审批、异常考勤说明; 无审批人不能发起。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    /** The approvals screen as the work tile opens it (no title, the current company, the red dot cleared). */
    private Activity approvals(String roleId) {
        Screens.loggedIn("m1", "c1", roleId, null);
        WPf.getInstance().put("key_approcal_dot", false);
        backend.answer("" + RequestType.APPROVAL_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"aId\":\"a1\",\"title\":\"采购水泥\",\"aType\":1,\"gCoId\":\"c1\",\"cId\":\"m1\"},"
                + "{\"aId\":\"a8\",\"title\":\"北京出差\",\"aType\":8,\"gCoId\":\"c1\",\"cId\":\"m1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class);
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        return Screens.start(intent);
    }

    /** The detail of one of my approvals shows each of its three replies within the discussion's list. */
    @Test
    public void anEmployeeSeesTheirApprovalsAndOpensOne() throws Exception {
        Activity list = approvals("1");
        Screens.colleague("m2", "c1", "王经理");
        backend.answer("" + RequestType.APPROVAL_DETAIL.order(), "{\"ret\":\"0\",\"object\":{\"aId\":\"a1\",\"title\":\"采购水泥\",\"aType\":1,\"gCoId\":\"c1\",\"cId\":\"m1\"}}");
        backend.answer("" + RequestType.APPROVAL_REPLY_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"dynamicId\":\"r1\",\"parentId\":\"a1\",\"mid\":\"m2\",\"content\":\"请附发票\",\"time\":\"1699963200000\"},"
                + "{\"dynamicId\":\"r2\",\"parentId\":\"a1\",\"mid\":\"m1\",\"content\":\"已附上\",\"time\":\"1699963300000\"},"
                + "{\"dynamicId\":\"r3\",\"parentId\":\"a1\",\"mid\":\"m2\",\"content\":\"收到，已核对\",\"time\":\"1699963400000\"}]}");
        Screens.tap(list.getWindow().getDecorView(), "采购水泥");
        assertEquals("" + WorkEnum.ApprovalManTypeEnum.PROPOSER.value(), Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
        Activity detail = Screens.next(list);
        assertTrue(detail instanceof ApprovalDetailActivity);
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.APPROVAL_DETAIL.order());
        assertEquals("a1", sent.get("aId"));
        assertEquals("c1", sent.get("mCoId"));
        ViewGroup replies = Screens.view(detail, R.id.lv_reply);
        Screens.await("the replies", () -> Screens.texts(replies).contains("请附发票"));
        Screens.wholeRow(replies, "收到，已核对");
    }

    @Test
    public void anAdminStartsOnTheApprovalsToDecideAndEachKindHasItsDetailRequest() throws Exception {
        Activity list = approvals("3");
        assertEquals("" + WorkEnum.ApprovalManTypeEnum.APPROVER.value(), Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
        Screens.tap(list.getWindow().getDecorView(), "北京出差");
        Screens.next(list);
        assertEquals("a8", Screens.sent(backend, "" + RequestType.APPROVAL_TRAVEL_DETAILS.order()).get("aId"));
    }

    /**
     * An approver opens an approval of each kind from the list, sees its title and agrees: the decision goes out.
     * The sum of a cost or travel claim, and a travel claim's 账单差异 (shown to finance), take typing; finance's
     * 已用预付款 and 费用说明 of a waiting cost claim go out with the claim's edit.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void anApproverOpensEachKindAndAgrees() throws Exception {
        RequestType[] details = {RequestType.APPROVAL_DETAIL, RequestType.APPROVAL_DETAIL, RequestType.APPROVAL_DETAIL,
                RequestType.APPROVAL_COST_DETAILS, RequestType.APPROVAL_TEAMBUILDING_DETAILS, RequestType.APPROVAL_PURCHASE_DETAILS,
                RequestType.APPROVAL_ENTERTAIN_DETAILS, RequestType.APPROVAL_TRAVEL_DETAILS, RequestType.APPROVAL_APPLY_DETAILS};
        Screens.loggedIn("m1", "c1", "3", null);
        WPf.getInstance().put("key_approcal_dot", false);
        StringBuilder rows = new StringBuilder();
        for (int type = 1; type <= details.length; type++) {
            rows.append(type > 1 ? "," : "").append("{\"aId\":\"a").append(type).append("\",\"title\":\"申请").append(type)
                    .append("\",\"aType\":").append(type).append(",\"aStatus\":1,\"gCoId\":\"c1\",\"cId\":\"m2\"}");
        }
        backend.answer("" + RequestType.APPROVAL_LIST.order(), "{\"ret\":\"0\",\"list\":[" + rows + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class);
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        Activity list = Screens.start(intent);
        Screens.colleague("m4", "c1", "赵工");
        Screens.colleague("m5", "c1", "钱工");
        Screens.colleague("m2", "c1", "王经理");
        for (int type = 1; type <= details.length; type++) {
            String extra = type == WorkEnum.ApprovalTypeEnum.APPROVAL.value() ? "\"lNMans\":\"[\\\"m4\\\",\\\"m5\\\"]\",\"aNo\":\"SP101\",\"bDate\":1699963200000," // the general approval copies two colleagues
                    : type == WorkEnum.ApprovalTypeEnum.TRAVEL.value() ? "\"detailBills\":\"[{\\\"startTime\\\":1699963200000,\\\"startAddress\\\":\\\"北京\\\",\\\"trafficCost\\\":560.5},"
                    + "{\\\"startTime\\\":1700049600000,\\\"startAddress\\\":\\\"上海\\\",\\\"trafficCost\\\":800}]\","
                    : type == WorkEnum.ApprovalTypeEnum.PURCHASE.value() ? "\"detailBills\":\"[{\\\"name\\\":\\\"螺纹钢\\\",\\\"money\\\":42000},{\\\"name\\\":\\\"钢管\\\",\\\"money\\\":1502.5}]\","
                    : type == WorkEnum.ApprovalTypeEnum.APPLY.value() ? "\"applyDate\":1699963200000,"
                    : type == WorkEnum.ApprovalTypeEnum.COST.value() ? "\"detailBills\":" // two bills, their 费用分类 not picked yet
                    + "\"[{\\\"costMoney\\\":500,\\\"costRemark\\\":\\\"打印纸\\\"},{\\\"costMoney\\\":300.5,\\\"costRemark\\\":\\\"快递\\\"}]\","
                    : type == WorkEnum.ApprovalTypeEnum.REIMBURSE.value() ? "\"amount\":\"750.5\",\"detailList\":"
                    + "\"[{\\\"costValue\\\":\\\"交通\\\",\\\"content\\\":\\\"火车票\\\",\\\"money\\\":\\\"350.5\\\"},{\\\"costValue\\\":\\\"住宿\\\",\\\"content\\\":\\\"两晚\\\",\\\"money\\\":\\\"400\\\"}]\"," : "";
            backend.answer("" + details[type - 1].order(), "{\"ret\":\"0\",\"object\":{" + extra + "\"aId\":\"a" + type + "\",\"title\":\"申请" + type
                    + "\",\"aType\":" + type + ",\"aStatus\":1,\"dStatus\":12,\"gCoId\":\"c1\",\"cId\":\"m2\","
                    + "\"lMans\":\"[{\\\"mid\\\":\\\"m1\\\",\\\"dStatus\\\":12},{\\\"mid\\\":\\\"m3\\\",\\\"dStatus\\\":11}]\"}}");
            backend.clear();
            boolean travel = type == WorkEnum.ApprovalTypeEnum.TRAVEL.value();
            boolean cost = type == WorkEnum.ApprovalTypeEnum.COST.value();
            CompletableFuture<Void> held = null;
            if (travel || cost) { // the travel and cost claims are opened by finance: their details come once the role has
                backend.answer("" + RequestType.APPROVAL_POWER.order(), "{\"ret\":\"0\",\"object\":{\"role\":" + ApprovalRole.Role.FINANCE.value() + "}}");
                held = backend.hold("" + details[type - 1].order());
            }
            Screens.tap(list.getWindow().getDecorView(), "申请" + type);
            Activity detail = Screens.next(list);
            if (travel || cost) {
                Screens.await("the finance role", ((ApprovalDetailActivity) detail)::isFinance);
                held.complete(null);
            }
            assertEquals("a" + type, Screens.sent(backend, "" + details[type - 1].order()).get("aId"));
            if (type <= WorkEnum.ApprovalTypeEnum.PUNCH.value()) { // these three show view_approval_detail_header
                ViewGroup header = (ViewGroup) Screens.view(detail, R.id.ll_title_content).getParent();
                Screens.await("the title", () -> Screens.texts(header).contains("："));
                assertEquals("the header's blank lines", "", Screens.blankLines(header));
            }
            if (type == WorkEnum.ApprovalTypeEnum.APPROVAL.value()) {
                assertTrue(Screens.texts(Screens.view(detail, R.id.tr_approval_chat)).endsWith("知会人 | 赵工，钱工"));
                ViewGroup reused = (ViewGroup) Screens.view(detail, R.id.tr_approval_chat).getParent();
                for (String[] labelled : new String[][] {{"申请时间", "2023-11-14"}, {"审批编号", "SP101"}, {"申请人", "王经理"}}) {
                    assertTrue(labelled[0], Screens.texts(Screens.row(reused, labelled[0])).contains(labelled[1]));
                }
            }
            if (type == WorkEnum.ApprovalTypeEnum.REIMBURSE.value()) {
                String shown = Screens.texts(detail.getWindow().getDecorView());
                assertTrue(shown, shown.contains("350.5元") && shown.contains("火车票") && shown.contains("400元") && shown.contains("住宿")
                        && shown.contains("合计（元） | 750.5"));
                ViewGroup detailBlock = (ViewGroup) Screens.row((ViewGroup) Screens.view(detail, R.id.llBase).getParent(), "400元");
                assertTrue(Screens.texts(Screens.row(detailBlock, "400元")).contains("住宿"));
            }
            if (type == WorkEnum.ApprovalTypeEnum.APPLY.value()) {
                ViewGroup head = (ViewGroup) Screens.view(detail, R.id.tvNumberTitle).getParent().getParent();
                Screens.await("the apply date", () -> Screens.texts(head).contains("2023-11-14"));
                assertTrue(Screens.texts(Screens.row(head, "2023-11-14")).contains("申请日期"));
            }
            if (travel) {
                Screens.awaitText(detail, "账单差异");
                Screens.type(detail, R.id.etAccountDiscrepancy, "53");
                ViewGroup bill = (ViewGroup) Screens.row((ViewGroup) Screens.view(detail, R.id.llTravelNote).getParent().getParent(), "明细1");
                assertTrue(Screens.texts(Screens.row((ViewGroup) bill.findViewById(R.id.content), "2023-11-14")).contains("出发时间"));
                Screens.tap(bill, "收起");
                assertEquals("the folded bill", " | 明细1 | 展开", Screens.texts(bill));
            }
            if (cost) {
                Screens.awaitText(detail, "已用预付款");
                Screens.type(detail, R.id.tvCostReduced, "300.5");
                Screens.type(detail, R.id.tvCostExplain, "发票已核对");
                backend.answer("" + RequestType.TRAVEL_CLASSIFICATION_LIST.order(), "{\"ret\":\"0\",\"list\":["
                        + "{\"dictId\":\"t1\",\"dictValue\":\"办公费\"},{\"dictId\":\"t2\",\"dictValue\":\"邮寄费\"}]}");
                choose(detail, "费用分类", "邮寄费"); // the first bill's class
            }
            if (travel || cost) {
                Screens.type(detail, R.id.tvCostSum, "2153");
            }
            if (type == WorkEnum.ApprovalTypeEnum.PURCHASE.value()) {
                Screens.awaitText(detail, "采购说明");
                ViewGroup goods = Screens.row((ViewGroup) Screens.view(detail, R.id.llPurchasingRemark).getParent().getParent(), "明细1:").findViewById(R.id.content);
                assertTrue(Screens.texts(Screens.row(goods, "螺纹钢")).contains("名称"));
            }
            int block = travel ? R.id.llTravelNote : cost ? R.id.llCostNote : type == WorkEnum.ApprovalTypeEnum.PURCHASE.value() ? R.id.llPurchasingRemark : 0;
            if (block != 0) {
                assertEquals("the detail's blank lines", "", blankLinesOfBlocks(Screens.view(detail, block)));
            }
            assertEquals("the screen's blank lines", "", Screens.blankLines((ViewGroup) Screens.view(detail, R.id.dv_approval).getParent()));
            Screens.tap(detail.getWindow().getDecorView(), "同意");
            Screens.tap(Screens.dialog(), "确定");
            Map<String, String> deal = Screens.sent(backend, "" + RequestType.APPROVAL_DEAL.order());
            assertEquals("a" + type, deal.get("aId"));
            assertEquals("" + WorkEnum.ApprovalStatusEnum.A_PASS.value(), deal.get("aStatus"));
            Screens.answersLand(); // the detail reloads after the decision: it gets this kind's answer, not the next one's
            if (cost) {
                Map<String, String> edit = Screens.sent(backend, "" + RequestType.APPROVAL_COST_EDIT.order());
                assertEquals("300.5", edit.get("verifiedImbanlance"));
                assertEquals("发票已核对", edit.get("verifiedRemark"));
                assertTrue(edit.get("info"), edit.get("info").contains("\"costRemark\":\"打印纸\",\"costTypeDictId\":\"t2\""));
            }
        }
        backend.clear();
        Screens.start(intent);
        assertEquals("back on the list, the approvals to decide come again", "" + WorkEnum.ApprovalManTypeEnum.APPROVER.value(),
                Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
    }

    @Test
    public void anApprovalWithoutApproverIsNotQueued() throws Exception {
        Screens.loggedIn("m1", "c1", "1", null);
        backend.answer("" + RequestType.APPROVAL_DEFAULT_MEM_ALL.order(), "{\"ret\":\"0\",\"object\":{\"approvalMans\":\"[]\",\"approvalNotifyMans\":\"[]\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalNewActivity.class);
        intent.putExtra("enter_type", WorkEnum.ApprovalEnterEnum.NEW_IN.value());
        intent.putExtra("rtype", WorkEnum.ApprovalTypeEnum.APPROVAL.value());
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        Activity form = Screens.start(intent);
        Screens.sent(backend, "" + RequestType.APPROVAL_DEFAULT_MEM_ALL.order());
        Screens.tap(form.getWindow().getDecorView(), "提交");
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).size());
    }

    /** Two colleagues of c1 who are the default approvers. */
    private void defaultApprovers() {
        Screens.colleague("m2", "c1", "王经理");
        Screens.colleague("m3", "c1", "李会计");
        backend.answer("" + RequestType.APPROVAL_DEFAULT_MEM_ALL.order(), "{\"ret\":\"0\",\"object\":{"
                + "\"approvalMans\":\"[{\\\"mid\\\":\\\"m2\\\"},{\\\"mid\\\":\\\"m3\\\"}]\",\"approvalNotifyMans\":\"[]\"}}");
    }

    /** 审批 "+" → 报销审批: the form has its picture grid, so submitting queues the approval and sends it. */
    @Test
    public void aReimbursementIsSubmittedFromTheApprovalsPlus() throws Exception {
        Activity list = approvals("1");
        defaultApprovers();
        Activity form = plusForm(list, "报销审批");
        Screens.type(form, R.id.et_approval_name, "三月差旅报销");
        Map<String, String> sent = send(form, "提交", RequestType.APPROVAL_ADD_MORE);
        assertEquals("" + WorkEnum.ApprovalTypeEnum.REIMBURSE.value(), sent.get("aType"));
        assertEquals("三月差旅报销", sent.get("title"));
        assertEquals("m2,m3", sent.get("lMans"));
    }

    /** 审批 "+" → 通用审批 → an approver of the two: that colleague's detail opens. */
    @Test
    public void anApproverOnTheFormOpensTheirDetail() throws Exception {
        Activity list = approvals("1");
        defaultApprovers();
        Activity form = plusForm(list, "通用审批");
        Screens.tap(form.getWindow().getDecorView(), "王经理");
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** 审批 "+" → 通用审批: the title and content typed on the form go out with it. */
    @Test
    public void aCommonApprovalIsSentWithItsTypedTitleAndContent() throws Exception {
        Activity list = approvals("1");
        defaultApprovers();
        Activity form = plusForm(list, "通用审批");
        Screens.type(form, R.id.et_approval_name, "采购安全帽");
        Screens.type(form, R.id.et_approval_content, "二号楼工地用50顶");
        Map<String, String> sent = send(form, "提交", RequestType.APPROVAL_ADD);
        assertEquals("" + WorkEnum.ApprovalTypeEnum.APPROVAL.value(), sent.get("aType"));
        assertEquals("采购安全帽", sent.get("title"));
        assertEquals("二号楼工地用50顶", sent.get("content"));
    }

    /**
     * 发起审批 (the approvals "+") of a company without the general flow → the form of that kind, its approvers loaded;
     * the user m1 is 张三 of c1, and 费用一级部门/事业部 offers two divisions.
     */
    private Activity perKindForm(String kind) throws Exception {
        Activity list = approvals("1");
        WPf.getInstance().put("isGeneralApproval", 0);
        defaultApprovers();
        Screens.colleague("m1", "c1", "张三");
        backend.answer("" + RequestType.COST_CLASSIFICATION_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"dictId\":\"k1\",\"dictValue\":\"华东事业部\"},{\"dictId\":\"k2\",\"dictValue\":\"华南事业部\"}]}");
        return plusForm(list, kind);
    }

    /** 审批 "+" → the form of that kind, its approvers loaded. */
    private Activity plusForm(Activity list, String kind) throws Exception {
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity kinds = Screens.next(list);
        Screens.tap(kinds.getWindow().getDecorView(), kind);
        Activity form = Screens.next(kinds);
        Screens.awaitText(form, "李会计");
        return form;
    }

    /** The blank lines (as Screens.blankLines names them) of the blocks a form or detail stacks, the one holding that view among them. */
    private static String blankLinesOfBlocks(View inBlock) {
        ViewGroup blocks = (ViewGroup) inBlock.getParent().getParent();
        StringBuilder blank = new StringBuilder(Screens.blankLines(blocks));
        for (int i = 0; i < blocks.getChildCount(); i++) {
            blank.append(blocks.getChildAt(i) instanceof ViewGroup ? Screens.blankLines((ViewGroup) blocks.getChildAt(i)) : "");
        }
        return blank.toString();
    }

    /** Taps the form's word (确定, 提交, 完成) and runs the send queue it starts: the request of that type as it went out. */
    private Map<String, String> send(Activity form, String word, RequestType type) throws Exception {
        Screens.tap(form.getWindow().getDecorView(), word);
        Screens.runStartedService();
        return Screens.sent(backend, "" + type.order());
    }

    /** Taps the row of that label and, once its list shows (some rows load it first), the item. */
    private static void choose(Activity form, String row, String item) throws Exception {
        choose(form.getWindow().getDecorView(), row, item);
    }

    private static void choose(View root, String row, String item) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(root, row);
        Screens.await(row + "'s list", () -> ShadowDialog.getLatestDialog() != before);
        Screens.tap(Screens.dialog(), item);
    }

    /** Taps the row of that label and picks the department in the contacts' department tree (d1 工程部, d2 质检部 of c1). */
    private static void pickDepartment(Activity form, View root, String row, String department) throws Exception {
        for (String[] d : new String[][] {{"d1", "工程部"}, {"d2", "质检部"}}) {
            DepartmentData dep = new DepartmentData();
            dep.setDepartmentId(d[0]);
            dep.setDepartmentName(d[1]);
            dep.setParentId("0");
            dep.setCoId("c1");
            dep.setStatus(1);
            SytevioApplication.getInstance().getDbUtil().save(dep, true);
        }
        Screens.tap(root, row);
        Intent toMembers = shadowOf(form).getNextStartedActivity();
        Activity members = Screens.start(toMembers);
        Intent toTree = shadowOf(members).getNextStartedActivity();
        Activity tree = Screens.start(toTree);
        ListView list = ((PullToRefreshListView) Screens.view(tree, R.id.lvDepartment)).getRefreshableView();
        Screens.await(department, () -> Screens.texts(list).contains(department));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(department)) {
                Screens.tapIcon(list.getChildAt(i), R.id.cbChoose);
            }
        }
        shadowOf(members).receiveResult(toTree, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        shadowOf(form).receiveResult(toMembers, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
    }

    /** 团建费用事前申请单: division and department picked, count, date, budget and reason typed; 确定 sends it. */
    @Test
    public void aTeamBuildingRequestIsSent() throws Exception {
        Activity form = perKindForm("团建费用事前申请单");
        View root = form.getWindow().getDecorView();
        choose(form, "所属事业部", "华南事业部");
        pickDepartment(form, root, "团建部门", "质检部");
        Screens.type(form, R.id.tvTeamBuildingManNumber, "12");
        choose(form, "团建日期", "确定");
        Screens.type(form, R.id.tvTeamBuildingBudget, "3000");
        Screens.type(form, R.id.tvTeamBuildingReason, "季度团建");
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_TEAMBUILDING_NEW);
        assertEquals("华南事业部", sent.get("businessDivisionName"));
        assertEquals("d2", sent.get("leagueDepartmentId"));
        assertEquals("质检部", sent.get("leagueDepartmentName"));
        assertEquals("12", sent.get("peopleCount"));
        assertEquals("3000.0", sent.get("budgetMoney"));
        assertEquals("季度团建", sent.get("leagueConstructionReason"));
        assertEquals("张三的" + WorkEnum.ApprovalTypeEnum.TEAMBUILDING.str(), sent.get("title"));
        assertEquals("m2,m3", sent.get("lMans"));
    }

    /** 招待费用事前申请单: division picked, unit, count, people, budget and reason typed, a date picked; 确定 sends it. */
    @Test
    public void anEntertainmentRequestIsSent() throws Exception {
        Activity form = perKindForm("招待费用事前申请单");
        choose(form, "所属事业部", "华东事业部");
        Screens.type(form, R.id.tvEntertainCompany, "甲方建设局");
        Screens.type(form, R.id.tvEntertainManNumber, "6");
        choose(form, "招待日期", "确定");
        Screens.type(form, R.id.tvEntertainMan, "李四");
        Screens.type(form, R.id.tvEntertainBudget, "1500");
        Screens.type(form, R.id.tvEntertainReason, "验收接待");
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_ENTERTAIN_NEW);
        assertEquals("华东事业部", sent.get("businessDivisionName"));
        assertEquals("甲方建设局", sent.get("serveUnit"));
        assertEquals("6", sent.get("servePeopleCount"));
        assertEquals("李四", sent.get("receptionPeople"));
        assertEquals("1500.0", sent.get("budgetMoney"));
        assertEquals("验收接待", sent.get("receptionReason"));
        assertTrue(sent.toString(), sent.get("serveDate").matches("\\d+"));
    }

    /** 经营用款申请单 paid 对公: amount, payee, bank, account, contract and 事项说明 typed, a deadline picked; 确定 sends it. */
    @Test
    public void aPublicPaymentRequestIsSent() throws Exception {
        Activity form = perKindForm("经营用款申请单");
        choose(form, "用款类别", "对公");
        Screens.type(form, R.id.tvApplyMoney, "5000");
        choose(form, "最迟报销日期", "确定");
        Screens.type(form, R.id.tvApplyPayee, "华建材料公司");
        Screens.type(form, R.id.tvApplyBank, "工商银行");
        Screens.type(form, R.id.tvApplyAccount, "6222000011112222");
        Screens.type(form, R.id.tvApplyContractAmount, "20000");
        Screens.type(form, R.id.tvApplyContractPayType, "分期");
        Screens.type(form, R.id.tvApplyContractPaid, "8000");
        Screens.type(form, R.id.tvApplyNote, "支付钢材款");
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_APPLY_NEW);
        assertEquals("" + ApprovalApplyData.ApprovalPayType.PUBLIC.value(), sent.get("useType"));
        assertEquals("5000.0", sent.get("applyMoney"));
        assertEquals("华建材料公司", sent.get("receiveCompany"));
        assertEquals("6222000011112222", sent.get("bankAccount"));
        assertEquals("20000.0", sent.get("contractTotalMoney"));
        assertEquals("8000.0", sent.get("alreadyPayMoney"));
        assertEquals("支付钢材款", sent.get("thingsExplain"));
        assertTrue(sent.toString(), sent.get("deadline").matches("\\d+"));
    }

    /** 经营用款申请单 with a lone point typed for the amount: 确定 asks for the amount, nothing is sent. */
    @Test
    public void aPaymentRequestWithALonePointAsksForTheAmount() throws Exception {
        Activity form = perKindForm("经营用款申请单");
        Screens.type(form, R.id.tvApplyMoney, ".");
        Screens.tap(form.getWindow().getDecorView(), "确定");
        assertEquals("请输入支付金额~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).size());
    }

    /** 费用报销单: two details (each with its amount, divisions and departments) and two waybills; 确定 sends them all. */
    @Test
    public void aCostClaimWithTwoDetailsAndTwoWaybillsIsSent() throws Exception {
        Activity form = perKindForm("费用报销单");
        Screens.type(form, R.id.tvCostNote, "三月办公费");
        Screens.tap(form.getWindow().getDecorView(), "添加明细");
        ViewGroup details = Screens.view(form, R.id.llCostCell);
        String[][] rows = {{"打印纸", "120.5", "华东事业部", "工程部"}, {"快递费", "30", "华南事业部", "质检部"}};
        for (int i = 0; i < rows.length; i++) {
            View row = details.getChildAt(i);
            Screens.type(row, R.id.tvPayRemark, rows[i][0]);
            Screens.type(row, R.id.tvPayMoney, rows[i][1]);
            choose(row, "费用一级部门", rows[i][2]);
            pickDepartment(form, row, "费用二级部门", rows[i][3]);
        }
        Screens.tap(form.getWindow().getDecorView(), "添加物流明细");
        Screens.tap(form.getWindow().getDecorView(), "添加物流明细");
        ViewGroup waybills = Screens.view(form, R.id.llDetailsCell);
        Screens.type(waybills.getChildAt(0), R.id.tvLogistics, "SF1001");
        Screens.type(waybills.getChildAt(1), R.id.tvLogistics, "YT2002");
        assertEquals("the form's blank lines", "", blankLinesOfBlocks(Screens.view(form, R.id.llCostNote)));
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_COST_NEW);
        assertEquals("三月办公费", sent.get("thingsExplain"));
        assertEquals("150.5", sent.get("sumDetailMoney"));
        String info = sent.get("info");
        assertTrue(info, info.contains("\"costRemark\":\"打印纸\"") && info.contains("\"firstCostDepName\":\"k1\"")
                && info.contains("\"secondCostDepId\":\"d1\"") && info.contains("\"costMoney\":30.0")
                && info.contains("\"firstCostDepName\":\"k2\"") && info.contains("\"secondCostDepName\":\"质检部\""));
        assertTrue(sent.get("expressDetails"), sent.get("expressDetails").contains("SF1001") && sent.get("expressDetails").contains("YT2002"));
    }

    /** 差旅费报销单: divisions, the bearing department, two trips (times picked, places and fees typed) and two waybills; 确定 sends them. */
    @Test
    public void aTravelClaimWithTwoTripsIsSent() throws Exception {
        Activity form = perKindForm("差旅费报销单");
        View root = form.getWindow().getDecorView();
        choose(form, "费用一级部门", "华东事业部");
        pickDepartment(form, root, "承担费用二级部门", "工程部");
        Screens.tap(root, "添加差旅明细");
        Screens.tap(root, "添加物流明细");
        Screens.tap(root, "添加物流明细");
        ViewGroup trips = Screens.view(form, R.id.llTravelCell);
        String[][] rows = {{"北京", "上海", "高铁", "553", "400"}, {"上海", "北京", "飞机", "1200", "0"}};
        for (int i = 0; i < rows.length; i++) {
            View row = trips.getChildAt(i);
            choose(row, "出发时间", "确定");
            Screens.type(row, R.id.tvGoPosition, rows[i][0]);
            choose(row, "到达时间", "确定");
            Screens.type(row, R.id.tvArrivePosition, rows[i][1]);
            Screens.type(row, R.id.tvTraffic, rows[i][2]);
            Screens.type(row, R.id.tvNumber, "2");
            Screens.type(row, R.id.tvTrafficFee, rows[i][3]);
            Screens.type(row, R.id.tvHotelFee, rows[i][4]);
            Screens.type(((ViewGroup) Screens.view(form, R.id.llDetailsCell)).getChildAt(i), R.id.tvLogistics, "SF10" + i);
        }
        backend.answer("" + RequestType.APPROVAL_SELECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"bussnessApplyId\":\"b1\",\"billCode\":\"JY001\",\"applyMoney\":500,\"offsetAlready\":200},"
                + "{\"bussnessApplyId\":\"b2\",\"billCode\":\"JY002\",\"applyMoney\":800,\"offsetAlready\":0}]}");
        Screens.tapIcon(root, R.id.ivTravelBackUp); // 冲抵备用金's icon → 选择冲抵单据
        Activity bills = Screens.next(form);
        Screens.tap(bills.getWindow().getDecorView(), "JY001");
        Screens.tap(bills.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(bills.getIntent(), shadowOf(bills).getResultCode(), shadowOf(bills).getResultIntent());
        assertEquals("300.00", ((TextView) Screens.view(form, R.id.tvTravelBackUp)).getText().toString());
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_TRAVEL_NEW);
        assertEquals("b1", sent.get("businessApplyIds"));
        assertEquals("300.0", sent.get("offsetReserveMoney"));
        assertEquals("k1", sent.get("firstCostDepName"));
        assertEquals("d1", sent.get("bearExpenseDepId"));
        assertEquals("2153.0", sent.get("sumDetailMoney"));
        String info = sent.get("info");
        assertTrue(info, info.contains("\"startAddress\":\"北京\"") && info.contains("\"vehicle\":\"高铁\"") && info.contains("\"hotelCost\":400.0")
                && info.contains("\"arriveAddress\":\"北京\"") && info.contains("\"trafficCost\":1200.0") && info.contains("\"startTime\":"));
        assertTrue(sent.get("expressDetails"), sent.get("expressDetails").contains("SF100") && sent.get("expressDetails").contains("SF101"));
    }

    /** 物资采购付款申请单: division and department picked, the payment typed, two goods (count × price); 确定 sends them. */
    @Test
    public void aPurchasePaymentWithTwoGoodsIsSent() throws Exception {
        Activity form = perKindForm("物资采购付款申请单");
        View root = form.getWindow().getDecorView();
        choose(form, "需求事业部", "华南事业部");
        pickDepartment(form, root, "需求部门", "工程部");
        Screens.type(form, R.id.tvPurchasingRemark, "二季度钢材");
        Screens.type(form, R.id.tvPurchasingContractAmount, "50000");
        Screens.type(form, R.id.tvPurchasingPay, "20000");
        Screens.type(form, R.id.tvPurchasingPayee, "华建材料公司");
        Screens.type(form, R.id.tvPurchasingBank, "工商银行");
        Screens.type(form, R.id.tvPurchasingAccount, "6222000011112222");
        Screens.tap(root, "添加明细");
        ViewGroup goods = Screens.view(form, R.id.llPurchasingCell);
        String[][] rows = {{"螺纹钢", "10", "4200"}, {"钢管", "5", "300.5"}};
        for (int i = 0; i < rows.length; i++) {
            Screens.type(goods.getChildAt(i), R.id.tvName, rows[i][0]);
            Screens.type(goods.getChildAt(i), R.id.tvNumber, rows[i][1]);
            Screens.type(goods.getChildAt(i), R.id.tvUnitPrice, rows[i][2]);
        }
        assertEquals("the form's blank lines", "", blankLinesOfBlocks(Screens.view(form, R.id.llPurchasingRemark)));
        Map<String, String> sent = send(form, "确定", RequestType.APPROVAL_PURCHASE_NEW);
        assertEquals("k2", sent.get("demandDepCode"));
        assertEquals("工程部", sent.get("demandDepartment"));
        assertEquals("二季度钢材", sent.get("buyRemark"));
        assertEquals("20000.0", sent.get("payMoney"));
        assertEquals("6222000011112222", sent.get("bankAccount"));
        String info = sent.get("info");
        assertTrue(info, info.contains("\"name\":\"螺纹钢\"") && info.contains("\"money\":42000.0")
                && info.contains("\"count\":5") && info.contains("\"money\":1502.5"));
    }

    /** 打卡详情 → 申请说明 (异常考勤说明): the chosen reason and the record go out. */
    @Test
    public void aPunchExplanationIsSentWithItsReasonAndRecord() throws Exception {
        Screens.loggedIn("m1", "c1", "1", null);
        defaultApprovers();
        PunchRecord record = new PunchRecord();
        record.setRuId("r7");
        record.setGmtOn("1700000000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchRecordDetailActivity.class);
        intent.putExtra("basedata", record);
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        Activity detail = Screens.start(intent);
        Screens.tap(detail.getWindow().getDecorView(), "申请说明");
        Activity form = Screens.next(detail);
        Screens.awaitText(form, "李会计");
        Screens.tap(form.getWindow().getDecorView(), "事由：请选择");
        Screens.tap(Screens.dialog(), "外出");
        Map<String, String> sent = send(form, "完成", RequestType.APPROVAL_PUNCH_REASON);
        assertEquals("" + WorkEnum.ApprovalTypeEnum.PUNCH.value(), sent.get("aType"));
        assertTrue(sent.toString(), sent.get("attendance").contains("\"2\"") && sent.get("attendanceList").contains("r7"));
    }

    @Test
    public void theInformedTabListsTheApprovalsIAmToldOf() throws Exception {
        Activity list = approvals("1");
        Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order());
        backend.clear();
        Screens.tap(list.getWindow().getDecorView(), "知会我的");
        assertEquals("" + WorkEnum.ApprovalManTypeEnum.INFORMED.value(), Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
    }

    /** 管理 → 报销单自定义 → a field: its options are listed, one is added, and 保存 sends them all. */
    @Test
    public void anAdminAddsAnOptionToAReimbursementField() throws Exception {
        Activity list = approvals("3");
        backend.answer("" + RequestType.APPROVAL_INFO_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"infoId\":\"f1\",\"infoName\":\"费用类型\",\"infoStatus\":1},{\"infoId\":\"f2\",\"infoName\":\"支付方式\",\"infoStatus\":1}]}");
        backend.answer("" + RequestType.APPROVAL_INFO_SETTING_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"infoItemId\":\"i1\",\"infoItemName\":\"交通费\"},{\"infoItemId\":\"i2\",\"infoItemName\":\"餐费\"}]}");
        Screens.tap(list.getWindow().getDecorView(), "管理");
        Activity manage = Screens.next(list);
        Screens.tap(manage.getWindow().getDecorView(), "报销单自定义");
        Activity fields = Screens.next(manage);
        Screens.tap(fields.getWindow().getDecorView(), "费用类型");
        Activity field = Screens.next(fields);
        Screens.awaitText(field, "餐费");
        assertEquals("f1", Screens.sent(backend, "" + RequestType.APPROVAL_INFO_SETTING_LIST.order()).get("dictKey"));
        Screens.type(field, R.id.etInputNew, "住宿费");
        Screens.tapIcon(field.getWindow().getDecorView(), R.id.ivAdd);
        Screens.tap(field.getWindow().getDecorView(), "保存");
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.APPROVAL_INFO_SETTING_UPDATE.order());
        assertEquals("f1", sent.get("dictKey"));
        assertTrue(sent.get("info"), sent.get("info").contains("交通费") && sent.get("info").contains("餐费") && sent.get("info").contains("住宿费"));
    }
}
