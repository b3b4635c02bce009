package cn.dorbetec.bgymodule.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    /** 项目详情 → 标段 (ProjectDetailActivity 以项目 id 与分期页打开): 各标段都列在屏幕上。 */
    @Test
    public void bidSectionsAreListed() throws Exception {
        backend.answer("3043", "{\"ret\":\"0\",\"list\":[{\"sectionId\":1,\"sectionName\":\"一标段\"},"
                + "{\"sectionId\":2,\"sectionName\":\"二标段\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectBidCompanyListActivity.class);
        intent.putExtra("CONSTANT_ID", "p1");
        intent.putExtra("CONSTANT_TYPE", PageEnum.PAGE_PROJECT_DETAIL_STAGE.value());
        Activity sections = Screens.start(intent);
        Screens.await("both sections", () -> Screens.texts(sections.getWindow().getDecorView()).contains("一标段")
                && Screens.texts(sections.getWindow().getDecorView()).contains("二标段"));
        assertEquals("p1", Screens.sent(backend, "3043").get("pjId"));
    }
}
