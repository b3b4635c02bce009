/*
 * Request parameters for creating a violation record. The constructor that takes a request serial
 * fills the company id from the application and the project id from ContactApplicationLogic. The
 * caller then sets the violation type, the comment, and either stage, section and building ids or
 * a single custom area id.
 */
package com.sytevio.wq.modules.work.irregularities.project.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class AddViolationsParams extends PjIdBaseParam {

    private String fileUrls;
    /**
     * getPjId and setPjId are overridden to read and write this field instead of going through
     * PjIdBaseParam.
     */
    private String pjId;
    private String vioType;
    private String sectionId;
    private String buildingId;
    private String stageId;
    private String vioComment;
    private String customAreaId;

    /**
     * Leaves every field null and does not pass a request serial to the parent.
     */
    public AddViolationsParams(){

    }
    public AddViolationsParams(Integer requestSerial) {
        // The parent constructor runs first, then the company id and project id are set.
        super(requestSerial);
        setmCoId(SytevioApplication.getgMCoId());
        setPjId(ContactApplicationLogic.gWorkerPjId());

    }

    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }

    @Override
    public String getPjId() {
        return pjId;
    }

    @Override
    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getVioType() {
        return vioType;
    }

    public void setVioType(String vioType) {
        this.vioType = vioType;
    }



    public String getVioComment() {
        return vioComment;
    }

    public void setVioComment(String vioComment) {
        this.vioComment = vioComment;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getCustomAreaId() {
        return customAreaId;
    }

    public void setCustomAreaId(String customAreaId) {
        this.customAreaId = customAreaId;
    }
}
