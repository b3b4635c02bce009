/*
 * Wraps a device message for a sectioned list. One constructor makes a header row with text, and
 * the other makes a content row holding DeviceMessageData.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DeviceMonitorMessageSectionEntity extends SectionEntity<DeviceMessageData> {
    public DeviceMonitorMessageSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public  DeviceMonitorMessageSectionEntity(DeviceMessageData s) {
        super(s);
    }

}
