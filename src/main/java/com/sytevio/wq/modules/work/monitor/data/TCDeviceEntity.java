package com.sytevio.wq.modules.work.monitor.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.data.BaseData;

/** 设备管理列表的一行: itemType 1 为分组标题 (在场/已离场), 2 在场设备, 3 已离场设备 */
public class TCDeviceEntity extends BaseData implements MultiItemEntity {

    private static final long serialVersionUID = 1L;
    private int itemType;
    private String id;
    private String date;
    private String name;

    public TCDeviceEntity() {
    }

    public TCDeviceEntity(int itemType, String id, String name, String date) {
        this.itemType = itemType;
        this.id = id;
        this.name = name;
        this.date = date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
