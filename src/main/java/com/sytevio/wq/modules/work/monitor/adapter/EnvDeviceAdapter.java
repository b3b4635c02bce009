/*
 * Binds environment monitoring devices to rows titled by their location, showing manufacturer,
 * serial number and an online state badge.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.EquipmentData;

public class EnvDeviceAdapter extends RvAdapter<EquipmentData> {

    Context context;
    public EnvDeviceAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, EquipmentData item, int position) {
        holder.setText(R.id.tvName, item.getLocation())
                .setText(R.id.tvLocation, String.format("厂商:%s SN码：%s",item.getSupply(),item.getDeviceSn()));
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        // Only an isonline value of 1 counts as online; 0 or any other value shows the offline
        // label on the color_gray_cbd0d8 background.
        if (item.getIsonline() == 1) {
            tvState.setBackgroundColor(context.getResources().getColor(R.color.color_a5cb5c));
            tvState.setText("在线");
        } else {
            tvState.setBackgroundColor(context.getResources().getColor(R.color.color_gray_cbd0d8));
            tvState.setText("离线");
        }
    }
}
