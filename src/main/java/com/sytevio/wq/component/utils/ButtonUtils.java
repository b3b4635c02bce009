package com.sytevio.wq.component.utils;

/**
 * 防止按钮连点
 */
public class ButtonUtils {

    private static long lastClickTime;

    /**
     * 距上次点击不到 1 秒时 true
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }
}
