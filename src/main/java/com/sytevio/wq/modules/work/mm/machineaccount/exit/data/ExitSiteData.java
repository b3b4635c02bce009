package com.sytevio.wq.modules.work.mm.machineaccount.exit.data;

import com.sytevio.wq.data.BaseData;

public class ExitSiteData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long time;
    private String files;
    private String id;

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
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
