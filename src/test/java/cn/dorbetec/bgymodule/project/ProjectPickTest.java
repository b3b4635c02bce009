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

/** 企业级页面选项目: 从本地项目里选一个, 进入该页面的项目版。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProjectPickTest {

    @Before
    public void login() throws Exception {
        Screens.backend("stubs/backend/start-answers.json");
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
}
