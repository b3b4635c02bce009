package com.sytevio.wq.modules.work.bimcloudplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.enums.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** BIM 云平台: 项目列表 → 项目的模型、文件、成员和信息。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BimTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void aBimProjectOpensWithItsModelsFilesMembersAndInfo() throws Exception {
        backend.answer("" + RequestType.BIM_CLOUD_LIST.order(), "{\"ret\":\"0\",\"list\":[{\"pjId\":\"b1\",\"pjName\":\"智慧园区\"},"
                + "{\"pjId\":\"b2\",\"pjName\":\"滨江大桥\"}]}");
        backend.answer("" + RequestType.BIM_CLOUD_PROJECT_DETAIL.order(), "{\"ret\":\"0\",\"object\":{\"pjId\":\"b1\",\"pjName\":\"智慧园区\","
                + "\"pjSite\":\"滨湖路8号\",\"coveredArea\":\"12000㎡\",\"designOrganization\":\"市设计院\",\"constOrganization\":\"中建三局\","
                + "\"startingDate\":\"2024-03-01\",\"completionDate\":\"2025-12-31\",\"devOrganization\":\"城投集团\"}}");
        // two models of 综合楼5D (BIM5D) make it a directory row; 地下室 is a model of its own
        backend.answer("" + RequestType.BIM_CLOUD_MODE_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"appId\":123,\"pjId\":\"b1\",\"subPjId\":\"s1\",\"subPjName\":\"综合楼5D\",\"nodeAlias\":\"土建\",\"fileKey\":\"a/土建.rvt\"},"
                + "{\"appId\":123,\"pjId\":\"b1\",\"subPjId\":\"s1\",\"subPjName\":\"综合楼5D\",\"nodeAlias\":\"安装\",\"fileKey\":\"a/安装.rvt\"},"
                + "{\"appId\":3,\"pjId\":\"b1\",\"subPjId\":\"s2\",\"subPjName\":\"地下室\",\"fileKey\":\"a/地下室.rvt\",\"fileSize\":5000,"
                + "\"addTime\":\"2024-05-01\",\"addUser\":\"王工\"}]}");
        backend.answer("" + RequestType.BIM_CLOUD_FILE_LIST.order(), "{\"ret\":\"0\",\"list\":["
                + "{\"nodeId\":\"n1\",\"nodeName\":\"设计图纸\",\"nodeType\":1,\"fileSize\":0,\"addUser\":\"王工\",\"parentId\":\"r1\",\"pjId\":\"b1\"},"
                + "{\"nodeId\":\"n2\",\"nodeName\":\"总平面图.dwg\",\"nodeType\":101,\"fileSize\":2048,\"addUser\":\"李工\",\"parentId\":\"r1\",\"pjId\":\"b1\"}]}");
        backend.answer("" + RequestType.BIM_CLOUD_PROJECT_MEMBER.order(), "{\"ret\":\"0\",\"list\":[\"m2\",\"m3\"]}");
        Screens.colleague("m2", "c1", "张工");
        Screens.colleague("m3", "c1", "赵工");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BimProjectActivity.class);
        intent.putExtra(SharedTitleActivity.KEY_TITLE, "BIM云平台");
        Activity list = Screens.start(intent);
        Screens.tap(list.getWindow().getDecorView(), "智慧园区");
        BimProjectDetailActivity detail = (BimProjectDetailActivity) Screens.next(list);
        assertEquals("b1", Screens.sent(backend, "" + RequestType.BIM_CLOUD_MODE_LIST.order()).get("pjId"));
        ViewGroup models = rows(detail.getModeFt());
        Screens.await("the models", () -> Screens.texts(models).contains("综合楼5D") && Screens.texts(models).contains("2024-05-01   王工"));
        assertEquals("", Screens.blankLines(models, "综合楼5D"));
        assertTrue("the directory row's arrow", Screens.row(models, "综合楼5D").findViewById(R.id.ivOperate).getHeight() > 0);

        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(detail, R.id.tabs).getParent()));
        Screens.tap(detail.getWindow().getDecorView(), "文件");
        ViewGroup files = rows(detail.getFileFt());
        Screens.await("the files", () -> Screens.texts(files).contains("设计图纸") && Screens.texts(files).contains("总平面图.dwg"));
        Screens.tap(detail.getWindow().getDecorView(), "成员");
        ViewGroup members = rows(detail.getMemFt());
        Screens.await("the members", () -> Screens.texts(members).contains("张工") && Screens.texts(members).contains("赵工"));
        backend.answer("831", "{\"ret\":\"0\",\"object\":{\"telephone\":\"13900000000\"}}");
        Screens.tap(members, "张工");
        assertTrue(Screens.next(detail) instanceof ContactDetailActivity);
        Screens.tap(detail.getWindow().getDecorView(), "信息");
        View info = detail.getInfoFt().getView();
        Screens.await("the info", () -> Screens.texts(info).contains("建设单位 | 城投集团"));
        assertTrue(Screens.texts(info), Screens.texts(info).contains("项目名称 | 智慧园区 | 项目地址 | 滨湖路8号 | 建筑面积 | 12000㎡ | 设计单位 | 市设计院"
                + " | 施工单位 | 中建三局 | 开工日期 | 2024-03-01 | 竣工日期 | 2025-12-31 | 建设单位 | 城投集团"));
        assertTrue("建设单位 has a line", info.findViewById(R.id.build_unit).getHeight() > 0);
    }

    /** The list of rows on a tab's page. */
    private static ViewGroup rows(Fragment page) {
        View v = page.getView();
        while (!(v instanceof RecyclerView)) {
            ViewGroup g = (ViewGroup) v;
            v = g.getChildAt(g.getChildCount() - 1);
        }
        return (ViewGroup) v;
    }
}
