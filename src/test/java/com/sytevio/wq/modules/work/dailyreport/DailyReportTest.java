package com.sytevio.wq.modules.work.dailyreport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.wq.Screens;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;

/** 每日报告 (消息中心打开): 项目当日出勤等卡片。 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DailyReportTest {

    private BackendStandIn backend;

    @Before
    public void login() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", "p1");
        backend.answer("" + ConstructionRequestType.DAILY_PROJECT.order(),
                "{\"ret\":\"0\",\"object\":{\"managerNum\":12,\"workerNum\":37,\"attendanceRate\":88}}");
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Activity report(String time) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyReportProjectAcitivity.class);
        if (time != null) {
            intent.putExtra("CONSTANT_DATA", time);
        }
        Activity screen = Screens.start(intent);
        Screens.await("the attendance card", () -> Screens.texts(screen.getWindow().getDecorView()).contains("劳务出工(人)"));
        return screen;
    }

    @Test
    public void theReportOfTheMessagesDayShowsThatDaysAttendance() throws Exception {
        String texts = Screens.texts(report("1700000000000").getWindow().getDecorView());
        Map<String, String> sent = Screens.sent(backend, "" + ConstructionRequestType.DAILY_PROJECT.order());
        assertEquals("p1", sent.get("pjId"));
        assertEquals("1700000000000", sent.get("time"));
        assertEquals(texts, true, texts.contains("当日出勤") && texts.contains("37") && texts.contains("88"));
    }

    @Test
    public void withoutADayItIsTodaysReport() throws Exception {
        String texts = Screens.texts(report(null).getWindow().getDecorView());
        assertEquals(texts, true, texts.contains("今日出勤"));
    }

    @Test
    public void theCompanyReportOfTheMessagesDayShowsItsCards() throws Exception {
        backend.answer("" + ConstructionRequestType.DAILY_COMPANY.order(),
                "{\"ret\":\"0\",\"object\":{\"projectAllNum\":8,\"workerNum\":215,\"videoOnlineNum\":46,\"towerAlarmNum\":3}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyReportCoAcitivity.class);
        intent.putExtra("CONSTANT_DATA", "1700000000000");
        Activity screen = Screens.start(intent);
        Screens.await("the company cards", () -> Screens.texts(screen.getWindow().getDecorView()).contains("塔吊监控"));
        assertEquals("1700000000000", Screens.sent(backend, "" + ConstructionRequestType.DAILY_COMPANY.order()).get("time"));
        String texts = Screens.texts(screen.getWindow().getDecorView());
        assertEquals(texts, true, texts.contains("智慧工地项目") && texts.contains("当日考勤") && texts.contains("215")
                && texts.contains("46") && texts.contains("劳务出工率(%)"));
    }

    /** The phone is turned: the report shows once, with no second copy over the first. */
    @Test
    public void theReportShowsOnceAfterThePhoneTurns() throws Exception {
        ActivityController<DailyReportProjectAcitivity> turned = Robolectric.buildActivity(DailyReportProjectAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyReportProjectAcitivity.class)).setup();
        Screens.awaitText(turned.get(), "劳务出工(人)");
        Screens.answersLand();
        Activity screen = turned.recreate().get();
        Screens.awaitText(screen, "劳务出工(人)");
        Screens.answersLand();
        String texts = Screens.texts(screen.getWindow().getDecorView());
        assertEquals(texts, texts.indexOf("劳务出工(人)"), texts.lastIndexOf("劳务出工(人)"));
    }
}
