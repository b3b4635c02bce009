package com.sytevio.wq.data.enums;

/**
 * 文件模块的类型
 */
public enum DocumentFileType {

    COMPANY(1, "企业文件"),
    MY(2, "我的文件");

    private int value;
    private String strName;

    DocumentFileType(int value, String strName) {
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
