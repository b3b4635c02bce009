package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CustomerQueryParams extends ServiceParams {

    public CustomerQueryParams() {
        super();
    }

    public CustomerQueryParams(Integer itype) {
        super(itype);
    }
    private String type;
    private String distance;
    private String orderType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    private Double pointx;
    private Double pointy;

    public Double getPointx() {
        return pointx;
    }

    public void setPointx(Double pointx) {
        this.pointx = pointx;
    }

    public Double getPointy() {
        return pointy;
    }

    public void setPointy(Double pointy) {
        this.pointy = pointy;
    }
}
