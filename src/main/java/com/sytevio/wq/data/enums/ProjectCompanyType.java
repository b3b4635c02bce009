package com.sytevio.wq.data.enums;

/**
 * 项目参建单位类型
 */
public enum ProjectCompanyType {

    BUILD(1, "施工单位"),
    MONITOR(2, "监理单位");

    private int value;
    private String strName;

    ProjectCompanyType(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

    public static ProjectCompanyType getVauleOf(int value) {
        for (ProjectCompanyType v : values()) {
            if (v.value() == value) {
                return v;
            }
        }
        return null;
    }

}
