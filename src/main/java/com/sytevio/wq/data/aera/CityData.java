package com.sytevio.wq.data.aera;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 市
 */
public class CityData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer city_id;
    private String city_name;
    /** 所属省 */
    private Integer province_i;

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public Integer getProvince_i() {
        return province_i;
    }

    public void setProvince_i(Integer province_i) {
        this.province_i = province_i;
    }

}
