package com.sytevio.wq.modules.work.roster.enums;

/**
 * 文化程度
 */
public enum DegreeEnum {

    PRIMARY("1", "小学"),
    JUNIOR("2", "初中"),
    SENIOR("3", "高中"),
    TECHNICAL("4", "中专"),
    COLLEGE("5", "大专"),
    BACHELOR("6", "本科"),
    MASTER("7", "硕士及以上");

    private String value;

    private String name;

    DegreeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 按编码取名称, 未知编码返回空串 */
    public static String getName(String value) {
        for (DegreeEnum e : values()) {
            if (value != null && e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
