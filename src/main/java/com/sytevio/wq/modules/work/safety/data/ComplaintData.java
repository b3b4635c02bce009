package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.data.BaseData;

public class ComplaintData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String status;
    private String safetyMemberId;
    private String memberId;
    private String title;
    private String extendId;
    private String gmtModify;
    private String safetyMemberPic;
    private String memberPic;
    private String createName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getSafetyMemberId() {
        return safetyMemberId;
    }

    public void setSafetyMemberId(String safetyMemberId) {
        this.safetyMemberId = safetyMemberId;
    }
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }
    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }
    public String getSafetyMemberPic() {
        return safetyMemberPic;
    }

    public void setSafetyMemberPic(String safetyMemberPic) {
        this.safetyMemberPic = safetyMemberPic;
    }
    public String getMemberPic() {
        return memberPic;
    }

    public void setMemberPic(String memberPic) {
        this.memberPic = memberPic;
    }
    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }
}
