package com.sytevio.wq.data;

/**
 * 位置信息（定位结果或选中的地点）
 */
public class MyLocData extends BaseData implements Cloneable {

    private static final long serialVersionUID = 1L;

    /** 纬度 */
    private Double latitude;
    /** 经度 */
    private Double longitude;
    /** 省 */
    private String provinc;
    private String city;
    /** 区县 */
    private String district;
    private String street;
    /** 门牌号 */
    private String strNum;
    private String country;
    private String cityCode;
    /** 地址 */
    private String addrStr;
    private String poiName;
    /** 定位时间 */
    private String time;
    /** 地点名称 */
    private String addrName;
    /** 来自草稿 */
    private boolean draft;

    public MyLocData() {
    }

    public MyLocData(Double latitude, Double longitude, String addrName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrName = addrName;
    }

    public MyLocData(Double latitude, Double longitude, String provinc, String city, String district, String street,
            String strNum, String addrStr, String addrName) {
        this(latitude, longitude, provinc, city, district, street, strNum, null, null, addrStr, null, null, addrName,
                false);
    }

    public MyLocData(Double latitude, Double longitude, String provinc, String city, String district, String street,
            String strNum, String country, String cityCode, String addrStr, String poiName, String time,
            String addrName, boolean draft) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provinc = provinc;
        this.city = city;
        this.district = district;
        this.street = street;
        this.strNum = strNum;
        this.country = country;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
        this.poiName = poiName;
        this.time = time;
        this.addrName = addrName;
        this.draft = draft;
    }

    public MyLocData(Double latitude, Double longitude, String addrStr, String addrName) {
        this(latitude, longitude, addrName);
        this.addrStr = addrStr;
    }

    /** 坐标为文字时 */
    public MyLocData(String latitude, String longitude, String provinc, String city, String district, String street,
            String strNum, String country, String cityCode, String addrStr, String poiName, String time,
            String addrName, boolean draft) {
        this(toDouble(latitude), toDouble(longitude), provinc, city, district, street, strNum, country, cityCode,
                addrStr, poiName, time, addrName, draft);
    }

    private static Double toDouble(String value) {
        return value == null || value.length() == 0 ? null : Double.valueOf(value);
    }

    /** 从周边地点（POI）生成 */
    public MyLocData(PosData posData) {
        this(posData.getY(), posData.getX(), posData.getName());
        this.addrStr = posData.getAddr();
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getProvinc() {
        return provinc;
    }

    public void setProvinc(String provinc) {
        this.provinc = provinc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStrNum() {
        return strNum;
    }

    public void setStrNum(String strNum) {
        this.strNum = strNum;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    /** 换成选中的周边地点：只换坐标、名称和地址 */
    public void setPoiInfo(Double latitude, Double longitude, String addrName, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrName = addrName;
        this.addrStr = addrStr;
    }

    /** 补上定位得到的省市区街道 */
    public void poiToLocData(String provinc, String city, String district, String street, String strNum) {
        this.provinc = provinc;
        this.city = city;
        this.district = district;
        this.street = street;
        this.strNum = strNum;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

}
