/*
 * Binds device alarm messages into a sectioned list. Header rows show the section title. Item rows
 * show device name, alarm count, alarm name and icon, read state and time. Alarm names and icons
 * come from two parallel arrays indexed by alarm type.
 */
package com.sytevio.wq.modules.work.monitor.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.DeviceMessageData;
import com.sytevio.wq.modules.work.monitor.data.DeviceMonitorMessageSectionEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;

import java.util.List;

public class DeviceMonitorMessageAdapter extends BaseSectionQuickAdapter<DeviceMonitorMessageSectionEntity, BaseViewHolder> {
    /**
     * Both arrays hold 16 entries in the same order, so a type takes its name and icon from the
     * same slot; some names repeat for different device kinds.
     */
    String[] titleArr = {"吊重报警", "限位报警", "限行报警", "风速报警", "倾斜报警",
            "防碰撞报警", "超重报警", "限位报警", "人数报警", "倾斜报警",
            "TSP报警", "PM2.5报警", "PM10报警", "噪音报警", "风速报警", "温度报警"};
    int[] iconArr = {R.drawable.ic_alarm_tc_diaozhong, R.drawable.ic_alarm_tc_xianwei, R.drawable.ic_alarm_tc_xianxiangqu, R.drawable.ic_alarm_tc_windspeed,
            R.drawable.ic_alarm_tc_qingxie, R.drawable.ic_alarm_tc_pengzhuang, R.drawable.ic_alarm_lift_weight, R.drawable.ic_alarm_lift_xianwei,
            R.drawable.ic_alarm_lift_people, R.drawable.ic_alarm_lift_qingxie, R.drawable.ic_alarm_env_dust, R.drawable.ic_alarm_env_dust,
            R.drawable.ic_alarm_env_dust, R.drawable.ic_alarm_env_noise, R.drawable.ic_alarm_tc_windspeed, R.drawable.ic_alarm_env_temp};
    DeviceEnum deviceEnum;

    public DeviceMonitorMessageAdapter(int layoutResId, int sectionHeadResId, List<DeviceMonitorMessageSectionEntity> data, DeviceEnum deviceEnum) {
        super(layoutResId, sectionHeadResId, data);
        this.deviceEnum = deviceEnum;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DeviceMonitorMessageSectionEntity item) {
        helper.setText(R.id.tvTitle, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMonitorMessageSectionEntity item) {
        DeviceMessageData entity = item.t;
        // isRead of 0 shows as unread and any other value as read, with the matching color set
        // below; the device timestamp is shown as hours, minutes and seconds.
        helper.setText(R.id.tvName, entity.getDeviceName())
                .setText(R.id.tvCount, entity.getAlarmCount())
                .setText(R.id.tvAlarm, getAram(entity.getAlarmType()))
                .setText(R.id.tvState, entity.getIsRead() == 0 ? "未读" : "已读")
                .setText(R.id.tvTime, DateUtil.stampToString(entity.getDeviceTime(), "HH:mm:ss"));
        helper.setTextColor(R.id.tvState, mContext.getResources().getColor(entity.getIsRead() == 0 ? R.color.color_f0ab5e : R.color.color_a5cb5c));
        helper.setImageResource(R.id.ivIcon, getAramIcon(entity.getAlarmType()));
    }

    // alarm types start at 1
    private String getAram(int type) {
        // Example: type 3 returns titleArr[2], while type 0, a negative type or 17 returns an
        // empty string instead of throwing.
        return type > 0 && type <= titleArr.length ? titleArr[type - 1] : "";
    }

    private int getAramIcon(int type) {
        // Uses the same bounds as getAram, and an out-of-range type gives resource id 0.
        return type > 0 && type <= iconArr.length ? iconArr[type - 1] : 0;
    }
}
