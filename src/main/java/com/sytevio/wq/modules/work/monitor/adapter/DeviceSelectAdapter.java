/*
 * Binds selectable devices to rows that show name, manufacturer and serial number, plus an online
 * state badge.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;

import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.DeviceSelectData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceLineEnum;

public class DeviceSelectAdapter extends RvAdapter<DeviceSelectData> {

    private Context mContext;

    public DeviceSelectAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    public void bindingData(RvBaseViewHolder holder, DeviceSelectData item, int position) {
        // The badge label and its color both come from DeviceLineEnum.getVauleOf on isonline; only
        // ONLINE gets color_a5cb5c, and every other state gets color_cccccc.
        holder.setText(R.id.tvName, item.getDeviceName())
                .setText(R.id.tvLocation, String.format("厂商:%s SN码：%s", item.getSupply(), item.getDeviceSn()))
                .setText(R.id.tvState, DeviceLineEnum.getVauleOf(item.getIsonline()).strName());
        holder.getView(R.id.tvState).setBackgroundColor(mContext.getResources().getColor(DeviceLineEnum.getVauleOf(item.getIsonline()) == DeviceLineEnum.ONLINE ? R.color.color_a5cb5c : R.color.color_cccccc));
    }
}
