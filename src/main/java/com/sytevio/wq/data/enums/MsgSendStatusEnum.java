package com.sytevio.wq.data.enums;

/**
 * 消息的发送状态，发送中/成功/失败与 DataStatusEnum 取值相同
 */
public enum MsgSendStatusEnum {

    NONE(0, "无"),
    SUCCEED(1, "发送成功"),
    SENDING(2, "发送中"),
    ERROR(3, "发送失败"),
    RECEIVED(4, "已送达"),
    READ(5, "已读");

    private int value;
    private String strName;

    MsgSendStatusEnum(int value, String strName) {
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
