package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class CustomerInfo extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer infoStatus;
    private String infoName;
    private String infoItems;
    private String infoId;
    private String isDefault;
    private String infoShow;
    private String infoValue;
    private String isChecked;

    public Integer getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(Integer infoStatus) {
        this.infoStatus = infoStatus;
    }
    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
    public String getInfoItems() {
        return infoItems;
    }

    public void setInfoItems(String infoItems) {
        this.infoItems = infoItems;
    }
    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
    public String getInfoShow() {
        return infoShow;
    }

    public void setInfoShow(String infoShow) {
        this.infoShow = infoShow;
    }
    public String getInfoValue() {
        return infoValue;
    }

    public void setInfoValue(String infoValue) {
        this.infoValue = infoValue;
    }
    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
