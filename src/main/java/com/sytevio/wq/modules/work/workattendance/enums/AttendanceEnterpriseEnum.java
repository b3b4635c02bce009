/*
 * Pairs each slice of the company-level pie charts with a color resource and a label, and builds
 * the chart input from the data classes. Each chart has a color method and a data method that add
 * items in the same order, so the n-th color goes with the n-th PieEntry. The charts are
 * online/offline for real-name, four attendance bands for management service, and
 * arrived/absent/unknown for on-site duty. The percentage and total helpers give the text shown
 * with the charts. The color methods need a Context to resolve resources.
 */
package com.sytevio.wq.modules.work.workattendance.enums;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.company.data.FieldAttendanceData;
import com.sytevio.wq.modules.work.workattendance.company.data.LowAttendanceDada;
import com.sytevio.wq.modules.work.workattendance.company.data.RealNameData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业模块下的 实名制，管理服务，现场值勤枚举
 */

public enum AttendanceEnterpriseEnum {

    //1:实名制在线数量颜色
    ON_LINE(1, R.color.wq_title_bg, "在线项目数"),
    //2：实名制离线数量颜色
    OFF_LINE(2, R.color.light_blue, "离线项目数"),
    //5:管理服务>90%的项目颜色
    ONE_PROJECT(5, R.color.pie_colorcheck3, ">90%项目"),
    //6:管理服务75%-90%的项目颜色
    Two_PROJECT(6, R.color.mm_line_color_1, "75%~90%项目"),
    //7:管理服务50%-75%的项目颜色
    THREE_PROJECT(7, R.color.wq_title_bg, "50%~75%项目"),
    //8:管理服务<50%的项目颜色
    FOUR_PROJECT(8, R.color.light_blue, "<50%项目"),
    //11:现场值勤到场人数颜色
    BE_PRESENT(11, R.color.pie_colorcheck3, "到场人数"),
    //12:现场值勤未到场人数颜色
    ABSENT(12, R.color.light_blue, "未到场人数"),
    //13:现场值勤未知人数颜色
    UNKNOWN(13, R.color.pie_color1, "未知");

    /**
     * Set by the three-argument constructor, which every constant here uses, or by setName.
     */
    private String name;

    /**
     * Codes are grouped by chart: 1–2, 5–8 and 11–13. Nothing in this enum looks constants up by
     * code.
     */
    private int value;

    /**
     * A color resource id, turned into an actual color by getColor when a color list is built.
     */
    private Integer color_2;

