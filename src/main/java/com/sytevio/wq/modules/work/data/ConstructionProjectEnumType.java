package com.sytevio.wq.modules.work.data;

/** 先选项目再进入的模块 */
public enum ConstructionProjectEnumType {
    PATROL(1, "巡更"),
    MM_BOTTOME(2, "机械管理"),
    EMERGENCY(3, "应急管理");

    private int value;
    private String strName;

    ConstructionProjectEnumType(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

    public static ConstructionProjectEnumType valueOf(int value) {
        for (ConstructionProjectEnumType t : values()) {
            if (t.value == value) return t;
        }
        return null;
    }
}
