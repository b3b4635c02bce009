package com.sytevio.wq.modules.work.monitor.data;

/**
 * 视频设备在线率的分档, 作 VIDEO_DEVICE_STATISTICAL 的 onlineRate 参数
 */
public enum VideoDeviceOnLineEnum {

    NONE(1, "无在线设备"),
    LOW(2, "在线率低"),
    INFERIOR(3, "在线率较低");

    private int value;

    private String name;

    VideoDeviceOnLineEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