    /**
     * The order must match getRealDatas: online first, offline second.
     */
    public static ArrayList<Integer> getRealColors(Context ctx) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(ON_LINE.color_2));
        colors.add(ctx.getResources().getColor(OFF_LINE.color_2));
        return colors;
    }

    //实名制饼状图数据
    public static ArrayList<PieEntry> getRealDatas(RealNameData realNameData) {
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        pieEntrys.add(new PieEntry(realNameData.getOnLineNum(), ON_LINE.name));
        pieEntrys.add(new PieEntry(realNameData.getOutLineNum(), OFF_LINE.name));
        return pieEntrys;
    }

    /**
     * Rounds online/(online+offline) to a whole percent: 3 online and 1 offline give 75%, and 1
     * and 2 give 33%. A total of 0 returns "0%" without dividing. NumberFormat.getInstance follows
     * the default locale.
     */
    public static String getRealPercentage(RealNameData realNameData) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 在线 占全部百分比
        float onLineNum = realNameData.getOnLineNum();
        float total = realNameData.getOnLineNum() + realNameData.getOutLineNum();
        numberFormat.setMaximumFractionDigits(0);
        String percentage = total > 0 ? (numberFormat.format(onLineNum / total * 100)) + "%" : "0%";
        return percentage;
    }


    public static ArrayList<Integer> getLaborServiceColors(Context ctx) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(ONE_PROJECT.color_2));
        colors.add(ctx.getResources().getColor(Two_PROJECT.color_2));
        colors.add(ctx.getResources().getColor(THREE_PROJECT.color_2));
        colors.add(ctx.getResources().getColor(FOUR_PROJECT.color_2));
        return colors;
    }


    // 管理服务饼状图数据
    public static Map getLaborServiceDatas(LowAttendanceDada lowAttendanceDada) {
        Map<Integer, Object> datamap = new HashMap<>();
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        pieEntrys.add(new PieEntry(lowAttendanceDada.getHighNum(), ONE_PROJECT.name));
        pieEntrys.add(new PieEntry(lowAttendanceDada.getMiddleHighNum(), Two_PROJECT.name));
        pieEntrys.add(new PieEntry(lowAttendanceDada.getMiddleNum(), THREE_PROJECT.name));
        pieEntrys.add(new PieEntry(lowAttendanceDada.getLowNum(), FOUR_PROJECT.name));
        datamap.put(1, pieEntrys);
        int total = lowAttendanceDada.getHighNum() + lowAttendanceDada.getMiddleHighNum() + lowAttendanceDada.getMiddleNum() + lowAttendanceDada.getLowNum();
        datamap.put(2, total);
        return datamap;
    }

    public static ArrayList<Integer> getManagementColors(Context ctx) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(BE_PRESENT.color_2));
        colors.add(ctx.getResources().getColor(ABSENT.color_2));
        colors.add(ctx.getResources().getColor(UNKNOWN.color_2));
        return colors;
    }

    // 现场值勤饼状图数据
    public static ArrayList<PieEntry> getManagementDatas(FieldAttendanceData fieldAttendanceData) {
        ArrayList<PieEntry> pieEntrys = new ArrayList<>();
        String to_onfield_count = fieldAttendanceData.getOnLineNum();
        String outPresentNum = fieldAttendanceData.getOutPresentNum();
        String outLineNum = fieldAttendanceData.getOutLineNum();
        to_onfield_count = TextUtils.isEmpty(to_onfield_count) ? "0" : to_onfield_count;
        outPresentNum = TextUtils.isEmpty(outPresentNum) ? "0" : outPresentNum;
        outLineNum = TextUtils.isEmpty(outLineNum) ? "0" : outLineNum;
        pieEntrys.add(new PieEntry(Integer.valueOf(to_onfield_count), BE_PRESENT.name));
        pieEntrys.add(new PieEntry(Integer.valueOf(outPresentNum), ABSENT.name));
        pieEntrys.add(new PieEntry(Integer.valueOf(outLineNum), UNKNOWN.name));
        return pieEntrys;
    }

    /**
     * Applies the same empty-to-0 rule and returns the sum as text; for example, "5", "" and "2"
     * give "7".
     */
    public static String getManagementNum(FieldAttendanceData fieldAttendanceData) {
        String to_onfield_count = fieldAttendanceData.getOnLineNum();
        String outPresentNum = fieldAttendanceData.getOutPresentNum();
        String outLineNum = fieldAttendanceData.getOutLineNum();
        to_onfield_count = TextUtils.isEmpty(to_onfield_count) ? "0" : to_onfield_count;
        outPresentNum = TextUtils.isEmpty(outPresentNum) ? "0" : outPresentNum;
        outLineNum = TextUtils.isEmpty(outLineNum) ? "0" : outLineNum;
        int total = Integer.valueOf(to_onfield_count) + Integer.valueOf(outPresentNum) + Integer.valueOf(outLineNum);
        return String.valueOf(total);
    }

    /**
     * Leaves name null, so a constant built with this constructor would give PieEntry items a null
     * label.
     */
    AttendanceEnterpriseEnum(int value, Integer color) {
        this.value = value;
        this.color_2 = color;
    }

    AttendanceEnterpriseEnum(int value, Integer color, String name) {
        this.value = value;
        this.color_2 = color;
        this.name = name;
    }


    public String getName() {
        return name;
    }

    /**
     * Enum constants are shared across the process, so these setters change the label, code or
     * color for every caller.
     */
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

    public void setColor(Integer color) {
        this.color_2 = color;
    }
}
