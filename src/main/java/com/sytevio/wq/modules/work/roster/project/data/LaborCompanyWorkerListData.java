/*
 * One entry of a labor company's worker list, describing a worker or a team, with plain accessors
 * and no logic.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

public class LaborCompanyWorkerListData extends BaseData {

    /**
     * 工人名称
     */
    private String name;
    /**
     * 类型 1-工人2-班组长'
     */
    private Integer role_id;
    /**
     * 工人或班组id
     */
    private String commonId;
    /**
     * 头像地址
     */
    private String photo;
    /***
     * 1:是ssgf 0：不是ssgf
     */
    private Integer is_ssgf;
    /**
     * Unlike the boxed role_id and is_ssgf, which stay null until set, this flag reads false until
     * setLast is called.
     */
    private boolean isLast;
    /**
     * 工种名称
     */
    private String professionName;
    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed value, as getIs_ssgf does. Comparing either with an int unboxes it, so a
     * null value then throws NullPointerException.
     */
    public Integer getRole_id() {
        return role_id;
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getIs_ssgf() {
        return is_ssgf;
    }

    public void setIs_ssgf(Integer is_ssgf) {
        this.is_ssgf = is_ssgf;
    }
}
