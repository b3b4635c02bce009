package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class CustomerMini extends BaseData {

    private static final long serialVersionUID = 1L;
    private String id;
    private String mName;
    private String gmtModify;
    private String name;
    private Integer busiStatus;
    private Double px;
    private String links;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
    public String getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(Integer busiStatus) {
        this.busiStatus = busiStatus;
    }
    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }
    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
}
