package com.sytevio.wq.modules.work.siteopen.visitormanage.data;

import com.sytevio.wq.data.BaseData;

public class VisitorHistorySumData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String visitCount;
    private String comeToVisitCount;

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
    public String getComeToVisitCount() {
        return comeToVisitCount;
    }

    public void setComeToVisitCount(String comeToVisitCount) {
        this.comeToVisitCount = comeToVisitCount;
    }
}
