package com.sytevio.wq.modules.work.roster.enums;

/**
 * 管理人员来源单位
 */
public enum ManagementSourceEnum {

    PARTY_A("1", "建设单位"),
    SUPERVISION("2", "监理单位"),
    GENERAL("3", "总包单位"),
    SUB("4", "分包单位");

    private String value;

    private String name;

    ManagementSourceEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 按编码取名称, 未知编码返回空串 */
    public static String getName(String value) {
        for (ManagementSourceEnum e : values()) {
            if (value != null && e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
