package com.sytevio.utils;

import android.util.Log;
import android.widget.Toast;

import com.sytevio.wq.UtilApplication;

/**
 * 日志与提示
 */
public class L {

    private static final String TAG = "sytevio";
    /** 调试开关：打开时输出调试日志 */
    public static boolean D = true;

    public static void d(String msg) {
        if (D) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (D) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void toastShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toastShort(int resId) {
        toast(UtilApplication.ctx.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void toastLong(int resId) {
        toast(UtilApplication.ctx.getString(resId), Toast.LENGTH_LONG);
    }

    private static void toast(String msg, int duration) {
        if (UtilApplication.ctx != null && msg != null) {
            Toast.makeText(UtilApplication.ctx, msg, duration).show();
        }
    }
}
