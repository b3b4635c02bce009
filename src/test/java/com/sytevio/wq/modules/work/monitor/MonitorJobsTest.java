package com.sytevio.wq.modules.work.monitor;

import static com.sytevio.wq.Screens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import cn.dorbetec.commonmodule.msgcenter.SyteVioActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.Screens;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.PlatformEnum;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvDeviceListActivity;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvRecorderActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceManageListActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMessageActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceMonitorActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceQueryActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceStatisticsActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftDeviceDetailActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.lift.LiftRecordActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCDeviceDetailActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoCatchActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoCenterActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoDetailActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoDeviceManageListActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoIscDetailActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoIscPlaybackActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorMainActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoMonitorProjectActivity;
import com.sytevio.wq.modules.work.monitor.ui.video.VideoPlaybackActivity;
import com.sytevio.wq.modules.work.monitor.ui.weather.WeatherActivity;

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
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/** 现场监控 (公司): 视频总览, 升降机与塔吊总览。现场监控 (项目): 视频、升降机/塔吊 (及设备登记)、环境 (及阈值设置)、气象, 各屏取本项目 (pjId) 的数据并显示。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MonitorJobsTest {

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

    private Activity open(Class<?> screen, int deviceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (deviceType > 0) {
            intent.putExtra("CONSTANT_TYPE", deviceType);
        }
        return Screens.start(intent);
    }

    /** Each sensor indicator of the detail shows its word on one line with the others, its circle in the colour given. */
    private static void showsIndicators(Activity detail, int[] ids, String[] words, int[] colours) {
        for (int i = 0; i < ids.length; i++) {
            TextView indicator = Screens.view(detail, ids[i]);
            assertEquals(words[i], indicator.getText().toString());
            assertTrue(words[i] + " is " + indicator.getWidth() + " px wide", indicator.isShown() && indicator.getWidth() > 0);
            assertEquals(Screens.view(detail, ids[0]).getTop(), indicator.getTop());
            assertEquals(words[i], detail.getResources().getColor(colours[i]), drawn(indicator).getPixel(indicator.getWidth() / 2, 3));
        }
    }

    /** The view as it draws itself. */
    private static Bitmap drawn(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void videoListsTheProjectCamerasAndOpensTheSnapshots() throws Exception {
        backend.answer("31039", "{\"ret\":\"0\",\"object\":{\"isAIProject\":true,\"deviceVideoVOS\":[{\"cameraName\":\"东门\",\"platformType\":\"1\","
                + "\"picUrl\":\"v/1.jpg\"},{\"cameraName\":\"塔吊\",\"platformType\":\"1\"}]}}"); // 塔吊 has no snapshot: an offline-style tile
        backend.answer("31037", "{\"ret\":\"0\",\"object\":{\"list\":{\"total\":2,\"lastPage\":true,\"dataList\":["
                + "{\"time\":1765800000000,\"picUrl\":\"p/1.jpg\"},{\"time\":1765803600000,\"picUrl\":\"p/2.jpg\"}]}}}");
        Activity screen = open(VideoMonitorProjectActivity.class, 0);
        awaitText(screen, "[主]视频监控-东门");
        awaitText(screen, "视频监控-塔吊");
        assertEquals("p1", Screens.sent(backend, "31039").get("pjId"));
        RecyclerView cameras = Screens.view(screen, R.id.recyclerview);
        assertEquals("", Screens.blankLines(cameras, "[主]视频监控-东门") + Screens.blankLines(cameras, "视频监控-塔吊"));
        Screens.tap(screen.getWindow().getDecorView(), "当前未发生异常");
        Activity snapshots = Screens.next(screen);
        assertTrue(snapshots instanceof VideoCatchActivity);
        awaitText(snapshots, "本月未戴安全帽抓拍2次");
        assertEquals("", Screens.blankLines(Screens.view(snapshots, R.id.recyclerview), "未戴安全帽抓拍"));
        Screens.tap(snapshots.getWindow().getDecorView(), "未戴安全帽抓拍");
        assertEquals("p/1.jpg", shadowOf(snapshots).getNextStartedActivity().getStringArrayListExtra(PictureUtil.KEY_PATHS).get(0));
    }

    /**
     * The project's two cameras of that platform listed, the first tapped: its live view, with the
     * controller that turns the device as the system does once 全屏 has asked for it.
     */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> liveView(String platform) throws Exception {
        backend.answer("31039", "{\"ret\":\"0\",\"object\":{\"deviceVideoVOS\":[{\"cameraName\":\"东门\",\"platformType\":\"" + platform
                + "\",\"cameraUuid\":\"cam1\",\"deviceVideoUuid\":\"dv1\",\"cameraType\":1},{\"cameraName\":\"塔吊\",\"platformType\":\""
                + platform + "\",\"cameraUuid\":\"cam2\",\"deviceVideoUuid\":\"dv2\",\"cameraType\":1}]}}");
        Activity list = open(VideoMonitorProjectActivity.class, 0);
        Screens.tap(list.getWindow().getDecorView(), "[主]视频监控-东门");
        final Intent[] live = new Intent[1];
        Screens.await("the live view", () -> (live[0] = shadowOf(list).getNextStartedActivity()) != null);
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(live[0].getComponent().getClassName()), live[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** 全屏 asks for landscape; the system turns the device; the full-screen icon there asks for portrait again. */
    private static void fullScreenToggles(ActivityController<Activity> live, View fullScreen, int fullScreenThere) throws Exception {
        if (fullScreen instanceof TextView) {
            Screens.tap(live.get().getWindow().getDecorView(), "全屏");
        } else {
            Screens.tapIcon(live.get().getWindow().getDecorView(), fullScreen.getId());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        live.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        if (fullScreenThere == 0) {
            Screens.tap(live.get().getWindow().getDecorView(), "全屏");
        } else {
            Screens.tapIcon(live.get().getWindow().getDecorView(), fullScreenThere);
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.get().getRequestedOrientation());
    }

    /** An 8700 camera: logged in to its platform, live; 回放 opens its playback, 截图 is tried (no picture here), 抓拍记录 and 全屏. */
    @Test
    public void aCamerasLiveViewLeadsToPlaybackSnapshotRecordsAndFullScreen() throws Exception {
        backend.answer("31040", "{\"ret\":\"0\",\"object\":{\"host\":\"https://vms.example\",\"userName\":\"site\",\"password\":\"pw\"}}");
        backend.answer("31041", "{\"ret\":\"0\",\"object\":\"<camera sysCode=\\\"sc1\\\"/>\"}");
        ActivityController<Activity> live = liveView(PlatformEnum.PLATFORM_8700.getType());
        View screen = live.get().getWindow().getDecorView();
        assertTrue(live.get() instanceof VideoDetailActivity);
        assertEquals("cam1", Screens.sent(backend, "31041").get("deviceVideoUuid"));
        Screens.await("the stream", () -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.tap(screen, "回放");
        Activity playback = Screens.next(live.get());
        assertTrue(playback instanceof VideoPlaybackActivity);
        assertEquals("sc1", ((SubResourceNodeBean) playback.getIntent().getSerializableExtra("CONSTANT_DATA")).getSysCode());
        Screens.tap(screen, "截图");
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());
        Screens.tap(screen, "抓拍记录");
        Activity records = Screens.next(live.get());
        assertTrue(records instanceof VideoCatchActivity);
        assertEquals("dv1", records.getIntent().getStringExtra("CONSTANT_ID"));
        fullScreenToggles(live, live.get().findViewById(R.id.imFullScreen), 0);
    }

    /** An 8700 camera's live view left and come back to twice: its stream keeps one thread, not one more at each return. */
    @Test
    public void aCamerasLiveViewComeBackToKeepsOneStreamThread() throws Exception {
        backend.answer("31040", "{\"ret\":\"0\",\"object\":{\"host\":\"https://vms.example\",\"userName\":\"site\",\"password\":\"pw\"}}");
        backend.answer("31041", "{\"ret\":\"0\",\"object\":\"<camera sysCode=\\\"sc1\\\"/>\"}");
        long before = streamThreads();
        ActivityController<Activity> live = liveView(PlatformEnum.PLATFORM_8700.getType());
        Screens.await("the stream", () -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        live.pause().resume();
        live.pause().resume();
        Screens.await("one stream thread", () -> streamThreads() == before + 1);
    }

    /** The live threads that a live view started for its streams. */
    private static long streamThreads() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(VideoDetailActivity.class.getName() + "$"))).count();
    }

    /** An ISC camera: its preview address fetched, live; 回放 opens its playback, 截图 is tried, and 全屏. */
    @Test
    public void anIscCamerasLiveViewLeadsToPlaybackSnapshotAndFullScreen() throws Exception {
        backend.answer("31041", "{\"ret\":\"0\",\"object\":{\"previewParam\":\"rtsp://vms.example/cam1\"}}");
        ActivityController<Activity> live = liveView(PlatformEnum.PLATFORM_ISC.getType());
        View screen = live.get().getWindow().getDecorView();
        assertTrue(live.get() instanceof VideoIscDetailActivity);
        Screens.tap(screen, "回放");
        Activity playback = Screens.next(live.get());
        assertTrue(playback instanceof VideoIscPlaybackActivity);
        assertEquals("dv1", playback.getIntent().getStringExtra("CONSTANT_DATA"));
        Screens.tap(screen, "截图");
        assertEquals("没有视频在播放", ShadowToast.getTextOfLatestToast());
        fullScreenToggles(live, live.get().findViewById(R.id.imFullScreen), R.id.imFullScreenH);
    }

    /** 视频监控的设置: 本项目的探头与监控中心平台, 点平台打开其设置; 其配置标段监控区域点开一期, 两个标段都在列表内; 点开一标段, 其区域行无空行, 监控中心UUID 显示在窗口内。 */
    @Test
    public void videoSettingsListTheCamerasAndOpenTheCentre() throws Exception {
        SytevioApplication.permissionProject.add("p_VideoMonitor_maintain");
        backend.answer("31035", "{\"ret\":\"0\",\"object\":{\"bind\":true,\"platformId\":\"pf1\",\"platformName\":\"海康中心\",\"unitUuid\":\"u1\","
                + "\"devices\":[{\"cameraName\":\"东门\",\"deviceVideoUuid\":\"c1\"},{\"cameraName\":\"塔吊\",\"deviceVideoUuid\":\"c2\"}]}}");
        Activity screen = open(VideoMonitorProjectActivity.class, 0);
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity settings = Screens.next(screen);
        assertTrue(settings instanceof VideoDeviceManageListActivity);
        awaitText(settings, "视频监控-东门");
        awaitText(settings, "视频监控-塔吊");
        assertEquals("", Screens.blankLines(Screens.view(settings, R.id.recyclerview), "视频监控-东门"));
        Screens.tap(settings.getWindow().getDecorView(), "海康中心");
        Activity centre = Screens.next(settings);
        assertTrue(centre instanceof VideoCenterActivity);
        assertEquals("pf1", centre.getIntent().getStringExtra("CONSTANT_ID"));
        backend.answer("3044", "{\"ret\":\"0\",\"list\":[{\"stageId\":\"s1\",\"stageName\":\"一期\",\"projectSectionList\":["
                + "{\"sectionId\":\"11\",\"sectionName\":\"一标段\"},{\"sectionId\":\"12\",\"sectionName\":\"二标段\"}]}]}");
        backend.answer("31031", "{\"ret\":\"0\",\"list\":[{\"sectionId\":\"11\",\"regionList\":[{\"regionName\":\"东区\",\"unitUuid\":\"r1\"},{\"regionName\":\"西区\",\"unitUuid\":\"r2\"}]}]}");
        Screens.tap(centre.getWindow().getDecorView(), "配置标段监控区域");
        Activity areas = Screens.next(centre);
        Screens.tap(areas.getWindow().getDecorView(), "一期");
        ViewGroup list = Screens.view(areas, R.id.recyclerview);
        for (String section : new String[] {"一标段", "二标段"}) {
            Screens.wholeRow(list, section);
        }
        Screens.tap(areas.getWindow().getDecorView(), "一标段");
        awaitText(areas, "东区 | 西区");
        assertEquals("", Screens.blankLines(list, "东区"));
        View uuid = Screens.row((ViewGroup) list.getParent(), "监控中心UUID:"); // the label beside the list, not a row's tvTitle
        Rect seen = new Rect();
        assertTrue("the 监控中心UUID label is " + uuid.getHeight() + " px high", uuid.isShown() && uuid.getHeight() > 0 && uuid.getGlobalVisibleRect(seen) && !seen.isEmpty());
        SytevioApplication.permissionProject.clear();
    }

    /** 视频监控的设置, 项目未关联平台: 说明与其图示, 及关联监控平台。 */
    @Test
    public void videoSettingsOfAProjectWithNoPlatformShowItsNotice() throws Exception {
        SytevioApplication.permissionProject.add("p_VideoMonitor_maintain");
        backend.answer("31035", "{\"ret\":\"0\",\"object\":{\"bind\":false}}");
        Activity screen = open(VideoMonitorProjectActivity.class, 0);
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity settings = Screens.next(screen);
        awaitText(settings, "当前项目未关联监控平台，无法查看视频监控 | 关联监控平台");
        assertTrue(Screens.view(settings, R.id.imIcon).isShown());
        SytevioApplication.permissionProject.clear();
    }

    /** 消息页的升降机监控提醒: 按日分组的报警, 点一条记为已读并打开该设备的记录。 */
    @Test
    public void liftAlarmMessageListsTheAlarmsByDay() throws Exception {
        TalkListData alarm = new TalkListData();
        alarm.setBusiness_type(ConstructionMsgBusinessType.LIFT_MONITOR.value());
        alarm.setBusiness_id("l1");
        alarm.setTitle("升降机监控");
        alarm.setContent("1号梯 超载");
        alarm.setTime("1765800000000");
        alarm.setPjId("p1");
        alarm.setLevel(MsgListLevelType.ONE.value());
        TalkListUtil.getInstance().upadteTalkList(alarm);
        backend.answer("31044", "{\"ret\":\"0\",\"list\":[{\"dataId\":\"x1\",\"referId\":\"d1\",\"deviceName\":\"1号梯\",\"alarmCount\":\"2\","
                + "\"alarmType\":1,\"isRead\":0,\"deviceTime\":1765800000000},{\"dataId\":\"x2\",\"referId\":\"d2\",\"deviceName\":\"2号梯\","
                + "\"alarmCount\":\"1\",\"alarmType\":1,\"isRead\":1,\"deviceTime\":1765800600000}]}");
        Activity messages = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(messages.getWindow().getDecorView(), "升降机监控提醒");
        Activity screen = Screens.next(messages);
        assertTrue(screen instanceof DeviceMessageActivity);
        awaitText(screen, "1号梯 | 2 | ");
        awaitText(screen, "2号梯");
        assertEquals("", Screens.blankLines(Screens.view(screen, R.id.recyclerview), "2号梯"));
        assertEquals(String.valueOf(DeviceEnum.LIFT.value()), Screens.sent(backend, "31044").get("deviceType"));
        Screens.tap(screen.getWindow().getDecorView(), "2号梯");
        assertEquals("x2", Screens.sent(backend, "31045").get("dataId"));
        Activity records = Screens.next(screen);
        assertTrue(records instanceof LiftRecordActivity);
        assertEquals("d2", records.getIntent().getStringExtra("CONSTANT_ID"));
    }

    /** The day's lifts; a lift tapped: its detail shows the sensors, the overloaded one red (even with later load warnings), the tilting one orange. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void liftShowsTodaysLoadOrNoWork() throws Exception {
        backend.answer("31008", "{\"ret\":\"0\",\"object\":{\"dataList\":[{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\"},"
                + "{\"deviceId\":\"d2\",\"deviceName\":\"2号梯\",\"maxPeople\":9,\"maxWeight\":1.5}],"
                + "\"realTimeData\":[{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\",\"status\":1}]}}");
        Activity screen = open(DeviceMonitorActivity.class, DeviceEnum.LIFT.value());
        awaitText(screen, "今日无工作记录");
        awaitText(screen, "最大载重:1.5t 最多载人:9人");
        assertEquals("p1", Screens.sent(backend, "31008").get("pjId"));
        backend.answer("31009", "{\"ret\":\"0\",\"object\":{\"leftBaseData\":{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\"},\"statusData\":["
                + "{\"cage\":\"left\",\"alarmKeyInt\":\"1\",\"alarmlevel\":\"1\",\"load\":\"2.1\",\"startTime\":\"1765800000000\"},"
                + "{\"cage\":\"right\",\"alarmKeyInt\":\"1\",\"alarmlevel\":\"0\",\"load\":\"1.9\",\"startTime\":\"1765800300000\"},"
                + "{\"cage\":\"right\",\"alarmKeyInt\":\"1\",\"alarmlevel\":\"0\",\"load\":\"1.95\",\"startTime\":\"1765800400000\"},"
                + "{\"cage\":\"right\",\"alarmKeyInt\":\"32\",\"alarmlevel\":\"0\",\"angle\":\"3\",\"startTime\":\"1765800600000\"}]}}");
        backend.answer("31025", "{\"ret\":\"0\",\"list\":[{\"LoadValue\":\"1.8\",\"NumberOfPeople\":3,\"PercentRate\":\"90\",\"Angle\":\"0.5\",\"yj\":\"1\",\"bj\":\"\","
                + "\"RunStarTime\":1765800000000,\"RunEndTime\":1765800300000},{\"LoadValue\":\"0.6\",\"NumberOfPeople\":16,\"PercentRate\":\"30\",\"Angle\":\"0.2\","
                + "\"yj\":\"2\",\"bj\":\"\",\"RunStarTime\":1765800600000,\"RunEndTime\":1765800900000}]}");
        Screens.tap(screen.getWindow().getDecorView(), "1号梯");
        Activity detail = Screens.next(screen);
        assertTrue(detail instanceof LiftDeviceDetailActivity);
        awaitText(detail, "左笼载重(t) 2.1");
        showsIndicators(detail, new int[]{R.id.tvWeight, R.id.tvNumber, R.id.tvLocation, R.id.tvTilt}, new String[]{"载重", "载人", "限位", "倾斜"},
                new int[]{R.color.color_e60d15, R.color.color_a5cb5c, R.color.color_a5cb5c, R.color.color_f5853d});
        awaitText(detail, "3人 | 1.8");
        View weight = Screens.row(Screens.view(detail, R.id.recyclerview), "1.8").findViewById(R.id.cvWeight);
        assertTrue("cvWeight is " + weight.getWidth() + "x" + weight.getHeight() + " px", weight.getWidth() > 0 && weight.getHeight() > 0);
        assertEquals(detail.getResources().getColor(R.color.color_f5853d), drawn(weight).getPixel(weight.getWidth() / 2, weight.getHeight() / 2));
        TextView people = Screens.row(Screens.view(detail, R.id.recyclerview), "0.6").findViewById(R.id.cvPeople);
        assertEquals("16人", people.getText().toString());
        assertTrue("16人 is " + people.getPaint().measureText("16人") + " px wide on a " + people.getWidth() + "x" + people.getHeight() + " px disc",
                people.getPaint().measureText("16人") <= Math.min(people.getWidth(), people.getHeight()));
    }

    /** The day's lifts; 更多 opens the overall analysis, whose day view shows the average people per lift as the server gives it. */
    @Test
    public void liftOverallAnalysisShowsTheAveragePeoplePerLift() throws Exception {
        backend.answer("31008", "{\"ret\":\"0\",\"object\":{\"dataList\":[{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\"},"
                + "{\"deviceId\":\"d2\",\"deviceName\":\"2号梯\"}],\"realTimeData\":[]}}");
        Activity screen = open(DeviceMonitorActivity.class, DeviceEnum.LIFT.value());
        awaitText(screen, "2号梯");
        backend.answer("31011", "{\"ret\":\"0\",\"object\":{\"updateTime\":1765800000000,\"analyzeData\":{\"alarmcount\":\"3\",\"dailyAvgAlarm\":\"1.5\","
                + "\"dailyAvgManned\":2.5,\"peoplecount\":5},\"dailyAvgAlarm\":[{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\",\"dailyAvgAlarm\":2},"
                + "{\"deviceId\":\"d2\",\"deviceName\":\"2号梯\",\"dailyAvgAlarm\":1}],\"dailyAvgManned\":[{\"deviceId\":\"d1\",\"deviceName\":\"1号梯\","
                + "\"dailyAvgManned\":3},{\"deviceId\":\"d2\",\"deviceName\":\"2号梯\",\"dailyAvgManned\":2}]}}");
        Screens.tap(screen.getWindow().getDecorView(), "更多");
        Activity records = Screens.next(screen);
        assertTrue(records instanceof LiftRecordActivity);
        awaitText(records, "报警1.5 次/台");
        awaitText(records, "平均单台单次载人2.5 人");
    }

    /** The day's lifts; a crane tapped: its detail shows the sensors, overloaded red, wind orange, the others green. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void towerCraneShowsTodaysLifts() throws Exception {
        backend.answer("31019", "{\"ret\":\"0\",\"object\":{\"liveData\":[{\"referId\":\"t1\",\"deviceName\":\"1号塔吊\",\"status\":1}],"
                + "\"workData\":[{\"referId\":\"t1\",\"deviceName\":\"1号塔吊\",\"maxLoad\":2.5,\"maxPercent\":60,\"avgLoad\":1.2}]}}");
        Activity screen = open(DeviceMonitorActivity.class, DeviceEnum.TOWERCRANE.value());
        awaitText(screen, "最大吊重:2.5t,力矩百分比:60.0%, 次均吊重:1.2t");
        assertEquals("塔吊运行状态", ((TextView) Screens.view(screen, R.id.tvName)).getText().toString());
        backend.answer("31023", "{\"ret\":\"0\",\"object\":{\"deviceId\":\"t1\",\"liveData\":{\"deviceName\":\"1号塔吊\",\"status\":1,"
                + "\"loadStatus\":2,\"windspeedStatus\":1},\"alarmDetailData\":[{\"belong\":\"吊重\",\"alarmValue\":\"2.8t\",\"startTime\":1765800000000},"
                + "{\"belong\":\"风速\",\"alarmValue\":\"9m/s\",\"startTime\":1765800600000}]}}");
        Screens.tap(screen.getWindow().getDecorView(), "1号塔吊");
        Activity detail = Screens.next(screen);
        assertTrue(detail instanceof TCDeviceDetailActivity);
        awaitText(detail, "风速:9m/s");
        int green = R.color.color_a5cb5c;
        showsIndicators(detail, new int[]{R.id.tvWeight, R.id.tvCrash, R.id.tvLocation, R.id.tvLimit, R.id.tvSpeed, R.id.tvTilt},
                new String[]{"吊重", "防碰撞", "限位", "限行区", "风速", "倾斜"},
                new int[]{R.color.color_e60d15, green, green, green, R.color.color_f5853d, green});
    }

    /**
     * 北区 and 南区 in their threshold colours; 南区's 详情 opens its records, whose day charts show their titles over their units and a coloured
     * key for each series, and on a phone scroll up by finger until the last chart shows whole.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void environmentColoursReadingsByThreshold() throws Exception {
        backend.answer("31001", "{\"ret\":\"0\",\"object\":{\"groupParams\":{\"NOISEWARN\":60,\"NOISEALARM\":80,\"WINDWARN\":5,\"WINDALARM\":8,"
                + "\"TEPWARN\":35,\"TEPALARM\":40},\"dustData\":[{\"referId\":\"e1\",\"location\":\"北区\",\"noise\":80,\"windSpeed\":5,\"temperature\":20},"
                + "{\"referId\":\"e2\",\"location\":\"南区\",\"noise\":50}]}}");
        Activity screen = open(EnvProjectActivity.class, 0);
        awaitText(screen, "北区");
        awaitText(screen, "南区");
        TextView noise = Screens.view(screen, R.id.tvNoise);
        TextView wind = Screens.view(screen, R.id.tvWindSpeed);
        TextView temperature = Screens.view(screen, R.id.tvHumidity);
        assertEquals("80.0dB", noise.getText().toString());
        assertTrue("alarm, warn and normal colours differ", noise.getCurrentTextColor() != wind.getCurrentTextColor()
                && wind.getCurrentTextColor() != temperature.getCurrentTextColor()
                && noise.getCurrentTextColor() != temperature.getCurrentTextColor());
        assertEquals("p1", Screens.sent(backend, "31001").get("pjId"));
        backend.answer("31003", "{\"ret\":\"0\",\"object\":{\"updateTime\":1765800000000,\"tspavg\":35,\"noiseavg\":55,\"dust\":{"
                + "\"tsp\":[{\"time\":\"08:00\",\"value\":30},{\"time\":\"09:00\",\"value\":40}],\"pmTen\":[{\"time\":\"08:00\",\"value\":20}],"
                + "\"pmTwoPointFive\":[{\"time\":\"08:00\",\"value\":12}]},\"noise\":[{\"time\":\"08:00\",\"value\":55}],"
                + "\"temp\":[{\"time\":\"08:00\",\"value\":18}],\"windspeed\":[{\"time\":\"08:00\",\"value\":3}],\"totalDate\":{},\"stageData\":[]}}");
        Screens.tap(Screens.row(Screens.view(screen, R.id.recyclerview), "南区"), "详情");
        Activity records = Screens.next(screen);
        assertTrue(records instanceof EnvRecorderActivity);
        assertEquals("e2", records.getIntent().getStringExtra("CONSTANT_ID"));
        awaitText(records, "扬尘 TSP(35.0)");
        View day = Screens.row((ViewGroup) Screens.view(records, R.id.viewpager), "扬尘 TSP(35.0)");
        ViewGroup dust = day.findViewById(R.id.lineChart1);
        View title = dust.findViewById(R.id.tvTitle);
        View chart = dust.findViewById(R.id.chart);
        for (int id : new int[]{R.id.tvLeftUnit, R.id.tvRightUnit}) {
            View unit = dust.findViewById(id);
            assertTrue("a unit starts at " + unit.getTop() + " px, under a title ending at " + title.getBottom(),
                    unit.getTop() >= title.getBottom() && chart.getTop() >= unit.getBottom());
        }
        ViewGroup legend = dust.findViewById(R.id.llContainer);
        assertTrue("the legend starts at " + legend.getTop() + " px, in the chart ending at " + chart.getBottom(), legend.getTop() >= chart.getBottom());
        int[] colours = {R.color.color_33cadb, R.color.color_5fbbf2, R.color.color_48dba4};
        assertEquals(colours.length, legend.getChildCount());
        for (int i = 0; i < colours.length; i++) {
            View icon = legend.getChildAt(i).findViewById(R.id.icon);
            assertTrue("key " + i + " is " + icon.getWidth() + "x" + icon.getHeight() + " px", icon.getWidth() > 0 && icon.getHeight() > 0);
            assertEquals(records.getResources().getColor(colours[i]), drawn(icon).getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        for (int i = 0; i < 10 && day.canScrollVertically(1); i++) {
            Screens.drag(day, -0.2f);
        }
        View windChart = day.findViewById(R.id.lineChart4);
        int[] at = new int[2];
        windChart.getLocationInWindow(at);
        int window = records.getWindow().getDecorView().getHeight();
        View windLine = windChart.findViewById(R.id.chart);
        assertTrue("风速 is " + windChart.getHeight() + " px high, its chart " + windLine.getHeight() + " px of " + chart.getHeight() + " ending at "
                        + windLine.getBottom() + ", at " + at[1] + " px in a " + window + " px window",
                windLine.getHeight() == chart.getHeight() && windLine.getBottom() <= windChart.getHeight() && at[1] >= 0 && at[1] + windChart.getHeight() <= window);
    }

    @Test
    public void weatherShowsTheForecast() throws Exception {
        backend.answer("31013", "{\"ret\":\"0\",\"object\":{\"date\":\"12-15\",\"weeks\":[\"周二\",\"周三\",\"周四\",\"周五\"],\"noise\":\"52dB\","
                + "\"weather\":{\"city\":\"深圳\",\"temperature\":\"12~20\",\"currentTemp\":\"18\",\"firstTemp\":\"13~21\",\"img\":1,\"ws\":\"3级\"}}}");
        Activity screen = open(WeatherActivity.class, 0);
        awaitText(screen, "深圳\n12-15 周二\n12~20");
        awaitText(screen, "风速 3级");
        awaitText(screen, "噪声 52dB");
        awaitText(screen, "13°C\n21°C");
        awaitText(screen, "周三");
        assertEquals("p1", Screens.sent(backend, "31013").get("pjId"));
    }

    @Test
    public void environmentDevicesListAndThresholdsAreSaved() throws Exception {
        SytevioApplication.permissionProject.add("p_EnvMonitor_maintain");
        backend.answer("31002", "{\"ret\":\"0\",\"list\":[{\"location\":\"北区\",\"supply\":\"绿测\",\"deviceSn\":\"A1\",\"isonline\":1},"
                + "{\"location\":\"南区\",\"supply\":\"绿测\",\"deviceSn\":\"A2\",\"isonline\":0}]}");
        backend.answer("31004", "{\"ret\":\"0\",\"object\":{\"PMTWOPOINTFIVEWARN\":\"75\",\"PMTWOPOINTFIVEALARM\":\"115\",\"PMTENWARN\":\"150\","
                + "\"PMTENALARM\":\"250\",\"TSPWARN\":\"200\",\"TSPALARM\":\"300\",\"TEPWARN\":\"35\",\"TEPALARM\":\"40\",\"NOISEWARN\":\"60\","
                + "\"NOISEDAYALARM\":\"70\",\"NOISENIGHTALARM\":\"65\",\"WINDWARN\":\"5\",\"WINDALARM\":\"8\"}}");
        Activity screen = open(EnvProjectActivity.class, 0);
        Screens.tapIcon(screen.getWindow().getDecorView(), R.id.topbanner_button_right);
        Activity settings = Screens.next(screen);
        assertTrue(settings instanceof EnvDeviceListActivity);
        awaitText(settings, "北区 | 厂商:绿测 SN码：A1 | 在线");
        awaitText(settings, "南区 | 厂商:绿测 SN码：A2 | 离线");
        Screens.await("the thresholds", () -> "60".equals(((TextView) settings.findViewById(R.id.etNoiseWarn)).getText().toString()));
        Screens.tap(settings.getWindow().getDecorView(), "阈值设置");
        Screens.type(settings, R.id.etPmTwoPointFiveWarn, "80");
        Screens.type(settings, R.id.etWindSpeedAlarm, "10");
        Screens.tap(settings.getWindow().getDecorView(), "保存");
        String sent = Screens.sent(backend, "31005").get("groupParams");
        assertTrue(sent, sent.contains("\"NOISEWARN\"") && sent.contains("\"65\""));
        assertTrue(sent, sent.contains("{\"groupParamCode\":\"PMTWOPOINTFIVEWARN\",\"groupParamValue\":\"80\"}")
                && sent.contains("{\"groupParamCode\":\"WINDALARM\",\"groupParamValue\":\"10\"}"));
        Screens.await("the screen closed", settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        SytevioApplication.permissionProject.clear();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void videoCompanyOverviewListsTheProjectsCameras() throws Exception {
        backend.answer("31047", "{\"ret\":\"0\",\"object\":{\"projectMonitorRate\":80,\"deviceVideoNum\":10,\"onlineDeviceVideoNum\":8,"
                + "\"deviceVideoVOS\":[{\"projectName\":\"一号工地\"},{\"projectName\":\"二号工地\"}]}}");
        Activity screen = open(VideoMonitorMainActivity.class, 0);
        awaitText(screen, "一号工地");
        awaitText(screen, "二号工地");
        Screens.tap(screen.getWindow().getDecorView(), "查看具体项目");
        assertTrue(Screens.next(screen) instanceof cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity);
    }

    /** 升降机 (公司): 全不在线项目 opens the offline ones; 今日报警 → 查看详情 lists the projects, a row in no local district with no blank line. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void liftCompanyOverviewCountsProjectsAndOpensTheOffline() throws Exception {
        backend.answer("31007", "{\"ret\":\"0\",\"object\":{\"monitorNum\":3,\"notMonitorNum\":1,\"noElevator\":2,\"allOnlineMonitorNum\":2,"
                + "\"partOnlineMonitorNum\":0,\"allOfflineMonitorNum\":1,\"alarmInfo\":{\"alarmcount\":4,\"overweightcount\":4}}}");
        Activity screen = open(LiftMainActivity.class, 0);
        awaitText(screen, "监控实施情况 | 无监控项目");
        awaitText(screen, "有监控项目 | 3");
        awaitText(screen, "无升降机项目 | 2");
        Screens.tap(screen.getWindow().getDecorView(), "全不在线项目");
        Activity list = Screens.next(screen);
        assertTrue(list instanceof cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew);
        assertEquals("升降机监控全离线", list.getIntent().getStringExtra("title"));
        for (String[] p : new String[][]{{"p7", "凤凰城"}, {"p8", "海湾城"}}) { // in no local district
            WorkerProject project = new WorkerProject();
            project.setPjId(p[0]);
            project.setTitle(p[1]);
            project.setPrinName("张工");
            SytevioApplication.getInstance().getDbUtil().save(project);
        }
        backend.answer("31024", "{\"ret\":\"0\",\"list\":[{\"projectId\":\"p7\",\"value\":\"3\"},{\"projectId\":\"p8\",\"value\":\"1\"}]}");
        Screens.tap(screen.getWindow().getDecorView(), "查看详情");
        Activity alarms = Screens.next(screen);
        RecyclerView rows = Screens.view(alarms, R.id.recyclerview);
        Screens.await("the projects", () -> Screens.texts(rows).contains("海湾城"));
        assertEquals("", Screens.blankLines(rows, "凤凰城") + Screens.blankLines(rows, "海湾城"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void craneCompanyOverviewCountsProjectsAndOpensTodaysAlarms() throws Exception {
        backend.answer("31018", "{\"ret\":\"0\",\"object\":{\"hasMonitorCount\":5,\"noMonitorCount\":3,\"noTowercraneCount\":2,\"allOnlineCount\":4,"
                + "\"todayAlarmData\":{\"alarmcount\":2,\"windcount\":2},\"workTimeData\":{\"avgWorkTime\":6,\"maxWorkTime\":9,\"minWorkTime\":2}}}");
        Activity screen = open(TCMainActivity.class, 0);
        awaitText(screen, "有监控项目 | 5");
        awaitText(screen, "无塔吊项目 | 2");
        awaitText(screen, "风速 | 2");
        Screens.tap(screen.getWindow().getDecorView(), "查看详情");
        assertTrue(Screens.next(screen) instanceof DeviceStatisticsActivity);
    }

    @Test
    public void liftRegistrySplitsPresentAndLeftDevices() throws Exception {
        backend.answer("31014", "{\"ret\":\"0\",\"list\":[{\"id\":\"d1\",\"deviceName\":\"1号梯\",\"status\":1},"
                + "{\"id\":\"d2\",\"deviceName\":\"2号梯\",\"status\":2,\"enterTime\":1760000000000,\"exitTime\":1765800000000}]}");
        Activity screen = open(DeviceManageListActivity.class, DeviceEnum.LIFT.value());
        awaitText(screen, "在场设备 | 1号梯 | 已离场设备 | 2号梯 | 在场时间：");
        assertEquals(String.valueOf(DeviceEnum.LIFT.value()), Screens.sent(backend, "31014").get("deviceType"));
        backend.answer("31015", "{\"ret\":\"0\",\"object\":{\"code\":\"SJJ-01\",\"deviceName\":\"1号梯\",\"isSelf\":0,\"status\":1}}");
        Screens.tap(screen.getWindow().getDecorView(), "1号梯");
        Activity device = Screens.next(screen);
        assertTrue(device instanceof DeviceQueryActivity);
        assertEquals("d1", device.getIntent().getStringExtra("CONSTANT_ID"));
        awaitText(device, "自编号 | SJJ-01");
        assertEquals("", ((TextView) Screens.view(device, R.id.tvDate)).getText().toString());
    }

    /** 消息页的视频监控: 按日分组的抓拍; 点日期行不打开什么, 点一条打开其照片。 */
    @Test
    public void videoAlarmMessageListsTheSnapshotsByDay() throws Exception {
        TalkListData alarm = new TalkListData();
        alarm.setBusiness_type(ConstructionMsgBusinessType.VIDEO_MONITOR.value());
        alarm.setBusiness_id("v1");
        alarm.setTitle("视频监控");
        alarm.setContent("东门 未戴安全帽");
        alarm.setTime("1765800000000");
        alarm.setPjId("p1");
        alarm.setLevel(MsgListLevelType.ONE.value());
        TalkListUtil.getInstance().upadteTalkList(alarm);
        backend.answer("31046", "{\"ret\":\"0\",\"object\":{\"list\":{\"total\":2,\"lastPage\":true,\"dataList\":["
                + "{\"time\":1765800000000,\"typeName\":\"未戴安全帽\",\"picUrl\":\"p/1.jpg\"},{\"time\":1765800600000,\"typeName\":\"明火\",\"picUrl\":\"p/2.jpg\"}]}}}");
        Activity messages = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SyteVioActivity.class));
        Screens.tap(messages.getWindow().getDecorView(), "视频监控");
        Activity screen = Screens.next(messages);
        awaitText(screen, "明火抓拍");
        Screens.tap(screen.getWindow().getDecorView(), TimeUtils.getDateMDChineseFromLong(1765800000000L));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        Screens.tap(screen.getWindow().getDecorView(), "明火抓拍");
        assertEquals("p/2.jpg", shadowOf(screen).getNextStartedActivity().getStringArrayListExtra(PictureUtil.KEY_PATHS).get(0));
    }

    /** A camera seeing fire, then an offline one: the project's video screen reports the alarm, not the offline camera. */
    @Test
    public void videoReportsAFireAheadOfAnOfflineCamera() throws Exception {
        backend.answer("31039", "{\"ret\":\"0\",\"object\":{\"deviceVideoVOS\":[{\"cameraName\":\"东门\",\"platformType\":\"1\",\"exceptionType\":102,"
                + "\"picUrl\":\"v/1.jpg\"},{\"cameraName\":\"塔吊\",\"platformType\":\"1\",\"exceptionType\":107}]}}");
        Activity screen = open(VideoMonitorProjectActivity.class, 0);
        awaitText(screen, "视频监控-塔吊");
        assertEquals("监控报警", ((TextView) Screens.view(screen, R.id.tvDesc)).getText().toString());
    }

    /** A device of the registry saved as it was loaded: its stage and section go with it. */
    @Test
    public void liftRegistrySavesADeviceWithItsSection() throws Exception {
        backend.answer("31014", "{\"ret\":\"0\",\"list\":[{\"id\":\"d1\",\"deviceName\":\"1号梯\",\"status\":1},{\"id\":\"d2\",\"deviceName\":\"2号梯\",\"status\":1}]}");
        backend.answer("3044", "{\"ret\":\"0\",\"list\":[{\"stageId\":\"s1\",\"stageName\":\"一期\",\"projectSectionList\":["
                + "{\"sectionId\":\"11\",\"sectionName\":\"一标段\"},{\"sectionId\":\"12\",\"sectionName\":\"二标段\"}]}]}");
        backend.answer("31015", "{\"ret\":\"0\",\"object\":{\"code\":\"SJJ-01\",\"deviceName\":\"1号梯\",\"isSelf\":0,\"status\":1,"
                + "\"stageId\":\"s1\",\"sectionId\":\"12\"}}");
        Activity screen = open(DeviceManageListActivity.class, DeviceEnum.LIFT.value());
        awaitText(screen, "1号梯");
        Screens.tap(screen.getWindow().getDecorView(), "1号梯");
        Activity device = Screens.next(screen);
        Screens.sent(backend, "3044");
        awaitText(device, "二标段");
        Screens.tap(device.getWindow().getDecorView(), "保存");
        Screens.runStartedService();
        Map<String, String> saved = Screens.sent(backend, "31016");
        assertEquals("s1", saved.get("stageId"));
        assertEquals("12", saved.get("sectionId"));
    }
}
