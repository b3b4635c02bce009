package com.sytevio.wq.data.enums;

/**
 * 消息提醒方式（讨论组 remind：1 提醒，2 免打扰）
 */
public enum VoiceTypeEnum {

    VOICE(1, "提醒"),
    SILENCE(2, "免打扰");

    private Integer value;
    private String strName;

    VoiceTypeEnum(Integer value, String strName) {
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
