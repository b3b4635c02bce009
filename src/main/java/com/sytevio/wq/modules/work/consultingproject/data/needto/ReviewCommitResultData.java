package com.sytevio.wq.modules.work.consultingproject.data.needto;

import com.sytevio.wq.data.BaseData;

public class ReviewCommitResultData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String rComment;
    private String rStatus;
    private String attach;
    private String pics;
    private String voices;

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
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }
}
