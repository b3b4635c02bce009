package com.sytevio.wq.data.enums;

/**
 * 下载方式
 */
public enum DownloadType {

    REAL(1, "真实地址下载");

    private Integer value;
    private String strName;

    DownloadType(Integer value, String strName) {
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
