/*
 * Holds shared helpers for the construction screens: filling a title popup with the three labour
 * actions, and formatting a timestamp as a short date.
 */
package com.sytevio.wq.modules.work;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;

public class ConstructionModeUtil {

    /**
     * Items are added in this order: new worker, new team, new labour company. The listener set
     * last therefore sees them in that sequence.
     */
    public static void initLabor(SharedTitleActivity ctx, TitlePopup titlePopup, TitlePopup.OnItemOnClickListener onclick) {
        titlePopup.addAction(new TitleItem(ctx, "新增工人", R.drawable.shouye_icon_gongren));
        titlePopup.addAction(new TitleItem(ctx, "新增班组", R.drawable.shouye_icon_banzu));
        titlePopup.addAction(new TitleItem(ctx, "新增劳务公司", R.drawable.shouye_icon_laowugongsi));
        titlePopup.setItemOnClickListener(onclick);
    }

    public static String getDateMD(long time) {
        String format = "MM-dd";
        // Times earlier than TimeUtils.getYearStart() get the full year-month-day pattern. Later
        // times show only month-day.
        if(time < TimeUtils.getYearStart()){
            format = "yyyy-MM-dd";
        }
        return TimeUtils.getDateFromFormat(format, time);
    }
}
