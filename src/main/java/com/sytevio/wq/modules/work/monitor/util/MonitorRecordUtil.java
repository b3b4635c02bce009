/*
 * Prepares chart data for monitor records viewed by day, week, month or year. dateClickEnable
 * moves the shown date within limits, and dateRecord and recordDate turn that date into a label
 * and a start/end pair. getXData builds axis labels, while getEntryData and getBarEntryData build
 * zero-valued entries whose data field holds a label. The set...Data methods then fill y values
 * from MonitorRecordTimeData, either by matching that label to the record time or by turning an
 * HH:mm time into a slot index. The fill must therefore use the same type or unit as the empty
 * list it gets, and a non-null max holder passed in is raised to the largest value seen.
 */
package com.sytevio.wq.modules.work.monitor.util;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonitorRecordUtil {

    /**
     * 左右click是否可以点击，可以时把date移动step个单位
     */
    public static boolean dateClickEnable(MonitorRecordType recordType, Calendar date, int step, int limit) {
        Calendar today = Calendar.getInstance();
        if (recordType == MonitorRecordType.MONITOR_DAY) {
            // The step is tried on a clone first, and date itself moves only when the check
            // passes. A false result therefore leaves date unchanged.
            Calendar cal = (Calendar) date.clone();
            cal.add(Calendar.DAY_OF_YEAR, step);
            int m = DateUtil.getDifferDay(cal, today);
            // m is how many units today lies after the candidate. A forward step is refused once
            // the candidate passes today (m < 0). Any other step, including 0, is refused when the
            // candidate is limit or more units back. Example, day view with limit 3: from today
            // minus 2, a step of -1 gives m = 3 and is refused, so at most limit - 1 units back
            // can be reached.
            if (step > 0 ? m < 0 : m >= limit) {
                return false;
            } else {
                date.add(Calendar.DAY_OF_YEAR, step);
            }
        }else if (recordType == MonitorRecordType.MONITOR_WEEK) {
            Calendar cal = (Calendar) date.clone();
            cal.add(Calendar.WEEK_OF_YEAR, step);
            // getDifferWeek truncates toward zero, so a candidate up to 6 days after today gives m
            // = 0 and passes.
            int m = DateUtil.getDifferWeek(cal, today);
            if (step > 0 ? m < 0 : m >= limit) {
                return false;
            } else {
                date.add(Calendar.WEEK_OF_YEAR, step);
            }
        }else if (recordType == MonitorRecordType.MONITOR_MONTH) {
            Calendar cal = (Calendar) date.clone();
            cal.add(Calendar.MONTH, step);
            // Compares Date values, so the difference counts month fields only, as in
            // getDifferMonth.
            int m = DateUtil.getDifferMonth(cal.getTime(), today.getTime());
            if (step > 0 ? m < 0 : m >= limit) {
                return false;
            } else {
                date.add(Calendar.MONTH, step);
            }
        }else if (recordType == MonitorRecordType.MONITOR_YEAR) {
            Calendar cal = (Calendar) date.clone();
            cal.add(Calendar.YEAR, step);
            int m = DateUtil.getDifferYear(cal, today);
            if (step > 0 ? m < 0 : m >= limit) {
                return false;
            } else {
                date.add(Calendar.YEAR, step);
            }
        }
        // A type that none of the branches handles returns true without moving date.
        return true;
    }

    /**
     * 记录保存和显示日期
     */
    public static String dateRecord(MonitorRecordType recordType, Calendar date) {
        Calendar today = Calendar.getInstance();
        String value = "";
        if (recordType == MonitorRecordType.MONITOR_DAY) {
            // Offsets of 0 to 2 days before today get fixed labels, and 3 or 4 get the date in a
            // yyyy MM dd pattern with separator characters. Any other offset, including future
            // dates, leaves an empty string.
            int m = DateUtil.getDifferDay(date, today);
            switch (m) {
                case 0:
                    value = "\u4eca\u5929";
                    break;
                case 1:
                    value = "\u6628\u5929";
                    break;
                case 2:
                    value = "\u524d\u5929";
                    break;
                case 3:
                case 4:
                    value = DateUtil.dateFormat(date, "yyyy\u5e74MM\u6708dd\u65e5");
                    break;
            }
        }

        if (recordType == MonitorRecordType.MONITOR_WEEK) {
            // Uses getDifferWeek's truncated count. Offsets 0 and 1 get fixed labels, 2 to 4 get a
            // range from the Monday to the Sunday of date's week, and other offsets get an empty
            // string.
            int m = DateUtil.getDifferWeek(date, today);
            switch (m) {
                case 0:
                    value = "\u672c\u5468";
                    break;
                case 1:
                    value = "\u4e0a\u5468";
                    break;
                case 2:
                case 3:
                case 4:
                    value = String.format("%s-%s",
                            TimeUtils.getDateMDChineseFromLong(DateUtil.getFirstDayOfWeek(date).getTimeInMillis()),
                            TimeUtils.getDateMDChineseFromLong(DateUtil.getLastDayOfWeek(date).getTimeInMillis()));
                    break;
            }
        }

        if (recordType == MonitorRecordType.MONITOR_MONTH) {
            // Month and year views are formatted without any offset check.
            value = DateUtil.dateFormat(date,  "yyyy\u5e74MM\u6708");
        }

        if (recordType == MonitorRecordType.MONITOR_YEAR) {
            value = DateUtil.dateFormat(date,  "yyyy\u5e74");
        }

        return value;
    }

    /**
     * 记录保存日期
     */
    public static String[] recordDate(MonitorRecordType recordType, Calendar date) {
        String startTime = "";
        String endTime = "";
        // Returns {start, end}. If a call throws, the exception is swallowed and any value not yet
        // set stays an empty string.
        try {
            Calendar today = Calendar.getInstance();
            if (recordType == MonitorRecordType.MONITOR_DAY) {
                // A day spans a single day, so both ends format the same millis.
                startTime = TimeUtils.getTimeYMD(String.valueOf(date.getTimeInMillis()));
                endTime = TimeUtils.getTimeYMD(String.valueOf(date.getTimeInMillis()));
            } else if (recordType == MonitorRecordType.MONITOR_WEEK) {
                startTime = TimeUtils.getTimeYMD(String.valueOf(DateUtil.getFirstDayOfWeek(date).getTimeInMillis()));
                endTime = TimeUtils.getTimeYMD(String.valueOf(DateUtil.getLastDayOfWeek(date).getTimeInMillis()));
            } else if (recordType == MonitorRecordType.MONITOR_MONTH) {
                // Gives yyyy-MM-dd strings for the first and last day of date's month; for
                // example, a February in a leap year ends on the 29th.
                startTime = DateUtil.dateFormat(DateUtil.getFirstDayOfMonth(date).getTime(), DateUtil.YYYYMMDD);
                endTime = DateUtil.dateFormat(DateUtil.getLastDayOfMonth(date).getTime(), DateUtil.YYYYMMDD);
            } else if (recordType == MonitorRecordType.MONITOR_YEAR) {
                // The year view returns the bare year number as both start and end.
                startTime = String.valueOf(date.get(Calendar.YEAR));
                endTime = String.valueOf(date.get(Calendar.YEAR));
            }
        } catch (Exception e) {

        }

        return new String[]{startTime, endTime};
    }

    /**
     * 获取图表x轴数据
     */
    public static List<String> getXData(MonitorRecordType type, String startTime) {
        List<String> list = new ArrayList<>();
        if (type == MonitorRecordType.MONITOR_DAY) {
            Calendar cal = Calendar.getInstance();
            // Only hour and minute are reset; seconds do not matter because the labels use HH:mm.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            // Builds 48 half-hour labels from 00:00 to 23:30, then adds 24:00 by hand because
            // formatting cannot produce it, giving 49 labels.
            for (int i = 0; i <= 47; i++) {
                //设置x轴的显示
                list.add(DateUtil.dateFormat(cal.getTime(), "HH:mm"));
                cal.add(Calendar.MINUTE, 30);
            }
            list.add("24:00");
        } else if (type == MonitorRecordType.MONITOR_WEEK) {
            // Adds seven fixed labels, one for each of the 7 week entries.
            list.add("\u5468\u4e00");
            list.add("\u5468\u4e8c");
            list.add("\u5468\u4e09");
            list.add("\u5468\u56db");
            list.add("\u5468\u4e94");
            list.add("\u5468\u516d");
            list.add("\u5468\u65e5");
        } else if (type == MonitorRecordType.MONITOR_MONTH) {

            Calendar cal = Calendar.getInstance();
            // startTime is parsed as yyyy-MM-dd. If parsing fails, getDateFormat returns now, so
            // the current month's length is used.
            cal.setTime(DateUtil.getDateFormat(startTime, DateUtil.YYYYMMDD));
            // Adds one label per day of that month, numbered from 1; for example, a 30-day month
            // gives 30 labels.
            for (int i = 1; i <= DateUtil.getCurrentMonthDay(cal); i++) {
                list.add(String.format("%s\u65e5", i));
            }
        } else if (type == MonitorRecordType.MONITOR_YEAR) {
            for (int i = 1; i <= 12; i++) {
                list.add(String.format("%s\u6708", i));
            }
        }
        return list;
    }

    /**
     * 获取空entry 数据
     */
    public static ArrayList<Entry> getEntryData(MonitorRecordType type, String startTime) {
        ArrayList<Entry> list = new ArrayList<>();
        // Entries get x from 0 and y 0. The label in the data field is what setEntryData matches
        // record times against.
        if (type == MonitorRecordType.MONITOR_MINUTE) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            // Minute view: 1440 one-minute slots from 00:00 to 23:59, then an extra 24:00 entry at
            // x = 1440, for 1441 entries in all.
            for (int i = 0; i < 24 * 60; i++) {
                //设置x轴的显示
                Entry value = new Entry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
                list.add(value);
                cal.add(Calendar.MINUTE, 1);
            }
            Entry value2 = new Entry(24 * 60, 0, "24:00");
            list.add(value2);
        } else if (type == MonitorRecordType.MONITOR_DAY) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            // Day view: 48 half-hour slots plus 24:00 at x = 48, so setEntryDateData with unit 30
            // maps a time straight to its index.
            for (int i = 0; i < 48; i++) {
                //设置x轴的显示
                Entry value = new Entry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
                list.add(value);
                cal.add(Calendar.MINUTE, 30);
            }

            Entry value2 = new Entry(48, 0, "24:00");
            list.add(value2);
        } else if (type == MonitorRecordType.MONITOR_WEEK) {
            for (int i = 0; i < 7; i++) {
                // Week, month and year entries carry their 1-based position as data, so record
                // times must be "1", "2" and so on to match.
                Entry value = new Entry(i, 0, "" + (i + 1));
                list.add(value);
            }
        } else if (type == MonitorRecordType.MONITOR_MONTH) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.getDateFormat(startTime, DateUtil.YYYYMMDD));
            for (int i = 0; i < DateUtil.getCurrentMonthDay(cal); i++) {
                Entry value = new Entry(i, 0, "" + (i + 1));
                list.add(value);
            }
        } else if (type == MonitorRecordType.MONITOR_YEAR) {
            for (int i = 0; i < 12; i++) {
                Entry value = new Entry(i, 0, "" + (i + 1));
                list.add(value);
            }
        }
        return list;
    }

    /**
     * 获取空entry
     */
    public static ArrayList<Entry> getEntryData(int unit) {
        ArrayList<Entry> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        // The slot count is 1440 / unit with integer division. Unit 15 gives 96 slots plus 24:00,
        // 97 entries in all, and unit 7 gives 205 slots. Unit 0 throws ArithmeticException.
        int minute = 60 * 24 / unit;
        for (int i = 0; i < minute; i++) {
            //设置x轴的显示
            Entry value = new Entry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
            list.add(value);
            cal.add(Calendar.MINUTE, unit);
        }
        Entry value2 = new Entry(minute, 0, "24:00");
        list.add(value2);
        return list;
    }

    /**
     * 获取空BarEntry
     */
    public static ArrayList<BarEntry> getBarEntryData(int unit) {
        ArrayList<BarEntry> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        // Same slot layout as getEntryData(int) but with BarEntry, so bar and line charts with the
        // same unit line up index for index.
        int minute = 60 * 24 / unit;
        for (int i = 0; i < minute; i++) {
            //设置x轴的显示
            BarEntry value = new BarEntry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
            list.add(value);
            cal.add(Calendar.MINUTE, unit);
        }
        BarEntry value2 = new BarEntry(minute, 0, "24:00");
        list.add(value2);
        return list;
    }

    /**
     * 获取空BarEntry 数据
     */
    public static ArrayList<BarEntry> getBarEntryData(MonitorRecordType type, String startTime) {
        ArrayList<BarEntry> list = new ArrayList<>();
        // Mirrors getEntryData(type, startTime) with BarEntry, so both chart kinds share labels
        // and indices.
        if (type == MonitorRecordType.MONITOR_MINUTE) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            for (int i = 0; i < 24 * 60; i++) {
                //设置x轴的显示
                BarEntry value = new BarEntry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
                list.add(value);
                cal.add(Calendar.MINUTE, 1);
            }
            BarEntry value2 = new BarEntry(24 * 60, 0, "24:00");
            list.add(value2);
        } else if (type == MonitorRecordType.MONITOR_DAY) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            for (int i = 0; i < 48; i++) {
                //设置x轴的显示
                BarEntry value = new BarEntry(i, 0, DateUtil.dateFormat(cal.getTime(), "HH:mm"));
                list.add(value);
                cal.add(Calendar.MINUTE, 30);
            }

            BarEntry value2 = new BarEntry(48, 0, "24:00");
            list.add(value2);
        } else if (type == MonitorRecordType.MONITOR_WEEK) {
            for (int i = 0; i < 7; i++) {
                BarEntry value = new BarEntry(i, 0, "" + (i + 1));
                list.add(value);
            }
        } else if (type == MonitorRecordType.MONITOR_MONTH) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtil.getDateFormat(startTime, DateUtil.YYYYMMDD));
            for (int i = 0; i < DateUtil.getCurrentMonthDay(cal); i++) {
                BarEntry value = new BarEntry(i, 0, "" + (i + 1));
                list.add(value);
            }
        } else if (type == MonitorRecordType.MONITOR_YEAR) {
            for (int i = 0; i < 12; i++) {
                BarEntry value = new BarEntry(i, 0, "" + (i + 1));
                list.add(value);
            }
        }
        return list;
    }

    /**
     * 设置数据
     *
     * @param pList     图表数据
     * @param tlist     记录数据
     * @param maxParams 得到最大值
     */
    public static ArrayList<Entry> setEntryData(ArrayList<Entry> pList,
                                                List<MonitorRecordTimeData> tlist, MonitorRecordTimeData maxParams) {

        // Each entry scans the records in order and takes the value of the first record whose time
        // equals its data label. Entries with no match keep y 0, and the cost is entries times
        // records.
        for (Entry item : pList) {
            for (MonitorRecordTimeData bean : tlist) {
                // The max holder is raised in place for each record visited before the break.
                if (maxParams != null && bean.getValue() > maxParams.getValue()) {
                    maxParams.setValue(bean.getValue());
                }
                if (String.valueOf(item.getData()).equals(bean.getTime())) {
                    //设置yAxis上数据表示   ，得到坐标
                    item.setY(bean.getValue());
                    break;
                }
            }
        }
        return pList;
    }

    /**
     * 按 HH:mm 时间和 unit 分钟间隔把数据放到对应下标
     */
    public static ArrayList<Entry> setEntryDateData(ArrayList<Entry> pList,
                                                    List<MonitorRecordTimeData> tlist, MonitorRecordTimeData maxParams, int unit) {
        for (MonitorRecordTimeData item : tlist) {
            // Records with an empty time are skipped and do not affect the max.
            if (!StringUtil.isEmpty(item.getTime())) {
                if (maxParams != null && item.getValue() > maxParams.getValue()) {
                    maxParams.setValue(item.getValue());
                }
                String[] date = item.getTime().split(":");
                if (date.length == 2) {
                    // Minutes since midnight divided by unit give the slot. Example: "13:45" with
                    // unit 30 gives 825 / 30 = 27, the 13:30 slot. A non-numeric part counts as 0
                    // through toInt, and times that do not split into exactly two parts are
                    // ignored.
                    int index = ConvertUtil.toInt(date[0]) * 60 + ConvertUtil.toInt(date[1]);
                    index = index / unit;
                    // Indices past the end of the list are skipped, and a later record for the
                    // same slot overwrites an earlier one.
                    if (index < pList.size()) {
                        pList.get(index).setY(item.getValue());
                    }
                }
            }
        }
        return pList;
    }

    /**
     * 设置数据
     *
     * @param bList   图表数据
     * @param tlist   记录数据
     * @param params1 得到最大值
     */
    public static ArrayList<BarEntry> setBarEntryData(ArrayList<BarEntry> bList,
                                                      List<MonitorRecordTimeData> tlist, MonitorRecordTimeData params1) {
        // Bar version of setEntryData: each entry takes the first record whose time matches its
        // data label. The max is raised for the records visited before the break.
        for (BarEntry item : bList) {
            for (MonitorRecordTimeData bean : tlist) {
                if (params1 != null && bean.getValue() > params1.getValue()) {
                    params1.setValue(bean.getValue());
                }
                if (String.valueOf(item.getData()).equals(bean.getTime())) {
                    //设置yAxis上数据表示   ，得到坐标
                    item.setY(bean.getValue());
                    break;
                }
            }
        }
        return bList;
    }

    public static ArrayList<BarEntry> setBarEntryData(ArrayList<BarEntry> bList,
                                                      List<MonitorRecordTimeData> tlist) {
        // A null max holder turns off max tracking.
        return setBarEntryData(bList, tlist, null);
    }

    /**
     * 按 HH:mm 时间和 unit 分钟间隔把数据放到对应下标
     */
    public static ArrayList<BarEntry> setBarEntryDateData(ArrayList<BarEntry> bList,
                                                          List<MonitorRecordTimeData> tlist, MonitorRecordTimeData params, int unit) {
        for (MonitorRecordTimeData item : tlist) {
            if (!StringUtil.isEmpty(item.getTime())) {
                if (params != null && item.getValue() > params.getValue()) {
                    params.setValue(item.getValue());
                }
                String[] date = item.getTime().split(":");
                if (date.length == 2) {
                    // Same slot rule as setEntryDateData: "08:15" with unit 15 gives 495 / 15 =
                    // 33.
                    int index = ConvertUtil.toInt(date[0]) * 60 + ConvertUtil.toInt(date[1]);

                    index = index / unit;
                    // Out-of-range indices are skipped, and later records overwrite earlier ones
                    // in the same slot.
                    if (index < bList.size()) {
                        bList.get(index).setY(item.getValue());
                    }
                }
            }
        }
        return bList;
    }
}
