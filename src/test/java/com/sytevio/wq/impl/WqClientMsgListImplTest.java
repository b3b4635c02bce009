package com.sytevio.wq.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.commonmodule.hb.HbMsgActivity;
import cn.dorbetec.commonmodule.msgcenter.MsgListActivity;
import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;
import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.activity.JoinMoreCheckActivity;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.remotemsgmodule.receiver.refresh.GeTuiMsgReceiver;

import com.igexin.sdk.message.GTTransmitMessage;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.work.consultingproject.BusnissNeedToDoActivity;
import com.sytevio.wq.modules.work.notice.NoticeActivity;
import com.sytevio.wq.modules.work.punch.PunchRankActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/**
 * 消息页会话列表的点击：聊天打开与对方的聊天，会议打开会议，待办打开待办列表，
 * 加入申请进二级列表、再点一条打开审核，其它业务（如任务）进二级消息列表
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WqClientMsgListImplTest {

    private SharedDetailTitleActivity host;

    private BackendStandIn backend;

    @Before
    public void registerModules() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        host = Robolectric.buildActivity(SharedDetailTitleActivity.class).setup().get();
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Intent click(int businessType, String businessId) {
        TalkListData data = new TalkListData();
        data.setBusiness_type(businessType);
        data.setBusiness_id(businessId);
        data.setCoId("1001");
        MsgListHandler.getInstance().levelOneItemClick(host, data);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void chatAndMeetingOpenTheirScreens() {
        Intent talk = click(ModuleMsgBusinessType.TALK.value(), "10002");
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("10002", talk.getStringExtra("friend_id"));

        Intent meeting = click(ModuleMsgBusinessType.DISCUSS.value(), "d7");
        assertEquals(DiscussProgressActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("d7", ((DiscussData) meeting.getSerializableExtra("basedata")).getdId());

        Intent task = click(ModuleMsgBusinessType.TASK.value(), "t1");
        assertEquals(MsgListActivity.class.getName(), task.getComponent().getClassName());
    }

    /** 个推送来给我（10001）的消息（服务端未收消息列表 371 里的几条）到达并处理完 */
    private static void pushed(BackendStandIn backend, String... messages) throws Exception {
        backend.answer("371", "{\"ret\":\"1\",\"list\":[" + String.join(",", messages) + "]}");
        GeTuiMsgReceiver receiver = Robolectric.buildService(GeTuiMsgReceiver.class, new Intent()).create().get();
        receiver.onReceiveMessageData(receiver, new GTTransmitMessage());
        Screens.sent(backend, "372");
    }

    private static String push(String btype, String sendNo, String content, String warn) {
        return "{\"btype\":\"" + btype + "\",\"mid\":\"10001\",\"send_no\":\"" + sendNo + "\",\"content\":\""
                + content.replace("\"", "\\\"") + "\",\"warn_content\":\"" + warn + "\",\"warn_type\":\"2\",\"voiceType\":\"0\",\"coId\":\"1001\"}";
    }

    /** 推来的待办数在消息页成一行，点开是咨询的待办列表（拉 CS_NEED_TO_TASK_LIST） */
    @Test
    public void theToDoRowOpensTheToDoList() throws Exception {
        Screens.loggedIn("10001", "1001", "3", null);
        pushed(backend, push(String.valueOf(ProjectPushEnum.NEW_NEEDTO_PLAN.order()), "71", "{\"num\":\"2\"}", "待办"));
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(tab.getWindow().getDecorView(), "你有2条业务待办需要处理！");
        assertEquals(BusnissNeedToDoActivity.class, Screens.next(tab).getClass());
        Screens.sent(backend, String.valueOf(RequestType.CS_NEED_TO_TASK_LIST.order()));
    }

    /** 推来的公告在消息页成一行“公告”和它的标题，点开是公告列表 */
    @Test
    public void theNoticeRowOpensTheNoticeList() throws Exception {
        Screens.loggedIn("10001", "1001", "3", null);
        pushed(backend, push(String.valueOf(PushType.PUBLISH_NOTICE.order()), "71", "{\"id\":\"n1\",\"title\":\"放假通知\"}", "公告"));
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.awaitText(tab, "放假通知");
        Screens.tap(tab.getWindow().getDecorView(), "公告");
        assertEquals(NoticeActivity.class, Screens.next(tab).getClass());
    }

    /** 推来的打卡排行在消息页成一行“考勤”，点开是推来那家公司当天的打卡排行（拉 PUNCH_RANK） */
    @Test
    public void thePunchRankRowOpensTheRanking() throws Exception {
        Screens.loggedIn("10001", "1001", "3", null);
        Screens.colleague("20001", "1001", "王五");
        Screens.colleague("20002", "1001", "李四");
        long morning = TimeUtils.getTimesMorning();
        backend.answer("1902", "{\"ret\":\"0\",\"list\":[{\"mid\":\"20001\",\"gmtOn\":\"" + (morning + (7 * 60 + 40) * 60000L) + "\"},"
                + "{\"mid\":\"20002\",\"gmtOn\":\"" + (morning + (8 * 60 + 5) * 60000L) + "\"}]}");
        pushed(backend, push(String.valueOf(PushType.PUNCH_RANK_MSG.order()), "71", "{}", "今天你第1个打卡"));
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(tab.getWindow().getDecorView(), "考勤");
        Activity rank = Screens.next(tab);
        assertEquals(PunchRankActivity.class, rank.getClass());
        Screens.await("both members", () -> Screens.texts(rank.getWindow().getDecorView()).contains("王五 | 第1名 | 07:40 | 李四 | 第2名 | 08:05"));
        assertEquals(String.valueOf(morning), Screens.sent(backend, String.valueOf(RequestType.PUNCH_RANK.order())).get("date"));

        // 我也在 1002：它推来的排行在它的“考勤”行，点开拉的是 1002 的排行
        CompanyInfoData second = new CompanyInfoData();
        second.setCoId("1002");
        ContactApplicationLogic.getInstance().getCos().add(second);
        Screens.colleague("20001", "1002", "赵六");
        pushed(backend, push(String.valueOf(PushType.PUNCH_RANK_MSG.order()), "72", "{}", "今天你第2个打卡").replace("\"1001\"", "\"1002\""));
        Activity tab2 = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(tab2.getWindow().getDecorView(), "今天你第2个打卡");
        Activity rank2 = Screens.next(tab2);
        Screens.awaitText(rank2, "赵六 | 第1名");
        assertEquals("1002", Screens.sent(backend, String.valueOf(RequestType.PUNCH_RANK.order())).get("mCoId"));
    }

    /** 两人申请加入分公司：消息 → 加入申请 → 王五的申请 → 同意，审核 JOIN_CHECK_SUB_CO 通过他的申请 */
    @Test
    public void aJoinRequestIsApprovedFromTheMessagesTab() throws Exception {
        Screens.loggedIn("10001", "1001", "3", null);
        String joinSubCo = String.valueOf(ContactPushEnum.JOIN_SUB_CO.order());
        pushed(backend,
                push(joinSubCo, "71", "{\"id\":\"j1\",\"itype\":" + joinSubCo + ",\"coId\":\"1001\",\"mName\":\"王五\"}", "王五申请加入第一分公司"),
                push(joinSubCo, "72", "{\"id\":\"j2\",\"itype\":" + joinSubCo + ",\"coId\":\"1001\",\"mName\":\"赵六\"}", "赵六申请加入第一分公司"));
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(tab.getWindow().getDecorView(), "加入申请");
        Activity requests = Screens.next(tab);
        assertEquals(MsgListActivity.class, requests.getClass());
        Screens.awaitText(requests, "赵六申请加入第一分公司");
        Screens.tap(requests.getWindow().getDecorView(), "王五申请加入第一分公司");
        Activity review = Screens.next(requests);
        assertEquals(JoinMoreCheckActivity.class, review.getClass());
        Screens.awaitText(review, "王五");
        Screens.tap(review.getWindow().getDecorView(), "同意");
        Map<String, String> sent = Screens.sent(backend, String.valueOf(ContactRequestType.JOIN_CHECK_SUB_CO.order()));
        assertEquals("j1", sent.get("joinId"));
        assertEquals("1", sent.get("status"));
    }

    /** 推来的红包、退款、到账在消息页同成一行“红包”，点开的红包消息三条都列 */
    @Test
    public void theRedPacketRowListsRefundsAndArrivals() throws Exception {
        Screens.loggedIn("10001", "1001", "3", null);
        pushed(backend,
                push(String.valueOf(PushType.HB_MSG.order()), "71", "{\"id\":\"h1\",\"title\":\"红包\",\"content\":\"王五给你发了一个红包\"}", "王五给你发了一个红包"),
                push(String.valueOf(PushType.NOTIFI_HB_CASH_REMOVE.order()), "72", "{\"id\":\"h2\",\"title\":\"红包退款\",\"content\":\"8.88元已退回零钱\"}", "红包退款"),
                push(String.valueOf(PushType.NOTIFI_HB_CASH_COME.order()), "73", "{\"id\":\"h3\",\"title\":\"红包到账\",\"content\":\"6.66元已到账\"}", "红包到账"));
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(tab.getWindow().getDecorView(), "红包");
        Activity packets = Screens.next(tab);
        assertEquals(HbMsgActivity.class, packets.getClass());
        Screens.awaitText(packets, "王五给你发了一个红包");
        Screens.awaitText(packets, "8.88元已退回零钱");
        Screens.awaitText(packets, "6.66元已到账");
    }
}
