package com.sytevio.wq.data.aera;

import com.sytevio.wq.data.BaseData;

/**
 * 省
 */
public class ProvinceData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 省 id */
    private Integer province_i;
    /** 省名 */
    private String province_n;

    public Integer getProvince_i() {
        return province_i;
    }

    public void setProvince_i(Integer province_i) {
        this.province_i = province_i;
    }

    public String getProvince_n() {
        return province_n;
    }

    public void setProvince_n(String province_n) {
        this.province_n = province_n;
    }

}
