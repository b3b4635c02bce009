package com.sytevio.wq.data.enums;

/**
 * 消息是谁发的
 */
public enum MsgSendPeopleEnum {

    ME(0, "自己"),
    FRIEND(1, "对方");

    private int value;
    private String strName;

    MsgSendPeopleEnum(int value, String strName) {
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
