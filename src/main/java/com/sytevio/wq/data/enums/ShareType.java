package com.sytevio.wq.data.enums;

/**
 * 分享链接中的 type 参数
 */
public enum ShareType {

    WEBO("1", "同事圈"),
    WORK_CENTER("2", "工作圈"),
    TASK("3", "任务");

    private String value;
    private String strName;

    ShareType(String value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public String value() {
        return value;
    }

    public String strName() {
        return strName;
    }

}
