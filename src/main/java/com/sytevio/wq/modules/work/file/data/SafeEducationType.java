package com.sytevio.wq.modules.work.file.data;

/** 安全教育资料的归属 */
public enum SafeEducationType {
    COMPANY(1, "企业"),
    PROJECT(2, "项目");

    private int value;
    private String strName;

    SafeEducationType(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

    public static SafeEducationType valueOf(int value) {
        for (SafeEducationType t : values()) {
            if (t.value == value) return t;
        }
        return null;
    }
}
