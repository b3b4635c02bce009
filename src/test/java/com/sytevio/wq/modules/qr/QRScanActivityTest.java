package com.sytevio.wq.modules.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.ImageListActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendStandIn;

/**
 * 扫一扫：从相册选图解码；扫出的网址交服务器识别（QR_SCAN），识别出的类型由模块打开对应界面，
 * 没有模块认得时用内置浏览器打开；不是网址的文本只显示出来。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QRScanActivityTest {

    private static final String CODE = "http://qr.example/s?id=7";
    private BackendStandIn backend;
    private QRScanActivity scan;
    private final Intent[] next = new Intent[1];

    @Before
    public void startScan() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        scan = (QRScanActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class));
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Intent awaitNext() throws InterruptedException {
        Screens.await("the screen after the scan", () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void meetingCodeOpensTheMeeting() throws Exception {
        backend.answer("2200", "{\"ret\":\"0\",\"object\":{\"sType\":2,\"sId\":\"d7\",\"coId\":\"1001\"}}");
        scan.scanResult(CODE);

        Intent intent = awaitNext();
        assertEquals(DiscussProgressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d7", ((DiscussData) intent.getSerializableExtra("basedata")).getdId());
        boolean sent = false;
        for (BackendStandIn.Req req : backend.requests()) {
            sent |= "2200".equals(req.fields.get("itype")) && CODE.equals(req.fields.get("url"));
        }
        assertTrue(sent);
    }

    @Test
    public void unknownCodeOpensInTheBrowser() throws Exception {
        backend.answer("2200", "{\"ret\":\"0\",\"object\":{\"sType\":99}}");
        scan.scanResult(CODE);

        Intent intent = awaitNext();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CODE, ((WebViewData) intent.getSerializableExtra("WebViewData")).getUrl());
        assertTrue(scan.isFinishing());
    }

    /** 相册选的图解出不是网址的文本，只显示出来，不发请求（需原生图形：surefire 加 --add-opens java.base/java.io=ALL-UNNAMED） */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureWithPlainTextIsShown() throws Exception {
        Screens.tap(scan.getWindow().getDecorView(), "从相册选取二维码");
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(ImageListActivity.class.getName(), pick.getComponent().getClassName());
        File file = new File(scan.getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        CodeUtils.createImage("设备编号 A-12", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        SelectArrUtil.getInstance().addImage(file.getAbsolutePath());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent());

        assertEquals("设备编号 A-12", ((TextView) scan.findViewById(R.id.tvQrResult)).getText().toString());
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"2200".equals(req.fields.get("itype")));
        }
    }
}
