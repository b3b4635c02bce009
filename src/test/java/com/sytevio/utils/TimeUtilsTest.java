package com.sytevio.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilsTest {

    private static long at(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance(TimeUtils.getDefaultTimeZone());
        c.clear();
        c.set(y, m - 1, d, h, min);
        return c.getTimeInMillis();
    }

    @Test
    public void dayStartIsMidnight() {
        assertEquals(at(2020, 3, 8, 0, 0), TimeUtils.getTimesMorning(at(2020, 3, 8, 15, 30)));
        assertEquals("2020-03-08", TimeUtils.getDateYMDFromLong(at(2020, 3, 8, 15, 30)));
    }

    @Test
    public void yearIsShownOnlyForEarlierYears() {
        assertEquals("", TimeUtils.getDateYear(System.currentTimeMillis()));
        assertEquals("2015", TimeUtils.getDateYear(at(2015, 3, 8, 12, 0)));
    }

    @Test
    public void chineseShowByDay() {
        long now = System.currentTimeMillis();
        assertEquals(TimeUtils.getDateHM(now), TimeUtils.getChineseShow("" + now, true));
        long yesterdayNoon = TimeUtils.getTimesMorning() - 12 * 3600000L;
        assertEquals("昨天 12:00", TimeUtils.getChineseShow("" + yesterdayNoon, false));
        String old = "" + at(2015, 3, 8, 9, 5);
        assertEquals("2015年03月08日", TimeUtils.getChineseShow(old, false));
        assertEquals("2015年03月08日 09:05", TimeUtils.getChineseShow(old, true));
        assertEquals("", TimeUtils.getChineseShow("abc", true));
    }

    @Test
    public void millisecondStrings() {
        assertEquals("2015-03-08", TimeUtils.getTimeYMD("" + at(2015, 3, 8, 9, 5)));
        assertEquals("", TimeUtils.getTimeYMD("null"));
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getDisplayDateShow("" + (now - 30000)));
        assertEquals("5分钟前", TimeUtils.getDisplayDateShow("" + (now - 5 * 60000 - 1000)));
        assertEquals("2015-03-08", TimeUtils.getDisplayDateShow("" + at(2015, 3, 8, 9, 5)));
    }
}
