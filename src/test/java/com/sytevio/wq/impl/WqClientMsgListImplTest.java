package com.sytevio.wq.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.dorbetec.commonmodule.msgcenter.MsgListActivity;
import cn.dorbetec.commonmodule.msgcenter.MsgListHandler;

import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 消息页会话列表的点击：聊天打开与对方的聊天，会议打开会议，其它业务（如任务）进二级消息列表
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WqClientMsgListImplTest {

    private SharedDetailTitleActivity host;

    @Before
    public void registerModules() throws Exception {
        Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        host = Robolectric.buildActivity(SharedDetailTitleActivity.class).setup().get();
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
}
