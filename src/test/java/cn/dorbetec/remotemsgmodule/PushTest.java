package cn.dorbetec.remotemsgmodule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.dorbetec.remotemsgmodule.data.PushConfig;
import cn.dorbetec.remotemsgmodule.receiver.refresh.GeTuiMsgReceiver;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.utils.request.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 收推送：个推给出 clientid 即上报；透传消息到达即拉取未收消息，交 MsgReceiver 处理后报已收到 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushTest {

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void getuiClientIdIsReportedAndMessagesArePulledAndAcknowledged() throws Exception {
        BackendStandIn backend = Screens.backend("stubs/backend/start-answers.json");
        backend.answer("371", "{\"ret\":\"1\",\"list\":[{\"btype\":\"1\",\"mid\":\"10001\",\"send_no\":\"s77\","
                + "\"content\":\"{\\\"content\\\":\\\"你好\\\"}\",\"warn_type\":\"0\",\"voiceType\":\"0\",\"coId\":\"1001\"}]}");
        UserService.bFlag = true;
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "1", null);
        GeTuiMsgReceiver receiver = Robolectric.buildService(GeTuiMsgReceiver.class, new Intent()).create().get();

        receiver.onReceiveClientId(receiver, "cid-1");
        assertEquals("cid-1", Screens.sent(backend, "312").get("mFlag"));
        assertEquals(String.valueOf(PushConfig.pushType), Screens.sent(backend, "312").get("pushType"));

        receiver.onReceiveMessageData(receiver, new GTTransmitMessage());
        Screens.sent(backend, "371");
        assertEquals("s77", Screens.sent(backend, "372").get("sendNos"));
    }
}
