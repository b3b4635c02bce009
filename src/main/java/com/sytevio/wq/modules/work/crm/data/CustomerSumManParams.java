package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CustomerSumManParams extends ServiceParams {

    public CustomerSumManParams() {
        super();
    }

    public CustomerSumManParams(Integer itype) {
        super(itype);
    }
    private String screen;
    private String type;
    private String visiType;
    private String busiStatus;
    private String scMids;
    private String scDpIds;
    private String pubScope;
    private String startDate;
    private String endDate;
    private String oid;

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getVisiType() {
        return visiType;
    }

    public void setVisiType(String visiType) {
        this.visiType = visiType;
    }
    public String getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }
    public String getScMids() {
        return scMids;
    }

    public void setScMids(String scMids) {
        this.scMids = scMids;
    }
    public String getScDpIds() {
        return scDpIds;
    }

    public void setScDpIds(String scDpIds) {
        this.scDpIds = scDpIds;
    }
    public String getPubScope() {
        return pubScope;
    }

    public void setPubScope(String pubScope) {
        this.pubScope = pubScope;
    }
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
