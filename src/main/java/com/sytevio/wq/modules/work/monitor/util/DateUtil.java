/*
 * Date helpers built on Calendar and SimpleDateFormat. They cover period bounds (a week runs
 * Monday to Sunday, a month from its first to its last day) and day, week, month and year
 * differences. They also parse and format dates, find the start or end of a day and convert to
 * AbsTime. Methods that shift a Calendar work on a clone, so the caller's object is left
 * unchanged. getDifferWeek is built on getDifferDay, and no state is kept between calls.
 */
package com.sytevio.wq.modules.work.monitor.util;

import com.sytevio.utils.L;
import com.sytevio.utils.TimeUtils;

import hik.common.isms.hpsclient.AbsTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public final static String HHMMSS = "HH:mm:ss";
    public final static String YYYYMMDD = "yyyy-MM-dd";
    public final static String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 取得指定日期所在周的第一天
     *
     * @param calendar 指定日期
     * @return 日期
     */
    public static Calendar getFirstDayOfWeek(Calendar calendar) {
        Calendar cal = null;
        try {
            cal = (Calendar) calendar.clone();
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 and mapping Sunday to 7
            // gives Monday=1 through Sunday=7. Example: Wednesday gives 3, and adding -2 days
            // lands on Monday.
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (day_of_week == 0) {
                day_of_week = 7;
            }
            cal.add(Calendar.DATE, -day_of_week + 1);
        } catch (Exception e) {
            // A null calendar makes clone throw; the exception is printed and null is returned.
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * 取得指定日期所在周的最后一天
     *
     * @param calendar 指定日期
     * @return 日期
     */
    public static Calendar getLastDayOfWeek(Calendar calendar) {
        Calendar cal = null;
        try {
            cal = (Calendar) calendar.clone();
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (day_of_week == 0) {
                day_of_week = 7;
            }
            // Uses the same Monday-based index; adding 7 minus the index reaches Sunday. Example:
            // Wednesday (3) moves forward 4 days.
            cal.add(Calendar.DATE, -day_of_week + 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * 取得指定日期所在月的第一天
     *
     * @param calendar 指定日期
     * @return 日期
     */
    public static Calendar getFirstDayOfMonth(Calendar calendar) {
        Calendar cal = null;
        try {
            cal = (Calendar) calendar.clone();
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * 取得指定日期所在月的最后一天
     *
     * @param calendar 指定日期
     * @return 日期
     */
    public static Calendar getLastDayOfMonth(Calendar calendar) {
        Calendar cal = null;
        try {
            cal = (Calendar) calendar.clone();
            // getActualMaximum gives the real length of that month, so February yields 28 or 29.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * 查询当前月有多少天
     *
     * @param cal 当前日历
     * @return 某月天数
     */
    public static int getCurrentMonthDay(Calendar cal) {
        Calendar monthCal = (Calendar) cal.clone();
        monthCal.set(Calendar.DAY_OF_MONTH, 1); // 日期置1
        // roll changes only DATE and wraps within the month. Going back one day from the 1st
        // therefore lands on the last day without changing the month.
        monthCal.roll(Calendar.DATE, -1); // 日期回滚一天，也就是最后一天
        int maxDate = monthCal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取两个时间的天数差
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 相差天数
     */
    public static int getDifferDay(Calendar startDate, Calendar endDate) {
        // Uses only the day-of-year and year fields and ignores time of day. Example: day 360 of a
        // 365-day year to day 5 of the next year gives 5 - 360 + 365 = 10.
        int day1 = startDate.get(Calendar.DAY_OF_YEAR);
        int day2 = endDate.get(Calendar.DAY_OF_YEAR);

        int year1 = startDate.get(Calendar.YEAR);
        int year2 = endDate.get(Calendar.YEAR);
        int diff;
        // 闰年的特殊处理
        if (year1 != year2) // 不同年
        {
            int timeDistance = 0;
            // Adds the full length of each year from the start year up to, but not including, the
            // end year. When the start year is later, the loop adds nothing and only the
            // day-of-year difference remains.
            for (int i = year1; i < year2; i++) {
                // 闰年
                if (((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)) {
                    timeDistance += 366;
                } else {
                    // 不是闰年
                    timeDistance += 365;
                }
            }
            diff = day2 - day1 + timeDistance;
        } else {
            diff = day2 - day1;
        }
        return diff;
    }

    /**
     * 获取两个时间的周数差
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 相差周数
     */
    public static int getDifferWeek(Calendar startDate, Calendar endDate) {
        int days = getDifferDay(startDate, endDate);
        // Integer division truncates toward zero: 13 days gives 1 week and -3 days gives 0.
        return days / 7;
    }

    /**
     * 计算两个时间差，返回的是相差的月份
     */
    public static int getDifferMonth(Date fromDate, Date toDate) {
        Calendar fromDateCal = Calendar.getInstance();
        Calendar toDateCal = Calendar.getInstance();
        fromDateCal.setTime(fromDate);
        toDateCal.setTime(toDate);
        int fromYear = fromDateCal.get(Calendar.YEAR);
        int toYear = toDateCal.get(Calendar.YEAR);
        int diff;
        if (fromYear == toYear) {
            // Only the month fields are compared, not days, so the last day of one month to the
            // first of the next counts as 1.
            diff = toDateCal.get(Calendar.MONTH) - fromDateCal.get(Calendar.MONTH);
        } else {
            //两个年之间的月份
            int fromMonth = 12 - (fromDateCal.get(Calendar.MONTH) + 1);
            int toMonth = toDateCal.get(Calendar.MONTH) + 1;
            diff = (toYear - fromYear - 1) * 12 + fromMonth + toMonth;
        }
        return diff;
    }

    /**
     * 获取日期与日期之间的年
     */
    public static int getDifferYear(Calendar startDate, Calendar endDate) {
        int year1 = startDate.get(Calendar.YEAR);
        int year2 = endDate.get(Calendar.YEAR);
        return year2 - year1;
    }

    /**
     * 格式化日期
     */
    public static String dateFormat(Calendar cal, String format) {
        // A new formatter is built on each call and uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(cal.getTime());
    }

    /**
     * 解析日期，失败时返回当前时间
     *
     * @param time   时间字符串
     * @param format 时间格式
     */
    public static Date getDateFormat(String time, String format) {
        Date date;
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);
            date = df.parse(time);
        } catch (Exception e) {
            // Any failure, including a null or malformed string or pattern, falls back to the
            // current time instead of throwing.
            date = new Date();
        }
        return date;
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param time 毫秒级别
     */
    public static String stampToDate(long time, SimpleDateFormat simpleDateFormat) {
        String res;
        // DateFormat.format accepts a Number and treats it as epoch milliseconds.
        res = simpleDateFormat.format(time);
        return res;
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param time 毫秒级别
     */
    public static String stampToString(long time, String format) {
        SimpleDateFormat sdf = TimeUtils.getFormatter(format);
        String dt = sdf.format(new Date(time));
        return dt;
    }

    /**
     * 格式化日期
     */
    public static String dateFormat(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dt = sdf.format(date);
        return dt;
    }

    /**
     * 获取今天的 00:00:00
     */
    public static Calendar getDefaultStartCalendar() {
        Calendar currentCalendar = Calendar.getInstance();
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        currentCalendar.set(year, month, day, 0, 0, 0);
        // set(year, month, day, h, m, s) keeps the milliseconds of the current time, so they are
        // cleared here.
        currentCalendar.set(Calendar.MILLISECOND, 0);
        return currentCalendar;
    }

    /**
     * 得到当天结束时间
     */
    public static long getCurDayEndTime(long time) {
        long rstTime = time;
        // Zero or negative input is logged and returned unchanged.
        if (0 >= time) {
            L.e("getCurDayEndTime : The long time < 0");
        } else {
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTimeInMillis(time);

            // endCalendar starts at now, but every field down to milliseconds is overwritten. The
            // result is 23:59:59.999 of the input's day in the default time zone.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.YEAR, curCalendar.get(Calendar.YEAR));
            endCalendar.set(Calendar.MONTH, curCalendar.get(Calendar.MONTH));
            endCalendar.set(Calendar.DAY_OF_MONTH, curCalendar.get(Calendar.DAY_OF_MONTH));
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);
            endCalendar.set(Calendar.MILLISECOND, 999);
            rstTime = endCalendar.getTimeInMillis();
        }
        return rstTime;
    }

    /**
     * 把Calendar 时间转换为ABS时间
     */
    public static AbsTime calendarToABS(Calendar calenderTime) {
        AbsTime startTimeST = null;
        if (calenderTime == null) {
            L.e("calendarToABS：The calender time is null");
        } else {
            startTimeST = new AbsTime();
            startTimeST.setYear(calenderTime.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so 1 is added. Milliseconds are not carried over, and
            // a null input is logged and returns null.
            startTimeST.setMonth(calenderTime.get(Calendar.MONTH) + 1);
            startTimeST.setDay(calenderTime.get(Calendar.DATE));
            startTimeST.setHour(calenderTime.get(Calendar.HOUR_OF_DAY));
            startTimeST.setMinute(calenderTime.get(Calendar.MINUTE));
            startTimeST.setSecond(calenderTime.get(Calendar.SECOND));
        }
        return startTimeST;
    }
}
