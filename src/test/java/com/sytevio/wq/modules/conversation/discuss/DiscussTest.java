package com.sytevio.wq.modules.conversation.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.partin.PartInContactActivity;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.base.TalkBgData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.VoiceTypeEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.modules.ModifySingleActivity;
import com.sytevio.wq.modules.setting.SettingTalkBackgroundActivity;
import com.sytevio.wq.modules.setting.SettingTalkBgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/** 微会议：会议列表，点开进会议；在会议里发言（经待发队列发出 REPLY_DISCUSS）；选人发起会议；改会议标题。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiscussTest {

    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void meetingsListAndOpen() throws Exception {
        backend.answer(String.valueOf(RequestType.DISCUSS_OFLIST.order()),
                "{\"ret\":\"0\",\"list\":[{\"dId\":\"d1\",\"title\":\"周一安全例会\",\"cDate\":1700000000000,\"gCoId\":\"1001\",\"status\":1}]}");
        DiscussActivity meetings = (DiscussActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class));
        ListView list = ((PullToRefreshListView) Screens.view(meetings, R.id.lvDiscuss)).getRefreshableView();
        Screens.await("the meeting", () -> Screens.texts(list).contains("周一安全例会"));
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.DISCUSS_OFLIST.order()));
        assertEquals("10001", sent.get("mid"));

        Screens.tap(meetings.getWindow().getDecorView(), "周一安全例会");
        Activity meeting = Screens.next(meetings);
        assertTrue(meeting instanceof DiscussProgressActivity);
    }

    @Test
    public void postInAMeeting() throws Exception {
        backend.answer(String.valueOf(RequestType.REPLY_DISCUSS.order()),
                "{\"ret\":\"0\",\"object\":{\"globalId\":91,\"replyId\":\"r1\",\"dId\":\"d1\"}}");
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussProgressActivity.class);
        intent.putExtra("basedata", data);
        DiscussProgressActivity meeting = (DiscussProgressActivity) Screens.start(intent);
        Screens.type(meeting, R.id.etInput, "三层模板已验收");
        Screens.tap(meeting.getWindow().getDecorView(), "发送");
        assertEquals("三层模板已验收", meeting.getItems().get(meeting.getItems().size() - 1).getContent());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AttachService.class, service).create().startCommand(0, 1);
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.REPLY_DISCUSS.order()));
        assertEquals("d1", sent.get("dId"));
        assertEquals("三层模板已验收", sent.get("content"));
    }

    /**
     * 微会议 → 周一安全例会 → "+" → 图片: the picked picture (red) shows in its bubble from the local file at once; it goes
     * up to the OSS stand-in, REPLY_DISCUSS carries it, and once the answer has replaced the reply its file carries the
     * upload's address (p0-01), from which the bubble shows the picture even with the picked file gone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPicturePostedInAMeetingShows() throws Exception {
        backend.answer(String.valueOf(RequestType.DISCUSS_OFLIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"dId\":\"d1\",\"title\":\"周一安全例会\",\"cDate\":1700000000000,\"gCoId\":\"1001\",\"status\":1},"
                + "{\"dId\":\"d2\",\"title\":\"周三质量例会\",\"cDate\":1700000000000,\"gCoId\":\"1001\",\"status\":1}]}");
        backend.answer(String.valueOf(RequestType.REPLY_DISCUSS.order()),
                "{\"ret\":\"0\",\"object\":{\"rpId\":\"r1\",\"dId\":\"d1\"}}");
        backend.answer("5002", "{\"ret\":\"0\",\"object\":{\"endPoint\":\"http://oss.example.com\",\"bucket\":\"wq-files\"}}");
        backend.answer("5000", "{\"ret\":\"0\",\"object\":{"
                + "\"policyInf\":\"{\\\"accessKeyId\\\":\\\"ak\\\",\\\"accessKeySecret\\\":\\\"sk\\\",\\\"securityToken\\\":\\\"st\\\",\\\"expire\\\":\\\"2099-01-01T00:00:00Z\\\"}\","
                + "\"fileList\":\"[{\\\"fileUuid\\\":\\\"p0-01\\\",\\\"fileName\\\":\\\"site.png\\\"},{\\\"fileUuid\\\":\\\"p0-02\\\"}]\"}}");
        DiscussActivity meetings = (DiscussActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class));
        Screens.tap(meetings.getWindow().getDecorView(), "周一安全例会");
        DiscussProgressActivity meeting = (DiscussProgressActivity) Screens.next(meetings);
        File file = new File(meeting.getFilesDir(), "site.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.tap(meeting.getWindow().getDecorView(), "+");
        Screens.tap(meeting.getWindow().getDecorView(), "图片");
        ShadowActivity.IntentForResult pick = shadowOf(meeting).getNextStartedActivityForResult();
        SelectArrUtil.getInstance().addImage(file.getPath());
        shadowOf(meeting).receiveResult(pick.intent, Activity.RESULT_OK, null);
        ListView list = meeting.getPlTalk().getRefreshableView();
        Screens.await("the picture in its bubble", () -> showsRed(list));

        // The OSS endpoint reaches the stand-in through an HTTP proxy set to it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        try {
            Screens.runStartedService();
            assertEquals("911", Screens.sent(backend, String.valueOf(RequestType.REPLY_DISCUSS.order())).get("fileIType"));
            Screens.await("the answered reply", () -> "r1".equals(meeting.getItems().get(meeting.getItems().size() - 1).getRpId()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        byte[] uploaded = backend.file("/p001.png");
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getPixel(0, 0));
        DiscussProgress reply = meeting.getItems().get(meeting.getItems().size() - 1);
        assertEquals("p0-01", AttachmentData.fromList(AttachmentData.class, reply.getFiles()).get(0).getUrl());
        Screens.await("the picture after the answer", () -> showsRed(list));

        assertTrue(file.delete());
        meeting.getBitmapUtil().clearCache();
        meeting.onBackPressed();
        Screens.tap(meetings.getWindow().getDecorView(), "周一安全例会");
        DiscussProgressActivity again = (DiscussProgressActivity) Screens.next(meetings);
        Screens.await("the picture from its address", () -> showsRed(again.getPlTalk().getRefreshableView()));
    }

    /** The bubble of the list's last reply shows the red picture. */
    private static boolean showsRed(ListView list) {
        ImageView image = list.getChildAt(list.getCount() - list.getFooterViewsCount() - 1 - list.getFirstVisiblePosition())
                .findViewById(R.id.ivImage);
        return image.isShown() && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
    }

    /** Members picked in the contact picker: the meeting is published, listed on the messages tab and opened. */
    @Test
    public void startAMeeting() throws Exception {
        backend.answer(String.valueOf(RequestType.PUBLISH_DISCUSS.order()),
                "{\"ret\":\"0\",\"object\":{\"dId\":\"d9\",\"title\":\"浇筑协调\",\"gCoId\":\"1001\"}}");
        DiscussActivity from = (DiscussActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class));
        ContactIntentData picked = new ContactIntentData();
        picked.setSendCoId("1001");
        picked.addContact("20001");
        picked.addContact("20002");
        ContactApplicationLogic.getInstance().setmAtData(picked);
        ContactRouterUtil.router().contactDiscussClick(from);

        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.PUBLISH_DISCUSS.order()));
        assertEquals("20001,20002", sent.get("tmans"));
        assertTrue(Screens.next(from) instanceof DiscussProgressActivity);
        assertEquals("浇筑协调", TalkListUtil.findTalkListByBId("d9", ModuleMsgBusinessType.DISCUSS.value()).getTitle());
    }

    /**
     * The host renames the meeting in the single-field editor: DISCUSS_MODIFY_SINGLE with the new title. Once the
     * reloaded detail has landed, 微会议二维码's card still shows the meeting's picture, big and over the code's centre.
     */
    @Test
    public void renameAMeeting() throws Exception {
        Screens.colleague("10001", "1001", "李工");
        Screens.colleague("20001", "1001", "王五");
        backend.answer(String.valueOf(RequestType.DISCUSS_OFLIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"dId\":\"d1\",\"title\":\"周一安全例会\",\"manIds\":\"10001,20001\",\"cDate\":1700000000000,\"gCoId\":\"1001\",\"status\":1},"
                + "{\"dId\":\"d2\",\"title\":\"周三质量例会\",\"cDate\":1700000000000,\"gCoId\":\"1001\",\"status\":1}]}");
        DiscussActivity meetings = (DiscussActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class));
        Screens.awaitText(meetings, "周一安全例会");
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        data.setTitle("周一安全例会");
        data.setPrinId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class);
        intent.putExtra("basedata", data);
        DiscussDetailActivity detail = (DiscussDetailActivity) Screens.start(intent);
        Screens.tap(detail.getWindow().getDecorView(), "会议主题");
        Intent editor = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ModifySingleActivity.class.getName(), editor.getComponent().getClassName());

        backend.answer(String.valueOf(RequestType.DISCUSS_OFDETAILS.order()), "{\"ret\":\"0\",\"object\":{\"dId\":\"d1\","
                + "\"title\":\"周一安全例会（改）\",\"manIds\":\"10001,20001\",\"gCoId\":\"1001\",\"prinId\":\"10001\",\"addMan\":1,\"status\":1}}");
        shadowOf(detail).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("name", "周一安全例会（改）"));
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.DISCUSS_MODIFY_SINGLE.order()));
        assertEquals("d1", sent.get("dId"));
        assertEquals("title", sent.get("edName"));
        assertEquals("周一安全例会（改）", sent.get("title"));

        Screens.await("the reloaded detail", () -> TalkListUtil.findTalkListByBId("d1", ModuleMsgBusinessType.DISCUSS.value()) != null
                && "编辑了会议".equals(TalkListUtil.findTalkListByBId("d1", ModuleMsgBusinessType.DISCUSS.value()).getContent()));
        Screens.tap(detail.getWindow().getDecorView(), "微会议二维码");
        Activity card = Screens.next(detail);
        assertTrue(card instanceof CoQRActivity);
        ImageView coIcon = Screens.view(card, R.id.coIcon);
        ImageView coIconQR = Screens.view(card, R.id.coIconQR);
        Screens.await("the meeting's picture on the card", () -> showsImage(coIcon) && showsImage(coIconQR));
        // the 消息 tab's row of the edited meeting shows the same picture (120 px), not the default head
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.awaitText(tab, "周一安全例会（改）");
        ImageView rowIcon = Screens.row(Screens.view(tab, R.id.talk_list_lv01), "编辑了会议").findViewById(R.id.iv_wq_icon);
        Screens.await("the meeting's picture on its row", () -> rowIcon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) rowIcon.getDrawable()).getBitmap().getWidth() == 120);
    }

    /** The image view shows a picture: a drawable of some size, in a view laid out with some size. */
    private static boolean showsImage(ImageView image) {
        return image.isShown() && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0
                && image.getMeasuredWidth() > 0 && image.getMeasuredHeight() > 0;
    }

    /** 会议里“+” → 通告：填内容发送，经待发队列发出 DISCUSS_READ_ADD（dId、标题、内容），通告回到会议里 */
    @Test
    public void meetingAnnouncement() throws Exception {
        backend.answer(String.valueOf(RequestType.DISCUSS_READ_ADD.order()), "{\"ret\":\"0\",\"object\":{}}");
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        DiscussProgressActivity meeting = (DiscussProgressActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DiscussProgressActivity.class).putExtra("basedata", data));
        Screens.tap(meeting.getWindow().getDecorView(), "+");
        Screens.tap(meeting.getWindow().getDecorView(), "通告");
        Activity notice = Screens.next(meeting);
        assertTrue(notice instanceof DiscussReadActivity);
        Screens.type(notice, R.id.etRead, "周五停水");
        Screens.type(notice, R.id.et_content, "周五全天停水，请提前储水");
        Screens.tap(notice.getWindow().getDecorView(), "发送");

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AttachService.class, service).create().startCommand(0, 1);
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.DISCUSS_READ_ADD.order()));
        assertEquals("d1", sent.get("dId"));
        assertEquals("周五停水", sent.get("title"));
        assertEquals("周五全天停水，请提前储水", sent.get("content"));
        shadowOf(meeting).receiveResult(notice.getIntent(), shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
        assertEquals("周五停水", meeting.getItems().get(meeting.getItems().size() - 1).getContent());
    }

    /** 会议里别人发的通告：长按可转发；点开是通告的已读详情 */
    @Test
    public void anAnnouncementInAMeetingOpens() throws Exception {
        backend.answer(String.valueOf(RequestType.DISCUSS_REPLYOFLIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"rpId\":\"5\",\"dId\":\"d1\",\"mid\":\"20001\",\"content\":\"收到\",\"cDate\":1700000001000},"
                + "{\"rpId\":\"6\",\"dId\":\"d1\",\"mid\":\"20001\",\"content\":\"周五停水\",\"msgType\":3,\"cDate\":1700000002000}]}");
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        DiscussProgressActivity meeting = (DiscussProgressActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DiscussProgressActivity.class).putExtra("basedata", data));
        Screens.awaitText(meeting, "收到");
        Screens.longPress(meeting.getWindow().getDecorView(), "周五停水");
        assertTrue(Screens.texts(Screens.dialog()).contains("转发"));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(meeting.getWindow().getDecorView(), "周五停水");
        assertTrue(Screens.next(meeting) instanceof DiscussReadDetailsActivity);
    }

    /** 会议信息里点“会议成员”：参与人页列出会议的每个成员（名字旁没有工人的实名卡卡号） */
    @Test
    public void meetingParticipants() throws Exception {
        Screens.colleague("10001", "1001", "李工");
        Screens.colleague("20001", "1001", "王五");
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        data.settMans("[{\"mid\":\"10001\"},{\"mid\":\"20001\"}]");
        DiscussDetailActivity detail = (DiscussDetailActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class).putExtra("basedata", data));
        Screens.tap(detail.getWindow().getDecorView(), "会议成员");
        Activity members = Screens.next(detail);
        assertTrue(members instanceof PartInContactActivity);
        Screens.await("both members", () -> Screens.texts(members.getWindow().getDecorView()).contains("李工")
                && Screens.texts(members.getWindow().getDecorView()).contains("王五"));
        assertFalse(Screens.texts(members.getWindow().getDecorView()).contains("实名卡卡号"));
        ListView rows = ((PullToRefreshListView) Screens.view(members, R.id.lv_contact)).getRefreshableView();
        assertEquals("a member's blank lines", "", Screens.blankLines(rows, "王五"));
    }

    private DiscussDetailActivity meetingInfo() {
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        data.setTitle("周一安全例会");
        data.setPrinId("20001");
        return (DiscussDetailActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class).putExtra("basedata", data));
    }

    /** 会议有发起人（cId）而没有主持人（prinId）：会议信息照常打开，显示会议主题 */
    @Test
    public void aMeetingWithoutAHostShowsItsInfo() throws Exception {
        DiscussData data = new DiscussData();
        data.setdId("d1");
        data.setgCoId("1001");
        data.setTitle("周一安全例会");
        data.setcId("20001");
        DiscussDetailActivity detail = (DiscussDetailActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class).putExtra("basedata", data));
        Screens.awaitText(detail, "周一安全例会");
    }

    /** 会议信息 → 历史记录 → 搜索“收到”：没有头像的王五说的那一行没有空行，头像处是默认头像 */
    @Test
    public void searchTheMeetingsHistory() throws Exception {
        Screens.colleague("20001", "1001", "王五");
        backend.answer(String.valueOf(RequestType.DISCUSS_REPLYOFLIST.order()), "{\"ret\":\"0\",\"list\":["
                + "{\"rpId\":\"5\",\"dId\":\"d1\",\"mid\":\"20001\",\"content\":\"收到\",\"cDate\":1700000001000},"
                + "{\"rpId\":\"6\",\"dId\":\"d1\",\"mid\":\"20001\",\"content\":\"收到，明天到场\",\"cDate\":1700000002000}]}");
        DiscussDetailActivity detail = meetingInfo();
        Screens.tap(detail.getWindow().getDecorView(), "历史记录");
        Activity history = Screens.next(detail);
        Screens.tapIcon(history.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity search = Screens.next(history);
        Screens.type(search, R.id.et_shared_search, "收到");
        ListView rows = ((PullToRefreshListView) Screens.view(search, R.id.pl_shared_search)).getRefreshableView();
        Screens.await("the found replies", () -> Screens.texts(rows).contains("收到，明天到场"));
        View row = Screens.row(rows, "收到，明天到场");
        assertEquals("the row's blank lines", "", Screens.blankLines((ViewGroup) row.findViewById(R.id.ll_task_line)));
    }

    /** 会议信息里点“消息免打扰”这一行：DISCUSS_NOTICE 设为免打扰，成功后才勾上 */
    @Test
    public void silenceAMeeting() throws Exception {
        DiscussDetailActivity detail = meetingInfo();
        CheckBox notice = Screens.view(detail, R.id.cb_discuss_notice);
        assertFalse(notice.isChecked());
        Screens.tap(detail.getWindow().getDecorView(), "消息免打扰");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(RequestType.DISCUSS_NOTICE.order()));
        assertEquals("d1", sent.get("dId"));
        assertEquals(String.valueOf(VoiceTypeEnum.SILENCE.value()), sent.get("remind"));
        Screens.await("the box ticked", notice::isChecked);
    }

    /** 不是主持人：“删除并退出” → 确定，退出会议 DISCUSS_EXIT */
    @Test
    public void leaveAMeeting() throws Exception {
        DiscussDetailActivity detail = meetingInfo();
        Screens.tap(detail.getWindow().getDecorView(), "删除并退出");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("d1", Screens.sent(backend, String.valueOf(RequestType.DISCUSS_EXIT.order())).get("dId"));
    }

    /** 会议信息 → 聊天背景 → 选择背景图 → 第二张：存为这个会议的背景，三个页面都关上 */
    @Test
    public void chooseAMeetingsBackground() throws Exception {
        DiscussDetailActivity detail = meetingInfo();
        Screens.tap(detail.getWindow().getDecorView(), "聊天背景");
        Activity bg = Screens.next(detail);
        assertTrue(bg instanceof SettingTalkBgActivity);
        Screens.tap(bg.getWindow().getDecorView(), "选择背景图");
        Activity grid = Screens.next(bg);
        assertTrue(grid instanceof SettingTalkBackgroundActivity);
        Screens.tapIcon((GridView) Screens.view(grid, R.id.gridview_talk_background), 1);
        TalkBgData chosen = SytevioApplication.getInstance().getDbUtil().findByWhere(TalkBgData.class, "friendId='d1'");
        assertEquals("chat_bg_01", chosen.getImgPath());
        assertTrue(grid.isFinishing() && bg.isFinishing() && detail.isFinishing());
    }
}
