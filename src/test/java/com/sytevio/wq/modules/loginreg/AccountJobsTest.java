package com.sytevio.wq.modules.loginreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.MD5Util;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.modules.JoinOrganizationActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.umeng.socialize.UMShareAPI;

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

/** 登录/注册类：短信验证码登录、QQ 登录、注册、找回密码、创建企业、服务器配置 */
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

    private Activity reg(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegActivity.class);
        intent.putExtra("type", type);
        return Screens.start(intent);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) Screens.view(screen, id)).setText(text);
    }

    /** 填手机号、点下一步，到验证码页 */
    private Activity phone(Activity reg, String phone) throws InterruptedException {
        type(reg, R.id.reg_et_phone, phone);
        Screens.view(reg, R.id.reg_btn_next).performClick();
        Activity check = Screens.next(reg);
        assertTrue(check instanceof RegCheckActivity);
        return check;
    }

    /** 下一个打开的页面（跳过申请权限的 intent） */
    private static Intent opened(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Screens.await("the screen after " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @Test
    public void smsCodeLogsInAnExistingUser() throws Exception {
        backend.answer("222", USER);
        Activity check = phone(reg("-1"), "13800000002");
        assertEquals("13800000002", Screens.sent(backend, "221").get("phoneNo"));
        type(check, R.id.reg_check_et_code, "123456");
        Screens.view(check, R.id.reg_check_btn_next).performClick();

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
        type(check, R.id.reg_check_et_code, "123456");
        Screens.view(check, R.id.reg_check_btn_next).performClick();
        Intent next = opened(check);
        assertEquals(RegPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000003", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void shortPhoneOrCodeSendsNothing() throws Exception {
        Activity reg = reg("1");
        type(reg, R.id.reg_et_phone, "1380000");
        Screens.view(reg, R.id.reg_btn_next).performClick();
        Screens.await("the toast", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegCheckActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("phoneNumber", "13800000004");
        Activity check = Screens.start(intent);
        type(check, R.id.reg_check_et_code, "12345");
        Screens.view(check, R.id.reg_check_btn_next).performClick();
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

    @Test
    public void qqLogin() throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "QQ0001");
        profile.put("screen_name", "老张");
        profile.put("gender", "女");
        UMShareAPI.setPlatformInfo(profile);
        backend.answer("203", USER);
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.view(login, R.id.tvMore).performClick();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "QQ登录");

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

    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.view(login, R.id.login_btn_new).performClick();
        Activity reg = Screens.next(login);
        assertEquals("1", reg.getIntent().getStringExtra("type"));
        Activity check = phone(reg, "13800000006");
        assertEquals("13800000006", Screens.sent(backend, "101").get("phoneNo"));
        type(check, R.id.reg_check_et_code, "654321");
        Screens.view(check, R.id.reg_check_btn_next).performClick();
        Activity pwd = Screens.next(check);
        assertTrue(pwd instanceof RegPwdActivity);
        assertEquals("654321", Screens.sent(backend, "102").get("checkCode"));

        type(pwd, R.id.reg_pwd_et_name, "张");
        type(pwd, R.id.reg_pwd_et_pwd, "abc123");
        Screens.view(pwd, R.id.reg_pwd_btn_next).performClick();
        Screens.await("the name refused", () -> Screens.texts(Screens.dialog()).contains(pwd.getString(R.string.name_error)));
        type(pwd, R.id.reg_pwd_et_name, "张工");
        Screens.view(pwd, R.id.reg_pwd_btn_next).performClick();
        Activity done = Screens.next(pwd);
        assertTrue(done instanceof RegSuccessActivity);
        Map<String, String> sent = Screens.sent(backend, "108");
        assertEquals("张工", sent.get("mName"));
        assertEquals(MD5Util.md32("abc123"), sent.get("pwd"));

        Screens.view(done, R.id.reg_success_btn_next).performClick();
        assertEquals(WelcomeActivity.class.getName(), opened(done).getComponent().getClassName());
        assertEquals(MD5Util.md32(MD5Util.md32("abc123")), Screens.sent(backend, "202").get("pwd"));
        assertEquals("13800000006", Screens.sent(backend, "202").get("loginNo"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        Activity check = phone(reg("2"), "13800000007");
        assertEquals("13800000007", Screens.sent(backend, "107").get("phoneNo"));
        type(check, R.id.reg_check_et_code, "111111");
        Screens.view(check, R.id.reg_check_btn_next).performClick();
        Activity pwd = Screens.next(check);
        assertTrue(pwd instanceof NewPwdActivity);

        type(pwd, R.id.new_pwd_et_new_pwd, "new2024pw");
        Screens.view(pwd, R.id.new_pwd_btn_next).performClick();
        Intent done = opened(pwd);
        assertEquals(RegSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("2", done.getStringExtra("type"));
        Map<String, String> sent = Screens.sent(backend, "109");
        assertEquals("13800000007", sent.get("phoneNo"));
        assertEquals(MD5Util.md32("new2024pw"), sent.get("pwd"));
    }

    @Test
    public void createAnOrganisation() throws Exception {
        Screens.loggedIn("10001", "1001", "1", null);
        backend.answer("201", "{\"ret\":\"0\",\"object\":{\"coId\":\"1009\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinOrganizationActivity.class);
        intent.putExtra("type", "4");
        Activity join = Screens.start(intent);
        Screens.view(join, R.id.Organization_rel_create).performClick();
        Activity newCo = Screens.next(join);
        assertTrue(newCo instanceof NewCoActivity);
        type(newCo, R.id.new_co_et_co_name, "新建工程公司");
        Screens.view(newCo, R.id.new_co_btn_next).performClick();

        Intent done = opened(newCo);
        assertEquals(RegSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("3", done.getStringExtra("type"));
        Map<String, String> sent = Screens.sent(backend, "201");
        assertEquals("新建工程公司", sent.get("coName"));
        assertEquals("10001", sent.get("mid"));
        assertEquals("3", ContactUtil.getCoInfoByCoId("1009").getRoleId());
    }

    @Test
    public void serverSettingAndApiGroupReachTheRequests() throws Exception {
        WPfCommon.getInstance().put("is_private_ip", false);
        WPfCommon.getInstance().remove("private_ip");
        UserService.bFlag = true;
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.view(login, R.id.tvMore).performClick();
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "服务器配置");
        Activity server = Screens.next(login);
        assertTrue(server instanceof PrivateActivity);

        ((CheckBox) Screens.view(server, R.id.cbPrivate)).setChecked(true);
        type(server, R.id.etIp, backend.address() + "|测试服");
        Screens.view(server, R.id.tv_add_conf).performClick();
        Screens.tap(Screens.dialog(), "passport");
        type(server, R.id.et_apiGroup, "dev02");
        server.onBackPressed();
        assertTrue(server.isFinishing());
        assertTrue(WPfCommon.getInstance().get("is_private_ip", Boolean.class, false));
        assertEquals(backend.address(), WPfCommon.getInstance().get("private_ip", String.class));

        phone(reg("-1"), "13800000008");
        assertEquals("dev02", Screens.sent(backend, "221").get("apiGroup"));
        WPfCommon.getInstance().remove("passportapiGroup");
    }

    @Test
    public void privateServerNeedsAnAddress() throws Exception {
        WPfCommon.getInstance().remove("private_ip");
        Activity server = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PrivateActivity.class));
        ((CheckBox) Screens.view(server, R.id.cbPrivate)).setChecked(true);
        server.onBackPressed();
        assertFalse(server.isFinishing());
        assertEquals("请输入私有云服务器地址！", ShadowToast.getTextOfLatestToast());
    }
}
