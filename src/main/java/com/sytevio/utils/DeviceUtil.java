package com.sytevio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.sytevio.wq.UtilApplication;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    private static DisplayMetrics metrics() {
        return UtilApplication.ctx.getResources().getDisplayMetrics();
    }

    public static float getDeviceDensity() {
        return metrics().density;
    }

    public static int getDeviceWidth() {
        return metrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return metrics().heightPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 设备标识（ANDROID_ID） */
    public static String getIMEI() {
        return Settings.Secure.getString(UtilApplication.ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer getVersionCode(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        return info == null ? null : info.versionCode;
    }

    public static String getVersionName(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        return info == null ? null : info.versionName;
    }

    /** 打开拨号界面 */
    public static void goCallUI(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** 打开短信界面 */
    public static void sms(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
