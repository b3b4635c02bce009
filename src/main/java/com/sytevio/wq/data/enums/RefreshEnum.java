package com.sytevio.wq.data.enums;

/**
 * 数据刷新码的基类，刷新码都是各子类里的 int 常量
 */
public class RefreshEnum {

    private int value;

    public RefreshEnum(int value) {
        this.value = value;
    }

}
