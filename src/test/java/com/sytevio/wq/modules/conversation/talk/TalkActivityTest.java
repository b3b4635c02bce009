package com.sytevio.wq.modules.conversation.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.waitsend.WaitSendActivity;
import cn.dorbetec.commonmodule.waitsend.WaitSendTypeData;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.html.WebViewUtil;
import com.sytevio.wq.modules.wq.OpenFileActivity;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.send.WaitSendData;

import java.util.Map;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.shadows.ShadowToast;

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

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static int queued() {
        return SytevioApplication.getInstance().getDbUtil().findAll(WaitSendData.class).size();
    }

    private TalkActivity typeAndSend(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class);
        intent.putExtra("friend_id", "20001");
        TalkActivity chat = (TalkActivity) Screens.start(intent);
        Screens.type(chat, R.id.etInput, text);
        Screens.tap(chat.getWindow().getDecorView(), "发送");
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
        contacts();
        TalkActivity chat = typeAndSend("明天八点开会");
        assertEquals(1, chat.getItems().size());
        assertEquals("明天八点开会", chat.getItems().get(0).getContent());
        assertEquals("", chat.getEtInput().getText().toString());

        runSendService(chat);
        Map<String, String> sent = Screens.sent(backend, TALK);
        assertEquals("20001", sent.get("toMan"));
        assertTrue(sent.get("content").contains("明天八点开会"));
        Screens.await("the queue emptied", () -> queued() == 0);

        // back to 消息: the chat's row reads the friend's name, not 聊天
        Screens.tapIcon(chat.getWindow().getDecorView(), R.id.topbanner_button_left);
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        ListView talks = Screens.view(tab, R.id.talk_list_lv01);
        Screens.await("the chat's row", () -> Screens.texts(talks).contains("明天八点开会"));
        String row = Screens.texts(Screens.row(talks, "明天八点开会"));
        assertTrue(row, row.contains("王五") && !row.contains("聊天"));
    }

    @Test
    public void aQueuedSendIsResentFromTheWaitList() throws Exception {
        typeAndSend("图纸改好了");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, queued());

        resendFromTheWaitList("图纸改好了");
    }

    /** 待发列表（聊天）里这条署着发送人的名字，重发后发出、出队 */
    private void resendFromTheWaitList(String text) throws Exception {
        Screens.colleague("10001", "1001", "李工");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitSendActivity.class);
        intent.putExtra("basedata", new WaitSendTypeData(TALK, "聊天"));
        WaitSendActivity waitList = (WaitSendActivity) Screens.start(intent);
        ListView list = ((PullToRefreshListView) Screens.view(waitList, R.id.lvWaitSend)).getRefreshableView();
        Screens.await("the queued send", () -> Screens.texts(list).contains(text));
        assertEquals("", Screens.blankLines(list, text));
        assertTrue("the sender's name", Screens.texts(Screens.row(list, text)).contains("李工"));

        backend.answer(TALK, "{\"ret\":\"0\",\"object\":{\"sendNo\":\"90002\",\"sendTime\":1700000000000}}");
        Screens.tap(list, "重发");
        runSendService(waitList);
        assertTrue(Screens.sent(backend, TALK).get("content").contains(text));
        Screens.await("the queue emptied", () -> queued() == 0);
    }

    /** 聊天里“+” → 链接：粘贴地址发送，网页载完后链接（标题、地址）经待发队列发给对方 */
    @Test
    public void aPastedLinkIsSent() throws Exception {
        TalkActivity chat = (TalkActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("friend_id", "20001"));
        Screens.tap(chat.getWindow().getDecorView(), "+");
        Screens.tap(chat.getWindow().getDecorView(), "链接");
        Intent forLink = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity link = Screens.start(forLink);
        String url = "http://" + backend.address() + "/gf";
        Screens.type(link, R.id.etContent, url);
        Screens.tap(link.getWindow().getDecorView(), "发送");
        WebView page = WebViewUtil.getInstanse(link).getWebView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // the page has loaded, as the host's web view reports
        assertTrue(link.isFinishing());

        shadowOf(chat).receiveResult(forLink, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        Screens.awaitText(chat, url);
        runSendService(chat);
        assertTrue(Screens.sent(backend, TALK).get("content").contains(url));
    }

    /** 聊天里“+” → 文件：选的文件上传后发出，消息带着文件名；重新打开这个聊天，这一行还显示文件名 */
    @Test
    public void aPickedFileIsSentWithItsName() throws Exception {
        Intent toChat = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class).putExtra("friend_id", "20001");
        TalkActivity chat = (TalkActivity) Screens.start(toChat);
        Screens.tap(chat.getWindow().getDecorView(), "+");
        Screens.tap(chat.getWindow().getDecorView(), "文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Screens.pickFile("进度计划.txt", "第一周 基础");
        Screens.fileOnServer(backend, "u1");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent());
        runSendService(chat);
        String sent = JSON.parseObject(Screens.sent(backend, TALK).get("content")).getString("content");
        assertEquals("进度计划.txt", JSON.parseObject(sent).getString("name"));
        Screens.await("the queue emptied", () -> queued() == 0);
        chat.finish();
        Screens.awaitText((TalkActivity) Screens.start(toChat), "进度计划.txt");
    }

    /** 聊天里“+” → 文件：一次选两个文件，每个文件只发一条，聊天里各显示一行 */
    @Test
    public void twoPickedFilesAreEachSentOnce() throws Exception {
        TalkActivity chat = (TalkActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("friend_id", "20001"));
        Screens.tap(chat.getWindow().getDecorView(), "+");
        Screens.tap(chat.getWindow().getDecorView(), "文件");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Screens.pickFile("进度计划.txt", "第一周 基础");
        Screens.pickFile("验收资料.txt", "主体验收");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ListView talk = ((PullToRefreshListView) Screens.view(chat, R.id.plTalk)).getRefreshableView();
        Screens.awaitText(chat, "验收资料.txt");
        String shown = Screens.texts(talk);
        assertEquals(shown, 1, shown.split("进度计划.txt", -1).length - 1);
        assertEquals(shown, 1, shown.split("验收资料.txt", -1).length - 1);
        assertEquals(2, queued());
    }

    /** The server refuses the send: the message is marked failed and stays in the queue; 重发 in the wait list sends it. */
    @Test
    public void aRefusedSendStaysQueuedAndFailed() throws Exception {
        backend.answer(TALK, "{\"ret\":\"-1\",\"msg\":\"发送失败\"}");
        TalkActivity chat = typeAndSend("收到");
        runSendService(chat);
        Screens.sent(backend, TALK);
        Screens.await("the message failed", () -> SytevioApplication.getInstance().getDbUtil().findAllByWhere(MsgData.class,
                "send_status = " + MsgSendStatusEnum.ERROR.value()).size() == 1);
        assertEquals(1, queued());
        resendFromTheWaitList("收到");
    }

    /** 支付回到未支付；转发到一半的内容不留给下一个测试 */
    @After
    public void reset() {
        JrmfRpClient.setGrabResult(-1);
        SytevioApplication.transData = null;
    }

    /** 我 10001、聊天的好友王五 20001、名片上的赵工 30001 */
    private static void contacts() {
        Screens.colleague("10001", "1001", "我");
        Screens.colleague("20001", "1001", "王五");
        Screens.colleague("30001", "1001", "赵工");
    }

    /** 好友 20001 发来的红包（之后还有我发给他的一个），聊天里点“领取红包” */
    private TalkActivity openRedPacket() throws Exception {
        contacts();
        MsgData packet = new MsgData("20001", "10001", "s1", "5", "{\"envId\":\"e1\",\"envMsg\":\"恭喜发财\"}",
                "1700000000000", MsgTypeEnum.RED_PACKET.value(), MsgSendPeopleEnum.FRIEND.value());
        packet.setSendTime(1700000000000L);
        SytevioApplication.getInstance().getDbUtil().save(packet);
        MsgData mine = new MsgData("20001", "10001", "s2", "6", "{\"envId\":\"e2\",\"envMsg\":\"恭喜发财\"}",
                "1700000001000", MsgTypeEnum.RED_PACKET.value(), MsgSendPeopleEnum.ME.value());
        mine.setSendTime(1700000001000L);
        mine.setSend_status(MsgSendStatusEnum.SUCCEED.value());
        SytevioApplication.getInstance().getDbUtil().save(mine);
        TalkActivity chat = (TalkActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("friend_id", "20001"));
        Screens.tap(chat.getWindow().getDecorView(), "领取红包");
        return chat;
    }

    private static boolean showsProgress(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsProgress(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return v instanceof ProgressBar && v.isShown();
    }

    /** 没有支付服务（默认未支付）：打开红包什么也没领到，不报领取；收到的和发出的红包各是一个气泡，没有空行和转圈 */
    @Test
    public void anUnpaidRedPacketReportsNothing() throws Exception {
        TalkActivity chat = openRedPacket();
        ListView list = ((PullToRefreshListView) Screens.view(chat, R.id.plTalk)).getRefreshableView();
        for (String link : new String[]{"领取红包", "查看红包"}) {
            ViewGroup row = (ViewGroup) Screens.row(list, link);
            assertTrue(Screens.texts(row), Screens.texts(row).contains("恭喜发财 | " + link + " | 红包"));
            assertFalse(link, showsProgress(row));
            assertEquals("", Screens.blankLines(row));
        }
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

    private static MsgData fromFriend(String id, String content, MsgTypeEnum type, String time) {
        return new MsgData("20001", "10001", id, id, content, time, type.value(), MsgSendPeopleEnum.FRIEND.value());
    }

    /** 与王五的聊天（高窗口，一屏看全）：他发来的 5 秒语音（未听）、文件、链接、名片，和我刚发出的一句 */
    private TalkActivity chatWithEveryKind() throws Exception {
        contacts();
        MsgData voice = fromFriend("g1", "v1.amr", MsgTypeEnum.VOICE, "1700000001000");
        voice.setVs(5);
        voice.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());
        MsgData mine = new MsgData("20001", "10001", "g5", "g5", "明天八点开会", "1700000005000", MsgTypeEnum.TEXT.value(),
                MsgSendPeopleEnum.ME.value());
        mine.setSendTime(System.currentTimeMillis());
        mine.setSend_status(MsgSendStatusEnum.SUCCEED.value());
        for (MsgData msg : new MsgData[]{voice,
                fromFriend("g2", "{\"name\":\"三层结构图.dwg\",\"url\":\"f2\",\"fileSize\":\"2048\",\"type\":4}", MsgTypeEnum.FILE, "1700000002000"),
                fromFriend("g3", "{\"title\":\"安全文明施工规范\",\"content\":\"第二版\",\"url\":\"http://" + backend.address() + "/gf\"}",
                        MsgTypeEnum.LINK, "1700000003000"),
                fromFriend("g4", "{\"mid\":\"30001\",\"mName\":\"赵工\"}", MsgTypeEnum.BUSINESS_CARD, "1700000004000"), mine}) {
            SytevioApplication.getInstance().getDbUtil().save(msg);
        }
        TalkActivity chat = (TalkActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("friend_id", "20001"));
        for (String shown : new String[]{"5''", "三层结构图.dwg", "安全文明施工规范", "赵工", "明天八点开会"}) {
            Screens.awaitText(chat, shown);
        }
        return chat;
    }

    /** 点语音播放：告诉对方已听（REQUEST_MSG_SEND_TYPE 内容 “g1|已读”），未听的红点收起 */
    @Test
    @Config(qualifiers = "h800dp")
    public void aVoiceMessagePlaysAndIsReportedHeard() throws Exception {
        TalkActivity chat = chatWithEveryKind();
        Screens.tap(chat.getWindow().getDecorView(), "5''");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.REQUEST_MSG_SEND_TYPE.order()));
        assertEquals("g1|" + MsgSendStatusEnum.READ.value(), sent.get("content"));
        Screens.await("the unread dot hidden", () -> !chat.findViewById(R.id.ivUnRead).isShown());
    }

    /** 点文件开始下载（下载服务拿到这个附件）；下载落地后这行显示已下载，再点以本应用的 FileProvider 地址打开它，不再下载；长按 → 删除 → 确定，这条消失 */
    @Test
    @Config(qualifiers = "h800dp")
    public void aFileIsDownloadedOrDeleted() throws Exception {
        TalkActivity chat = chatWithEveryKind();
        Screens.tap(chat.getWindow().getDecorView(), "三层结构图.dwg");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(AttachService.class.getName(), download.getComponent().getClassName());
        assertEquals("f2", ((AttachmentData) download.getSerializableExtra("key_attach_op")).getUrl());
        backend.serve("/file/f2", "结构图".getBytes("UTF-8"));
        Screens.runStartedService();
        ListView talk = ((PullToRefreshListView) Screens.view(chat, R.id.plTalk)).getRefreshableView();
        Screens.await("the row reads 已下载", () -> Screens.row(talk, "三层结构图.dwg") != null
                && Screens.texts(Screens.row(talk, "三层结构图.dwg")).contains("已下载"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the viewer that the landing opened
        }
        Screens.tap(chat.getWindow().getDecorView(), "三层结构图.dwg");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a viewer started, last toast: " + ShadowToast.getTextOfLatestToast(), view != null && Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals("the app's own provider", "content://com.sytevio.wq.fileprovider", view.getData().getScheme() + "://" + view.getData().getAuthority());
        assertEquals("no second download", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Screens.longPress(chat.getWindow().getDecorView(), "三层结构图.dwg");
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        Screens.await("the file gone", () -> !Screens.texts(chat.getWindow().getDecorView()).contains("三层结构图.dwg"));
    }

    /** 点链接打开网页；长按 → 转发，转发的是链接地址：发给同事赵工，加的留言跟着链接发给他 */
    @Test
    @Config(qualifiers = "h800dp")
    public void aLinkOpensOrIsForwarded() throws Exception {
        TalkActivity chat = chatWithEveryKind();
        Screens.tap(chat.getWindow().getDecorView(), "安全文明施工规范");
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://" + backend.address() + "/gf", ((WebViewData) page.getSerializableExtra("WebViewData")).getUrl());

        Screens.longPress(chat.getWindow().getDecorView(), "安全文明施工规范");
        Screens.tap(Screens.dialog(), "转发");
        Activity sendTo = Screens.next(chat);
        assertEquals(OpenFileActivity.class, sendTo.getClass());
        assertEquals("http://" + backend.address() + "/gf", SytevioApplication.transData.getTransText());

        CommonXUtil.markCoDownloadContact();
        Screens.tap(sendTo.getWindow().getDecorView(), "同事");
        Activity pick = Screens.next(Screens.next(sendTo));
        Screens.tap(pick.getWindow().getDecorView(), "赵工");
        Screens.type(Screens.dialog(), R.id.et_link_extend, "请按这个规范做");
        Screens.tap(Screens.dialog(), "确定");
        TalkActivity toZhao = (TalkActivity) Screens.next(pick);
        assertEquals("30001", toZhao.getIntent().getStringExtra("friend_id"));
        Screens.awaitText(toZhao, "请按这个规范做");
        runSendService(toZhao);
        runSendService(toZhao);
        Screens.await("the note sent to 赵工", () -> backend.requests().stream().anyMatch(r -> TALK.equals(r.fields.get("itype"))
                && "30001".equals(r.fields.get("toMan")) && r.fields.get("content").contains("请按这个规范做")));
    }

    /** 点名片打开名片上的人；标题的图标 → 聊天详情，点同事王五那一行打开他的详细资料；名片长按没有转发 */
    @Test
    @Config(qualifiers = "h800dp")
    public void aCardOpensItsContact() throws Exception {
        TalkActivity chat = chatWithEveryKind();
        Screens.tap(chat.getWindow().getDecorView(), "赵工");
        Intent contact = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("30001", ((EnterpriseContact) contact.getSerializableExtra("contact")).getMid());

        backend.answer(String.valueOf(ContactRequestType.GET_ENTERPRISE_MORE_INFO.order()), "{\"ret\":\"0\",\"object\":{\"telephone\":\"13900000000\"}}");
        Screens.tapIcon(chat.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity detail = Screens.next(chat);
        Screens.awaitText(detail, "聊天详情");
        Screens.tap(detail.getWindow().getDecorView(), "王五");
        Activity friend = Screens.next(detail);
        assertEquals(ContactDetailActivity.class, friend.getClass());
        Screens.awaitText(friend, "王五");

        Screens.longPress(chat.getWindow().getDecorView(), "赵工");
        assertFalse(Screens.texts(Screens.dialog()).contains("转发"));
    }

    /** 长按我刚发的一句 → 撤回：TALK_BACK 带它的编号，原文不再显示，换成“你撤回了一条消息” */
    @Test
    @Config(qualifiers = "h800dp")
    public void aRecalledMessageHidesItsText() throws Exception {
        backend.answer(String.valueOf(RequestType.TALK_BACK.order()), "{\"ret\":\"0\"}");
        TalkActivity chat = chatWithEveryKind();
        Screens.longPress(chat.getWindow().getDecorView(), "明天八点开会");
        Screens.tap(Screens.dialog(), "撤回");
        assertTrue(Screens.sent(backend, String.valueOf(RequestType.TALK_BACK.order())).get("sendNos").startsWith("g5,"));
        Screens.awaitText(chat, "你撤回了一条消息");
        assertFalse(Screens.texts(chat.getWindow().getDecorView()).contains("明天八点开会"));
    }
}
