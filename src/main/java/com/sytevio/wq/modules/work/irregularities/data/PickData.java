package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.BaseData;

public class PickData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String id;

    public PickData() {
    }

    public PickData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
