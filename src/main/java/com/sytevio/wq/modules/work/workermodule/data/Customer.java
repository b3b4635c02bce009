package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class Customer extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private Integer busiStatus;
    private Integer id;
    private String distance;
    private String customerAddress;
    private Double px;
    private String adName;
    private Double py;
    private String addr;
    private String summary;
    private String qualification;
    private String links;
    private String mids;
    private String areaId;
    private String info;
    private String trafficRoute;
    private String areaName;
    private Integer clerkOther;
    private String telPhone;

    public Customer(String name, String addr, String summary, Integer clerkOther, String trafficRoute, String telPhone) {
        this.name = name;
        this.addr = addr;
        this.summary = summary;
        this.clerkOther = clerkOther;
        this.trafficRoute = trafficRoute;
        this.telPhone = telPhone;
    }

    public Customer(String name, String addr, String summary) {
        this.name = name;
        this.addr = addr;
        this.summary = summary;
    }

    public Customer() {
    }

    public Customer(Integer id) {
        this.id = id;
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
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }
    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
    public Double getPy() {
        return py;
    }

    public void setPy(Double py) {
        this.py = py;
    }
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }
    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
    public String getMids() {
        return mids;
    }

    public void setMids(String mids) {
        this.mids = mids;
    }
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public String getTrafficRoute() {
        return trafficRoute;
    }

    public void setTrafficRoute(String trafficRoute) {
        this.trafficRoute = trafficRoute;
    }
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public Integer getClerkOther() {
        return clerkOther;
    }

    public void setClerkOther(Integer clerkOther) {
        this.clerkOther = clerkOther;
    }
    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public static enum customerStatusType {
        LURKING(1, "潜在"),
        PRELIMINARY(2, "初步沟通"),
        CONFIRM(3, "确认意向"),
        DEAL(4, "成交"),
        EXPIRED(5, "失效");

        private int value;
        private String strName;

        customerStatusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static customerStatusType valueOf(int value) {
            for (customerStatusType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
