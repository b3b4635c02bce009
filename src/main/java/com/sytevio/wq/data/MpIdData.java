package com.sytevio.wq.data;

/**
 * 视口 id（上传视口的返回）
 */
public class MpIdData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String mpId;

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

}
