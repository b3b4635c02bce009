package com.sytevio.wq.modules.work.consultingproject.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class NewCsProjectFileParam extends ServiceParams {

    public NewCsProjectFileParam() {
        super();
    }

    public NewCsProjectFileParam(Integer itype) {
        super(itype);
    }
    private String consultingProjectId;
    private String resultDocumentName;
    private String comment;
    private String resultReviewer;
    private String resultClassifyId;
    private String resultNotify;
    private String planId;
    private String fiUrls;

    public String getConsultingProjectId() {
        return consultingProjectId;
    }

    public void setConsultingProjectId(String consultingProjectId) {
        this.consultingProjectId = consultingProjectId;
    }
    public String getResultDocumentName() {
        return resultDocumentName;
    }

    public void setResultDocumentName(String resultDocumentName) {
        this.resultDocumentName = resultDocumentName;
    }
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getResultReviewer() {
        return resultReviewer;
    }

    public void setResultReviewer(String resultReviewer) {
        this.resultReviewer = resultReviewer;
    }
    public String getResultClassifyId() {
        return resultClassifyId;
    }

    public void setResultClassifyId(String resultClassifyId) {
        this.resultClassifyId = resultClassifyId;
    }
    public String getResultNotify() {
        return resultNotify;
    }

    public void setResultNotify(String resultNotify) {
        this.resultNotify = resultNotify;
    }
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
    public String getFiUrls() {
        return fiUrls;
    }

    public void setFiUrls(String fiUrls) {
        this.fiUrls = fiUrls;
    }
}
