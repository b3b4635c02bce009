package com.sytevio.wq.modules.work.mm.machineaccount.enterplan.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class EnterPlanParams extends ServiceParams {

    public EnterPlanParams() {
        super();
    }

    public EnterPlanParams(Integer itype) {
        super(itype);
    }
    private String sourceId;
    private Long nodeDate;
    private String fileUrls;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
    public Long getNodeDate() {
        return nodeDate;
    }

    public void setNodeDate(Long nodeDate) {
        this.nodeDate = nodeDate;
    }
    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }
    private String coId;

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }
}
