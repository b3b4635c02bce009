package com.sytevio.wq.modules.work.consultingproject.data.needto;

import com.sytevio.wq.data.BaseData;
import java.util.List;
import com.sytevio.wq.data.AttachmentData;

public class ReviewCommitResultData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String rComment;
    private String rStatus;
    private List<AttachmentData> attach;
    private List<AttachmentData> pics;
    private List<AttachmentData> voices;

    public String getrComment() {
        return rComment;
    }

    public void setrComment(String rComment) {
        this.rComment = rComment;
    }
    public String getrStatus() {
        return rStatus;
    }

    public void setrStatus(String rStatus) {
        this.rStatus = rStatus;
    }
    public List<AttachmentData> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachmentData> attach) {
        this.attach = attach;
    }
    public List<AttachmentData> getPics() {
        return pics;
    }

    public void setPics(List<AttachmentData> pics) {
        this.pics = pics;
    }
    public List<AttachmentData> getVoices() {
        return voices;
    }

    public void setVoices(List<AttachmentData> voices) {
        this.voices = voices;
    }
}
