package com.sytevio.wq.modules.work.mm.machineaccount.disclosure.data;

import com.sytevio.wq.data.BaseData;

public class DisclosureData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private String fileList;
    private Long date;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
