package com.sytevio.wq.modules.wq.webo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.setting.workcenter.WcActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** 同事圈和工作圈：打开即取列表，显示服务端给的动态。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PostsTest {

    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
    }

    private Activity show(Class<? extends Activity> screen, RequestType list, String content) throws Exception {
        backend.answer(String.valueOf(list.order()), "{\"ret\":\"0\",\"list\":[{\"dynamicId\":\"w1\",\"mid\":\"10002\",\"content\":\""
                + content + "\",\"time\":\"1700000000000\",\"replyCnt\":\"0\"}]}");
        Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        Screens.await("the post", () -> Screens.texts(activity.getWindow().getDecorView()).contains(content));
        assertEquals("10001", Screens.sent(backend, String.valueOf(list.order())).get("mid"));
        return activity;
    }

    @Test
    public void colleaguePosts() throws Exception {
        show(WeBoActivity.class, RequestType.GET_WEBO_LIST, "塔吊基础验收完毕");
    }

    @Test
    public void workCircle() throws Exception {
        show(WcActivity.class, RequestType.WC_LIST, "今日完成二层浇筑");
    }
}
