package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class BreakData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String vioId;
    private String PTitle;
    private String workerList;
    private Long cDate;
    private Long vioTime;
    private String vioComment;
    private String vioPunish;
    private String files;
    private String mid;
    private String manList;

    public String getVioId() {
        return vioId;
    }

    public void setVioId(String vioId) {
        this.vioId = vioId;
    }
    public String getPTitle() {
        return PTitle;
    }

    public void setPTitle(String PTitle) {
        this.PTitle = PTitle;
    }
    public String getWorkerList() {
        return workerList;
    }

    public void setWorkerList(String workerList) {
        this.workerList = workerList;
    }
    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }
    public Long getVioTime() {
        return vioTime;
    }

    public void setVioTime(Long vioTime) {
        this.vioTime = vioTime;
    }
    public String getVioComment() {
        return vioComment;
    }

    public void setVioComment(String vioComment) {
        this.vioComment = vioComment;
    }
    public String getVioPunish() {
        return vioPunish;
    }

    public void setVioPunish(String vioPunish) {
        this.vioPunish = vioPunish;
    }
    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getManList() {
        return manList;
    }

    public void setManList(String manList) {
        this.manList = manList;
    }
}
