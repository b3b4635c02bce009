/*
 * Describes one violation row in a list: who committed it, where, what the behavior was, when, and
 * how many times. It also carries a photo string and attached files, with no logic beyond getters
 * and setters.
 */
package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.AttachmentData;

import java.util.List;

/**
 * 列表
 */

public class IrregularListData  {

    /**
     * Attachments for this violation. The list is null until set, so callers must check it before
     * iterating.
     */
    private List<AttachmentData> fileList;
    /**
     * This is an Integer, unlike the int id, so an absent count stays null instead of becoming 0.
     */
    private Integer num;//违规次数
    private String photo;
    private String vio_address;//违规地点
    private String vio_comment;//违规行为
    private int vio_id;//违规ID
    /**
     * Held as a raw long that the setter does not convert, so whatever unit the source supplies is
     * kept unchanged.
     */
    private long vio_time;//违规时间
    private String workerName;//违规人员

    public List<AttachmentData> getFileList() {
        return fileList;
    }

    public void setFileList(List<AttachmentData> fileList) {
        this.fileList = fileList;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVio_address() {
        return vio_address;
    }

    public void setVio_address(String vio_address){
        this.vio_address = vio_address;
    }

    public String getVio_comment() {
        return vio_comment;
    }

    public void setVio_comment(String vio_comment){
        this.vio_comment = vio_comment;
    }

    public int getVio_id() {
        return vio_id;
    }

    public void setVio_id(int vio_id) {
        this.vio_id = vio_id;
    }

    public long getVio_time() {
        return vio_time;
    }

    public void setVio_time(long vio_time) {
        this.vio_time = vio_time;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
