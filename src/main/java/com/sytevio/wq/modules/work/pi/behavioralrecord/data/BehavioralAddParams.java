package com.sytevio.wq.modules.work.pi.behavioralrecord.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class BehavioralAddParams extends ServiceParams {

    public BehavioralAddParams() {
        super();
    }

    public BehavioralAddParams(Integer itype) {
        super(itype);
    }
    private String wkId;
    private String gId;
    private String number;
    private String type;
    private String comment;
    private String fileUrls;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
