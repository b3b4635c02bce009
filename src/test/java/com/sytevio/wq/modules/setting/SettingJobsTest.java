package com.sytevio.wq.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.CoDownQRActivity;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;

import com.sytevio.utils.MD5Util;
import com.sytevio.utils.datastorage.file.PathUtil;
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
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.setting.modify.BindPhoneActivity;
import com.sytevio.wq.modules.setting.modify.ModifyPwActivity;
import com.sytevio.wq.modules.setting.modify.ModifySytevioNameActivity;
import com.sytevio.wq.modules.setting.modify.ModifyUserNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import standin.BackendStandIn;

/** 我的：个人资料（姓名、性别）、我的二维码、修改密码、通用设置（字体大小、清空聊天记录、重置本地数据）、Bgy 的关于、账号安全、个人资料 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingJobsTest {

    private BackendStandIn backend;

    @Before
    public void loggedIn() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        backend.answer("301", "{\"ret\":\"0\",\"object\":{\"mid\":\"10001\",\"mName\":\"张工\",\"mNo\":\"wq10001\",\"sex\":1,"
                + "\"mobile\":\"13800000001\",\"bindStatus\":1}}");
        UserService.bFlag = true;
        Screens.awaitModules();
        Screens.loggedIn("10001", "1001", "3", null);
    }

    /** Answers to this test's requests (e.g. the contacts download's) are handled while still logged in, not in the next test. */
    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** 我 → 个人信息, once the profile (301) is shown. */
    private Activity userInfo() throws InterruptedException {
        Activity me = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingNewActivity.class));
        Screens.tap(root(me), "个人信息");
        Activity info = Screens.next(me);
        assertTrue(info instanceof SettingUserInfoActivity);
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
        Screens.tap(root(info), "姓名");
        ShadowActivity.IntentForResult forName = shadowOf(info).getNextStartedActivityForResult();
        SharedTitleActivity edit = (SharedTitleActivity) Screens.start(forName.intent);
        assertTrue(edit instanceof ModifyUserNameActivity);
        Screens.type(edit, R.id.edittxt_name, "李工");
        Screens.tap(root(edit), "保存");
        assertTrue(edit.isFinishing());

        shadowOf(info).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // set at once; the stand-in's later GET_USER_INFO answer (still 张工) would put the old name back
        assertEquals("李工", SytevioApplication.getInstance().getLoginUser().getmName());
        assertEquals("李工", Screens.sent(backend, "302").get("mName"));
    }

    /** 个人信息 → the head (the user has no head picture): the picture screen shows the default head; 性别 (the last row: the screen scrolls to it) → 女; sent on leaving. */
    @Test
    public void changedGenderIsSentOnLeaving() throws Exception {
        Activity info = userInfo();
        Screens.tapIcon(root(info), R.id.iv_avatar);
        Activity picture = Screens.next(info);
        assertTrue(picture instanceof PicturePagerActivity);
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        Bitmap people = BitmapFactory.decodeResource(picture.getResources(), R.drawable.people);
        Screens.await("the default head on the picture screen", () -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().sameAs(people));
        Screens.tap(root(info), "性别");
        Screens.tap(Screens.dialog(), "女");
        assertEquals("女", ((TextView) Screens.view(info, R.id.tv_gender)).getText().toString());
        info.onBackPressed();
        assertEquals("" + GenderEnum.FEMALE.order(), Screens.sent(backend, "302").get("sex"));
    }

    /** 个人信息 → 账号 (changed fewer than two times): its change screen opens with the shown number. */
    @Test
    public void theNumberRowOpensItsChange() throws Exception {
        Activity info = userInfo();
        assertTrue("the row takes a finger", Screens.view(info, R.id.tablerow_userinfo_sytevio).isEnabled());
        Screens.tap(root(info), "账号");
        ShadowActivity.IntentForResult forNumber = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ModifySytevioNameActivity.class.getName(), forNumber.intent.getComponent().getClassName());
        assertEquals("wq10001", forNumber.intent.getStringExtra("sytevio"));
    }

    /** 个人信息 → 性别 while the profile is still on its way: nothing opens; once it has come, 性别 offers 男 and 女. */
    @Test
    public void genderBeforeTheProfileComesWaitsForIt() throws Exception {
        CompletableFuture<Void> profile = backend.hold("301");
        Activity me = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingNewActivity.class));
        Screens.tap(root(me), "个人信息");
        Activity info = Screens.next(me);
        Screens.tap(root(info), "性别");
        profile.complete(null);
        Screens.await("the user info", () -> "张工".equals(((TextView) Screens.view(info, R.id.tv_username)).getText().toString()));
        Screens.tap(root(info), "性别");
        assertTrue(Screens.texts(Screens.dialog()).contains("男 | 女"));
    }

    /** 个人信息 → 所在城市 → 江苏省 (the user scrolls to it) → 无锡市: the city and its id in the table are sent. */
    @Test
    public void aCityIsChosenFromTheWholeTable() throws Exception {
        Activity info = userInfo();
        Screens.tap(root(info), "所在城市");
        ShadowActivity.IntentForResult forCity = shadowOf(info).getNextStartedActivityForResult();
        Activity pick = Screens.start(forCity.intent);
        ArrayList<View> first = new ArrayList<View>();
        root(pick).findViewsWithText(first, "北京市", View.FIND_VIEWS_WITH_TEXT);
        ListView list = (ListView) first.get(0).getParent();
        for (int i = 0; i < 40 && !Screens.texts(list).contains("江苏省"); i++) {
            list.scrollListBy(100);
        }
        Screens.tap(list, "江苏省");
        Screens.tap(list, "无锡市");
        shadowOf(info).receiveResult(forCity.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("江苏省 无锡市", ((TextView) Screens.view(info, R.id.tv_city)).getText().toString());
        assertEquals("76", Screens.sent(backend, "302").get("cityId"));
    }

    /** 个人信息 → 个人二维码: 分享 sends the card's picture; a long-press on the code saves it. */
    @Test
    public void myQrCardAsksForMyCode() throws Exception {
        backend.answer("322", "{\"ret\":\"0\",\"object\":\"http://h/passport?mid=10001\"}");
        Activity info = userInfo();
        Screens.tap(root(info), "个人二维码");
        Activity qr = opened(info);
        assertTrue(qr instanceof CoQRActivity);
        Screens.sent(backend, "322");
        assertTrue(Screens.texts(qr.getWindow().getDecorView()).contains("通行证号：wq10001"));
        Screens.longPress(root(qr), R.id.ivQR);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(PathUtil.getWQPath()).listFiles((dir, name) -> name.endsWith("_.png")).length);
        Screens.tap(root(qr), "分享");
        Intent share = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("the app's own provider", "content://com.sytevio.wq.fileprovider", stream.getScheme() + "://" + stream.getAuthority());
        assertEquals("the card's picture", qr.findViewById(R.id.flQR).getWidth(), BitmapFactory.decodeStream(qr.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void fontSizeIsKeptAndTheMainScreenRedrawn() throws Exception {
        Activity general = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.tap(root(general), "字体大小");
        Screens.tap(Screens.dialog(), FontSizeType.BIG.strName());
        assertEquals(FontSizeType.BIG.value(), (int) WPf.getInstance().get("font_size", Integer.class));
        assertEquals(FontSizeType.BIG.strName(), ((TextView) Screens.view(general, R.id.tv_font_size)).getText().toString());
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(general, R.id.tablerow_font_size).getParent()));
        assertEquals(BottomMenuActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearChatRecordsEmptiesTheMessages() throws Exception {
        MsgData msg = new MsgData();
        msg.setContent("你好");
        SytevioApplication.getInstance().getDbUtil().save(msg);
        Activity general = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.tap(root(general), "清空聊天记录");
        Screens.tap(Screens.dialog(), "清空聊天记录");
        assertTrue(SytevioApplication.getInstance().getDbUtil().findAll(MsgData.class).isEmpty());
    }

    /** 个人信息 → 修改密码: the three fields, 保存. */
    private Activity changePassword(String old, String pwd, String repeat) throws InterruptedException {
        SytevioApplication.getInstance().getLoginUser().setPwdStatus("1");
        Activity info = userInfo();
        Screens.tap(root(info), "修改密码");
        Activity screen = opened(info);
        assertTrue(screen instanceof ModifyPwActivity);
        Screens.type(screen, R.id.et_current_pw, old);
        Screens.type(screen, R.id.et_new_pw, pwd);
        Screens.type(screen, R.id.et_new_repeat_pw, repeat);
        Screens.tap(root(screen), "保存");
        return screen;
    }

    @Test
    public void changePasswordSendsBothHashed() throws Exception {
        Activity screen = changePassword("old123", "new456", "new456");
        Map<String, String> sent = Screens.sent(backend, "309");
        assertEquals(MD5Util.md32("old123"), sent.get("oldPwd"));
        assertEquals(MD5Util.md32("new456"), sent.get("pwd"));
        Screens.await("the screen to close", screen::isFinishing);
        assertEquals("new456", WPfCommon.getInstance().get("user_pwd", String.class));
    }

    @Test
    public void changePasswordRefusesAMismatchedRepeat() throws Exception {
        Activity screen = changePassword("old123", "new456", "new457");
        Screens.await("the refusal", () -> Screens.texts(Screens.dialog()).contains(screen.getString(R.string.tip_repeat_not_equal)));
        for (BackendStandIn.Req req : backend.requests()) {
            assertTrue(!"309".equals(req.fields.get("itype")));
        }
    }

    /** 设置 → 重置本地数据: the local tables emptied, then the contacts downloaded again. */
    @Test
    public void resetLocalDataDownloadsTheContactsAgain() throws Exception {
        MsgData msg = new MsgData();
        msg.setContent("你好");
        SytevioApplication.getInstance().getDbUtil().save(msg);
        backend.answer("356", "{\"ret\":\"0\",\"list\":[{\"coId\":\"1001\",\"coName\":\"示例建设公司\",\"status\":\"1\"},"
                + "{\"coId\":\"1002\",\"coName\":\"示例劳务公司\",\"status\":\"2\"}]}");
        backend.answer("801", "{\"ret\":\"0\",\"list\":[{\"mid\":\"10001\",\"mName\":\"张工\",\"coId\":\"1001\",\"status\":1},"
                + "{\"mid\":\"10002\",\"mName\":\"李四\",\"coId\":\"1001\",\"status\":1}]}");
        backend.answer("363", "{\"ret\":\"0\",\"list\":[]}");
        Activity general = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingGeneralActivity.class));
        Screens.tap(general.getWindow().getDecorView(), "重置本地数据");
        Screens.tap(Screens.dialog(), "重置本地数据");
        assertTrue(SytevioApplication.getInstance().getDbUtil().findAll(MsgData.class).isEmpty());
        Screens.await("the contacts downloaded again", () -> ContactUtil.getContactByMid("10002", "1001") != null);
        assertEquals("1001", Screens.sent(backend, "801").get("mCoId"));
        Screens.sent(backend, "374"); // asked once the plugs that the download fetches last are saved
    }

    private Activity bgyMe(String row) throws InterruptedException {
        Activity me = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BgySettingNewActivity.class));
        Screens.tap(me.getWindow().getDecorView(), row);
        return Screens.next(me);
    }

    /** 我 (Bgy) → 关于: the service phone and email that the server gives; 下载二维码 there, a long-press on the code saves it as a picture. */
    @Test
    public void bgyAboutShowsTheServicePhoneAndEmail() throws Exception {
        backend.answer("8000", "{\"ret\":\"0\",\"object\":{\"phone\":\"400-800-1234\",\"company_email\":\"help@example.com\"}}");
        Activity about = bgyMe("关于");
        assertTrue(about instanceof BgySettingAboutActivity);
        Screens.await("the service contacts", () -> Screens.texts(about.getWindow().getDecorView())
                .contains("客服热线 | 400-800-1234 | 客服邮箱 | help@example.com"));
        Screens.tap(about.getWindow().getDecorView(), "下载二维码");
        Activity code = Screens.next(about);
        assertTrue(code instanceof CoDownQRActivity);
        Screens.longPress(code.getWindow().getDecorView(), R.id.down_ivQR);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(PathUtil.getWQPath()).listFiles((dir, name) -> name.endsWith("_.png")).length);
    }

    /** 我 (Bgy) → 账号安全: the bound phone; tapping it opens the binding of that number. */
    @Test
    public void bgyAccountShowsThePhoneAndOpensItsBinding() throws Exception {
        Activity account = bgyMe("账号安全");
        assertTrue(account instanceof BgySettingAccountInfoActivity);
        Screens.tap(account.getWindow().getDecorView(), "13800000001");
        Intent bind = shadowOf(account).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("13800000001", bind.getStringExtra("bindPhone"));
    }

    /** 我 (Bgy) → 个人资料: name and gender shown; a changed gender is sent on leaving. */
    @Test
    public void bgyProfileSendsTheChangedGender() throws Exception {
        Activity profile = bgyMe("个人资料");
        assertTrue(profile instanceof BgySettingUserInfoActivity);
        Screens.await("the profile", () -> Screens.texts(profile.getWindow().getDecorView()).contains("张工 | 性别 | 男"));
        Screens.tap(profile.getWindow().getDecorView(), "性别");
        Screens.tap(Screens.dialog(), "女");
        assertEquals("女", ((TextView) Screens.view(profile, R.id.tv_gender)).getText().toString());
        profile.onBackPressed();
        assertEquals("" + GenderEnum.FEMALE.order(), Screens.sent(backend, "302").get("sex"));
    }
}
