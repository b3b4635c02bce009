package com.sytevio.wq.component.utils;

import android.os.Build;

/**
 * 手机系统判断
 */
public class AndroidRomUtil {

    /** 小米 MIUI */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
