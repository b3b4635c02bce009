package com.sytevio.wq.data.enums;

/**
 * 新建任务的来源
 */
public enum TaskSourceTypeEnum {

    FromChat(1, "聊天"),
    FromDiscuss(2, "讨论组");

    private int value;
    private String strName;

    TaskSourceTypeEnum(int value, String strName) {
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
