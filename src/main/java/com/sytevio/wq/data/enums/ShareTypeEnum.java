package com.sytevio.wq.data.enums;

/**
 * 第三方分享的来源类型
 */
public enum ShareTypeEnum {

    WEBO(1, "同事圈");

    private int value;
    private String strName;

    ShareTypeEnum(int value, String strName) {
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
