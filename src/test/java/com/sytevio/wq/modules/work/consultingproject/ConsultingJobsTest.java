package com.sytevio.wq.modules.work.consultingproject;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 咨询项目: 合同列表、统计 (总产值之和)、我的周期产值、待办。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConsultingJobsTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
        // 四个标签页同时加载, 服务端总会答出产值与统计对象
        backend.answer("2816", "{\"ret\":\"0\",\"object\":{\"amount\":\"0\"}}");
        backend.answer("2818", "{\"ret\":\"0\",\"object\":{\"role\":3,\"list\":[]}}");
    }

    private Activity open(Class<?> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private void awaitText(Activity screen, String text) throws InterruptedException {
        Screens.await(text, () -> Screens.texts(screen.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void contractTabListsContracts() throws Exception {
        backend.answer("2526", "{\"ret\":\"0\",\"list\":[{\"contractId\":\"k1\",\"contractName\":\"造价咨询合同\",\"contractCost\":\"80万\"}]}");
        Activity screen = open(ConsultationProjectActivity.class);
        awaitText(screen, "造价咨询合同");
        awaitText(screen, "合同金额: 80万");
    }

    /** 超级管理员看饼图, 中心为各部门产值之和 (两位小数)。 */
    @Test
    public void statisticsTotalsTheDepartmentsOutput() throws Exception {
        backend.answer("2818", "{\"ret\":\"0\",\"object\":{\"role\":3,\"list\":[{\"tag\":\"一部\",\"amount\":1200.5},"
                + "{\"tag\":\"二部\",\"amount\":300}]}}");
        Activity screen = open(ConsultationProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "统计");
        PieChart pie = screen.findViewById(R.id.pie_chart);
        Screens.await("pie centre", () -> pie.getCenterText().length() > 0);
        assertEquals("累积总产值(元)\n1500.50", pie.getCenterText().toString());
        assertEquals("1", Screens.sent(backend, "2818").get("outputOrInvoiceType"));
    }

    @Test
    public void productionValueShowsMyCycleAmount() throws Exception {
        backend.answer("2816", "{\"ret\":\"0\",\"object\":{\"amount\":\"2345.678\"}}");
        Activity screen = open(ConsultationProjectActivity.class);
        awaitText(screen, "¥2345.68");
    }

    @Test
    public void toDosListTheTasks() throws Exception {
        backend.answer("2800", "{\"ret\":\"0\",\"list\":[{\"type\":1,\"name\":\"审核造价报告\",\"pTitle\":\"一号楼咨询\"}]}");
        Activity screen = open(BusnissNeedToDoActivity.class);
        awaitText(screen, "审核造价报告");
        awaitText(screen, "一号楼咨询");
        assertEquals("1", Screens.sent(backend, "2800").get("page"));
    }

    @Test
    public void permissionHoldersShowTheirPermissionCount() throws Exception {
        backend.answer("2500", "{\"ret\":\"0\",\"list\":[{\"memberId\":\"m2\",\"auths\":[1,2]}]}");
        Activity screen = open(PowerListActivity.class);
        awaitText(screen, "2个权限");
        assertEquals("1", Screens.sent(backend, "2500").get("page"));
    }

    @Test
    public void queryTabListsProjectsInProgress() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"status\":1,\"title\":\"一号楼造价咨询\"}]}");
        Activity screen = open(ConsultationProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "查询");
        awaitText(screen, "一号楼造价咨询");
        assertEquals("2", Screens.sent(backend, "2512").get("isProjectReported"));
    }

    private static final String CONTRACTS = "{\"ret\":\"0\",\"list\":[{\"contractId\":\"k1\",\"contractName\":\"造价咨询合同\",\"memberId\":\"m1\"},"
            + "{\"contractId\":\"k2\",\"contractName\":\"监理合同\",\"memberId\":\"m1\"}]}";

    @Test
    public void contractDetailShowsTheContractsFields() throws Exception {
        backend.answer("2526", CONTRACTS);
        backend.answer("2527", "{\"ret\":\"0\",\"object\":{\"contractId\":\"k2\",\"contractName\":\"监理合同\",\"contractNo\":\"HT-002\",\"cDate\":1765800000000,"
                + "\"memberId\":\"m1\",\"cId\":\"m1\",\"mans\":\"[{\\\"member_id\\\":\\\"m1\\\"},{\\\"member_id\\\":\\\"m2\\\"}]\"}}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "监理合同");
        Activity detail = Screens.next(list);
        assertEquals("k2", Screens.sent(backend, "2527").get("contractId"));
        Screens.tap(detail.getWindow().getDecorView(), "详情");
        awaitText(detail, "HT-002");
    }
}
