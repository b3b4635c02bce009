package com.sytevio.wq.modules.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.PmDetailsAcitvity;
import cn.dorbetec.commonmodule.component.PageErrorActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.wq.Screens;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.setting.SettingGeneralActivity;
import com.sytevio.wq.modules.work.assist.WorkGridAdapter;
import com.sytevio.wq.modules.work.notice.NoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.BackendStandIn;

/** 工作台: 企业插件 → 格子, 点格子进模块 (WorkHander → WqClientWorkImpl / ConstructionWorkImpl)。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WorkTabTest {

    private static final String PLUGS = "{\"ret\":\"0\",\"list\":[{\"menus\":[{\"categoryNo\":\"k1\",\"categoryName\":\"协同办公\",\"coId\":\"c1\",\"plugs\":["
            + "{\"plugNo\":\"notice\",\"plugName\":\"通知公告\",\"coId\":\"c1\",\"showPlug\":1},"
            + "{\"plugNo\":\"approve\",\"plugName\":\"审批\",\"coId\":\"c1\",\"showPlug\":1},"
            + "{\"plugNo\":\"stats\",\"plugName\":\"工作统计\",\"coId\":\"c1\",\"showPlug\":1},"
            + "{\"plugNo\":\"inspect\",\"plugName\":\"安全易检\",\"coId\":\"c1\",\"showPlug\":1},"
            + "{\"plugNo\":\"emergency\",\"plugName\":\"一键应急\",\"coId\":\"c1\",\"showPlug\":1},"
            + "{\"plugNo\":\"web1\",\"plugName\":\"网页办公\",\"coId\":\"c1\",\"showPlug\":1,\"plugType\":2,\"plugUrl\":\"http://h/page?a=1\"}]}]}]}";

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    /** Logged in with that role in company c1, the plugs fetched as the app does, the work tab shown. */
    private Activity workTab(String roleId) throws Exception {
        Screens.loggedIn("m1", "c1", roleId, null);
        ContactApplicationLogic.getInstance().getCos().get(0).setStatus("1");
        backend.answer("" + ComponentRequestType.COMPANY_PLUG_ALL.order(), PLUGS);
        CoPlugUtil.getCompanyPlugAll(null, true);
        Screens.await("plugs saved", () -> CoPlugUtil.getCompanyCategorys().size() == 1);
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class));
        Screens.await("tiles", () -> Screens.texts(tab.getWindow().getDecorView()).contains("安全易检"));
        return tab;
    }

    @Test
    public void tilesComeFromThePlugsAndOpenTheirModule() throws Exception {
        Activity tab = workTab("3");
        String texts = Screens.texts(tab.getWindow().getDecorView());
        assertTrue(texts, texts.contains("协同办公") && texts.contains("通知公告") && texts.contains("网页办公"));
        assertFalse("the statistics plug has no tile", texts.contains("工作统计"));
        RecyclerView grid = Screens.view(tab, R.id.mRecyclerView);
        int fillers = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder cell = grid.getChildViewHolder(grid.getChildAt(i));
            if (cell instanceof WorkGridAdapter.GrideHolder && Screens.texts(cell.itemView).isEmpty()) { // a filler cell shows nothing
                Bitmap image = ((BitmapDrawable) ((WorkGridAdapter.GrideHolder) cell).pushView.getIvIcon().getDrawable()).getBitmap();
                int[] pixels = new int[image.getWidth() * image.getHeight()];
                image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                assertTrue("a filler cell's image shows", Arrays.stream(pixels).allMatch(p -> Color.alpha(p) == 0));
                fillers++;
            } else if (cell instanceof WorkGridAdapter.LinearHolder || cell instanceof WorkGridAdapter.GrideHolder) {
                assertEquals(Screens.texts(cell.itemView) + "'s blank lines", "", Screens.blankLines((ViewGroup) cell.itemView));
            }
        }
        assertEquals("fillers after 5 tiles", 3, fillers);
        Screens.tap(tab.getWindow().getDecorView(), "通知公告");
        assertTrue(Screens.next(tab) instanceof NoticeActivity);
    }

    @Test
    public void aWebTileOpensItsUrlWithTheServersParameters() throws Exception {
        Activity tab = workTab("3");
        backend.answer("" + ContactRequestType.COMPANY_PLUG_URL_PARAMS.order(), "{\"ret\":\"0\",\"object\":\"k=v\"}");
        Screens.tap(tab.getWindow().getDecorView(), "网页办公");
        assertEquals("web1", Screens.sent(backend, "" + ContactRequestType.COMPANY_PLUG_URL_PARAMS.order()).get("plugNo"));
        Intent[] web = new Intent[1];
        Screens.await("the web page", () -> (web[0] = shadowOf(tab).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("http://h/page?a=1&k=v", ((WebViewData) web[0].getSerializableExtra("WebViewData")).getUrl());
    }

    @Test
    public void companyModulesRefuseAnEmployeeAndProjectModulesNeedAProject() throws Exception {
        Activity tab = workTab("1");
        Screens.tap(tab.getWindow().getDecorView(), "安全易检");
        Activity error = Screens.next(tab);
        assertTrue(error instanceof PageErrorActivity);
        assertTrue(Screens.texts(error.getWindow().getDecorView()).contains("你暂无权限使用，请联系管理员。"));

        Screens.tap(tab.getWindow().getDecorView(), "一键应急");
        error = Screens.next(tab);
        assertTrue(Screens.texts(error.getWindow().getDecorView()).contains("没有施工项目"));
    }

    /** 项目模式: 通讯录下载存下项目 (3050) 后, 工作台头部显示当前项目, 点它打开项目详情。 */
    @Test
    public void theProjectHeaderShowsTheProjectAndOpensItsDetails() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("356", "{\"ret\":\"0\",\"list\":[{\"coId\":\"c1\",\"coName\":\"本公司\",\"status\":\"1\"}]}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号楼项目\",\"projectNo\":\"101\",\"coId\":\"c1\"},"
                + "{\"pjId\":\"p2\",\"title\":\"二号楼项目\",\"projectNo\":\"102\",\"coId\":\"c1\"}]}");
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.tap(settings.getWindow().getDecorView(), "重置本地数据");
        Screens.tap(Screens.dialog(), "重置本地数据");
        Screens.await("the download done", CommonXUtil::isCoDownloadContact);
        Activity tab = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class));
        assertEquals("一号楼项目", ((TextView) Screens.view(tab, R.id.tv_co_name)).getText().toString());
        backend.answer("" + ContactRequestType.PM_DETAILS.order(), "{\"ret\":\"0\",\"object\":{\"pjId\":\"p1\",\"title\":\"一号楼项目\",\"projectNo\":\"101\",\"coId\":\"c1\"}}");
        backend.answer("" + ContactRequestType.IS_CAN_OP.order(), "{\"ret\":\"0\",\"object\":{\"flag\":false}}");
        Screens.tap(tab.getWindow().getDecorView(), "项目号：101");
        Activity details = Screens.next(tab);
        assertTrue(details instanceof PmDetailsAcitvity);
        assertEquals("p1", Screens.sent(backend, "" + ContactRequestType.PM_DETAILS.order()).get("pjId"));
        Screens.awaitText(details, "一号楼项目");
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(details, R.id.llPjName).getParent()));
    }
}
