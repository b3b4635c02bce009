package com.sytevio.wq.modules.work.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.activity.WorkMemberActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerOverAgeActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;

import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralDetailsActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralAddActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.BehavioralListActivity;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralEventData;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.behavioralsum.BehavioralSumListActivity;
import com.sytevio.wq.modules.work.roster.project.AddBlacklistActivity;
import com.sytevio.wq.modules.work.roster.project.AddManagementActivity;
import com.sytevio.wq.modules.work.roster.project.AddSceneManagementActivity;
import com.sytevio.wq.modules.work.roster.project.AddblacklistManageActivity;
import com.sytevio.wq.modules.work.roster.project.BlacklistWorkerActivity;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyWorkerListData;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;
import com.sytevio.wq.modules.work.workattendance.project.LaborStatisticsActivity;
import com.sytevio.wq.modules.work.workattendance.project.StatisticsDetailsActivity;
import com.sytevio.wq.modules.work.wifi.questionlibrary.WifiQuestionLibraryListActivity;
import com.sytevio.wq.modules.work.wifi.record.WifiRecordListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerIndexActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerSafetyTrainingActivity;
import com.sytevio.wq.modules.work.siteopen.company.SiteOpenCompanyActivity;
import com.sytevio.wq.modules.work.siteopen.invitation.InvitationListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorDetailsActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.verification.VerificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BiPredicate;

import standin.BackendStandIn;

