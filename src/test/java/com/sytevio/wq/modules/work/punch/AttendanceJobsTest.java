package com.sytevio.wq.modules.work.punch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.github.mikephil.charting.charts.PieChart;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.Screens;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.checkin.CheckNewActivity;
import com.sytevio.wq.modules.work.location.TrajectoryLocationActivity;
import com.sytevio.wq.modules.work.workattendance.project.AttendanceProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/**
 * 考勤: 打卡 (规则内直接打卡; 迟到、范围外先填说明), 外出签到, 轨迹, 项目考勤看板。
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
        Screens.editText(Screens.dialog()).setText("在分包工地");
        Screens.tap(Screens.dialog(), "打卡");
        Map<String, String> punch = Screens.sent(backend, "1903");
        assertEquals("13", punch.get("timeStatus"));
        assertEquals("在分包工地", punch.get("reason"));
    }

    @Test
    public void offSiteCheckInSendsPlaceAndServerTime() throws Exception {
        backend.answer("1550", "{\"ret\":\"0\",\"object\":\"1765800000000\"}");
        LocationClient.setRunLocation(new BDLocation(LAT, LON, "广东省", "深圳市"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckNewActivity.class);
        intent.putExtra("wantBack", false);
        intent.putExtra(SharedTitleActivity.KEY_COID, "c1");
        Activity screen = Screens.start(intent);
        Screens.await("the place", () -> Screens.texts(decor(screen)).contains("广东省深圳市南山区"));
        ((EditText) Screens.view(screen, R.id.editText)).setText("拜访甲方");
        Screens.tap(decor(screen), "完成");
        Screens.runStartedService();
        Map<String, String> checkIn = Screens.sent(backend, "1051");
        assertEquals("广东省深圳市南山区", checkIn.get("addr"));
        assertEquals("1765800000000", checkIn.get("signDate"));
        assertEquals("拜访甲方", checkIn.get("comm"));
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
}
