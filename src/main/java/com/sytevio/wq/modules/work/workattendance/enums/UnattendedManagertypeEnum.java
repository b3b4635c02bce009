package com.sytevio.wq.modules.work.workattendance.enums;

/**
 * 未到场管理人员的缺勤类型
 */
public enum UnattendedManagertypeEnum {

    ALL("0", "全部"),
    TODAY_ABSENCE("1", "今日缺勤"),
    CONTINUOUS_ABSENCE("2", "连续缺勤");

    public String type;

    public String name;

    UnattendedManagertypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
