package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class BreakDataParam extends ServiceParams {

    public BreakDataParam() {
        super();
    }

    public BreakDataParam(Integer itype) {
        super(itype);
    }
    private String vioComment;
    private String vioPunish;
    private String pjId;
    private Long vioTime;
    private String wkIds;
    private String mIds;
    private String urls;

    public String getVioComment() {
        return vioComment;
    }

    public void setVioComment(String vioComment) {
        this.vioComment = vioComment;
    }
    public String getVioPunish() {
        return vioPunish;
    }

    public void setVioPunish(String vioPunish) {
        this.vioPunish = vioPunish;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
    public Long getVioTime() {
        return vioTime;
    }

    public void setVioTime(Long vioTime) {
        this.vioTime = vioTime;
    }
    public String getWkIds() {
        return wkIds;
    }

    public void setWkIds(String wkIds) {
        this.wkIds = wkIds;
    }
    public String getmIds() {
        return mIds;
    }

    public void setmIds(String mIds) {
        this.mIds = mIds;
    }
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
