package com.sytevio.wq.modules.imageselect.assist;

/**
 * 裁剪类型：裁出的图按类型存放（SelectMediaUtils.getCropPath）
 */
public enum CropTypeEunm {

    USER_AVATAR(1, "个人头像"), CO_AVATAR(2, "企业logo");

    private int value;
    private String strName;

    CropTypeEunm(int value, String strName) {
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
