package com.sytevio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化与计算，时间值为毫秒（字符串形式的也是毫秒数）
 */
public class TimeUtils {

    public static Locale getDefaultLocale() {
        return Locale.CHINA;
    }

    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }

    public static SimpleDateFormat getFormatter(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, getDefaultLocale());
        sdf.setTimeZone(getDefaultTimeZone());
        return sdf;
    }

    public static String getDateFromFormat(String format, long time) {
        return getFormatter(format).format(new Date(time));
    }

    /** 毫秒字符串按格式输出，非数字时返回 "" */
    private static String format(String format, String time) {
        try {
            return getDateFromFormat(format, Long.parseLong(time.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    private static Calendar calendar() {
        return Calendar.getInstance(getDefaultTimeZone(), getDefaultLocale());
    }

    // ---- 当前时间 ----

    public static long getTimeLong() {
        return System.currentTimeMillis();
    }

    public static String getLongTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTime() {
        return getTime(new Date());
    }

    public static int getCurYear() {
        return calendar().get(Calendar.YEAR);
    }

    public static int getCurMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    /** 今天，yyyy-MM-dd */
    public static String getDate() {
        return getFormatter("yyyy-MM-dd").format(new Date());
    }

    /** 当前时分，HH:mm */
    public static String getTimeHS() {
        return getFormatter("HH:mm").format(new Date());
    }

    /** 文件名用的时间，yyyyMMddHHmmss */
    public static String getFileSaveTime() {
        return getFormatter("yyyyMMddHHmmss").format(new Date());
    }

    public static String getelDate() {
        return getelDate(new Date());
    }

    /** 2016年03月08日 星期二 */
    public static String getelDate(Date date) {
        return getFormatter("yyyy年MM月dd日 EEEE").format(date);
    }

    // ---- 起始时刻 ----

    /** 当天 0 点 */
    public static long getTimesMorning(long time) {
        Calendar cal = calendar();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getTimesMorning() {
        return getTimesMorning(System.currentTimeMillis());
    }

    public static long getDayStart() {
        return getTimesMorning();
    }

    public static long getYMDTimeLong() {
        return getTimesMorning();
    }

    /** 本月 1 日 0 点 */
    public static long getTimeMonthBegin() {
        Calendar cal = calendar();
        cal.setTimeInMillis(getTimesMorning());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /** 今年 1 月 1 日 0 点 */
    public static long getYearStart() {
        Calendar cal = calendar();
        cal.setTimeInMillis(getTimeMonthBegin());
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        return cal.getTimeInMillis();
    }

    // ---- 毫秒数格式化 ----

    public static String getDateYMDFromLong(long time) {
        return getDateFromFormat("yyyy-MM-dd", time);
    }

    public static String getDateYMDChineseFromLong(long time) {
        return getDateFromFormat("yyyy年MM月dd日", time);
    }

    public static String getDateMDChineseFromLong(long time) {
        return getDateFromFormat("MM月dd日", time);
    }

    /** 03月08日 星期二 */
    public static String getDateMDEFromLong(long time) {
        return getDateFromFormat("MM月dd日 EEEE", time);
    }

    public static String getDateMDHMFromLong(long time) {
        return getDateFromFormat("MM-dd HH:mm", time);
    }

    public static String getDateFromLong(long time) {
        return getDateFromFormat("yyyy-MM-dd HH:mm", time);
    }

    public static String getDateString(long time) {
        return getDateFromFormat("yyyy-MM-dd", time);
    }

    public static String getTimeFromLong(long time) {
        return getDateFromFormat("HH:mm", time);
    }

    public static String getDateHM(long time) {
        return getDateFromFormat("HH:mm", time);
    }

    public static String getDateHMFromLong(long time) {
        return getDateFromFormat("HH:mm", time);
    }

    public static String getTimeHM(long time) {
        return getDateFromFormat("HH:mm", time);
    }

    /** 月份的数字，如 3（调用处自己加“月”） */
    public static String getDateMonth(long time) {
        return getDateFromFormat("M", time);
    }

    /** 日，如 08 */
    public static String getDateDay(long time) {
        return getDateFromFormat("dd", time);
    }

    /** 年份；今年的时间返回 ""，调用处据此隐藏年份 */
    public static String getDateYear(long time) {
        if (time >= getYearStart()) {
            return "";
        }
        return getDateFromFormat("yyyy", time);
    }

    // ---- 毫秒字符串格式化 ----

    public static String getTimeYMD(String time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getBirthdayYMD(String time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getTimeYMDHM(String time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getTimeYMDHM(long time) {
        return getDateFromFormat("yyyy-MM-dd HH:mm", time);
    }

    public static String getTimeMD(String time) {
        return format("MM-dd", time);
    }

    public static String getDateMDHM(String time) {
        return format("MM-dd HH:mm", time);
    }

    public static String getDateMDHMChinese(String time) {
        return format("MM月dd日 HH:mm", time);
    }

    // ---- Date 格式化 ----

    public static String getTime(Date date) {
        return getFormatter("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String getTimeYMDHM(Date date) {
        return getFormatter("yyyy-MM-dd HH:mm").format(date);
    }

    public static String getTimeMDHM(Date date) {
        return getFormatter("MM-dd HH:mm").format(date);
    }

    public static String getMDDate(Date date) {
        return getFormatter("MM-dd").format(date);
    }

    public static String getTimeHms(Date date) {
        return getFormatter("HH:mm:ss").format(date);
    }

    // ---- 相对显示 ----

    /**
     * 聊天式时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM月dd日"，更早 "yyyy年MM月dd日"；
     * bTime 为 true 时今年及更早的日期后也带 " HH:mm"
     */
    public static String getChineseShow(String time, boolean bTime) {
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (Exception e) {
            return "";
        }
        long today = getTimesMorning();
        String hm = getDateFromFormat("HH:mm", t);
        if (t >= today && t < today + 86400000L) {
            return hm;
        } else if (t >= today - 86400000L && t < today) {
            return "昨天 " + hm;
        }
        String day = getDateFromFormat(t >= getYearStart() ? "MM月dd日" : "yyyy年MM月dd日", t);
        return bTime ? day + " " + hm : day;
    }

    /**
     * 距今时长：1 分钟内 "刚刚"，1 小时内 "n分钟前"，今天 "n小时前"，昨天 "昨天 HH:mm"，
     * 更早 "yyyy-MM-dd"
     */
    public static String getDisplayDateShow(String time) {
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (Exception e) {
            return "";
        }
        long diff = System.currentTimeMillis() - t;
        long today = getTimesMorning();
        if (diff >= 0 && diff < 60000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3600000L) {
            return diff / 60000L + "分钟前";
        } else if (diff >= 0 && t >= today) {
            return diff / 3600000L + "小时前";
        } else if (t >= today - 86400000L && t < today) {
            return "昨天 " + getDateFromFormat("HH:mm", t);
        }
        return getDateFromFormat("yyyy-MM-dd", t);
    }
}
