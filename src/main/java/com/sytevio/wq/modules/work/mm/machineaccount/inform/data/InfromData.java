package com.sytevio.wq.modules.work.mm.machineaccount.inform.data;

import com.sytevio.wq.data.BaseData;

public class InfromData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private Long date;
    private Integer isProgram;
    private String fileList;
    private String tellFileList;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
    public Integer getIsProgram() {
        return isProgram;
    }

    public void setIsProgram(Integer isProgram) {
        this.isProgram = isProgram;
    }
    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
    public String getTellFileList() {
        return tellFileList;
    }

    public void setTellFileList(String tellFileList) {
        this.tellFileList = tellFileList;
    }
}
