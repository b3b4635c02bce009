package com.sytevio.wq.modules.work.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 任务: 列表 → 详情进展; 勾选完成 / 取消勾选重启。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TaskTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    private Activity taskList(int status) throws Exception {
        backend.answer("" + RequestType.GET_TASK_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"tkId\":\"t1\",\"title\":\"浇筑楼板\","
                + "\"gCoId\":\"c9\",\"prinName\":\"张三\",\"status\":" + status + "},"
                + "{\"tkId\":\"t2\",\"title\":\"外墙保温\",\"gCoId\":\"c1\",\"prinName\":\"李四\",\"status\":2}]}");
        backend.answer("" + RequestType.TASK_COMPLETE.order(), "{\"ret\":\"0\",\"object\":{\"tkId\":\"t1\"}}");
        backend.answer("" + RequestType.TASK_RESTART.order(), "{\"ret\":\"0\",\"object\":{\"tkId\":\"t1\"}}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class));
        Screens.await("the task", () -> Screens.texts(list.getWindow().getDecorView()).contains("张三负责"));
        return list;
    }

    @Test
    public void aTaskFromTheListOpensWithItsProgress() throws Exception {
        Activity list = taskList(2);
        assertEquals("c1", Screens.sent(backend, "" + RequestType.GET_TASK_LIST.order()).get("mCoId"));
        Screens.tap(list.getWindow().getDecorView(), "浇筑楼板");
        assertTrue(Screens.next(list) instanceof TaskDetailActivity);
        assertEquals("t1", Screens.sent(backend, "" + RequestType.GET_TASK_PROGRESS.order()).get("tkId"));
    }

    @Test
    public void tickingCompletesAnOpenTaskAndRestartsADoneOne() throws Exception {
        Activity list = taskList(2);
        View tick = Screens.view(list, R.id.ivSelect);
        tick.performClick();
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> complete = Screens.sent(backend, "" + RequestType.TASK_COMPLETE.order());
        assertEquals("t1", complete.get("tkId"));
        assertEquals("the task's own company", "c9", complete.get("mCoId"));

        list = taskList(3);
        Screens.view(list, R.id.ivSelect).performClick();
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("t1", Screens.sent(backend, "" + RequestType.TASK_RESTART.order()).get("tkId"));
    }

    /** A progress row (cell_webo) is taller than the default window: the user scrolls to the second. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void aTasksProgressIsShownAndANewOneSent() throws Exception {
        backend.answer("" + RequestType.GET_TASK_PROGRESS.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"dynamicId\":\"p1\",\"tkId\":\"t1\",\"mid\":\"m2\",\"content\":\"模板已支好\",\"gCoId\":\"c1\"},"
                + "{\"dynamicId\":\"p2\",\"tkId\":\"t1\",\"mid\":\"m3\",\"content\":\"钢筋验收通过\",\"gCoId\":\"c1\"}]}");
        backend.answer("" + RequestType.ADD_TASK_PROGRESS.order(),
                "{\"ret\":\"0\",\"object\":{\"dynamicId\":\"p3\",\"tkId\":\"t1\",\"content\":\"混凝土已浇完\"}}");
        Activity list = taskList(2);
        Screens.tap(list.getWindow().getDecorView(), "浇筑楼板");
        SharedTitleActivity detail = (SharedTitleActivity) Screens.next(list);
        Screens.await("the progress", () -> Screens.texts(detail.getWindow().getDecorView()).contains("钢筋验收通过"));
        detail.sharedTitleView.getButtonRight().performClick();
        Activity add = Screens.next(detail);
        ((EditText) Screens.view(add, R.id.et_content)).setText("混凝土已浇完");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.ADD_TASK_PROGRESS.order());
        assertEquals("t1", sent.get("tkId"));
        assertEquals("混凝土已浇完", sent.get("content"));
    }
}
