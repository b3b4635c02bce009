/*
 * Binds one tower crane record: maximum load, percentage, angle, radius and height ranges, and the
 * recorded time span. The load, percent, angle, radius and height status codes are each mapped to
 * NORMAL, WARN or ALARM through TCDeviceStateEnum. setStatus then colors the matching indicator.
 * The weight indicator is a single CircleTextView holding its own text, so it gets a filled-badge
 * style. The other four indicators color a circle and a separate text view.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.CircleTextView;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.TCMonitorData;
import com.sytevio.wq.modules.work.monitor.data.TcMonitorDetailData;

public class TowerCraneDeviceDetailAdapter extends RvAdapter<TCMonitorData> {
    /**
     * Index 0 is used for normal, 1 for warning, 2 for alarm, 3 for the date circle and 4 for
     * white.
     */
    final int[] colorArr = {R.color.color_a5cb5c, R.color.color_f5853d, R.color.color_e60d15, R.color.color_cccccc,R.color.white};
    Context mContext;
    public TowerCraneDeviceDetailAdapter(int layoutResId,Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, TCMonitorData item, int position) {
        // Ranges are shown as "min~max", for example "30~120" for the angle span. The load is
        // shown as "%s t".
        holder.setText(R.id.tvWeight,String.format("%s t",item.getMaxLoad()))
                .setText(R.id.tvPower,item.getMaxPercent())
                .setText(R.id.tvEffect,String.format("%s~%s",item.getStartAngle(),item.getEndAngle()))
                .setText(R.id.tvDump,String.format("%s~%s",item.getMinRadius(),item.getMaxRadius()))
                .setText(R.id.tvHeight,String.format("%s~%s",item.getMinHeight(),item.getMaxHeight()))
                .setText(R.id.tvDate,String.format("%s - %s", TimeUtils.getDateHM(item.getStartRecordTime()),TimeUtils.getDateHM(item.getEndRecordTime())));
        int color = mContext.getResources().getColor(colorArr[3]);
        ((CircleTextView) holder.getView(R.id.cvDate)).setBackgroundColor(color);

        //报警、预警 效果
        CircleTextView tvWeight = holder.getView(R.id.tvWeight);
        CircleTextView cvPower = holder.getView(R.id.cvPower);
        CircleTextView cvEffect = holder.getView(R.id.cvEffect);
        CircleTextView cvDump = holder.getView(R.id.cvDump);
        CircleTextView cvHeight = holder.getView(R.id.cvHeight);
        setStatus(item.getLaodStatus(),tvWeight,null);
        setStatus(item.getPercentStatus(),cvPower,holder.getView(R.id.tvPower));
        setStatus(item.getAngleStatus(),cvEffect,holder.getView(R.id.tvEffect));

        setStatus(item.getRadiusStatus(),cvDump,holder.getView(R.id.tvDump));
        setStatus(item.getHeightStatus(),cvHeight,holder.getView(R.id.tvHeight));
    }

    /**
     * state is mapped through TcMonitorDetailData.TCDeviceStateEnum.getVauleOf. The id check
     * decides whether tvText is used at all, and it is not read for the weight view.
     */
    private void setStatus(int state,CircleTextView tv,TextView tvText){
        TcMonitorDetailData.TCDeviceStateEnum stateEnum = TcMonitorDetailData.TCDeviceStateEnum.getVauleOf(state);
        // For the weight badge, normal gives a white fill with an index-0 border and text. Warning
        // and alarm fill and border it with their color and switch the text to white. A state that
        // is none of the three leaves the badge as it was.
        if(tv.getId() == R.id.tvWeight){
            if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.NORMAL){
                tv.setTextColor(mContext.getResources().getColor(colorArr[0]));
                tv.setBordercolor(mContext.getResources().getColor(colorArr[0]));
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.WARN){
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setBordercolor(mContext.getResources().getColor(colorArr[1]));
                tv.setBackgroundColor(mContext.getResources().getColor(colorArr[1]));
            }else if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.ALARM){
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setBordercolor(mContext.getResources().getColor(colorArr[2]));
                tv.setBackgroundColor(mContext.getResources().getColor(colorArr[2]));
            }
        }else{
            // For the other indicators, normal gives an index-0 circle with dark text. Warning and
            // alarm give the circle and the text the same color, for example both index 2 for an
            // alarm.
            int colorID = 0; //背景
            int textColorID = 0;//文字
            if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.NORMAL){
                colorID = colorArr[0];
                textColorID = R.color.color_383838;
            }else if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.WARN){
                colorID = colorArr[1];
                textColorID = colorID;
            }else if(stateEnum == TcMonitorDetailData.TCDeviceStateEnum.ALARM){
                colorID = colorArr[2];
                textColorID = colorID;
            }
            tvText.setTextColor(mContext.getResources().getColor(textColorID));
            tv.setBackgroundColor(mContext.getResources().getColor(colorID));
        }

    }

}
