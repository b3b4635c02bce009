package cn.dorbetec.commonmodule.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MyLocData;

/**
 * 项目位置（JSON 存在 locus 中）
 */
public class PmLocus extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 纬度 */
    private Double pointx;
    /** 经度 */
    private Double pointy;
    private String prov;
    private String city;
    private String dist;
    private String street;
    private String stNum;
    private String addr;
    private String adName;

    public PmLocus() {
    }

    public PmLocus(MyLocData locData) {
        this.pointx = locData.getLatitude();
        this.pointy = locData.getLongitude();
        this.prov = locData.getProvinc();
        this.city = locData.getCity();
        this.dist = locData.getDistrict();
        this.street = locData.getStreet();
        this.stNum = locData.getStrNum();
        this.addr = locData.getAddrStr();
        this.adName = locData.getAddrName();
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

}
