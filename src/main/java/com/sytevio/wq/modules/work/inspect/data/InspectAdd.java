/*
 * Carries the fields of an inspection record being added; as a ServiceParams subclass it can be
 * used wherever ServiceParams is accepted. It holds the project and its id, picture paths, a voice
 * file with its length in seconds, the inspection type, position, day, comment and member, danger
 * classes, canSee, an item id with two name levels, and a draft id and time. Each field is a plain
 * getter/setter pair with no validation.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

import java.util.List;

public class InspectAdd extends ServiceParams {
    /**
     * Leaves mSourceType at 1 and every other field of this class null.
     */
    public InspectAdd() {
    }

    /**
     * Passes maxNumber up to ServiceParams; this class never reads it itself.
     */
    public InspectAdd(Integer maxNumber) {
        super(maxNumber);
    }

    /**
     * A primitive with a default of 1, so unlike the boxed fields it is never null.
     */
    private int mSourceType = 1;

    public int getmSourceType() {
        return mSourceType;
    }

    public void setmSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    private InspectProject inspectProject;
    private String inspectId;

    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * getPicPaths.
     */
    private List<String> picPaths;
    private String voicePath;
    /**
     * Boxed, so null is possible and is distinct from a length of 0.
     */
    private Integer voiceSec;

    private String pjId;
    private String inspectType;//巡检类型
    private String position;
    private String day;
    private String inspectComment;
    private String memberId;

    //巡检相关项
    private String dangerClasses;
    private String canSee;
    private String itemId;
    private String itemNameFirst;
    private String itemNameSecond;

    /**
     * Both draft fields are boxed and stay null until set.
     */
    private Integer draftId;
    private Long draftTime;

    public InspectProject getInspectProject() {
        return inspectProject;
    }

    public void setInspectProject(InspectProject inspectProject) {
        this.inspectProject = inspectProject;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public List<String> getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(List<String> picPaths) {
        this.picPaths = picPaths;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public Integer getVoiceSec() {
        return voiceSec;
    }

    public void setVoiceSec(Integer voiceSec) {
        this.voiceSec = voiceSec;
    }

    public Long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(Long draftTime) {
        this.draftTime = draftTime;
    }

    public String getPjId() {

        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getInspectComment() {
        return inspectComment;
    }

    public void setInspectComment(String inspectComment) {
        this.inspectComment = inspectComment;
    }



    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Integer getDraftId() {
        return draftId;
    }

    public void setDraftId(Integer draftId) {
        this.draftId = draftId;
    }




    public String getDangerClasses() {
        return dangerClasses;
    }

    public void setDangerClasses(String dangerClasses) {
        this.dangerClasses = dangerClasses;
    }

    public String getCanSee() {
        return canSee;
    }

    public void setCanSee(String canSee) {
        this.canSee = canSee;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemNameFirst() {
        return itemNameFirst;
    }

    public void setItemNameFirst(String itemNameFirst) {
        this.itemNameFirst = itemNameFirst;
    }

    public String getItemNameSecond() {
        return itemNameSecond;
    }

    public void setItemNameSecond(String itemNameSecond) {
        this.itemNameSecond = itemNameSecond;
    }
}
