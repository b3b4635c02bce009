/*
 * Binds a device list that mixes a header row with online and offline device rows, each kind with
 * its own layout. BaseMultiItemQuickAdapter picks a row's kind from the TCDeviceEntity's item
 * type. The device kind given to the constructor chooses the lift or tower crane picture for
 * device rows.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.TCDeviceEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;

import java.util.List;

public class DeviceManageListAdapter extends BaseMultiItemQuickAdapter<TCDeviceEntity, BaseViewHolder> {

    Context mContext;
    /**
     * Fixed for the adapter's life: LIFT shows the lift icon, and any other value shows the tower
     * crane icon.
     */
    DeviceEnum mType;

    public DeviceManageListAdapter(List<TCDeviceEntity> data, Context context, DeviceEnum type) {
        super(data);
        this.mContext = context;
        this.mType = type;
        // 1: head, 2: online item, 3: offline item
        addItemType(1, R.layout.monitor_tc_device_list_head);
        addItemType(2, R.layout.monitor_tc_device_list_item_online);
        addItemType(3, R.layout.monitor_tc_device_list_item_offline);

    }

    @Override
    protected void convert(BaseViewHolder helper, TCDeviceEntity item) {
        // Online and offline rows differ only in the photo background color, and only offline rows
        // show a date.
        switch (helper.getItemViewType()) {
            case 1:

                break;
            case 2:
                helper.getView(R.id.ivPhoto).setBackgroundColor(mContext.getResources().getColor(R.color.color_45dbdc));
                helper.setImageDrawable(R.id.ivPhoto, mContext.getResources().getDrawable(mType == DeviceEnum.LIFT
                        ? R.drawable.ic_device_lift
                        : R.drawable.icon_device_towercrane));
                break;
            case 3:
                helper.getView(R.id.ivPhoto).setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
                helper.setImageDrawable(R.id.ivPhoto, mContext.getResources().getDrawable(mType == DeviceEnum.LIFT
                        ? R.drawable.ic_device_lift
                        : R.drawable.icon_device_towercrane));
                helper.setText(R.id.tvDate, item.getDate());
                break;
        }
        // Runs for every row kind, the header included, so each of the three layouts needs a
        // tvTitle view.
        helper.setText(R.id.tvTitle, item.getName());
    }
}
