/*
 * List item for a multi-type list adapter. getItemType returns the stored type, which the adapter
 * uses to pick a layout, and the type is meant to be one of HEAD, ONLINE, OFFLINE or EMPTYPICURL,
 * though any int is accepted. Each item also carries a span size, an optional MonitorVideoData and
 * a description string.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoMonitorEntity implements MultiItemEntity {
    public static final int HEAD = 1;
    public static final int ONLINE = 2;
    public static final int OFFLINE = 3;
    public static final int EMPTYPICURL = 4;
    private int itemType;
    /**
     * spanSize is stored as given, and nothing here checks it against a grid width.
     */
    private int spanSize;

    public MonitorVideoData getMonitorVideoData() {
        return monitorVideoData;
    }

    public void setMonitorVideoData(MonitorVideoData monitorVideoData) {
        this.monitorVideoData = monitorVideoData;
    }

    private MonitorVideoData monitorVideoData;

    /**
     * Constructor for items without data, such as headers: it leaves monitorVideoData null and
     * desc at its empty-string default.
     */
    public VideoMonitorEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public VideoMonitorEntity(int itemType, int spanSize, MonitorVideoData monitorVideoData,String desc) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.monitorVideoData = monitorVideoData;
        this.desc = desc;
    }

    /**
     * Field initializers run before constructor bodies, so the four-argument constructor's desc,
     * even null, replaces this "" default.
     */
    private String desc = "";

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
