package com.sytevio.wq.modules.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.AdminDetailActivity;
import cn.dorbetec.contactmodule.contact.ChooseEnterpriseActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.MD5Util;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.JoinOrganizationActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

/** 登录/注册类：短信验证码登录、QQ 登录、注册、找回密码、强制修改初始密码、加入或创建企业、服务器配置 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountJobsTest {

    private static final String USER = "{\"ret\":\"0\",\"object\":{\"mid\":\"10001\",\"mName\":\"张工\",\"coId\":\"1001\",\"joinStatus\":\"1\"}}";
    private BackendStandIn backend;

    @Before
    public void backend() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        backend.answer("363", "{\"ret\":\"0\",\"list\":[]}");
        UserService.bFlag = true;
        Screens.awaitModules();
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static Activity login() {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** 登录页填账号密码、点登录（登录答复由测试给），到下一个界面 */
    private Activity logIn(String user) throws InterruptedException {
        backend.answer("202", user);
        Activity login = login();
        Thread.sleep(800); // the screen ignores a press within 800 ms of the last one (TelephonyUtil.isFastDoubleClick, wall clock)
        Screens.logIn(login, "13800000000", "123456");
        return Screens.next(login);
    }

    private Activity reg(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegActivity.class);
        intent.putExtra("type", type);
        return Screens.start(intent);
    }

    /** 填手机号、点下一步，到验证码页 */
    private Activity phone(Activity reg, String phone) throws InterruptedException {
        Screens.type(reg, R.id.reg_et_phone, phone);
        Screens.tap(root(reg), "下一步");
        Activity check = Screens.next(reg);
        assertTrue(check instanceof RegCheckActivity);
        return check;
    }

    /** 填验证码、点下一步 */
    private static void code(Activity check, String code) throws InterruptedException {
        Screens.type(check, R.id.reg_check_et_code, code);
        Screens.tap(root(check), "下一步");
    }

    /** 下一个打开的页面（跳过申请权限的 intent） */
    private static Intent opened(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Screens.await("the screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** 短信验证码登录页（登录页“更多登录方式”里的一项；LoginActivity 隐藏了“更多登录方式”，此页只由 intent 打开） */
    @Test
    public void smsCodeLogsInAnExistingUser() throws Exception {
        backend.answer("222", USER);
        Activity check = phone(reg("-1"), "13800000002");
        assertEquals("13800000002", Screens.sent(backend, "221").get("phoneNo"));
        code(check, "123456");

        assertEquals(WelcomeActivity.class.getName(), opened(check).getComponent().getClassName());
        Map<String, String> sent = Screens.sent(backend, "222");
        assertEquals("13800000002", sent.get("phoneNo"));
        assertEquals("123456", sent.get("checkCode"));
        assertEquals("10001", SytevioApplication.getInstance().getLoginUser().getMid());
        assertEquals("13800000002", WPfCommon.getInstance().get("user_account", String.class));
    }

    @Test
    public void smsCodeOfANewNumberAsksForNameAndPassword() throws Exception {
        backend.answer("222", "{\"ret\":\"0\"}");
        Activity check = phone(reg("-1"), "13800000003");
        code(check, "123456");
        Intent next = opened(check);
        assertEquals(RegPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000003", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void shortPhoneOrCodeSendsNothing() throws Exception {
        Activity reg = reg("1");
        Screens.type(reg, R.id.reg_et_phone, "1380000");
        Screens.tap(root(reg), "下一步");
        Screens.await("the toast", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegCheckActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("phoneNumber", "13800000004");
        Activity check = Screens.start(intent);
        code(check, "12345");
        Screens.await("the screens' own work", () -> true);
        assertTrue(backend.requests().isEmpty());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void codeSendLimitStillOpensTheCodeEntry() throws Exception {
        backend.answer("107", "{\"ret\":\"-112\",\"msg\":\"发送过于频繁\"}");
        Activity check = phone(reg("2"), "13800000005");
        assertEquals("2", check.getIntent().getStringExtra("type"));
    }

    /** QQ 登录由登录页隐藏的“更多登录方式”弹窗发起，用户点不到：这里直接交给它调用的 LoginHandler */
    @Test
    public void qqLogin() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "QQ0001");
        profile.put("screen_name", "老张");
        profile.put("gender", "女");
        UMShareAPI.setPlatformInfo(profile);
        backend.answer("203", USER);
        LoginActivity login = (LoginActivity) login();
        login.getLoginHandler().loginFrom(SHARE_MEDIA.QQ);

        assertEquals(WelcomeActivity.class.getName(), opened(login).getComponent().getClassName());
        Map<String, String> sent = Screens.sent(backend, "203");
        assertEquals("QQ0001", sent.get("loginNo"));
        assertEquals("老张", sent.get("mName"));
        assertEquals("2", sent.get("sex"));
        assertEquals("QQ0001", WPfCommon.getInstance().get("qq_login_open_id", String.class));
        assertEquals("1001", SytevioApplication.getInstance().getLoginUser().getCoId());
        Screens.sent(backend, "323");
        UMShareAPI.setPlatformInfo(null);
    }

    /** 登录页 → 新用户 → 手机号 → 验证码 → 姓名和密码（先被拒的姓名）→ 注册成功 → 进入 */
    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = login();
        Screens.tap(root(login), "新用户");
        Activity reg = Screens.next(login);
        assertEquals("1", reg.getIntent().getStringExtra("type"));
        // only the spacer at the screen's end, below 下一步 (the code hides it for 忘记密码), shows nothing
        assertEquals("the screen's blank lines", " blank", Screens.blankLines((ViewGroup) Screens.view(reg, R.id.reg_btn_next).getParent()));
        below(reg, R.id.reg_btn_next, R.id.reg_et_phone, R.id.llLaw);
        Activity check = phone(reg, "13800000006");
        assertEquals("13800000006", Screens.sent(backend, "101").get("phoneNo"));
        code(check, "654321");
        Activity pwd = Screens.next(check);
        assertTrue(pwd instanceof RegPwdActivity);
        assertEquals("654321", Screens.sent(backend, "102").get("checkCode"));

        Screens.type(pwd, R.id.reg_pwd_et_name, "张");
        Screens.type(pwd, R.id.reg_pwd_et_pwd, "abc123");
        Screens.tap(root(pwd), "完成");
        Screens.await("the name refused", () -> Screens.texts(Screens.dialog()).contains(pwd.getString(R.string.name_error)));
        Screens.type(pwd, R.id.reg_pwd_et_name, "张工");
        Screens.tap(root(pwd), "完成");
        Activity done = Screens.next(pwd);
        assertTrue(done instanceof RegSuccessActivity);
        Map<String, String> sent = Screens.sent(backend, "108");
        assertEquals("张工", sent.get("mName"));
        assertEquals(MD5Util.md32("abc123"), sent.get("pwd"));

        Thread.sleep(800); // the screen ignores a press within 800 ms of the last one (TelephonyUtil.isFastDoubleClick, wall clock)
        Screens.tap(root(done), "进入");
        assertEquals(WelcomeActivity.class.getName(), opened(done).getComponent().getClassName());
        assertEquals(MD5Util.md32(MD5Util.md32("abc123")), Screens.sent(backend, "202").get("pwd"));
        assertEquals("13800000006", Screens.sent(backend, "202").get("loginNo"));
    }

    /** 登录页 → 忘记密码 → 通过手机找回 → 手机号 → 验证码 → 新密码 → 完成 */
    @Test
    public void resetForgottenPassword() throws Exception {
        Activity login = login();
        Screens.tap(root(login), "忘记密码");
        Screens.tap(Screens.dialog(), "通过手机找回");
        Activity reg = Screens.next(login);
        assertEquals("2", reg.getIntent().getStringExtra("type"));
        Activity check = phone(reg, "13800000007");
        assertEquals("13800000007", Screens.sent(backend, "107").get("phoneNo"));
        code(check, "111111");
        Activity pwd = Screens.next(check);
        assertTrue(pwd instanceof NewPwdActivity);
        below(pwd, R.id.new_pwd_btn_next, R.id.new_pwd_et_new_pwd);

        Screens.type(pwd, R.id.new_pwd_et_new_pwd, "new2024pw");
        Screens.tap(root(pwd), "完成");
        Intent done = opened(pwd);
        assertEquals(RegSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("2", done.getStringExtra("type"));
        Map<String, String> sent = Screens.sent(backend, "109");
        assertEquals("13800000007", sent.get("phoneNo"));
        assertEquals(MD5Util.md32("new2024pw"), sent.get("pwd"));
    }

    /** 新密码被服务器拒绝（109 失败）：存着的账号和密码不变，登录页仍填着原来的账号 */
    @Test
    public void aRefusedResetKeepsTheSavedLogin() throws Exception {
        WPfCommon.getInstance().put("user_account", "13800000000");
        WPfCommon.getInstance().put("user_pwd", "old2024pw");
        backend.answer("109", "{\"ret\":\"-1\",\"msg\":\"验证码已失效\"}");
        Activity login = login();
        Screens.tap(root(login), "忘记密码");
        Screens.tap(Screens.dialog(), "通过手机找回");
        Activity check = phone(Screens.next(login), "13800000007");
        code(check, "111111");
        Activity pwd = Screens.next(check);
        Screens.type(pwd, R.id.new_pwd_et_new_pwd, "new2024pw");
        Screens.tap(root(pwd), "完成");
        Screens.sent(backend, "109");
        Screens.answersLand();
        assertEquals("old2024pw", WPfCommon.getInstance().get("user_pwd", String.class));
        assertEquals("13800000000", ((EditText) login().findViewById(R.id.login_et_account)).getText().toString());
    }

    /** 登录答复要求修改初始密码（isModifypwd 2）：填两遍新密码、确定，再进欢迎页 */
    @Test
    public void forcedChangeOfTheInitialPassword() throws Exception {
        Activity update = logIn("{\"ret\":\"0\",\"object\":{\"mid\":\"10001\",\"mName\":\"张工\",\"coId\":\"1001\","
                + "\"joinStatus\":\"1\",\"isModifypwd\":2}}");
        assertTrue(update instanceof UpdateInitPwdActivity);
        Screens.type(update, R.id.et_pwd1, "init2024");
        Screens.type(update, R.id.et_pwd2, "init2024");
        Screens.tap(root(update), "确定");
        assertEquals(MD5Util.md32("init2024"), Screens.sent(backend, "" + RequestType.MODIFY_PW_CONSTRAINT.order()).get("pwd"));
        assertEquals(WelcomeActivity.class.getName(), opened(update).getComponent().getClassName());
        assertEquals("init2024", WPfCommon.getInstance().get("user_pwd", String.class));
    }

    /** 登录后不属任何企业（项目数据 323 的 joinStatus 0）的用户到“加入或创建企业” */
    private Activity joinScreen() throws InterruptedException {
        backend.answer("323", "{\"ret\":\"0\",\"object\":{\"joinStatus\":\"0\"}}");
        Activity join = logIn("{\"ret\":\"0\",\"object\":{\"mid\":\"10001\",\"mName\":\"张工\"}}");
        assertTrue(join instanceof JoinOrganizationActivity);
        return join;
    }

    /** 加入企业：搜企业号（103 coNo），看管理员（106 coId），申请加入并填说明（201 coId, coNo, joinReason） */
    @Test
    public void joinACompanyAfterLogIn() throws Exception {
        backend.answer("103", "{\"ret\":\"0\",\"list\":[{\"coId\":\"1109\",\"coNo\":\"888\",\"coName\":\"远方建设\"},"
                + "{\"coId\":\"1110\",\"coNo\":\"8888\",\"coName\":\"远方劳务\"}]}");
        backend.answer("106", "{\"ret\":\"0\",\"object\":{\"mName\":\"王管理\",\"mNo\":\"wq20001\"}}");
        backend.answer("201", "{\"ret\":\"0\",\"object\":{\"coId\":\"1109\",\"coName\":\"远方建设\"}}");
        Activity join = joinScreen();
        Screens.tap(root(join), "加入企业");
        Activity choose = Screens.next(join);
        assertTrue(choose instanceof ChooseEnterpriseActivity);
        Screens.type(choose, R.id.et_shared_search, "888");
        ((EditText) Screens.view(choose, R.id.et_shared_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("888", Screens.sent(backend, "103").get("coNo"));
        Activity admin = Screens.next(choose);
        assertTrue(admin instanceof AdminDetailActivity);
        assertEquals("1109", Screens.sent(backend, "106").get("coId"));
        Screens.awaitText(admin, "王管理");

        Screens.tap(root(admin), "申请加入");
        Screens.type(Screens.dialog(), "我是员工");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "201");
        assertEquals("1109", sent.get("coId"));
        assertEquals("888", sent.get("coNo"));
        assertEquals("我是员工", sent.get("joinReason"));
        Activity done = Screens.next(admin);
        assertTrue(done instanceof RegSuccessActivity);
        Screens.awaitText(done, "等待\"远方建设\"企业审核");
        assertEquals("2", ContactUtil.getCoInfoByCoId("1109").getStatus());
    }

    /** 创建企业：企业名称（201 coName, mid），成功页，本人为新企业的超级管理员 */
    @Test
    public void createAnOrganisationAfterLogIn() throws Exception {
        Activity join = joinScreen();
        backend.answer("201", "{\"ret\":\"0\",\"object\":{\"coId\":\"1009\"}}");
        Screens.tap(root(join), "创建企业");
        Activity newCo = Screens.next(join);
        assertTrue(newCo instanceof NewCoActivity);
        below(newCo, R.id.new_co_btn_next, R.id.new_co_et_co_name);
        Screens.type(newCo, R.id.new_co_et_co_name, "新建工程公司");
        Screens.tap(root(newCo), "创建");

        Intent done = opened(newCo);
        assertEquals(RegSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("3", done.getStringExtra("type"));
        Map<String, String> sent = Screens.sent(backend, "201");
        assertEquals("新建工程公司", sent.get("coName"));
        assertEquals("10001", sent.get("mid"));
        assertEquals("3", ContactUtil.getCoInfoByCoId("1009").getRoleId());
        Activity success = Screens.start(done);
        Screens.awaitText(success, "企业名称：新建工程公司");
        below(success, R.id.reg_success_btn_next, R.id.reg_success_tv_tips, R.id.tv_inCo);
    }

    /** the button stands below (greater y on screen) each view it acts on */
    private static void below(Activity screen, int button, int... views) {
        int[] b = new int[2], v = new int[2];
        Screens.view(screen, button).getLocationOnScreen(b);
        for (int id : views) {
            Screens.view(screen, id).getLocationOnScreen(v);
            assertTrue(screen.getResources().getResourceEntryName(id) + " not above its button", v[1] < b[1]);
        }
    }

    /** 服务器配置：登录页双击图标打开，选私有云、填地址，返回后请求发往该地址 */
    @Test
    public void serverSettingReachesTheRequests() throws Exception {
        WPfCommon.getInstance().put("is_private_ip", false);
        WPfCommon.getInstance().remove("private_ip");
        UserService.bFlag = true;
        Activity login = login();
        Screens.tapIcon(root(login), R.id.llChangeIP);
        Screens.tapIcon(root(login), R.id.llChangeIP);
        Activity server = Screens.next(login);
        assertTrue(server instanceof PrivateActivity);

        privateCloud(server);
        Screens.type(server, R.id.etIp, backend.address() + "|测试服");
        server.onBackPressed();
        assertTrue(server.isFinishing());
        assertTrue(WPfCommon.getInstance().get("is_private_ip", Boolean.class, false));
        assertEquals(backend.address(), WPfCommon.getInstance().get("private_ip", String.class));

        phone(reg("-1"), "13800000008");
        assertEquals("13800000008", Screens.sent(backend, "221").get("phoneNo"));
    }

    /** Ticks 私有云 (cbPrivate, labelled by its own text) unless it is ticked already. */
    private static void privateCloud(Activity server) throws InterruptedException {
        Screens.awaitText(server, "私有云");
        if (!((CheckBox) Screens.view(server, R.id.cbPrivate)).isChecked()) {
            Screens.tap(root(server), "私有云");
        }
        assertTrue(((CheckBox) Screens.view(server, R.id.cbPrivate)).isChecked());
    }

    /**
     * 服务器配置里已存的三个接口配置，在手机上改第三个（oa）的 apiGroup 和 apiVersion，改后的值存下；再长按它的 apiGroup，
     * 从已有apiGroup 里选最后一组（dev08_local），框里显示并存下
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSavedApiConfigIsEdited() throws Exception {
        WPfCommon.getInstance().put("homeapiGroup", "wq");
        WPfCommon.getInstance().put("projectapiVersion", "v1");
        WPfCommon.getInstance().put("oaapiGroup", "wq");
        Activity server = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
        Screens.awaitText(server, "oa");
        View oa = ((ViewGroup) Screens.view(server, R.id.ll_conf)).getChildAt(2);
        assertEquals("oa", ((TextView) oa.findViewById(R.id.tvTitle)).getText().toString());
        Screens.type(oa, R.id.et_apiGroup, "wq2");
        Screens.type(oa, R.id.et_apiVersion, "v2");
        assertEquals("wq2", WPfCommon.getInstance().get("oaapiGroup", String.class));
        assertEquals("v2", WPfCommon.getInstance().get("oaapiVersion", String.class));

        Screens.longPress(oa, "wq2");
        Screens.await("the groups", () -> Screens.texts(Screens.dialog()).contains("已有apiGroup"));
        Screens.tap(Screens.dialog(), "dev08_local");
        assertEquals("dev08_local", ((EditText) oa.findViewById(R.id.et_apiGroup)).getText().toString());
        assertEquals("dev08_local", WPfCommon.getInstance().get("oaapiGroup", String.class));
    }

    @Test
    public void privateServerNeedsAnAddress() throws Exception {
        WPfCommon.getInstance().remove("private_ip");
        Activity server = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
        privateCloud(server);
        server.onBackPressed();
        assertFalse(server.isFinishing());
        assertEquals("请输入私有云服务器地址！", ShadowToast.getTextOfLatestToast());
    }
}
