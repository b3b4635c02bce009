package com.sytevio.wq.modules.work.safetyeducation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.R;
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

import standin.BackendStandIn;

/** 安全教育: 企业资料 → 文件夹 (仍是企业类); 搜索; 班组页。 */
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
}
