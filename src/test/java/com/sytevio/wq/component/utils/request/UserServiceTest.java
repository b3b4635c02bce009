package com.sytevio.wq.component.utils.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.net.wq.notice.params.NoticeParams;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = SytevioApplication.class)
public class UserServiceTest {

    private static BackendStandIn backend;

    private ResultEx result;
    private Integer errCode;
    private Thread callbackThread;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        WPfCommon.getInstance().put("is_private_ip", true);
        WPfCommon.getInstance().put("private_ip", backend.address());
        UserService.bFlag = true;
        backend.clear();
    }

    private ServiceRequester requester() {
        return new ServiceRequester() {
            @Override
            public void onResult(ResultEx r) {
                result = r;
                callbackThread = Thread.currentThread();
            }

            @Override
            public void onError(Integer code) {
                errCode = code;
                callbackThread = Thread.currentThread();
            }
        };
    }

    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 500 && callbackThread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void requestArrivesWithItsFieldsAndAnswerReachesOnResult() throws Exception {
        backend.answer("363", "{\"ret\":\"0\",\"object\":{\"plugNo\":\"sign\"},\"list\":[{\"plugNo\":\"task\"}]}");
        ServiceParams params = new ServiceParams(ComponentRequestType.COMPANY_PLUG_ALL.order());
        params.setHasCoId(false);
        params.put("pjId", "900");
        UserService.getDataFromServer(params, requester());
        awaitCallback();

        BackendStandIn.Req req = backend.requests().get(0);
        assertEquals("/home", req.path);
        assertEquals("363", req.fields.get("itype"));
        assertEquals("900", req.fields.get("pjId"));
        assertEquals("false", req.fields.get("hasCoId"));
        assertTrue(result.isSuccess());
        assertEquals("sign", JSON.parseObject(result.getObject()).getString("plugNo"));
        assertEquals("task", result.getDataArray(Map.class).get(0).get("plugNo"));
    }

    @Test
    public void errorAnswerReachesOnError() throws Exception {
        backend.answer("363", "{\"ret\":\"-210\",\"msg\":\"密码错误\"}");
        UserService.getDataFromServer(new ServiceParams(ComponentRequestType.COMPANY_PLUG_ALL.order()), requester());
        awaitCallback();

        assertEquals(Integer.valueOf(-210), errCode);
        assertNull(result);
    }

    @Test
    public void paramsSurviveToStringRoundTrip() {
        NoticeParams params = new NoticeParams(404);
        params.setTitle("通知 1");
        params.setHasCoId(false);
        params.put("fileUrls", "a,b");

        ServiceParams back = ServiceParams.fromString(NoticeParams.class, params.toString());

        assertEquals(((ServiceParams) params).toForm(), back.toForm());
        assertEquals("通知 1", back.toForm().get("title"));
        assertEquals("a,b", back.toForm().get("fileUrls"));
        assertEquals("404", back.toForm().get("itype"));
    }
}
