package com.sytevio.wq.modules.conversation.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.dorbetec.commonmodule.waitsend.WaitSendActivity;
import cn.dorbetec.commonmodule.waitsend.WaitSendTypeData;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.send.WaitSendData;

import java.util.Map;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.jrmf360.rplib.JrmfRpClient;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 单聊发文字：消息进列表、进待发队列，由发送服务发出（TALK）；发送失败的留在队列，待发列表里可以重发。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TalkActivityTest {

    private static final String TALK = String.valueOf(RequestType.TALK.order());
    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
        backend.answer(TALK, "{\"ret\":\"0\",\"object\":{\"sendNo\":\"90001\",\"sendTime\":1700000000000}}");
    }

    private static int queued() {
        return SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).size();
    }

    private TalkActivity typeAndSend(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class);
        intent.putExtra("friend_id", "20001");
        TalkActivity chat = (TalkActivity) Screens.start(intent);
        EditText input = chat.getEtInput();
        input.setText(text);
        ViewGroup bar = (ViewGroup) input.getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        return chat;
    }

    /** Runs the send service that the screen started. */
    private void runSendService(Activity from) {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AttachService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AttachService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void textIsShownQueuedAndSent() throws Exception {
        TalkActivity chat = typeAndSend("明天八点开会");
        assertEquals(1, chat.getItems().size());
        assertEquals("明天八点开会", chat.getItems().get(0).getContent());
        assertEquals("", chat.getEtInput().getText().toString());

        runSendService(chat);
        Map<String, String> sent = Screens.sent(backend, TALK);
        assertEquals("20001", sent.get("toMan"));
        assertTrue(sent.get("content").contains("明天八点开会"));
        Screens.await("the queue emptied", () -> queued() == 0);
    }

    @Test
    public void aQueuedSendIsResentFromTheWaitList() throws Exception {
        typeAndSend("图纸改好了");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, queued());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitSendActivity.class);
        intent.putExtra("basedata", new WaitSendTypeData(TALK, "聊天"));
        WaitSendActivity waitList = (WaitSendActivity) Screens.start(intent);
        ListView list = ((PullToRefreshListView) Screens.view(waitList, R.id.lvWaitSend)).getRefreshableView();
        Screens.await("the queued send", () -> Screens.texts(list).contains("图纸改好了"));

        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_ws_send) != null) {
                list.getChildAt(i).findViewById(R.id.tv_ws_send).performClick();
            }
        }
        runSendService(waitList);
        assertTrue(Screens.sent(backend, TALK).get("content").contains("图纸改好了"));
        Screens.await("the queue emptied", () -> queued() == 0);
    }

    /** The server refuses the send: the message is marked failed and stays in the queue for a resend. */
    @Test
    public void aRefusedSendStaysQueuedAndFailed() throws Exception {
        backend.answer(TALK, "{\"ret\":\"-1\",\"msg\":\"发送失败\"}");
        TalkActivity chat = typeAndSend("收到");
        runSendService(chat);
        Screens.sent(backend, TALK);
        Screens.await("the message failed", () -> SytevioApplication.getInstance().getDbUtil().findAllByWhere(MsgData.class,
                "send_status = " + MsgSendStatusEnum.ERROR.value()).size() == 1);
        assertEquals(1, queued());
    }

    @After
    public void unpaid() {
        JrmfRpClient.setGrabResult(-1);
    }

    /** 好友 20001 发来的红包，聊天里点“领取红包” */
    private void openRedPacket() throws Exception {
        for (String mid : new String[]{"10001", "20001"}) {
            EnterpriseContact c = new EnterpriseContact();
            c.setMid(mid);
            c.setCoId("1001");
            c.setmName(mid.equals("10001") ? "我" : "王五");
            c.setStatus(1);
            c.setContact_id(mid + "|1001");
            SytevioApplication.getInstance().getDbUtil().save(c, true);
        }
        MsgData packet = new MsgData("20001", "10001", "s1", "5", "{\"envId\":\"e1\",\"envMsg\":\"恭喜发财\"}",
                "1700000000000", MsgTypeEnum.RED_PACKET.value(), MsgSendPeopleEnum.FRIEND.value());
        SytevioApplication.getInstance().getDbUtil().save(packet);
        TalkActivity chat = (TalkActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("friend_id", "20001"));
        Screens.tap(chat.getWindow().getDecorView(), "领取红包");
    }

    /** 没有支付服务（默认未支付）：打开红包什么也没领到，不报领取 */
    @Test
    public void anUnpaidRedPacketReportsNothing() throws Exception {
        openRedPacket();
        long end = System.currentTimeMillis() + 300;
        Screens.await("the packet's answer", () -> System.currentTimeMillis() > end);
        assertFalse(backend.requests().stream().anyMatch(r -> String.valueOf(RequestType.HB_RECEIVED.order()).equals(r.fields.get("itype"))));
    }

    /** 领到了（测试自己设的结果 1）：报领取 HB_RECEIVED，发红包的是 20001，领的是我 */
    @Test
    public void aReceivedRedPacketIsReported() throws Exception {
        JrmfRpClient.setGrabResult(1);
        openRedPacket();
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.HB_RECEIVED.order()));
        assertEquals("20001", sent.get("issuedMid"));
        assertEquals("10001", sent.get("getMid"));
        assertTrue(sent.get("universal").contains("e1"));
    }
}
