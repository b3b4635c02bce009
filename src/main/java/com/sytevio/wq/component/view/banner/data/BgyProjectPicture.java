/*
 * Carries six String fields for one banner entry as a plain bean extending BaseData. The getters
 * and setters only store and return values, with no parsing, trimming or checks, so every field
 * may be null or empty.
 */
package com.sytevio.wq.component.view.banner.data;

import com.sytevio.wq.data.BaseData;

public class BgyProjectPicture extends BaseData {
    /**
     * The underscore is part of the field and accessor names, so renaming either one changes the
     * bean property name that reflection-based mapping sees.
     */
    private String advertisementFile_uuid;
    private String advertisementTitle;
    private String projectName;
    /**
     * panorama, impression and plan are kept as raw strings; no format check is applied to them
     * here.
     */
    private String panorama;
    private String impression;
    private String plan;

    public String getAdvertisementTitle() {
        return advertisementTitle;
    }

    public void setAdvertisementTitle(String advertisementTitle) {
        this.advertisementTitle = advertisementTitle;
    }

    public String getAdvertisementFile_uuid() {
        return advertisementFile_uuid;
    }

    public void setAdvertisementFile_uuid(String advertisementFile_uuid) {
        this.advertisementFile_uuid = advertisementFile_uuid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
