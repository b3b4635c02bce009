package com.sytevio.wq.data.enums;

/**
 * 动态类型：服务端发来的普通动态 type = 1
 */
public enum DynamicEnum {

    DYNAMIC_USER(1, "用户动态"),
    DYNAMIC_SYSTEM(2, "系统动态");

    private int value;
    private String strName;

    DynamicEnum(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

}
