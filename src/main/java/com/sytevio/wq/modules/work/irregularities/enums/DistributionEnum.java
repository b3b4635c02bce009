/*
 * Lists seven violation categories, each with a display name, a numeric value, a type code string
 * and a color resource id, and turns them into inputs for MPAndroidChart pie charts. getColors
 * resolves all seven colors in declaration order. getColor repeats that palette to cover any
 * number of slices, and getDatas builds one PieEntry per labor company row. Passing the size of
 * the getDatas result to getColor yields exactly one color per slice.
 */
package com.sytevio.wq.modules.work.irregularities.enums;

import android.content.Context;

import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wq-Work
 * Class 违法行为应用场景枚举类型
 */

public enum DistributionEnum {


    /**
     * The value and the type code differ: value runs 1 to 7 in declaration order, while type
     * matches the EventsEnum codes. For example, USEFIRE has value 1 but type "6", and SMOKE has
     * value 2 but type "1".
     */
    USEFIRE("使用明火", 1,"6", R.color.wq_title_bg),
    SMOKE("现场随意抽烟", 2,"1", R.color.pie_colorcheck3),
    ERRORWEARINGHELMET("不正确佩戴安全帽", 3,"2", R.color.pie_color1),
    HIGHPARABOLIC("高处随意抛物", 4,"3", R.color.color_89eb1c),
    MATERIALSTACK("料台堆物过多",5,"4", R.color.montor_color6),
    UNPROFESSIONALCOMMAND("工人违章指挥", 6,"5", R.color.montor_color7),
    OTHERS("其他",7,"7", R.color.light_blue);


    // 成员变量
    private String name;
    /**
     * Stored as an int although the constructor and accessors use Integer, so it is unboxed on set
     * and boxed on get. Passing null to setValue throws a NullPointerException during unboxing.
     */
    private int value;
    private String type;
    private Integer color;


    /**
     * 取得颜色饼图
     */
    public static ArrayList<Integer> getColors(Context ctx) {
        // Resolves each color resource through the context's Resources in the same order as the
        // constants are declared, so index i holds the i-th category's color.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(USEFIRE.color));
        colors.add(ctx.getResources().getColor(SMOKE.color));
        colors.add(ctx.getResources().getColor(ERRORWEARINGHELMET.color));
        colors.add(ctx.getResources().getColor(HIGHPARABOLIC.color));
        colors.add(ctx.getResources().getColor(MATERIALSTACK.color));
        colors.add(ctx.getResources().getColor(UNPROFESSIONALCOMMAND.color));
        colors.add(ctx.getResources().getColor(OTHERS.color));
        return colors;
    }


    /**
     *按数量依次循环取得颜色
     */
    public static ArrayList<Integer> getColor(Context ctx, int size) {
        ArrayList<Integer> irregularColor = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ctx.getResources().getColor(USEFIRE.color));
        colors.add(ctx.getResources().getColor(SMOKE.color));
        colors.add(ctx.getResources().getColor(ERRORWEARINGHELMET.color));
        colors.add(ctx.getResources().getColor(HIGHPARABOLIC.color));
        colors.add(ctx.getResources().getColor(MATERIALSTACK.color));
        colors.add(ctx.getResources().getColor(UNPROFESSIONALCOMMAND.color));
        colors.add(ctx.getResources().getColor(OTHERS.color));

        // Cycles the seven-color palette with i % 7. For size 9, indices 7 and 8 wrap back to the
        // USEFIRE and SMOKE colors, and a size of 0 or less yields an empty list.
        for (int i = 0; i < size;i++) {
            irregularColor.add(colors.get(i % colors.size()));
        }
        return irregularColor;
    }

    /**
     * Builds one PieEntry per row in list order, using the row's num as the slice value and its
     * violation type name as the label. An empty list gives no entries.
     */
    public static ArrayList<PieEntry> getDatas(List<LaborCompanyListData> distributionList) {
        ArrayList<PieEntry> pieEntrys = new ArrayList<PieEntry>();
        for (int i = 0; i < distributionList.size(); i++) {
            LaborCompanyListData laborCompanyListData = distributionList.get(i);
            pieEntrys.add(new PieEntry(laborCompanyListData.getNum(), laborCompanyListData.getViolationTypeName()));
        }
        return pieEntrys;
    }
    /**
     * The setters below change these fields on the single shared instance of each constant, so any
     * change is seen everywhere that constant is used, including by the color lookups above.
     */
    DistributionEnum(String name, Integer value, String type, Integer color) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
