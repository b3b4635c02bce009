// Stand-in for Hikvision's CNetSDKLog: writes an info line to the Android log.
package com.hikvision.sdk.utils;

import android.util.Log;

public class CNetSDKLog {
    public static void info(String msg) {
        Log.i("CNetSDKLog", msg);
    }
}
