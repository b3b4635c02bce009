package com.sytevio.wq.modules.work.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 文件: 公司文件 → 进入文件夹。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    @Test
    public void companyFilesOpenAFolder() throws Exception {
        String query = "" + RequestType.FOLD_FILE_QUERY.order();
        backend.answer(query, "{\"ret\":\"0\",\"list\":[{\"docId\":\"d7\",\"docType\":2,\"docName\":\"施工图纸\",\"cdate\":1700000000000}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class);
        intent.putExtra("type", DocumentFileType.COMPANY.value());
        intent.putExtra("bChooseMode", false);
        intent.putExtra("key_is_select_file", false);
        Activity files = Screens.start(intent);
        Screens.tap(files.getWindow().getDecorView(), "施工图纸");
        assertEquals("2", Screens.sent(backend, query).get("ownType"));

        backend.clear();
        Activity folder = Screens.next(files);
        assertTrue(folder instanceof FileActivity);
        Map<String, String> sent = Screens.sent(backend, query);
        assertEquals("d7", sent.get("docParentId"));
        assertEquals("the company's files still", "2", sent.get("classifyType"));
    }
}
