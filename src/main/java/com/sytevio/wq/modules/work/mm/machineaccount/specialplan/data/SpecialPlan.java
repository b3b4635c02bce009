package com.sytevio.wq.modules.work.mm.machineaccount.specialplan.data;

import com.sytevio.wq.data.BaseData;

public class SpecialPlan extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private Long time;
    private String files;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