/** 劳务与现场: 劳务分包 (公司展开出正常的班组, 班组的工人到工人详情), 人员花名册 (管理人员按单位分组; 新增甲方管理人员、黑名单的加入与移除、搜索), 工人看板 (在场人数、异常人数), 工人违规记录, 负向行为记录 (扣分) 与新增行为, 安全之星排名, WiFi 答题记录与题库的题目, 现场开放邀请 (点开开放页), 访客 (统计与近期预约; 按手机号验证并确认到访)。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WorkerJobsTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", "p1");
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** A company opens to its teams; with the right to edit (IS_CAN_OP), its arrow's menu deletes it (LABOR_DELETE cId). */
    @Test
    public void labourCompanyOpensToItsWorkingTeamsAndItsMenuDeletesIt() throws Exception {
        backend.answer("3744", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"},{\"name\":\"建安劳务\",\"cId\":\"lc2\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"count\":\"12\",\"cId\":\"lc1\",\"gId\":\"g1\",\"status\":1},"
                + "{\"name\":\"已解散班\",\"cId\":\"lc1\",\"gId\":\"g2\",\"status\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaborSubcontractActivity.class);
        Activity screen = Screens.start(intent);
        Screens.tap(decor(screen), "鸿达劳务");
        Screens.await("the team", () -> Screens.texts(decor(screen)).contains("木工班(12)"));
        assertTrue(!Screens.texts(decor(screen)).contains("已解散班"));
        assertEquals("p1", Screens.sent(backend, "4510").get("pjId"));
        Screens.tapIcon(decor(screen), R.id.ivArrowRight);
        Screens.tap(Screens.dialog(), "删除");
        Screens.tap(Screens.dialog(), "确定");
        assertEquals("lc1", Screens.sent(backend, "4502").get("cId"));
    }

    /** 劳务分包 "+": 新增工人, 新增班组 and 新增劳务公司 open their forms, whose lines all show something. */
    @Test
    public void theLabourPlusMenuOpensTheNewWorkerTeamAndCompanyForms() throws Exception {
        backend.answer("3744", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        Activity labour = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborSubcontractActivity.class));
        Activity[] forms = new Activity[3];
        String[] entries = {"新增工人", "新增班组", "新增劳务公司"};
        for (int i = 0; i < 3; i++) {
            Screens.tapIcon(decor(labour), R.id.topbanner_button_right);
            Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entries[i]);
            forms[i] = Screens.next(labour);
        }
        assertTrue(forms[0] instanceof LaborWorkerNewActivity);
        ImageView head = Screens.view(forms[0], R.id.iv_avatar), arrow = Screens.view(forms[0], R.id.iv_head);
        assertTrue("头像 shows " + head.getDrawable() + " in " + head.getWidth() + " px and " + arrow.getDrawable() + " in " + arrow.getWidth() + " px",
                head.getDrawable() != null && head.getWidth() > 0 && arrow.getDrawable() != null && arrow.getWidth() > 0);
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(forms[0], R.id.tr_name).getParent()));
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(forms[1], R.id.ll_labor_name).getParent()));
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(forms[2], R.id.ll_labor_name).getParent()));
        Screens.awaitText(forms[2], "公司名称 | 公司地址 | 所在地区");
    }

    /** 劳务分包 "+" → 新增工人: 劳务公司 鸿达劳务, 班组 木工班, then 劳务公司 建安劳务: 木工班 goes, and 提交 asks for the new company's team. */
    @Test
    public void aNewWorkersTeamGoesWhenHisCompanyChanges() throws Exception {
        backend.answer("3744", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"},{\"name\":\"建安劳务\",\"cId\":\"lc2\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"cId\":\"lc1\",\"gId\":\"g1\"},{\"name\":\"钢筋班\",\"cId\":\"lc1\",\"gId\":\"g2\"}]}");
        Activity labour = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborSubcontractActivity.class));
        Screens.tapIcon(decor(labour), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新增工人");
        Activity form = Screens.next(labour);
        pick(form, "劳务公司", "鸿达劳务");
        pick(form, "班组", "木工班");
        pick(form, "劳务公司", "建安劳务");
        assertFalse(Screens.texts(decor(form)).contains("木工班"));
        Screens.tap(decor(form), "身份证号");
        Screens.type(Screens.dialog(), "440301199001011234");
        Screens.tap(Screens.dialog(), "确定");
        Screens.tap(decor(form), "提交");
        assertEquals("请选择班组", ShadowToast.getTextOfLatestToast());
    }

    private static void pick(Activity form, String row, String choice) throws InterruptedException {
        Screens.tap(decor(form), row);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity list = Screens.start(pick.intent);
        Screens.tap(decor(list), choice);
        shadowOf(form).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.awaitText(form, choice);
    }

    @Test
    public void rosterListsTheProjectManagersByParty() throws Exception {
        backend.answer("7002", "{\"ret\":\"0\",\"object\":{\"partA\":[{\"member_name\":\"李经理\",\"position_name\":\"项目经理\",\"source\":\"1\"}],"
                + "\"construction\":[],\"supervision\":[]}}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.await("the manager", () -> Screens.texts(decor(screen)).contains("李经理"));
        assertTrue(Screens.texts(decor(screen)).contains("(1)"));
        assertEquals("p1", Screens.sent(backend, "7002").get("pjId"));
    }

    @Test
    public void workerDetailsOpenFromTheirTeamAndLeadToTheIdCard() throws Exception {
        backend.answer("3010", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"name\":\"张三\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":1},"
                + "{\"wkId\":\"w2\",\"name\":\"李四\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":1}]}");
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"count\":\"2\",\"cId\":\"lc1\",\"gId\":\"g1\",\"status\":1}]}");
        backend.answer("3744", "{\"ret\":\"0\",\"object\":{\"flag\":true}}");
        backend.answer("3011", "{\"ret\":\"0\",\"object\":{\"wkId\":\"w1\",\"name\":\"张三\",\"mobile\":\"13900000001\",\"idCard\":\"440301199001011234\","
                + "\"endDate\":2209204800000,\"cpId\":\"lc1\",\"cooperatorName\":\"鸿达劳务\",\"gId\":\"g1\",\"groupName\":\"木工班\","
                + "\"proId\":\"pf1\",\"pfName\":\"木工\",\"roleId\":2,\"bank\":\"工商银行\",\"aNumber\":\"6222000011112222\",\"education\":3,\"politicalStatus\":1,"
                + "\"lastTestDate\":1718452800000,\"height\":\"175\",\"weight\":\"70\",\"heartRate\":\"72\",\"bloodPressure\":\"120/80\",\"healthNote\":\"良好\","
                + "\"isBuyInsurence\":1,\"dormitoryType\":1,\"bedNumber\":\"A-12\",\"dormitoryAddress\":\"生活区3栋\"}}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborSubcontractActivity.class));
        Screens.tap(decor(screen), "鸿达劳务");
        Screens.tap(decor(screen), "木工班(2)");
        Screens.await("both workers", () -> Screens.texts(decor(screen)).contains("张三") && Screens.texts(decor(screen)).contains("李四"));
        Screens.tap(decor(screen), "张三");
        Activity details = Screens.next(screen);
        assertTrue(details instanceof LaborWorkerDetailsActivity);
        Screens.await("the worker", () -> Screens.texts(decor(details)).contains("手机号 | 13900000001 | 身份证号 | 440301199001011234"));
        assertEquals("w1", Screens.sent(backend, "3011").get("wkId"));
        Screens.tap(decor(details), "身份证号");
        Activity card = Screens.next(details);
        assertTrue(card instanceof LaborWorkerIDCardActivity);
        Screens.awaitText(card, "有效期限 | 开始日期 | 2040-01-03");
        Screens.tap(decor(card), "开始日期");
        assertTrue(Screens.texts(Screens.dialog()).contains("选择起始有效期限"));

        Screens.tap(decor(details), "张三");
        Activity info = Screens.next(details);
        Screens.awaitText(info, "劳务公司 | 鸿达劳务 | 班组 | 木工班 | 工种 | 木工 | 职位 | 班组长");
        Screens.tap(decor(info), "职位");
        Screens.tap(Screens.dialog(), "项目经理");
        Screens.awaitText(info, "职位 | 项目经理");
        Screens.tap(decor(info), "工种");
        Activity professions = Screens.next(info);
        assertTrue(professions instanceof CommonSelectListActivity);
        Screens.awaitText(professions, "工种");

        Screens.tap(decor(details), "工资卡资料");
        Activity wages = Screens.next(details);
        Screens.awaitText(wages, "开户银行 | 工商银行 | 银行账号 | 6222000011112222");
        Screens.tap(decor(wages), "开户银行");
        Screens.type(Screens.dialog(), "建设银行");
        Screens.tap(Screens.dialog(), "确定");
        Screens.awaitText(wages, "开户银行 | 建设银行");

        Screens.tap(decor(details), "文化及健康档案");
        Activity file = Screens.next(details);
        Screens.awaitText(file, "文化程度 | 高中 | 政治面貌 | 群众 | 近期体检日期 | 2024-06-15 | 身高 | 175 | 体重 | 70 | 心率 | 72 | 血压 | 120/80 | 健康备注 | 良好");
        Screens.tap(decor(file), "文化程度");
        Screens.tap(Screens.dialog(), "本科");
        Screens.awaitText(file, "文化程度 | 本科");
        Screens.tap(decor(file), "是否购买保险");
        assertFalse(((CheckBox) Screens.view(file, R.id.cb_insurance)).isChecked());

        Screens.tap(decor(details), "宿舍信息");
        Activity dormitory = Screens.next(details);
        Screens.awaitText(dormitory, "宿舍类型 | 场内 | 床位号 | A-12 | 宿舍地址 | 生活区3栋");
        Screens.tap(decor(dormitory), "床位号");
        Screens.type(Screens.dialog(), "B-3");
        Screens.tap(Screens.dialog(), "确定");
        Screens.awaitText(dormitory, "床位号 | B-3");

        Screens.tap(decor(details), "资格证书");
        Activity certificates = Screens.next(details);
        Screens.tapIcon(decor(certificates), R.id.topbanner_button_right);
        Activity certificate = Screens.next(certificates);
        Screens.awaitText(certificate, "证书名称 | 证书编码 | 证书类型 | 证书等级 | 有效期限 | 开始日期 | 结束日期");
        Screens.tap(decor(certificate), "证书等级");
        Screens.tap(Screens.dialog(), "中级");
        Screens.awaitText(certificate, "证书等级 | 中级");
        Screens.tap(decor(certificate), "开始日期");
        assertTrue(Screens.texts(Screens.dialog()).contains("选择起始有效期限"));
    }

    /** 资格证书 → "+" → the back picture's "+", and the phone turns while the picker is open: the picked picture lands in the back picture's grid. */
    @Test
    public void aCertificatesPictureLandsInItsGridAfterThePhoneTurns() throws Exception {
        WorkerData worker = new WorkerData();
        worker.setWkId("w1");
        Activity certificates = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborWorkerCertificateActivity.class)
                .putExtra("WorkerData", worker).putExtra("canEdit", true));
        Screens.tapIcon(decor(certificates), R.id.topbanner_button_right);
        ActivityController<LaborWorkerCertificateNewActivity> turned = Robolectric.buildActivity(LaborWorkerCertificateNewActivity.class,
                shadowOf(certificates).getNextStartedActivity()).setup();
        Screens.tapIcon(backPictures(turned.get()), 0);
        SelectArrUtil.getInstance().addImage("/sdcard/DCIM/证书反面.jpg");
        Activity form = turned.recreate().get();
        shadowOf(form).callOnActivityResult(311, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("/sdcard/DCIM/证书反面.jpg"), backPictures(form).getAddedPaths());
    }

    private static PictureGridView backPictures(Activity form) {
        return (PictureGridView) ((ViewGroup) Screens.view(form, R.id.ll_picture2)).getChildAt(0);
    }

    /** 人员名册 → 劳务工人 → a worker's 工人档案 on a phone, for a worker whose answer holds no birthday, check or ID dates: each section shows its lines; a male team leader's ID card shows 男, his sex and not his role. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWorkersFileShowsEachSectionOnAPhone() throws Exception {
        backend.answer("7004", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"commonId\":\"lc1\",\"num\":2},{\"name\":\"建安劳务\",\"commonId\":\"lc2\",\"num\":0}]}");
        backend.answer("7203", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"commonId\":\"g1\",\"num\":2},{\"name\":\"钢筋班\",\"commonId\":\"g2\",\"num\":0}]}");
        backend.answer("7005", "{\"ret\":\"0\",\"list\":[{\"name\":\"张三\",\"commonId\":\"w1\"},{\"name\":\"李四\",\"commonId\":\"w2\"}]}");
        backend.answer("7206", "{\"ret\":\"0\",\"object\":{\"worker\":{\"name\":\"张三\",\"roleId\":2,\"sex\":1,\"nation\":\"汉\",\"censusRegister\":\"广东深圳\","
                + "\"idCard\":\"440301199001011234\",\"issueAuthority\":\"深圳公安局\",\"education\":\"1\",\"height\":\"175\",\"weight\":\"70\","
                + "\"isMedicalHistory\":0,\"isConstructionMedical\":0,\"dormitoryType\":1,\"dormitoryAddress\":\"一号宿舍楼\","
                + "\"qualifications\":[{\"qualification_name\":\"焊工证\",\"start_date\":1765800000000,\"end_date\":1860000000000},{\"qualification_name\":\"电工证\",\"start_date\":1765800000000,\"end_date\":1860000000000}]}}}");
        Activity roster = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.tap(decor(roster), "劳务工人");
        Screens.awaitText(roster, "鸿达劳务");
        Screens.touch(Screens.row(Screens.view(roster, R.id.framlCurrency).findViewById(R.id.recyclerview), "鸿达劳务")); // a finger reaches the tree
        assertEquals("lc1", Screens.sent(backend, "7203").get("cId"));
        Screens.tap(decor(roster), "木工班");
        Screens.tap(decor(roster), "张三");
        Activity file = Screens.next(roster);
        assertEquals("w1", Screens.sent(backend, "7206").get("wkId"));
        Screens.tap(decor(file), "身份证信息");
        Activity card = Screens.next(file);
        Screens.awaitText(card, "姓名 | 张三 | 性别 | 男 | 民族 | 汉 | 出生年月日 | 户籍地址 | 广东深圳 | 身份证号 | 440*********1234 | 身份证有效期 | 身份证签发机关 | 深圳公安局");
        for (int label : new int[]{R.id.tv_date, R.id.tv_height, R.id.tv_width, R.id.tv_heartRate, R.id.tv_bloodPressure, R.id.tv_Remarks, R.id.tv_Lower_a, R.id.tv_Lower_b}) {
            View row = (View) Screens.view(card, label).getParent();
            assertTrue(Screens.texts(row) + " is " + row.getHeight() + " px high", row.isShown() && row.getHeight() > 0);
            assertTrue(Screens.texts(row) + " is one line", row.getHeight() < 2 * Screens.view(card, label).getHeight());
        }
        Screens.tap(decor(file), "文化及健康档案");
        Activity health = Screens.next(file);
        Screens.awaitText(health, "文化程度 | 小学 | 政治面貌 | 近期体验日期 | 身高(cm) | 175 | 体重(kg) | 70");
        Screens.awaitText(health, "是否有重大病史 | 否 | 有无购买工伤或意外伤害保险 | 是否有建筑行业禁忌病史 | 否");
        assertTrue(((View) Screens.view(health, R.id.tv_Lower_c).getParent()).getHeight() > 0);
        Screens.tap(decor(file), "宿舍信息");
        Activity dormitory = Screens.next(file);
        Screens.awaitText(dormitory, "宿舍类型 | 场内 | 宿舍地址 | 一号宿舍楼");
        Screens.tap(decor(file), "资格证书");
        Activity certificates = Screens.next(file);
        Screens.awaitText(certificates, "焊工证");
        Screens.awaitText(certificates, "电工证");
        ImageView icon = Screens.row(Screens.view(certificates, R.id.xrQualification), "焊工证").findViewById(R.id.iv_management_icon);
        assertTrue("a certificate without a picture shows " + icon.getDrawable() + " in " + icon.getWidth() + " px", icon.getDrawable() != null && icon.getWidth() > 0);
        assertTrue(Screens.view(certificates, R.id.xrQualification).getHeight() > 0);
    }

    /** 劳务出工统计 → a type of work → 统计详情: the column titles above the days, the total below them. */
    @Test
    public void labourStatisticsDetailsShowTheirTitlesAndTotal() throws Exception {
        backend.answer("31112", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工\",\"value\":\"12\",\"commonId\":\"1\"},{\"name\":\"钢筋工\",\"value\":\"8\",\"commonId\":\"2\"}]}");
        backend.answer("31113", "{\"ret\":\"0\",\"list\":[{\"date\":1765800000000,\"attendances\":5},{\"date\":1765886400000,\"attendances\":7}]}");
        Activity statistics = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborStatisticsActivity.class));
        Screens.tap(decor(statistics), "木工");
        Activity details = Screens.next(statistics);
        assertTrue(details instanceof StatisticsDetailsActivity);
        assertEquals("1", Screens.sent(backend, "31113").get("professionId"));
        Screens.awaitText(details, "日期 | 进场人次");
        Screens.awaitText(details, "合计(人次) | 12");
        for (int id : new int[]{R.id.tvToptitle, R.id.tvTopdesc, R.id.tvBottomTitle, R.id.tvBottomDesc, R.id.rv_details}) {
            assertTrue(Screens.view(details, id).getResources().getResourceEntryName(id) + " has a height", Screens.view(details, id).getHeight() > 0);
        }
    }

    /** 统计详情: a time range picked while the first range's days are on their way lists each of its days once. */
    @Test
    public void anotherTimeRangeListsItsDaysOnce() throws Exception {
        backend.answer("31112", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工\",\"value\":\"12\",\"commonId\":\"1\"},{\"name\":\"钢筋工\",\"value\":\"8\",\"commonId\":\"2\"}]}");
        backend.answer("31113", "{\"ret\":\"0\",\"list\":[{\"date\":1765800000000,\"attendances\":5},{\"date\":1765886400000,\"attendances\":7}]}");
        Activity statistics = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LaborStatisticsActivity.class));
        CompletableFuture<Void> days = backend.hold("31113");
        Screens.tap(decor(statistics), "木工");
        Activity details = Screens.next(statistics);
        Screens.sent(backend, "31113");
        Screens.tap(decor(details), "近7天");
        Screens.tap(Screens.dialog(), "近15天");
        Screens.await("both requests", () -> backend.requests().stream().filter(r -> "31113".equals(r.fields.get("itype"))).count() == 2);
        days.complete(null);
        String day = com.sytevio.utils.TimeUtils.getDateString(1765800000000L);
        Screens.awaitText(details, day);
        Screens.answersLand();
        String shown = Screens.texts(decor(details));
        assertEquals(shown, 1, shown.split(day, -1).length - 1);
    }

    /** 人员名册 "+": the popup's entries. */
    private Activity rosterAdd(String entry) throws InterruptedException {
        Activity roster = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.tapIcon(decor(roster), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        return Screens.next(roster);
    }

    /** The background colour of the post dialog's row that shows this post. */
    private static int postRowColour(String post) {
        RecyclerView rows = Screens.dialog().findViewById(R.id.xr_floor);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_Content);
            if (content != null && post.contentEquals(content.getText())) {
                return ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor();
            }
        }
        throw new AssertionError(post + " is not in the post list");
    }

    /** 职务角色: the tapped post is marked in the dialog and 确定 puts it on the form. */
    private static void choosePost(Activity form, String row, String post) throws InterruptedException {
        Screens.tap(decor(form), row);
        Screens.tap(Screens.dialog(), post);
        assertEquals(form.getResources().getColor(R.color.bg_color), postRowColour(post));
        Screens.tap(Screens.dialog(), "确定");
        Screens.awaitText(form, post);
    }

    @Test
    public void aClientManagerIsFoundByHisBipAccountGivenAPostAndSaved() throws Exception {
        backend.answer("7006", "{\"ret\":\"0\",\"object\":{\"memberName\":\"李经理\"}}");
        Activity add = rosterAdd("新增甲方管理人员");
        assertTrue(add instanceof AddManagementActivity);
        Screens.type(add, R.id.et_BIP, "li01");
        Screens.tap(decor(add), "验证");
        Screens.await("the name", () -> Screens.texts(decor(add)).contains("姓名 | 李经理"));
        assertEquals("li01", Screens.sent(backend, "7006").get("bipCode"));
        Screens.type(add, R.id.etId, "440301199001011234");
        choosePost(add, "职务角色", "技术负责人");
        Screens.tap(decor(add), "保存");
        Map<String, String> sent = Screens.sent(backend, "7003");
        assertEquals("li01", sent.get("bipCode"));
        assertEquals("李经理", sent.get("name"));
        assertEquals("440301199001011234", sent.get("idCard"));
        assertEquals("2", sent.get("position"));
    }

    /** 新增甲方管理人员: with 技术负责人 chosen, the post dialog opened again, 项目经理 tapped and 取消: 保存 sends 技术负责人. */
    @Test
    public void aCancelledPostDialogKeepsTheChosenPost() throws Exception {
        backend.answer("7006", "{\"ret\":\"0\",\"object\":{\"memberName\":\"李经理\"}}");
        Activity add = rosterAdd("新增甲方管理人员");
        Screens.type(add, R.id.et_BIP, "li01");
        Screens.tap(decor(add), "验证");
        Screens.await("the name", () -> Screens.texts(decor(add)).contains("姓名 | 李经理"));
        Screens.type(add, R.id.etId, "440301199001011234");
        choosePost(add, "职务角色", "技术负责人");
        Screens.tap(decor(add), "职务角色");
        Screens.tap(Screens.dialog(), "项目经理");
        Screens.tap(Screens.dialog(), "取消");
        Screens.awaitText(add, "技术负责人");
        Screens.tap(decor(add), "保存");
        assertEquals("2", Screens.sent(backend, "7003").get("position"));
    }

    @Test
    public void aSiteManagerIsSavedWithHisCompanyAndPost() throws Exception {
        backend.answer("3043", "{\"ret\":\"0\",\"list\":[{\"sectionId\":1,\"sectionName\":\"一标段\",\"stageId\":5,"
                + "\"constructionTeamId\":\"11\",\"constructionName\":\"华建集团\",\"supervisorTeamId\":\"12\",\"supervisorName\":\"中监公司\"}]}");
        Activity add = rosterAdd("新增现场管理人员");
        assertTrue(add instanceof AddSceneManagementActivity);
        Screens.type(add, R.id.et_ScenemanageName, "赵工");
        Screens.type(add, R.id.et_ScenemanagePhone, "13900000002");
        Screens.type(add, R.id.et_ScenemanageID, "440301199001015678");
        Screens.tap(decor(add), "所属公司");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Activity companies = Screens.start(pick.intent);
        Screens.tap(decor(companies), "一标段");
        Screens.tap(decor(companies), "华建集团");
        shadowOf(add).receiveResult(pick.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        Screens.awaitText(add, "华建集团");
        choosePost(add, "职务/角色", "施工方安全总监");
        Screens.tap(decor(add), "保存");
        Map<String, String> sent = Screens.sent(backend, "7001");
        assertEquals("赵工", sent.get("name"));
        assertEquals("13900000002", sent.get("mobile"));
        assertEquals("11", sent.get("teamId"));
        assertEquals("2", sent.get("position"));
        assertEquals("1", sent.get("sectionId"));
    }

    /** 人员名册 "+" → 添加黑名单, with 张三 (w1) and 李四 (w2) picked. */
    private Activity blacklistOfTwo() throws InterruptedException {
        Activity add = rosterAdd("添加黑名单");
        assertTrue(add instanceof AddBlacklistActivity);
        // what the worker picker leaves on 确定
        List<LaborCompanyWorkerListData> picked = new ArrayList<LaborCompanyWorkerListData>();
        for (String[] w : new String[][]{{"w1", "张三"}, {"w2", "李四"}}) {
            LaborCompanyWorkerListData worker = new LaborCompanyWorkerListData();
            worker.setCommonId(w[0]);
            worker.setName(w[1]);
            picked.add(worker);
        }
        WPf.getInstance().put(CommonSpEnum.CURRENT_BLACKLIST.key, picked);
        EventBus.getDefault().post(new RefreshEvent(10078, CommonSpEnum.CHOICEWORKERS_OK.key));
        Screens.await("both workers", () -> Screens.texts(decor(add)).contains("黑名单 | 2人 | 张三 | 李四"));
        return add;
    }

    @Test
    public void theBlacklistSearchFindsAPickedWorkerByName() throws Exception {
        Activity add = blacklistOfTwo();
        Screens.tap(decor(add), "黑名单");
        Activity blacklist = Screens.next(add);
        assertTrue(blacklist instanceof AddblacklistManageActivity);
        Screens.awaitText(blacklist, "张三 | 李四");
        Screens.type(blacklist, R.id.et_search, "李四");
        Screens.await("李四 alone", () -> Screens.texts(decor(blacklist)).contains("李四") && !Screens.texts(decor(blacklist)).contains("张三"));
    }

    /** 添加黑名单 → 黑名单 (2), 李四 searched, long-pressed and 移除: 李四 leaves the screen and the title counts 1. */
    @Test
    public void aWorkerRemovedFromTheSearchLeavesTheBlacklistScreen() throws Exception {
        Activity add = blacklistOfTwo();
        Screens.tap(decor(add), "黑名单");
        Activity blacklist = Screens.next(add);
        Screens.awaitText(blacklist, "黑名单(2)");
        Screens.type(blacklist, R.id.et_search, "李四");
        Screens.await("李四 alone", () -> Screens.texts(decor(blacklist)).contains("李四") && !Screens.texts(decor(blacklist)).contains("张三"));
        Screens.longPress(Screens.view(blacklist, R.id.xrBlacklist), "李四");
        Screens.tap(Screens.dialog(), "移除");
        Screens.await("李四 gone", () -> !Screens.texts(Screens.view(blacklist, R.id.xrBlacklist)).contains("李四"));
        Screens.awaitText(blacklist, "黑名单(1)");
    }

    @Test
    public void blacklistedWorkersAreSentWithTheReason() throws Exception {
        Activity add = blacklistOfTwo();
        Screens.type(add, R.id.et_Explain, "多次高空抛物");
        Screens.tap(decor(add), "提交");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "31093");
        assertEquals("w1,w2,", sent.get("workerIds"));
        assertEquals("多次高空抛物", sent.get("pullBlackReason"));
    }

    @Test
    public void theRosterSearchFindsWorkersByName() throws Exception {
        backend.answer("7005", "{\"ret\":\"0\",\"list\":[{\"name\":\"王五\",\"commonId\":\"w1\"},{\"name\":\"王小二\",\"commonId\":\"w2\"}]}");
        Activity roster = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.tapIcon(decor(roster), R.id.topbanner_iv_ser);
        Activity search = Screens.next(roster);
        Screens.type(search, R.id.inputbox, "王");
        Screens.tap(decor(search), "搜索");
        Screens.await("both workers", () -> Screens.texts(decor(search)).contains("王五") && Screens.texts(decor(search)).contains("王小二"));
        assertEquals("王", Screens.sent(backend, "7005").get("name"));
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(search, R.id.xrBlacklist).getParent()));

        // 添加黑名单's "+" opens 选择工人 (the labour tree): a finger on a company reaches the tree, its field searches by name
        backend.answer("7004", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"commonId\":\"lc1\",\"num\":2},{\"name\":\"建安劳务\",\"commonId\":\"lc2\",\"num\":0}]}");
        backend.answer("7203", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"commonId\":\"g1\",\"num\":2},{\"name\":\"钢筋班\",\"commonId\":\"g2\",\"num\":0}]}");
        Activity add = rosterAdd("添加黑名单");
        Screens.touch(Screens.view(add, R.id.iv_attachment_icon));
        Activity picker = Screens.next(add);
        Screens.awaitText(picker, "选择工人");
        Screens.awaitText(picker, "鸿达劳务");
        Screens.touch(Screens.row(Screens.view(picker, R.id.recyclerview), "鸿达劳务"));
        assertEquals("lc1", Screens.sent(backend, "7203").get("cId"));
        Screens.awaitText(picker, "木工班");
        Screens.type(picker, R.id.et_search, "王");
        Screens.await("both workers", () -> Screens.texts(decor(picker)).contains("王五") && Screens.texts(decor(picker)).contains("王小二")
                && !Screens.texts(decor(picker)).contains("鸿达劳务"));
        // tick both, untick 王小二: 提交 sends 王五 alone
        Screens.tap(decor(picker), "王五");
        Screens.tap(decor(picker), "王小二");
        Screens.tap(decor(picker), "王小二");
        Screens.type(picker, R.id.et_search, "");
        Screens.await("the tree again", () -> Screens.texts(decor(picker)).contains("鸿达劳务 | (2) | 木工班") && !Screens.texts(decor(picker)).contains("王五"));
        Screens.tap(decor(picker), "确定");
        Screens.awaitText(add, "黑名单 | 1人 | 王五 | 请输入违规描述");
        Screens.type(add, R.id.et_Explain, "多次高空抛物");
        Screens.tap(decor(add), "提交");
        Screens.runStartedService();
        assertEquals("w1,", Screens.sent(backend, "31093").get("workerIds"));
    }

    /** A new behaviour record's 点击选择人员 opens the labour list to choose from; its search finds the workers by name, each with its head: the default head for one without a picture, also in the row that showed another's picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // heads drawn as on a phone
    public void aWorkerIsChosenThroughTheLabourSearch() throws Exception {
        ConstructionConfig.isPiAdmin = true;
        Bitmap head = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        head.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.serve("/photo/w1.png", png.toByteArray()); // 王五's picture; 王小二 has none
        backend.answer("3010", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"name\":\"王五\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":1,"
                + "\"workerPhoto\":\"http://" + backend.address() + "/photo/w1.png?v=1\"},"
                + "{\"wkId\":\"w2\",\"name\":\"王小二\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":1}]}");
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"count\":\"2\",\"cId\":\"lc1\",\"gId\":\"g1\",\"status\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        Activity list = Screens.start(intent);
        Screens.tapIcon(decor(list), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加负向行为");
        Activity add = Screens.next(list);
        Screens.tap(decor(add), "点击选择人员");
        Activity labour = Screens.next(add);
        Screens.tap(decor(labour), "鸿达劳务");
        Screens.tap(decor(labour), "木工班(2)");
        Screens.await("the synced workers", () -> Screens.texts(decor(labour)).contains("王小二"));
        Screens.tapIcon(decor(labour), R.id.topbanner_iv_ser);
        Activity search = Screens.next(labour);
        Screens.type(search, R.id.search_bar_btn_et_input, "王");
        Screens.tap(Screens.view(search, R.id.container), "搜索"); // the bar's button, not the title
        Screens.await("both workers", () -> Screens.texts(decor(search)).contains("王五") && Screens.texts(decor(search)).contains("王小二"));
        assertFalse("暂无数据 over the rows", Screens.view(search, R.id.mEmptyView).isShown());
        ViewGroup rows = Screens.view(search, R.id.mRecyclerView);
        View first = Screens.row(rows, "王五");
        // a head shows the picture when it draws as the round head of that picture does
        BiPredicate<View, Bitmap> shows = (row, picture) -> {
            Drawable[] heads = {((ImageView) row.findViewById(R.id.iv_avatar)).getDrawable(),
                    new CircleBitmapDisplayer.CircleDrawable(picture, null, 0)};
            Bitmap[] drawn = new Bitmap[2];
            for (int i = 0; heads[0] != null && i < 2; i++) {
                heads[i].setBounds(heads[0].getBounds());
                drawn[i] = Bitmap.createBitmap(heads[0].getBounds().width(), heads[0].getBounds().height(), Bitmap.Config.ARGB_8888);
                heads[i].draw(new Canvas(drawn[i]));
            }
            return heads[0] != null && drawn[0].sameAs(drawn[1]);
        };
        Bitmap people = BitmapFactory.decodeResource(search.getResources(), R.drawable.people);
        Screens.await("王五's picture", () -> shows.test(first, head));
        Screens.await("王小二's default head", () -> shows.test(Screens.row(rows, "王小二"), people));
        Screens.type(search, R.id.search_bar_btn_et_input, "小二");
        Screens.tap(Screens.view(search, R.id.container), "搜索");
        Screens.await("王小二 alone, in 王五's row, with the default head", () -> !Screens.texts(rows).contains("王五") && Screens.row(rows, "王小二") == first && shows.test(first, people));
        Screens.tap(decor(search), "王小二");
        assertEquals("w2", ((WorkerData) shadowOf(search).getResultIntent().getSerializableExtra("WorkerData")).getWkId());
        ConstructionConfig.isPiAdmin = false;
    }

    /** The labour search finds an active worker by ID card number, and not a worker who has left (status 0) by his. */
    @Test
    public void theLabourSearchByIdCardFindsOnlyActiveWorkers() throws Exception {
        ConstructionConfig.isPiAdmin = true;
        backend.answer("3010", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"name\":\"王五\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":1,"
                + "\"idCard\":\"440301199001011234\"},"
                + "{\"wkId\":\"w2\",\"name\":\"李四\",\"gId\":\"g1\",\"coId\":\"c1\",\"pjId\":\"p1\",\"status\":0,\"idCard\":\"440301199202022345\"}]}");
        backend.answer("4510", "{\"ret\":\"0\",\"list\":[{\"name\":\"鸿达劳务\",\"cId\":\"lc1\"}]}");
        backend.answer("3051", "{\"ret\":\"0\",\"list\":[{\"name\":\"木工班\",\"count\":\"2\",\"cId\":\"lc1\",\"gId\":\"g1\",\"status\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        Activity list = Screens.start(intent);
        Screens.tapIcon(decor(list), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加负向行为");
        Activity add = Screens.next(list);
        Screens.tap(decor(add), "点击选择人员");
        Activity labour = Screens.next(add);
        Screens.tap(decor(labour), "鸿达劳务");
        Screens.tap(decor(labour), "木工班(2)");
        Screens.await("the synced workers", () -> Screens.texts(decor(labour)).contains("王五"));
        Screens.tapIcon(decor(labour), R.id.topbanner_iv_ser);
        Activity search = Screens.next(labour);
        Screens.type(search, R.id.search_bar_btn_et_input, "440301199001011234");
        Screens.tap(Screens.view(search, R.id.container), "搜索");
        Screens.awaitText(search, "王五");
        Screens.type(search, R.id.search_bar_btn_et_input, "440301199202022345");
        Screens.tap(Screens.view(search, R.id.container), "搜索");
        Screens.await("no worker", () -> !Screens.texts(decor(search)).contains("王五"));
        assertFalse("李四 has left", Screens.texts(decor(search)).contains("李四"));
        ConstructionConfig.isPiAdmin = false;
    }

    @Test
    public void theBehaviourSearchFindsRecordsByWorkerName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        Activity list = Screens.start(intent);
        Screens.sent(backend, "4632");
        backend.clear();
        Screens.tapIcon(decor(list), R.id.topbanner_iv_ser);
        Activity search = Screens.next(list);
        Screens.sent(backend, "4632");
        Screens.answersLand(); // the search screen's first load, with no name
        assertTrue("暂无数据 for the empty answer", Screens.view(search, R.id.mEmptyView).isShown());
        backend.answer("4632", "{\"ret\":\"0\",\"list\":[{\"workerName\":\"王五\",\"status\":2,\"scoreNumber\":3,\"gmtDate\":1765800000000,\"event\":\"高空抛物\"},"
                + "{\"workerName\":\"王小二\",\"status\":2,\"scoreNumber\":2,\"gmtDate\":1765800000000,\"event\":\"未戴安全帽\"}]}");
        Screens.type(search, R.id.search_bar_btn_et_input, "王");
        Screens.tap(Screens.view(search, R.id.container), "搜索"); // the bar's button, not the title
        Screens.await("both records", () -> Screens.texts(decor(search)).contains("高空抛物") && Screens.texts(decor(search)).contains("未戴安全帽"));
        assertEquals("王", Screens.sent(backend, "4632").get("name"));
    }

    @Test
    public void workersDashboardShowsTurnoutAndExceptions() throws Exception {
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"20\",\"cId\":\"lc1\"}]}");
        backend.answer("3012", "{\"ret\":\"0\",\"object\":{\"ageCount\":\"3\",\"allCount\":\"5\",\"trainCount\":\"2\"}}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"prinName\":\"张经理\",\"coId\":\"c1\"},"
                + "{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.await("the project and turnout", () -> Screens.texts(decor(screen)).contains("一号工地 | 负责人：张经理")
                && Screens.texts(decor(screen)).contains("20人"));
        Screens.await("the exceptions", () -> Screens.texts(decor(screen)).contains("安全培训异常 | 2 | 异常人数 | 5 | 超龄人员 | 3"));
        assertEquals("p1", Screens.sent(backend, "3030").get("pjId"));
        Screens.tap(decor(screen), "超龄人员");
        assertTrue(Screens.next(screen) instanceof WorkerOverAgeActivity);
        backend.answer("3031", "{\"ret\":\"0\",\"list\":[{\"cId\":\"lc1\",\"name\":\"鸿达劳务\"},"
                + "{\"gId\":\"g1\",\"cId\":\"lc1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"cId\":\"lc1\",\"name\":\"钢筋班\"}]}");
        Screens.tap(decor(screen), "20人");
        Activity turnout = Screens.next(screen);
        CompletableFuture<Void> groups = backend.hold("3031"); // as on a phone, the teams come after the screen has built its empty tree
        Screens.tap(decor(turnout), "选择班组");
        Activity teams = Screens.next(turnout);
        Screens.await("the empty tree", () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        groups.complete(null);
        Screens.tap(decor(teams), "鸿达劳务");
        Screens.await("the company's teams", () -> Screens.texts(decor(teams)).contains("鸿达劳务 | 木工班 | 钢筋班"));
    }

    /** 20人 → 张三 → his clock records (a full page of 15): scrolled to the end, the next page is asked for (WORKER_WORK_DETAILS page 2) and its records follow. */
    @Test
    public void aWorkersClockRecordsLoadTheirNextPage() throws Exception {
        for (String[] w : new String[][]{{"w1", "张三"}, {"w2", "李四"}}) {
            WorkerData worker = new WorkerData();
            worker.setWkId(w[0]);
            worker.setWk_id(w[0] + "|p1");
            worker.setPjId("p1");
            worker.setmName(w[1]);
            SytevioApplication.getInstance().getDbUtil().save(worker, true);
        }
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"20\",\"cId\":\"lc1\"}]}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"coId\":\"c1\"},{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        backend.answer("3023", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"rDate\":\"1765800000000\"},{\"wkId\":\"w2\",\"rDate\":\"1765800000000\"}]}");
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            records.append(i == 1 ? "" : ",").append("{\"deviceName\":\"闸机" + i + "\"}");
        }
        backend.answer("3022", "{\"ret\":\"0\",\"list\":[" + records + "]}");
        Activity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.tap(decor(index), "20人");
        Activity turnout = Screens.next(index);
        Screens.tap(decor(turnout), "张三");
        Activity details = Screens.next(turnout);
        Screens.awaitText(details, "闸机1");
        ListView list = ((PullToRefreshListView) Screens.view(details, R.id.base_list_pl)).getRefreshableView();
        backend.answer("3022", "{\"ret\":\"0\",\"list\":[{\"deviceName\":\"次页闸机1\"},{\"deviceName\":\"次页闸机2\"}]}");
        backend.clear();
        for (int i = 0; i < 10 && !Screens.texts(list).contains("闸机15"); i++) {
            Screens.drag(list, -0.2f);
        }
        assertEquals("2", Screens.sent(backend, "3022").get("page"));
        Screens.answersLand();
        Screens.drag(list, -0.2f);
        Screens.awaitText(details, "次页闸机2");
        assertEquals(17, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The turnout screen is never destroyed here: on the event bus it would redraw its rows
        // in the next test, whose store lacks both workers, and ask for them again and again.
        EventBus.getDefault().unregister(turnout);
    }

    /** 选择班组: a pull fetches the teams again, and the company opens to the one added since. */
    @Test
    public void aPullOnTheTeamsShowsTheOneAddedSince() throws Exception {
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"20\",\"cId\":\"lc1\"}]}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"coId\":\"c1\"},{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        backend.answer("3031", "{\"ret\":\"0\",\"list\":[{\"cId\":\"lc1\",\"name\":\"鸿达劳务\"},"
                + "{\"gId\":\"g1\",\"cId\":\"lc1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"cId\":\"lc1\",\"name\":\"钢筋班\"}]}");
        Activity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.tap(decor(index), "20人");
        Activity turnout = Screens.next(index);
        Screens.tap(decor(turnout), "选择班组");
        Activity teams = Screens.next(turnout);
        Screens.tap(decor(teams), "鸿达劳务");
        Screens.awaitText(teams, "鸿达劳务 | 木工班 | 钢筋班");
        backend.answer("3031", "{\"ret\":\"0\",\"list\":[{\"cId\":\"lc1\",\"name\":\"鸿达劳务\"},"
                + "{\"gId\":\"g1\",\"cId\":\"lc1\",\"name\":\"木工班\"},{\"gId\":\"g2\",\"cId\":\"lc1\",\"name\":\"钢筋班\"},"
                + "{\"gId\":\"g3\",\"cId\":\"lc1\",\"name\":\"水电班\"}]}");
        backend.clear();
        Screens.drag(teams.findViewById(R.id.lvDepartment), 0.15f);
        Screens.sent(backend, "830");
        Screens.sent(backend, "3031");
        Screens.await("the tree built again", () -> !Screens.texts(decor(teams)).contains("木工班"));
        Screens.tap(decor(teams), "鸿达劳务");
        Screens.awaitText(teams, "鸿达劳务 | 木工班 | 钢筋班 | 水电班");
    }

    /** 切换项目 (company mode): the list opens on the company's two projects, and the current one tapped again only closes it. */
    @Test
    public void theCurrentProjectTappedAgainOnlyClosesTheProjectList() throws Exception {
        Screens.loggedIn("m1", "c1", "3", null);
        ContactApplicationLogic.setgWorkerPjId("p1");
        backend.answer("3007", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"coId\":\"c1\"},{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        Activity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.tap(decor(index), "切换项目");
        Activity projects = Screens.next(index);
        Screens.awaitText(projects, "二号工地");
        backend.clear();
        Screens.tap(decor(projects), "一号工地");
        assertTrue(projects.isFinishing());
        Screens.answersLand();
        assertTrue(backend.requests().toString(), backend.requests().isEmpty());
    }

    /** 工人看板: an exceptions answer without its counts leaves the turnout on the screen. */
    @Test
    public void theDashboardShowsTheTurnoutWhenTheExceptionsCarryNoCounts() throws Exception {
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"12\",\"cId\":\"lc1\"},"
                + "{\"name\":\"建安劳务\",\"personCount\":\"8\",\"cId\":\"lc2\"}]}");
        backend.answer("3012", "{\"ret\":\"0\"}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"coId\":\"c1\"},{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.sent(backend, "3012");
        Screens.answersLand();
        Screens.awaitText(screen, "一号工地");
        assertTrue(Screens.texts(decor(screen)).contains("20人"));
    }

    @Test
    public void theSafetyTrainingExceptionsShowTheEmptyTipOnlyWhileThereAreNone() throws Exception {
        backend.answer("3030", "{\"ret\":\"0\",\"object\":\"20\",\"list\":[{\"name\":\"鸿达劳务\",\"personCount\":\"20\",\"cId\":\"lc1\"}]}");
        backend.answer("3012", "{\"ret\":\"0\",\"object\":{\"ageCount\":\"3\",\"allCount\":\"5\",\"trainCount\":\"2\"}}");
        backend.answer("3050", "{\"ret\":\"0\",\"list\":[{\"pjId\":\"p1\",\"title\":\"一号工地\",\"coId\":\"c1\"},{\"pjId\":\"p2\",\"title\":\"二号工地\",\"coId\":\"c1\"}]}");
        backend.answer("3014", "{\"ret\":\"0\",\"list\":[{\"name\":\"张三\",\"groupName\":\"木工班\",\"hours\":\"2\",\"times\":\"1\",\"trainStatus\":2},"
                + "{\"name\":\"李四\",\"groupName\":\"钢筋班\",\"hours\":\"1\",\"times\":\"1\",\"trainStatus\":2}]}");
        Activity index = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerIndexActivity.class));
        Screens.awaitText(index, "安全培训异常 | 2");
        Screens.tap(decor(index), "安全培训异常");
        Activity training = Screens.next(index);
        assertTrue(training instanceof WorkerSafetyTrainingActivity);
        Screens.await("both workers", () -> Screens.texts(decor(training)).contains("张三") && Screens.texts(decor(training)).contains("李四"));
        assertFalse(Screens.texts(decor(training)).contains("暂无数据"));
        backend.answer("3014", "{\"ret\":\"0\",\"list\":[]}");
        backend.clear();
        Screens.drag(training.findViewById(R.id.base_list_pl), 0.15f);
        Screens.sent(backend, "3014");
        Screens.awaitText(training, "暂无数据");
        assertFalse(Screens.texts(decor(training)).contains("张三"));
    }

    /** A record's photo opens the worker's records (PI_BEHAVIORAL_PERSON_DETAIL wkId); the arrow shows and asks for the month before. */
    @Test
    public void negativeBehaviourRecordsShowTheLostScoreAndThePhotoOpensTheWorkersMonths() throws Exception {
        backend.answer("4632", "{\"ret\":\"0\",\"list\":[{\"wkId\":\"w1\",\"workerName\":\"王五\",\"status\":2,\"scoreNumber\":3,\"gmtDate\":1765800000000,\"event\":\"高空抛物\"},"
                + "{\"wkId\":\"w2\",\"workerName\":\"李四\",\"status\":2,\"scoreNumber\":2,\"gmtDate\":1765800000000,\"event\":\"未戴安全帽\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        Activity screen = Screens.start(intent);
        Screens.await("the record", () -> Screens.texts(decor(screen)).contains("王五"));
        assertTrue(Screens.texts(decor(screen)).contains("-3分"));
        assertEquals("2", Screens.sent(backend, "4632").get("type"));
        backend.answer("4633", "{\"ret\":\"0\",\"object\":{\"workerName\":\"王五\",\"idCard\":\"440301199001011234\",\"status\":2,\"event\":\"高空抛物\"}}");
        Screens.tap(decor(screen), "高空抛物");
        Activity details = Screens.next(screen);
        Screens.awaitText(details, "王五 | 440301199001011234");
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(details, R.id.tvChooseWorker).getParent()));
        Screens.tapIcon(decor(screen), R.id.ivIcon);
        Activity records = Screens.next(screen);
        assertTrue(records instanceof BehavioralDetailsActivity);
        assertEquals("w1", Screens.sent(backend, "4635").get("wkId"));
        java.util.Calendar before = java.util.Calendar.getInstance();
        before.add(java.util.Calendar.MONTH, -1);
        String year = String.valueOf(before.get(java.util.Calendar.YEAR)), month = String.valueOf(before.get(java.util.Calendar.MONTH) + 1);
        backend.clear();
        Screens.tapIcon(decor(records), R.id.pi_previous_month);
        Screens.awaitText(records, year + "年" + month + "月");
        Map<String, String> sent = Screens.sent(backend, "4635");
        assertEquals(year, sent.get("year"));
        assertEquals(month, sent.get("month"));
    }

    @Test
    public void aNewBehaviourRecordIsSentWithWorkerEventAndScore() throws Exception {
        ConstructionConfig.isPiAdmin = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehavioralListActivity.class);
        intent.putExtra("status", BehavioralRecordData.enumStatusType.NEGATIVE.value());
        Activity list = Screens.start(intent);
        Screens.tapIcon(decor(list), R.id.topbanner_button_right);
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加负向行为");
        Activity add = Screens.next(list);
        assertTrue(add instanceof BehavioralAddActivity);
        ImageView avatar = Screens.view(add, R.id.ivAvatar);
        assertTrue("before a pick the head shows " + avatar.getDrawable() + " in " + avatar.getWidth() + " px", avatar.getDrawable() != null && avatar.getWidth() > 0);
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(add, R.id.tvChooseWorker).getParent()));
        Screens.tap(decor(add), "点击选择人员");
        WorkerData worker = new WorkerData();
        worker.setWkId("w1");
        worker.setgId("g1");
        worker.setName("王五");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("WorkerData", worker));
        Screens.tap(decor(add), "点击选择事件");
        BehavioralEventData event = new BehavioralEventData();
        event.setEventId("e1");
        event.setEvent("高空抛物");
        event.setScoreNumber("3");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("productModeData", event));
        Screens.await("the choices", () -> Screens.texts(decor(add)).contains("王五") && Screens.texts(decor(add)).contains("高空抛物"));
        Screens.tap(decor(add), "提交");
        Screens.runStartedService();
        Map<String, String> sent = Screens.sent(backend, "4630");
        assertEquals("w1", sent.get("wkId"));
        assertEquals("e1", sent.get("eventId"));
        assertEquals("3", sent.get("number"));
        assertEquals("2", sent.get("type"));
        ConstructionConfig.isPiAdmin = false;
    }

    @Test
    public void wifiEducationListsTheAnswerRecords() throws Exception {
        backend.answer("4770", "{\"ret\":\"0\",\"list\":[{\"wifiName\":\"工地WiFi\",\"answerCorrectNumber\":8,\"answerNumber\":10,"
                + "\"answerQuestionDate\":1765800000000}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WifiRecordListActivity.class));
        Screens.await("the record", () -> Screens.texts(decor(screen)).contains("答题:(8/10)"));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), Screens.sent(backend, "4770").get("year"));
    }

    /** WiFi教育 → 题库 → a library: its questions are listed by name beside their state (WIFI_QUESTION_LIST libraryId). */
    @Test
    public void wifiEducationListsALibrarysQuestions() throws Exception {
        backend.answer("4771", "{\"ret\":\"0\",\"list\":[{\"libraryId\":\"l1\",\"name\":\"高处作业\",\"openStatus\":2,\"openSum\":1,\"sum\":2},"
                + "{\"libraryId\":\"l2\",\"name\":\"临时用电\",\"openStatus\":1,\"openSum\":3,\"sum\":3}]}");
        backend.answer("4772", "{\"ret\":\"0\",\"list\":[{\"questionId\":\"q1\",\"name\":\"安全带应高挂低用吗\",\"openStatus\":1},"
                + "{\"questionId\":\"q2\",\"name\":\"脚手架可以攀爬吗\",\"openStatus\":2}]}");
        Activity libraries = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WifiQuestionLibraryListActivity.class));
        Screens.tap(decor(libraries), "高处作业（1/2）");
        Activity questions = Screens.next(libraries);
        assertEquals("l1", Screens.sent(backend, "4772").get("libraryId"));
        Screens.awaitText(questions, "安全带应高挂低用吗 | 已启用 | 脚手架可以攀爬吗 | 未启用");
        backend.answer("4773", "{\"ret\":\"0\",\"object\":{\"name\":\"安全带应高挂低用吗\",\"answer\":1,"
                + "\"questionItemList\":\"[{\\\"name\\\":\\\"是\\\"},{\\\"name\\\":\\\"否\\\"}]\"}}");
        Screens.tap(decor(questions), "安全带应高挂低用吗");
        Activity details = Screens.next(questions);
        Screens.awaitText(details, "安全带应高挂低用吗 | 是 | 否 | 正确答案 | A");
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(details, R.id.tvName).getParent()));
    }

    /** 工人 → 管理: the row of a worker with no card shows where to tap; the typed card is sent (WORKER_MODIFY_CARD). */
    @Test
    public void aWorkersCardIsSetFromTheManageTab() throws Exception {
        for (String[] w : new String[][]{{"w1", "张三", "K001"}, {"w2", "李四", null}}) {
            WorkerData worker = new WorkerData();
            worker.setWkId(w[0]);
            worker.setWk_id(w[0] + "|p1");
            worker.setPjId("p1");
            worker.setCoId("c1");
            worker.setName(w[1]);
            worker.setmName(w[1]);
            worker.setTimecard(w[2]);
            SytevioApplication.getInstance().getDbUtil().save(worker, true);
        }
        Activity manage = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkMemberActivity.class));
        Screens.await("both workers", () -> Screens.texts(decor(manage)).contains("张三") && Screens.texts(decor(manage)).contains("K001"));
        ListView rows = ((PullToRefreshListView) Screens.view(manage, R.id.lv_contact)).getRefreshableView();
        assertEquals("a worker's blank lines", "", Screens.blankLines(rows, "李四"));
        Screens.tap(decor(manage), "实名卡卡号");
        Screens.type(Screens.dialog(), "K002");
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "3015");
        assertEquals("w2", sent.get("wkId"));
        assertEquals("K002", sent.get("timecard"));
    }

    /** 人员名册 → 黑名单: empty, it shows its empty picture; pulled with two workers, it hides it. A worker: the pictures of the record show and open (BLACKLIST_DETAILS workerId). */
    @Test
    public void aBlacklistedWorkersPicturesShow() throws Exception {
        backend.answer("31090", "{\"ret\":\"0\",\"list\":[]}");
        backend.answer("31091", "{\"ret\":\"0\",\"object\":{\"workerName\":\"张三\",\"recordTime\":1765800000000,\"pullBlackReason\":\"多次高空抛物\","
                + "\"fileList\":[{\"fileUuid\":\"f1\"},{\"fileUuid\":\"f2\"}]}}");
        Activity roster = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.tap(decor(roster), "黑名单");
        View list = Screens.view(roster, R.id.rv_Blacklist);
        ImageView empty = ((View) list.getParent()).findViewById(R.id.ivEmpty);
        Screens.sent(backend, "31090");
        Screens.await("the empty picture", empty::isShown);
        assertTrue("the empty picture is " + empty.getWidth() + "x" + empty.getHeight() + " px with " + empty.getDrawable(),
                empty.getDrawable() != null && empty.getWidth() > 0 && empty.getHeight() > 0 && empty.getGlobalVisibleRect(new Rect()));
        backend.answer("31090", "{\"ret\":\"0\",\"list\":[{\"workerId\":7,\"workerName\":\"张三\"},{\"workerId\":8,\"workerName\":\"李四\"}]}");
        backend.clear();
        Screens.drag(list, 0.15f);
        Screens.await("both workers", () -> Screens.texts(decor(roster)).contains("张三 | 李四"));
        assertFalse(empty.isShown());
        Screens.tap(decor(roster), "张三");
        Activity worker = Screens.next(roster);
        assertTrue(worker instanceof BlacklistWorkerActivity);
        assertEquals("7", Screens.sent(backend, "31091").get("workerId"));
        Screens.awaitText(worker, "多次高空抛物");
        Screens.tapIcon(decor(worker), R.id.im_icon);
        Activity picture = Screens.next(worker);
        assertTrue(picture instanceof PicturePagerActivity);
        assertEquals("[f1, f2]", String.valueOf(picture.getIntent().getStringArrayListExtra(PictureUtil.KEY_PATHS)));
    }

    /** 人员名册 → 黑名单 → a worker → 移除黑名单 → 确定: the worker is taken off the blacklist (REMOVE_BLACKLIST workerId). */
    @Test
    public void aWorkerIsRemovedFromTheBlacklist() throws Exception {
        backend.answer("31090", "{\"ret\":\"0\",\"list\":[{\"workerId\":7,\"workerName\":\"张三\"},{\"workerId\":8,\"workerName\":\"李四\"}]}");
        backend.answer("31091", "{\"ret\":\"0\",\"object\":{\"workerName\":\"李四\",\"recordTime\":1765800000000,\"pullBlackReason\":\"未戴安全帽\"}}");
        Activity roster = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PersonnelProjectActivity.class));
        Screens.tap(decor(roster), "黑名单");
        Screens.tap(decor(roster), "李四");
        Activity worker = Screens.next(roster);
        Screens.tap(decor(worker), "移除黑名单");
        View question = (View) Screens.dialog().findViewById(R.id.tv_text).getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) question.getBackground()).getColor()); // the window is see-through: the question shows on the dialog's own white
        Screens.tap(Screens.dialog(), "确定");
        Map<String, String> sent = Screens.sent(backend, "31092");
        assertEquals("8", sent.get("workerId"));
        assertEquals("p1", sent.get("pjId"));
    }

    /** 工地开放 at company level: below the list of projects, 选择项目 opens the project picker for site opening. */
    @Test
    public void siteOpenCompanyOverviewLeadsToChoosingAProject() throws Exception {
        backend.answer("30012", "{\"ret\":\"0\",\"object\":{\"hasOpenCount\":1,\"notOpenCount\":1},"
                + "\"list\":[{\"pjId\":\"p1\",\"projectName\":\"一号工地\",\"count\":2},{\"pjId\":\"p2\",\"projectName\":\"二号工地\",\"count\":0}]}");
        Activity overview = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SiteOpenCompanyActivity.class)
                .putExtra("itypeStr", ConstructionRequestType.SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT.strName()));
        Screens.awaitText(overview, "一号工地");
        Screens.tap(decor(overview), "选择项目");
        Activity choose = Screens.next(overview);
        assertTrue(choose instanceof ProjectRandomSelectActivity);
        assertEquals(PageEnum.PAGE_SITEOPEN.value(), choose.getIntent().getExtras().getInt("CONSTANT_TYPE"));
    }

    @Test
    public void siteOpenInvitationOpensItsPage() throws Exception {
        backend.answer("30001", "{\"ret\":\"0\",\"list\":[{\"openId\":\"o1\",\"title\":\"工地开放日\",\"openUrl\":\"http://open.example/o1\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InvitationListActivity.class));
        Screens.tap(decor(screen), "工地开放日");
        Activity page = Screens.next(screen);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://open.example/o1", ((WebViewData) page.getIntent().getSerializableExtra("WebViewData")).getUrl());
        assertEquals("p1", Screens.sent(backend, "30001").get("pjId"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void workerViolationsListTheirRecords() throws Exception {
        backend.answer("3071", "{\"ret\":\"0\",\"list\":[{\"vioId\":\"v1\",\"mid\":\"m1\",\"vioComment\":\"未戴安全帽\",\"vioPunish\":\"罚款50元\","
                + "\"workerList\":\"[{\\\"worker_Name\\\":\\\"张三\\\"}]\"},{\"vioId\":\"v2\",\"mid\":\"m2\",\"vioComment\":\"高空抛物\"}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WorkerBreakListActivity.class));
        Screens.await("both records", () -> Screens.texts(decor(screen)).contains("张三 | 未戴安全帽 | 罚款50元 | 删除")
                && Screens.texts(decor(screen)).contains("高空抛物"));
        assertEquals(1, Screens.texts(decor(screen)).split("删除", -1).length - 1);
        assertEquals("p1", Screens.sent(backend, "3071").get("pjId"));
    }

    @Test
    public void safetyStarsRankTheWorkers() throws Exception {
        backend.answer("4601", "{\"ret\":\"0\",\"list\":[{\"workerName\":\"王五\",\"groupName\":\"木工班\",\"ticketNumber\":5,\"isAssessmentQualification\":1},"
                + "{\"workerName\":\"李四\",\"groupName\":\"钢筋班\",\"ticketNumber\":3,\"isAssessmentQualification\":1}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BehavioralSumListActivity.class)
                .putExtra("status", BehavioralRecordData.enumStatusType.POSITIVE.value()));
        Screens.await("both workers", () -> Screens.texts(decor(screen)).contains("王五 | 木工班 | 5点券")
                && Screens.texts(decor(screen)).contains("李四 | 钢筋班 | 3点券"));
        assertEquals("", Screens.blankLines(Screens.view(screen, R.id.mRecyclerView), "王五"));
        assertEquals("p1", Screens.sent(backend, "4601").get("pjId"));
        backend.answer("4601", "{\"ret\":\"0\",\"list\":[{\"workerName\":\"王五\",\"groupName\":\"木工班\",\"unitName\":\"中建一局\",\"scoreNumber\":1,\"ticketNumber\":5},"
                + "{\"workerName\":\"王小二\",\"groupName\":\"钢筋班\",\"unitName\":\"中建二局\",\"scoreNumber\":2,\"ticketNumber\":12}]}");
        backend.answer("4602", "{\"ret\":\"0\",\"list\":[{\"groupName\":\"木工班\",\"unitName\":\"中建一局\",\"groupMan\":8,\"ticketMan\":3,\"scoreMan\":1,\"ticketPercent\":\"37.5\",\"scorePercent\":\"12.5\"},"
                + "{\"groupName\":\"木工二班\",\"unitName\":\"中建二局\",\"groupMan\":5,\"ticketMan\":1,\"scoreMan\":2,\"ticketPercent\":\"20\",\"scorePercent\":\"40\"}]}");
        Screens.tapIcon(decor(screen), R.id.topbanner_button_right);
        Activity search = Screens.next(screen);
        Screens.type(search, R.id.search_bar_btn_et_input, "王");
        Screens.tap(Screens.view(search, R.id.search_bar_btn_ib_search), "搜索");
        Screens.await("the first found worker", () -> Screens.texts(decor(search)).contains("王五 | 木工班 | 已扣1分 | 中建一局 | 5点券"));
        ViewGroup found = Screens.view(search, R.id.mRecyclerView);
        assertEquals("a worker row's blank lines", "", Screens.blankLines(found, "王五"));
        Screens.await("the second found worker", () -> Screens.texts(decor(search)).contains("王小二 | 钢筋班 | 已扣2分 | 中建二局 | 12点券"));
        assertEquals("a worker row's blank lines", "", Screens.blankLines(found, "王小二"));
        Screens.tap(decor(search), "按工人搜索");
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "按班组搜索");
        Screens.type(search, R.id.search_bar_btn_et_input, "木");
        Screens.tap(Screens.view(search, R.id.search_bar_btn_ib_search), "搜索");
        assertEquals("木", Screens.sent(backend, "4602").get("groupName"));
        Screens.await("the first found team", () -> Screens.texts(decor(search)).contains("木工班 | （中建一局） | 总人数  8"));
        assertFalse(Screens.texts(Screens.row(found, "木工班")), Screens.texts(Screens.row(found, "木工班")).contains("王"));
        assertEquals("a team row's blank lines", "", Screens.blankLines(found, "木工班"));
        Screens.await("the second found team", () -> Screens.texts(decor(search)).contains("木工二班 | （中建二局） | 总人数  5"));
        assertEquals("a team row's blank lines", "", Screens.blankLines(found, "木工二班"));
        assertFalse(Screens.texts(found), Screens.texts(found).contains("王"));
    }

    @Test
    public void visitorsShowTheirCountsAndRecentBookings() throws Exception {
        backend.answer("30009", "{\"ret\":\"0\",\"object\":{\"awaitingTrialCount\":2,\"appointmentCount\":5,\"comeToVisitCount\":9},"
                + "\"list\":[{\"name\":\"赵监理\",\"sex\":1,\"visitDate\":1765800000000},{\"name\":\"钱设计\",\"sex\":2,\"visitDate\":1765800000000}]}");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class));
        Screens.await("counts and bookings", () -> Screens.texts(decor(screen)).contains("2 | 待审预约 | 5 | 预约中 | 9 | 已到访")
                && Screens.texts(decor(screen)).contains("赵监理") && Screens.texts(decor(screen)).contains("钱设计"));
        assertEquals("p1", Screens.sent(backend, "30009").get("pjId"));
        Screens.tap(decor(screen), "预约中");
        Activity details = Screens.next(screen);
        assertTrue(details instanceof VisitorDetailsActivity);
        assertEquals(1, details.getIntent().getIntExtra("tabIndex", -1));
    }

    /** 访客管理, and the phone turns: the bookings show once, with no second list over the first. */
    @Test
    public void visitorsShowOnceAfterThePhoneTurns() throws Exception {
        backend.answer("30009", "{\"ret\":\"0\",\"object\":{\"awaitingTrialCount\":2,\"appointmentCount\":5,\"comeToVisitCount\":9},"
                + "\"list\":[{\"name\":\"赵监理\",\"sex\":1,\"visitDate\":1765800000000},{\"name\":\"钱设计\",\"sex\":2,\"visitDate\":1765800000000}]}");
        ActivityController<VisitorListActivity> turned = Robolectric.buildActivity(VisitorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class)).setup();
        Screens.awaitText(turned.get(), "钱设计");
        Screens.answersLand();
        Activity screen = turned.recreate().get();
        Screens.awaitText(screen, "钱设计");
        Screens.answersLand();
        String texts = Screens.texts(decor(screen));
        assertEquals(texts, texts.indexOf("赵监理"), texts.lastIndexOf("赵监理"));
    }

    @Test
    public void aVisitorIsVerifiedByPhoneAndConfirmed() throws Exception {
        SytevioApplication.permissionProject.add("p_VisitorManage_confirmation");
        SytevioApplication.permissionProject.add("p_VisitorManage_appoint_audit");
        backend.answer("30005", "{\"ret\":\"0\",\"object\":{\"visitorId\":\"v1\",\"name\":\"赵监理\",\"sex\":1,\"phone\":\"138****0002\","
                + "\"visitDate\":1765800000000,\"visitStatus\":2}}");
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VisitorListActivity.class));
        Screens.tapIcon(decor(list), R.id.ivVerification);
        Activity check = Screens.next(list);
        assertTrue(check instanceof VerificationActivity);
        Screens.type(check, R.id.etContent, "13800000002");
        Screens.tap(decor(check), "验证");
        assertEquals("13800000002", Screens.sent(backend, "30005").get("phone"));
        Activity visitor = Screens.next(check);
        Screens.await("the visitor", () -> Screens.texts(decor(visitor)).contains("姓名 | 赵监理 | 性别 | 男 | 手机号 | 138****0002"));
        Screens.tap(decor(visitor), "确认到访");
        assertEquals("v1", Screens.sent(backend, "30006").get("visitorId"));
        SytevioApplication.permissionProject.clear();
    }
}
