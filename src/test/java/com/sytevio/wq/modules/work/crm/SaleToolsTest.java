package com.sytevio.wq.modules.work.crm;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sytevio.wq.R;
import com.sytevio.wq.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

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

    /** 我的加密锁 → 筛选 (锁号) → 确定, 再 + → 实名制 → 筛选 (企业名称、锁号) → 确定, 再 +: 企业名称与加密锁编号填好后完成, 实名制发出。 */
    @Test
    public void aRealNameIsAddedFromMyLocks() throws Exception {
        backend.answer("3207", "{\"ret\":\"0\",\"list\":[{\"lockdogCode\":\"L-01\",\"encryptDogStatus\":4},{\"lockdogCode\":\"L-02\",\"encryptDogStatus\":1}]}");
        backend.answer("3214", "{\"ret\":\"0\",\"list\":[{\"realnameId\":\"r1\",\"gmtModify\":1765800000000,\"companyName\":\"华建集团\",\"lockdogCode\":\"L-01\"},"
                + "{\"realnameId\":\"r2\",\"gmtModify\":1765700000000,\"companyName\":\"中铁三局\",\"lockdogCode\":\"L-02\"}]}");
        Activity locks = open(LockListActivity.class);
        Screens.tap(locks.getWindow().getDecorView(), "筛选");
        Screens.type(popup(), R.id.lockId, "L-02");
        Screens.tap(popup(), "确定");
        awaitSent("3207", "lockdog", "L-02");
        Screens.tapIcon(locks.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "实名制");
        Activity realNames = Screens.next(locks);
        awaitText(realNames, "中铁三局");
        Screens.tap(realNames.getWindow().getDecorView(), "筛选");
        Screens.type(popup(), R.id.tv_co_name, "中铁");
        Screens.type(popup(), R.id.tv_lock_code, "L-02");
        Screens.tap(popup(), "确定");
        assertEquals("L-02", awaitSent("3214", "coName", "中铁").get("lockdogCode"));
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

    /** 商城工具 → + → 新建品茗码: 销售金额 5, 优惠类型 折扣, 折扣 8 → 生成: 折扣不与销售金额相比, 品茗码按折扣发出。 */
    @Test
    public void aDiscountCodeIsSentWithARateAboveTheAmount() throws Exception {
        Activity tools = open(SaleToolsActivity.class);
        Screens.tapIcon(tools.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新建品茗码");
        Activity form = Screens.next(tools);
        Screens.tap(form.getWindow().getDecorView(), "销售金额");
        Screens.type(Screens.dialog(), R.id.etRefuseReason, "5");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "优惠类型");
        Screens.tap(Screens.dialog(), "折扣");
        Screens.tap(form.getWindow().getDecorView(), "0.0");
        Screens.type(Screens.dialog(), R.id.etRefuseReason, "8");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "生成");
        Map<String, String> sent = Screens.sent(backend, "3811");
        assertEquals("2", sent.get("preferentialWay"));
        assertEquals("8.0", sent.get("coupons"));
    }

    /** 我的加密锁 → + → 授权信息 → 筛选 (各栏) → 确定, 再 +: 客户、联系人、锁号、产品模块 (选产品 → 地区 → 模块) 与授权时间齐全后完成, 预授权连同所选模块发出。 */
    @Test
    public void aPreLicenceIsSentWithItsModules() throws Exception {
        backend.answer("3207", "{\"ret\":\"0\",\"list\":[{\"lockdogCode\":\"L-01\",\"encryptDogStatus\":4},{\"lockdogCode\":\"L-02\",\"encryptDogStatus\":1}]}");
        Activity locks = open(LockListActivity.class);
        Screens.tapIcon(locks.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "授权信息");
        Activity licences = Screens.next(locks);
        Screens.tap(licences.getWindow().getDecorView(), "筛选");
        Screens.type(popup(), R.id.tv_times_min, "1");
        Screens.type(popup(), R.id.tv_times_max, "3");
        Screens.type(popup(), R.id.tv_cu_name, "华建集团");
        Screens.type(popup(), R.id.tv_lock_code, "L-01");
        Screens.type(popup(), R.id.tv_link_man, "王工");
        Screens.type(popup(), R.id.tv_link_phone, "13800000000");
        Screens.type(popup(), R.id.tv_saler_name, "李四");
        Screens.tap(popup(), "确定");
        Map<String, String> filtered = awaitSent("3219", "salerName", "李四");
        assertEquals("1", filtered.get("authorizeTimesMin"));
        assertEquals("3", filtered.get("authorizeTimesMAx"));
        assertEquals("华建集团", filtered.get("customerName"));
        assertEquals("L-01", filtered.get("lockdogCode"));
        assertEquals("王工", filtered.get("linkMan"));
        assertEquals("13800000000", filtered.get("linkMobile"));
        Screens.tapIcon(licences.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(licences);
        Screens.type(form, R.id.tv_customer_name, "华建集团");
        Screens.type(form, R.id.tv_link_man, "王工");
        Screens.type(form, R.id.tv_link_phone, "13800000000");
        Screens.type(form, R.id.tv_lock_code, "L-03");
        pickModules(form, "产品模块");
        Screens.tap(form.getWindow().getDecorView(), "授权时间");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "3212");
        assertEquals("华建集团", sent.get("customerName"));
        assertEquals("L-03", sent.get("lockdogCode"));
        assertTrue(sent.get("relationIds"), sent.get("relationIds").contains("rel1") && sent.get("relationIds").contains("rel2"));
    }

    /** 商城工具 → + → 新增套餐: 名称、是否加模块与套餐模块 (M1 改价 250) 齐全后确定, 套餐连同所选模块与总价发出。 */
    @Test
    public void aNewPackageIsSentWithItsModules() throws Exception {
        backend.answer("3804", "{\"ret\":\"0\",\"list\":[{\"comboId\":\"k1\",\"optionalComboCode\":\"TC-01\",\"area\":\"标准套餐\",\"price\":100},"
                + "{\"comboId\":\"k2\",\"optionalComboCode\":\"TC-02\",\"area\":\"高级套餐\",\"price\":300}]}");
        Activity tools = open(SaleToolsActivity.class);
        Screens.tapIcon(tools.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新增套餐");
        Activity form = Screens.next(tools);
        Screens.type(form, R.id.edit_name, "基础套餐");
        Screens.tap(form.getWindow().getDecorView(), "是否加模块");
        Screens.tap(Screens.dialog(), "是");
        pickModules(form, "模块信息");
        Screens.tap(form.getWindow().getDecorView(), "确定");
        Map<String, String> sent = Screens.sent(backend, "3801");
        assertEquals("基础套餐", sent.get("comboName"));
        assertEquals("350.0", sent.get("comboPrice"));
        assertTrue(sent.get("softComboSoftForm"), sent.get("softComboSoftForm").contains("rel1") && sent.get("softComboSoftForm").contains("rel2"));
    }

    /** The filter popup shown last. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for a request of that itype whose field holds value (or, for a filter sent as JSON, contains it). */
    @SuppressWarnings("unchecked")
    private Map<String, String> awaitSent(String itype, String field, String value) throws InterruptedException {
        final Map<String, String>[] found = new Map[1];
        Screens.await(itype + " with " + field + " " + value, () -> backend.requests().stream().anyMatch(req -> itype.equals(req.fields.get("itype"))
                && req.fields.get(field) != null && req.fields.get(field).contains(value) && (found[0] = req.fields) != null));
        return found[0];
    }

    /** The row opens the products; a product's modes are picked under an area, both checked, M1's price typed as 250, and the picks come back to the form. */
    private void pickModules(Activity form, String row) throws Exception {
        backend.answer("3205", "{\"ret\":\"0\",\"object\":{\"1\":[{\"softId\":\"s1\",\"softName\":\"算量\",\"softType\":1,\"priceSign\":\"2\"},"
                + "{\"softId\":\"s2\",\"softName\":\"计价\",\"softType\":1,\"priceSign\":\"2\"}]}}");
        Screens.tap(form.getWindow().getDecorView(), row);
        ShadowActivity.IntentForResult products = shadowOf(form).getNextStartedActivityForResult();
        Activity list = Screens.start(products.intent);
        awaitText(list, "计价");
        backend.answer("3205", "{\"ret\":\"0\",\"list\":[{\"area\":\"广东\",\"areaId\":\"44\"},{\"area\":\"湖南\",\"areaId\":\"43\"}]}");
        Screens.tap(list.getWindow().getDecorView(), "算量");
        ShadowActivity.IntentForResult modes = shadowOf(list).getNextStartedActivityForResult();
        Activity modeList = Screens.start(modes.intent);
        Screens.sent(backend, "3205");
        Screens.answersLand();
        backend.answer("3205", "{\"ret\":\"0\",\"list\":[{\"modeName\":\"M1\",\"relationId\":\"rel1\",\"modePrice\":200},"
                + "{\"modeName\":\"M2\",\"relationId\":\"rel2\",\"modePrice\":100}]}");
        Screens.tap(modeList.getWindow().getDecorView(), "地区");
        Screens.tap(Screens.dialog(), "广东");
        awaitText(modeList, "M2");
        ListView rows = (ListView) ((View) Screens.view(modeList, R.id.checkBox).getParent()).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.checkBox) != null) {
                Screens.tapIcon(rows.getChildAt(i), R.id.checkBox);
            }
        }
        Screens.tap(modeList.getWindow().getDecorView(), "￥200.00");
        Screens.type(Screens.dialog(), "250");
        Screens.tap(Screens.dialog(), "确定");
        awaitText(modeList, "￥250.00");
        Screens.tap(modeList.getWindow().getDecorView(), "完成");
        shadowOf(list).receiveResult(modes.intent, shadowOf(modeList).getResultCode(), shadowOf(modeList).getResultIntent());
        awaitText(list, "广东:M1(永久)、M2(永久)");
        Screens.tap(list.getWindow().getDecorView(), "完成");
        shadowOf(form).receiveResult(products.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
