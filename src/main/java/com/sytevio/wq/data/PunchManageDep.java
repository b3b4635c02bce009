package com.sytevio.wq.data;

/**
 * 考勤规则管理的部门
 */
public class PunchManageDep extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 部门 id */
    private String did;
    /** 见 PunchManEnum */
    private Integer type;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
