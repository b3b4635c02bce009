package com.sytevio.wq.modules.work.roster.enums;

import android.content.Context;

import com.github.mikephil.charting.data.PieEntry;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.company.data.Scenepersonnel;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业人员名册饼图: 在册工人与现场管理人员各分类的颜色
 */
public enum PersonnelRegisterEnum {

    COLOR_1(R.color.wq_title_bg),
    COLOR_2(R.color.light_blue),
    COLOR_3(R.color.pie_colorcheck3),
    COLOR_4(R.color.mm_line_color_1),
    COLOR_5(R.color.pie_color1);

    private int color;

    PersonnelRegisterEnum(int color) {
        this.color = color;
    }

    private static ArrayList<Integer> colors(Context ctx) {
        ArrayList<Integer> colors = new ArrayList<>();
        for (PersonnelRegisterEnum e : values()) {
            colors.add(ctx.getResources().getColor(e.color));
        }
        return colors;
    }

    public static ArrayList<Integer> getRegisteredColors(Context ctx) {
        return colors(ctx);
    }

    public static ArrayList<Integer> getManageColors(Context ctx) {
        return colors(ctx);
    }

    public static ArrayList<PieEntry> getRegisteredDatas(List<Scenepersonnel.WorkerCountBean> workerCount) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (Scenepersonnel.WorkerCountBean bean : workerCount) {
            entries.add(new PieEntry(bean.getNum(), bean.getName()));
        }
        return entries;
    }

    public static ArrayList<PieEntry> getManageDatas(List<Scenepersonnel.ManagerCountBean> managerCount) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (Scenepersonnel.ManagerCountBean bean : managerCount) {
            entries.add(new PieEntry(bean.getNum(), bean.getName()));
        }
        return entries;
    }
}
