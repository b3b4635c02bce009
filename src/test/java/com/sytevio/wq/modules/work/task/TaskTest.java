package com.sytevio.wq.modules.work.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.TaskRemindData;
import com.sytevio.wq.modules.work.project.ProjectMoveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 任务: 列表 → 详情进展, 附件上传; 勾选完成 / 取消勾选重启; 更多 → 删除 / 编辑 / 提醒 / 移到; 搜索。 */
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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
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
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        assertEquals("c1", Screens.sent(backend, "" + RequestType.GET_TASK_LIST.order()).get("mCoId"));
        Screens.tap(list.getWindow().getDecorView(), "浇筑楼板");
        assertTrue(Screens.next(list) instanceof TaskDetailActivity);
        assertEquals("t1", Screens.sent(backend, "" + RequestType.GET_TASK_PROGRESS.order()).get("tkId"));
    }

    /** 15 tasks, then a page of two: dragged to the end, 任务 asks for page 2 and shows its rows after page 1's; a further drag asks for nothing. */
    @Test
    public void theTaskListAsksForPagesUntilItsLast() throws Exception {
        String itype = "" + RequestType.GET_TASK_LIST.order();
        StringBuilder tasks = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            tasks.append(i == 1 ? "" : ",").append("{\"tkId\":\"k" + i + "\",\"title\":\"任务" + i + "\",\"gCoId\":\"c1\",\"status\":2}");
        }
        backend.answer(itype, "{\"ret\":\"0\",\"list\":[" + tasks + "]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class));
        Screens.awaitText(screen, "任务1");
        View list = ((PullToRefreshListView) Screens.view(screen, R.id.plTask)).getRefreshableView();
        backend.answer(itype, "{\"ret\":\"0\",\"list\":[{\"tkId\":\"n1\",\"title\":\"次页任务1\",\"gCoId\":\"c1\",\"status\":2},"
                + "{\"tkId\":\"n2\",\"title\":\"次页任务2\",\"gCoId\":\"c1\",\"status\":2}]}");
        backend.clear();
        for (int i = 0; i < 10 && !Screens.texts(list).contains("任务15"); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, itype).get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        String rows = Screens.texts(list);
        assertTrue(rows, rows.contains("任务15") && rows.indexOf("任务15") < rows.indexOf("次页任务1"));
        backend.clear();
        Screens.drag(list, -0.2f);
        Screens.answersLand();
        assertEquals(0, backend.requests().size());
    }

    @Test
    public void tickingCompletesAnOpenTaskAndRestartsADoneOne() throws Exception {
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.ivSelect);
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> complete = Screens.sent(backend, "" + RequestType.TASK_COMPLETE.order());
        assertEquals("t1", complete.get("tkId"));
        assertEquals("the task's own company", "c9", complete.get("mCoId"));

        list = taskList(EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value());
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.ivSelect);
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("t1", Screens.sent(backend, "" + RequestType.TASK_RESTART.order()).get("tkId"));
    }

    /** The task's progress rows show, the second with a voice of 5 seconds; a new progress is sent. */
    @Test
    public void aTasksProgressIsShownAndANewOneSent() throws Exception {
        backend.answer("" + RequestType.GET_TASK_PROGRESS.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"dynamicId\":\"p1\",\"tkId\":\"t1\",\"mid\":\"m2\",\"content\":\"模板已支好\",\"gCoId\":\"c1\"},"
                + "{\"dynamicId\":\"p2\",\"tkId\":\"t1\",\"mid\":\"m3\",\"content\":\"钢筋验收通过\",\"gCoId\":\"c1\","
                + "\"files\":\"[{\\\"name\\\":\\\"v1.amr\\\",\\\"type\\\":2,\\\"playTime\\\":5}]\"}]}");
        backend.answer("" + RequestType.ADD_TASK_PROGRESS.order(),
                "{\"ret\":\"0\",\"object\":{\"dynamicId\":\"p3\",\"tkId\":\"t1\",\"content\":\"混凝土已浇完\"}}");
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "浇筑楼板");
        Activity detail = Screens.next(list);
        Screens.awaitText(detail, "钢筋验收通过");
        Screens.awaitText(detail, "5''");
        Screens.tapIcon(detail.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity add = Screens.next(detail);
        Screens.type(add, R.id.et_content, "混凝土已浇完");
        Screens.tap(add.getWindow().getDecorView(), "发送");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.ADD_TASK_PROGRESS.order());
        assertEquals("t1", sent.get("tkId"));
        assertEquals("混凝土已浇完", sent.get("content"));
    }

    /** A row's 更多 offers the task's operations: deleting asks first and sends the task to its own company. */
    @Test
    public void aTaskIsDeletedFromItsRowsMore() throws Exception {
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "更多");
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> delete = Screens.sent(backend, "" + RequestType.DELETE_TASK.order());
        assertEquals("t1", delete.get("tkId"));
        assertEquals("c9", delete.get("mCoId"));
    }

    /** 编辑 from a row's 更多 opens the task on its edit page; the new title goes out through the send queue and heads the screen. */
    @Test
    public void aTaskIsEditedFromItsRowsMore() throws Exception {
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "更多");
        Screens.tap(Screens.dialog(), "编辑");
        Activity edit = Screens.next(list);
        Screens.type(edit, R.id.etTaskTitle, "浇筑二层楼板");
        Screens.tap(edit.getWindow().getDecorView(), "保存");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.MODIFY_TASK.order());
        assertEquals("t1", sent.get("tkId"));
        assertEquals("浇筑二层楼板", sent.get("title"));
        assertEquals("浇筑二层楼板", ((TaskDetailActivity) edit).sharedTitleView.getTextViewTitle().getText().toString());
    }

    /** 提醒 at the task's end: the time shown is the end fetched for the task, and it goes out with the task. */
    @Test
    public void aReminderAtTheTasksEndIsAdded() throws Exception {
        long end = TimeUtils.getDayStart() + 3 * 24 * 60 * 60 * 1000L;
        backend.answer("" + RequestType.GET_TASK_DETAIL.order(), "{\"ret\":\"0\",\"object\":{\"tkId\":\"t1\",\"gCoId\":\"c9\","
                + "\"bDate\":" + (end - 3600000) + ",\"eDate\":" + end + "}}");
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "更多");
        Screens.tap(Screens.dialog(), "提醒");
        Activity remind = Screens.next(list);
        assertTrue(remind instanceof TaskRemindActivity);
        Screens.await("the task's times", () -> SytevioApplication.getInstance().getDbUtil().findById("t1", TaskRemindData.class) != null);
        Screens.tap(remind.getWindow().getDecorView(), "结束时提醒");
        Screens.awaitText(remind, TimeUtils.getDateMDEFromLong(end));
        Screens.tap(remind.getWindow().getDecorView(), "确定");
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.TASK_REMIND_ADD.order());
        assertEquals("t1", sent.get("tkId"));
        assertEquals("c9", sent.get("mCoId"));
        long at = Long.parseLong(sent.get("remindDate"));
        assertTrue(sent.toString(), at >= end && at < end + 10000);
    }

    @Test
    public void aTaskIsMovedIntoAProject() throws Exception {
        backend.answer("" + RequestType.PROJECT_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"projectId\":\"pj1\",\"projectTitle\":\"新办公楼\",\"gCoId\":\"c9\",\"status\":1},"
                + "{\"projectId\":\"pj2\",\"projectTitle\":\"地下车库\",\"gCoId\":\"c9\",\"status\":1}]}");
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "更多");
        Screens.tap(Screens.dialog(), "移到");
        Activity move = Screens.next(list);
        assertTrue(move instanceof ProjectMoveActivity);
        Screens.tap(move.getWindow().getDecorView(), "地下车库");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.TASK_MOVE.order());
        assertEquals("t1", sent.get("tkId"));
        assertEquals("pj2", sent.get("pjId"));
    }

    @Test
    public void theSearchBoxFindsTasksByTitle() throws Exception {
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.etInput_task);
        Activity search = Screens.next(list);
        assertTrue(search instanceof TaskSearchActivity);
        backend.clear();
        backend.answer("" + RequestType.GET_TASK_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"tkId\":\"t1\",\"title\":\"浇筑楼板\",\"gCoId\":\"c9\",\"status\":2},"
                + "{\"tkId\":\"t3\",\"title\":\"楼板养护\",\"gCoId\":\"c1\",\"status\":2}]}");
        Screens.type(search, R.id.search_bar_btn_et_input, "楼板");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        assertEquals("楼板", Screens.sent(backend, "" + RequestType.GET_TASK_LIST.order()).get("title"));
        Screens.awaitText(search, "楼板养护");
        Screens.tap(search.getWindow().getDecorView(), "浇筑楼板");
        assertTrue(Screens.next(search) instanceof TaskDetailActivity);
    }

    /** 附件 → "+" → 本地文件: the picked file goes up with the task (TASK_UP_FILE_ADD of a TASK_UP_FILE) and its row joins the list. */
    @Test
    public void aFileFromThePhoneIsUploadedToTheTasksAttachments() throws Exception {
        backend.answer("" + RequestType.GET_TASK_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"tkId\":\"11\",\"title\":\"浇筑楼板\",\"gCoId\":\"c9\",\"prinName\":\"张三\",\"status\":2},"
                + "{\"tkId\":\"12\",\"title\":\"外墙保温\",\"gCoId\":\"c1\",\"prinName\":\"李四\",\"status\":2}]}");
        backend.answer("" + RequestType.TASK_ATTACH_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"tf_id\":\"f1\",\"name\":\"施工图纸.pdf\",\"type\":3},{\"tf_id\":\"f2\",\"name\":\"验收资料.doc\",\"type\":3}]}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "浇筑楼板");
        Activity detail = Screens.next(list);
        Screens.uploadToTheAttachments(detail, backend, RequestType.TASK_ATTACH_LIST.order());
        Map<String, String> sent = Screens.sent(backend, "" + RequestType.TASK_UP_FILE_ADD.order());
        assertEquals("" + RequestType.TASK_UP_FILE.order(), sent.get("fileIType"));
        assertEquals("11", sent.get("tkId"));
        assertEquals("the task's own company", "c9", sent.get("mCoId"));
        assertEquals("u1", sent.get("fiIds"));
        Screens.awaitText(detail, "进度计划.txt");
    }

    /** 筛选 → 不看项目下的任务 → 确定; 筛选 on a later 任务 screen shows that box ticked and no project section. */
    @Test
    public void theNotAllProjectFilterShowsTickedWhenTheFilterOpensAgain() throws Exception {
        Activity list = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(list.getWindow().getDecorView(), "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter, "不看项目下的任务");
        backend.clear();
        Screens.tap(filter, "确定");
        assertEquals("2", Screens.sent(backend, "" + RequestType.GET_TASK_LIST.order()).get("showTaskInProject"));

        Activity again = taskList(EnumData.TaskStatusEnum.TK_STATE_NORMAL.value());
        Screens.tap(again.getWindow().getDecorView(), "筛选");
        View reopened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_task_project)).isChecked());
        assertFalse(reopened.findViewById(R.id.llMore).isShown());
    }
}
