/*
 * Plain holder for one management member record, with getters and setters and no derived values.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

public class ManagementData extends BaseData {

    /**
     * The int ids and status read 0 until set, so 0 cannot be told apart from a missing value.
     */
    private int coId;
    private int company_id;
    /**
     * mName/mPic and member_name/member_pic are separate pairs. Nothing here copies one into the
     * other, so callers must read the pair that was actually filled.
     */
    private String mName;
    private String mPic;
    private String member_name;
    private String member_pic;
    private String mobile;
    private String organizeOrTeamName;
    /**
     * pjId and project_id, like coId and company_id, are stored independently with no check that
     * they match.
     */
    private int pjId;
    private String positionName;
    private int project_id;
    /**
     * Raw int; this class gives its values no meaning.
     */
    private int status;

    public int getCoId() {
        return coId;
    }

    public void setCoId(int coId) {
        this.coId = coId;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getMName() {
        return mName;
    }

    public void setMName(String mName) {
        this.mName = mName;
    }

    public String getMPic() {
        return mPic;
    }

    public void setMPic(String mPic) {
        this.mPic = mPic;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_pic() {
        return member_pic;
    }

    public void setMember_pic(String member_pic) {
        this.member_pic = member_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrganizeOrTeamName() {
        return organizeOrTeamName;
    }

    public void setOrganizeOrTeamName(String organizeOrTeamName) {
        this.organizeOrTeamName = organizeOrTeamName;
    }

    public int getPjId() {
        return pjId;
    }

    public void setPjId(int pjId) {
        this.pjId = pjId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
