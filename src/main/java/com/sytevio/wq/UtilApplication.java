package com.sytevio.wq;

import android.app.Application;
import android.content.Context;

import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.utils.exception.UnCheckedExceptiondHandler;

/**
 * Base application of the utility layer: holds the application context and the image loader, and
 * installs the crash handler.
 */
public class UtilApplication extends Application {

    public static Context ctx;
    private static UtilApplication instance;
    private BitmapUtil bitmapUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new UnCheckedExceptiondHandler());
    }

    public static UtilApplication getInstance() {
        return instance;
    }

    public BitmapUtil getBitmapUtil() {
        if (bitmapUtil == null) {
            bitmapUtil = new BitmapUtil();
        }
        return bitmapUtil;
    }
}
