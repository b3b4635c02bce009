/*
 * Carries the fields sent when adding a patrol log entry for one device point, on top of the
 * project scope from PjIdBaseParam. Most values are strings, including day, canSee, dangerClasses
 * and noteStatus, which DPData holds as Integer. Any conversion between the two therefore happens
 * outside these getters. Only the typed constructor fills in the company id.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;

public class DPatrolLogAddParams extends PjIdBaseParam {

    private String pointId;//设备点Id
    private String pointStatus;//设备点状态
    /**
     * The only numeric field; the other codes and counts are kept as strings.
     */
    private Integer item;//检查项条目
    private String note;//笔记备注
    private String fileUrls;//附件
    private String day; //天数
    private String noteStatus;
    private String canSee;
    private String dangerClasses;
    private String rectificationPerson;

    public String getCanSee() {
        return canSee;
    }

    public void setCanSee(String canSee) {
        this.canSee = canSee;
    }

    public String getDangerClasses() {
        return dangerClasses;
    }

    public void setDangerClasses(String dangerClasses) {
        this.dangerClasses = dangerClasses;
    }

    public String getRectificationPerson() {
        return rectificationPerson;
    }

    public void setRectificationPerson(String rectificationPerson) {
        this.rectificationPerson = rectificationPerson;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }
    /**
     * Unlike the typed constructor, this one never calls setmCoId.
     */
    public DPatrolLogAddParams() {
        super();
    }

    public String getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    /**
     * iType is passed unchanged to the PjIdBaseParam constructor before the company id is set.
     */
    public DPatrolLogAddParams(Integer iType) {
        super(iType);
        // Reads the company id once, at construction, so a later change in SytevioApplication is not
        // reflected here.
        setmCoId(SytevioApplication.getgMCoId());
    }
    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }

    public String getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }
}
