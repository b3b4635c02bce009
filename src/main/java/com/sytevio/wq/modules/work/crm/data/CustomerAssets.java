package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CustomerAssets extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long gmtModify;
    private String lockdogCode;
    private String linkMobile;
    private String linkName;
    private String modeMsg;
    private String assetsId;
    private String customerId;
    private String customerName;

    public Long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(Long gmtModify) {
        this.gmtModify = gmtModify;
    }
    public String getLockdogCode() {
        return lockdogCode;
    }

    public void setLockdogCode(String lockdogCode) {
        this.lockdogCode = lockdogCode;
    }
    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }
    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }
    public String getModeMsg() {
        return modeMsg;
    }

    public void setModeMsg(String modeMsg) {
        this.modeMsg = modeMsg;
    }
    public String getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
