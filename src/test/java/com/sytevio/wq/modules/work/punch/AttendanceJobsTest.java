package com.sytevio.wq.modules.work.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;

import com.baidu.location.BDLocation;
import com.github.mikephil.charting.charts.PieChart;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.checkin.CheckNewActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.location.TrajectoryLocationActivity;
import com.sytevio.wq.modules.work.workattendance.AttendanceActivity;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;
import com.sytevio.wq.modules.work.workattendance.project.LaborAttendanceRateActivity;
import com.sytevio.wq.modules.work.workattendance.project.LaborPeopleServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import standin.BackendStandIn;

/**
 * 考勤: 打卡 (规则内直接打卡; 迟到、范围外先填说明), 打卡排行, 管理 (考勤设置), 外出签到, 轨迹, 项目考勤看板 (出勤率详情、按工种出工)。
 * 位置是定位的替身 (LocationClient.setRunLocation)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AttendanceJobsTest {

    private static final double LAT = 22.5;
    private static final double LON = 114.0;
    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", null);
        GeoCoder.setRunAddress("广东省", "深圳市", "南山区");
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

    private Activity open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        return Screens.start(intent);
    }

    private View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Today's rule 09:00-18:00 at (LAT, LON) within 300 m; the server clock at minute of the day; the phone at (lat, LON). */
    private Activity punchScreen(int minute, double lat) {
        long time = TimeUtils.getTimesMorning(System.currentTimeMillis()) + minute * 60000L;
        backend.answer("1550", "{\"ret\":\"0\",\"object\":\"" + time + "\"}");
        backend.answer("1909", "{\"ret\":\"0\",\"object\":{\"ruId\":\"r1\"}}");
        backend.answer("2126", "{\"ret\":\"0\",\"object\":{\"rId\":\"r1\",\"rName\":\"总部考勤\",\"onTime\":\"09:00\",\"offTime\":\"18:00\","
                + "\"pointx\":" + LAT + ",\"pointy\":" + LON + ",\"deviation\":300}}");
        LocationClient.setRunLocation(new BDLocation(lat, LON, "广东省", "深圳市"));
        return open(PunchActivity.class);
    }

    @Test
    public void clockInOnTimeAtThePlace() throws Exception {
        Activity screen = punchScreen(8 * 60 + 30, LAT);
        Screens.tap(decor(screen), "上班打卡");
        Map<String, String> punch = Screens.sent(backend, "1903");
        assertEquals("1", punch.get("attendType"));
        assertEquals("r1", punch.get("ruleId"));
        assertEquals("-1", punch.get("timeStatus"));
        assertEquals(String.valueOf(LAT), punch.get("px"));
    }

    @Test
    public void lateOrAwayClockInAsksForTheReason() throws Exception {
        Activity screen = punchScreen(9 * 60 + 30, LAT);
        Screens.tap(decor(screen), "上班打卡");
        Screens.await("the reason dialog", () -> Screens.texts(Screens.dialog()).contains("迟到说明"));
        Screens.tap(Screens.dialog(), "打卡");
        assertEquals("11", Screens.sent(backend, "1903").get("timeStatus"));

        backend.clear();
        screen = punchScreen(8 * 60, LAT + 0.01);
        Screens.tap(decor(screen), "上班打卡");
        Screens.await("the reason dialog", () -> Screens.texts(Screens.dialog()).contains("范围外说明"));
        Screens.type(Screens.dialog(), "在分包工地");
        Screens.tap(Screens.dialog(), "打卡");
        Map<String, String> punch = Screens.sent(backend, "1903");
        assertEquals("13", punch.get("timeStatus"));
        assertEquals("在分包工地", punch.get("reason"));
    }

    @Test
    public void offSiteCheckInSendsPlaceAndServerTime() throws Exception {
        backend.answer("1900", "{\"ret\":\"0\",\"object\":\"1\"}"); // a new phone
        Activity punch = punchScreen(8 * 60, LAT);
        Screens.answersLand();
        backend.answer("1550", "{\"ret\":\"0\",\"object\":\"1765800000000\"}");
        Screens.tap(decor(punch), "外出签到");
        Activity screen = Screens.next(punch);
        assertTrue(screen instanceof CheckNewActivity);
        // 检测到您更换了手机 → 确定 → the camera: its photo is the device photo
        Activity confirm = Screens.next(screen);
        Screens.awaitText(confirm, "检测到您更换了手机, 本次需要拍照确认本人操作");
        Screens.tap(decor(confirm), "确定");
        Intent camera = shadowOf(confirm).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("the app's own provider", "content://com.sytevio.wq.fileprovider", photo.getScheme() + "://" + photo.getAuthority());
        try (OutputStream out = confirm.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(screen).receiveResult(confirm.getIntent(), Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        Screens.fileOnServer(backend, "u1");
        Screens.await("the place", () -> Screens.texts(decor(screen)).contains("广东省深圳市南山区"));
        Screens.type(screen, R.id.editText, "拜访甲方");
        Screens.tap(decor(screen), "完成");
        Screens.runStartedService();
        Map<String, String> checkIn = Screens.sent(backend, "1051");
        assertEquals("广东省深圳市南山区", checkIn.get("addr"));
        assertEquals("1765800000000", checkIn.get("signDate"));
        assertEquals("拜访甲方", checkIn.get("comm"));
        assertEquals("the device photo, as on the server", "u1", checkIn.get("sFilesUrls"));
        assertEquals("the photo the camera wrote", "5289df737df57326fcdd22597afb1fac", Screens.sent(backend, "5000").get("fileMd5"));
    }

    /** 打卡 → 外出签到 → 照片 "+" → 相机里取消: 签到页仍开着, 写下的说明还在。 */
    @Test
    public void aCancelledPhotoKeepsTheCheckInForm() throws Exception {
        backend.answer("1900", "{\"ret\":\"0\",\"object\":\"0\"}"); // the usual phone
        Activity punch = punchScreen(8 * 60, LAT);
        Screens.answersLand();
        Screens.tap(decor(punch), "外出签到");
        Activity screen = Screens.next(punch);
        Screens.type(screen, R.id.editText, "拜访甲方");
        Screens.tapIcon((GridView) ((ViewGroup) Screens.view(screen, R.id.llPicture)).getChildAt(0), 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse("the check-in form closed", screen.isFinishing());
        Screens.awaitText(screen, "拜访甲方");
    }

    /** 打卡 by an employee whom the phone still holds as attendance admin, while the server now answers no: 管理 goes. */
    @Test
    public void anAdminNoMoreLosesTheManageButton() throws Exception {
        Screens.loggedIn("m1", "c1", "1", null); // an employee
        WPf.getInstance().put("is_punch_admin", WorkEnum.PunchAdminEnum.YES.value(), true); // an earlier answer
        PunchPeopleUtil.setPunchAdmin(null);
        backend.answer("2139", "{\"ret\":\"0\",\"object\":{\"ret\":1}}");
        Activity punch = punchScreen(8 * 60, LAT);
        Screens.sent(backend, "2139");
        Screens.await("管理 gone", () -> !Screens.texts(decor(punch)).contains("管理"));
    }

    @Test
    public void theRankingShowsWhoClockedInFirst() throws Exception {
        Screens.colleague("20001", "c1", "王五");
        Screens.colleague("20002", "c1", "李四");
        long morning = TimeUtils.getTimesMorning(System.currentTimeMillis());
        backend.answer("1902", "{\"ret\":\"0\",\"list\":[{\"mid\":\"20001\",\"gmtOn\":\"" + (morning + (7 * 60 + 40) * 60000L) + "\"},"
                + "{\"mid\":\"20002\",\"gmtOn\":\"" + (morning + (8 * 60 + 5) * 60000L) + "\"}]}");
        Activity punch = punchScreen(8 * 60 + 30, LAT);
        Screens.tapIcon(decor(punch), R.id.iv_paihang);
        Activity rank = Screens.next(punch);
        assertTrue(rank instanceof PunchRankActivity);
        Screens.await("both members", () -> Screens.texts(decor(rank)).contains("王五 | 第1名 | 07:40 | 李四 | 第2名 | 08:05"));
        assertEquals(String.valueOf(morning), Screens.sent(backend, "1902").get("date"));
    }

    @Test
    public void trackListsTodaysPlaces() throws Exception {
        backend.answer("2300", "{\"ret\":\"0\",\"list\":[{\"time\":1765800000000,\"addr\":\"工地东门\"}]}");
        Activity screen = open(TrajectoryLocationActivity.class);
        Screens.await("the place", () -> Screens.texts(decor(screen)).contains("工地东门"));
        assertEquals(String.valueOf(TimeUtils.getDayStart()), Screens.sent(backend, "2300").get("date"));
    }

    @Test
    public void projectDashboardCountsAndRate() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("31100", "{\"ret\":\"0\",\"object\":{\"attendances\":12,\"finishAttendances\":3,\"unAttendances\":4}}");
        backend.answer("31102", "{\"ret\":\"0\",\"object\":{\"attendances\":8,\"unAttendances\":2}}");
        Activity screen = open(AttendanceProjectActivity.class);
        Screens.await("the counts", () -> Screens.texts(decor(screen)).contains("12 | 3 | 4"));
        PieChart pie = Screens.view(screen, R.id.pc_Attendance).findViewById(R.id.pChart);
        Screens.await("the rate", () -> "80%".equals(String.valueOf(pie.getCenterText())));
        assertEquals("p1", Screens.sent(backend, "31102").get("pjId"));
    }

    @Test
    public void labourRateOpensFromTheAttendancePie() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("31102", "{\"ret\":\"0\",\"object\":{\"attendances\":8,\"unAttendances\":2}}");
        backend.answer("31132", "{\"ret\":\"0\",\"list\":[{\"unitName\":\"鸿达劳务\",\"attendancePercent\":\"80%\",\"cooperatorId\":\"lc1\"},"
                + "{\"unitName\":\"建安劳务\",\"attendancePercent\":\"60%\",\"cooperatorId\":\"lc2\"}]}");
        Activity screen = open(AttendanceProjectActivity.class);
        Screens.await("the rate pie", () -> Screens.texts(decor(screen)).contains("劳务出勤率 | 查看详情"));
        Screens.tap(decor(screen), "查看详情");
        Activity rate = Screens.next(screen);
        assertTrue(rate instanceof LaborAttendanceRateActivity);
        Screens.await("both companies", () -> Screens.texts(decor(rate)).contains("鸿达劳务 | 80%")
                && Screens.texts(decor(rate)).contains("建安劳务 | 60%"));
        View title = ((View) Screens.view(rate, R.id.recyclerview).getParent()).findViewById(R.id.tvtitle_a);
        assertEquals("出勤率(%)", ((TextView) title).getText().toString());
        assertTrue("the title's height", title.getHeight() > 0);
        assertEquals("p1", Screens.sent(backend, "31132").get("pjId"));
    }

    @Test
    public void workOutPieOpensTheCountsByTrade() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("31106", "{\"ret\":\"0\",\"list\":[{\"professionName\":\"木工\",\"attendances\":\"8\",\"total\":\"20\",\"professionId\":\"1\"},"
                + "{\"professionName\":\"钢筋工\",\"attendances\":\"5\",\"total\":\"6\",\"professionId\":\"2\"}]}");
        Activity screen = open(AttendanceProjectActivity.class);
        Screens.tap(decor(screen), "劳务人员出工");
        Activity counts = Screens.next(screen);
        assertTrue(counts instanceof LaborPeopleServiceActivity);
        Screens.await("both trades", () -> Screens.texts(decor(counts)).contains("木工 | 8/20 | 钢筋工 | 5/6"));
        assertEquals("p1", Screens.sent(backend, "31106").get("pjId"));
        backend.answer("31107", "{\"ret\":\"0\",\"list\":[{\"name\":\"张三\",\"workerId\":1,\"onTime\":1765800000000},"
                + "{\"name\":\"李四\",\"workerId\":2,\"onTime\":1765800000000}]}");
        Screens.tap(decor(counts), "木工");
        Activity trade = Screens.next(counts);
        Screens.await("both carpenters", () -> Screens.texts(decor(trade)).contains("木工组 | 张三")
                && Screens.texts(decor(trade)).contains("李四"));
        assertEquals("1", Screens.sent(backend, "31107").get("professionId"));
    }

    /** 劳务人员出工 → 按班组: a company tapped while another's teams are on their way, each opens under its own row. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void eachCompanyOpensToItsOwnTeams() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("31108", "{\"ret\":\"0\",\"list\":[{\"unitName\":\"鸿达劳务\",\"attendances\":8,\"total\":20,\"cooperatorId\":\"lc1\"},"
                + "{\"unitName\":\"建安劳务\",\"attendances\":5,\"total\":6,\"cooperatorId\":\"lc2\"}]}");
        backend.answer("31111", "{\"ret\":\"0\",\"list\":[{\"groupName\":\"木工班\",\"attendances\":3,\"total\":5,\"groupId\":\"g1\"},"
                + "{\"groupName\":\"钢筋班\",\"attendances\":2,\"total\":4,\"groupId\":\"g2\"}]}");
        Activity screen = open(AttendanceProjectActivity.class);
        Screens.tap(decor(screen), "劳务人员出工");
        Activity counts = Screens.next(screen);
        Screens.tap(decor(counts), "按班组");
        Screens.await("both companies", () -> Screens.texts(decor(counts)).contains("鸿达劳务 | 8/20 | 建安劳务 | 5/6"));
        CompletableFuture<Void> teams = backend.hold("31111");
        Screens.tap(decor(counts), "鸿达劳务");
        Screens.sent(backend, "31111");
        Screens.tap(decor(counts), "建安劳务");
        Screens.await("both requests", () -> backend.requests().stream().filter(r -> "31111".equals(r.fields.get("itype"))).count() == 2);
        teams.complete(null);
        Screens.awaitText(counts, "鸿达劳务 | 8/20 | 木工班 | 3/5 | 钢筋班 | 2/4 | 建安劳务 | 5/6 | 木工班 | 3/5 | 钢筋班 | 2/4");
    }

    /** 考勤 → 企业考勤 → 未到场人员 → 全部区域: 区域选择 lists each region with its count; 全选 ticks both; a touch on 全选's box unticks both, on 北区's ticks it: 确定 sends 北区. */
    @Test
    public void companyDashboardPicksTheAbsentsRegions() throws Exception {
        backend.answer("31122", "{\"ret\":\"0\",\"object\":{\"onLineNum\":\"5\",\"outPresentNum\":\"3\",\"outLineNum\":\"1\"}}");
        backend.answer("31125", "{\"ret\":\"0\",\"list\":[{\"departmentId\":\"1\",\"departmentName\":\"北区\",\"outPresentNum\":2,\"humanWorkerVoList\":[]},"
                + "{\"departmentId\":\"2\",\"departmentName\":\"南区\",\"outPresentNum\":1,\"humanWorkerVoList\":[]}]}");
        Activity attendance = open(AttendanceActivity.class);
        Screens.tap(decor(attendance), "企业考勤");
        Activity dashboard = Screens.next(attendance);
        Screens.tap(decor(dashboard), "未到场人员");
        Activity absent = Screens.next(dashboard);
        Screens.tap(decor(absent), "全部区域(3)");
        Intent pick = shadowOf(absent).getNextStartedActivityForResult().intent;
        Activity regions = Screens.start(pick);
        Screens.awaitText(regions, "北区 | 2 | 南区 | 1");
        Screens.tap(decor(regions), "全选");
        ViewGroup rows = Screens.view(regions, R.id.xrRegionSelection);
        for (String region : new String[]{"北区", "南区"}) {
            assertTrue(region, ((CheckBox) Screens.row(rows, region).findViewById(R.id.cbRegion)).isChecked());
        }
        // a touch on 全选's box, then on 北区's, counts as one on its line
        Screens.touch(Screens.view(regions, R.id.cbChoose));
        Screens.touch(Screens.row(rows, "北区").findViewById(R.id.cbRegion));
        Screens.tap(decor(regions), "确定");
        backend.clear();
        shadowOf(absent).receiveResult(pick, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("1,", Screens.sent(backend, "31125").get("departmentIds"));
    }

    /** 管理人员出勤情况: a 未进场 row holds no empty line; a person's month names its two totals. */
    @Test
    public void managersAttendanceOpensAPersonsMonth() throws Exception {
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("31104", "{\"ret\":\"0\",\"object\":{\"partA\":[{\"name\":\"张工\",\"positionName\":\"项目经理\",\"onTime\":0,\"offTime\":0,\"manId\":1},"
                + "{\"name\":\"李工\",\"positionName\":\"技术负责人\",\"onTime\":1765800000000,\"offTime\":0,\"manId\":2}],\"supervision\":[],\"construction\":[]}}");
        Activity screen = open(AttendanceProjectActivity.class);
        Screens.tap(decor(screen), "管理人员出勤情况");
        Activity managers = Screens.next(screen);
        Screens.awaitText(managers, "李工");
        ViewGroup rows = Screens.view(managers, R.id.rv_Notreached);
        assertEquals("", Screens.blankLines(rows, "张工") + Screens.blankLines(rows, "李工"));
        backend.answer("31105", "{\"ret\":\"0\",\"object\":{\"info\":{\"total\":2,\"averageTime\":\"8.5\"},\"list\":["
                + "{\"recordDate\":1765800000000,\"onTime\":1765800000000,\"offTime\":1765830000000,\"timeCount\":\"8\"},"
                + "{\"recordDate\":1765886400000,\"onTime\":1765886400000,\"offTime\":1765918800000,\"timeCount\":\"9\"}]}}");
        Screens.tap(decor(managers), "张工");
        Activity month = Screens.next(managers);
        Screens.awaitText(month, "累计出勤（天）： | 2 | 平均在线时长（h）： | 8.5");
        assertEquals("1", Screens.sent(backend, "31105").get("manId"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void adminSettingsSendTheChoices() throws Exception {
        backend.answer("2124", "{\"ret\":\"0\",\"list\":[{\"rId\":\"r1\",\"rName\":\"总部考勤\",\"onTime\":\"09:00\",\"offTime\":\"18:00\"},"
                + "{\"rId\":\"r2\",\"rName\":\"工地考勤\",\"onTime\":\"07:00\",\"offTime\":\"17:00\"}]}");
        backend.answer("1056", "{\"ret\":\"0\",\"object\":{\"isPublic\":1}}");
        Activity punch = punchScreen(8 * 60, LAT);
        Screens.tap(decor(punch), "管理");
        Activity settings = Screens.next(punch);
        Screens.await("the rules", () -> Screens.texts(decor(settings)).contains("总部考勤 | 09:00-18:00 | 工地考勤 | 07:00-17:00"));
        ListView rules = Screens.view(settings, R.id.lvSearch);
        for (int i = rules.getHeaderViewsCount(); i < rules.getChildCount(); i++) {
            assertEquals("a rule's blank lines", "", Screens.blankLines((ViewGroup) rules.getChildAt(i)));
        }
        Screens.sent(backend, "1056");
        Screens.tap(decor(settings), "公开签到记录");
        assertEquals("2", Screens.sent(backend, "1057").get("isPublic"));
        Screens.tap(decor(settings), "自动定位");
        assertEquals("1", Screens.sent(backend, "1933").get("aOpen"));

        Screens.tap(decor(settings), "添加不参与自动定位人员");
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        ContactIntentData picked = new ContactIntentData();
        for (String mid : new String[]{"20001", "20002"}) {
            Screens.colleague(mid, "c1", null);
            picked.addContact(mid);
        }
        ContactApplicationLogic.getInstance().setmAtData(picked);
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("20001,20002", Screens.sent(backend, "1934").get("mids"));

        Screens.longPress(decor(settings), "工地考勤");
        Activity holidays = Screens.next(settings);
        assertTrue(holidays instanceof HolidaysActivity);
        assertEquals("r2", ((HolidaysActivity) holidays).punchRule.getRuleId());
        Screens.tap(decor(settings), "考勤管理员");
        Activity admin = Screens.next(settings);
        assertTrue(admin instanceof PunchAdaminFilterActivity);
        assertEquals("", Screens.blankLines((ViewGroup) Screens.view(admin, R.id.llAdmin).getParent()));
    }

    /**
     * 管理 → 工地考勤 → 考勤地点 → "+": the place where the user stands, taken as it is, is listed by what 位置信息 shows for it:
     * its position where the reverse geocode finds nothing, else the address it found; 保存 sends both with the rule.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aPunchPlaceIsAddedWhereTheUserStands() throws Exception {
        backend.answer("2124", "{\"ret\":\"0\",\"list\":[{\"rId\":\"r1\",\"rName\":\"总部考勤\",\"onTime\":\"09:00\",\"offTime\":\"18:00\"},"
                + "{\"rId\":\"r2\",\"rName\":\"工地考勤\",\"onTime\":\"07:00\",\"offTime\":\"17:00\"}]}");
        Activity punch = punchScreen(8 * 60, LAT);
        Screens.tap(decor(punch), "管理");
        Activity settings = Screens.next(punch);
        Screens.tap(decor(settings), "工地考勤");
        Activity rule = Screens.next(settings);
        Screens.tap(decor(rule), "考勤地点：0个");
        Activity places = Screens.next(rule);
        GeoCoder.setRunAddress(null, null, null);
        addThePlaceWhereTheUserStands(places, LAT + ", " + LON);
        GeoCoder.setRunAddress("广东省", "深圳市", "南山区");
        addThePlaceWhereTheUserStands(places, "广东省深圳市南山区");
        Screens.tapIcon(decor(places), R.id.topbanner_button_left);
        shadowOf(rule).receiveResult(places.getIntent(), shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        Screens.tap(decor(rule), "保存");
        String locus = Screens.sent(backend, "2122").get("locusList");
        assertTrue(locus, locus.contains("\"addrStr\":\"" + LAT + ", " + LON + "\"") && locus.contains("\"addrStr\":\"广东省深圳市南山区\"")
                && locus.contains("\"latitude\":" + LAT));
    }

    /** 考勤地点 → "+" → 位置信息 shows where the user stands as {@code shown} → 确定: 考勤地点 lists it so. */
    private void addThePlaceWhereTheUserStands(Activity places, String shown) throws Exception {
        Screens.tapIcon(decor(places), R.id.topbanner_button_right);
        ActivityController<LocationActivity> opened = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(places).getNextStartedActivityForResult().intent);
        shadowOf(opened.get()).setCallingActivity(places.getComponentName()); // as startActivityForResult tells it
        Activity here = opened.setup().get();
        Screens.awaitText(here, shown);
        Screens.tap(decor(here), "确定");
        shadowOf(places).receiveResult(here.getIntent(), shadowOf(here).getResultCode(), shadowOf(here).getResultIntent());
        Screens.awaitText(places, shown);
    }
}
