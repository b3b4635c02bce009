package com.sytevio.wq.modules.work.workattendance.enums;

/**
 * 低出勤项目的等级, 作请求参数 level 的值
 */
public enum AttendanceIslowEnum {

    ATTENDANCE_LOW("1", "出勤率低"),
    ATTENDANCE_INFERIOR("2", "出勤率较低");

    private String value;

    private String name;

    AttendanceIslowEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
