package com.sytevio.wq.modules.work.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.BackendStandIn;

/** 文件: 公司文件 → 进入文件夹; 上传; 搜索; 管理 → 已删除文件。 */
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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void companyFilesOpenAFolder() throws Exception {
        String query = "" + RequestType.FOLD_FILE_QUERY.order();
        Screens.colleague("m2", "c1", "张工");
        backend.answer(query, "{\"ret\":\"0\",\"list\":[{\"docId\":\"d7\",\"docType\":2,\"docName\":\"施工图纸\",\"mid\":\"m2\",\"cdate\":1700000000000},"
                + "{\"docId\":\"d9\",\"docType\":1,\"docName\":\"进度计划.txt\",\"fileSize\":\"2048\",\"mid\":\"m2\",\"cdate\":1700000000000}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class);
        intent.putExtra("type", DocumentFileType.COMPANY.value());
        intent.putExtra("bChooseMode", false);
        intent.putExtra("key_is_select_file", false);
        Activity files = Screens.start(intent);
        Screens.awaitText(files, "进度计划.txt");
        ListView rows = ((PullToRefreshListView) Screens.view(files, R.id.pl_attach)).getRefreshableView();
        assertEquals("", Screens.blankLines(rows, "施工图纸") + Screens.blankLines(rows, "进度计划.txt"));
        assertEquals("the screen's first line", "", Screens.blankLines((ViewGroup) Screens.view(files, R.id.pl_attach).getParent()));
        Screens.tap(files.getWindow().getDecorView(), "施工图纸");
        assertEquals("2", Screens.sent(backend, query).get("ownType"));

        backend.clear();
        Activity folder = Screens.next(files);
        assertTrue(folder instanceof FileActivity);
        Map<String, String> sent = Screens.sent(backend, query);
        assertEquals("d7", sent.get("docParentId"));
        assertEquals("the company's files still", "2", sent.get("classifyType"));
    }

    private Activity companyFiles() {
        backend.answer("" + RequestType.FOLD_FILE_QUERY.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"docId\":\"d7\",\"docType\":2,\"docName\":\"施工图纸\",\"cdate\":1700000000000},"
                + "{\"docId\":\"d8\",\"docType\":2,\"docName\":\"验收资料\",\"cdate\":1700000000000}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class);
        intent.putExtra("type", DocumentFileType.COMPANY.value());
        intent.putExtra("bChooseMode", false);
        intent.putExtra("key_is_select_file", false);
        return Screens.start(intent);
    }

    @Test
    public void aFileFromThePhoneIsUploadedToTheCompanyFiles() throws Exception {
        Activity files = companyFiles();
        Screens.tapIcon(files.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "文件");
        Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
        Screens.pickFile("进度计划.txt", "第一周 基础");
        Screens.fileToUpload(backend, "f0-01", "进度计划.txt");
        // The OSS endpoint reaches the stand-in through an HTTP proxy set to it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        try {
            shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent());
            Screens.runStartedService();
            Map<String, String> add = Screens.sent(backend, "" + RequestType.FILE_ADD.order());
            assertEquals("the company's files", "2", add.get("documentType"));
            assertEquals("f0-01", add.get("fiIds"));
            assertEquals("第一周 基础", new String(backend.file("/f001.txt"), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** "+" → 图片: a photo over 300 KB picked in the picker goes up as it is, not recompressed. */
    @Test
    public void aPictureIsUploadedAsTheOriginal() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "钢筋.png");
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        javax.imageio.ImageIO.write(noise, "png", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        assertTrue("a photo over 300 KB", bytes.length > 300 * 1024);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Screens.QueryProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.newRow().add(MediaStore.MediaColumns.DATA, photo.getPath());
                return rows;
            }
        });
        Activity files = companyFiles();
        Screens.tapIcon(files.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "图片");
        Intent pick = shadowOf(files).peekNextStartedActivityForResult().intent;
        Activity picker = Screens.next(files);
        GridView media = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Screens.await("the photo", () -> media.getChildCount() > 0 && ((ImageView) media.getChildAt(0)).getDrawable() != null);
        Screens.tapIcon(media, 0);
        Screens.tap(picker.getWindow().getDecorView(), "完成(1/9)");
        Screens.fileToUpload(backend, "f0-01", "钢筋.png");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        try {
            shadowOf(files).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Screens.runStartedService();
            assertEquals("f0-01", Screens.sent(backend, "" + RequestType.FILE_ADD.order()).get("fiIds"));
            assertTrue(java.util.Arrays.equals(bytes, backend.file("/f001.png")));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void manageOpensTheDeletedFiles() throws Exception {
        Activity files = companyFiles();
        Screens.tap(files.getWindow().getDecorView(), "管理");
        Activity manage = Screens.next(files);
        Screens.tap(manage.getWindow().getDecorView(), "已删除文件");
        assertTrue(Screens.next(manage) instanceof FileDeleteActivity);
        Screens.sent(backend, "" + RequestType.FILE_DELETE_LIST.order());
    }

    /** "+" → 新建目录: the dialog asks for the name on its first line. */
    @Test
    public void theNewFolderDialogAsksForTheName() throws Exception {
        Activity files = companyFiles();
        Screens.tapIcon(files.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(Screens.dialog(), "新建目录");
        assertEquals("", Screens.blankLines((ViewGroup) Screens.editText(Screens.dialog()).getParent()));
    }

    /** The search bar above the list: the keyboard's search key sends the keyword, the clear icon drops it. */
    @Test
    public void theSearchBarFindsFilesAndItsClearIconListsAllAgain() throws Exception {
        String query = "" + RequestType.FOLD_FILE_QUERY.order();
        Activity files = companyFiles();
        Screens.sent(backend, query);
        backend.clear();
        Screens.type(files, R.id.etInput, "图纸");
        ((EditText) files.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("图纸", Screens.sent(backend, query).get("keyword"));
        backend.clear();
        Screens.tapIcon(files.getWindow().getDecorView(), R.id.ivDel);
        assertFalse(Screens.sent(backend, query).containsKey("keyword"));
    }

    /** 15 files, then a page of two: after scrolling to the end, a search asks for its first page. */
    @Test
    public void aSearchAfterTheSecondPageAsksForItsFirstPage() throws Exception {
        String query = "" + RequestType.FOLD_FILE_QUERY.order();
        StringBuilder docs = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            docs.append(i == 1 ? "" : ",").append("{\"docId\":\"d" + i + "\",\"docType\":2,\"docName\":\"目录" + i + "\",\"cdate\":1700000000000}");
        }
        backend.answer(query, "{\"ret\":\"0\",\"list\":[" + docs + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class);
        intent.putExtra("type", DocumentFileType.COMPANY.value());
        Activity files = Screens.start(intent);
        Screens.awaitText(files, "目录1");
        ListView list = ((PullToRefreshListView) Screens.view(files, R.id.pl_attach)).getRefreshableView();
        backend.answer(query, "{\"ret\":\"0\",\"list\":[{\"docId\":\"e1\",\"docType\":2,\"docName\":\"次页目录1\",\"cdate\":1700000000000},"
                + "{\"docId\":\"e2\",\"docType\":2,\"docName\":\"次页目录2\",\"cdate\":1700000000000}]}");
        backend.clear();
        for (int i = 0; i < 10 && !Screens.texts(list).contains("目录15"); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, query).get("page"));
        Screens.answersLand();
        backend.clear();
        Screens.type(files, R.id.etInput, "图纸");
        ((EditText) files.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Map<String, String> sent = Screens.sent(backend, query);
        assertEquals("图纸", sent.get("keyword"));
        assertEquals("1", sent.get("page"));
    }
}
