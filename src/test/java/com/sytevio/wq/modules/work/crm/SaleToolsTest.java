package com.sytevio.wq.modules.work.crm;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 加密锁 (实名制、授权信息) 与商城工具 (自定义套餐) 的表单。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SaleToolsTest {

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

    private Activity open(Class<?> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** 我的加密锁 → + → 实名制 → +: 企业名称与加密锁编号填好后完成, 实名制发出。 */
    @Test
    public void aRealNameIsAddedFromMyLocks() throws Exception {
        backend.answer("3207", "{\"ret\":\"0\",\"list\":[{\"lockdogCode\":\"L-01\",\"encryptDogStatus\":4},{\"lockdogCode\":\"L-02\",\"encryptDogStatus\":1}]}");
        backend.answer("3214", "{\"ret\":\"0\",\"list\":[{\"realnameId\":\"r1\",\"gmtModify\":1765800000000,\"companyName\":\"华建集团\",\"lockdogCode\":\"L-01\"},"
                + "{\"realnameId\":\"r2\",\"gmtModify\":1765700000000,\"companyName\":\"中铁三局\",\"lockdogCode\":\"L-02\"}]}");
        Activity locks = open(LockListActivity.class);
        Screens.tapIcon(locks.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "实名制");
        Activity realNames = Screens.next(locks);
        awaitText(realNames, "中铁三局");
        Screens.tapIcon(realNames.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(realNames);
        Screens.type(form, R.id.tv_co_name, "市政集团");
        Screens.type(form, R.id.tv_lock_code, "L-03");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "3215");
        assertEquals("市政集团", sent.get("coName"));
        assertEquals("L-03", sent.get("lockdogCode"));
    }

    /** 商城工具 → 一个套餐 → 自定义套餐详情: 改名后完成, 套餐连同其模块发出。 */
    @Test
    public void aPackageIsRenamedFromItsDetails() throws Exception {
        backend.answer("3804", "{\"ret\":\"0\",\"list\":[{\"comboId\":\"k1\",\"optionalComboCode\":\"TC-01\",\"area\":\"标准套餐\",\"price\":100},"
                + "{\"comboId\":\"k2\",\"optionalComboCode\":\"TC-02\",\"area\":\"高级套餐\",\"price\":300}]}");
        backend.answer("3805", "{\"ret\":\"0\",\"object\":{\"comboId\":\"k2\",\"gmtCreate\":1765800000000,\"optionalComboCode\":\"TC-02\",\"area\":\"高级套餐\",\"price\":300,"
                + "\"isNewLock\":\"1\",\"softProductFronts\":[{\"softName\":\"算量\",\"area\":\"广东\",\"productModeFrontList\":"
                + "\"[{\\\"modeName\\\":\\\"M1\\\",\\\"relationId\\\":\\\"rel1\\\",\\\"modePrice\\\":200},{\\\"modeName\\\":\\\"M2\\\",\\\"relationId\\\":\\\"rel2\\\",\\\"modePrice\\\":100}]\"}]}}");
        Activity tools = open(SaleToolsActivity.class);
        Screens.tap(tools.getWindow().getDecorView(), "TC-02");
        Activity detail = Screens.next(tools);
        assertEquals("k2", Screens.sent(backend, "3805").get("comboId"));
        awaitText(detail, "高级套餐");
        Screens.type(detail, R.id.tv_pkg_name, "高级套餐二");
        Screens.tap(detail.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "3802");
        assertEquals("k2", sent.get("comboId"));
        assertEquals("高级套餐二", sent.get("comboName"));
        assertTrue(sent.get("softComboSoftForm"), sent.get("softComboSoftForm").contains("rel1") && sent.get("softComboSoftForm").contains("rel2"));
    }
}
