package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class TCDeviceEntity extends BaseData {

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
