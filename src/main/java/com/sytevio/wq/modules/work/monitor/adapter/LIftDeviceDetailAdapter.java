/*
 * Binds one run record of a lift cage: number of people, load, rate, tilt angle and the start and
 * end times. The load, people and tilt indicators are first reset to their default colors, then
 * recolored from two comma-separated code lists. The warning list (getYj) is applied before the
 * alarm list (getBj), so an alarm color overrides a warning color on the same field.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.CircleTextView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.LiftMonitorDetailCageData;

public class LIftDeviceDetailAdapter extends RvAdapter<LiftMonitorDetailCageData> {
    /**
     * Index 0 is used for the default state, 1 for warning, 2 for alarm, 3 for the date circle and
     * 4 for the white people background.
     */
    final int[] colorArr = {R.color.color_a5cb5c, R.color.color_f5853d, R.color.color_e60d15, R.color.color_cccccc, R.color.white};
    Context mContext;

    public LIftDeviceDetailAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, LiftMonitorDetailCageData item, int position) {
        // For example, 5 people is shown as "5人". The two times are each passed through
        // TimeUtils.getDateHM and joined with " - ".
        holder.setText(R.id.cvPeople, String.format("%s人", item.getNumberOfPeople()))
                .setText(R.id.tvWeight, item.getLoadValue())
                .setText(R.id.tvEffect, item.getPercentRate())
                .setText(R.id.tvDump, item.getAngle())
                .setText(R.id.tvDate, String.format("%s - %s", TimeUtils.getDateHM(item.getRunStarTime()), TimeUtils.getDateHM(item.getRunEndTime())));
        int color = mContext.getResources().getColor(colorArr[3]);
        ((CircleTextView) holder.getView(R.id.cvDate)).setBackgroundColor(color);
        color = mContext.getResources().getColor(colorArr[0]);
        ((CircleTextView) holder.getView(R.id.cvEffect)).setBackgroundColor(color);

        // Every bind resets the load and tilt circles and the people badge to the default look.
        // Otherwise a recycled holder would keep the warning or alarm colors of an earlier row.
        color = mContext.getResources().getColor(colorArr[0]);
        CircleTextView cvPeople = holder.getView(R.id.cvPeople);
        CircleTextView cvWeight = holder.getView(R.id.cvWeight);
        CircleTextView cvDump = holder.getView(R.id.cvDump);
        // In the default state, the people badge has a white fill with index-0 text and border. In
        // the flagged state it gets a colored fill with white text.
        cvPeople.setBackgroundColor(mContext.getResources().getColor(colorArr[4]));
        cvPeople.setTextColor(mContext.getResources().getColor(colorArr[0]));
        cvPeople.setBordercolor(mContext.getResources().getColor(colorArr[0]));

        cvWeight.setBackgroundColor(color);
        cvDump.setBackgroundColor(color);
        TextView tvWeight = holder.getView(R.id.tvWeight);
        TextView tvDump = holder.getView(R.id.tvDump);
        tvWeight.setTextColor(mContext.getResources().getColor(R.color.color_383838));
        tvDump.setTextColor(mContext.getResources().getColor(R.color.color_383838));

        //报警、预警 联动效果 （载重、倾斜角、人数）
        color = mContext.getResources().getColor(colorArr[1]);
        // The alarm pass runs after this warning pass. For example, with yj "1,32" and bj "32",
        // the load shows the warning color and the tilt shows the alarm color.
        setBackColor(item.getYj(), cvPeople, cvWeight, tvWeight, cvDump, tvDump, color);//预警
        color = mContext.getResources().getColor(colorArr[2]);
        setBackColor(item.getBj(), cvPeople, cvWeight, tvWeight, cvDump, tvDump, color);//报警
    }

    private void setBackColor(String tip, CircleTextView cvPeople, CircleTextView cvWeight, TextView tvWeight, CircleTextView cvDump, TextView tvDump, int color) {
        // The codes are matched with exact string equality. A code with spaces around it, or any
        // code other than "1", "2" or "32", changes nothing.
        String[] arr = tip.split(",");
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals("1")) {//载重
                cvWeight.setBackgroundColor(color);
                tvWeight.setTextColor(color);
            } else if (arr[i].equals("2")) {//人数
                cvPeople.setBackgroundColor(color);
                cvPeople.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (arr[i].equals("32")) {//倾斜角
                cvDump.setBackgroundColor(color);
                tvDump.setTextColor(color);
            }
        }
    }
}
