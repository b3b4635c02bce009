package com.sytevio.wq.modules.work.roster.enums;

/**
 * 政治面貌
 */
public enum PoliticalOutlookEnum {

    MASSES("1", "群众"),
    LEAGUE("2", "共青团员"),
    PARTY("3", "中共党员"),
    OTHER("4", "其他");

    private String value;

    private String name;

    PoliticalOutlookEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 按编码取名称, 未知编码返回空串 */
    public static String getName(String value) {
        for (PoliticalOutlookEnum e : values()) {
            if (value != null && e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
