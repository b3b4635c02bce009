package com.sytevio.wq.modules.work.monitor.data.enums;

/**
 * 视频平台类型, 与项目视频数据的 platformType 比较
 */
public enum PlatformEnum {

    PLATFORM_8700("1"),
    PLATFORM_ISC("2");

    private String type;

    PlatformEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
