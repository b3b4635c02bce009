package com.sytevio.wq.modules.work.consultingproject.data.needto;

import com.sytevio.wq.data.BaseData;

public class NeedToDetailData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mId;
    private String coId;
    private ReviewCommitResultData info;
    private Long cDate;
    private String content;
    private String pointx;
    private String pointy;
    private String addr;
    private String adName;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }
    public ReviewCommitResultData getInfo() {
        return info;
    }

    public void setInfo(ReviewCommitResultData info) {
        this.info = info;
    }
    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getPointx() {
        return pointx;
    }

    public void setPointx(String pointx) {
        this.pointx = pointx;
    }
    public String getPointy() {
        return pointy;
    }

    public void setPointy(String pointy) {
        this.pointy = pointy;
    }
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
