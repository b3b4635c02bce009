package com.sytevio.utils;

/**
 * 点击防抖
 */
public class TelephonyUtil {

    private static long lastClickTime;

    /** 距上次点击不足 800 毫秒视为重复点击 */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        if (0 < delta && delta < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
