package com.sytevio.wq.modules.work.bimcloudplatform.data;

import com.sytevio.wq.data.BaseData;

public class BimModeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer appId;
    private String pjId;
    private String subPjId;
    private String subPjName;
    private String nodeAlias;
    private Integer fileSize;
    private String updateTime;
    private String addUser;
    private String addTime;
    private String accountType;
    private String fileBucket;
    private String fileKey;

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getSubPjId() {
        return subPjId;
    }

    public void setSubPjId(String subPjId) {
        this.subPjId = subPjId;
    }
    public String getSubPjName() {
        return subPjName;
    }

    public void setSubPjName(String subPjName) {
        this.subPjName = subPjName;
    }
    public String getNodeAlias() {
        return nodeAlias;
    }

    public void setNodeAlias(String nodeAlias) {
        this.nodeAlias = nodeAlias;
    }
    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public String getFileBucket() {
        return fileBucket;
    }

    public void setFileBucket(String fileBucket) {
        this.fileBucket = fileBucket;
    }
    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
