package cn.dorbetec.bgymodule.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;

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

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import standin.BackendStandIn;

/** 企业级页面选项目: 从本地项目里选一个, 进入该页面的项目版。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProjectPickTest {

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

    @After
    public void noRights() {
        SytevioApplication.permissionProject.clear();
    }

    @Test
    public void aPickedProjectOpensTheProjectVersionOfThePage() throws Exception {
        WorkerProject project = new WorkerProject();
        project.setPjId("p7");
        project.setTitle("凤凰城");
        project.setIsBgy(1);
        project.setPjSaveType(1);
        SytevioApplication.getInstance().getDbUtil().save(project);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectRandomSelectActivity.class);
        intent.putExtra("CONSTANT_TYPE", PageEnum.PAGE_ENV.value());
        Activity pick = Screens.start(intent);
        Screens.tap(pick.getWindow().getDecorView(), "凤凰城");
        assertEquals("p7", ContactApplicationLogic.gWorkerPjId());
        assertTrue(Screens.next(pick) instanceof EnvProjectActivity);
    }

    /** 选项目 → 搜索: 按名称搜到的项目列在屏幕上, 选中即进入该页面的项目版; 有备注与无备注的行都无空行, 备注比行长时名称照样显示。 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProjectFoundBySearchOpensTheProjectVersionOfThePage() throws Exception {
        String longRemarks = "一期主体结构在建, 二期土方开挖完成, 三期正在办理规划报批手续, 预计明年开工";
        for (String[] p : new String[][]{{"p7", "凤凰城", "一期在建"}, {"p8", "海湾城", null}, {"p9", "海湾花园", longRemarks}}) {
            WorkerProject project = new WorkerProject();
            project.setPjId(p[0]);
            project.setTitle(p[1]);
            project.setIsBgy(1);
            project.setPjSaveType(1);
            project.setRemarks(p[2]);
            SytevioApplication.getInstance().getDbUtil().save(project);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectRandomSelectActivity.class);
        intent.putExtra("CONSTANT_TYPE", PageEnum.PAGE_ENV.value());
        Activity pick = Screens.start(intent);
        RecyclerView rows = Screens.view(pick, R.id.recyclerview);
        Screens.await("the projects", () -> Screens.texts(rows).contains("海湾城") && Screens.texts(rows).contains("海湾花园"));
        assertEquals("", Screens.blankLines(rows, "凤凰城") + Screens.blankLines(rows, "海湾城") + Screens.blankLines(rows, "海湾花园"));
        int nameWidth = Screens.row(rows, "海湾花园").findViewById(R.id.tvProjectName).getWidth();
        assertTrue("the name is " + nameWidth + " px wide", nameWidth > 0);
        Screens.tap(pick.getWindow().getDecorView(), "搜索");
        Activity search = Screens.next(pick);
        Screens.type(search, R.id.etSearch, "海湾");
        Screens.awaitText(search, "海湾城");
        assertFalse(Screens.texts(search.getWindow().getDecorView()).contains("凤凰城"));
        Screens.awaitText(search, "海湾花园");
        RecyclerView found = Screens.view(search, R.id.recyclerview);
        assertEquals("", Screens.blankLines(found, "海湾城") + Screens.blankLines(found, "海湾花园"));
        Screens.tap(search.getWindow().getDecorView(), "海湾花园");
        assertEquals("p9", ContactApplicationLogic.gWorkerPjId());
        assertTrue(Screens.next(search) instanceof EnvProjectActivity);
    }

    /** 智慧工地项目 (工作台横幅的统计, BannerChartView 打开此页): 已实施与未实施的项目数; 更多项目 → 企业的项目列表。 */
    @Test
    public void smartSiteStatisticsLeadToTheCompanysProjects() throws Exception {
        backend.answer("3033", "{\"ret\":\"0\",\"object\":{\"wiseCnt\":3,\"unwiseCnt\":1,\"areaStatsList\":["
                + "{\"departmentName\":\"华南区域\",\"totalCnt\":3},{\"departmentName\":\"华东区域\",\"totalCnt\":1}]}}");
        backend.answer("3007", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号楼\"},{\"pjId\":\"p2\",\"title\":\"二号楼\"}]}");
        Activity site = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectSmartSiteActivity.class));
        Screens.await("the counts", () -> Screens.texts(site.getWindow().getDecorView()).contains("已实施智慧工地的项目 | 3 | 未实施智慧工地的项目 | 1"));
        Screens.tap(site.getWindow().getDecorView(), "更多项目");
        Activity more = Screens.next(site);
        Screens.await("projects", () -> Screens.texts(more.getWindow().getDecorView()).contains("一号楼")
                && Screens.texts(more.getWindow().getDecorView()).contains("二号楼"));
    }

    /**
     * 项目详情 → 标段 → + → 新增标段 (项目模式, 有项目设置权限): 标段列在屏幕上; 选分期, 填编号与名称, 选施工与监理单位后保存,
     * 标段连同所选各项发出。
     */
    @Test
    public void aBidSectionIsAddedFromTheProjectsSections() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        SytevioApplication.permissionProject.add("p_ProjectSetup");
        backend.answer("3005", "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号楼\",\"stageList\":["
                + "{\"stageId\":\"s1\",\"stageName\":\"一期\",\"sectionList\":[{},{}]}]}}");
        backend.answer("3043", "{\"ret\":\"0\",\"list\":[{\"sectionId\":1,\"sectionName\":\"一标段\"},"
                + "{\"sectionId\":2,\"sectionName\":\"二标段\"}]}");
        backend.answer("3044", "{\"ret\":\"0\",\"list\":[{\"stageId\":\"s1\",\"stageName\":\"一期\"},{\"stageId\":\"s2\",\"stageName\":\"二期\"}]}");
        backend.answer("3041", "{\"ret\":\"0\",\"list\":[{\"teamId\":\"t1\",\"name\":\"华建集团\"},{\"teamId\":\"t2\",\"name\":\"中监公司\"}]}");
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("CONSTANT_ID", "p1"));
        Screens.awaitText(detail, "2标段");
        Screens.tap(detail.getWindow().getDecorView(), "标段");
        Activity sections = Screens.next(detail);
        Screens.awaitText(sections, "一标段");
        Screens.awaitText(sections, "二标段");
        assertEquals("", Screens.blankLines(Screens.view(sections, R.id.recyclerview), "一标段"));
        assertEquals("p1", Screens.sent(backend, "3043").get("pjId"));

        Screens.tapIcon(sections.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(sections);
        Screens.sent(backend, "3044");
        Screens.tap(form.getWindow().getDecorView(), "分期");
        Screens.tap(Screens.dialog(), "二期");
        Screens.type(form, R.id.etCode, "BD-03");
        Screens.type(form, R.id.etName, "三标段");
        pickCompany(form, "施工单位", "华建集团");
        pickCompany(form, "监理单位", "中监公司");
        Screens.tap(form.getWindow().getDecorView(), "保存");
        Map<String, String> sent = Screens.sent(backend, "3040");
        assertEquals("s2", sent.get("stageId"));
        assertEquals("BD-03", sent.get("sectionCode"));
        assertEquals("三标段", sent.get("sectionName"));
        assertEquals("t1", sent.get("constructionTeamId"));
        assertEquals("t2", sent.get("supervisorTeamId"));
    }

    /** 新增标段 tapped before its stages have come: 分期 offers nothing yet, and once they have come it offers them. */
    @Test
    public void stagesThatComeLateCanStillBePicked() throws Exception {
        backend.answer("3044", "{\"ret\":\"0\",\"list\":[{\"stageId\":\"s1\",\"stageName\":\"一期\"},{\"stageId\":\"s2\",\"stageName\":\"二期\"}]}");
        CompletableFuture<Void> stages = backend.hold("3044");
        Activity form = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectBidQueryActivity.class).putExtra("CONSTANT_ID", "p1"));
        Screens.sent(backend, "3044");
        Screens.tap(form.getWindow().getDecorView(), "分期");
        ShadowDialog.getLatestDialog().onBackPressed();
        stages.complete(null);
        Screens.answersLand();
        Screens.tap(form.getWindow().getDecorView(), "分期");
        Screens.tap(Screens.dialog(), "二期");
        assertEquals("二期", ((TextView) Screens.view(form, R.id.tvPhase)).getText().toString());
    }

    /** The row opens the unit list; the tapped unit comes back to the form. */
    private static void pickCompany(Activity form, String row, String company) throws Exception {
        Screens.tap(form.getWindow().getDecorView(), row);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity companies = Screens.start(pick.intent);
        Screens.tap(companies.getWindow().getDecorView(), company);
        shadowOf(form).receiveResult(pick.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
    }
}
