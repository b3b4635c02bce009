package com.sytevio.wq.data.enums;

/**
 * 本地数据（动态、回复）的发送状态
 */
public enum DataStatusEnum {

    SEND_SUCCESS(1, "发送成功"),
    SENDIND(2, "发送中"),
    SEND_ERROR(3, "发送失败");

    private int value;
    private String strName;

    DataStatusEnum(int value, String strName) {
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
