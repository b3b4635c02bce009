package com.sytevio.wq.data.enums;

/**
 * 语音消息是否已听
 */
public enum MsgVoiceReadEnum {

    DEF(0, "默认"),
    UNREAD(1, "未读"),
    READED(2, "已读");

    private Integer value;
    private String strName;

    MsgVoiceReadEnum(Integer value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public Integer value() {
        return value;
    }

    public String strName() {
        return strName;
    }

}
