package com.sytevio.wq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dorbetec.ccbimmodule.WqComponentCCBimProtocolImpl;
import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;

import com.jrmf360.walletlib.JrmfWalletClient;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.setting.SettingGeneralActivity;
import com.sytevio.wq.modules.setting.SettingEnterpriseInfoActivity;
import com.sytevio.wq.modules.setting.SettingNewActivity;
import com.sytevio.wq.modules.work.approval.ApprovalPreNewActivity;
import com.sytevio.wq.modules.work.punch.PunchActivity;
import com.sytevio.wq.modules.work.task.TaskVoiceNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import standin.BackendStandIn;

/** The jobs of the start: the login screen's refusal of empty fields, logout from settings, 钱包 and 收藏, the quick actions "+", 企业信息. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Screens.RealTabActivity.class})
public class StartTest {

    private BackendStandIn backend;
    private Activity login;

    @Before
    public void loginScreen() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() throws Exception {
        Screens.logIn(login, "", "123456");
        assertEquals(login.getString(R.string.login_account_null), ShadowToast.getTextOfLatestToast());
        Thread.sleep(800); // the screen ignores a second press within 800 ms (TelephonyUtil.isFastDoubleClick, wall clock)
        Screens.logIn(login, "13800000000", "");
        assertEquals(login.getString(R.string.login_pwd_null), ShadowToast.getTextOfLatestToast());
        Screens.await("the login screen's own work", () -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"202".equals(req.fields.get("itype")));
        }
    }

    /** Logs in on the login screen (the start answers, and 323 when given); the main screen after the welcome screen. */
    private BottomMenuActivity logIn() throws Exception {
        Thread.sleep(800); // the screen ignores a press within 800 ms of the last test's (TelephonyUtil.isFastDoubleClick, wall clock)
        Screens.logIn(login, "13800000000", "123456");
        Activity welcome = Screens.next(login);
        assertTrue(welcome instanceof WelcomeActivity);
        return (BottomMenuActivity) Screens.next(welcome);
    }

    private static Activity tab(BottomMenuActivity main, int tag) {
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("" + tag));
        return Screens.start(spec.getContentAsIntent());
    }

    @Test
    public void logoutFromSettingsBringsTheLoginScreenBack() throws Exception {
        BottomMenuActivity main = logIn();
        Activity settings = tab(main, 3);
        assertTrue(settings instanceof SettingNewActivity);
        Screens.tap(settings.getWindow().getDecorView(), "设置");
        Activity general = Screens.next(settings);
        assertTrue(general instanceof SettingGeneralActivity);
        Screens.tap(general.getWindow().getDecorView(), "退出登录");
        Screens.tap(Screens.dialog(), "确认退出");
        assertTrue(Screens.next(general) instanceof LoginActivity);
        assertNull(SytevioApplication.getInstance().getLoginUser());
        assertNull(WPfCommon.getInstance().get("login_user", String.class));
        Screens.await("the main screen to close", main::isFinishing);
    }

    /**
     * 设置 → 重置本地数据, and 退出登录 at once: the plugs (363) that the reset asks for last come after the logout, and
     * reach nothing of the session that has gone; the login screen stays.
     */
    @Test
    public void logoutRightAfterResetEndsOnTheLoginScreen() throws Exception {
        BottomMenuActivity main = logIn();
        CompletableFuture<Void> plugs = backend.hold("363");
        Activity me = tab(main, 3);
        Screens.tap(me.getWindow().getDecorView(), "设置");
        Activity general = Screens.next(me);
        backend.clear();
        Screens.tap(general.getWindow().getDecorView(), "重置本地数据");
        Screens.tap(Screens.dialog(), "重置本地数据");
        Screens.sent(backend, "363");
        Screens.tap(general.getWindow().getDecorView(), "退出登录");
        Screens.tap(Screens.dialog(), "确认退出");
        Activity again = Screens.next(general);
        plugs.complete(null);
        Screens.answersLand();
        assertTrue(again instanceof LoginActivity && !again.isFinishing());
        assertNull(SytevioApplication.getInstance().getLoginUser());
    }

    /**
     * 我 → 钱包: shown when the plugs outside the companies (388, asked by the main screen) hold the wallet; there is
     * no wallet service here, and the user is told so. 收藏, the last row, is then below the window: the user scrolls
     * to it, and is told that there is no model viewer here.
     */
    @Test
    public void walletAndCollectOpenOnMe() throws Exception {
        backend.answer("388", "{\"ret\":\"0\",\"list\":[{\"plugNo\":\"red_packet\",\"coId\":\"1001\"},"
                + "{\"plugNo\":\"my_wallet\",\"coId\":\"1001\"}]}");
        BottomMenuActivity main = logIn();
        Screens.await("the wallet plug", () -> WPfMid.getInstance().get("key_qb_open", Boolean.class, false));
        Activity me = tab(main, 3);
        Screens.tap(me.getWindow().getDecorView(), "钱包");
        assertEquals(JrmfWalletClient.NO_WALLET, ShadowToast.getTextOfLatestToast());
        Screens.tap(me.getWindow().getDecorView(), "收藏");
        assertEquals(WqComponentCCBimProtocolImpl.NO_VIEWER, ShadowToast.getTextOfLatestToast());
    }

    /** 消息 → "+" of an employee (userType 0, not external staff): each quick action opens its screen. */
    @Test
    public void quickActionsOpenTheirScreens() throws Exception {
        backend.answer("323", "{\"ret\":\"0\",\"object\":{\"coId\":\"1001\",\"pjId\":\"2001\",\"joinStatus\":\"1\",\"userType\":0}}");
        BottomMenuActivity main = logIn();
        Screens.await("the company's plugs (start answers)", () -> SytevioApplication.getInstance().getPlugConfig().isApprove());
        SyteVioActivity messages = (SyteVioActivity) tab(main, 0);
        Object[][] actions = {{"发起群聊", MemberActivity.class}, {"新建任务", TaskVoiceNewActivity.class},
                {"考勤打卡", PunchActivity.class}, {"发起审批", ApprovalPreNewActivity.class}, {"扫一扫", QRScanActivity.class}};
        for (Object[] action : actions) {
            Screens.tapIcon(messages.getWindow().getDecorView(), R.id.topbanner_button_right);
            Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), (String) action[0]);
            Intent[] next = new Intent[1];
            Screens.await("the screen of " + action[0], () -> (next[0] = shadowOf(messages).getNextStartedActivity()) != null);
            assertEquals(((Class<?>) action[1]).getName(), next[0].getComponent().getClassName());
        }
    }

    /**
     * 工作 → the company's name → 企业信息, logged in to the company (323 without a project) with the start answers
     * and the companies that the contacts tab loads (start-tabs.json); the colleague 李四 in the local contacts.
     */
    private SettingEnterpriseInfoActivity companyInfo() throws Exception {
        backend.loadAnswers(new File("stubs/backend/start-tabs.json"));
        backend.answer("323", "{\"ret\":\"0\",\"object\":{\"coId\":\"1001\",\"joinStatus\":\"1\",\"userType\":0}}");
        BottomMenuActivity main = logIn();
        tab(main, 1);
        Screens.await("the companies", () -> ContactApplicationLogic.getInstance().getCos().size() == 2);
        Screens.colleague("10002", "1001", "李四");
        CommonXUtil.markCoDownloadContact();
        Activity work = tab(main, 2);
        Screens.tap(work.getWindow().getDecorView(), "企业号：100100");
        SettingEnterpriseInfoActivity info = (SettingEnterpriseInfoActivity) Screens.next(work);
        Screens.await("the company's details", () -> Screens.texts(info.getWindow().getDecorView()).contains("北京"));
        return info;
    }

    private static Intent opened(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        Screens.await("the screen after " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String itype(ContactRequestType type) {
        return "" + type.order();
    }

    /** 企业信息: rename, a new company number, its QR code, hand the super admin on, and leave the company from the title menu. */
    @Test
    public void companyInfoRenameNumberQrTransferAndExit() throws Exception {
        SettingEnterpriseInfoActivity info = companyInfo();
        View screen = info.getWindow().getDecorView();
        Screens.tap(screen, "企业名称");
        Intent forName = opened(info);
        Activity edit = Screens.start(forName);
        Screens.type(edit, R.id.etModifySingle, "新建设公司");
        Screens.tap(edit.getWindow().getDecorView(), "保存");
        shadowOf(info).receiveResult(forName, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("新建设公司", Screens.sent(backend, itype(ContactRequestType.MODIFY_ENTERPRISE_INFO)).get("coName"));

        Screens.tap(screen, "企业号");
        Intent forNumber = opened(info);
        Activity number = Screens.start(forNumber);
        Screens.type(number, R.id.edittxt_sytevio, "100200");
        Screens.tap(number.getWindow().getDecorView(), "保存");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("100200", Screens.sent(backend, itype(ContactRequestType.MODIFY_ENTERPRISE_SYTEVIO_NAME)).get("coNo"));
        Screens.await("the number screen to close", number::isFinishing);

        Screens.tap(screen, "企业二维码");
        Activity qr = Screens.start(opened(info));
        assertTrue(qr instanceof CoQRActivity);
        assertTrue(Screens.texts(qr.getWindow().getDecorView()).contains("长按二维码保存图片"));
        assertEquals("1001", Screens.sent(backend, itype(ContactRequestType.QR_URL_COINFO)).get("mCoid"));

        Screens.tap(screen, "超级管理员");
        Intent forAdmin = opened(info);
        Activity pick = Screens.start(forAdmin);
        assertTrue(pick instanceof MemberActivity);
        Intent forPick = opened(pick);
        Activity list = Screens.start(forPick);
        Screens.tap(list.getWindow().getDecorView(), "李四");
        Screens.tap(Screens.dialog(), "确定");
        shadowOf(pick).receiveResult(forPick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(pick.isFinishing());
        shadowOf(info).receiveResult(forAdmin, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("10002", Screens.sent(backend, itype(ContactRequestType.TRANS_SUPER_ADMIN)).get("memberId"));

        Screens.tapIcon(screen, R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "退出当前企业");
        Screens.tap(Screens.dialog(), "退出企业");
        assertEquals("1001", Screens.sent(backend, itype(ContactRequestType.EXIT_CUR_CO)).get("mCoId"));
        Screens.await("the screen to close", info::isFinishing);
    }

    /** 企业信息 → title menu → 解散企业 (a super admin's), confirmed. */
    @Test
    public void companyInfoDisband() throws Exception {
        SettingEnterpriseInfoActivity info = companyInfo();
        Screens.tapIcon(info.getWindow().getDecorView(), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "解散企业");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("1001", Screens.sent(backend, itype(ContactRequestType.DISBAND_COMPANY)).get("mCoId"));
        Screens.await("the screen to close", info::isFinishing);
    }
}
