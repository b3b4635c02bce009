package com.sytevio.wq.modules.work.mm.machineaccount.maintain.data;

import com.sytevio.wq.data.BaseData;

public class MaintainData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long date;
    private String count;
    private String fileList;
    private String machineId;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
}
