package cn.dorbetec.commonmodule.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 消息页：会话列表（置顶、删除、已读/未读）、二级消息的一级行、消息中心及其未读数。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessagesTest {

    private ListView list;

    @Before
    public void loggedIn() throws Exception {
        Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
        talk("20001", "李工", "明天开会", "1700000001000");
        talk("20002", "王工", "图纸已发", "1700000002000");
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static void talk(String friend, String title, String content, String time) {
        TalkListData data = new TalkListData();
        data.setBusiness_type(ModuleMsgBusinessType.TALK.value());
        data.setBusiness_id(friend);
        data.setTitle(title);
        data.setContent(content);
        data.setTime(time);
        TalkListUtil.getInstance().upadteTalkList(data);
    }

    private Activity showList() throws Exception {
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        list = Screens.view(tab, R.id.talk_list_lv01);
        Screens.await("the talk list", () -> list.getAdapter().getCount() > 0);
        return tab;
    }

    private TalkListData row(int i) {
        return (TalkListData) list.getAdapter().getItem(i);
    }

    private String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(row(i).getTitle());
        }
        return titles.toString();
    }

    /** Long-presses the row showing that title and picks the menu item with that text. */
    private void choose(Activity tab, String title, String item) throws Exception {
        Screens.longPress(tab.getWindow().getDecorView(), title);
        Screens.tap(Screens.dialog(), item);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void talksListNewestFirstAndOpenTheChat() throws Exception {
        Activity tab = showList();
        assertEquals("消息中心,王工,李工", titles());
        assertEquals("图纸已发", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_wq_content)).getText().toString());

        Screens.tap(tab.getWindow().getDecorView(), "李工");
        Intent chat = shadowOf(tab).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("friend_id"));

        // After a send in the chat, its row (avatar: the friend's mid) shows the friend's head: the default head's grey
        // circle, decoded as a phone does.
        Screens.colleague("20001", "1001", "李工");
        TalkActivity talk = (TalkActivity) Screens.start(chat);
        Screens.type(talk, R.id.etInput, "收到");
        Screens.tap(talk.getWindow().getDecorView(), "发送");
        Screens.tapIcon(talk.getWindow().getDecorView(), R.id.topbanner_button_left);
        showList();
        ImageView chatIcon = Screens.row(list, "收到").findViewById(R.id.iv_wq_icon);
        Screens.await("the friend's head", () -> chatIcon.getDrawable() instanceof BitmapDrawable && isGrey(chatIcon));
    }

    private static boolean isGrey(ImageView icon) {
        Bitmap head = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return head.getPixel(head.getWidth() / 2, head.getHeight() / 2) == 0xFFBBBBBB;
    }

    @Test
    public void pinDeleteAndMarkUnread() throws Exception {
        Activity tab = showList();
        choose(tab, "李工", "聊天置顶");
        Screens.await("the pinned chat first", () -> "李工,消息中心,王工".equals(titles()));

        choose(tab, "李工", "标记为未读");
        Screens.await("one unread", () -> Integer.valueOf(1).equals(row(0).getCount()));
        choose(tab, "李工", "标记为已读");
        Screens.await("none unread", () -> Integer.valueOf(0).equals(row(0).getCount()));

        choose(tab, "李工", "删除该聊天");
        Screens.await("the chat gone", () -> "消息中心,王工".equals(titles()));
        assertNull(TalkListUtil.findTalkListByBId("20001", ModuleMsgBusinessType.TALK.value()));
    }

    /** A task message (level two) shows as one 任务 row on the tab; the row opens the task list. */
    @Test
    public void levelTwoMessagesShowUnderTheirTypeRow() throws Exception {
        TalkListData task = new TalkListData();
        task.setBusiness_type(ModuleMsgBusinessType.TASK.value());
        task.setBusiness_id("t1");
        task.setTitle("浇筑三层");
        task.setContent("张工 回复了任务");
        task.setTime("1700000003000");
        task.setLevel(MsgListLevelType.TWO.value());
        TalkListUtil.getInstance().upadteTalkList(task);

        Activity tab = showList();
        assertEquals("消息中心,任务,王工,李工", titles());
        assertEquals("张工 回复了任务", row(1).getContent());
        Screens.tap(tab.getWindow().getDecorView(), "任务");
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModuleMsgBusinessType.TASK.value(), next.getIntExtra("KEY_BASE_INT", 0));
    }

    /** Unread (readed = 1) message-centre rows count, read ones and types kept out of the centre don't. */
    @Test
    public void messageCentreCountsUnreadOnly() {
        centre("m1", ModuleMsgBusinessType.TASK.value(), 1);
        centre("m2", ModuleMsgBusinessType.APPROVAL.value(), 1);
        centre("m3", ModuleMsgBusinessType.TASK.value(), 0);
        assertEquals(2, TalkListUtil.getInstance().mcCount().intValue());
        assertEquals(1, TalkListUtil.getInstance().msgListUnReadCount(ModuleMsgBusinessType.TASK.value(), null).intValue());

        TalkListUtil.getInstance().mcReadbBusinessType(ModuleMsgBusinessType.TASK.value());
        assertEquals(1, TalkListUtil.getInstance().mcCount().intValue());
        TalkListUtil.getInstance().mcRead("readAll");
        assertEquals(0, TalkListUtil.getInstance().mcCount().intValue());
    }

    /** The 消息中心 row opens the centre: its messages, read or not, without the types kept out of it. */
    @Test
    public void messageCentreListsItsMessages() throws Exception {
        centre("m1", ModuleMsgBusinessType.TASK.value(), 1);
        centre("m2", ModuleMsgBusinessType.APPROVAL.value(), 0);
        centre("m3", ConstructionMsgBusinessType.DAILY_REPORT.value(), 1);
        Activity tab = showList();
        Screens.tap(tab.getWindow().getDecorView(), "消息中心");
        Activity centre = Screens.next(tab);
        assertEquals(MsgCenterActivity.class, centre.getClass());
        ListView rows = ((PullToRefreshListView) Screens.view(centre, R.id.lvMsgCenter)).getRefreshableView();
        Screens.await("the messages", () -> Screens.texts(rows).contains("cm1") && Screens.texts(rows).contains("cm2"));
        assertFalse(Screens.texts(rows).contains("cm3"));
    }

    private static void centre(String id, int type, int readed) {
        MsgCenterData data = new MsgCenterData();
        data.setId(id);
        data.setBusiness_type(type);
        data.setContent("c" + id);
        data.setReaded(readed);
        SytevioApplication.getInstance().getDbUtil().save(data, true);
    }
}
