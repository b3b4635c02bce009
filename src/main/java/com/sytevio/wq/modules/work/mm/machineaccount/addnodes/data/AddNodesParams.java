package com.sytevio.wq.modules.work.mm.machineaccount.addnodes.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class AddNodesParams extends ServiceParams {

    public AddNodesParams() {
        super();
    }

    public AddNodesParams(Integer itype) {
        super(itype);
    }
    private String id;
    private Long nodeDate;
    private String additiveNumber;
    private String minNumber;
    private String maxNumber;
    private String sNumber;
    private String urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public Long getNodeDate() {
        return nodeDate;
    }

    public void setNodeDate(Long nodeDate) {
        this.nodeDate = nodeDate;
    }
    public String getAdditiveNumber() {
        return additiveNumber;
    }

    public void setAdditiveNumber(String additiveNumber) {
        this.additiveNumber = additiveNumber;
    }
    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }
    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }
    public String getsNumber() {
        return sNumber;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
    private String coId;

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }
}
