package com.sytevio.wq.modules.work.crm;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.ssq.WheelView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.crm.hanvon.HanvonActivity;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

import standin.BackendStandIn;

/** 客户 (crm): 列表、新建/编辑、名片导入、修改记录、销售单详情。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CrmJobsTest {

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

    @After
    public void noPlace() {
        LocationClient.setRunLocation(null);
        GeoCoder.setRunAddress(null, null, null);
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** 客户: 客户与其状态列出; 公司设了客户信息项 (1531 有项) 时列表照常, 筛选里列出各信息项及其选项; 选一项的第二个选项 (转介绍) 再确定, 列表按它重查 (info)。 */
    @Test
    public void customerListShowsCustomersWithStatus() throws Exception {
        backend.answer("1501", CUSTOMERS);
        backend.answer("1531", "{\"ret\":\"0\",\"list\":[{\"infoId\":\"1\",\"infoName\":\"客户来源\",\"infoItems\":"
                + "\"[{\\\"infoItemId\\\":\\\"11\\\",\\\"infoItemName\\\":\\\"展会\\\"},{\\\"infoItemId\\\":\\\"12\\\",\\\"infoItemName\\\":\\\"转介绍\\\"}]\"},"
                + "{\"infoId\":\"2\",\"infoName\":\"所属行业\",\"infoItems\":"
                + "\"[{\\\"infoItemId\\\":\\\"21\\\",\\\"infoItemName\\\":\\\"房建\\\"},{\\\"infoItemId\\\":\\\"22\\\",\\\"infoItemName\\\":\\\"市政\\\"}]\"}]}");
        Activity screen = Screens.start(intent(CustomerListActivity.class));
        awaitText(screen, "华建集团");
        awaitText(screen, "成交");
        awaitText(screen, "中铁三局");
        assertEquals("", Screens.blankLines(rows(screen, R.id.base_list_pl), "中铁三局"));
        assertEquals("2", Screens.sent(backend, "1501").get("type"));
        Screens.sent(backend, "1531");
        Screens.answersLand();
        Screens.tap(screen.getWindow().getDecorView(), "筛选");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String filter = Screens.texts(popup);
        assertTrue(filter, filter.contains("客户来源") && filter.contains("转介绍") && filter.contains("所属行业") && filter.contains("市政"));
        Screens.tap(popup, "转介绍");
        Screens.tap(popup, "确定");
        Screens.await("the list by 转介绍", () -> queried("info"));
        assertTrue(Screens.sent(backend, "1501").get("info").contains("\"value\":\"转介绍\""));
    }

    @Test
    public void contactsListShowsContactsWithTheirCustomer() throws Exception {
        backend.answer("1539", "{\"ret\":\"0\",\"list\":[{\"linkManId\":3,\"linkName\":\"王工\",\"linkDepartment\":\"采购部\",\"customerName\":\"华建集团\"}]}");
        Activity screen = Screens.start(intent(LinkManListActivity.class));
        awaitText(screen, "王工");
        awaitText(screen, "采购部");
        awaitText(screen, "华建集团");
        assertEquals("", Screens.blankLines(rows(screen, R.id.pl_linkman), "王工"));
    }

    /** The rows of that list of the screen. */
    private static ViewGroup rows(Activity screen, int list) {
        return ((PullToRefreshListView) Screens.view(screen, list)).getRefreshableView();
    }

    private static final String VISITS = "{\"ret\":\"0\",\"list\":[{\"msgId\":\"v1\",\"mid\":\"m2\",\"type\":1,\"content\":\"首次拜访\","
            + "\"sendStatus\":1,\"recordDate\":1765800000000},{\"msgId\":\"v2\",\"mid\":\"m2\",\"type\":2,\"content\":\"电话回访\","
            + "\"sendStatus\":1,\"recordDate\":1765700000000}]}";

    /** 客户列表 → 客户 → 客户页 (销售插件开): 跟进记录列在屏幕上; 销售记录与企业资产分栏各打开其一行; 客户名一栏打开客户资料, 可删除。 */
    @Test
    public void customerPageLeadsToItsSalesAssetsAndDetails() throws Exception {
        SytevioApplication.getInstance().getPlugConfig().setSale(true);
        backend.answer("1501", CUSTOMERS);
        backend.answer("1517", "{\"ret\":\"0\",\"object\":{\"name\":\"华建集团\",\"busiStatus\":2,\"links\":\"王工、李工\"}}");
        backend.answer("1509", VISITS);
        backend.answer("3203", "{\"ret\":\"0\",\"list\":[{\"saleId\":\"s1\",\"saleCode\":\"XS-001\"},{\"saleId\":\"s2\",\"saleCode\":\"XS-002\"}]}");
        backend.answer("3850", "{\"ret\":\"0\",\"list\":[{\"assetsId\":\"a1\",\"lockdogCode\":\"L-01\"},{\"assetsId\":\"a2\",\"lockdogCode\":\"L-02\"}]}");
        backend.answer("1502", "{\"ret\":\"0\",\"object\":{\"id\":7,\"name\":\"华建集团\",\"addr\":\"深南大道1号\",\"busiStatus\":2}}");
        Activity list = Screens.start(intent(CustomerListActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "华建集团");
        Activity page = Screens.next(list);
        awaitText(page, "联系人：王工、李工");
        awaitText(page, "首次拜访");
        awaitText(page, "电话回访");
        assertEquals("7", Screens.sent(backend, "1509").get("customerId"));

        Screens.tap(page.getWindow().getDecorView(), "销售记录");
        Screens.tap(page.getWindow().getDecorView(), "XS-002");
        assertTrue(Screens.next(page) instanceof SaleDetailsPreActivity);
        assertEquals("7", Screens.sent(backend, "3203").get("customerId"));
        Screens.tap(page.getWindow().getDecorView(), "企业资产");
        Screens.tap(page.getWindow().getDecorView(), "L-02");
        assertEquals("a2", Screens.next(page).getIntent().getStringExtra("assetsId"));

        Screens.tap(page.getWindow().getDecorView(), "华建集团");
        Activity details = Screens.next(page);
        assertEquals("7", Screens.sent(backend, "1502").get("customerId"));
        Screens.tap(details.getWindow().getDecorView(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("7", Screens.sent(backend, "1505").get("customerId"));
    }

    /** 客户列表 → 华建集团 (id 7) → 客户页 → 客户名: 客户资料, 已取到该客户。 */
    private Activity customerDetails() throws Exception {
        backend.answer("1501", CUSTOMERS);
        backend.answer("1502", "{\"ret\":\"0\",\"object\":{\"id\":7,\"name\":\"华建集团\",\"addr\":\"深南大道1号\",\"busiStatus\":2}}");
        Activity list = Screens.start(intent(CustomerListActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "华建集团");
        Activity page = Screens.next(list);
        Screens.tap(page.getWindow().getDecorView(), "华建集团");
        Activity details = Screens.next(page);
        Screens.sent(backend, "1502");
        return details;
    }

    /** 客户页 → 客户资料 → 添加联系人: 姓名、主要联系人、职位与部门齐全后, 联系人连同客户发出, 页面关闭。 */
    @Test
    public void aContactIsAddedFromTheCustomersDetails() throws Exception {
        backend.answer("1517", "{\"ret\":\"0\",\"object\":{\"name\":\"华建集团\",\"busiStatus\":2}}");
        backend.answer("1509", VISITS);
        Activity details = customerDetails();
        Screens.tap(details.getWindow().getDecorView(), "添加联系人");
        Activity form = Screens.next(details);
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(form, R.id.linkName).getParent().getParent()));
        Screens.type(form, R.id.linkName, "王工");
        Screens.tap(form.getWindow().getDecorView(), "主要联系人");
        Screens.tap(Screens.dialog(), "是");
        Screens.tap(form.getWindow().getDecorView(), "职位");
        Screens.tap(Screens.dialog(), "总经理");
        Screens.type(form, R.id.linkDepartment, "采购部");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "1507");
        assertEquals("7", sent.get("customerId"));
        assertTrue(sent.get("linkMans"), sent.get("linkMans").contains("王工") && sent.get("linkMans").contains("总经理")
                && sent.get("linkMans").contains("采购部"));
        Screens.await("the form closes", form::isFinishing);
    }

    /** 客户页 → 企业资产 → 一把锁: 改联系人与电话后完成, 资产编辑连同客户发出。 */
    @Test
    public void anAssetsContactIsEditedFromTheCustomerPage() throws Exception {
        SytevioApplication.getInstance().getPlugConfig().setSale(true);
        backend.answer("3850", "{\"ret\":\"0\",\"list\":[{\"assetsId\":\"a1\",\"lockdogCode\":\"L-01\"},{\"assetsId\":\"a2\",\"lockdogCode\":\"L-02\"}]}");
        backend.answer("3851", "{\"ret\":\"0\",\"object\":{\"assetsId\":\"a2\",\"customerId\":\"7\",\"customerName\":\"华建集团\","
                + "\"linkName\":\"王工\",\"linkMobile\":\"13800000000\",\"lockdogCode\":\"L-02\",\"modeMsg\":\"算量\"}}");
        Customer customer = new Customer(7);
        customer.setName("华建集团");
        Activity page = Screens.start(intent(CustormOrLinkManVisitActivity.class).putExtra("customer", customer));
        Screens.tap(page.getWindow().getDecorView(), "企业资产");
        Screens.tap(page.getWindow().getDecorView(), "L-02");
        Activity assets = Screens.next(page);
        awaitText(assets, "王工");
        Screens.type(assets, R.id.tv_link_man, "李工");
        Screens.type(assets, R.id.tv_link_phone, "13900000000");
        Screens.tap(assets.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "3852");
        assertEquals("a2", sent.get("assetsId"));
        assertEquals("7", sent.get("customerId"));
        assertEquals("李工", sent.get("linkName"));
        assertEquals("13900000000", sent.get("linkMobile"));
    }

    /** 客户页 (销售插件关: 跟进记录与企业资产两页) → 左滑到企业资产 → 一把锁: 打开该资产。 */
    @Test
    public void theCustomerPageSwipesToItsAssetsWithoutTheSalePlugin() throws Exception {
        SytevioApplication.getInstance().getPlugConfig().setSale(false);
        backend.answer("3850", "{\"ret\":\"0\",\"list\":[{\"assetsId\":\"a1\",\"lockdogCode\":\"L-01\"},{\"assetsId\":\"a2\",\"lockdogCode\":\"L-02\"}]}");
        Customer customer = new Customer(7);
        customer.setName("华建集团");
        Activity page = Screens.start(intent(CustormOrLinkManVisitActivity.class).putExtra("customer", customer));
        ViewPager pager = Screens.view(page, R.id.vp_custorm_visit);
        pager.setCurrentItem(1, false); // as a swipe to the left ends
        Screens.tap(page.getWindow().getDecorView(), "L-02");
        assertEquals("a2", Screens.next(page).getIntent().getStringExtra("assetsId"));
    }

    /** 客户页 → 一条跟进记录的更多 → 评论: 回复栏打开, 写下的评论连同该记录发出。 */
    @Test
    public void aCommentOnAFollowUpIsSentFromItsRow() throws Exception {
        backend.answer("1509", VISITS);
        Customer customer = new Customer(7);
        customer.setName("华建集团");
        Activity page = Screens.start(intent(CustormOrLinkManVisitActivity.class).putExtra("customer", customer));
        awaitText(page, "电话回访");
        Screens.tapIcon(page.getWindow().getDecorView(), R.id.tvReplyCount);
        Screens.tap(page.getWindow().getDecorView(), "评论");
        Screens.type(page, R.id.et_content, "下周再约");
        Screens.tap(page.getWindow().getDecorView(), "发送");
        Map<String, String> reply = Screens.sent(backend, "1511");
        assertEquals("v1", reply.get("msgId"));
        assertEquals("下周再约", reply.get("content"));
    }

    /** 客户页: 一条跟进记录的点赞里, 没有名字的一位之后的点赞人照样列出。 */
    @Test
    public void theLikersAfterANamelessOneAreListed() throws Exception {
        backend.answer("1509", "{\"ret\":\"0\",\"list\":[{\"msgId\":\"v1\",\"mid\":\"m2\",\"type\":1,\"content\":\"首次拜访\",\"sendStatus\":1,"
                + "\"recordDate\":1765800000000,\"zan_list\":\"[{\\\"mid\\\":\\\"m8\\\",\\\"mName\\\":\\\"\\\"},"
                + "{\\\"mid\\\":\\\"m9\\\",\\\"mName\\\":\\\"李四\\\"}]\"},{\"msgId\":\"v2\",\"mid\":\"m2\",\"type\":2,"
                + "\"content\":\"电话回访\",\"sendStatus\":1,\"recordDate\":1765700000000}]}");
        Customer customer = new Customer(7);
        customer.setName("华建集团");
        Activity page = Screens.start(intent(CustormOrLinkManVisitActivity.class).putExtra("customer", customer));
        awaitText(page, "首次拜访");
        awaitText(page, "李四");
    }

    /** 销售单: 单号与金额列出, 销售员不在通讯录的一单没有空行; 筛选 (地区、加密锁编号) → 确定: 列表按所填重新查。 */
    @Test
    public void salesListShowsOrders() throws Exception {
        backend.answer("3203", "{\"ret\":\"0\",\"list\":[{\"saleId\":\"s1\",\"saleCode\":\"XS-001\",\"customerName\":\"华建集团\",\"money\":12345.5},"
                + "{\"saleId\":\"s2\",\"saleCode\":\"XS-002\",\"salerId\":\"m9\",\"money\":800}]}");
        Activity screen = Screens.start(intent(SaleListActivity.class));
        awaitText(screen, "XS-001");
        awaitText(screen, "￥12345.50");
        awaitText(screen, "XS-002");
        assertEquals("", Screens.blankLines(rows(screen, R.id.base_list_pl), "XS-002"));
        assertEquals("1", Screens.sent(backend, "3203").get("page"));
        Screens.tap(screen.getWindow().getDecorView(), "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.type(filter, R.id.area, "广东");
        Screens.type(filter, R.id.lockId, "L-01");
        Screens.tap(filter, "确定");
        Screens.await("the filtered list", () -> backend.requests().stream().anyMatch(req -> "3203".equals(req.fields.get("itype"))
                && req.fields.get("saleQuery") != null && req.fields.get("saleQuery").contains("\"area\":\"广东\"")
                && req.fields.get("saleQuery").contains("\"lockdogCode\":\"L-01\"")));
    }

    @Test
    public void donglesListShowsCodeAndStatus() throws Exception {
        backend.answer("3207", "{\"ret\":\"0\",\"list\":[{\"lockdogCode\":\"L-01\",\"encryptDogStatus\":4}]}");
        Activity screen = Screens.start(intent(LockListActivity.class));
        awaitText(screen, "L-01");
        awaitText(screen, "外借");
    }

    /** 加密锁 → 一把锁: 加密锁详情列出服务端给的详情 (硬件号、供应商、领用人)。 */
    @Test
    public void aDonglesDetailsShowWhatTheServerGives() throws Exception {
        backend.answer("3207", "{\"ret\":\"0\",\"list\":[{\"lockdogCode\":\"L-01\",\"encryptDogStatus\":4},"
                + "{\"lockdogCode\":\"L-02\",\"encryptDogStatus\":4}]}");
        backend.answer("3208", "{\"ret\":\"0\",\"object\":{\"lockdogCode\":\"L-02\",\"encryptDogCode\":\"HW-0002\","
                + "\"supplierName\":\"华锁科技\",\"recipientName\":\"王工\",\"encryptDogStatus\":4}}");
        Activity list = Screens.start(intent(LockListActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "L-02");
        Activity details = Screens.next(list);
        assertEquals("L-02", Screens.sent(backend, "3208").get("lockdogCode"));
        awaitText(details, "HW-0002");
        awaitText(details, "华锁科技");
        awaitText(details, "王工");
    }

    @Test
    public void customerEditSavesTheLoadedCustomer() throws Exception {
        backend.answer("1502", "{\"ret\":\"0\",\"object\":{\"id\":7,\"name\":\"华建集团\",\"addr\":\"深南大道1号\","
                + "\"areaId\":\"440300\",\"areaName\":\"深圳\",\"busiStatus\":3}}");
        Activity screen = Screens.start(intent(CustomerNewActivity.class).putExtra("KEY_BASE_BOOLEAN", true)
                .putExtra("KEY_BASE_DATA", new Customer(7)));
        Screens.await("customer loaded", () -> "华建集团".equals(((EditText) screen.findViewById(R.id.customerName)).getText().toString()));
        Screens.tap(screen.getWindow().getDecorView(), "保存");
        Map<String, String> sent = Screens.sent(backend, "1503");
        assertEquals("7", sent.get("customerId"));
        assertTrue(sent.get("customer"), sent.get("customer").contains("\"busiStatus\":3")
                && sent.get("customer").contains("\"areaId\":\"440300\"") && sent.get("customer").contains("深南大道1号"));
    }

    /** 客户资料 (没存信息项: 取公司的两项) → 删除一个联系人: 客户重新取回, 信息项仍各列一次。 */
    @Test
    public void infoItemsAreListedOnceAfterAContactIsDeleted() throws Exception {
        backend.answer("1502", "{\"ret\":\"0\",\"object\":{\"id\":7,\"name\":\"华建集团\",\"addr\":\"深南大道1号\",\"busiStatus\":2,"
                + "\"links\":\"[{\\\"linkManId\\\":3,\\\"linkName\\\":\\\"王工\\\"},{\\\"linkManId\\\":4,\\\"linkName\\\":\\\"李工\\\"}]\"}}");
        backend.answer("1527", "{\"ret\":\"0\",\"list\":[{\"infoId\":\"1\",\"infoName\":\"客户来源\",\"infoStatus\":1},"
                + "{\"infoId\":\"2\",\"infoName\":\"所属行业\",\"infoStatus\":1}]}");
        Activity screen = Screens.start(intent(CustomerNewActivity.class).putExtra("KEY_BASE_BOOLEAN", true)
                .putExtra("KEY_BASE_DATA", new Customer(7)));
        awaitText(screen, "所属行业");
        Screens.tap(Screens.view(screen, R.id.llLinkMore), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("3", Screens.sent(backend, "1506").get("linkManId"));
        Screens.await("the customer fetched again", () -> backend.requests().stream().filter(req -> "1527".equals(req.fields.get("itype"))).count() == 2);
        Screens.answersLand();
        assertEquals(" | 客户来源 | 所属行业", Screens.texts(Screens.view(screen, R.id.llMoreInfo)));
    }

    /** 客户 → + → 新增客户: 没选地区时不发; 选了地区、添了联系人 (职位、部门、主要联系人) 后, 客户连同联系人发出。 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewCustomerIsSentWithItsAreaAndContact() throws Exception {
        Activity list = Screens.start(intent(CustomerListActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新增客户");
        Activity form = Screens.next(list);
        Screens.type(form, R.id.customerName, "华建集团");
        Screens.type(form, R.id.customerAddr, "深南大道1号");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Screens.await("toast", () -> "地区不能为空~".equals(ShadowToast.getTextOfLatestToast()));
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"1500".equals(req.fields.get("itype")));
        }

        Screens.tap(form.getWindow().getDecorView(), "所在地区");
        View picker = Screens.dialog().findViewById(R.id.cityPicker);
        int[] p = new int[2], c = new int[2], d = new int[2];
        picker.findViewById(R.id.province).getLocationOnScreen(p);
        picker.findViewById(R.id.city).getLocationOnScreen(c);
        picker.findViewById(R.id.area).getLocationOnScreen(d);
        assertTrue("省 | 市 | 区: " + p[0] + " " + c[0] + " " + d[0], p[0] < c[0] && c[0] < d[0]);
        assertEquals("", Screens.blankLines((ViewGroup) picker.getParent()));
        // drag the province wheel up by 30 names to 新疆维吾尔自治区, the widest; it is drawn within the wheel
        WheelView wheel = picker.findViewById(R.id.province);
        float h = wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, h, h * 4.5f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, h, h * -25.5f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, h, h * -25.5f, 0));
        StringBuilder drawn = new StringBuilder();
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append(paint.measureText(text) > wheel.getWidth() ? " (cut) | " : " | ");
            }
        });
        assertTrue(drawn.toString(), drawn.toString().contains("新疆维吾尔自治区 | "));
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(form.getWindow().getDecorView(), "添加联系人");
        Screens.type(form, R.id.linkName, "王工");
        Screens.tap(form.getWindow().getDecorView(), "职位");
        Screens.tap(Screens.dialog(), "总经理");
        Screens.type(form, R.id.linkDepartment, "采购部");
        Screens.tap(form.getWindow().getDecorView(), "主要联系人");
        Screens.tap(Screens.dialog(), "是");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "1500");
        assertTrue(sent.get("customer"), sent.get("customer").contains("华建集团") && sent.get("customer").contains("\"areaId\""));
        assertTrue(sent.get("linkMans"), sent.get("linkMans").contains("王工") && sent.get("linkMans").contains("总经理"));
    }

    @Test
    public void businessCardScanOpensNewCustomer() throws Exception {
        Activity screen = Screens.start(intent(HanvonActivity.class));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Activity next = Screens.next(screen);
        assertTrue(next instanceof CustomerNewActivity);
        assertTrue(next.getIntent().getBooleanExtra("addByVCard", false));
        awaitText(next, "新建客户");
    }

    /** 客户页 → 客户资料 → 历史记录: 一条改了两项 (电话、联系人) 的记录, 两项都在它的改动列表里。 */
    @Test
    public void changeLogShowsTheCustomersEdits() throws Exception {
        backend.answer("1516", "{\"ret\":\"0\",\"list\":[{\"historyId\":1,\"mid\":\"m1\",\"opTime\":1765800000000,"
                + "\"opList\":\"[{\\\"editType\\\":\\\"电话\\\",\\\"opDetail\\\":\\\"13800000000\\\"},"
                + "{\\\"editType\\\":\\\"联系人\\\",\\\"opDetail\\\":\\\"王工\\\"}]\"}]}");
        Activity details = customerDetails();
        Screens.tap(details.getWindow().getDecorView(), "历史记录");
        Activity screen = Screens.next(details);
        awaitText(screen, "13800000000");
        assertEquals("7", Screens.sent(backend, "1516").get("customerId"));
        ViewGroup changes = Screens.row(((PullToRefreshListView) Screens.view(screen, R.id.listView)).getRefreshableView(), "13800000000")
                .findViewById(R.id.lvOp);
        for (String change : new String[] {"13800000000", "王工"}) {
            Screens.wholeRow(changes, change);
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 授权期限: 永久 (999) 的模块只显示"永久", 其余为期限+单位; 模块价格之和为产品金额。 */
    @Test
    public void saleDetailsShowDeadlinesAndSums() throws Exception {
        String modes = JSON.toJSONString(Arrays.asList(
                obj("modeName", "M1", "authorizeType", 2, "authorizeDeadline", 2, "modePrice", 100),
                obj("modeName", "M2", "authorizeType", 3, "authorizeDeadline", 999, "modePrice", 50)));
        String products = JSON.toJSONString(Arrays.asList(obj("softName", "算量", "area", "广东", "productModeFrontList", modes)));
        String details = JSON.toJSONString(Arrays.asList(obj("lockdogCode", "L-01", "softProductFrontList", products)));
        backend.answer("3204", obj("ret", "0", "object", obj("saleId", "s1", "customerName", "华建集团", "saleDetailList", details)).toJSONString());
        Activity screen = Screens.start(intent(SaleDetailsPreActivity.class).putExtra("saleId", "s1"));
        awaitText(screen, "(广东:M1(2年)、M2(永久))");
        awaitText(screen, "￥150.00");
        assertEquals("s1", Screens.sent(backend, "3204").get("saleId"));
    }

    /** 销售单 → 一单 (两把锁) → 销售单详情 (商务). */
    private Activity saleForm() throws Exception {
        String modes = JSON.toJSONString(Arrays.asList(obj("modeName", "M1", "authorizeType", 3, "modePrice", 100)));
        String products = JSON.toJSONString(Arrays.asList(obj("softName", "算量", "area", "广东", "productModeFrontList", modes)));
        String details = JSON.toJSONString(Arrays.asList(obj("lockdogCode", "L-01", "softProductFrontList", products),
                obj("lockdogCode", "L-02", "softProductFrontList", products)));
        backend.answer("3203", "{\"ret\":\"0\",\"list\":[{\"saleId\":\"s1\",\"saleCode\":\"XS-001\"},{\"saleId\":\"s2\",\"saleCode\":\"XS-002\"}]}");
        backend.answer("4413", "{\"ret\":\"0\",\"object\":{\"role\":3}}");
        backend.answer("3204", obj("ret", "0", "object", obj("saleId", "s1", "saleCode", "XS-001", "customerName", "华建集团", "linkmanName", "王工",
                "status", 1, "isPermission", "1", "isAddMode", 2, "saleDetailList", details)).toJSONString());
        Activity list = Screens.start(intent(SaleListActivity.class));
        Screens.tap(list.getWindow().getDecorView(), "XS-001");
        Activity pre = Screens.next(list);
        Screens.await("the role", () -> WPfMid.getInstance().get(Hks.roleInCo, Integer.class, 0) == 3);
        awaitText(pre, "L-02");
        Screens.tap(Screens.view(pre, R.id.llSale), "销售单详情");
        return Screens.next(pre);
    }

    /** 销售单 → 一单 → 销售单详情 (商务): 删去第一把锁, 改联系电话、选专用发票并填抬头与开户银行后完成, 销售单连同两把加密锁 (第一把记为删除) 发出。 */
    @Test
    public void anOrderIsFilledAndSentFromItsDetails() throws Exception {
        Activity form = saleForm();
        Screens.tap(form.getWindow().getDecorView(), "删除");
        Screens.await("one lock left", () -> ((ViewGroup) Screens.view(form, R.id.moduleInfo)).getChildCount() == 1);
        Screens.type(form, R.id.linkPhone, "13800000000");
        Screens.tap(form.getWindow().getDecorView(), "开票类型");
        Screens.tap(Screens.dialog(), "企业增值税专用发票");
        Screens.type(form, R.id.invoiceTitle, "华建集团有限公司");
        Screens.type(form, R.id.bankName, "建设银行");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Map<String, String> sent = Screens.sent(backend, "3201");
        assertEquals("s1", sent.get("saleId"));
        assertTrue(sent.get("sale"), sent.get("sale").contains("13800000000") && sent.get("sale").contains("\"ticketType\":\"2\"")
                && sent.get("sale").contains("华建集团有限公司") && sent.get("sale").contains("建设银行"));
        assertTrue(sent.get("saleDetail"), sent.get("saleDetail").contains("L-01") && sent.get("saleDetail").contains("L-02"));
        assertTrue(sent.get("saleDetail"), sent.get("saleDetail").matches(".*\"lockdogCode\":\"L-01\"[^}]*\"status\":2.*"));
    }

    /** 销售单 (两把锁, L-02 没有产品) → 销售单详情: 两个页面都列出两把锁。 */
    @Test
    public void anOrderWithALockWithoutProductsOpensToItsDetails() throws Exception {
        String modes = JSON.toJSONString(Arrays.asList(obj("modeName", "M1", "authorizeType", 3, "modePrice", 100)));
        String products = JSON.toJSONString(Arrays.asList(obj("softName", "算量", "area", "广东", "productModeFrontList", modes)));
        String details = JSON.toJSONString(Arrays.asList(obj("lockdogCode", "L-01", "softProductFrontList", products),
                obj("lockdogCode", "L-02")));
        backend.answer("4413", "{\"ret\":\"0\",\"object\":{\"role\":3}}");
        backend.answer("3204", obj("ret", "0", "object", obj("saleId", "s1", "saleCode", "XS-001", "customerName", "华建集团",
                "status", 1, "isPermission", "1", "isAddMode", 2, "saleDetailList", details)).toJSONString());
        Activity pre = Screens.start(intent(SaleDetailsPreActivity.class).putExtra("saleId", "s1"));
        awaitText(pre, "L-02");
        Screens.await("the role", () -> WPfMid.getInstance().get(Hks.roleInCo, Integer.class, 0) == 3);
        Screens.tap(Screens.view(pre, R.id.llSale), "销售单详情");
        Activity form = Screens.next(pre);
        awaitText(form, "L-01");
        awaitText(form, "L-02");
    }

    /** 销售单详情 → 一把锁的产品模块 → 添加产品: 产品列表打开, 列出可选产品。 */
    @Test
    public void addProductOnALocksModulesOpensTheProducts() throws Exception {
        Activity form = saleForm();
        Screens.tap(form.getWindow().getDecorView(), "产品模块");
        Activity modules = Screens.next(form);
        awaitText(modules, "算量");
        backend.answer("3205", "{\"ret\":\"0\",\"object\":{\"1\":[{\"softId\":\"s1\",\"softName\":\"算量\",\"softType\":1},"
                + "{\"softId\":\"s2\",\"softName\":\"计价\",\"softType\":1}]}}");
        Screens.tap(modules.getWindow().getDecorView(), "添加产品");
        Activity picker = Screens.next(modules);
        assertTrue(picker instanceof ProductListActivity);
        awaitText(picker, "计价");
    }

    private static final String CUSTOMERS = "{\"ret\":\"0\",\"list\":[{\"id\":7,\"name\":\"华建集团\",\"busiStatus\":4},"
            + "{\"id\":8,\"name\":\"中铁三局\",\"busiStatus\":2}]}";

    /** 客户联系人 → + → 新建联系人: 选客户 (选择客户列表) 后保存, 联系人连同所选客户发出。 */
    @Test
    public void newContactIsSentWithThePickedCustomer() throws Exception {
        backend.answer("1539", "{\"ret\":\"0\",\"list\":[{\"linkManId\":3,\"linkName\":\"王工\",\"customerName\":\"华建集团\"},"
                + "{\"linkManId\":4,\"linkName\":\"李工\",\"customerName\":\"华建集团\"}]}");
        backend.answer("1501", CUSTOMERS);
        Activity list = Screens.start(intent(LinkManListActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(list);
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(form, R.id.linkName).getParent().getParent()));
        Screens.type(form, R.id.linkName, "赵工");
        Screens.tap(form.getWindow().getDecorView(), "客户");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity customers = Screens.start(pick.intent);
        Screens.tap(customers.getWindow().getDecorView(), "中铁三局");
        shadowOf(form).receiveResult(pick.intent, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        Screens.tap(form.getWindow().getDecorView(), "主要联系人");
        Screens.tap(Screens.dialog(), "是");
        Screens.tap(form.getWindow().getDecorView(), "保存");
        Map<String, String> sent = Screens.sent(backend, "1507");
        assertEquals("8", sent.get("customerId"));
        assertTrue(sent.get("linkMans"), sent.get("linkMans").contains("赵工") && sent.get("linkMans").contains("中铁三局"));
    }

    /** 客户联系人 → + → 新建联系人: 选了客户, 没选主要联系人就保存: 提示必选, 联系人不发出, 页面留着。 */
    @Test
    public void aContactWithoutTheMainChoiceIsNotSent() throws Exception {
        backend.answer("1501", CUSTOMERS);
        Activity list = Screens.start(intent(LinkManListActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity form = Screens.next(list);
        Screens.type(form, R.id.linkName, "赵工");
        Screens.tap(form.getWindow().getDecorView(), "客户");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity customers = Screens.start(pick.intent);
        Screens.tap(customers.getWindow().getDecorView(), "中铁三局");
        shadowOf(form).receiveResult(pick.intent, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        Screens.tap(form.getWindow().getDecorView(), "保存");
        Screens.await("toast", () -> "主要联系人为必选项~".equals(ShadowToast.getTextOfLatestToast()));
        Screens.answersLand();
        assertTrue(backend.requests().stream().noneMatch(req -> "1507".equals(req.fields.get("itype"))));
        assertTrue(!form.isFinishing());
    }

    private static final String LINKS = "{\"ret\":\"0\",\"list\":[{\"linkManId\":3,\"linkName\":\"王工\",\"customerId\":7,\"customerName\":\"华建集团\"},"
            + "{\"linkManId\":4,\"linkName\":\"李工\",\"customerId\":7,\"customerName\":\"华建集团\"}]}";

    /** 客户页 → + → 拜访记录: 定位 (替身给的位置) 与授时后, 位置 → 地图 → 确定 (不选周边地点) 带回反查到的地址; 拍照、选联系人与交流方式, 拜访记录连同位置与照片发出。 */
    @Test
    public void visitWithAPhotoIsSentWithItsPlace() throws Exception {
        LocationClient.setRunLocation(new BDLocation(22.5, 114.0, "广东省", "深圳市"));
        GeoCoder.setRunAddress("广东省", "深圳市", "南山区");
        backend.answer("1517", "{\"ret\":\"0\",\"object\":{\"id\":7,\"name\":\"华建集团\",\"busiStatus\":2}}");
        backend.answer("1550", "{\"ret\":\"0\",\"object\":\"1765800000000\"}");
        backend.answer("1539", LINKS);
        // 上传配置与 sts: 服务端已有此文件 (fileKey), 照片记为已传
        backend.answer("5002", "{\"ret\":\"0\",\"object\":{\"endPoint\":\"oss\",\"bucket\":\"b\"}}");
        backend.answer("5000", "{\"ret\":\"0\",\"object\":{\"policyInf\":\"{}\",\"fileList\":\"[{\\\"fileKey\\\":\\\"k1\\\",\\\"fileUuid\\\":\\\"u1\\\"}]\"}}");
        Customer customer = new Customer(7);
        customer.setName("华建集团");
        Activity page = Screens.start(intent(CustormOrLinkManVisitActivity.class).putExtra("customer", customer));
        Screens.tapIcon(page.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拜访记录");
        Activity form = Screens.next(page);
        awaitText(form, "广东省深圳市南山区");
        // 位置 → the map → 确定 without picking a nearby place: the place is the address found there
        Screens.tap(form.getWindow().getDecorView(), "位置");
        ActivityController<LocationActivity> opened = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent);
        shadowOf(opened.get()).setCallingActivity(form.getComponentName()); // as startActivityForResult tells it
        Activity map = opened.setup().get();
        awaitText(map, "广东省深圳市南山区");
        Screens.tap(map.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // the "+" cell of the picture grid
        GridView photos = (GridView) ((ViewGroup) Screens.view(form, R.id.llPicture)).getChildAt(0);
        Screens.tapIcon(photos, 0);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        try (OutputStream out = form.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        Screens.tap(form.getWindow().getDecorView(), "联系人");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity links = Screens.start(pick.intent);
        Screens.tap(links.getWindow().getDecorView(), "李工");
        shadowOf(form).receiveResult(pick.intent, shadowOf(links).getResultCode(), shadowOf(links).getResultIntent());
        Screens.tap(form.getWindow().getDecorView(), "交流方式");
        Screens.tap(Screens.dialog(), "电话交流");
        Screens.type(form, R.id.editText, "介绍新版本");
        Screens.tap(form.getWindow().getDecorView(), "完成");
        Screens.runStartedService();
        Map<String, String> visit = Screens.sent(backend, "1508");
        assertEquals("7", visit.get("customerId"));
        assertEquals("4", visit.get("linkManId"));
        assertEquals("1765800000000", visit.get("recordDate"));
        assertEquals("广东省深圳市南山区", visit.get("addr"));
        assertTrue(visit.toString(), visit.toString().contains("介绍新版本") && visit.toString().contains("南山区"));
        assertTrue(visit.toString(), visit.toString().contains("u1"));
    }

    /** 客户 (超管) → 管理: 客户管理员列表。 */
    private Activity manageScreen() throws Exception {
        backend.answer("1501", CUSTOMERS);
        backend.answer("1518", "{\"ret\":\"0\",\"list\":[{\"mid\":\"m2\",\"mans\":\"王五、赵六\",\"departmentName\":\"销售一部\"},"
                + "{\"mid\":\"m3\",\"mans\":\"钱七\",\"departmentName\":\"销售二部\"}]}");
        Activity list = Screens.start(intent(CustomerListActivity.class).putExtra(SharedTitleActivity.KEY_COID, "c1"));
        Screens.tap(list.getWindow().getDecorView(), "管理");
        Activity manage = Screens.next(list);
        awaitText(manage, "销售一部");
        awaitText(manage, "钱七");
        Screens.tap(manage.getWindow().getDecorView(), "更多");
        return manage;
    }

    @Test
    public void adminSettingsListTheCustomerInfoItems() throws Exception {
        backend.answer("1527", "{\"ret\":\"0\",\"list\":[{\"infoId\":\"1\",\"infoName\":\"客户来源\",\"infoStatus\":1},"
                + "{\"infoId\":\"2\",\"infoName\":\"所属行业\",\"infoStatus\":2}]}");
        Activity manage = manageScreen();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "客户信息项设置");
        Activity settings = Screens.next(manage);
        awaitText(settings, "客户来源");
        awaitText(settings, "所属行业");
    }

    /** 管理 → 更多 → 已删除客户 (15 个): 恢复一个后拉到底, 下一页的客户接在后面, 恢复了的不再列出。 */
    @Test
    public void aRecoveredCustomerStaysOffTheDeletedList() throws Exception {
        StringBuilder deleted = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            deleted.append(i == 1 ? "" : ",").append("{\"id\":\"" + i + "\",\"name\":\"删客户" + i + "\",\"mName\":\"王五\",\"gmtModify\":\"" + (1765800000000L - i) + "\"}");
        }
        backend.answer("1522", "{\"ret\":\"0\",\"list\":[" + deleted + "]}");
        Activity manage = manageScreen();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "已删除客户");
        Activity screen = Screens.next(manage);
        Screens.tap(screen.getWindow().getDecorView(), "删客户2");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("2", Screens.sent(backend, "1523").get("customerId"));
        Screens.answersLand();
        View list = rows(screen, R.id.base_list_pl);
        backend.answer("1522", "{\"ret\":\"0\",\"list\":[{\"id\":\"21\",\"name\":\"华建集团\",\"gmtModify\":\"1765700000000\"},"
                + "{\"id\":\"22\",\"name\":\"中铁三局\",\"gmtModify\":\"1765600000000\"}]}");
        for (int i = 0; i < 10 && !Screens.texts(list).contains("删客户15"); i++) {
            Screens.drag(list, -0.2f);
        }
        Screens.await("the next page", () -> backend.requests().stream().anyMatch(req -> "1522".equals(req.fields.get("itype"))
                && !"null".equals(req.fields.get("nextDate"))));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        awaitText(screen, "中铁三局");
        for (int i = 0; i < 10 && !Screens.texts(list).contains("| 删客户1 |"); i++) {
            Screens.drag(list, 0.2f);
        }
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("| 删客户1 |") && !shown.contains("| 删客户2 |"));
    }

    /** 管理 → 更多 → CRM统计: 各项计数列出; 筛选 → 开始时间 (选今天) → 确定: 统计按筛选 (screen 1) 从所选日期重新查。 */
    @Test
    public void statisticsShowTheSalesCounts() throws Exception {
        backend.answer("1525", "{\"ret\":\"0\",\"object\":{\"addCustomerCount\":12,\"addLinkmanCount\":34,\"telephoneCommunication\":56}}");
        Activity manage = manageScreen();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "CRM统计");
        Activity sums = Screens.next(manage);
        awaitText(sums, "34");
        awaitText(sums, "56");
        assertEquals("2", Screens.sent(backend, "1525").get("screen"));
        Screens.tap(sums.getWindow().getDecorView(), "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter, "开始时间");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(filter, "确定");
        Screens.await("the counts from the date", () -> backend.requests().stream().anyMatch(req -> "1525".equals(req.fields.get("itype"))
                && "1".equals(req.fields.get("screen")) && !"null".equals(req.fields.get("startDate"))));
    }

    /** 管理 → 更多 → CRM统计: 累计潜在、意向、成交客户数列在各自一行。 */
    @Test
    public void statisticsShowTheCumulativeCounts() throws Exception {
        backend.answer("1525", "{\"ret\":\"0\",\"object\":{\"firstvisitCount\":41,\"intentionCount\":52,\"makeabargainCount\":63}}");
        Activity manage = manageScreen();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "CRM统计");
        Activity sums = Screens.next(manage);
        Screens.sent(backend, "1525");
        Screens.answersLand();
        assertEquals(" | 累计潜在客户 | 41", Screens.texts(Screens.view(sums, R.id.firstvisitCountL)));
        assertEquals(" | 累计意向客户 | 52", Screens.texts(Screens.view(sums, R.id.intentionCountL)));
        assertEquals(" | 累计成交客户 | 63", Screens.texts(Screens.view(sums, R.id.makeabargainCountL)));
    }

    /** 客户 → 筛选 → 开始日期 (选今天) → 确定: 列表从所选日期重新查。 */
    @Test
    public void theFilterQueriesTheListFromThePickedDate() throws Exception {
        backend.answer("1501", CUSTOMERS);
        Activity list = Screens.start(intent(CustomerListActivity.class));
        awaitText(list, "中铁三局");
        Screens.tap(list.getWindow().getDecorView(), "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter, "开始日期");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(filter, "确定");
        Screens.await("the list from the date", () -> queried("startDate"));
    }

    /** 客户 → 定位图标 (替身给的位置): 列表改查所在位置附近 10 公里内的客户。 */
    @Test
    public void thePositionIconListsNearbyCustomers() throws Exception {
        LocationClient.setRunLocation(new BDLocation(22.5, 114.0, "广东省", "深圳市"));
        backend.answer("1501", CUSTOMERS);
        Activity list = Screens.start(intent(CustomerListActivity.class));
        awaitText(list, "中铁三局");
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.ivPosition);
        Screens.await("the nearby list", () -> queried("distance"));
        assertEquals("10", Screens.sent(backend, "1501").get("distance"));
        assertEquals("22.5", Screens.sent(backend, "1501").get("pointx"));
    }

    private boolean queried(String field) {
        for (BackendStandIn.Req req : backend.requests()) {
            if ("1501".equals(req.fields.get("itype")) && req.fields.get(field) != null) {
                return true;
            }
        }
        return false;
    }

    /** 客户: 15 个客户, 拉到底时第 2 页出错; 再拉到底, 又问第 2 页 (不跳过它), 其客户列在后面。 */
    @Test
    public void aFailedNextPageOfCustomersIsAskedAgain() throws Exception {
        StringBuilder customers = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            customers.append(i == 1 ? "" : ",").append("{\"id\":" + i + ",\"name\":\"客户" + i + "\",\"busiStatus\":2}");
        }
        backend.answer("1501", "{\"ret\":\"0\",\"list\":[" + customers + "]}");
        Activity screen = Screens.start(intent(CustomerListActivity.class));
        awaitText(screen, "客户1");
        Screens.answersLand();
        View list = rows(screen, R.id.base_list_pl);
        backend.answer("1501", "{\"ret\":\"-1\",\"msg\":\"服务器忙\"}");
        backend.clear();
        for (int i = 0; i < 10 && backend.requests().isEmpty(); i++) {
            Screens.drag(list, -0.2f);
            Screens.answersLand();
        }
        assertEquals("2", Screens.sent(backend, "1501").get("page"));
        backend.answer("1501", "{\"ret\":\"0\",\"list\":[{\"id\":21,\"name\":\"华建集团\",\"busiStatus\":4},"
                + "{\"id\":22,\"name\":\"中铁三局\",\"busiStatus\":2}]}");
        backend.clear();
        Screens.drag(list, -0.2f);
        assertEquals("2", Screens.sent(backend, "1501").get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("客户15") && shown.indexOf("客户15") < shown.indexOf("中铁三局"));
    }

    /** 客户 → 搜索框 → 客户搜索: 按关键字搜到的客户列在屏幕上。 */
    @Test
    public void customerSearchListsTheFoundCustomers() throws Exception {
        backend.answer("1501", CUSTOMERS);
        Activity list = Screens.start(intent(CustomerListActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.etInput);
        Activity search = Screens.next(list);
        Screens.type(search, R.id.etInput, "集团");
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        awaitText(search, "华建集团");
        awaitText(search, "中铁三局");
        assertEquals("集团", Screens.sent(backend, "1501").get("keyword"));
    }

    /** 客户搜索: 筛选 (转介绍) → 确定, 按它搜; 再筛选 → 重置 → 确定后搜索: 不再按转介绍查。 */
    @Test
    public void aClearedFilterIsNoLongerSentWithTheSearch() throws Exception {
        backend.answer("1501", CUSTOMERS);
        backend.answer("1531", "{\"ret\":\"0\",\"list\":[{\"infoId\":\"1\",\"infoName\":\"客户来源\",\"infoItems\":"
                + "\"[{\\\"infoItemId\\\":\\\"11\\\",\\\"infoItemName\\\":\\\"展会\\\"},{\\\"infoItemId\\\":\\\"12\\\",\\\"infoItemName\\\":\\\"转介绍\\\"}]\"}]}");
        Activity list = Screens.start(intent(CustomerListActivity.class));
        Screens.tapIcon(list.getWindow().getDecorView(), R.id.etInput);
        Activity search = Screens.next(list);
        Screens.type(search, R.id.etInput, "集团");
        Screens.answersLand();
        Screens.tap(search.getWindow().getDecorView(), "筛选");
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转介绍");
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        Screens.await("the search by 转介绍", () -> queried("info"));
        Screens.answersLand();
        Screens.tap(search.getWindow().getDecorView(), "筛选");
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "重置");
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        Screens.answersLand();
        backend.clear();
        Screens.tap(search.getWindow().getDecorView(), "搜索");
        Map<String, String> sent = Screens.sent(backend, "1501");
        assertEquals("集团", sent.get("keyword"));
        assertEquals(null, sent.get("info"));
    }
}
