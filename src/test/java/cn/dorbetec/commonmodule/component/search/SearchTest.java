package cn.dorbetec.commonmodule.component.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.Screens;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;

import cn.dorbetec.contactmodule.data.ContactRequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 消息页的搜索：本地会话按标题找到，点开进聊天；本地没有的账号到服务端找（FRIEND_SEARCH）。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchTest {

    private BackendStandIn backend;
    private SyteVioSearchActivity search;
    private ListView list;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
        TalkListData talk = new TalkListData();
        talk.setBusiness_type(ModuleMsgBusinessType.TALK.value());
        talk.setBusiness_id("20001");
        talk.setTitle("李工");
        talk.setContent("明天开会");
        TalkListUtil.getInstance().upadteTalkList(talk);
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tapIcon(tab.getWindow().getDecorView(), R.id.topbanner_iv_ser);
        search = (SyteVioSearchActivity) Screens.next(tab);
        list = ((PullToRefreshListView) Screens.view(search, R.id.pl_shared_search)).getRefreshableView();
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private void searchFor(String text) throws Exception {
        Screens.type(search, R.id.et_shared_search, text);
        Screens.await("results", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
    }

    @Test
    public void findsAChatAndOpensIt() throws Exception {
        searchFor("李工");
        Screens.tap(list, "李工");
        Activity chat = Screens.next(search);
        assertEquals(TalkActivity.class, chat.getClass());
    }

    @Test
    public void unknownAccountIsLookedUpOnTheServer() throws Exception {
        backend.answer(String.valueOf(ContactRequestType.FRIEND_SEARCH.order()),
                "{\"ret\":\"0\",\"list\":[{\"mid\":\"30001\",\"mName\":\"赵工\"}]}");
        searchFor("13900000000");
        assertEquals("the row's blank lines", "", Screens.blankLines(list, "网络查找通行证帐号/手机号：13900000000"));
        Screens.tap(list, "网络查找通行证帐号/手机号：13900000000");
        assertEquals("13900000000", Screens.sent(backend, String.valueOf(ContactRequestType.FRIEND_SEARCH.order())).get("keyword"));
        assertEquals(MemberDetailActivity.class, Screens.next(search).getClass());
    }
}
