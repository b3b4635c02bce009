package com.sytevio.wq.modules.work.mm.machineaccount.inspect.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class RegularAddParams extends ServiceParams {

    public RegularAddParams() {
        super();
    }

    public RegularAddParams(Integer itype) {
        super(itype);
    }
    private String time;
    private String type;
    private String runningRecordFiles;
    private String fileUrls;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getRunningRecordFiles() {
        return runningRecordFiles;
    }

    public void setRunningRecordFiles(String runningRecordFiles) {
        this.runningRecordFiles = runningRecordFiles;
    }
    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }
}
