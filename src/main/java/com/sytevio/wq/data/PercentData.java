package com.sytevio.wq.data;

/**
 * 上传进度（广播 com.sytevio.wq.UploadCountService 的 upload_data）
 */
public class PercentData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 上传文件或请求 id */
    private String id;
    private int itype;
    /** null 为上传中 */
    private Boolean success;
    private Integer errCode;
    private Integer percent;

    public PercentData(String id, int itype, Boolean success, Integer errCode, Integer percent) {
        this.id = id;
        this.itype = itype;
        this.success = success;
        this.errCode = errCode;
        this.percent = percent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public Integer getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

}
