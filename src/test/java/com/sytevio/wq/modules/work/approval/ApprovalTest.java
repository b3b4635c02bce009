package com.sytevio.wq.modules.work.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.BackendStandIn;

/** 审批: 列表 (员工看我的, 管理员看待审) → 按类型取详情; 无审批人不能发起。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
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

    @Test
    public void anEmployeeSeesTheirApprovalsAndOpensOne() throws Exception {
        Activity list = approvals("1");
        Screens.tap(list.getWindow().getDecorView(), "采购水泥");
        assertEquals("" + WorkEnum.ApprovalManTypeEnum.PROPOSER.value(), Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
        Activity detail = Screens.next(list);
        assertTrue(detail instanceof ApprovalDetailActivity);
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.APPROVAL_DETAIL.order());
        assertEquals("a1", sent.get("aId"));
        assertEquals("c1", sent.get("mCoId"));
    }

    @Test
    public void anAdminStartsOnTheApprovalsToDecideAndEachKindHasItsDetailRequest() throws Exception {
        Activity list = approvals("3");
        assertEquals("" + WorkEnum.ApprovalManTypeEnum.APPROVER.value(), Screens.sent(backend, "" + RequestType.APPROVAL_LIST.order()).get("mType"));
        Screens.tap(list.getWindow().getDecorView(), "北京出差");
        Screens.next(list);
        assertEquals("a8", Screens.sent(backend, "" + RequestType.APPROVAL_TRAVEL_DETAILS.order()).get("aId"));
    }

    /** An approver opens an approval of each kind from the list, sees its title and agrees: the decision goes out. */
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
        for (int type = 1; type <= details.length; type++) {
            backend.answer("" + details[type - 1].order(), "{\"ret\":\"0\",\"object\":{\"aId\":\"a" + type + "\",\"title\":\"申请" + type
                    + "\",\"aType\":" + type + ",\"aStatus\":1,\"dStatus\":12,\"gCoId\":\"c1\",\"cId\":\"m2\","
                    + "\"lMans\":\"[{\\\"mid\\\":\\\"m1\\\",\\\"dStatus\\\":12},{\\\"mid\\\":\\\"m3\\\",\\\"dStatus\\\":11}]\"}}");
            backend.clear();
            Screens.tap(list.getWindow().getDecorView(), "申请" + type);
            Activity detail = Screens.next(list);
            assertEquals("a" + type, Screens.sent(backend, "" + details[type - 1].order()).get("aId"));
            Screens.tap(detail.getWindow().getDecorView(), "同意");
            Screens.tap(Screens.dialog(), "确定");
            Map<String, String> deal = Screens.sent(backend, "" + RequestType.APPROVAL_DEAL.order());
            assertEquals("a" + type, deal.get("aId"));
            assertEquals("" + WorkEnum.ApprovalStatusEnum.A_PASS.value(), deal.get("aStatus"));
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
        SharedTitleActivity form = (SharedTitleActivity) Screens.start(intent);
        Screens.sent(backend, "" + RequestType.APPROVAL_DEFAULT_MEM_ALL.order());
        form.sharedTitleView.getButtonStringRight().performClick();
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).size());
    }
}
