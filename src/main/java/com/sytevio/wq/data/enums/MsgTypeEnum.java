package com.sytevio.wq.data.enums;

/**
 * 消息内容类型，附件类型与 AttachType 取值相同
 */
public enum MsgTypeEnum {

    TEXT(0, "文字"),
    IMAGE(1, "图片"),
    VOICE(2, "语音"),
    VIDEO(3, "视频"),
    FILE(4, "文件"),
    LOCATION(5, "位置"),
    LINK(6, "链接"),
    BUSINESS_CARD(7, "名片"),
    RED_PACKET(8, "红包"),
    SYSINFO(9, "系统消息"),
    BACK_MSG(10, "撤回消息"),
    READ(11, "已读回执");

    private int value;
    private String strName;

    MsgTypeEnum(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

    public static MsgTypeEnum getVauleOf(int value) {
        for (MsgTypeEnum v : values()) {
            if (v.value() == value) {
                return v;
            }
        }
        return TEXT;
    }

    public static String getNameByValue(Integer value) {
        for (MsgTypeEnum v : values()) {
            if (value != null && v.value() == value) {
                return v.strName();
            }
        }
        return "";
    }

}
