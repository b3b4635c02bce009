package com.sytevio.wq.modules.work.mm.machineaccount.inspect.data;

import com.sytevio.wq.data.BaseData;

public class RegularData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private Long time;
    private String files;
    private String runRecordFiles;
    private String id;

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
    public String getRunRecordFiles() {
        return runRecordFiles;
    }

    public void setRunRecordFiles(String runRecordFiles) {
        this.runRecordFiles = runRecordFiles;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
