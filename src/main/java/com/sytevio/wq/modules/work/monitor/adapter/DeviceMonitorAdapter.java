/*
 * Binds monitored lift devices to rows that show the device name, its description and one icon
 * shared by all rows.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.LiftDeviceData;

public class DeviceMonitorAdapter extends RvAdapter<LiftDeviceData.DataListBean> {
    /**
     * Starts at 0 and is used for every row, so setDeviceIcon must be given a drawable id before
     * rows bind; resource id 0 cannot be loaded.
     */
    int icon;
    Context context;
    public DeviceMonitorAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, LiftDeviceData.DataListBean item, int position) {
        holder.setText(R.id.tvTitle, item.getDeviceName())
                .setText(R.id.tvDesc, item.getDesc())
                .setImageDrawable(R.id.ivIcon, context.getResources().getDrawable(icon));
    }

    public void setDeviceIcon(int deviceIcon) {
        this.icon = deviceIcon;
    }
}
