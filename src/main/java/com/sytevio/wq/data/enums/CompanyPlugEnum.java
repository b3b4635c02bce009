package com.sytevio.wq.data.enums;

/**
 * 企业插件类型
 */
public enum CompanyPlugEnum {

    URL(2, "网页插件");

    private Integer value;
    private String strName;

    CompanyPlugEnum(Integer value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public Integer value() {
        return value;
    }

    public String strName() {
        return strName;
    }

}
