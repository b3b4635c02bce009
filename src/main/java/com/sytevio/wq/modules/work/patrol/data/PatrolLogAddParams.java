/*
 * Carries a point id, note text, urls and two status strings on top of the ServiceParams base.
 * Each field is set and read through plain accessors. The type-taking constructor is the one that
 * also fills in the company id.
 */
package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class PatrolLogAddParams extends ServiceParams {
    
    private String pointId; // 巡更id
    private String note; // 内容
    private String urls; // 图片地址
    /**
     * Held as text, unlike the Integer noteStatus on PatrolData; this class does no conversion
     * between the two.
     */
    private String noteStatus;
    private String pointStatus;

    public String getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    /**
     * Only this constructor sets the company id from SytevioApplication. The no-arg constructor
     * leaves it unset.
     */
    public PatrolLogAddParams(Integer type) {
        // The type goes to ServiceParams first, and the company id is then set on the built base
        // object.
        super(type);
        this.setmCoId(SytevioApplication.getgMCoId());
    }
    
    public PatrolLogAddParams() {
        super();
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
    
    public String getUrls() {
        return urls;
    }
    
    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }
}
