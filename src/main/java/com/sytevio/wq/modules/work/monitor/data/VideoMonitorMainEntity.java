/*
 * Wraps one row of a multi-type list: an item type, a grid span size, an optional camera bean and
 * a description. getItemType, required by MultiItemEntity, lets the adapter pick the row layout.
 * The two-argument constructor leaves the bean null and desc empty. The four-argument constructor
 * fills all four fields.
 */
package com.sytevio.wq.modules.work.monitor.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoMonitorMainEntity implements MultiItemEntity {
    /**
     * The four type values 1 to 4 must stay distinct for layouts to be told apart. Nothing here
     * rejects other values.
     */
    public static final int HEAD = 1;
    public static final int ONLINE = 2;
    public static final int OFFLINE = 3;
    public static final int EMPTYPICURL = 4;


    private int itemType; //区分头布局和中间布局
    private int spanSize; //GridLayoutManager 布局类型 1：占一个 ，2：占二个
    private VideoMonitorMainData.DeviceVideoVOSBean monitorVideoData; //图片链接数据bean
    private String desc = "";

    public VideoMonitorMainEntity(int itemType,int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * Passing null for desc replaces the empty-string default.
     */
    public VideoMonitorMainEntity(int itemType,int spanSize,VideoMonitorMainData.DeviceVideoVOSBean monitorVideoData,String desc) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.monitorVideoData = monitorVideoData;
        this.desc = desc;
    }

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

    public VideoMonitorMainData.DeviceVideoVOSBean getMonitorVideoData() {
        return monitorVideoData;
    }

    public void setMonitorVideoData(VideoMonitorMainData.DeviceVideoVOSBean monitorVideoData) {
        this.monitorVideoData = monitorVideoData;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
