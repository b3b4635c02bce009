package com.sytevio.wq.modules.work.bimcloudplatform.data;

import com.sytevio.wq.data.BaseData;

public class BimProjectData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String pjId;
    private String pjName;
    private String imageKey;
    private String accountType;
    private String imageBucket;

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
    public String getPjName() {
        return pjName;
    }

    public void setPjName(String pjName) {
        this.pjName = pjName;
    }
    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public String getImageBucket() {
        return imageBucket;
    }

    public void setImageBucket(String imageBucket) {
        this.imageBucket = imageBucket;
    }
}
