package com.sytevio.wq.modules.work.bimcloudplatform.data;

import com.sytevio.wq.data.BaseData;

public class BimInfoData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String pjId;
    private String pjName;
    private String pjSite;
    private String coveredArea;
    private String devOrganization;
    private String designOrganization;
    private String constOrganization;
    private String startingDate;
    private String completionDate;

    public String getPjName() {
        return pjName;
    }

    public void setPjName(String pjName) {
        this.pjName = pjName;
    }
    public String getPjSite() {
        return pjSite;
    }

    public void setPjSite(String pjSite) {
        this.pjSite = pjSite;
    }
    public String getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(String coveredArea) {
        this.coveredArea = coveredArea;
    }
    public String getDevOrganization() {
        return devOrganization;
    }

    public void setDevOrganization(String devOrganization) {
        this.devOrganization = devOrganization;
    }
    public String getDesignOrganization() {
        return designOrganization;
    }

    public void setDesignOrganization(String designOrganization) {
        this.designOrganization = designOrganization;
    }
    public String getConstOrganization() {
        return constOrganization;
    }

    public void setConstOrganization(String constOrganization) {
        this.constOrganization = constOrganization;
    }
    public String getStartingDate() {
        return startingDate;
    }

    public void setStartingDate(String startingDate) {
        this.startingDate = startingDate;
    }
    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
}
