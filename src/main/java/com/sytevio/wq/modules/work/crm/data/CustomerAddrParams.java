package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CustomerAddrParams extends ServiceParams {

    public CustomerAddrParams() {
        super();
    }

    public CustomerAddrParams(Integer itype) {
        super(itype);
    }
    private String addr;
    private String adName;
    private String prov;
    private String city;
    private String dist;
    private String street;
    private String stNum;
    private Double pointx;
    private Double pointy;

    /** 一次填入定位得到的地址各项 */
    public void setLocateData(String addr, String prov, String city, String dist, String street, String stNum,
            Double pointx, Double pointy, String adName) {
        this.addr = addr;
        this.prov = prov;
        this.city = city;
        this.dist = dist;
        this.street = street;
        this.stNum = stNum;
        this.pointx = pointx;
        this.pointy = pointy;
        this.adName = adName;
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
    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
    public String getStNum() {
        return stNum;
    }

    public void setStNum(String stNum) {
        this.stNum = stNum;
    }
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
