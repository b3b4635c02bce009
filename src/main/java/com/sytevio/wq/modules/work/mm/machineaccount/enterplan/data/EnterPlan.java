package com.sytevio.wq.modules.work.mm.machineaccount.enterplan.data;

import com.sytevio.wq.data.BaseData;

public class EnterPlan extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long time;
    private String files;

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
