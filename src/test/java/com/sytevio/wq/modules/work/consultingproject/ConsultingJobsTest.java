package com.sytevio.wq.modules.work.consultingproject;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.github.mikephil.charting.charts.PieChart;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.component.SelectArrUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Activity open(Class<?> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** 咨询业务 → 查询 → the project of that title → 详情: the project's page, on its details tab. */
    private Activity projectDetails(String title) throws Exception {
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        Screens.tap(list.getWindow().getDecorView(), title);
        Activity project = Screens.next(list);
        Screens.tap(project.getWindow().getDecorView(), "详情");
        return project;
    }

    /** 待办 (两项编制任务) → 编制造价报告: the form that submits its record. */
    private Activity recordFormFromAToDo() throws Exception {
        backend.answer("2800", "{\"ret\":\"0\",\"list\":[{\"type\":2,\"bType\":4,\"name\":\"编制造价报告\",\"pTitle\":\"一号楼咨询\","
                + "\"planId\":\"pl1\",\"consultingProjectId\":\"11\"},{\"type\":2,\"bType\":4,\"name\":\"编制预算\",\"pTitle\":\"二号楼咨询\","
                + "\"planId\":\"pl2\",\"consultingProjectId\":\"12\"}]}");
        Activity todo = open(BusnissNeedToDoActivity.class);
        Screens.tap(todo.getWindow().getDecorView(), "编制造价报告");
        return Screens.next(todo);
    }

    /** 合同: 一份负责人不在通讯录中, 一份没有金额; 行无空行。 */
    @Test
    public void contractTabListsContracts() throws Exception {
        Screens.colleague("m2", "c1", "张工");
        backend.answer("2526", "{\"ret\":\"0\",\"list\":[{\"contractId\":\"k1\",\"contractName\":\"造价咨询合同\",\"status\":1,\"contractCost\":\"80万\",\"memberId\":\"m9\"},"
                + "{\"contractId\":\"k2\",\"contractName\":\"监理合同\",\"status\":1,\"memberId\":\"m2\"}]}");
        Activity screen = open(ConsultationProjectActivity.class);
        awaitText(screen, "造价咨询合同");
        awaitText(screen, "合同金额: 80万");
        awaitText(screen, "负责人: 张工");
        ListView rows = ((PullToRefreshListView) ((ConsultationProjectActivity) screen).getmContractFt().getView().findViewById(R.id.base_list_pl)).getRefreshableView();
        assertEquals("", Screens.blankLines(rows, "造价咨询合同") + Screens.blankLines(rows, "监理合同"));
    }

    /** 超级管理员看饼图 (在屏上, 有高度), 中心为各部门产值之和 (两位小数)。 */
    @Test
    public void statisticsTotalsTheDepartmentsOutput() throws Exception {
        backend.answer("2818", "{\"ret\":\"0\",\"object\":{\"role\":3,\"list\":[{\"tag\":\"一部\",\"amount\":1200.5},"
                + "{\"tag\":\"二部\",\"amount\":300}]}}");
        Activity screen = open(ConsultationProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "统计");
        PieChart pie = screen.findViewById(R.id.pie_chart);
        Screens.await("pie centre", () -> pie.getCenterText().length() > 0);
        assertEquals("累积总产值(元)\n1500.50", pie.getCenterText().toString());
        Rect seen = new Rect();
        assertTrue("the pie shows", pie.isShown() && pie.getHeight() > 0 && pie.getGlobalVisibleRect(seen));
        assertEquals("1", Screens.sent(backend, "2818").get("outputOrInvoiceType"));
        // each department's row: its swatch on the line of its name and amount, no blank line
        ListView rows = ((PullToRefreshListView) Screens.view(screen, R.id.pl_chart)).getRefreshableView();
        rows.setSelection(rows.getHeaderViewsCount());
        Screens.await("the rows under the pie", () -> Screens.texts(rows).contains("二部"));
        for (String[] dep : new String[][]{{"一部", "1200.50"}, {"二部", "300.00"}}) {
            ViewGroup row = (ViewGroup) Screens.row(rows, dep[0]);
            View swatch = row.findViewById(R.id.iv_color);
            assertTrue(dep[0] + " shows its swatch", swatch.isShown() && swatch.getWidth() > 0 && swatch.getHeight() > 0);
            ViewGroup line = (ViewGroup) swatch.getParent();
            assertTrue(Screens.texts(line), Screens.texts(line).contains(dep[0]) && Screens.texts(line).contains(dep[1]));
            assertEquals("", Screens.blankLines(row) + Screens.blankLines(line));
        }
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
        assertEquals("", Screens.blankLines(((PullToRefreshListView) Screens.view(screen, R.id.pl_business)).getRefreshableView(), "审核造价报告"));
        assertEquals("1", Screens.sent(backend, "2800").get("page"));
    }

    @Test
    public void permissionHoldersShowTheirPermissionCount() throws Exception {
        backend.answer("2500", "{\"ret\":\"0\",\"list\":[{\"memberId\":\"m2\",\"auths\":[1,2]}]}");
        Activity screen = open(PowerListActivity.class);
        awaitText(screen, "2个权限");
        assertEquals("1", Screens.sent(backend, "2500").get("page"));
    }

    /** 权限管理 → + → 权限设置: 选人、勾文号后保存, 服务端出错; 再点保存, 同一设置又发出一次。 */
    @Test
    public void aFailedPermissionSaveIsSentAgain() throws Exception {
        Screens.colleague("m2", "c1", "张工");
        Activity list = open(PowerListActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(list);
        Screens.tap(form.getWindow().getDecorView(), "权限人员");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ContactIntentData picked = new ContactIntentData();
        EnterpriseContact man = new EnterpriseContact();
        man.setsId("m2");
        picked.setAdminContact(man);
        ContactApplicationLogic.getInstance().setmAtData(picked);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Screens.tap(form.getWindow().getDecorView(), "文号");
        backend.answer("2501", "{\"ret\":\"-1\",\"msg\":\"服务繁忙\"}");
        Screens.tap(form.getWindow().getDecorView(), "保存");
        Screens.sent(backend, "2501");
        Screens.answersLand();
        backend.clear();
        backend.answer("2501", "{\"ret\":\"0\"}");
        Screens.tap(form.getWindow().getDecorView(), "保存");
        Map<String, String> sent = Screens.sent(backend, "2501");
        assertEquals("m2", sent.get("memberId"));
        assertEquals("1", sent.get("auths"));
    }

    @Test
    public void queryTabListsProjectsInProgress() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"status\":1,\"title\":\"一号楼造价咨询\"}]}");
        Activity screen = open(ConsultationProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "查询");
        awaitText(screen, "一号楼造价咨询");
        assertEquals("2", Screens.sent(backend, "2512").get("isProjectReported"));
    }

    /** 咨询业务 → 查询 → 一个项目 → 详情: 项目详情答来后, 名称、合同编号与预计完成时间列在详情页上。 */
    @Test
    public void aProjectsDetailTabShowsItsCompletionDate() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼造价咨询\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\"}]}");
        backend.answer("2518", "{\"ret\":\"0\",\"object\":{\"pjId\":\"12\",\"title\":\"二号楼造价咨询\",\"status\":1,\"cono\":\"HT-012\","
                + "\"prinId\":\"m1\",\"eDate\":1765800000000}}");
        Activity project = projectDetails("二号楼造价咨询");
        assertEquals("12", Screens.sent(backend, "2518").get("pjId"));
        awaitText(project, "HT-012");
        awaitText(project, "2025-12-15");
    }

    /** 查询 → 一个招投标项目 → 详情 (负责人): 项目地址与交易市场在各自页面填写后, 项目修改连同新地址与市场发出。 */
    @Test
    public void aProjectsAddressAndMarketAreChangedFromItsDetails() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼招标代理\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼招标代理\"}]}");
        backend.answer("2518", "{\"ret\":\"0\",\"object\":{\"pjId\":\"12\",\"coId\":\"c1\",\"title\":\"二号楼招标代理\",\"status\":1,\"prinId\":\"m1\","
                + "\"eDate\":1765800000000,\"isMarket\":2,\"cityName\":\"广东 深圳\",\"classifyName\":\"招标代理\",\"classifyCode\":\"3|01\"}}");
        Activity project = projectDetails("二号楼招标代理");
        Screens.sent(backend, "2518");

        Screens.tap(project.getWindow().getDecorView(), "项目地址");
        ShadowActivity.IntentForResult pick = shadowOf(project).getNextStartedActivityForResult();
        Activity address = Screens.start(pick.intent);
        Screens.type(address, R.id.tv_city_detail, "深南大道1号");
        Screens.tap(address.getWindow().getDecorView(), "确定");
        shadowOf(project).receiveResult(pick.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        Map<String, String> changed = Screens.sent(backend, "2511");
        assertEquals("address", changed.get("edName"));
        assertEquals("深南大道1号", changed.get("address"));

        Screens.tap(project.getWindow().getDecorView(), "交易市场");
        pick = shadowOf(project).getNextStartedActivityForResult();
        Activity market = Screens.start(pick.intent);
        Screens.tap(market.getWindow().getDecorView(), "进入交易市场");
        Screens.type(market, R.id.et_market_name, "市公共资源交易中心");
        Screens.tap(market.getWindow().getDecorView(), "完成");
        shadowOf(project).receiveResult(pick.intent, shadowOf(market).getResultCode(), shadowOf(market).getResultIntent());
        Screens.await("the market change", () -> backend.requests().stream().anyMatch(req -> "2511".equals(req.fields.get("itype"))
                && "market".equals(req.fields.get("edName")) && "市公共资源交易中心".equals(req.fields.get("market"))));
    }

    /** 查询 → 一个项目 → 记录: 八条记录只有第一条带链接 (造价月报); 逐步滚到底后, 复用的行不显示它的链接。 */
    @Test
    public void aRecordWithNoLinkShowsNoLink() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼造价咨询\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\"}]}");
        StringBuilder records = new StringBuilder("{\"ret\":\"0\",\"list\":[{\"name\":\"记录1\",\"reviewStatus\":1,\"url\":\"http://a.cn/1\",\"urlTitle\":\"造价月报\"}");
        for (int i = 2; i <= 8; i++) {
            records.append(",{\"name\":\"记录").append(i).append("\",\"reviewStatus\":1}");
        }
        backend.answer("2601", records.append("]}").toString());
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        Screens.tap(list.getWindow().getDecorView(), "二号楼造价咨询");
        Activity project = Screens.next(list);
        Screens.tap(project.getWindow().getDecorView(), "记录");
        awaitText(project, "造价月报");
        ListView rows = ((PullToRefreshListView) Screens.view(project, R.id.lv_cs_project_record)).getRefreshableView();
        for (int i = 0; i < 40 && !Screens.texts(rows).contains("记录8"); i++) {
            rows.scrollListBy(40);
        }
        assertTrue(Screens.texts(rows), Screens.texts(rows).contains("记录8") && !Screens.texts(rows).contains("造价月报"));
    }

    /** 查询 → 一个项目 → 记录 (两项成果) → 造价报告的 查看成果报告: 报告详情, 其头部如 head 所答。 */
    private Activity recordsReport(String head) throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼造价咨询\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\"}]}");
        backend.answer("2601", "{\"ret\":\"0\",\"list\":[{\"name\":\"造价报告\",\"reviewStatus\":1,\"bType\":\"4\",\"resultId\":\"res1\",\"coId\":\"c1\"},"
                + "{\"name\":\"预算报告\",\"reviewStatus\":1,\"bType\":\"4\",\"resultId\":\"res2\",\"coId\":\"c1\"}]}");
        backend.answer("2802", head);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        Screens.tap(list.getWindow().getDecorView(), "二号楼造价咨询");
        Activity project = Screens.next(list);
        Screens.tap(project.getWindow().getDecorView(), "记录");
        awaitText(project, "预算报告");
        ListView rows = ((PullToRefreshListView) Screens.view(project, R.id.lv_cs_project_record)).getRefreshableView();
        Screens.tap(Screens.row(rows, "造价报告"), "查看成果报告");
        Activity report = Screens.next(project);
        assertEquals("res1", Screens.sent(backend, "2802").get("businessId"));
        return report;
    }

    /** 记录 → 一项待提交的成果报告 → 提交报告: 提交连同该成果的业务编号与类型发出。 */
    @Test
    public void aRecordsReportIsSubmittedWithItsBusinessId() throws Exception {
        Activity report = recordsReport("{\"ret\":\"0\",\"object\":{\"rStatus\":1,\"notify\":0,\"name\":\"造价报告\",\"coId\":\"c1\"}}");
        Screens.tap(report.getWindow().getDecorView(), "提交报告");
        Map<String, String> sent = Screens.sent(backend, "2801");
        assertEquals("res1", sent.get("businessId"));
        assertEquals("4", sent.get("bType"));
    }

    /** 记录 → 一项待交付的成果报告 → 提交意见 → 提交 (未点过输入框): 意见连同该成果的业务编号与类型排队发出。 */
    @Test
    public void aRecordsDeliveryOpinionIsQueuedWithItsBusinessId() throws Exception {
        Activity report = recordsReport("{\"ret\":\"0\",\"object\":{\"rStatus\":1,\"notify\":1,\"name\":\"造价报告\",\"coId\":\"c1\"}}");
        Screens.tap(report.getWindow().getDecorView(), "提交意见");
        Activity opinion = Screens.next(report);
        Screens.tap(opinion.getWindow().getDecorView(), "提交");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(2801, queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("\"businessId\":\"res1\"") && queued.getParams().contains("\"bType\":4"));
    }

    private static final String CONTRACTS = "{\"ret\":\"0\",\"list\":[{\"contractId\":\"k1\",\"contractName\":\"造价咨询合同\",\"status\":1,\"memberId\":\"m1\"},"
            + "{\"contractId\":\"k2\",\"contractName\":\"监理合同\",\"status\":1,\"memberId\":\"m2\",\"gCoId\":\"c1\"}]}";

    private static final String MANS = "[{\\\"member_id\\\":\\\"m1\\\"},{\\\"member_id\\\":\\\"m2\\\"}]";

    private static final String CONTRACT_DETAIL = "{\"ret\":\"0\",\"object\":{\"contractId\":\"k2\",\"contractName\":\"监理合同\",\"contractNo\":\"HT-002\","
            + "\"cDate\":1765800000000,\"memberId\":\"m1\",\"cId\":\"m1\",\"mans\":\"" + MANS + "\","
            + "\"files\":\"[{\\\"name\\\":\\\"监理规划.pdf\\\",\\\"url\\\":\\\"f/1\\\",\\\"type\\\":4,\\\"fileSize\\\":\\\"2048\\\",\\\"cDate\\\":1765800000000},{\\\"name\\\":\\\"旁站记录.doc\\\",\\\"url\\\":\\\"f/2\\\",\\\"type\\\":4,\\\"fileSize\\\":\\\"2048\\\",\\\"cDate\\\":1765800000000}]\"}}";

    /** 合同 → 一份合同: 详情答来后合同编号列出; 负责人头像 (无头像时为占位图) 打开其名片; 合同文件 → 点一个文件, 开始下载它; 下载落地后再点, 以本应用的 FileProvider 地址打开它, 不再下载; 另一份合同里同名的文件 (地址不同) 点了下载它自己。 */
    @Test
    public void contractDetailShowsTheContractsFields() throws Exception {
        Screens.colleague("m2", "c1", "张工");
        backend.answer("831", "{\"ret\":\"0\",\"object\":{\"telephone\":\"13900000000\"}}");
        backend.answer("2526", CONTRACTS);
        backend.answer("2527", CONTRACT_DETAIL);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "监理合同");
        Activity detail = Screens.next(list);
        assertEquals("k2", Screens.sent(backend, "2527").get("contractId"));
        Screens.tap(detail.getWindow().getDecorView(), "详情");
        awaitText(detail, "HT-002");
        Screens.tapIcon(detail.getWindow().getDecorView(), R.id.iv_detail_logo);
        Activity card = Screens.next(detail);
        assertEquals("m2", ((EnterpriseContact) card.getIntent().getSerializableExtra("contact")).getMid());
        awaitText(card, "13900000000");
        Screens.tap(detail.getWindow().getDecorView(), "合同文件");
        Activity files = Screens.next(detail);
        Screens.tap(files.getWindow().getDecorView(), "监理规划.pdf");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals("监理规划.pdf", ((AttachmentData) download.getSerializableExtra("key_attach_op")).getName());
        backend.serve("/file/f/1", "监理规划".getBytes("UTF-8"));
        boolean[] landed = {false};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent done) {
                landed[0] |= done.getBooleanExtra("download_complete", false);
            }
        }, new IntentFilter("com.sytevio.wq.DownloadCountService"));
        Screens.runStartedService();
        Screens.await("the download landed", () -> landed[0]);
        Screens.tap(files.getWindow().getDecorView(), "监理规划.pdf");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a viewer started, last toast: " + ShadowToast.getTextOfLatestToast(), view != null && Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals("the app's own provider", "content://com.sytevio.wq.fileprovider", view.getData().getScheme() + "://" + view.getData().getAuthority());
        assertEquals("no second download", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // 造价咨询合同 has a file of the same name at its own address: tapping it downloads that one
        backend.answer("2527", CONTRACT_DETAIL.replace("k2", "k1").replace("HT-002", "HT-001").replace("f/1", "f/9"));
        Screens.tap(list.getWindow().getDecorView(), "造价咨询合同");
        Activity other = Screens.next(list);
        Screens.tap(other.getWindow().getDecorView(), "详情");
        awaitText(other, "HT-001");
        Screens.tap(other.getWindow().getDecorView(), "合同文件");
        Activity otherFiles = Screens.next(other);
        Screens.tap(otherFiles.getWindow().getDecorView(), "监理规划.pdf");
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("its own download, last started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), own != null);
        assertEquals("f/9", ((AttachmentData) own.getSerializableExtra("key_attach_op")).getUrl());
    }

    /** Two dynamics (2820 and 2530 answer them alike), the first with two replies. */
    private static final String DYNAMICS = "{\"ret\":\"0\",\"list\":[{\"rpId\":\"2\",\"mid\":\"m1\",\"content\":\"首付款已到\",\"cDate\":\"1765800000000\",\"childReplys\":\"["
            + "{\\\"rpId\\\":\\\"3\\\",\\\"mid\\\":\\\"m3\\\",\\\"content\\\":\\\"收到\\\"},{\\\"rpId\\\":\\\"4\\\",\\\"mid\\\":\\\"m3\\\",\\\"content\\\":\\\"已开票\\\"}]\"},"
            + "{\"rpId\":\"1\",\"mid\":\"m1\",\"content\":\"合同已签\",\"cDate\":\"1765800000000\"}]}";

    /** The reply 收到 tapped: 回复进展 opens, its @ list the two members of the mans (member_id m1, m2). */
    private static void aReplyAtsBothMembers(Activity screen) throws Exception {
        Screens.tap(screen.getWindow().getDecorView(), "收到");
        Intent reply = Screens.next(screen).getIntent();
        assertEquals("回复进展", reply.getStringExtra("title"));
        assertEquals("[{\"mid\":\"m1\"},{\"mid\":\"m2\"}]", reply.getStringExtra("atMans"));
    }

    /** 合同 → 一份有两名成员的合同 → 动态 → 一条回复; 长按一条动态: 复制它的内容, 删除它。 */
    @Test
    public void aReplyToAContractsDynamicAtsItsMembers() throws Exception {
        Screens.colleague("m1", "c1", "王工");
        backend.answer("2526", CONTRACTS);
        backend.answer("2527", CONTRACT_DETAIL);
        backend.answer("2820", DYNAMICS);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "监理合同");
        Activity detail = Screens.next(list);
        awaitText(detail, "2人");
        Screens.tap(detail.getWindow().getDecorView(), "动态");
        aReplyAtsBothMembers(detail);
        Screens.longPress(detail.getWindow().getDecorView(), "王工");
        Screens.tap(Screens.dialog(), "复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("首付款已到", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.longPress(detail.getWindow().getDecorView(), "王工");
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("2", Screens.sent(backend, "2822").get("rpId"));
    }

    /** 查询 (一个已完成、负责人不在通讯录中, 一个进行中的项目, 行无空行) → 有两名成员的那个 → 沟通 → 一条回复; 长按一条沟通删除它。 */
    @Test
    public void aReplyToAProjectsCommunicationAtsItsMembers() throws Exception {
        Screens.colleague("m1", "c1", "王工");
        EnterpriseContact prin = new EnterpriseContact();
        prin.setMid("m2");
        prin.setCoId("c1");
        prin.setmName("张工");
        prin.setDepartment_name("造价部");
        prin.setContact_id("m2|c1");
        SytevioApplication.getInstance().getDbUtil().save(prin, true);
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":4,\"title\":\"一号楼造价咨询\",\"prinId\":\"m9\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\",\"cId\":\"m1\",\"prinId\":\"m2\",\"mans\":\"" + MANS + "\"}]}");
        backend.answer("2530", DYNAMICS);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        ListView rows = ((PullToRefreshListView) Screens.view(list, R.id.pl_cs_project)).getRefreshableView();
        Screens.await("the projects", () -> Screens.texts(rows).contains("已完成") && Screens.texts(rows).contains("造价部"));
        assertEquals("", Screens.blankLines(rows, "一号楼造价咨询"));
        assertEquals("", Screens.blankLines(rows, "二号楼造价咨询"));
        Screens.tap(list.getWindow().getDecorView(), "二号楼造价咨询");
        Activity project = Screens.next(list);
        Screens.tap(project.getWindow().getDecorView(), "沟通");
        aReplyAtsBothMembers(project);
        Screens.longPress(project.getWindow().getDecorView(), "王工");
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("2", Screens.sent(backend, "2532").get("rpId"));
    }

    /** 合同 → 搜索: 空框时按钮打开筛选 (合同金额范围) → 确定, 按范围查; 再按名称搜到的合同 (无金额、负责人不在通讯录中) 列在屏幕上, 行无空行。 */
    @Test
    public void contractSearchListsTheFoundContracts() throws Exception {
        backend.answer("2533", CONTRACTS);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        // with the box empty, the bar's button opens the filter
        Screens.tap(Screens.view(search, R.id.search_bar_btn_ib_search), "搜索");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.type(filter, R.id.et_left, "1000");
        Screens.type(filter, R.id.et_right, "50000");
        backend.clear();
        Screens.tap(filter, "确定");
        Map<String, String> filtered = Screens.sent(backend, "2533");
        assertEquals("1000", filtered.get("minContractCost"));
        assertEquals("50000", filtered.get("maxContractCost"));
        Screens.type(search, R.id.search_bar_btn_et_input, "合同");
        backend.clear();
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        awaitText(search, "造价咨询合同");
        awaitText(search, "监理合同");
        assertEquals("合同", Screens.sent(backend, "2533").get("contractName"));
        ListView rows = ((PullToRefreshListView) Screens.view(search, R.id.base_list_pl)).getRefreshableView();
        assertEquals("", Screens.blankLines(rows, "造价咨询合同") + Screens.blankLines(rows, "监理合同"));
    }

    /** 咨询业务 → + → 新建合同: 名称、合同类别 (投标信息里的 contract_type)、单位与费用齐全后排队发出。 */
    @Test
    public void aNewContractIsQueuedWithItsType() throws Exception {
        backend.answer("2523", "{\"ret\":\"0\",\"list\":[{\"tagId\":1,\"tagKey\":\"contract_type\",\"tagValue\":\"造价咨询\",\"status\":\"1\"},"
                + "{\"tagId\":2,\"tagKey\":\"contract_type\",\"tagValue\":\"招标代理\",\"status\":\"1\"},"
                + "{\"tagId\":3,\"tagKey\":\"contract_type\",\"tagValue\":\"已停用类别\",\"status\":\"2\"}]}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新建合同");
        Activity form = Screens.next(list);
        EditText title = Screens.view(form, R.id.contract_title);
        title.requestFocus();
        shadowOf(form).setCurrentFocus(title);
        Screens.type(form, R.id.contract_title, "市政造价合同");
        Screens.tap(form.getWindow().getDecorView(), "合同类别");
        Screens.await("the types", () -> ShadowDialog.getLatestDialog() != null);
        Screens.tap(Screens.dialog(), "招标代理");
        Screens.tap(form.getWindow().getDecorView(), "单位名称");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("name", "市政集团"));
        Screens.tap(form.getWindow().getDecorView(), "合同费用");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("name", "500000"));
        Screens.tap(form.getWindow().getDecorView(), "确定");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(2525, queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("市政造价合同") && queued.getParams().contains("市政集团")
                && queued.getParams().contains("\"contractTypeId\":\"2\""));
    }

    /** 咨询业务 → + → 新建合同 → 返回, 没有输入框有焦点: 表单关闭, 不崩溃。 */
    @Test
    public void aNewContractFormClosesByBackWithNothingFocused() throws Exception {
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新建合同");
        Activity form = Screens.next(list);
        Screens.tapIcon(form.getWindow().getDecorView(), R.id.topbanner_button_left);
        assertTrue(form.isFinishing());
    }

    /** 咨询业务 → 查询 → 搜索: 按项目名称搜到的项目列在屏幕上。 */
    @Test
    public void projectSearchListsTheFoundProjects() throws Exception {
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"status\":1,\"title\":\"一号楼造价咨询\",\"prinId\":\"m9\"},"
                + "{\"pjId\":\"12\",\"status\":1,\"title\":\"二号楼造价咨询\"}]}");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        Screens.type(search, R.id.search_bar_btn_et_input, "造价");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        awaitText(search, "一号楼造价咨询");
        awaitText(search, "二号楼造价咨询");
        assertEquals("", Screens.blankLines(((PullToRefreshListView) Screens.view(search, R.id.pl_cs_list)).getRefreshableView(), "一号楼造价咨询"));
        assertEquals("造价", Screens.sent(backend, "2512").get("title"));
    }

    /** 待办 → 一项编制任务 → 提交记录: 附件与说明齐全后, 成果记录连同任务的计划排队发出。 */
    @Test
    public void aRecordIsQueuedFromAToDo() throws Exception {
        Activity form = recordFormFromAToDo();
        File file = new File(form.getFilesDir(), "report.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // the "+" cell of the picture grid
        GridView files = (GridView) ((ViewGroup) Screens.view(form, R.id.llPic)).getChildAt(0);
        Screens.tapIcon(files, 0);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        SelectArrUtil.getInstance().addImage(file.getPath());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Screens.type(form, R.id.et_common_content, "初稿已完成");
        Screens.tap(form.getWindow().getDecorView(), "提交");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(2600, queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("pl1") && queued.getParams().contains("初稿已完成"));
    }

    /** 咨询业务 → + → 上传资料: 两位默认审批人删去一位 (删除键, 再点其人) 后提交, 资料只交留下的那位审批。 */
    @Test
    public void anApproverRemovedFromADocumentIsNotSentAsItsReviewer() throws Exception {
        Screens.colleague("m2", "c1", "王工");
        Screens.colleague("m3", "c1", "李工");
        backend.answer("1831", "{\"ret\":\"0\",\"object\":{\"approvalMans\":\"[{\\\"mid\\\":\\\"m2\\\"},{\\\"mid\\\":\\\"m3\\\"}]\","
                + "\"approvalNotifyMans\":\"[]\"}}");
        backend.answer("2700", "{\"ret\":\"0\",\"list\":[{\"classifyId\":1,\"classifyName\":\"造价资料\",\"code\":\"01\",\"gCoId\":\"c1\",\"level\":\"1\","
                + "\"status\":\"1\",\"child\":\"[]\"},{\"classifyId\":2,\"classifyName\":\"监理资料\",\"code\":\"02\",\"gCoId\":\"c1\",\"level\":\"1\","
                + "\"status\":\"1\",\"child\":\"[]\"}]}");
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼造价咨询\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\"}]}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上传资料");
        Activity form = Screens.next(list);
        awaitText(form, "李工");
        Screens.sent(backend, "2700");

        Screens.tap(form.getWindow().getDecorView(), "关联项目");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity projects = Screens.start(pick.intent);
        Screens.tap(projects.getWindow().getDecorView(), "二号楼造价咨询");
        shadowOf(form).receiveResult(pick.intent, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
        Screens.tap(form.getWindow().getDecorView(), "资料类别");
        Screens.tap(Screens.dialog(), "确定");
        GridView files = (GridView) ((ViewGroup) Screens.view(form, R.id.llPic)).getChildAt(0);
        Screens.tapIcon(files, 0);
        ShadowActivity.IntentForResult attach = shadowOf(form).getNextStartedActivityForResult();
        File file = new File(form.getFilesDir(), "budget.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        SelectArrUtil.getInstance().addImage(file.getPath());
        shadowOf(form).receiveResult(attach.intent, Activity.RESULT_OK, null);
        Screens.type(form, R.id.et_common_title_name, "预算书");

        // the approver grid: 王工, 李工, the add cell, then the delete cell
        Screens.tapIcon((GridView) Screens.view(form, R.id.sc_approval_man), 3);
        Screens.tap(form.getWindow().getDecorView(), "王工");
        Screens.tap(form.getWindow().getDecorView(), "提交");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(2600, queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("\"consultingProjectId\":\"12\"")
                && queued.getParams().contains("\"resultReviewer\":\"m3\""));
    }

    /** 待办 → 编制任务 → 提交记录 with two large photos that can't be decoded (需原生图形): they go up as they are and the record is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordWithLargeUndecodablePhotosIsSent() throws Exception {
        Activity form = recordFormFromAToDo();
        GridView files = (GridView) ((ViewGroup) Screens.view(form, R.id.llPic)).getChildAt(0);
        Screens.tapIcon(files, 0);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        for (String name : new String[]{"site1.jpg", "site2.jpg"}) {
            File photo = new File(form.getFilesDir(), name);
            Files.write(photo.toPath(), new byte[400 * 1024]);
            SelectArrUtil.getInstance().addImage(photo.getPath());
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Screens.type(form, R.id.et_common_content, "现场照片");
        Screens.tap(form.getWindow().getDecorView(), "提交");
        Screens.fileOnServer(backend, "u1");
        Screens.runStartedService();
        Map<String, String> record = Screens.sent(backend, "2600");
        assertTrue(record.toString(), record.toString().contains("pl1") && record.toString().contains("u1"));
    }

    /** 待办 → 一项审核 → 报告详情 → 评审报告: 选定评审结果并写意见后, 评审连同报告排队发出。 */
    @Test
    public void aReviewIsQueuedWithItsResult() throws Exception {
        backend.answer("2800", "{\"ret\":\"0\",\"list\":[{\"type\":2,\"bType\":4,\"businessId\":\"r1\",\"name\":\"审核造价报告\",\"pTitle\":\"一号楼咨询\"},"
                + "{\"type\":2,\"bType\":4,\"businessId\":\"r2\",\"name\":\"审核预算\",\"pTitle\":\"二号楼咨询\"}]}");
        backend.answer("2802", "{\"ret\":\"0\",\"object\":{\"rStatus\":1,\"notify\":0,\"name\":\"造价报告\",\"mId\":\"m2\",\"coId\":\"c1\","
                + "\"comment\":\"初稿\",\"resultReviewer\":[{\"member_name\":\"李工\"},{\"member_name\":\"王工\"}]}}");
        Screens.colleague("m2", "c1", "张工");
        Activity todo = open(BusnissNeedToDoActivity.class);
        Screens.tap(todo.getWindow().getDecorView(), "审核造价报告");
        Activity report = Screens.next(todo);
        assertEquals("r1", Screens.sent(backend, "2802").get("businessId"));
        // the report's own row (cs_project_record_item): its submitter and reviewers, no blank line
        ListView rows = ((PullToRefreshListView) Screens.view(report, R.id.lv_report_progress)).getRefreshableView();
        Screens.await("the report's row", () -> Screens.texts(rows).contains("张工") && Screens.texts(rows).contains("李工,王工"));
        assertEquals("", Screens.blankLines((ViewGroup) rows.getChildAt(rows.getHeaderViewsCount())));
        Screens.tap(report.getWindow().getDecorView(), "评审报告");
        Activity review = Screens.next(report);
        Screens.tap(review.getWindow().getDecorView(), "评审结果");
        Screens.tap(Screens.dialog(), "通过");
        EditText opinion = Screens.view(review, R.id.et_review_conntent);
        shadowOf(review).setCurrentFocus(opinion);
        Screens.type(review, R.id.et_review_conntent, "数据无误");
        Screens.tap(review.getWindow().getDecorView(), "提交");
        WaitSendData queued = SytevioApplication.getInstance().getDbUtil().findTop(WaitSendData.class);
        assertEquals(2801, queued.getItype().intValue());
        assertTrue(queued.getParams(), queued.getParams().contains("\"businessId\":\"r1\"") && queued.getParams().contains("数据无误")
                && queued.getParams().contains("\"rStatus\":1"));
    }

    /** 咨询业务 → + → 新建项目: 名称、完成时间、负责人、委托单位 (单位信息页填写) 与业务类别齐全后, 项目连同咨询范围、交代事项与实施难点发出。 */
    @Test
    public void aNewProjectIsSentWithItsFields() throws Exception {
        backend.answer("2520", "{\"ret\":\"0\",\"list\":[{\"classifyId\":1,\"classifyName\":\"造价咨询\",\"code\":\"01\",\"coId\":\"c1\",\"level\":\"1\",\"status\":\"1\"},"
                + "{\"classifyId\":11,\"classifyName\":\"预算编制\",\"code\":\"0101\",\"coId\":\"c1\",\"level\":\"2\",\"status\":\"1\"},"
                + "{\"classifyId\":12,\"classifyName\":\"结算审核\",\"code\":\"0102\",\"coId\":\"c1\",\"level\":\"2\",\"status\":\"1\"}]}");
        backend.answer("2510", "{\"ret\":\"0\",\"object\":{\"pjId\":\"13\"}}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新建项目");
        Activity form = Screens.next(list);
        Screens.type(form, R.id.et_cs_project_name, "三号楼造价咨询");
        Screens.tap(form.getWindow().getDecorView(), "预计完成时间");
        Screens.tap(Screens.dialog(), "确定");

        Screens.tap(form.getWindow().getDecorView(), "项目负责人");
        ShadowActivity.IntentForResult admin = shadowOf(form).getNextStartedActivityForResult();
        ContactIntentData picked = new ContactIntentData();
        EnterpriseContact man = new EnterpriseContact();
        man.setsId("m2");
        picked.setAdminContact(man);
        ContactApplicationLogic.getInstance().setmAtData(picked);
        shadowOf(form).receiveResult(admin.intent, Activity.RESULT_OK, null);

        Screens.tap(form.getWindow().getDecorView(), "委托单位");
        ShadowActivity.IntentForResult unit = shadowOf(form).getNextStartedActivityForResult();
        Activity company = Screens.start(unit.intent);
        Screens.type(company, R.id.et_cs_company_name, "市政集团");
        Screens.type(company, R.id.et_cs_admin_nam, "周工");
        Screens.type(company, R.id.et_cs_admin_phone, "13900000000");
        Screens.tap(company.getWindow().getDecorView(), "保存");
        shadowOf(form).receiveResult(unit.intent, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        Screens.type(form, R.id.et_cs_project_fanwei, "全过程造价咨询");
        Screens.type(form, R.id.et_cs_project_jiaodai, "按月报送进度");
        Screens.type(form, R.id.et_cs_project_nandian, "工期紧");

        Screens.await("the project classes", () -> SytevioApplication.getInstance().getDbUtil().findAll(FileRootData.class).size() == 3);
        Screens.tap(form.getWindow().getDecorView(), "业务类别");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "提交");
        Map<String, String> sent = Screens.sent(backend, "2510");
        assertEquals("三号楼造价咨询", sent.get("title"));
        assertEquals("11", sent.get("classifyId"));
        assertEquals("m2", sent.get("memberId"));
        assertTrue(sent.get("units"), sent.get("units").contains("市政集团") && sent.get("units").contains("13900000000"));
        assertEquals("全过程造价咨询", sent.get("consultScope"));
        assertEquals("按月报送进度", sent.get("clientItems"));
        assertEquals("工期紧", sent.get("implementDifficulty"));
    }

    /** 查询 → 长按自己负责的项目 → 完成: 项目完成后查询列表仍开着。 */
    @Test
    public void aProjectCompletedFromTheListKeepsTheListOpen() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"status\":1,\"title\":\"一号楼造价咨询\",\"prinId\":\"m1\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":1,\"title\":\"二号楼造价咨询\",\"prinId\":\"m1\"}]}");
        backend.answer("2513", "{\"ret\":\"0\",\"object\":{\"pjId\":\"11\"}}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        Screens.longPress(list.getWindow().getDecorView(), "一号楼造价咨询");
        Screens.tap(Screens.dialog(), "完成");
        assertEquals("11", Screens.sent(backend, "2513").get("pjId"));
        Screens.await("the completion", () -> "项目已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the list stays open", list.isFinishing());
    }

    /** 合同: 满页15份, 滑到底要第2页; 第2页答错后再滑到底, 再要第2页。 */
    @Test
    public void aContractPageThatFailedIsAskedForAgain() throws Exception {
        StringBuilder contracts = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            contracts.append(i == 1 ? "" : ",").append("{\"contractId\":\"k" + i + "\",\"contractName\":\"合同" + i + "\",\"status\":1}");
        }
        backend.answer("2526", "{\"ret\":\"0\",\"list\":[" + contracts + "]}");
        Activity screen = open(ConsultationProjectActivity.class);
        awaitText(screen, "合同1");
        Screens.answersLand();
        View rows = ((PullToRefreshListView) ((ConsultationProjectActivity) screen).getmContractFt().getView().findViewById(R.id.base_list_pl)).getRefreshableView();
        backend.answer("2526", "{\"ret\":\"-1\",\"msg\":\"服务器忙\"}");
        backend.clear();
        for (int i = 0; i < 10 && backend.requests().isEmpty(); i++) {
            Screens.drag(rows, -0.2f);
            Screens.answersLand();
        }
        assertEquals("2", Screens.sent(backend, "2526").get("page"));
        backend.clear();
        Screens.drag(rows, -0.2f);
        assertEquals("2", Screens.sent(backend, "2526").get("page"));
    }

    /** 查询: 一个项目没有状态, 一个状态未知; 两行都列出。 */
    @Test
    public void projectsWithNoOrAnUnknownStatusAreListed() throws Exception {
        backend.answer("2512", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"11\",\"coId\":\"c1\",\"title\":\"一号楼造价咨询\"},"
                + "{\"pjId\":\"12\",\"coId\":\"c1\",\"status\":9,\"title\":\"二号楼造价咨询\"}]}");
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "查询");
        awaitText(list, "一号楼造价咨询");
        awaitText(list, "二号楼造价咨询");
    }

    /** 统计 → 筛选 → 统计口径 按部门 → 确定: 统计连同所选口径发出。 */
    @Test
    public void statisticsAreAskedForInTheChosenScope() throws Exception {
        Activity screen = open(ConsultationProjectActivity.class);
        Screens.tap(screen.getWindow().getDecorView(), "统计");
        Screens.sent(backend, "2818");
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter, "按部门");
        backend.clear();
        Screens.tap(filter, "确定");
        assertEquals("2", Screens.sent(backend, "2818").get("aType"));
    }

    /** 合同 → 自己负责的一份 (看过一次, 详情存在本机) → 详情, 服务器的详情还在路上 → 完成合同: 合同状态改为完成发出。 */
    @Test
    public void aContractIsCompletedFromItsDetails() throws Exception {
        backend.answer("2526", CONTRACTS);
        backend.answer("2527", CONTRACT_DETAIL);
        Activity list = open(ConsultationProjectActivity.class);
        Screens.tap(list.getWindow().getDecorView(), "监理合同");
        Screens.next(list).onBackPressed();
        Screens.answersLand();
        CompletableFuture<Void> late = backend.hold("2527");
        Screens.tap(list.getWindow().getDecorView(), "监理合同");
        Activity detail = Screens.next(list);
        Screens.tap(detail.getWindow().getDecorView(), "详情");
        awaitText(detail, "HT-002");
        Screens.tap(detail.getWindow().getDecorView(), "完成合同");
        Map<String, String> sent = Screens.sent(backend, "2563");
        late.complete(null);
        assertEquals("k2", sent.get("contractId"));
        assertEquals("3", sent.get("contractStatus"));
    }
}
