package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.BaseData;

public class AreaBuildListResult extends BaseData {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
