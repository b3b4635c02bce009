package cn.dorbetec.remotemsgmodule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.dorbetec.remotemsgmodule.data.PushConfig;
import cn.dorbetec.remotemsgmodule.receiver.refresh.GeTuiMsgReceiver;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.net.work.project.ProjectData;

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

    /** Two projects change state (push 821): the projects stored on this phone take their new state. */
    @Test
    public void projectStateChangesReachTheStoredProjects() throws Exception {
        BackendStandIn backend = Screens.backend("stubs/backend/start-answers.json");
        backend.answer("371", "{\"ret\":\"1\",\"list\":["
                + "{\"btype\":\"821\",\"mid\":\"10001\",\"send_no\":\"s81\",\"content\":\"{\\\"projectId\\\":\\\"p1\\\",\\\"projectTitle\\\":\\\"一号楼\\\",\\\"status\\\":2}\","
                + "\"warn_type\":\"0\",\"voiceType\":\"0\",\"coId\":\"1001\"},"
                + "{\"btype\":\"821\",\"mid\":\"10001\",\"send_no\":\"s82\",\"content\":\"{\\\"projectId\\\":\\\"p2\\\",\\\"projectTitle\\\":\\\"二号楼\\\",\\\"status\\\":3}\","
                + "\"warn_type\":\"0\",\"voiceType\":\"0\",\"coId\":\"1001\"}]}");
        UserService.bFlag = true;
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "1", null);
        for (String id : new String[]{"p1", "p2"}) {
            ProjectData project = new ProjectData();
            project.setProjectId(id);
            project.setStatus(1);
            SytevioApplication.getInstance().getDbUtil().save(project);
        }
        GeTuiMsgReceiver receiver = Robolectric.buildService(GeTuiMsgReceiver.class, new Intent()).create().get();

        receiver.onReceiveMessageData(receiver, new GTTransmitMessage());
        Screens.await("both pushes reported as handled", () -> backend.requests().stream()
                .anyMatch(req -> "372".equals(req.fields.get("itype")) && "s82".equals(req.fields.get("sendNos"))));
        assertEquals(Integer.valueOf(2), SytevioApplication.getInstance().getDbUtil().findById("p1", ProjectData.class).getStatus());
        assertEquals(Integer.valueOf(3), SytevioApplication.getInstance().getDbUtil().findById("p2", ProjectData.class).getStatus());
    }
}
