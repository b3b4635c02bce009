/*
 * Maps a string position id to a position name. Each constant's positionId is its value minus one,
 * from "0" to "4".
 */
package com.sytevio.wq.modules.work.workattendance.enums;

public enum AttendancePositionEnum {

    CONSTRUCTION_MANAGER(1, "0", "施工方项目经理"),// 施工方项目经理
    CONSTRUCTION_CHIEFINSPECTOR(2, "1", "施工方安全总监"),// 施工方安全总监
    SECURITY_OFFICER(3, "2", "安全员"),// 安全员
    SUPERVISOR(4, "3", "监理(总监)"),// 监理
    ENGINEER(5, "4", "监理工程师"); // 监理工程师

    private Integer value;

    private String positionId;

    private String name;


    /**
     * Scans the constants in order and returns the name of the first whose positionId equals the
     * argument, so "2" gives 安全员. An unknown or null id returns an empty string.
     */
    public static String getPositionName(String  positionId) {
        for (AttendancePositionEnum mEnum : AttendancePositionEnum.values()) {
            if (mEnum.positionId.equals(positionId))
                return mEnum.name;
        }
        return "";
    }

    AttendancePositionEnum(Integer value, String positionId, String name) {
        this.value = value;
        this.positionId = positionId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
