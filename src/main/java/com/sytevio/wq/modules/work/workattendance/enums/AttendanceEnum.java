/*
 * Supplies colors and pie entries for the project-level charts: a headcount pie per trade and a
 * worked/not-worked pie. getLabourForceNum and getDatas build the entries, getColors and
 * getAttendanceColors give colors in matching order, and getDataPercentage gives the worked share.
 * Every count goes through Math.abs, so a negative value is shown by its size.
 */
package com.sytevio.wq.modules.work.workattendance.enums;

import android.content.Context;

import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.project.data.AttendanceData;
import com.sytevio.wq.modules.work.workattendance.project.data.LaborWorkOutData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工种及出工饼状图枚举
 */

public enum AttendanceEnum {
    /**
     * The five trade colors carry no name; trade slices take their labels from the data instead.
     */
    TYPEOFWORK_1(1, R.color.wq_title_bg),
    TYPEOFWORK_2(2, R.color.pie_colorcheck3),
    TYPEOFWORK_3(3, R.color.pie_color1),
    TYPEOFWORK_4(4, R.color.color_89eb1c),
    TYPEOFWORK_5(5, R.color.light_blue),

    WORKOUT(11, R.color.wq_title_bg, "出工"),
    NOJOB(12, R.color.light_blue, "未出工");

    private String name;

    private int value;

    private Integer color_2;

    /**
     * Adds one entry per item in list order, labelled with its profession name, and "num" sums the
     * absolute attendances. For example, attendances 3 and -2 give entries 3 and 2 and a num of 5.
     * An empty list yields a single 0 entry labelled 其他, and the argument must not be null.
     */
    public static Map getLabourForceNum(List<LaborWorkOutData> laborWorkOutDatas) {
        Map<String, Object> datamap = new HashMap<>();
        int num = 0;
        ArrayList<PieEntry> data = new ArrayList<>();
        for (int i = 0; i < laborWorkOutDatas.size(); i++) {
            LaborWorkOutData laborWorkOutData = laborWorkOutDatas.get(i);
            num += Math.abs(laborWorkOutData.getAttendances());
            data.add(new PieEntry(Math.abs(laborWorkOutData.getAttendances()), laborWorkOutData.getProfessionName()));
        }
        if (data.size() < 1) {
            data.add(new PieEntry(Math.abs(0), "其他"));
        }
        datamap.put("data", data);
        datamap.put("num", num);
        return datamap;
    }


    /**
     * Five colors in a fixed order, for the trade slices in list order.
     */
    public static ArrayList<Integer> getColors(Context ctx) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(TYPEOFWORK_1.color_2));
        colors.add(ctx.getResources().getColor(TYPEOFWORK_2.color_2));
        colors.add(ctx.getResources().getColor(TYPEOFWORK_3.color_2));
        colors.add(ctx.getResources().getColor(TYPEOFWORK_4.color_2));
        colors.add(ctx.getResources().getColor(TYPEOFWORK_5.color_2));
        return colors;
    }

    public static ArrayList<Integer> getAttendanceColors(Context ctx) {
        //出工   未出工
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(WORKOUT.color_2));
        colors.add(ctx.getResources().getColor(NOJOB.color_2));
        return colors;
    }

    /**
     * The order matches getAttendanceColors: worked first, not worked second.
     */
    public static ArrayList<PieEntry> getDatas(AttendanceData attendanceData) {
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        //出工
        pieEntrys.add(new PieEntry(Math.abs(attendanceData.getAttendances()), WORKOUT.name));
        //未出工
        pieEntrys.add(new PieEntry(Math.abs(attendanceData.getUnAttendances()), NOJOB.name));
        return pieEntrys;
    }

    /**
     * Rounds |worked| / (|worked| + |not worked|) to a whole percent: 8 and -2 give 80%, and 1 and
     * 2 give 33%. A zero total returns "0%".
     */
    public static String getDataPercentage(AttendanceData attendanceData) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 出工 占全部百分比
        float total = Math.abs(attendanceData.getAttendances()) + Math.abs(attendanceData.getUnAttendances());
        float onLineNum = Math.abs(attendanceData.getAttendances());
        numberFormat.setMaximumFractionDigits(0);
        String percentage = total > 0 ? (numberFormat.format(onLineNum / total * 100)) + "%" : "0%";
        return percentage;
    }

    AttendanceEnum(int value, Integer color) {
        this.value = value;
        this.color_2 = color;
    }

    AttendanceEnum(int value, Integer color, String name) {
        this.value = value;
        this.color_2 = color;
        this.name = name;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Integer getColor() {
        return color_2;
    }

    /**
     * Constants are shared, so these setters change the values seen by every caller.
     */
    public void setColor(Integer color) {
        this.color_2 = color;
    }

}
