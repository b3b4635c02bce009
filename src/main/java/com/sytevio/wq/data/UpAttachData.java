package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.enums.DataStatusEnum;

/**
 * 上传中的附件：globalId 即 WaitUpFileData 的 business_id
 */
public class UpAttachData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer globalId;
    /** 所属业务对象 id */
    private Integer id;
    /** 上传文件的 itype */
    private int itype;
    private String name;
    private String url;
    /** KB */
    private long fileSize;
    /** 本地路径 */
    private String path;
    /** 见 DataStatusEnum */
    private Integer sendStatus;

    public UpAttachData() {
    }

    public UpAttachData(int itype, String name, String url, long fileSize, String path) {
        this(null, itype, name, url, fileSize, path);
    }

    public UpAttachData(Integer id, int itype, String name, String url, long fileSize, String path) {
        this.id = id;
        this.itype = itype;
        this.name = name;
        this.url = url;
        this.fileSize = fileSize;
        this.path = path;
        this.sendStatus = DataStatusEnum.SENDIND.value();
    }

    public Integer getGlobalId() {
        return globalId;
    }

    public void setGlobalId(Integer globalId) {
        this.globalId = globalId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

}
