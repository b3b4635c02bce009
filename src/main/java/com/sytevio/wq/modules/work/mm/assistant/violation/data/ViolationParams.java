/*
 * Request parameters for violation operations, extending WorkProjectParams with the worker mids,
 * violation time, reason, content, image paths, violator id and violation id. The no-argument
 * constructor leaves every field null, while the itype constructor only hands itype to the parent.
 * The file-URL accessors override the parent's, so parent code that calls them reads and writes
 * this class's own field.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class ViolationParams extends WorkProjectParams {

    /**
     * Several mids travel in one string, not a list; splitting on commas is left to the reader of
     * the value.
     */
    private String wkIds; // 工人mid 多个mid 逗号分隔
    private Long pTime; // 违章时间
    private String pReason;//违章原因（分类）
    private String pContent;//违章内容
    private String fileUrls; //图片路径多个图片路径逗号分隔
    private String wkId; // 违章人id
    private String id; // 违章id

    public ViolationParams() {

    }

    public ViolationParams(Integer itype) {
        super(itype);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWkIds() {
        return wkIds;
    }

    public void setWkIds(String wkIds) {
        this.wkIds = wkIds;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public Long getpTime() {
        return pTime;
    }

    public void setpTime(Long pTime) {
        this.pTime = pTime;
    }

    public String getpReason() {
        return pReason;
    }

    public void setpReason(String pReason) {
        this.pReason = pReason;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    @Override
    public String getFileUrls() {
        return fileUrls;
    }

    /**
     * Overriding the setter too keeps both accessors on the same field; overriding only one would
     * split reads and writes between two fields.
     */
    @Override
    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }
}
