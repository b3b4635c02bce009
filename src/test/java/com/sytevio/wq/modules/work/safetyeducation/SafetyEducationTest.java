package com.sytevio.wq.modules.work.safetyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.file.FileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.BackendStandIn;

/** 安全教育: 企业资料 → 文件夹 (仍是企业类); 搜索; 班组页; 管理员的 "+": 新建目录与上传。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SafetyEducationTest {

    private static final String LIST = "" + RequestType.SAFETY_EDUCATION_CATALOG_FILE_LIST.order();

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

    /** Waits for a list request of that education type (and folder, when given). */
    private void awaitList(String type, String folder) throws InterruptedException {
        Screens.await("list of type " + type + " in " + folder, () -> backend.requests().stream().anyMatch(r ->
                LIST.equals(r.fields.get("itype")) && type.equals(r.fields.get("safetyEducationDocumentType"))
                        && (folder == null || folder.equals(r.fields.get("docParentId")))));
    }

    @Test
    public void aCompanyFolderOpensWithTheCompanyMaterials() throws Exception {
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[{\"docId\":\"f3\",\"docType\":2,\"docName\":\"入场教育\",\"cdate\":1700000000000},"
                + "{\"docId\":\"f6\",\"docType\":2,\"docName\":\"消防培训\",\"cdate\":1700000000000}]}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        Screens.tap(list.getWindow().getDecorView(), "入场教育");
        assertTrue(Screens.next(list) instanceof FileActivity);
        awaitList("1", "f3");
    }

    /** A company folder opens to browse: a file in it starts downloading when tapped, rather than being picked. */
    @Test
    public void aFileInACompanyFolderDownloadsWhenTapped() throws Exception {
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[{\"docId\":\"f3\",\"docType\":2,\"docName\":\"入场教育\",\"canDown\":1,\"cdate\":1700000000000},"
                + "{\"docId\":\"d1\",\"docType\":1,\"docName\":\"安全交底.txt\",\"url\":\"u1\",\"cdate\":1700000000000}]}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        Screens.tap(list.getWindow().getDecorView(), "入场教育");
        Activity folder = Screens.next(list);
        awaitList("1", "f3");
        Screens.awaitText(folder, "安全交底.txt");
        Screens.tap(folder.getWindow().getDecorView(), "安全交底.txt");
        assertEquals("开始下载安全交底.txt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminMakesAFolderAndUploadsAFileFromThePlus() throws Exception {
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[{\"docId\":\"f3\",\"docType\":2,\"docName\":\"入场教育\",\"cdate\":1700000000000},"
                + "{\"docId\":\"f6\",\"docType\":2,\"docName\":\"消防培训\",\"cdate\":1700000000000}]}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("管理"));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "新建目录");
        Screens.type(Screens.dialog(), "高处作业");
        Screens.tap(Screens.dialog(), "创建");
        Map<String, String> fold = Screens.sent(backend, "" + RequestType.SAFETY_EDUCATION_CATALOG_ADD.order());
        assertEquals("高处作业", fold.get("safetyEducationClassifyName"));
        // filed under the company tab shown, not the project tab built beside it
        assertEquals("1", fold.get("safetyEducationClassifyType"));
        assertEquals("c1", fold.get("mCoId"));

        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "文件");
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        Screens.pickFile("安全交底.txt", "戴好安全帽");
        Screens.fileToUpload(backend, "f0-02", "安全交底.txt");
        // The OSS endpoint reaches the stand-in through an HTTP proxy set to it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        try {
            shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent());
            Screens.runStartedService();
            assertEquals("f0-02", Screens.sent(backend, "" + RequestType.FILE_ADD.order()).get("fiIds"));
            assertEquals("戴好安全帽", new String(backend.file("/f002.txt"), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void aSearchListsTheMatchingMaterialsOfTheTypeAndOpensAFolder() throws Exception {
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[{\"docId\":\"f4\",\"docType\":2,\"docName\":\"高处作业\",\"cdate\":1700000000000},"
                + "{\"docId\":\"f5\",\"docType\":2,\"docName\":\"高温防护\",\"cdate\":1700000000000}]}");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        Screens.type(search, R.id.et_search, "高");
        Screens.await("the keyword search", () -> backend.requests().stream().anyMatch(r -> LIST.equals(r.fields.get("itype"))
                && "高".equals(r.fields.get("keyword")) && "1".equals(r.fields.get("safetyEducationDocumentType"))));
        Screens.tap(search.getWindow().getDecorView(), "高温防护");
        assertTrue(Screens.next(search) instanceof FileActivity);
        awaitList("1", "f5");
    }

    @Test
    public void theTeamTabListsTheTeamsMaterials() throws Exception {
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        Screens.tap(list.getWindow().getDecorView(), "班组");
        awaitList("3", null);
    }

    /** 15 matching materials, then a page of two: dragged to the end, the search asks for page 2 and shows its rows after page 1's; a further drag asks for nothing. */
    @Test
    public void aSearchAsksForPagesUntilItsLast() throws Exception {
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SafetyEducationListActivity.class));
        awaitList("1", null);
        StringBuilder docs = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            docs.append(i == 1 ? "" : ",").append("{\"docId\":\"d" + i + "\",\"docType\":2,\"docName\":\"高处作业" + i + "\",\"cdate\":1700000000000}");
        }
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[" + docs + "]}");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        Screens.type(search, R.id.et_search, "高");
        Screens.awaitText(search, "高处作业1");
        View rows = ((PullToRefreshListView) Screens.view(search, R.id.pl_search_result)).getRefreshableView();
        backend.answer(LIST, "{\"ret\":\"0\",\"list\":[{\"docId\":\"e1\",\"docType\":2,\"docName\":\"高温防护\",\"cdate\":1700000000000},"
                + "{\"docId\":\"e2\",\"docType\":2,\"docName\":\"高空坠物\",\"cdate\":1700000000000}]}");
        backend.clear();
        for (int i = 0; i < 10 && !Screens.texts(rows).contains("高处作业15"); i++) {
            Screens.drag(rows, -0.2f);
        }
        Map<String, String> sent = Screens.sent(backend, LIST);
        assertEquals("2", sent.get("page"));
        assertEquals("高", sent.get("keyword"));
        Screens.answersLand();
        Screens.drag(rows, -0.2f);
        String shown = Screens.texts(rows);
        assertTrue(shown, shown.contains("高处作业15") && shown.indexOf("高处作业15") < shown.indexOf("高温防护"));
        backend.clear();
        Screens.drag(rows, -0.2f);
        Screens.answersLand();
        assertEquals(0, backend.requests().size());
    }
}
