package com.sytevio.wq.data;

/**
 * 登录用户当前的企业和项目（PROJECT_DATA 的返回）
 */
public class MyProjectData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String coId;
    private String pjId;
    /** 见 JoinStatusEnum */
    private String joinStatus;
    /** 项目名称 */
    private String name;

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
