package com.sytevio.wq.component.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 标题栏：启动参数里的标题显示在栏上，栏在内容上方，只换标题不动按钮；详情页左键关闭界面，普通页不显示左键。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedTitleActivityTest {

    public static class DetailScreen extends SharedDetailTitleActivity {
        TextView content;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            setContentView(content);
            sharedTitleView.initTopBanner(getKey(), "保存");
        }
    }

    public static class TabScreen extends SharedTitleActivity {
    }

    @Test
    public void detailScreenShowsTitleAboveContentAndBackFinishes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailScreen.class);
        intent.putExtra("title", "任务详情");
        DetailScreen screen = Robolectric.buildActivity(DetailScreen.class, intent).setup().get();

        assertEquals("任务详情", screen.sharedTitleView.getTextViewTitle().getText().toString());
        assertEquals(View.VISIBLE, screen.sharedTitleView.getButtonStringRight().getVisibility());
        assertEquals(View.GONE, screen.sharedTitleView.getButtonRight().getVisibility());
        assertSame(screen.sharedTitleView.getParent(), screen.content.getParent());

        // 只换标题时右侧按钮保留
        screen.sharedTitleView.initTopBanner("新标题");
        assertEquals(View.VISIBLE, screen.sharedTitleView.getButtonStringRight().getVisibility());

        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startToActivityHandsTitleAndCompanyToTheNextScreen() {
        TabScreen from = Robolectric.buildActivity(TabScreen.class).setup().get();
        from.startToActivity(DetailScreen.class, "新同事", "co1");
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();

        DetailScreen screen = Robolectric.buildActivity(DetailScreen.class, next).setup().get();
        assertEquals("新同事", screen.getKey());
        assertEquals("co1", screen.getCoIdParam());
        assertEquals("新同事", screen.sharedTitleView.getTextViewTitle().getText().toString());
    }

    @Test
    public void tabScreenKeepsLeftButtonHidden() {
        TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
        screen.setContentView(new View(screen));

        assertEquals(View.GONE, screen.sharedTitleView.getButtonLeft().getVisibility());
    }
}
