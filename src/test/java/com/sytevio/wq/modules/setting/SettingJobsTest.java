package com.sytevio.wq.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.CoQRActivity;

import com.sytevio.utils.MD5Util;
import com.sytevio.utils.view.EditTextWithClear;
import com.sytevio.wq.R;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.FontSizeType;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.setting.modify.ModifyPwActivity;
import com.sytevio.wq.modules.setting.modify.ModifyUserNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.BackendStandIn;

/** 我的：个人资料、我的二维码、修改密码、通用设置（字体大小、清空聊天记录） */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingJobsTest {

    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        backend.answer("301", "{\"ret\":\"0\",\"object\":{\"mid\":\"10001\",\"mName\":\"张工\",\"mNo\":\"wq10001\",\"sex\":1}}");
        UserService.bFlag = true;
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
    }

    private Activity userInfo() throws InterruptedException {
        Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingUserInfoActivity.class));
        Screens.await("the user info", () -> "张工".equals(((TextView) Screens.view(info, R.id.tv_username)).getText().toString()));
        return info;
    }

    private static Activity opened(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Screens.await("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Screens.start(next[0]);
    }

    @Test
    public void editedNameIsSaved() throws Exception {
        Activity info = userInfo();
        Screens.view(info, R.id.tablerow_userinfo_username).performClick();
        ShadowActivity.IntentForResult forName = shadowOf(info).getNextStartedActivityForResult();
        SharedTitleActivity edit = (SharedTitleActivity) Screens.start(forName.intent);
        assertTrue(edit instanceof ModifyUserNameActivity);
        ((EditTextWithClear) Screens.view(edit, R.id.edittxt_name)).setInputText("李工");
        edit.sharedTitleView.getButtonStringRight().performClick();
        assertTrue(edit.isFinishing());

        shadowOf(info).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("李工", Screens.sent(backend, "302").get("mName"));
        assertEquals("李工", SytevioApplication.getInstance().getLoginUser().getmName());
    }

    @Test
    public void myQrCardAsksForMyCode() throws Exception {
        Activity info = userInfo();
        Screens.view(info, R.id.tablerow_user_code).performClick();
        Activity qr = opened(info);
        assertTrue(qr instanceof CoQRActivity);
        Screens.sent(backend, "322");
        assertTrue(Screens.texts(qr.getWindow().getDecorView()).contains("通行证号：wq10001"));
    }

    @Test
    public void fontSizeIsKeptAndTheMainScreenRedrawn() throws Exception {
        Activity general = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.view(general, R.id.tablerow_font_size).performClick();
        Screens.tap(Screens.dialog(), FontSizeType.BIG.strName());
        assertEquals(FontSizeType.BIG.value(), (int) WPf.getInstance().get("font_size", Integer.class));
        assertEquals(FontSizeType.BIG.strName(), ((TextView) Screens.view(general, R.id.tv_font_size)).getText().toString());
        assertEquals(BottomMenuActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearChatRecordsEmptiesTheMessages() throws Exception {
        MsgData msg = new MsgData();
        msg.setContent("你好");
        SytevioApplication.getInstance().getDbUtil().save(msg);
        Activity general = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.view(general, R.id.tablerow_clear_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(100896).performClick();
        assertTrue(SytevioApplication.getInstance().getDbUtil().findAll(MsgData.class).isEmpty());
    }

    private SharedTitleActivity changePassword(String old, String pwd, String repeat) {
        SytevioApplication.getInstance().getLoginUser().setPwdStatus("1");
        SharedTitleActivity screen = (SharedTitleActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPwActivity.class));
        ((EditTextWithClear) Screens.view(screen, R.id.et_current_pw)).setInputText(old);
        ((EditTextWithClear) Screens.view(screen, R.id.et_new_pw)).setInputText(pwd);
        ((EditTextWithClear) Screens.view(screen, R.id.et_new_repeat_pw)).setInputText(repeat);
        screen.sharedTitleView.getButtonStringRight().performClick();
        return screen;
    }

    @Test
    public void changePasswordSendsBothHashed() throws Exception {
        SharedTitleActivity screen = changePassword("old123", "new456", "new456");
        Map<String, String> sent = Screens.sent(backend, "309");
        assertEquals(MD5Util.md32("old123"), sent.get("oldPwd"));
        assertEquals(MD5Util.md32("new456"), sent.get("pwd"));
        Screens.await("the screen to close", screen::isFinishing);
        assertEquals("new456", WPfCommon.getInstance().get("user_pwd", String.class));
    }

    @Test
    public void changePasswordRefusesAMismatchedRepeat() throws Exception {
        SharedTitleActivity screen = changePassword("old123", "new456", "new457");
        Screens.await("the refusal", () -> Screens.texts(Screens.dialog()).contains(screen.getString(R.string.tip_repeat_not_equal)));
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"309".equals(req.fields.get("itype")));
        }
    }
}
